/*
 * Exposes the vendor status bar service name, "sem_statusbar", as a constant.
 */
package com.samsung.android.libplatformse;

import com.samsung.android.libplatforminterface.ContextInterface;

public class SeContext implements ContextInterface {

    public static String STATUS_BAR_SERVICE = "sem_statusbar";

}
