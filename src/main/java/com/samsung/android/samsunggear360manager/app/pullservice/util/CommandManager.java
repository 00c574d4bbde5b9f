package com.samsung.android.samsunggear360manager.app.pullservice.util;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A command queue with one worker thread: commands are handed to the listeners in the order they
 * were queued, the next one only after every listener has returned from the previous one.
 */
public class CommandManager implements Runnable {

    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
    private final ListenerList listeners = new ListenerList();

    public CommandManager() {
        Thread worker = new Thread(this, "CommandManager");
        worker.setDaemon(true);
        worker.start();
    }

    public void addCommandRequestListener(CommandRequestListener listener) {
        listeners.add(listener);
    }

    public void removeCommandRequestListener(CommandRequestListener listener) {
        listeners.remove(listener);
    }

    public void queueCommand(Object command) {
        queue.add(command);
    }

    /**
     * Drops the commands still waiting; the one being handled, if any, runs to its end.
     */
    public void emptyQueueCommand() {
        queue.clear();
    }

    @Override
    public void run() {
        while (true) {
            Object command;
            try {
                command = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            for (Object listener : listeners.toArray()) {
                ((CommandRequestListener) listener).onCommand(command);
            }
        }
    }
}
