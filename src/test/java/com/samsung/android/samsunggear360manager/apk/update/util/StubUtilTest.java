/*
 * Runs StubUtil's update check against an AppStore started once for the whole class, publishing
 * entries between checks and recording which StubListener callback fired. check calls route,
 * initialises StubUtil and waits up to 200 rounds of 50 ms (about 10 seconds), idling the main
 * looper each round. It then asserts that exactly one callback arrived. All tests share the store,
 * so each one publishes what it needs before checking.
 */
package com.samsung.android.samsunggear360manager.apk.update.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.appstore.AppStore;

/** The store's update check as the app asks it, with the store's answers told apart. */
@RunWith(RobolectricTestRunner.class)
public class StubUtilTest {
    private static AppStore store;

    @BeforeClass
    public static void startStore() throws Exception {
        store = new AppStore();
        store.start();
        store.route();
    }

    /** Records which callback the check ended in. */
    static class Outcome implements StubListener {
        /**
         * Each callback appends one label, so the test can see both which callback fired and how
         * many times.
         */
        final List<String> calls = new ArrayList<String>();

        public void onUpdateNotNecessary(StubData data) { calls.add("not necessary"); }
        public void onUpdateAvailable(StubData data) { calls.add("available " + StubData.getVersionName()); }
        public void onUpdateCheckFail(StubData data) { calls.add("fail"); }
        public void onNoMatchingApplication(StubData data) { calls.add("no match"); }
        public void onGetDownloadUrlSuccess(StubData data) { calls.add("url " + data.getDownloadURI()); }
        public void onGetDownloadUrlFail(StubData data) { calls.add("no url"); }
        public void onDownloadApkSuccess(String path) { calls.add("apk"); }
        public void onDownloadApkFail() { calls.add("no apk"); }
    }

    private static String check() throws InterruptedException {
        store.route();
        StubUtil.init(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        StubUtil.checkUpdate(outcome);
        // Idling the main looper runs whatever was posted to it. The loop ends as soon as a
        // callback is recorded, or after the last round.
        for (int i = 0; i < 200 && outcome.calls.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, outcome.calls.size());
        return outcome.calls.get(0);
    }

    @Test
    public void theStoresAnswerPicksTheCallback() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        store.publish("other.app", 5, "5.0", null);
        // The three checks run in a row on the same store. Each expected callback follows from the
        // entry published just before it.
        assertEquals("no match", check());
        store.publish(app, 1, "1.0.0", null);
        assertEquals("not necessary", check());
        store.publish(app, 7, "2.1.0", null);
        assertEquals("available 2.1.0", check());
    }

    @Test
    public void anUnreachableStoreFailsTheCheck() throws Exception {
        // The store is restarted in finally so later tests still find it running, whatever the
        // assertion does.
        store.stop();
        try {
            assertEquals("fail", check());
        } finally {
            startStore();
        }
    }

    @Test
    public void noDownloadAddressWithoutAFileInTheStore() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        store.publish(app, 7, "2.1.0", null);
        store.route();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        StubUtil.init(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        StubUtil.getDownloadUrl(RuntimeEnvironment.getApplication(), outcome);
        for (int i = 0; i < 200 && outcome.calls.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing the whole list checks that onGetDownloadUrlFail was the only callback, and
        // that it fired exactly once.
        assertEquals("[no url]", outcome.calls.toString());
    }
}
