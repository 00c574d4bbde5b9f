/*
 * Wraps a SeekBar behind AbsSeekBarInterface so callers can turn its fluid setting on or off
 * without knowing the device platform. create asks Platformutils.isSemDevice(context) once and
 * picks SeAbsSeekBar or SdlAbsSeekBar, and every later call goes to that chosen object.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.widget.SeekBar;

import com.samsung.android.libplatforminterface.AbsSeekBarInterface;
import com.samsung.android.libplatformsdl.SdlAbsSeekBar;
import com.samsung.android.libplatformse.SeAbsSeekBar;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class AbsSeekBarWrapper {
    private AbsSeekBarInterface instance;
    
    public AbsSeekBarWrapper(AbsSeekBarInterface absSeekBar) {
        instance = absSeekBar;
    }
    
    /**
     * The platform check happens here, once per wrapper. The public constructor also accepts any
     * implementation directly and skips the check.
     */
    public static AbsSeekBarWrapper create(Context context, SeekBar seekBar) {
        if (Platformutils.isSemDevice(context)) {
            SeAbsSeekBar instance = new SeAbsSeekBar(seekBar);
            return new AbsSeekBarWrapper(instance);
        } else {
            SdlAbsSeekBar instance = new SdlAbsSeekBar(seekBar);
            return new AbsSeekBarWrapper(instance);
        }
    }
    
    public void setFluidEnabled(boolean isFluid) {
        instance.setFluidEnabled(isFluid);
    }
}
