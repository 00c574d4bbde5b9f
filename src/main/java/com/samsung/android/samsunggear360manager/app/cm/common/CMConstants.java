package com.samsung.android.samsunggear360manager.app.cm.common;

import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Constants shared by the connection manager (Wi-Fi), the Bluetooth link and the accessory
 * service: the log tags they write under.
 */
public class CMConstants {

    public static final Trace.Tag TAG_NAME = Trace.Tag.CM;
    public static final Trace.Tag TAG_NAME_BT = Trace.Tag.BT;
    public static final Trace.Tag TAG_NAME_SAP = Trace.Tag.SAP;
}
