/*
 * Tests of the legal notice screen. One taps the first link in the license text and checks the
 * dialog it opens for the agreement's wording. The other checks that Done stays disabled until
 * both boxes are ticked. Pressing it then clears the stored first-run flag, starts the gallery and
 * finishes the screen.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The legal notice shown after the first connection. */
@RunWith(RobolectricTestRunner.class)
public class LegalNoticeActivityTest {
    /**
     * One application shared by both tests, for preferences and for the record of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLicenseLinkShowsTheAgreementFromTheAssets() {
        LegalNoticeActivity notice = Robolectric.buildActivity(LegalNoticeActivity.class).setup().get();
        TextView license = (TextView) notice.findViewById(R.id.license_text);
        Spanned text = (Spanned) license.getText();
        // Takes the first clickable span in the text; the test throws if the text carries none.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(license);
        // The shadow records the id given to the activity's last showDialog call.
        assertEquals(1056, (int) shadowOf(notice).getLastShownDialogId());
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView message = (TextView) agreement.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("End user license agreement"));
    }

    @Test
    public void doneWaitsForBothAgreementsThenOpensTheGallery() {
        // The flag starts out true, so the assertion below can only pass if Done writes false;
        // getBool's default of true makes a missing key fail too.
        CMSharedPreferenceUtil.put(app, "notice_show_key", true);
        LegalNoticeActivity notice = Robolectric.buildActivity(LegalNoticeActivity.class).setup().get();

        notice.findViewById(R.id.checkBox_agreement).performClick();
        // Ticking one box alone must leave Done disabled.
        assertFalse(notice.findViewById(R.id.doneButton).isEnabled());
        notice.findViewById(R.id.wifi_checkBox_agreement).performClick();
        assertTrue(notice.findViewById(R.id.doneButton).isEnabled());
        notice.findViewById(R.id.doneButton).performClick();

        assertFalse(CMSharedPreferenceUtil.getBool(app, "notice_show_key", true));
        assertEquals(AppGalleryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }
}
