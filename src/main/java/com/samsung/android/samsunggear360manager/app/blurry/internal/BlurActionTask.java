/*
 * Takes a snapshot of a view's drawing cache when the task is built, then blurs it on a shared
 * background thread pool through BlurAction. The resulting drawable goes to a callback on the main
 * looper. Build the task on the thread that owns the view, because the capture happens in the
 * constructor, and then call execute. The blur settings travel in a BlurActionFactor.
 */
package com.samsung.android.samsunggear360manager.app.blurry.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurActionTask {

    public interface Callback {
        void done(BitmapDrawable drawable);
    }

    private Callback callback;
    private WeakReference<Context> contextWeakRef;
    private Resources res;
    private Bitmap capture;
    private BlurActionFactor factor;

    private static ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * Destroying the cache before getDrawingCache forces a fresh low-quality rebuild of what the
     * view shows now. The context is held weakly, so it may be gone by the time the blur runs.
     */
    public BlurActionTask(View target, BlurActionFactor factor, Callback callback) {
        target.setDrawingCacheEnabled(true);
        this.res = target.getResources();
        this.factor = factor;
        this.callback = callback;
        target.destroyDrawingCache();
        target.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.capture = target.getDrawingCache();
        this.contextWeakRef = new WeakReference<Context>(target.getContext());
    }

    @SuppressLint("NewApi")
	public void execute() {

        // The blur runs off the main thread, and only the finished drawable is posted to the main
        // looper. With no callback, the work still runs but the result is dropped.
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Context context = contextWeakRef.get();
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(res, BlurAction.of(context, capture, factor));
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(bitmapDrawable);
                        }
                    });
                }
            }
        });
    }
}
