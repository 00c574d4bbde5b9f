/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

public class DSCNode {


}
