/*
 * Converts raw device angles from OrientationEventListener into one of four screen orientations
 * and reports changes to a single listener after a short delay. Each detected change updates
 * screenOrientation and queues a 250 ms message on a Handler. The Handler drops any pending
 * message before queuing a new one. When the message runs, it passes the orientation current at
 * that moment to the listener, so a burst of rapid changes produces one callback carrying the
 * latest value.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;

import com.samsung.android.samsunggear360manager.util.Trace;

public class OrientationEventManager extends OrientationEventListener {
    private static final int SENSOR_MINIMUM_DELAY = 250;
    /**
     * Used both as the Handler message code and as the timer ID that setTimerMessage maps to a 250
     * ms delay.
     */
    private static final int SET_SENSOR_DELAY = 1;
    /**
     * Starts as NONE, so the first angle that falls inside any range always counts as a change.
     */
    public ScreenOrientation screenOrientation = ScreenOrientation.NONE;

    public enum ScreenOrientation {
        REVERSED_LANDSCAPE,
        LANDSCAPE,
        PORTRAIT,
        REVERSED_PORTRAIT,
        NONE
    }

    public interface OrientationListener {
        void onOrientationChanged(ScreenOrientation screenOrientation);
    }

    private Trace.Tag TAG;
    private OrientationListener listener;
    private Handler mHandler;

    public OrientationEventManager(Context context) {
        super(context);
        this.TAG = Trace.Tag.RVF;
        this.mHandler = null;
        initHandler();
    }

    public OrientationEventManager(Context context, int rate) {
        super(context, rate);
        this.TAG = Trace.Tag.RVF;
        this.mHandler = null;
        initHandler();
    }

    public OrientationEventManager(Context context, int rate, OrientationListener listener) {
        super(context, rate);
        this.TAG = Trace.Tag.RVF;
        this.mHandler = null;
        initHandler();
        setListener(listener);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * callbacks run on that thread.
     */
    private void initHandler() {
        Trace.d(this.TAG, "==> A : Sensor Init Handler Called..");
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case OrientationEventManager.SET_SENSOR_DELAY /*1*/:
                        OrientationEventManager.this.listener.onOrientationChanged(OrientationEventManager.this.screenOrientation);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * This debounces changes. For example, PORTRAIT at 0 ms and then LANDSCAPE at 100 ms leave one
     * message, due at 350 ms, which reports LANDSCAPE. Timer IDs other than SET_SENSOR_DELAY are
     * sent with no delay.
     */
    private void setTimerMessage(int mTimerID) {
        Trace.d(this.TAG, "==> A : Sensor Set Timer Message Called.. ID : " + mTimerID);
        long mMiliSeconds = 0;
        Message mMessage = new Message();
        mMessage.what = mTimerID;
        if (!(this.mHandler == null || !this.mHandler.hasMessages(mMessage.what))) {
            Trace.d(this.TAG, "==> A : There is a Same Message in the Queue. Remove it first : ID : " + mMessage.what);
            this.mHandler.removeMessages(mMessage.what);
        }
        switch (mTimerID) {
            case SET_SENSOR_DELAY /*1*/:
                mMiliSeconds = 250;
                break;
        }
        if (this.mHandler != null) {
            Trace.d(this.TAG, "==> A : Message Now Send. Receive at Time : " + mMiliSeconds);
            this.mHandler.sendMessageDelayed(mMessage, mMiliSeconds);
        }
    }

    /**
     * ORIENTATION_UNKNOWN readings are ignored. An angle of 250 maps to LANDSCAPE, while 60 or 140
     * fall in gaps and leave the orientation as it is.
     */
    public void onOrientationChanged(int angle) {
        if (angle != ORIENTATION_UNKNOWN) {
            ScreenOrientation newOrientation = this.screenOrientation;

            // Angles in the gaps between ranges keep the current orientation
            if((  angle >= 311 && angle <= 360)||
               (angle >= 0 && angle <= 50))
                newOrientation = ScreenOrientation.PORTRAIT;
            else if(angle >= 71 && angle <= 130)
	            newOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
            else if(angle >= 151 && angle <= 210)
	            newOrientation = ScreenOrientation.REVERSED_PORTRAIT;
            else if(angle >= 231 && angle <= 290)
	            newOrientation = ScreenOrientation.LANDSCAPE;

            // Without a listener, the orientation is still updated but nothing is queued.
            if (newOrientation != this.screenOrientation) {
                this.screenOrientation = newOrientation;
                if (this.listener != null) {
                    Trace.d(this.TAG, "==> A : Sensor Set Timer Message Called.. newOrientation : " + this.screenOrientation + " : Angle : " + angle);
                    setTimerMessage(SET_SENSOR_DELAY);
                }
            }
        }
    }

    /**
     * A listener set after a change is told about it only if that change's message is still queued
     * or a later change occurs.
     */
    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public ScreenOrientation getScreenOrientation() {
        return this.screenOrientation;
    }
}
