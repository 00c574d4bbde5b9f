/*
 * Enumerates the eight view modes that AppManager.mViewMode can hold.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

public enum ViewMode {
    SPHERE , MAGIC_FLAT ,SEG ,PANORAMA,BYPASS,ROUND,STRETCHED,WATER_DROP;

}
