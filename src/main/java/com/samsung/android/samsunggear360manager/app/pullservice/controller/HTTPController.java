/*
 * Declares a class with no fields, methods or declared supertypes.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.controller;

public class HTTPController {
}
