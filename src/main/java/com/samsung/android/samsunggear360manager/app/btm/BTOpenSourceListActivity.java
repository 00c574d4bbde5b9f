/*
 * Shows the open source licence text in a single TextView. onCreate asks LocaleCheck for the asset
 * file name, readText loads the whole file as a string, and Html.fromHtml turns it into styled
 * text. The lifecycle callbacks report each state to the shared ActivityStack, and touches reset
 * CheckLastInput.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.LocaleCheck;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shows the open source licences of the app, from the locale's HTML asset.
 */
public class BTOpenSourceListActivity extends Activity {
    private static final Trace.Tag TAG = Trace.Tag.COMMON;

    ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the end of ActivityStack's order and marks it as not yet resumed.
        ActivityStack.getInstance().regOnCreateState(this);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.TS_OPEN_SOURCE_LICENSES_TMBODY);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        setContentView(R.layout.bt_open_source_list_activity);

        TextView text = (TextView) findViewById(R.id.bt_open_source_list_text);
        // readText never throws, so a missing asset leaves the screen empty instead of closing it.
        text.setText(Html.fromHtml(readText(LocaleCheck.getOpenSourceLicenceName(getApplicationContext()))));
    }

    /** Read text from HTML file in the assets **/
    private String readText(String mHTMLFileNameInAsset) {
        // The stream is created outside the try, so any bytes read before an exception are still
        // returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = getAssets().open(mHTMLFileNameInAsset);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
        } catch (Exception ex) {
            // The failure is only logged; the caller gets an empty or partial string.
            Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
        }
        // Bytes are decoded with the platform's default charset.
        return out.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN resets the input check, so a whole gesture resets it once. The event
        // still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves this activity's id to the end and marks it resumed, which makes it what
        // getTopActivity returns.
        ActivityStack.getInstance().regOnResumeState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks it not resumed, so getTopActivity returns null while this activity is still last.
        ActivityStack.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from ActivityStack before the platform tears it down.
        ActivityStack.getInstance().regOnDestroyState(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this screen, which returns to whatever activity lies
            // beneath it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
