package com.samsung.android.samsunggear360manager.app.pullservice.util;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues image URLs for download and hands them, one at a time and in order, to its listeners
 * on a worker thread of its own.
 */
public class ImageDownloadManager implements Runnable {

    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    private final ListenerList listeners = new ListenerList();

    public ImageDownloadManager() {
        Thread worker = new Thread(this, "ImageDownloadManager");
        worker.setDaemon(true);
        worker.start();
    }

    public void addCommandRequestListener(CommandRequestListener listener) {
        listeners.add(listener);
    }

    public void removeCommandRequestListener(CommandRequestListener listener) {
        listeners.remove(listener);
    }

    public void queueCommand(String url) {
        queue.add(url);
    }

    @Override
    public void run() {
        while (true) {
            String url;
            try {
                url = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            for (Object listener : listeners.toArray()) {
                ((CommandRequestListener) listener).onCommand(url);
            }
        }
    }
}
