// Stand-in for the vendor cover SDK's entry class: only its type is referenced.
package com.samsung.android.sdk.cover;

public class Scover {
}
