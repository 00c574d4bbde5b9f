// Stand-in for the accessory framework's buffer error.
package com.samsung.accessory.utils.buffer;

public class SaBufferException extends Exception {
}
