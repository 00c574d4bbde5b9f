package com.samsung.android.samsunggear360manager.util;

import com.samsung.android.samsunggear360manager.app.BaseActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;

/**
 * The user's choices about the guides, kept in the app's preferences: whether the intro notice
 * and the NFC connection guide are no longer to be shown.
 */
public class Settings {

    private static final String KEY_INTRO_GUIDE = "intro_guide_do_not_show";
    private static final String KEY_NFC_CONNECTION_GUIDE = "nfc_connection_guide_do_not_show";

    private final BaseActivity mActivity;

    public Settings(BaseActivity activity) {
        mActivity = activity;
    }

    public boolean getIntroNoticeGuide() {
        return CMSharedPreferenceUtil.getBool(mActivity, KEY_INTRO_GUIDE, false);
    }

    public void setIntroGuide(boolean doNotShow) {
        CMSharedPreferenceUtil.put(mActivity, KEY_INTRO_GUIDE, doNotShow);
    }

    public boolean getNFCConnectionGuide() {
        return CMSharedPreferenceUtil.getBool(mActivity, KEY_NFC_CONNECTION_GUIDE, false);
    }

    public void setNFCConnectionGuide(boolean doNotShow) {
        CMSharedPreferenceUtil.put(mActivity, KEY_NFC_CONNECTION_GUIDE, doNotShow);
    }
}
