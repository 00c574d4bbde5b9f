/*
 * Keeps a shared count of seconds since the last user input. StartCheck zeroes the count and
 * starts a Timer whose task adds one about every second. ResetLastInputCheck sets it back to 0,
 * and StopCheck cancels the timer and restores the default value. GetSecAfterLastInput returns
 * that default whenever checking is not running. SetAlwaysLastInput freezes the count by making
 * the task skip its increment.
 */
package com.samsung.android.samsunggear360manager.util;

import java.util.Timer;
import java.util.TimerTask;

public class CheckLastInput {
    /**
     * Lazily created shared instance; the constructor is public, so other separate instances can
     * still be made.
     */
    private static CheckLastInput ml_obj = null;

    private boolean                 m_started           = false;
    private boolean                 m_always_last_input     = false;    // While set, the idle counter is not advanced

    /**
     * Sentinel reported while checking is stopped; StartCheck and ResetLastInputCheck replace it
     * with 0.
     */
    private final int           m_sec_after_last_input_deafult = 0xffff;
    /**
     * Volatile because GetSecAfterLastInput reads it without the lock while the timer thread
     * writes it.
     */
    private volatile int        m_sec_after_last_input = m_sec_after_last_input_deafult;
    private Timer               m_check_timer           = null;
    private CheckLastInputTask  m_check_task            = null;

    public CheckLastInput() {

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both create an instance.
     */
    public static synchronized CheckLastInput getInstance(){
        if(ml_obj == null) {
            ml_obj = new CheckLastInput();
        }
        return ml_obj;
    }

    /**
     * The first tick runs at once, so just after StartCheck the count is already 1, and about
     * three seconds later it reads 4.
     */
    public int GetSecAfterLastInput(){
        int sec_after_last_input;

        if(m_started){
            sec_after_last_input = m_sec_after_last_input;
        }
        else{
            Trace.d(Trace.Tag.CLI, "[ERR] m_started: " + m_started);
            sec_after_last_input = m_sec_after_last_input_deafult;
        }

        return sec_after_last_input;
    }

    public String GetSecAfterLastInputString(){
        return Integer.toString(GetSecAfterLastInput());
    }

    public synchronized void StartCheck(){
        m_check_timer = new Timer();
        m_check_task = new CheckLastInputTask();
        m_sec_after_last_input = 0;
        m_started = true;
        Trace.d(Trace.Tag.CLI, "[START] m_sec_after_last_input: " + m_sec_after_last_input);
        // The delay is 0 and the period is 1000 ms, so the count roughly tracks elapsed seconds
        // rather than giving exact ones.
        m_check_timer.schedule(m_check_task, 0, 1000);
    }

    public synchronized void StopCheck(){
        if(!m_started){
            Trace.d(Trace.Tag.CLI, "[ERR] m_started: " + m_started);
        }
        else{
            if(m_check_timer != null){
                // Cancelling the Timer also stops its task, so no further increments arrive after
                // the sentinel is written below.
                m_check_timer.cancel();
                m_check_timer = null;
            }
            m_sec_after_last_input = m_sec_after_last_input_deafult;
            m_started = false;
            Trace.d(Trace.Tag.CLI, "[STOP] m_sec_after_last_input: " + m_sec_after_last_input);
        }
    }

    public synchronized void ResetLastInputCheck(){
        if(!m_started){
            Trace.d(Trace.Tag.CLI, "[ERR] m_started: " + m_started);
        }
        else {
            m_sec_after_last_input = 0;
            Trace.d(Trace.Tag.CLI, "[RESET] m_sec_after_last_input: " + m_sec_after_last_input);
        }
    }

    /**
     * Has an effect only when the flag changes; either change restarts the count from 0 if
     * checking is running.
     */
    public void SetAlwaysLastInput(boolean always_last_input){
        if (m_always_last_input != always_last_input) {
            m_always_last_input = always_last_input;
            Trace.d(Trace.Tag.CLI, "[SET] m_always_last_input: " + m_always_last_input);
            ResetLastInputCheck();
        }
    }

    private class CheckLastInputTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Locks the same monitor as Start, Stop and Reset, so a reset cannot be lost
                // between the read and the write of the increment.
                synchronized (CheckLastInput.this) {
                    if(!m_always_last_input){
                        ++m_sec_after_last_input;
                    }
                }
            } catch(Exception ex) {
                Trace.d(Trace.Tag.CLI, "Error Occured ... : Ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }
}
