/*
 * Checks the CMUtil helpers the connection manager relies on, under Robolectric. It covers the
 * FROM_CM broadcast and its three extras, how camera names are recognised in their SSID forms, and
 * the filtering and ordering of scan results. It also covers the managed access point list kept
 * through DatabaseProvider and the top-activity lookup driven by ActivityStack. Each test uses the
 * shadowed Application set in setUp. The managed-list test registers the provider itself before
 * writing, and the activity test removes its screen at the end because ActivityStack is a shared
 * singleton.
 */
package com.samsung.android.samsunggear360manager.app.cm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.provider.DatabaseProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CMUtilTest {

    private Application mContext;

    @Before
    public void setUp() {
        // Robolectric's application is the context every call below receives, and its shadow
        // records the broadcasts the first test counts.
        mContext = RuntimeEnvironment.getApplication();
    }

    /** Every screen listens for FROM_CM and reads the value, the number and the bundle under these keys. */
    @Test
    public void broadcastToMainCarriesItsExtras() {
        CMUtil.sendBroadCastToMain(mContext, "~.extravalue.UPNP_CONNECTED");
        CMUtil.sendBroadCastToMain(mContext, "~.extravalue.START_WIFI_SCAN_TIMER_FOR_MIMUTES", 600000);
        CMUtil.sendBroadCastToMain(mContext, "~.extravalue.RELEASE_RESPONSE_SUCCESS", "file");
        // A null context sends nothing, which is why only three intents are counted below.
        CMUtil.sendBroadCastToMain(null, "~.extravalue.BT_SAP_CONNECED");

        List<Intent> sent = shadowOf(mContext).getBroadcastIntents();
        assertEquals(3, sent.size());
        for (Intent intent : sent) {
            assertEquals("com.samsung.android.samsunggear360manager.intent.FROM_CM", intent.getAction());
        }
        assertEquals("~.extravalue.UPNP_CONNECTED",
                sent.get(0).getStringExtra("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM"));
        // The value-only overload adds no number, so reading the number extra gives back the
        // default -1.
        assertEquals(-1, sent.get(0).getIntExtra("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1));
        assertEquals(600000, sent.get(1).getIntExtra("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1));
        // The string travels inside a bundle stored under the EXTRA_KEY3 key, and inside that
        // bundle the same key names the string.
        assertEquals("file", sent.get(2).getBundleExtra("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM")
                .getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM"));
    }

    /** WifiInfo quotes the SSID and Wi-Fi Direct puts its own prefix before the camera's name. */
    @Test
    public void cameraNamesAreKnownInEveryForm() {
        // A quoted SSID, as WifiInfo reports it, and a DIRECT- prefixed name both count as
        // cameras; a home network and null do not.
        assertTrue(CMUtil.supportDSCPrefix("\"360CAM-1A2B\""));
        assertTrue(CMUtil.supportDSCPrefix("DIRECT-x7-360CAM-1A2B"));
        assertFalse(CMUtil.supportDSCPrefix("\"HomeNetwork\""));
        assertFalse(CMUtil.supportDSCPrefix(null));
        assertTrue(CMUtil.supportDSCPrefixForBT("360CAM-1A2B"));
        assertFalse(CMUtil.supportDSCPrefixForBT(null));
        // The test expects the old-version check to answer true for an "AP-" name and false for a
        // "360CAM-" one.
        assertFalse(CMUtil.checkOldVersionSmartCameraApp("\"360CAM-1A2B\""));
        assertTrue(CMUtil.checkOldVersionSmartCameraApp("\"AP-1A2B\""));
    }

    /** Only the cameras of a scan are kept, the strongest first. */
    @Test
    public void cameraAccessPointsAreSelectedStrongestFirst() {
        // HomeNetwork is the strongest at -30 yet is dropped because it is not a camera. The two
        // cameras come back with -40 before -80, so sort puts the higher, less negative level
        // first.
        List<ScanResult> cameras = CMUtil.sort(CMUtil.selectCameraSoftAP(mContext,
                Arrays.asList(scan("360CAM-WEAK", -80), scan("HomeNetwork", -30), scan("360CAM-NEAR", -40))));
        assertEquals(2, cameras.size());
        assertEquals("360CAM-NEAR", cameras.get(0).SSID);
        assertEquals("360CAM-WEAK", cameras.get(1).SSID);
    }

    /** The managed list holds the camera the user chose; the connected SSID comes quoted. */
    @Test
    public void managedAccessPointIsFoundByItsConnectedSsid() {
        // Registers the provider under the app's authority so addToManagedAPList and isManagedSSID
        // have a content provider to reach.
        Robolectric.setupContentProvider(DatabaseProvider.class, "com.samsung.android.samsunggear360manager");
        CMUtil.addToManagedAPList(mContext, "360CAM-1A2B");

        // The name is stored bare and looked up quoted, so the lookup has to match across the
        // quotes.
        assertTrue(CMUtil.isManagedSSID(mContext, "\"360CAM-1A2B\""));
        assertFalse(CMUtil.isManagedSSID(mContext, "\"360CAM-9999\""));
        // Deleting clears the whole list, after which the same camera is no longer managed.
        CMUtil.deleteManagedAPList(mContext);
        assertFalse(CMUtil.isManagedSSID(mContext, "\"360CAM-1A2B\""));
    }

    /** The top screen is the app's screen in the foreground, and none while the app is in the background. */
    @Test
    public void topActivityIsTheResumedScreen() {
        // The activity is only built, not created; ActivityStack learns its states from the reg
        // calls, not from a real lifecycle.
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        ActivityStack.getInstance().regOnCreateState(screen);
        ActivityStack.getInstance().regOnResumeState(screen);
        assertEquals(Activity.class.getName(), CMUtil.whatIsTopActivity(mContext));

        ActivityStack.getInstance().regOnPauseState(screen);
        // A paused screen leaves no top activity, which is reported as the empty string.
        assertEquals("", CMUtil.whatIsTopActivity(mContext));
        // Removes the screen from the shared ActivityStack so later tests start with an empty
        // stack.
        ActivityStack.getInstance().regOnDestroyState(screen);
    }

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        return result;
    }
}
