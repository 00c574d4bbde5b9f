/*
 * Drives a single Android notification that mirrors a remote camera's state: mode label and action
 * icon, a self-timer countdown, and a recording clock with remaining time or loop length. The
 * shared instance from getInstance must get a Context through init before
 * showGearActionNotification wires the click broadcasts and posts it for the first time. After
 * that, the update methods redraw only while the showing flag is set. The self-timer counts down
 * through delayed Handler messages, one per second. The recording clock runs on a java.util.Timer
 * whose task bumps the recorded seconds in ReceivedWidgetInfo and posts the redraw onto a Handler.
 * removeNotification clears the flags and cancels the notification.
 */
package com.samsung.android.samsunggear360manager.app.btm.notimanager;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GearActionNotificationManager {
    
    /**
     * Eager singleton built with the private constructor, so it holds no Context, manager, builder
     * or views until init is called on it.
     */
    private static GearActionNotificationManager mGearActionNotificationManager = new GearActionNotificationManager();
    
    public static GearActionNotificationManager getInstance() {
        return mGearActionNotificationManager;
    }
    
    private Trace.Tag TAG = Trace.Tag.BT;
    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mNotificationBuilder = null;
    private RemoteViews mRemoteViews = null;
    /**
     * Gates every redraw in this class; only showGearActionNotification sets it true and only
     * removeNotification sets it false.
     */
    private boolean isShowingActionNotification = false;
    /**
     * Used as the notify/cancel id and also as the request code of all three PendingIntents; they
     * stay distinct because each Intent has a different action.
     */
    private final int GEAR_ACTION_NOTIFICATION_ID = 454578785;
    
    /**
     * Public static flag, true from START_TIMER until the countdown ends or is stopped; it is set
     * even when the notification is not showing.
     */
    public static boolean isTimerRunning = false;
    
    /**
     * Static, so each init call replaces it with a Handler bound to the Looper of the thread
     * running init; setTimerMsg and the stop methods check it for null.
     */
    private static Handler mNotificationMessageHandler = null;
    /**
     * Seconds left on the self-timer, seeded by startTimer and decremented once per UPDATE_TIMER
     * message.
     */
    private int mTimerCount = 0;
    /**
     * Set true by init and removeNotification, false when a countdown ends, is stopped, or
     * recording time runs out; others read and write it through the accessors below.
     */
    private boolean isActionButtonEnable = true;
    /**
     * Message codes for the countdown Handler; setTimerMsg maps START and REMOVE to no delay and
     * UPDATE to 1000 ms.
     */
    private static final int START_TIMER = 10102;
    private static final int UPDATE_TIMER = 10103;
    private static final int REMOVE_TIMER = 10104;
    /**
     * True after init, false after removeNotification.
     */
    public boolean isNotificationInitialized = false;
    
    private Timer mTimer = null;
    /**
     * Keeps setTimerSheduler from scheduling a second counting task while one is already running.
     */
    private boolean isTimerShedulerRunning = false;
    private UpdateRecordTimeTask mUpdateRecordTimeTask = null;
    /**
     * Created when the class loads, so it posts to the Looper of that thread; the Timer thread
     * uses it to run notification updates off the Timer thread.
     */
    private static Handler mUIHandler = new Handler();
    
    /**
     * Only id that UIHandlerThread acts on.
     */
    private static final int UI_UPDATE_RECORD_TIMER_TASK = 101011;
    
    /**
     * Broadcast actions fired by the notification body, the function button, and the close button
     * or a swipe.
     */
    public static final String GEAR_ACTION_NOTIFICATION_CLICK = "GEAR_ACTION_NOTIFICATION_CLICK";
    public static final String GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK = "GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK";
    public static final String GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK = "GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK";

    public boolean isNotificationRemoved = false;
    
    private GearActionNotificationManager() {
        
    }

    /**
     * Builds an instance separate from the one getInstance returns and initialises it at once.
     */
    public GearActionNotificationManager(Context mContext) {
        init(mContext);
    }

    /**
     * Must run before any show or update call, since it creates the manager, builder and
     * RemoteViews that those methods use. It also resets the button-enable flag.
     */
    public void init(Context mContext) {
        Trace.d(TAG, "==> A : init()");
        
        this.mContext  = mContext;
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so init must run on a thread with a Looper.
        initHandler();
        mNotificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and text are placeholders; showGearActionNotification replaces the body with the
        // custom RemoteViews through setContent.
        mNotificationBuilder = new NotificationCompat.Builder(this.mContext)
        .setSmallIcon(R.drawable.stat_sys_tether_gear360_connected).setContentTitle("Gear Action Notification")
        .setContentText("Gear 360 Action");
        // This one RemoteViews is mutated in place and shared by every build, so visibility and
        // text changes persist across notify calls until something resets them.
        mRemoteViews = new RemoteViews(this.mContext.getPackageName(), R.layout.rvf_notification_panel);
        isActionButtonEnable = true;
        isNotificationInitialized = true;
    }
    
    
    
    /**
     * Wires the three click broadcasts and marks the notification as showing. It then draws either
     * the recording layout or the idle layout, and both paths post it.
     */
    public void showGearActionNotification() {
        isShowingActionNotification = true;
        //Notification Whole Area
        Intent mNotificationIntent = new Intent(GEAR_ACTION_NOTIFICATION_CLICK);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same action and request
        // code and replaces its extras, so repeated calls do not pile up intents.
        PendingIntent mPendingNotificationIntent= PendingIntent.getBroadcast(mContext.getApplicationContext(), GEAR_ACTION_NOTIFICATION_ID, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContent(mRemoteViews);
        mNotificationBuilder.setContentIntent(mPendingNotificationIntent);
        // Not ongoing, so the user can swipe it away; the delete intent below sends the same close
        // broadcast as the exit button.
        mNotificationBuilder.setOngoing(false);
        
        //Function Button
        Intent mNotificationFunctionButtonIntent = new Intent(GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK);
        PendingIntent mPendingNotificationFunctionButtonIntent= PendingIntent.getBroadcast(mContext.getApplicationContext(), GEAR_ACTION_NOTIFICATION_ID, mNotificationFunctionButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.rvf_notification_function_btn, mPendingNotificationFunctionButtonIntent);
        
      //Close Button
        Intent mNotificationCloseButtonIntent = new Intent(GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK);
        PendingIntent mPendingNotificationCloseButtonIntent= PendingIntent.getBroadcast(mContext.getApplicationContext(), GEAR_ACTION_NOTIFICATION_ID, mNotificationCloseButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.rvf_notification_exit_btn, mPendingNotificationCloseButtonIntent);
        
        //Swipe Detection event
        mNotificationBuilder.setDeleteIntent(mPendingNotificationCloseButtonIntent);
        
        // Record state is a string, compared exactly with "true". If the camera is already
        // recording, the stop icon and time rows are drawn right away; otherwise the idle layout
        // is drawn.
        if (ReceivedWidgetInfo.getInstance().getRecordState().equals("true")) {
            startRecord();
        } else {
            updateBasicGearActionNotification(false);
        }
       
    }
    
    /**
     * Redraws the mode label, function icon and time rows from the current config and widget info,
     * then posts. If ReceivedConfigInfo is null, it removes the notification instead.
     */
    public void updateBasicGearActionNotification(boolean isRecording) {
        if (isShowingActionNotification) {
            if (ReceivedConfigInfo.getInstance() != null) {
                // Mode is upper-cased with Locale.ENGLISH, so "video" and "Video" both match. An
                // unknown mode leaves the icon and label as they were last drawn.
                if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("VIDEO")) {
                    mRemoteViews.setImageViewResource(R.id.rvf_notification_function_btn, R.drawable.gear360_quick_panel_control_rec);
                    mRemoteViews.setTextViewText(R.id.rvf_notification_mode_name_txt, mContext.getString(R.string.SS_VIDEO));
                } else if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                    mRemoteViews.setImageViewResource(R.id.rvf_notification_function_btn, R.drawable.gear360_quick_panel_control_camera);
                    mRemoteViews.setTextViewText(R.id.rvf_notification_mode_name_txt, mContext.getString(R.string.SS_PHOTO_M_DEFAULTFILENAME));
                    // Only PHOTO hides the time rows here; for the video modes their visibility is
                    // decided below by isRecording.
                    mRemoteViews.setViewVisibility(R.id.rvf_notification_recording_time_layout, View.GONE);
                } else if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                    mRemoteViews.setImageViewResource(R.id.rvf_notification_function_btn, R.drawable.gear360_quick_panel_control_rec);
                    mRemoteViews.setTextViewText(R.id.rvf_notification_mode_name_txt, mContext.getString(R.string.TS_VIDEO_LOOPING_BUTTON_ABB));
                } else if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                    mRemoteViews.setImageViewResource(R.id.rvf_notification_function_btn, R.drawable.gear360_quick_panel_control_rec);
                    mRemoteViews.setTextViewText(R.id.rvf_notification_mode_name_txt, mContext.getString(R.string.TS_TIME_LAPSE_BUTTON_ABB2));
                }
                
                
                // Recording overrides the mode icon with the stop icon and shows the time rows.
                if (isRecording) {
                    mRemoteViews.setImageViewResource(R.id.rvf_notification_function_btn, R.drawable.gear360_quick_panel_control_stop);
                    mRemoteViews.setViewVisibility(R.id.rvf_notification_recording_time_layout, View.VISIBLE);
                    
                    int remMovieRecordTime = ReceivedWidgetInfo.getInstance().getRecordableTime();
                    // 1800 seconds is 30 minutes. In plain VIDEO with 2400 s left, the remaining
                    // text is hidden; with 1500 s left, it shows "(00:25:00)". Other modes always
                    // show it.
                    if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") && remMovieRecordTime > 1800) {
                        Trace.d(TAG, "==> A : Remaining Record time is more than 30 min, so hide : Remaining time in Sec : " + remMovieRecordTime);
                        mRemoteViews.setViewVisibility(R.id.rvf_notification_remaining_time_txt, View.GONE);
                    } else {
                        Trace.d(TAG, "==> A : Remaining Record time is less than 30 min, so Visible : Remaining time in Sec : " + remMovieRecordTime);
                        mRemoteViews.setViewVisibility(R.id.rvf_notification_remaining_time_txt, View.VISIBLE);
                    }
                    
                    // Recorded time comes from the widget info only if the camera reports
                    // recording; otherwise it is drawn as zero.
                    if (ReceivedWidgetInfo.getInstance().getRecordState().equals("true")) {
                        mRemoteViews.setTextViewText(R.id.rvf_notification_recorded_time_txt, getTimeFormat(String.valueOf(ReceivedWidgetInfo.getInstance().getRecordedTime())));
                    } else {
                        Trace.d(TAG, "==>> Recording Current Window Set Time Zero..");
                        mRemoteViews.setTextViewText(R.id.rvf_notification_recorded_time_txt, "00:00:00");
                    }
                    
                    
                    // The second field shows the total record time for TIME LAPSE, the configured
                    // loop length for LOOPING VIDEO, and the remaining recordable time for every
                    // other mode.
                    if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                        Trace.d(TAG, "==>> Recording Window Set Time Zero..");
                        mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat(String.valueOf(ReceivedWidgetInfo.getInstance().getTotalRecordTime()))+")");
                    } else if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                        Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                        // Loop setting mapped to seconds, for example 5MIN → "300" → "(00:05:00)".
                        // MAX shows a localized label, and an unmatched value leaves the previous
                        // text.
                        String mRecordingTime = ReceivedConfigInfo.getInstance().getConfLoopingVideoTime().getDefaultValue().toUpperCase(Locale.ENGLISH);
                        if (mRecordingTime.equals("5MIN")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("300")+")");
                        } else if (mRecordingTime.equals("10MIN")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("600")+")");
                        } else if (mRecordingTime.equals("20MIN")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("1200")+")");
                        } else if (mRecordingTime.equals("30MIN")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("1800")+")");
                        } else if (mRecordingTime.equals("60MIN")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("3600")+")");
                        } else if (mRecordingTime.equals("MAX")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+mContext.getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
                        }
                    } else {
                        Trace.d(TAG, "==>> Recording Window Set Time : "+getTimeFormat(String.valueOf(ReceivedWidgetInfo.getInstance().getRecordableTime())));
                        mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat(String.valueOf(ReceivedWidgetInfo.getInstance().getRecordableTime()))+")");
                    }
                } else {
                    // Idle state hides the time rows and zeroes both texts so a later recording
                    // does not start with stale values.
                    mRemoteViews.setViewVisibility(R.id.rvf_notification_recording_time_layout, View.GONE);
                    mRemoteViews.setTextViewText(R.id.rvf_notification_recorded_time_txt, "00:00:00");
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "00:00:00");
                }
                // Rebuilding from the builder picks up every RemoteViews change made above.
                mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
            } else {
                Trace.d(TAG, "==> A : ReceivedConfigInfo is null. So exit Notification...");
                // Also clears the showing flag, so later updates do nothing until
                // showGearActionNotification runs again.
                removeNotification();
            }
            
        }
    }
    
    /**
     * Per-second redraw during recording, called from UIHandlerThread. It writes the recorded
     * time, refreshes the loop length for LOOPING VIDEO, and blinks the indicator.
     */
    public void updateRecordingGearActionNotification(String mUpdateTime, int movieRecordTime) {
        Trace.d(TAG,"==> A : Action Notification : Enter updateRecordingGearActionNotification()");
        if (isShowingActionNotification) {
            mRemoteViews.setTextViewText(R.id.rvf_notification_recorded_time_txt, mUpdateTime);
            if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                String mRecordingTime = ReceivedConfigInfo.getInstance().getConfLoopingVideoTime().getDefaultValue().toUpperCase(Locale.ENGLISH);
                if (mRecordingTime.equals("5MIN")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("300")+")");
                } else if (mRecordingTime.equals("10MIN")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("600")+")");
                } else if (mRecordingTime.equals("20MIN")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("1200")+")");
                } else if (mRecordingTime.equals("30MIN")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("1800")+")");
                } else if (mRecordingTime.equals("60MIN")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+getTimeFormat("3600")+")");
                } else if (mRecordingTime.equals("MAX")) {
                    mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, "("+mContext.getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
                }
            }
            
            // Toggles the indicator with the parity of the recorded seconds: 4 shows it and 5
            // hides it, so at one tick per second the dot blinks.
            if ((((movieRecordTime)%2) == 0)) {
                mRemoteViews.setViewVisibility(R.id.rvf_notification_recording_indicator, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.rvf_notification_recording_indicator, View.INVISIBLE);
            }
            mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
        }
    }
    
    /**
     * Sets only the remaining-time text; the caller passes it already formatted, including
     * parentheses.
     */
    public void updateRemainingRecordGearActionNotification(String mUpdateTime) {
        Trace.d(TAG,"==> A : Action Notification : Enter updateRemainingRecordGearActionNotification()");
        if (isShowingActionNotification) {
            mRemoteViews.setTextViewText(R.id.rvf_notification_remaining_time_txt, mUpdateTime);

            mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
        }
    }
    
    
    
    /**
     * Clears the showing, initialized and button flags and cancels the notification. It does not
     * cancel the record Timer or any queued countdown messages.
     */
    public void removeNotification() {
        Trace.d(TAG,"==> A : Action Notification : Enter removeNotification()");
        isNotificationInitialized = false;
        isShowingActionNotification = false;
        isActionButtonEnable = true;
        if (mNotificationManager != null) {
            mNotificationManager.cancel(GEAR_ACTION_NOTIFICATION_ID);
        }
    }

    /**
     * Converts a decimal seconds string to HH:MM:SS, for example "3725" → 3725/3600 = 1 h,
     * remainder 125 → 2 min 5 s → "01:02:05". Hours are not capped, so "90000" gives "25:00:00". A
     * non-numeric string throws NumberFormatException.
     */
    private String getTimeFormat(String strTime) {

        String strTimeFormat = null;
        int intTime = Integer.parseInt(strTime);

        strTimeFormat = String.format(Locale.ENGLISH, "%02d", intTime / 3600);
        strTimeFormat += ":";
        intTime %= 3600;
        strTimeFormat += String.format(Locale.ENGLISH, "%02d", intTime / 60);
        strTimeFormat += ":";
        strTimeFormat += String.format(Locale.ENGLISH, "%02d", intTime % 60);

        Trace.d(TAG, "==> A : Recording Timer : "+strTimeFormat);
        return strTimeFormat;
    }
    
    /**
     * Countdown state machine. START_TIMER queues the first UPDATE_TIMER, each UPDATE_TIMER
     * decrements and re-queues itself until the count reaches zero, and REMOVE_TIMER aborts and
     * tells the camera.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        Trace.d(TAG, "==> A : mNotificationMessageHandler initHandler");
        mNotificationMessageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Trace.d(TAG, "==> A : mNotificationMessageHandler Handle Msg : id : " + msg.what);
                switch (msg.what) {
                case START_TIMER:
                    // Queued first, so the next tick comes one second after the start message
                    // whether or not the notification is showing.
                    setTimerMsg(UPDATE_TIMER);
                    if (isShowingActionNotification) {
                        mRemoteViews.setViewVisibility(R.id.rvf_notification_function_btn_lay, View.GONE);
                        // The first label comes from the configured timer (2, 5 or 10 s), not from
                        // mTimerCount. Any other setting leaves the previous text.
                        if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("2SEC")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_timer_text, String.format(mContext.getString(R.string.WS_PD_SECS_ABB), 2));
                        } else if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("5SEC")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_timer_text, String.format(mContext.getString(R.string.WS_PD_SECS_ABB), 5));
                        } else if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("10SEC")) {
                            mRemoteViews.setTextViewText(R.id.rvf_notification_timer_text, String.format(mContext.getString(R.string.WS_PD_SECS_ABB), 10));
                        }

                        mRemoteViews.setViewVisibility(R.id.rvf_notification_timer_text_lay, View.VISIBLE);
                        
                        mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
                    }

                    isTimerRunning = true;
                    break;

                case UPDATE_TIMER:
                    Trace.d(TAG, "==> A : UPDATE_TIMER : "+String.valueOf(mTimerCount));
                    // Decrements before testing. For startTimer(3), ticks at 1 s and 2 s show "2
                    // secs" and the single-second string, and the tick at 3 s reaches 0 and ends
                    // the countdown.
                    mTimerCount--;
                    if (mTimerCount > 0) {
                        isTimerRunning = true;
                        if (isShowingActionNotification) {
                            mRemoteViews.setViewVisibility(R.id.rvf_notification_function_btn_lay, View.GONE);
                            if (mTimerCount == 1) {
                                mRemoteViews.setTextViewText(R.id.rvf_notification_timer_text, mContext.getString(R.string.WS_1_SEC_ABB));
                            } else {
                                mRemoteViews.setTextViewText(R.id.rvf_notification_timer_text, String.format(mContext.getString(R.string.WS_PD_SECS_ABB), mTimerCount));
                            }
                            
                            mRemoteViews.setViewVisibility(R.id.rvf_notification_timer_text_lay, View.VISIBLE);
                            
                            mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
                        }
                        setTimerMsg(UPDATE_TIMER);
                    } else {
                        isTimerRunning = false;
                        // Both branches disable the action button, so the mode does not change the
                        // outcome.
                        if (ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                            isActionButtonEnable = false;
                        } else {
                            isActionButtonEnable = false;
                        }
                        if (isShowingActionNotification) {
                            mRemoteViews.setViewVisibility(R.id.rvf_notification_timer_text_lay, View.GONE);
                            mRemoteViews.setViewVisibility(R.id.rvf_notification_function_btn_lay, View.VISIBLE);
                            mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
                        }
                    }
                    break;

                case REMOVE_TIMER:
                    Trace.d(TAG, "==> A : Notification Timer Stop Request ..");
                    mTimerCount = 0;
                    isTimerRunning = false;
                    isActionButtonEnable = false;
                    // Unlike stopTimerFromCam, this path also sends a timer-stop request to the
                    // camera through BTService.
                    BTService.getInstance().sendRemoteShotJson("shot-req", "timer stop");
                    if (isShowingActionNotification) {
                        mRemoteViews.setViewVisibility(R.id.rvf_notification_timer_text_lay, View.GONE);
                        mRemoteViews.setViewVisibility(R.id.rvf_notification_function_btn_lay, View.VISIBLE);
                        mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
                    }
                    break;

                default:
                    Trace.d(TAG, "==> A : None of above condition is satisfied ...");
                    break;
                }

                // Called after the switch for every message, including ones with unknown codes.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Cancels any queued message with the same code before sending, so at most one of each kind is
     * pending; START and REMOVE run with no delay and UPDATE after 1000 ms.
     */
    private void setTimerMsg(int timerID) {
        Trace.d(TAG, "start setTimer() timerID : " + timerID);
        
        long miliseconds = 0l;
        Message msg = new Message();
        msg.what = timerID;
        if (mNotificationMessageHandler != null) {
            if (mNotificationMessageHandler.hasMessages(msg.what)) {
                mNotificationMessageHandler.removeMessages(msg.what);
            }
        }
        
        switch (timerID) {
        case START_TIMER:
            miliseconds = 0l;
            break;
        case UPDATE_TIMER:
            miliseconds = 1000l;
            break;
        case REMOVE_TIMER:
            miliseconds = 0l;
            break;
        default:
            break;
        }
        if (mNotificationMessageHandler != null) {
            mNotificationMessageHandler.sendMessageDelayed(msg, miliseconds);
        }
    }

    /**
     * Seeds the countdown and starts it through the Handler; the first update tick arrives one
     * second later.
     */
    public void startTimer(int seconds) {
        Trace.d(TAG, "==> A : Start TImer Count : Seconds : "+seconds);
        mTimerCount = seconds;
        setTimerMsg(START_TIMER);
    }
    
    /**
     * Clears pending start and update messages first, so no tick runs after the REMOVE_TIMER
     * message tells the camera to stop.
     */
    public void stopTimer() {
        Trace.d(TAG, "==> A : Stop Timer Count");
        if (mNotificationMessageHandler != null) {
            mNotificationMessageHandler.removeMessages(START_TIMER);
            mNotificationMessageHandler.removeMessages(UPDATE_TIMER);
        }
        setTimerMsg(REMOVE_TIMER);
    }
    
    /**
     * For a stop reported by the camera. It resets the countdown and restores the button directly,
     * without messaging the camera and without changing the button-enable flag.
     */
    public void stopTimerFromCam() {
        Trace.d(TAG, "==> A : Stop Timer Count from Camera");
        if (mNotificationMessageHandler != null) {
            mNotificationMessageHandler.removeMessages(START_TIMER);
            mNotificationMessageHandler.removeMessages(UPDATE_TIMER);
        }
        mTimerCount = 0;
        isTimerRunning = false;
        if (isShowingActionNotification) {
            mRemoteViews.setViewVisibility(R.id.rvf_notification_timer_text_lay, View.GONE);
            mRemoteViews.setViewVisibility(R.id.rvf_notification_function_btn_lay, View.VISIBLE);
            mNotificationManager.notify(GEAR_ACTION_NOTIFICATION_ID, mNotificationBuilder.build());
        }
        
    }
    
    /**
     * Only redraws in recording state; the per-second clock is started separately with
     * startCountRecordTime.
     */
    public void startRecord() {
        Trace.d(TAG, "==> A : Start Record");
        updateBasicGearActionNotification(true);
    }
    
    /**
     * Stops the Timer and zeroes the recorded and total times before the redraw, so the idle
     * layout follows a counter reset.
     */
    public void stopRecord() {
        Trace.d(TAG, "==> A : Stop Record");
        stopCountRecordTime();
        updateBasicGearActionNotification(false);
    }
    
    public boolean isActionButtonEnable() {
        return isActionButtonEnable;
    }

    public void setActionButtonEnable(boolean isActionButtonEnable) {
        Trace.d(TAG, "==> A : setActionButtonEnable : "+isActionButtonEnable);
        this.isActionButtonEnable = isActionButtonEnable;
    }
    
    public void startCountRecordTime() {
        Trace.d(TAG, "==> A : startCountRecordTime ...");
        setTimerSheduler();
    }
    
    public void stopCountRecordTime() {
        Trace.d(TAG, "==> A : stopCountRecordTime ...");
        stopTimerSheduler();
    }
    
    /**
     * Formats a seconds count and wraps it in parentheses, for example 95 → "(00:01:35)".
     */
    public void updateRemainingOrRecorededTime(int mRecordTime) {
        Trace.d(TAG, "==> A : updateRemainingOrRecorededTime ... : "+mRecordTime);
        updateRemainingRecordGearActionNotification("("+getTimeFormat(String.valueOf(mRecordTime))+")");
    }
    
    /**
     * Runs on the Timer thread, first at once and then every 1000 ms. Each run adds one second to
     * the shared recorded time and hands the redraw to mUIHandler.
     */
    private class UpdateRecordTimeTask extends TimerTask{

        @Override
        public void run() {
            Trace.d(TAG, "==> A : Time is Updating....");
            
            Trace.d(TAG, "==> A : COUNT_RECORD_TIME .. Count : " + (ReceivedWidgetInfo.getInstance().getRecordedTime() + 1));
            ReceivedWidgetInfo.getInstance()
            .setRecordedTime(ReceivedWidgetInfo.getInstance().getRecordedTime() + 1);
            mUIHandler.post(new UIHandlerThread(UI_UPDATE_RECORD_TIMER_TASK));
        }
        
    }
    
    /**
     * Although it extends Thread, it is never started; mUIHandler runs it as a Runnable on the
     * handler's Looper thread.
     */
    private class UIHandlerThread extends Thread {
        private int msgId = 0;

        public UIHandlerThread(int msgID) {
            this.msgId = msgID;
        }

        public void run() {
            Trace.d(TAG, "==> A : UI Handler Thread Execution : Msg ID : "+msgId);
            switch (msgId) {
            case UI_UPDATE_RECORD_TIMER_TASK:
                    Trace.d(TAG, "==> A : Update Notification UI : Recording : isShowingActionNotification : "+isShowingActionNotification);
                    if (isShowingActionNotification) {

                        int movieRecordTime = ReceivedWidgetInfo.getInstance().getRecordedTime();
                        // Once the recorded seconds reach the recordable seconds, for example 600
                        // of 600, it stops instead of redrawing: it disables the button, sends
                        // "record stop", shows a toast, and resets through stopRecord.
                        if (movieRecordTime < ReceivedWidgetInfo.getInstance().getRecordableTime()) {
                            updateRecordingGearActionNotification(
                                    getTimeFormat(String.valueOf(ReceivedWidgetInfo.getInstance().getRecordedTime())),ReceivedWidgetInfo.getInstance().getRecordedTime());
                        } else {
                            // Recordable time used up: ask the camera to stop recording
                            GearActionNotificationManager.getInstance().setActionButtonEnable(false);
                            BTService.getInstance().sendRemoteShotJson("shot-req", "record stop");
                            Toast.makeText(mContext, R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP, Toast.LENGTH_SHORT).show();
                            stopRecord();
                        }
                    }
                    break;
            default:
                Trace.d(TAG, "==> A : Msg ID case not match...");
                break;
            }

            Trace.d(TAG, "==> A : UI Handler Thread Execution.. Exit now...");
        }
    }
    
    /**
     * Creates a new task on every start because a TimerTask cannot be scheduled twice. A Timer is
     * made only if none exists, and it fires at 0 ms and then every 1000 ms.
     */
    private void setTimerSheduler() {
        Trace.d(TAG, "==> A : setTimerSheduler is called ... : isTimerShedulerRunning : "+isTimerShedulerRunning);
        if (isTimerShedulerRunning == false) {
            mUpdateRecordTimeTask = new UpdateRecordTimeTask();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(mUpdateRecordTimeTask, 0, 1000);
            isTimerShedulerRunning = true;
        }
    }

    /**
     * Timer.cancel leaves a Timer unusable, so the field is nulled to let the next start create a
     * fresh one. It also zeroes the shared recorded and total times.
     */
    private void stopTimerSheduler() {
        Trace.d(TAG, "==> A : stopTimerSheduler is called ...");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        isTimerShedulerRunning = false;

        ReceivedWidgetInfo.getInstance().setRecordedTime(0);
        ReceivedWidgetInfo.getInstance().setTotalRecordTime(0);
    }
}
