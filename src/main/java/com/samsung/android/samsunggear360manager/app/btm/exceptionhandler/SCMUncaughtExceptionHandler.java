/*
 * Declares a thread uncaught-exception handler built from a context, a content resolver and
 * another handler, but its constructor and callback bodies are empty, so it takes no action.
 */
package com.samsung.android.samsunggear360manager.app.btm.exceptionhandler;

import android.content.ContentResolver;
import android.content.Context;

public class SCMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public SCMUncaughtExceptionHandler(Context context,
                                       ContentResolver cr,
                                       Thread.UncaughtExceptionHandler wdh)
    {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
    }
}
