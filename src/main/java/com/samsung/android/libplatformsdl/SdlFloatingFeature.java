/*
 * Looks up a feature string by name in the platform FloatingFeature store on every call. This
 * class keeps no cache.
 */
package com.samsung.android.libplatformsdl;

import com.samsung.android.feature.FloatingFeature;
import com.samsung.android.libplatforminterface.FloatingFeatureInterface;

public class SdlFloatingFeature implements FloatingFeatureInterface {
  @Override
  public String getString(String strFeature) {
      return FloatingFeature.getInstance().getString(strFeature);
  }
}
