package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common;

import android.os.Handler;
import android.os.Message;

/**
 * Posts messageID to the handler every delay milliseconds, with the elapsed milliseconds as obj,
 * until the thread is interrupted.
 */
public class Timer extends Thread {
    long startTime = 0;

    Handler handler;

    int messageID;

    int delay;

    public Timer(Handler handler, int messageID, long currentDuration, int delay) {
        this.handler = handler;
        this.messageID = messageID;
        this.delay = delay;
        // Held in seconds until run turns it into a start time; currentDuration 5 puts the clock
        // 4000 ms back.
        this.startTime = currentDuration - 1;
    }

    @Override
    public void run() {
        /* Shift the start back by the already elapsed seconds */
        startTime = System.currentTimeMillis() - startTime * 1000;

        while (true) {
            try {
                /* Wait for the configured delay */
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            /* Create a Message */
            Message m = new Message();

            /* put the Message What */
            m.what = this.messageID;

            /*
             * Put Time difference between sometime and now in a millisecond
             * format
             */
            m.obj = System.currentTimeMillis() - startTime;

            /* Send the Message */
            this.handler.sendMessage(m);

        }
    }
}
