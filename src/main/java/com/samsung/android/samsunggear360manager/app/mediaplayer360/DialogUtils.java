/*
 * Builds the dialogs for the video trim and export flow. The export dialog takes an output file
 * name and offers output resolutions, each with an estimated size and its own bitrate. A
 * back-press dialog offers export, cancel or discard, and the progress dialogs pass pause, resume
 * and cancel on to a Resize listener. createTrimDialog picks its options from whether the device
 * supports 4K conversion, the lens count and the source width, and on confirm calls
 * TrimActivity.save, so the activity passed in must be a TrimActivity. Static fields hold the
 * views and values of the most recent dialog and are overwritten each time one is built, and the
 * progress dialogs hand their bar and label to the listener through onResizeProgressCreated.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.Resize;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * All of its methods and fields are static, so callers use the factory methods directly without an
 * instance.
 */
public class DialogUtils {

    /**
     * These point at the title, back-press message and progress title views of the last dialog
     * that set them; each factory overwrites its field on every call.
     */
    public static TextView exp_textTitle = null;
    public static TextView exp_text_back = null;
    public static TextView exp_text_Progress = null;

    /**
     * Name field of the most recent export dialog. The export dialog's listeners read this static
     * field when they run, not a captured copy, so building a second export dialog makes the first
     * one's listeners read the new field.
     */
    public static EditText etext = null;
    /**
     * Set on every path through createTrimDialog before the spinner is built; it is true exactly
     * when one resolution row is offered, and then the spinner gets the arrow-less layout and
     * swallows touches.
     */
    public static boolean checkArrow =false;
    /**
     * Bitrate of the row chosen at the last confirmed export, truncated from double to int, and
     * the same value passed to TrimActivity.save.
     */
    public static int opBitRate =0;
    /**
     * Ids of dialogs the activity manages; the export and back-press dialogs pass 800 and 801 to
     * Activity.removeDialog when they close.
     */
    public static final int DIALOG_PROJECT_SAVE = 800;
    public static final int DIALOG_BACK_PRESSED = 801;
    public static final int DIALOG_RESIZE_PROGRESS = 804;
    public static final int DIALOG_RESIZE_START = 805;

    /**
     * Source dimensions read by the latest createTrimDialog call; the export button later compares
     * the chosen width with this width to decide the save mode.
     */
    private static ResolutionData mResolution;
    /**
     * Maximum of every progress bar built here, so listeners report progress on a 0 to 100 scale.
     */
    public static final int MAX_PROGRESS = 100;
    
    
    /**
     * Turns a size in bits into a one-decimal label using 1024-based units: KB below 1 MB, MB
     * below 1 GB, GB otherwise. For example 80,000,000 bits / 8,388,608 = 9.54 MB, which becomes
     * "9.5 MB".
     */
    private static String getApproxString(double approxSizeBit){
    	String approxSizeStr = null;
    	double approxSizeKB = approxSizeBit/(8*1024);
    	double approxSizeMB = approxSizeBit/(8*1024*1024);
    	// The 8L literal makes this divisor a long, because 8*1024*1024*1024 is 8,589,934,592 and
    	// would overflow int arithmetic before the division.
    	double approxSizeGB = approxSizeBit/(8L*1024*1024*1024);
    	if (approxSizeMB<1){
    		approxSizeStr = round(approxSizeKB,1)+" KB";
    	}else if(approxSizeGB<1){
    		approxSizeStr = round(approxSizeMB,1)+" MB";
    	}else{
    		approxSizeStr = round(approxSizeGB,1)+" GB";
    	}
    	
    	return approxSizeStr;
    }

    /**
     * Builds the export dialog: a name field and a spinner of output resolutions, each row
     * labelled with its size estimate and backed by its own bitrate. The confirmed row's width,
     * height and bitrate go to TrimActivity.save. It returns the created dialog without showing
     * it.
     */
    public static AlertDialog createTrimDialog(final Activity acvt, String filePath, boolean single,
            long bitrateVal, long trimDuration, int lensVal, int sourceFrameRate) {

        LayoutInflater inflater = LayoutInflater.from(acvt);
        View view = inflater.inflate(R.layout.trim_file_name_change, null);

        exp_textTitle = (TextView) view.findViewById(R.id.exp_textTitle);

        etext = (EditText) view.findViewById(R.id.save_edit);

        // Tints the field's background with the switch background color; SRC_IN keeps the
        // drawable's shape and replaces its color.
        etext.getBackground().setColorFilter(acvt.getResources().getColor(R.color.switch_view_bg_color),
                PorterDuff.Mode.SRC_IN);
        final TextView tv = (TextView) view.findViewById(R.id.exp_textView1);
        final Spinner dropdown = (Spinner)view.findViewById(R.id.spinner1);
        // Four slots because the longest option list has four rows. Slots a branch does not
        // overwrite keep the source bitrate, and slot i is used for spinner row i.
        final double[] bitRateList = {bitrateVal,bitrateVal,bitrateVal,bitrateVal};
        // The source dimensions pick the option table below; only the width is compared.
        mResolution = Utils.getVideoResolutionFromURI(filePath);
        Log.d("gms1", "Width:"+mResolution.width+" Height:"+mResolution.height);
        Log.d("gms1", "lensVal:"+lensVal);
        // The device name is only logged.
        String gearName = getDeviceName();
        Log.d("device","device name is:"+gearName);

        // Three parallel arrays that exactly one branch below fills: row i reads resultWidth[i] X
        // resultHeight[i] plus a size estimate, and exports with bitRateList[i].
        int[] resultWidth;
        int[] resultHeight;
        String[] itemArrayNew;
        
        // Without 4K conversion no row is wider than 1920; with it, a 3840-wide dual-lens source
        // can keep its full size.
        if (!DeviceUtil.isSupporting4kConversion()) {
            
            // dual lens
            if(2 == lensVal){
            	// Dual lens without 4K conversion always yields a single row, so the spinner is
            	// fixed.
            	checkArrow = true;
                final int[] result = {2880,2560,1920};
	            // The one estimate is the source bitrate times 0.73 times the trim duration,
	            // passed to getApproxString as bits.
	            final String[] itemArray = 
	            		{
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.73*trimDuration))
	                	};
	            // Sources 2880, 2560 or 1920 wide export at 1920 X 960, with a bitrate factor
	            // chosen by source width and, for 2560, frame rate. For example a 2560-wide source
	            // at 30 fps exports at 0.82 of its bitrate.
	            if(mResolution.width == result[0] || mResolution.width == result[1] || mResolution.width == result[2]){
	            	resultWidth = new int[]{1920};
	            	resultHeight = new int[]{960};
	            	itemArrayNew = new String[]{
		            		+resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0]
		                	};
	            	if(mResolution.width == result[0]){
	            		bitRateList[0] = bitrateVal*0.72;
	            	}else if(mResolution.width == result[1] && sourceFrameRate==60){
	            		bitRateList[0] = bitrateVal*0.83;
	            	}else if(mResolution.width == result[1] && sourceFrameRate!=60){
	            		bitRateList[0] = bitrateVal*0.82;
	            	}else if(mResolution.width == result[2]){
	            		bitRateList[0] = bitrateVal;
	            	}
	            	
	            }else{
	            	// Any other width exports at 1696 X 848.
	            	resultWidth = new int[]{1696};
	            	resultHeight = new int[]{848};
	            	itemArrayNew = new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0]};
	            	// The cast applies to bitrateVal before the division, so this is the bitrate
	            	// in whole millions: 60,000,000 gives 60, which selects the 0.6 factor, and
	            	// anything else keeps the full bitrate.
	            	int bVal = (int) bitrateVal / 1000000;
	            	Log.d("bitrate","bitrate:"+bVal);
	            	if(bVal == 60){
	            		bitRateList[0] = bitrateVal*0.6;
	            	}else{
	            		bitRateList[0] = bitrateVal;
	            	}
	            	
	            }
            }else{
            	// Single lens without 4K conversion: 2560 or 1920 wide sources get two rows, 1920
            	// X 1080 and 1280 X 720, and any other width gets 1280 X 720 alone.
            	final int[] result = {2560,1920,1280};
	            final String[] itemArray = 
	            		{
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.83*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.73*trimDuration))
	                	};
	            if(mResolution.width == result[0] || mResolution.width == result[1]){
	            	checkArrow = false;
	                resultWidth = new int[]{1920,1280};
	            	resultHeight = new int[]{1080,720};
	            	
	            	itemArrayNew =
							new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0],
							resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[1]
							};
	            	// From a 2560-wide source the two rows export at 0.67 and 0.5 of the source
	            	// bitrate. From 1920 they use 1 and 0.67 at 60 fps, otherwise 1 and 0.75.
	            	if(mResolution.width == result[0]){
	            		bitRateList[0] = bitrateVal*0.67;
	            		bitRateList[1] = bitrateVal*0.5;
	            	}else if(mResolution.width == result[1]){
	            		if(sourceFrameRate == 60){
	            			bitRateList[0] = bitrateVal; 
	            			bitRateList[1] = bitrateVal*0.67;
	            		}else{
	            			bitRateList[0] = bitrateVal;
	            			bitRateList[1] = bitrateVal*0.75;
	            		}
	            	}
	            }
	            else{
	            	checkArrow = true;
	                resultWidth = new int[]{1280};
	            	resultHeight = new int[]{720};
	            	itemArrayNew = new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0]};
	            	bitRateList[0] = bitrateVal;
	            }
            }
            
        }else{
        	
        	// dual lens
        	if(2 == lensVal){
                // With 4K conversion a dual-lens source is offered each size in this list up to
                // its own width: 3840 gives four rows, 2880 three, 2560 two, and any other width
                // only 1920 X 960.
                final int[] result = {3840,2880,2560,1920};
	            // Estimates for the 3840, 2880, 2560 and 1920 rows at 1, 0.83, 0.73 and 0.60 of
	            // the source bitrate; each branch below labels its rows with the estimate for that
	            // width.
	            final String[] itemArray = 
	            		{
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.83*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.73*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.60*trimDuration))
	                	};
	            if(mResolution.width == result[0]){
	            	checkArrow = false;
	                resultWidth = new int[]{3840,2880,2560,1920};
	            	resultHeight = new int[]{1920,1440,1280,960};
	            	itemArrayNew =
	            		new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0],
		            		resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[1],
		            		resultWidth[2]+" X "+resultHeight[2]+" "+itemArray[2],
		            		resultWidth[3]+" X "+resultHeight[3]+" "+itemArray[3]	
		                	};
	            	// For a 3840 source the row bitrates use the same factors as the estimates.
	            	bitRateList[0] = bitrateVal;
	            	bitRateList[1] = bitrateVal*0.83;
	            	bitRateList[2] = bitrateVal*0.73;
	            	bitRateList[3] = bitrateVal*0.60;
	            }else if(mResolution.width == result[1]){
	            	checkArrow = false;
	                resultWidth = new int[]{2880,2560,1920};
	            	resultHeight = new int[]{1440,1280,960};
	            	itemArrayNew =new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[1],
		            		resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[2],
		            		resultWidth[2]+" X "+resultHeight[2]+" "+itemArray[3],
		                	};
	                bitRateList[0] = bitrateVal;
	            	bitRateList[1] = bitrateVal*0.88;
	            	bitRateList[2] = bitrateVal*0.72;
		            	
	            }else if(mResolution.width == result[2]){
	            	checkArrow = false;
	                resultWidth = new int[]{2560,1920};
	            	resultHeight = new int[]{1280,960};
	            	itemArrayNew =new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[2],
		            		resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[3],
		                	};
	            
	                // The second row's factor for a 2560 source depends on frame rate: 0.83 at 60
	                // fps, otherwise 0.82.
	                if(sourceFrameRate == 60){
	                	bitRateList[0] = bitrateVal;
		            	bitRateList[1] = bitrateVal*0.83;
	                }else{
	                	bitRateList[0] = bitrateVal;
		            	bitRateList[1] = bitrateVal*0.82;
	                }
	            }else{
	            	checkArrow = true;
	                resultWidth = new int[]{1920};
	            	resultHeight = new int[]{960};
	            	itemArrayNew = new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[3]};
	            	bitRateList[0] = bitrateVal;
	            	
	            }
            }else{
            	// Single lens with 4K conversion: 2560 wide gives 2560 X 1440, 1920 X 1080 and
            	// 1280 X 720; 1920 wide gives the last two; any other width gives 1280 X 720
            	// alone.
            	final int[] result = {2560,1920,1280};
	            final String[] itemArray = 
	            		{
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.67*trimDuration)),
	            		String.format(acvt.getApplicationContext().getString(R.string.SS_HAPPROX_PS_LC_ABB), getApproxString(bitrateVal*0.5*trimDuration))
	                	};
	            	
		            if(mResolution.width == result[0]){
		            	Log.d("bitrate","s7 detected");
		            	checkArrow = false;
		                resultWidth = new int[]{2560,1920,1280};
		            	resultHeight = new int[]{1440,1080,720};
		            	itemArrayNew =
		            		new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0],
			            		resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[1],
			            		resultWidth[2]+" X "+resultHeight[2]+" "+itemArray[2],
			            		};
		            	bitRateList[0] = bitrateVal;
		            	bitRateList[1] = bitrateVal*0.67;
		            	bitRateList[2] = bitrateVal*0.5;
		            }else if(mResolution.width == result[1]){
		            	checkArrow = false;
		                resultWidth = new int[]{1920,1280};
		            	resultHeight = new int[]{1080,720};
		            	itemArrayNew =new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0],
			            		resultWidth[1]+" X "+resultHeight[1]+" "+itemArray[1],};
		                
		            	// For a 1920 source the two rows use 1 and 0.66 of the bitrate at 60 fps,
		            	// otherwise 0.66 and 0.5.
		            	if(sourceFrameRate == 60){
		            		bitRateList[0] = bitrateVal;
		            		bitRateList[1] = bitrateVal*0.66;
		            	}else{
		            		bitRateList[0] = bitrateVal*0.66;
		            		bitRateList[1] = bitrateVal*0.5;
		            	}
			            	
		            }
		            else{
		            	checkArrow = true;
		                resultWidth = new int[]{1280};
		            	resultHeight = new int[]{720};
		            	itemArrayNew = new String[]{resultWidth[0]+" X "+resultHeight[0]+" "+itemArray[0]};
		            	bitRateList[0] = bitrateVal;
		            	
		            }
            }
            
        }

        // One row gets the arrow-less layout, is made unclickable and has its touches consumed.
        // Several rows get a normal dropdown with its own item layout.
        if(checkArrow){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(acvt,
                    R.layout.spinner_single_item_without_arrow, itemArrayNew);
            dropdown.setAdapter(adapter);
            dropdown.setClickable(false);

            // consume every touch so the single-entry spinner never opens
            dropdown.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    return true;
                }

            });
        }else{
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(acvt,
                    R.layout.spinner_single_item, itemArrayNew);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            dropdown.setAdapter(adapter);
        }
        dropdown.setVisibility(View.VISIBLE);
        
        
        // Next free name derived from the source path. It becomes the field's text when the dialog
        // shows, and its length is passed to the field's input filter.
        final String exportFilePath = Utils.getNextAvailableName(filePath);

        etext.setMaxEms(5);
        etext.setFilters(Utils.getEditTextFilter(acvt, exportFilePath.length()));

        // Requests the keyboard 300 ms later, giving the dialog time to attach the field.
        // SHOW_IMPLICIT only requests the keyboard and does not force it.
        etext.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) acvt
                        .getApplicationContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(etext, InputMethodManager.SHOW_IMPLICIT);

            }
        }, 300);

        final CustomDialog saveNewDialog = new CustomDialog(acvt);

        exp_textTitle.setText(R.string.SS_EXPORT_VIDEO_HEADER);
        saveNewDialog.setView(view);
        // Final references captured by the export button's listener.
        final int[] resWidths = resultWidth;
        final int[] resHeights = resultHeight;

        saveNewDialog.setPositiveButton(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB,
                new Dialog.OnClickListener() {

                    // Validates the name, then exports. Newlines become spaces and the ends are
                    // trimmed before the checks. A name over 50 characters, or one whose .mp4
                    // already exists under TrimActivity.OUTPUT_PATH, shows a toast and leaves
                    // dismissDialog false. Blank text is handled by the text watcher, which
                    // disables this button.
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Editable chars = etext.getText();
                        String name = chars.toString();
                        name = name.replace('\n', ' ').trim();
                        boolean dismissDialog = true;
                        File file = new File(TrimActivity.OUTPUT_PATH + name.toString() + ".mp4");

                        if (name.length() > 50) {
                            Toast.makeText(
                                    acvt,acvt.
                                    getString(R.string.MSS_UP_TO_PD_CHARACTERS_AVAILABLE,
                                            50), Toast.LENGTH_SHORT).show();
                            dismissDialog = false;
                        } else if (file.exists()) {
                            Toast.makeText(acvt, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP,
                                    Toast.LENGTH_SHORT).show();
                            dismissDialog = false;
                        }
                        if (dismissDialog) {
                        	// The spinner position indexes all three parallel arrays. Mode 0 is
                        	// passed only when row 0 keeps the source width, otherwise mode 1. For
                        	// example, a 3840-wide dual-lens source on row 0 passes 0, while a
                        	// 2880-wide source without 4K conversion, offered only 1920 X 960,
                        	// passes 1.
                        	int index = dropdown.getSelectedItemPosition();
                        	// The cast drops the fraction; for example 0.83 × 10,000,001 =
                        	// 8,300,000.83 becomes 8,300,000.
                        	opBitRate = (int) bitRateList[index];
                        	if (index == 0){
                        		Log.d("checkRes","Set SAME resolution=>Index:"+index+
                        				" Width:"+resWidths[index]+" Height:"+resHeights[index]);
                        		if(mResolution.width == resWidths[index]){
                        			((TrimActivity) acvt).save(name, 0, resWidths[index],
                            				resHeights[index], opBitRate);
                        		}else{	
                        			((TrimActivity) acvt).save(name, 1, resWidths[index],
                        				resHeights[index], opBitRate);
                        		}
                        	}else{
                        		Log.d("checkRes","Set DIFFERENT resolution=>Index:"+index+
                        				" Width:"+resWidths[index]+" Height:"+resHeights[index]);
                        		((TrimActivity) acvt).save(name, 1, resWidths[index],
                            				resHeights[index], opBitRate);
                        	}
                        	// Reached only when both name checks pass.
                        	dialog.dismiss();
                        }
                    }
                });

        saveNewDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                new Dialog.OnClickListener() {

                    // Closes the dialog and drops the activity's managed copy under
                    // DIALOG_PROJECT_SAVE, so a later request builds it afresh.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        acvt.removeDialog(DIALOG_PROJECT_SAVE);
                    }
                });
        // Forces the dialog to build its content now, before the text watcher that enables and
        // disables its buttons is attached.
        saveNewDialog.create();

        // Keeps the export button in step with the name as it is typed.
        etext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text disables the button. Otherwise the button is enabled, and if that
                // name's .mp4 already exists a toast shows and the method returns early. That
                // return skips hiding tv and the 50-character cut below.
                if (s.toString().trim().equals("")) {
                    saveNewDialog.setPositiveButtonEnable(false);

                } else {
                    saveNewDialog.setPositiveButtonEnable(true);
                    File file = new File(TrimActivity.OUTPUT_PATH + s.toString()
                            + ".mp4");
                    if (file.exists()) {
                        Toast.makeText(acvt, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tv.setVisibility(View.GONE);
                    final AlertDialog alrt = (AlertDialog) saveNewDialog;
                    alrt.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
                // Text over 50 characters is replaced by its first 50, which runs this watcher
                // once more with the shorter text.
                if (s.toString().length() > 50) {
                    etext.setText(s.toString().substring(0, 50));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the field once the dialog is on screen. setText also runs the watcher above, so
        // the button state follows the suggested name, and selectAll lets the first keystroke
        // replace it.
        saveNewDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                if (etext != null && exportFilePath != null) {

                    if (exportFilePath.trim().equals("")) {
                        final AlertDialog alrt = (AlertDialog) saveNewDialog;
                        alrt.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

                    } else {
                        final AlertDialog alrt = (AlertDialog) saveNewDialog;
                        alrt.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                    etext.setText(exportFilePath);
                    etext.clearFocus();
                    etext.selectAll();
                }
            }
        });
        // Cancelling, for example with back, does the same cleanup as the Cancel button.
        saveNewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                acvt.removeDialog(DIALOG_PROJECT_SAVE);
            }
        });
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its content has no text editor at creation.
        // Clearing it together with FLAG_NOT_FOCUSABLE lets the name field take focus and raise
        // the soft keyboard.
        saveNewDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        return saveNewDialog;

    }

    /**
     * Builds a readable device name without repeating the manufacturer. For example, manufacturer
     * "maker" with model "M1" gives "Maker M1", while model "maker M1" gives "Maker M1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Returns "" for null or empty input and changes only the first character: "abc" becomes
     * "Abc", and "Abc" is returned as it is.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    

    /**
     * Builds a plain AlertDialog progress popup. Its one button, labelled with the cancel text,
     * calls onResizePaused, and releasing the back key calls onResizeProgressCancelled. Touches
     * outside do not close it.
     */
    public static AlertDialog createResizeProgressDialog1(final Context context, final Resize lstnr) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The themed wrapper styles the inflated progress layout; the builder itself uses the
        // plain context.
        ContextThemeWrapper cw = new ContextThemeWrapper( context, R.style.Theme_Default_CustomDialog );
        LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        final View resize_progress = inflater.inflate(
                R.layout.trim_progress_popup, null);
        
        builder.setTitle(context.getString(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB));
        builder.setView(resize_progress);
        TextView progText = (TextView) resize_progress.findViewById(R.id.progress);
        ProgressBar progress = (ProgressBar) resize_progress.findViewById(R.id.progressBar);
        progress.setMax(MAX_PROGRESS);
        progress.setProgress(0);
        // The listener receives the bar and text view here and drives them; this dialog never
        // updates them itself.
        lstnr.onResizeProgressCreated(progress, progText);
        builder.setPositiveButton(context.getResources().getString(
                R.string.TS_CANCEL_ACBUTTON3), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("AAA", "jordan trying to pause");
                        lstnr.onResizePaused();
                    }
                });

        final AlertDialog progress1 = builder.create();

        // Only the back key's ACTION_UP cancels, once a press. Returning false lets the dialog's
        // default back handling run as well.
        progress1.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    lstnr.onResizeProgressCancelled();
                }
                return false;
            }
        });
        progress1.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface arg0) {
            }

        });
        progress1.setCanceledOnTouchOutside(false);

        return progress1;
    }
    /**
     * Progress popup built on CustomDialog, with a Cancel button and a Pause/Resume toggle. Cancel
     * notifies the listener before dismissing, and releasing the back key notifies cancellation
     * without consuming the key.
     */
    public static AlertDialog createResizeProgressDialog(final Context context, final Resize lstnr) {
        final CustomDialog progress = new CustomDialog(context);
        ContextThemeWrapper cw = new ContextThemeWrapper( context, R.style.Theme_Default_CustomDialog );
        LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        final View resize_progress = inflater.inflate(R.layout.trim_progress_popup, null);
        
        // The title goes into the layout's own text view, kept in the static exp_text_Progress,
        // rather than into the window title.
        exp_text_Progress = (TextView)resize_progress.findViewById(R.id.exp_textProgressTitle);
        exp_text_Progress.setText(context.getString(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB));
        
        progress.setView(resize_progress);
        TextView progText = (TextView) resize_progress.findViewById(R.id.progress);
        ProgressBar progressBar = (ProgressBar) resize_progress.findViewById(R.id.progressBar);
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setProgress(0);
        lstnr.onResizeProgressCreated(progressBar, progText);
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    lstnr.onResizeProgressCancelled();
                }
                return false;
            }
        });

        progress.setNegativeButton(context.getResources().getString(
                R.string.TS_CANCEL_ACBUTTON3), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        lstnr.onResizeProgressCancelled();
                        dialog.dismiss();
                    }
                });
        // The toggle keeps its state in the button label. If the label equals the pause text, it
        // switches to the upper-cased resume text and calls onResizePaused; otherwise it restores
        // the pause text and calls onResizeResume.
        progress.setPositiveButton(context.getResources().getString(
                R.string.WS_PAUSE_ACBUTTON_ABB), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("AAA", "jordan progress dialog "+progress.getPositiveButtonText());
                        if (progress.getPositiveButtonText().equals(context.getResources().getString(
                                R.string.WS_PAUSE_ACBUTTON_ABB))) {
                            progress.setPositiveButtonText(context.getResources().getString(R.string.SS_RESUME_SK).toUpperCase());
                            lstnr.onResizePaused();
                        }
                        else {
                            progress.setPositiveButtonText(context.getResources().getString(
                                    R.string.WS_PAUSE_ACBUTTON_ABB));
                            lstnr.onResizeResume();
                        }
                    }
                });
        progress.setCanceledOnTouchOutside(false);
        return progress;
    }

    /**
     * Builder variant with literal "Pause" and "Resume" labels. Cancel and back-key release both
     * notify cancellation; touches outside do not close it.
     */
    public static AlertDialog createResizeProgressDialog2(final Context context, final Resize lstnr) {
        Log.d("aaa", "creating progress dialog");
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ContextThemeWrapper cw = new ContextThemeWrapper( context, R.style.Theme_Default_CustomDialog );
        LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        final View spinnerLayout = inflater.inflate(R.layout.trim_progress_popup, null);
        
        builder.setTitle(context.getString(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB));
        builder.setView(spinnerLayout);
        TextView progText = (TextView) spinnerLayout.findViewById(R.id.progress);
        ProgressBar progress = (ProgressBar) spinnerLayout.findViewById(R.id.progressBar);
        progress.setMax(MAX_PROGRESS);
        progress.setProgress(0);
        lstnr.onResizeProgressCreated(progress, progText);

        // Null listener for now; the real click handler is attached in onShow below.
        builder.setPositiveButton("Pause", null);
        builder.setNegativeButton(context.getResources().getString(
                R.string.TS_CANCEL_ACBUTTON3), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        lstnr.onResizeProgressCancelled();
                        dialog.dismiss();
                    }
                });

        final AlertDialog progress1 = builder.create();

        progress1.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    lstnr.onResizeProgressCancelled();
                }
                return false;
            }
        });
        progress1.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // getButton returns null until the dialog is shown, so the handler is set here. A
                // View listener set directly on the button replaces the dialog's own handler, so
                // toggling does not dismiss the dialog.
                final Button b = progress1.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The label is the state: "Pause" means running, so a click pauses and
                        // shows "Resume", and any other label resumes and shows "Pause".
                        if ("Pause".equals(progress1.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())) {
                            progress1.getButton(AlertDialog.BUTTON_POSITIVE).setText("Resume");
                            lstnr.onResizePaused();
                        }
                        else {
                            progress1.getButton(AlertDialog.BUTTON_POSITIVE).setText("Pause");
                            lstnr.onResizeResume();
                        }
                    }
                });
            }
        });
        progress1.setCanceledOnTouchOutside(false);
        return progress1;
    }

    /**
     * Asks whether to export, keep editing or discard. Export builds a new export dialog from the
     * same arguments, forces its keyboard visible and shows it before closing this one. Export and
     * Cancel both drop the managed copy under DIALOG_BACK_PRESSED.
     */
    public static AlertDialog createBackPressedDialog(final Activity acvt, final String filePath, final boolean single,
    		final long bitrateVal, final long trimDuration, final int lensVal, int sourceFrameRate) {
        final CustomDialog alertDialog = new CustomDialog(acvt);
        LayoutInflater inflater = LayoutInflater.from(acvt);
        View view_back = inflater.inflate(R.layout.trim_back_press_dialog, null);
        exp_text_back = (TextView) view_back.findViewById(R.id.exp_text_back);
        alertDialog.setView(view_back);

        exp_text_back.setText(R.string.SS_THIS_VIDEO_HAS_NOT_BEEN_EXPORTED_EXPORT_OR_DISCARD_THE_VIDEO_Q);

        alertDialog.setPositiveButton(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Dialog lDialog = DialogUtils.createTrimDialog(acvt,filePath,single,bitrateVal,trimDuration,lensVal,sourceFrameRate);                        
                        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        lDialog.show();
                        dialog.dismiss();
                        acvt.removeDialog(DIALOG_BACK_PRESSED);

                    }
                });

        alertDialog.setNeutralButton(R.string.TS_CANCEL_ACBUTTON3,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        acvt.removeDialog(DIALOG_BACK_PRESSED);
                    }
                });

        alertDialog.setNegativeButton(R.string.TS_DISCARD_BUTTON_ABB3,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Discard finishes the activity without opening the export dialog, so
                        // nothing is saved.
                        acvt.finish();
                    }
                });
        return alertDialog;

    }
    /**
     * Rounds half up to the given number of decimal places through BigDecimal; negative places
     * throw IllegalArgumentException. new BigDecimal(double) keeps the exact binary value, so
     * 9.5367 to one place gives 9.5, and a value stored just below a .x5 boundary rounds down.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
     
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    // ArrayAdapter with a custom dropdown view to increase the dropdown height
    static class CustomArrayAdapter<T> extends ArrayAdapter<T> {

        /**
         * Rows use the platform simple_spinner_item layout.
         */
        public CustomArrayAdapter(Context ctx, T[] objects) {
            super(ctx, android.R.layout.simple_spinner_item, objects);
        }

        /**
         * Drop-down rows reuse getView's layout instead of a separate drop-down layout, then get a
         * fixed height of 200 pixels and an opaque white background.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setHeight(200);
            text.setBackgroundColor(0xFFFFFFFF);
            return view;
        }
    }
}
