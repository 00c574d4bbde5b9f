/*
 * Logging helpers that write to Android's log, mostly under one fixed tag, some prefixing the
 * caller's class, method and line taken from a fresh Throwable's stack trace.
 */
package com.samsung.android.samsunggear360manager.util;

import android.util.Log;

public class Debug {
	public static void d(String msg) {
		Log.i("SSCA_SAP", msg);
	}

	public static void sd(String msg) // Given Method Stacktrace
	{
		// Index 1 is the direct caller, since index 0 is this helper; calling through another
		// wrapper would report the wrapper instead.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String tag = "[" + ste.getMethodName() + "(" + ste.getLineNumber() + ")] ";
		Log.i("SSCA_SAP", tag + msg);
	}

	public static void LogD() {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String log = "[" + ste.getClassName() + "." + ste.getMethodName() + "("+ste.getLineNumber()+")] ";
		Log.i("SSCA_SAP", log);
	}
	public static void LogD(String msg) {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String tag = "[" + ste.getClassName() + "." + ste.getMethodName() + "("+ste.getLineNumber()+")] ";
		Log.i("SSCA_SAP", tag + msg);
	}
	public static void LogD(String argTag, String msg) {
		String tag = argTag;
		// An empty tag falls back to the shared tag; a null tag throws here.
		if(tag.equals(""))
			tag = "SSCA_SAP";
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String log = "[" + ste.getClassName() + "." + ste.getMethodName() + "("+ste.getLineNumber()+")] ";
		// Unlike the other helpers, this one logs at debug level.
		Log.d(tag, log + msg);
	}
	public static void LogE(String msg) {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String tag = "[" + ste.getClassName() + "." + ste.getMethodName() + "("+ste.getLineNumber()+")] ";
		Log.e("SSCA_SAP", tag + msg);
	}
}
