/*
 * Drives a camera's UPnP control actions through the CyberGarage UPnP library and copies each
 * reply into the camera model inherited from DSCCamera. setAction must run first. It looks up
 * every named action on the device's ContentDirectory service and keeps them in fields, and
 * getAction maps an integer ActionID back to one of those fields. doAction queues a DSCCommand
 * only when that action exists; the CommandManager hands it back through onCommand, and
 * requestAction switches on the ID to a per-action method. Each per-action method sets input
 * arguments, posts the action, and reports to the Handler from setHandler as a START message, an
 * optional network-failure message and an END message. On success it copies reply values into the
 * model, either from output arguments or by walking the SOAP body in resetCameraInfo,
 * switchLensDataUpdate, videoOutDataUpdate or setLoopingRecordTime.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.controller;

import android.os.Handler;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCCamera;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCCommand;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMenuItem;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMovieResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.Utils;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.Locale;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.control.ControlResponse;
import org.cybergarage.upnp.xml.ActionData;
import org.cybergarage.xml.Node;

/**
 * Extends DSCCamera so every getter and setter called by the parsing methods reads or writes the
 * shared camera model directly. Implements CommandRequestListener so that commands queued by
 * doAction come back through onCommand and run one at a time through requestAction.
 */
public class DeviceController extends DSCCamera implements CommandRequestListener {

    /**
     * Log tag passed to every Trace.d call in this class.
     */
    private Trace.Tag TAG = Trace.Tag.CYBERGARAGE;

    // Queue Command
    private CommandManager commandManager;
    /**
     * Receives every START, END and network-failure message built by sendEvent. It stays null
     * until setHandler is called, and while it is null, events are only written to the log and
     * then dropped.
     */
    private Handler handler;

    /**
     * Action handles resolved by setAction from the ContentDirectory service. Each field stays
     * null when that service has no action whose name matches the ActionName constant. Most
     * per-action methods use their field without a null check, so they are normally reached
     * through doAction, which refuses any ID whose field is null.
     */
    private Action SetOperationStateAct;
    private Action BrowseAct;
    private Action GetDeviceConfigurationAct;
    private Action SetTotalCopyItemsAct;
    private Action GetSearchCapabilitiesAct;
    private Action GetSortCapabilitiesAct;
    private Action ImportResourceAct;
    private Action X_GetFeatureListAct;
    private Action SetResolutionAct;
    private Action GetSystemUpdateIDAct;
    private Action GetIPAct;
    private Action GetInformationAct;
    private Action ShotAct;
    private Action SetStreamQualityAct;
    /**
     * Used by setMovieStreamQualityAct. That method sends the same Quality argument as
     * setStreamQualityAct and differs only in choosing the recording stream URL afterwards.
     */
    private Action SetMovieStreamQualityAct;
    private Action SetEVAct;
    private Action SetISOAct;
    private Action SetWBAct;
    private Action StartShotAct;
    private Action StopShotAct;
    private Action SetDialModeAct;
    private Action SetMovieResolutionAct;
    private Action StartRecordAct;
    private Action StopRecordAct;
    private Action StopStreamAct;

    /**
     * Device-specific actions whose names start with X_. They are resolved in the same loop as the
     * standard ones and are equally null when the service does not list them.
     */
    private Action X_SetDualMovieResolutionAct;
    private Action X_SetDualResolutionAct;
    private Action X_SetBeepAct;
    private Action X_SetLEDAct;
    private Action X_SetAutoPowerOffAct;
    private Action X_GetStorageAct;
    private Action X_SetFormatAct;
    private Action X_SetResetAct;
    private Action X_SetViewTypeAct;
    private Action X_SetHDRAct;
    private Action X_SetWindCutAct;
    private Action X_SetSharpnessAct;
    private Action X_SetTimeLapseAct;
    private Action X_SetLoopingVideoAct;
    private Action X_SetSwitchLensAct;
    private Action X_DeleteFileAct;
    /**
     * One Action object shared by the interval-shot start ID and the stop ID. intervalShotStart
     * and intervalShotStop tell the two apart only by the OperationValue argument each writes just
     * before posting.
     */
    private Action X_IntervalShotAct;
    /**
     * Shared by the looping-video start ID and stop ID in the same way as the interval-shot action
     * above. The value "Start" or "Stop" is set on this one object before every post.
     */
    private Action X_LoopingVideoAct;
    private Action X_SetVoiceAct;
    private Action X_SetTimerAct;
    private Action X_SetVideoOutAct;
    private Action X_SetQuickRecordingAct;
    private Action X_PauseStreamingAct;
    private Action X_DispatchIDLEModeAct;
    private Action X_ControllerStatusAct;
    private Action X_TimerOperationAct;
    private Action X_SetInitialViewAct;

    /**
     * Creates the command queue and registers this controller as its only listener shown here, so
     * each command queued by doAction is delivered back to onCommand. No actions are resolved at
     * this point; setAction still has to be called with a discovered device before doAction can
     * accept anything.
     */
    public DeviceController() {
        commandManager = new CommandManager();
        commandManager.addCommandRequestListener(this);

    }

    /**
     * Discards commands still waiting in the CommandManager queue. The null check and the catch
     * let it be called at any time: a failure inside the queue is written to the log and never
     * thrown to the caller.
     */
    public void emptyCommandManger() {
        if (commandManager != null) {
            try {
                Trace.d(TAG, "==> A : Command Manager is Going to be Empty ..");
                commandManager.emptyQueueCommand();
            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Command Manager Doesn't Empty : Ex : " + ex.getMessage());
            }
        }
    }

    /**
     * Integer command IDs carried by DSCCommand through the queue. doAction and getAction take
     * them, and requestAction switches on them to pick the method to run. They are numbered
     * separately from ActionStatus, so an ID and a status code with the same value are unrelated;
     * for example X_SET_BEEP_ACTION_ID and SET_STREAM_QUALITY_ACTION_START are both 0x001C.
     */
    public static class ActionID {
        /**
         * Has no case in getAction, so getAction returns null for it and doAction returns false
         * without queuing anything.
         */
        public static final int NONE_ACTION_ID = 0x0000;

        public static final int SET_OPERATION_STATE_ACTION_ID = 0x0001;
        public static final int BROWSE_ACTION_ID = 0x0002;
        public static final int GET_DEVICE_CONFIGURATION_ACTION_ID = 0x0003;
        public static final int SET_TOTAL_COPY_ITEMS_ACTION_ID = 0x0004;
        public static final int GET_SEARCH_CAPABILITIES_ACTION_ID = 0x0005;
        public static final int GET_SORT_CAPABILITIES_ACTION_ID = 0x0006;
        public static final int IMPORT_RESOURCE_ACTION_ID = 0x0007;
        public static final int X_GET_FEATURELIST_ACTION_ID = 0x0008;
        public static final int GET_SYSTEM_UPDATE_ID_ACTION_ID = 0x0009;
        public static final int GET_IP_ACTION_ID = 0x000A;
        public static final int GET_INFORMATION_ACTION_ID = 0x000B;
        public static final int SET_RESOLUTION_ACTION_ID = 0x000C;
        public static final int SHOT_ACTION_ID = 0x000D;
        public static final int SET_STREAM_QUALITY_ACTION_ID = 0x000E;


        public static final int SET_MOVIE_STREAM_QUALITY_ACTION_ID = 0x000F;
        public static final int SET_EV_ACTION_ID = 0x0010;
        public static final int SET_ISO_ACTION_ID = 0x0011;
        public static final int SET_WB_ACTION_ID = 0x0012;
        public static final int START_SHOT_ACTION_ID = 0x0013;
        public static final int STOP_SHOT_ACTION_ID = 0x0014;
        public static final int SET_DIAL_MODE_ACTION_ID = 0x0015;
        public static final int SET_MOVIE_RESOLUTION_ACTION_ID = 0x0016;
        public static final int START_RECORD_ACTION_ID = 0x0017;
        public static final int STOP_RECORD_ACTION_ID = 0x0018;
        public static final int STOP_STREAM_ACTION_ID = 0x0019;

        public static final int X_SET_DUAL_MOVIE_RESOLUTION_ACTION_ID = 0x001A;
        public static final int X_SET_DUAL_RESOLUTION_ACTION_ID = 0x001B;
        public static final int X_SET_BEEP_ACTION_ID = 0x001C;
        public static final int X_SET_LED_ACTION_ID = 0x001D;
        public static final int X_SET_AUTO_POWER_OFF_ACTION_ID = 0x001E;
        public static final int X_GET_STORAGE_ACTION_ID = 0x001F;
        public static final int X_SET_FORMAT_ACTION_ID = 0x0020;
        public static final int X_SET_RESET_ACTION_ID = 0x0021;
        public static final int X_SET_VIEW_TYPE_ACTION_ID = 0x0022;
        public static final int X_SET_HDR_ACTION_ID = 0x0023;
        public static final int X_SET_WIND_CUT_ACTION_ID = 0x0024;
        public static final int X_SET_SHARPNESS_ACTION_ID = 0x0025;
        public static final int X_SET_TIME_LAPSE_ACTION_ID = 0x0026;
        public static final int X_SET_LOOPING_VIDEO_ACTION_ID = 0x0027;
        public static final int X_SET_SWITCH_LENS_ACTION_ID = 0x0028;
        /**
         * The two interval-shot IDs and the two looping-video IDs map to one shared Action per
         * pair in getAction. Only the ID decides whether requestAction calls the start method or
         * the stop method.
         */
        public static final int X_INTERVAL_SHOT_START_ACTION_ID = 0x0029;
        public static final int X_INTERVAL_SHOT_STOP_ACTION_ID = 0x002A;
        public static final int X_LOOPING_VIDEO_START_ACTION_ID = 0x002B;
        public static final int X_LOOPING_VIDEO_STOP_ACTION_ID = 0x002C;
        public static final int X_SET_VOICE_ACTION_ID = 0x002D;
        public static final int X_SET_TIMER_ACTION_ID = 0x002E;
        public static final int X_SET_VIDEO_OUT_ACTION_ID = 0x002F;
        public static final int X_SET_QUICK_RECORDING_ACTION_ID = 0x0030;
        public static final int X_PAUSE_STREAMING_ACTION_ID = 0x0031;
        public static final int X_DISPATCH_IDLE_MODE_ACTION_ID = 0x0032;
        public static final int X_CONTROLLER_STATUS_ACTION_ID = 0x0033;
        public static final int X_TIMER_OPERATION_ACTION_ID = 0x0034;
        public static final int X_DELETE_FILE_ACTION_ID = 0x0035;
        public static final int X_SET_INITIAL_VIEW_ACTION_ID = 0x0036;

    }

    /**
     * Names of the child elements inside one setting node of a reply. The parsers treat Supports
     * as the list of choices, Default as the value to store, and Disable as the list copied into
     * the disabled items. An S followed by a Ratio forms one resolution entry with its ratio,
     * while High, Middle and Low group streaming sizes. Matching uses exact String.equals, so case
     * matters.
     */
    public static class ActionSubNode {

        public static final String SUPPORTS = "Supports";
        public static final String S = "S";
        public static final String DEFAULT = "Default";
        public static final String QUALITY = "Quality";
        public static final String HIGH = "High";
        public static final String MIDDLE = "Middle";
        public static final String LOW = "Low";
        public static final String WIDTH = "Width";
        public static final String HEIGHT = "Height";
        public static final String RATIO = "Ratio";
        public static final String DUAL = "Dual";
        public static final String SINGLE = "Single";
        public static final String DISABLE = "Disable";
        public static final String OPTION = "Option";

    }

    /**
     * Element names looked up in replies. They are used either as output-argument names with
     * getArgumentValue or as node names while walking the SOAP body. Matching is exact
     * String.equals, so each string has to match the camera's element name character for
     * character.
     */
    public static class ActionNode {
        public static final String VERSION = "Version";
        public static final String FW_VERSION = "FWVersion";
        public static final String DEVICE_NAME = "DeviceName";
        public static final String FILE_COUNT = "FileCount";
        public static final String OPERATION_STATUS = "OperationStatus";
        public static final String CAL_DATA = "CalData";
        public static final String OPAI_DATA = "OpaiData";
        public static final String LSC = "LSC";
        public static final String UNIQUE_NUM = "UniqueNum";
        /**
         * Container element in a GetInfomation or SetDialMode reply. resetCameraInfo reads the
         * settings nested inside it, and separately handles the sibling StreamUrl and
         * RatioChangeStatus elements at the same level.
         */
        public static final String GET_INFORMATION_RESULT = "GETINFORMATIONRESULT";
        public static final String DIAL_MODE_VALUE = "DialModeValue";
        public static final String RESOLUTION_VALUE = "ResolutionValue";
        public static final String AVAILSHOTS = "AVAILSHOTS";
        public static final String RESOLUTION_RATIO = "ResolutionRatio";
        public static final String REMAIN_REC_TIME = "RemainRecTime";
        public static final String RATIO_CHANGE_STATUS = "RatioChangeStatus";
        public static final String MOVIE_RESOLUTION_VALUE = "MovieResolutionValue";
        public static final String CHARGING_STATUS = "ChargingStatus";
        public static final String STREAMING_MODE = "StreamingMode";
        public static final String EV_VALUE = "EVValue";
        public static final String ISO_VALUE = "ISOValue";
        public static final String WB_VALUE = "WBValue";
        public static final String VIDEO_OUT_VALUE = "VideoOutValue";
        public static final String BATTERY_LEVEL = "BatteryLevel";
        public static final String LAST_FILE_URL = "LastFileURL";

        public static final String VOICE_VALUE = "VoiceValue";
        public static final String TIMER_VALUE = "TimerValue";
        public static final String RESET_VALUE = "ResetValue";
        public static final String CARD_STATUS_VALUE = "CardStatusValue";

        public static final String STREAMING_RATIO = "StreamingRatio";
        public static final String STREAM_QUALITY = "StreamQuality";
        public static final String RESOLUTION = "RESOLUTION";
        public static final String STREAMING_INFO = "StreamingInfo";
        public static final String GEAR_VR_STREAMING_INFO = "GearVRStreamingInfo";
        public static final String AF_SHOT_RESULT = "AFSHOTRESULT";
        /**
         * Container whose children become the stream URL menu items. Each child's element name
         * becomes the item name and its text the URL. The QUALITY_*_URL constants below are the
         * child names that the URL-selection code searches for.
         */
        public static final String STREAMING_URLS = "StreamUrl";
        public static final String QUALITY_REC_URL = "QualityRecUrl";
        public static final String QUALITY_HIGH_URL = "QualityHighUrl";
        public static final String QUALITY_MIDDEL_URL = "QualityMiddelUrl";
        public static final String QUALITY_LOW_URL = "QualityLowUrl";
        public static final String QUALITY_GEAR_VR_URL = "QualityGearVRUrl";

        public static final String QUALITY = "Quality";
        public static final String DRIVE_VALUE = "DriveValue";
        public static final String MOVIE_RESOLUTION_RATIO = "MovieResolutionRatio";
        public static final String RECORD_TIME_VALUE = "RecordTimeValue";
        public static final String RECORD_TIME_RESULT = "RecordTimeResult";
        public static final String STOP_REC_TIME = "StopRecTime";
        public static final String FILE_URL = "FileURL";

        public static final String BEEP_VALUE = "BeepValue";
        public static final String LED_VALUE = "LEDValue";
        public static final String AUTO_POWER_OFF_VALUE = "AutoPowerOffValue";
        public static final String TOTAL_SPACE_VALUE = "TotalSpaceValue";
        public static final String AVAIABLE_SPACE_VALUE = "AvaiableSpaceValue";
        public static final String USED_SPACE_VALUE = "UsedSpaceValue";
        public static final String FORMAT_VALUE = "FormatValue";

        public static final String VIEW_TYPE_VALUE = "ViewTypeValue";
        public static final String HDR_VALUE = "HDRValue";
        public static final String WIND_CUT_VALUE = "WindCutValue";
        public static final String SHARPNESS_VALUE = "SharpnessValue";
        public static final String INTERVAL_VALUE = "IntervalValue";
        public static final String SWITCH_LENS_VALUE = "SwitchLensValue";
        public static final String SWITCH_LENS_RESULT = "SwitchLensResult";
        public static final String VIDEO_OUT_RESULT = "VideoOutResult";
        public static final String DUAL_RESOLUTION_VALUE = "DualResolutionValue";
        public static final String DUAL_MOVIE_RESOLUTION_VALUE = "DualMovieResolutionValue";
        public static final String QUICK_RECORDING_VALUE = "QuickRecordingValue";

        public static final String ACTION_REQUEST_STATUS = "ActionRequestStatus";
        public static final String FUNCTION_OPERATION_STATUS = "FunctionOperationStatus";
        public static final String ERROR_CODE_VALUE = "ErrorCodeValue";
        public static final String DELETE_FILE_NUMBER = "DeleteFileNum";
        public static final String DELETE_OPERATION_VALUE = "DeleteOptionValue";
        public static final String DELETE_LIST_VALUE = "DeleteListValue";
        public static final String RECORDING_TIME_VALUE = "RecordingTimeValue";

        public static final String CHANGE_STATUS_VALUE = "ChangeStatusValue";
        public static final String STATUS_VALUE = "StatusValue";
        public static final String STREAMING_OPERATION_VALUE = "StreamingOperationValue";
        public static final String OPERATION_VALUE = "OperationValue";
        public static final String FILE_URI = "FileURI";
        public static final String CURRENT_HEADING_DEGREE = "CurrentHeadingDegree";
        public static final String HEADING_DEGREE = "HeadingDegree";


    }

    /**
     * Action names passed to Service.getAction in setAction. The string must equal the action name
     * in the device's service description, or the matching field is left null and doAction will
     * reject that ID.
     */
    public static class ActionName {
        public static final String SET_OPERATION_STATE_ACTION_NAME = "SetOperationState";
        public static final String BROWSE_ACTION_NAME = "Browse";
        public static final String GET_DEVICE_CONFIGURATION_ACTION_NAME = "GetDeviceConfiguration";
        public static final String SET_TOTAL_COPY_ITEMS_ACTION_NAME = "SetTotalCopyItems";
        public static final String GET_SEARCH_CAPABILITIES_ACTION_NAME = "GetSearchCapabilities";
        public static final String GET_SORT_CAPABILITIES_ACTION_NAME = "GetSortCapabilities";
        public static final String IMPORT_RESOURCE_ACTION_NAME = "ImportResource";
        public static final String X_GET_FEATURELIST_ACTION_NAME = "X_GetFeatureList";
        public static final String GET_SYSTEM_UPDATE_ID_ACTION_NAME = "GetSystemUpdateID";
        public static final String GET_IP_ACTION_NAME = "GetIP";
        public static final String GET_INFOMATION_ACTION_NAME = "GetInfomation";
        public static final String SET_RESOLUTION_ACTION_NAME = "SetResolution";
        public static final String SHOT_ACTION_NAME = "Shot";
        public static final String SET_STREAM_QUALITY_ACTION_NAME = "SetStreamQuality";
        /**
         * Holds the same string as SET_STREAM_QUALITY_ACTION_NAME, so setAction looks up both
         * Action fields by one name.
         */
        public static final String SET_MOVIE_STREAM_QUALITY_ACTION_NAME = "SetStreamQuality";
        public static final String SET_EV_ACTION_NAME = "SetEV";
        public static final String SET_ISO_ACTION_NAME = "SetISO";
        public static final String SET_WB_ACTION_NAME = "SetWB";
        public static final String START_SHOT_ACTION_NAME = "StartShot";
        public static final String STOP_SHOT_ACTION_NAME = "StopShot";
        public static final String SET_DIAL_MODE_ACTION_NAME = "SetDialMode";
        public static final String SET_MOVIE_RESOLUTION_ACTION_NAME = "SetMovieResolution";
        public static final String START_RECORD_ACTION_NAME = "StartRecord";
        public static final String STOP_RECORD_ACTION_NAME = "StopRecord";
        public static final String STOP_STREAM_ACTION_NAME = "StopStreaming";

        public static final String X_SET_DUAL_MOVIE_RESOLUTION_ACTION_NAME = "X_SetDualMovieResolution";
        public static final String X_SET_DUAL_RESOLUTION_ACTION_NAME = "X_SetDualResolution";
        public static final String X_SET_BEEP_ACTION_NAME = "X_SetBeep";
        public static final String X_SET_LED_ACTION_NAME = "X_SetLED";
        public static final String X_SET_AUTO_POWER_OFF_ACTION_NAME = "X_SetAutoPowerOff";
        public static final String X_GET_STORAGE_ACTION_NAME = "X_GetStorage";
        public static final String X_SET_FORMAT_ACTION_NAME = "X_SetFormat";
        public static final String X_SET_RESET_ACTION_NAME = "X_SetReset";
        public static final String X_SET_VIEW_TYPE_ACTION_NAME = "X_SetViewType";
        public static final String X_SET_HDR_ACTION_NAME = "X_SetHDR";
        public static final String X_SET_WIND_CUT_ACTION_NAME = "X_SetWindCut";
        public static final String X_SET_SHARPNESS_ACTION_NAME = "X_SetSharpness";
        public static final String X_SET_TIME_LAPSE_ACTION_NAME = "X_SetTimeLapse";
        public static final String X_SET_LOOPING_VIDEO_ACTION_NAME = "X_SetLoopingVideo";
        public static final String X_SET_SWITCH_LENS_ACTION_NAME = "X_SetSwitchLens";
        public static final String X_INTERVAL_SHOT_ACTION_NAME = "X_IntervalShot";
        public static final String X_LOOPING_VIDEO_ACTION_NAME = "X_LoopingVideo";
        public static final String X_SET_VOICE_ACTION_NAME = "X_SetVoice";
        public static final String X_SET_TIMER_ACTION_NAME = "X_SetTimer";
        public static final String X_SET_VIDEO_OUT_ACTION_NAME = "X_SetVideoOut";
        public static final String X_SET_QUICK_RECORDING_ACTION_NAME = "X_SetQuickRecording";
        public static final String X_PAUSE_STREAMING_ACTION_NAME = "X_PauseStreaming";
        public static final String X_DISPATCH_IDLE_MODE_ACTION_NAME = "X_DispatchIDLEMode";
        public static final String X_CONTROLLER_STATUS_ACTION_NAME = "X_ControllerStatus";
        public static final String X_TIMER_OPERATION_ACTION_NAME = "X_TimerlOperation";
        public static final String X_DELETE_FILE_ACTION_NAME = "X_DeleteFile";
        public static final String X_SET_INITIAL_VIEW_ACTION_NAME = "X_SetInitialView";
    }

    /**
     * Event codes sent as Message.what. Each action has a START code, sent before it is posted,
     * and an END code, sent after. Every START is even and its END is START + 1, and the pairs
     * fill 0x0002 to 0x006D without gaps. A new pair needs values outside that range to stay
     * distinct from existing codes.
     */
    public static class ActionStatus {
        public static final int ACTION_STATUS_NONE = 0x0000;
        /**
         * Has no case in actionStatusToString, so if it is ever sent it is logged with an empty
         * name.
         */
        public static final int ACTION_STATUS_READY = 0x0001;
        /**
         * Compared with Action.getStatus().getCode() after every post. When the two are equal,
         * sendEvent forwards this code with obj true before the action's END event. It sits
         * outside the START/END range, so it cannot be confused with any action's START or END
         * code.
         */
        public static final int DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE = 0x01F4;

        public static final int SET_STREAM_QUALITY_ACTION_START = 0x001C;
        public static final int SET_STREAM_QUALITY_ACTION_END = 0x001D;
        public static final int SET_RESOLUTION_ACTION_START = 0x0018;
        public static final int SET_RESOLUTION_ACTION_END = 0x0019;
        public static final int X_GET_FEATURELIST_ACTION_START = 0x0010;
        public static final int X_GET_FEATURELIST_ACTION_END = 0x0011;
        public static final int IMPORT_RESOURCE_ACTION_START = 0x000E;
        public static final int IMPORT_RESOURCE_ACTION_END = 0x000F;
        public static final int GET_SORT_CAPABILITIES_ACTION_START = 0x000C;
        public static final int GET_SORT_CAPABILITIES_ACTION_END = 0x000D;
        public static final int GET_SEARCH_CAPABILITIES_ACTION_START = 0x000A;
        public static final int GET_SEARCH_CAPABILITIES_ACTION_END = 0x000B;
        public static final int SET_TOTAL_COPY_ITEMS_ACTION_START = 0x0008;
        public static final int SET_TOTAL_COPY_ITEMS_ACTION_END = 0x0009;
        public static final int GET_DEVICE_CONFIGURATION_ACTION_START = 0x0004;
        public static final int GET_DEVICE_CONFIGURATION_ACTION_END = 0x0005;
        public static final int BROWSE_ACTION_START = 0x0002;
        public static final int BROWSE_ACTION_END = 0x0003;

        public static final int SET_OPERATION_STATE_ACTION_START = 0x0006;
        public static final int SET_OPERATION_STATE_ACTION_END = 0x0007;
        public static final int GET_SYSTEM_UPDATE_ID_ACTION_START = 0x0012;
        public static final int GET_SYSTEM_UPDATE_ID_ACTION_END = 0x0013;

        public static final int GET_IP_ACTION_START = 0x0014;
        public static final int GET_IP_ACTION_END = 0x0015;
        public static final int GET_INFORMATION_ACTION_START = 0x0016;
        public static final int GET_INFORMATION_ACTION_END = 0x0017;
        public static final int SHOT_ACTION_START = 0x001A;
        public static final int SHOT_ACTION_END = 0x001B;
        public static final int SET_MOVIE_STREAM_QUALITY_ACTION_START = 0x001E;
        public static final int SET_MOVIE_STREAM_QUALITY_ACTION_END = 0x001F;
        public static final int SET_EV_ACTION_START = 0x0020;
        public static final int SET_EV_ACTION_END = 0x0021;
        public static final int SET_ISO_ACTION_START = 0x0022;
        public static final int SET_ISO_ACTION_END = 0x0023;

        public static final int SET_WB_ACTION_START = 0x0024;
        public static final int SET_WB_ACTION_END = 0x0025;
        public static final int START_SHOT_ACTION_START = 0x0026;
        public static final int START_SHOT_ACTION_END = 0x0027;
        public static final int STOP_SHOT_ACTION_START = 0x0028;
        public static final int STOP_SHOT_ACTION_END = 0x0029;
        public static final int SET_DIAL_MODE_ACTION_START = 0x002A;
        public static final int SET_DIAL_MODE_ACTION_END = 0x002B;
        public static final int SET_MOVIE_RESOLUTION_ACTION_START = 0x002C;
        public static final int SET_MOVIE_RESOLUTION_ACTION_END = 0x002D;
        public static final int START_RECORD_ACTION_START = 0x002E;
        public static final int START_RECORD_ACTION_END = 0x002F;
        public static final int STOP_RECORD_ACTION_START = 0x0030;
        public static final int STOP_RECORD_ACTION_END = 0x0031;
        public static final int STOP_STREAM_ACTION_START = 0x0032;
        public static final int STOP_STREAM_ACTION_END = 0x0033;

        public static final int X_SET_DUAL_MOVIE_RESOLUTION_ACTION_START = 0x0034;
        public static final int X_SET_DUAL_MOVIE_RESOLUTION_ACTION_END = 0x0035;
        public static final int X_SET_DUAL_RESOLUTION_ACTION_START = 0x0036;
        public static final int X_SET_DUAL_RESOLUTION_ACTION_END = 0x0037;
        public static final int X_SET_BEEP_ACTION_START = 0x0038;
        public static final int X_SET_BEEP_ACTION_END = 0x0039;
        public static final int X_SET_LED_ACTION_START = 0x003A;
        public static final int X_SET_LED_ACTION_END = 0x003B;
        public static final int X_SET_AUTO_POWER_OFF_ACTION_START = 0x003C;
        public static final int X_SET_AUTO_POWER_OFF_ACTION_END = 0x003D;
        public static final int X_GET_STORAGE_ACTION_START = 0x003E;
        public static final int X_GET_STORAGE_ACTION_END = 0x003F;
        public static final int X_SET_FORMAT_ACTION_START = 0x0040;
        public static final int X_SET_FORMAT_ACTION_END = 0x0041;
        public static final int X_SET_RESET_ACTION_START = 0x0042;
        public static final int X_SET_RESET_ACTION_END = 0x0043;
        public static final int X_SET_VIEW_TYPE_ACTION_START = 0x0044;
        public static final int X_SET_VIEW_TYPE_ACTION_END = 0x0045;
        public static final int X_SET_HDR_ACTION_START = 0x0046;
        public static final int X_SET_HDR_ACTION_END = 0x0047;
        public static final int X_SET_WIND_CUT_ACTION_START = 0x0048;
        public static final int X_SET_WIND_CUT_ACTION_END = 0x0049;
        public static final int X_SET_SHARPNESS_ACTION_START = 0x004A;
        public static final int X_SET_SHARPNESS_ACTION_END = 0x004B;
        public static final int X_SET_TIME_LAPSE_ACTION_START = 0x004C;
        public static final int X_SET_TIME_LAPSE_ACTION_END = 0x004D;
        public static final int X_SET_LOOPING_VIDEO_ACTION_START = 0x004E;
        public static final int X_SET_LOOPING_VIDEO_ACTION_END = 0x004F;
        public static final int X_SET_SWITCH_LENS_ACTION_START = 0x0050;
        public static final int X_SET_SWITCH_LENS_ACTION_END = 0x0051;
        public static final int X_INTERVAL_SHOT_ACTION_START_START = 0x0052;
        public static final int X_INTERVAL_SHOT_ACTION_START_END = 0x0053;
        public static final int X_INTERVAL_SHOT_ACTION_STOP_START = 0x0054;
        public static final int X_INTERVAL_SHOT_ACTION_STOP_END = 0x0055;
        public static final int X_LOOPING_VIDEO_ACTION_START_START = 0x0056;
        public static final int X_LOOPING_VIDEO_ACTION_START_END = 0x0057;
        public static final int X_LOOPING_VIDEO_ACTION_STOP_START = 0x0058;
        public static final int X_LOOPING_VIDEO_ACTION_STOP_END = 0x0059;
        public static final int X_SET_TIMER_ACTION_START = 0x005A;
        public static final int X_SET_TIMER_ACTION_END = 0x005B;
        public static final int X_SET_VOICE_ACTION_START = 0x005C;
        public static final int X_SET_VOICE_ACTION_END = 0x005D;
        public static final int X_SET_VIDEO_OUT_ACTION_START = 0x005E;
        public static final int X_SET_VIDEO_OUT_ACTION_END = 0x005F;
        public static final int X_SET_QUICK_RECORDING_ACTION_START = 0x0060;
        public static final int X_SET_QUICK_RECORDING_ACTION_END = 0x0061;
        public static final int X_PAUSE_STREAMING_ACTION_START = 0x0062;
        public static final int X_PAUSE_STREAMING_ACTION_END = 0x0063;
        public static final int X_DISPATCH_IDLE_MODE_ACTION_START = 0x0064;
        public static final int X_DISPATCH_IDLE_MODE_ACTION_END = 0x0065;
        public static final int X_CONTROLLER_STATUS_ACTION_START = 0x0066;
        public static final int X_CONTROLLER_STATUS_ACTION_END = 0x0067;
        public static final int X_TIMER_OPERATION_ACTION_START = 0x0068;
        public static final int X_TIMER_OPERATION_ACTION_END = 0x0069;
        public static final int X_DELETE_FILE_START = 0x006A;
        public static final int X_DELETE_FILE_END = 0x006B;
        public static final int X_SET_INITIAL_VIEW_ACTION_START = 0x006C;
        public static final int X_SET_INITIAL_VIEW_ACTION_END = 0x006D;
    }

    /**
     * Turns an event code into its constant name for the log line in sendEvent; no control flow
     * depends on the result. For example, 0x0017 yields "GET_INFORMATION_ACTION_END". Unknown
     * codes and ACTION_STATUS_READY return the empty string because no case matches them.
     */
    public String actionStatusToString(int statusCode) {
        String name = "";
        switch (statusCode) {
            case ActionStatus.ACTION_STATUS_NONE:
                name = "ACTION_STATUS_NONE";
                break;

            case ActionStatus.BROWSE_ACTION_START:
                name = "BROWSE_ACTION_START";
                break;
            case ActionStatus.BROWSE_ACTION_END:
                name = "BROWSE_ACTION_END";
                break;

            case ActionStatus.SET_OPERATION_STATE_ACTION_START:
                name = "SET_OPERATION_STATE_ACTION_START";
                break;
            case ActionStatus.SET_OPERATION_STATE_ACTION_END:
                name = "SET_OPERATION_STATE_ACTION_END";
                break;

            case ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_START:
                name = "GET_DEVICE_CONFIGURATION_ACTION_START";
                break;
            case ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_END:
                name = "GET_DEVICE_CONFIGURATION_ACTION_END";
                break;

            case ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_START:
                name = "SET_TOTAL_COPY_ITEMS_ACTION_START";
                break;
            case ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_END:
                name = "SET_TOTAL_COPY_ITEMS_ACTION_END";
                break;

            case ActionStatus.GET_SEARCH_CAPABILITIES_ACTION_START:
                name = "GET_SEARCH_CAPABILITIES_ACTION_START";
                break;
            case ActionStatus.GET_SEARCH_CAPABILITIES_ACTION_END:
                name = "GET_SEARCH_CAPABILITIES_ACTION_END";
                break;

            case ActionStatus.GET_SORT_CAPABILITIES_ACTION_START:
                name = "GET_SORT_CAPABILITIES_ACTION_START";
                break;
            case ActionStatus.GET_SORT_CAPABILITIES_ACTION_END:
                name = "GET_SORT_CAPABILITIES_ACTION_END";
                break;

            case ActionStatus.IMPORT_RESOURCE_ACTION_START:
                name = "IMPORT_RESOURCE_ACTION_START";
                break;
            case ActionStatus.IMPORT_RESOURCE_ACTION_END:
                name = "IMPORT_RESOURCE_ACTION_END";
                break;

            case ActionStatus.X_GET_FEATURELIST_ACTION_START:
                name = "X_GET_FEATURELIST_ACTION_START";
                break;
            case ActionStatus.X_GET_FEATURELIST_ACTION_END:
                name = "X_GET_FEATURELIST_ACTION_END";
                break;

            case ActionStatus.GET_SYSTEM_UPDATE_ID_ACTION_START:
                name = "GET_SYSTEM_UPDATE_ID_ACTION_START";
                break;
            case ActionStatus.GET_SYSTEM_UPDATE_ID_ACTION_END:
                name = "GET_SYSTEM_UPDATE_ID_ACTION_END";
                break;

            case ActionStatus.GET_IP_ACTION_START:
                name = "GET_IP_ACTION_START";
                break;
            case ActionStatus.GET_IP_ACTION_END:
                name = "GET_IP_ACTION_END";
                break;

            case ActionStatus.GET_INFORMATION_ACTION_START:
                name = "GET_INFORMATION_ACTION_START";
                break;
            case ActionStatus.GET_INFORMATION_ACTION_END:
                name = "GET_INFORMATION_ACTION_END";
                break;

            case ActionStatus.SET_RESOLUTION_ACTION_START:
                name = "SET_RESOLUTION_ACTION_START";
                break;
            case ActionStatus.SET_RESOLUTION_ACTION_END:
                name = "SET_RESOLUTION_ACTION_END";
                break;

            case ActionStatus.SHOT_ACTION_START:
                name = "SHOT_ACTION_START";
                break;
            case ActionStatus.SHOT_ACTION_END:
                name = "SHOT_ACTION_END";
                break;

            case ActionStatus.SET_STREAM_QUALITY_ACTION_START:
                name = "SET_STREAM_QUALITY_ACTION_START";
                break;
            case ActionStatus.SET_STREAM_QUALITY_ACTION_END:
                name = "SET_STREAM_QUALITY_ACTION_END";
                break;

            case ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_START:
                name = "SET_MOVIE_STREAM_QUALITY_ACTION_START";
                break;
            case ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_END:
                name = "SET_MOVIE_STREAM_QUALITY_ACTION_END";
                break;

            case ActionStatus.SET_EV_ACTION_START:
                name = "SET_EV_ACTION_START";
                break;
            case ActionStatus.SET_EV_ACTION_END:
                name = "SET_EV_ACTION_END";
                break;

            case ActionStatus.SET_ISO_ACTION_START:
                name = "SET_ISO_ACTION_START";
                break;
            case ActionStatus.SET_ISO_ACTION_END:
                name = "SET_ISO_ACTION_END";
                break;

            case ActionStatus.SET_WB_ACTION_START:
                name = "SET_WB_ACTION_START";
                break;
            case ActionStatus.SET_WB_ACTION_END:
                name = "SET_WB_ACTION_END";
                break;

            case ActionStatus.START_SHOT_ACTION_START:
                name = "START_SHOT_ACTION_START";
                break;
            case ActionStatus.START_SHOT_ACTION_END:
                name = "START_SHOT_ACTION_END";
                break;

            case ActionStatus.STOP_SHOT_ACTION_START:
                name = "STOP_SHOT_ACTION_START";
                break;
            case ActionStatus.STOP_SHOT_ACTION_END:
                name = "STOP_SHOT_ACTION_END";
                break;

            case ActionStatus.SET_DIAL_MODE_ACTION_START:
                name = "SET_DIAL_MODE_ACTION_START";
                break;
            case ActionStatus.SET_DIAL_MODE_ACTION_END:
                name = "SET_DIAL_MODE_ACTION_END";
                break;

            case ActionStatus.SET_MOVIE_RESOLUTION_ACTION_START:
                name = "SET_MOVIE_RESOLUTION_ACTION_START";
                break;
            case ActionStatus.SET_MOVIE_RESOLUTION_ACTION_END:
                name = "SET_MOVIE_RESOLUTION_ACTION_END";
                break;

            case ActionStatus.START_RECORD_ACTION_START:
                name = "START_RECORD_ACTION_START";
                break;
            case ActionStatus.START_RECORD_ACTION_END:
                name = "START_RECORD_ACTION_END";
                break;

            case ActionStatus.STOP_RECORD_ACTION_START:
                name = "STOP_RECORD_ACTION_START";
                break;
            case ActionStatus.STOP_RECORD_ACTION_END:
                name = "STOP_RECORD_ACTION_END";
                break;

            case ActionStatus.STOP_STREAM_ACTION_START:
                name = "STOP_STREAM_ACTION_START";
                break;
            case ActionStatus.STOP_STREAM_ACTION_END:
                name = "STOP_STREAM_ACTION_END";
                break;


            case ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_START:
                name = "X_SET_DUAL_MOVIE_RESOLUTION_ACTION_START";
                break;
            case ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_END:
                name = "X_SET_DUAL_MOVIE_RESOLUTION_ACTION_END";
                break;

            case ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_START:
                name = "X_SET_DUAL_RESOLUTION_ACTION_START";
                break;
            case ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_END:
                name = "X_SET_DUAL_RESOLUTION_ACTION_END";
                break;

            case ActionStatus.X_SET_BEEP_ACTION_START:
                name = "X_SET_BEEP_ACTION_START";
                break;
            case ActionStatus.X_SET_BEEP_ACTION_END:
                name = "X_SET_BEEP_ACTION_END";
                break;

            case ActionStatus.X_SET_LED_ACTION_START:
                name = "X_SET_LED_ACTION_START";
                break;
            case ActionStatus.X_SET_LED_ACTION_END:
                name = "X_SET_LED_ACTION_END";
                break;

            case ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_START:
                name = "X_SET_AUTO_POWER_OFF_ACTION_START";
                break;
            case ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_END:
                name = "X_SET_AUTO_POWER_OFF_ACTION_END";
                break;

            case ActionStatus.X_GET_STORAGE_ACTION_START:
                name = "X_GET_STORAGE_ACTION_START";
                break;
            case ActionStatus.X_GET_STORAGE_ACTION_END:
                name = "X_GET_STORAGE_ACTION_END";
                break;

            case ActionStatus.X_SET_FORMAT_ACTION_START:
                name = "X_SET_FORMAT_ACTION_START";
                break;
            case ActionStatus.X_SET_FORMAT_ACTION_END:
                name = "X_SET_FORMAT_ACTION_END";
                break;

            case ActionStatus.X_SET_RESET_ACTION_START:
                name = "X_SET_RESET_ACTION_START";
                break;
            case ActionStatus.X_SET_RESET_ACTION_END:
                name = "X_SET_RESET_ACTION_END";
                break;

            case ActionStatus.X_SET_VIEW_TYPE_ACTION_START:
                name = "X_SET_VIEW_TYPE_ACTION_START";
                break;
            case ActionStatus.X_SET_VIEW_TYPE_ACTION_END:
                name = "X_SET_VIEW_TYPE_ACTION_END";
                break;

            case ActionStatus.X_SET_HDR_ACTION_START:
                name = "X_SET_HDR_ACTION_START";
                break;
            case ActionStatus.X_SET_HDR_ACTION_END:
                name = "X_SET_HDR_ACTION_END";
                break;

            case ActionStatus.X_SET_WIND_CUT_ACTION_START:
                name = "X_SET_WIND_CUT_ACTION_START";
                break;
            case ActionStatus.X_SET_WIND_CUT_ACTION_END:
                name = "X_SET_WIND_CUT_ACTION_END";
                break;

            case ActionStatus.X_SET_SHARPNESS_ACTION_START:
                name = "X_SET_SHARPNESS_ACTION_START";
                break;
            case ActionStatus.X_SET_SHARPNESS_ACTION_END:
                name = "X_SET_SHARPNESS_ACTION_END";
                break;

            case ActionStatus.X_SET_TIME_LAPSE_ACTION_START:
                name = "X_SET_TIME_LAPSE_ACTION_START";
                break;
            case ActionStatus.X_SET_TIME_LAPSE_ACTION_END:
                name = "X_SET_TIME_LAPSE_ACTION_END";
                break;

            case ActionStatus.X_SET_LOOPING_VIDEO_ACTION_START:
                name = "X_SET_LOOPING_VIDEO_ACTION_START";
                break;
            case ActionStatus.X_SET_LOOPING_VIDEO_ACTION_END:
                name = "X_SET_LOOPING_VIDEO_ACTION_END";
                break;

            case ActionStatus.X_SET_SWITCH_LENS_ACTION_START:
                name = "X_SET_SWITCH_LENS_ACTION_START";
                break;
            case ActionStatus.X_SET_SWITCH_LENS_ACTION_END:
                name = "X_SET_SWITCH_LENS_ACTION_END";
                break;

            case ActionStatus.X_INTERVAL_SHOT_ACTION_START_START:
                name = "X_INTERVAL_SHOT_ACTION_START_START";
                break;
            case ActionStatus.X_INTERVAL_SHOT_ACTION_START_END:
                name = "X_INTERVAL_SHOT_ACTION_START_END";
                break;
            case ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_START:
                name = "X_INTERVAL_SHOT_ACTION_STOP_START";
                break;
            case ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_END:
                name = "X_INTERVAL_SHOT_ACTION_STOP_END";
                break;
            case ActionStatus.X_LOOPING_VIDEO_ACTION_START_START:
                name = "X_LOOPING_VIDEO_ACTION_START_START";
                break;
            case ActionStatus.X_LOOPING_VIDEO_ACTION_START_END:
                name = "X_LOOPING_VIDEO_ACTION_START_END";
                break;
            case ActionStatus.X_LOOPING_VIDEO_ACTION_STOP_START:
                name = "X_LOOPING_VIDEO_ACTION_STOP_START";
                break;
            case ActionStatus.X_LOOPING_VIDEO_ACTION_STOP_END:
                name = "X_LOOPING_VIDEO_ACTION_STOP_END";
                break;

            case ActionStatus.X_SET_TIMER_ACTION_START:
                name = "X_SET_TIMER_ACTION_START";
                break;
            case ActionStatus.X_SET_TIMER_ACTION_END:
                name = "X_SET_TIMER_ACTION_END";
                break;

            case ActionStatus.X_SET_VOICE_ACTION_START:
                name = "X_SET_VOICE_ACTION_START";
                break;
            case ActionStatus.X_SET_VOICE_ACTION_END:
                name = "X_SET_VOICE_ACTION_END";
                break;

            case ActionStatus.X_SET_VIDEO_OUT_ACTION_START:
                name = "X_SET_VIDEO_OUT_ACTION_START";
                break;
            case ActionStatus.X_SET_VIDEO_OUT_ACTION_END:
                name = "X_SET_VIDEO_OUT_ACTION_END";
                break;

            case ActionStatus.X_SET_QUICK_RECORDING_ACTION_START:
                name = "X_SET_QUICK_RECORDING_ACTION_START";
                break;
            case ActionStatus.X_SET_QUICK_RECORDING_ACTION_END:
                name = "X_SET_QUICK_RECORDING_ACTION_END";
                break;

            case ActionStatus.X_PAUSE_STREAMING_ACTION_START:
                name = "X_PAUSE_STREAMING_ACTION_START";
                break;
            case ActionStatus.X_PAUSE_STREAMING_ACTION_END:
                name = "X_PAUSE_STREAMING_ACTION_END";
                break;

            case ActionStatus.X_DISPATCH_IDLE_MODE_ACTION_START:
                name = "X_DISPATCH_IDLE_MODE_ACTION_START";
                break;
            case ActionStatus.X_DISPATCH_IDLE_MODE_ACTION_END:
                name = "X_DISPATCH_IDLE_MODE_ACTION_END";
                break;

            case ActionStatus.X_CONTROLLER_STATUS_ACTION_START:
                name = "X_CONTROLLER_STATUS_ACTION_START";
                break;
            case ActionStatus.X_CONTROLLER_STATUS_ACTION_END:
                name = "X_CONTROLLER_STATUS_ACTION_END";
                break;

            case ActionStatus.X_TIMER_OPERATION_ACTION_START:
                name = "X_TIMER_OPERATION_ACTION_START";
                break;
            case ActionStatus.X_TIMER_OPERATION_ACTION_END:
                name = "X_TIMER_OPERATION_ACTION_END";
                break;


            case ActionStatus.X_DELETE_FILE_START:
                name = "X_DELETE_FILE_START";
                break;
            case ActionStatus.X_DELETE_FILE_END:
                name = "X_DELETE_FILE_END";
                break;

            case ActionStatus.X_SET_INITIAL_VIEW_ACTION_START:
                name = "X_SET_INITIAL_VIEW_ACTION_START";
                break;
            case ActionStatus.X_SET_INITIAL_VIEW_ACTION_END:
                name = "X_SET_INITIAL_VIEW_ACTION_END";
                break;


            case ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE:
                name = "DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE";
                break;

        }
        return name;

    }


    /**
     * Replaces the event receiver; passing null silences every later event. Messages already
     * posted stay queued on the previous handler, and only events sent after this assignment reach
     * the new one.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Puts the code in what and the payload in obj and posts the message with Handler.sendMessage,
     * so the receiver handles it on the handler's looper thread rather than on the caller's
     * thread. The payload is Boolean true for START and network events, the success flag for most
     * END events, and null for the Browse and GetDeviceConfiguration END events.
     */
    public void sendEvent(int eventCode, Object object) {
        Trace.d(TAG, "start sendEvent() name : " + actionStatusToString(eventCode));
        // Without a handler the event is only logged; nothing is kept for later delivery, so
        // events sent before setHandler are lost.
        if (handler != null) {
            Message msg = new Message();
            msg.what = eventCode;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * Resolves every Action field from the first service whose type contains
     * "service:ContentDirectory", then stops searching. A null device, or a device with no such
     * service, leaves all fields as they were, so actions resolved from an earlier device stay in
     * place. It must run before doAction, because doAction rejects IDs whose field is still null.
     */
    public void setAction(Device dev) {
        if (dev != null) {
            ServiceList services = dev.getServiceList();
            for (int j = 0; j < services.size(); j++) {
                Service serv = services.getService(j);

                // The check is a substring test, so a full type string such as
                // "urn:schemas-upnp-org:service:ContentDirectory:1" qualifies whatever version
                // suffix it carries.
                if (serv.getServiceType().contains("service:ContentDirectory")) {
                    SetOperationStateAct = serv.getAction(ActionName.SET_OPERATION_STATE_ACTION_NAME);
                    BrowseAct = serv.getAction(ActionName.BROWSE_ACTION_NAME);
                    GetDeviceConfigurationAct = serv.getAction(ActionName.GET_DEVICE_CONFIGURATION_ACTION_NAME);
                    SetTotalCopyItemsAct = serv.getAction(ActionName.SET_TOTAL_COPY_ITEMS_ACTION_NAME);
                    GetSearchCapabilitiesAct = serv.getAction(ActionName.GET_SEARCH_CAPABILITIES_ACTION_NAME);
                    GetSortCapabilitiesAct = serv.getAction(ActionName.GET_SORT_CAPABILITIES_ACTION_NAME);
                    ImportResourceAct = serv.getAction(ActionName.IMPORT_RESOURCE_ACTION_NAME);
                    X_GetFeatureListAct = serv.getAction(ActionName.X_GET_FEATURELIST_ACTION_NAME);
                    GetSystemUpdateIDAct = serv.getAction(ActionName.GET_SYSTEM_UPDATE_ID_ACTION_NAME);
                    GetIPAct = serv.getAction(ActionName.GET_IP_ACTION_NAME);
                    GetInformationAct = serv.getAction(ActionName.GET_INFOMATION_ACTION_NAME);
                    SetResolutionAct = serv.getAction(ActionName.SET_RESOLUTION_ACTION_NAME);
                    ShotAct = serv.getAction(ActionName.SHOT_ACTION_NAME);
                    SetStreamQualityAct = serv.getAction(ActionName.SET_STREAM_QUALITY_ACTION_NAME);
                    SetMovieStreamQualityAct = serv.getAction(ActionName.SET_MOVIE_STREAM_QUALITY_ACTION_NAME);
                    SetEVAct = serv.getAction(ActionName.SET_EV_ACTION_NAME);
                    SetISOAct = serv.getAction(ActionName.SET_ISO_ACTION_NAME);
                    SetWBAct = serv.getAction(ActionName.SET_WB_ACTION_NAME);
                    StartShotAct = serv.getAction(ActionName.START_SHOT_ACTION_NAME);
                    StopShotAct = serv.getAction(ActionName.STOP_SHOT_ACTION_NAME);
                    SetDialModeAct = serv.getAction(ActionName.SET_DIAL_MODE_ACTION_NAME);
                    SetMovieResolutionAct = serv.getAction(ActionName.SET_MOVIE_RESOLUTION_ACTION_NAME);
                    StartRecordAct = serv.getAction(ActionName.START_RECORD_ACTION_NAME);
                    StopRecordAct = serv.getAction(ActionName.STOP_RECORD_ACTION_NAME);
                    StopStreamAct = serv.getAction(ActionName.STOP_STREAM_ACTION_NAME);

                    X_SetDualMovieResolutionAct = serv.getAction(ActionName.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_NAME);
                    X_SetDualResolutionAct = serv.getAction(ActionName.X_SET_DUAL_RESOLUTION_ACTION_NAME);
                    X_SetBeepAct = serv.getAction(ActionName.X_SET_BEEP_ACTION_NAME);
                    X_SetLEDAct = serv.getAction(ActionName.X_SET_LED_ACTION_NAME);
                    X_SetAutoPowerOffAct = serv.getAction(ActionName.X_SET_AUTO_POWER_OFF_ACTION_NAME);
                    X_GetStorageAct = serv.getAction(ActionName.X_GET_STORAGE_ACTION_NAME);
                    X_SetFormatAct = serv.getAction(ActionName.X_SET_FORMAT_ACTION_NAME);
                    X_SetResetAct = serv.getAction(ActionName.X_SET_RESET_ACTION_NAME);
                    X_SetViewTypeAct = serv.getAction(ActionName.X_SET_VIEW_TYPE_ACTION_NAME);
                    X_SetHDRAct = serv.getAction(ActionName.X_SET_HDR_ACTION_NAME);
                    X_SetWindCutAct = serv.getAction(ActionName.X_SET_WIND_CUT_ACTION_NAME);
                    X_SetSharpnessAct = serv.getAction(ActionName.X_SET_SHARPNESS_ACTION_NAME);
                    X_SetTimeLapseAct = serv.getAction(ActionName.X_SET_TIME_LAPSE_ACTION_NAME);
                    X_SetLoopingVideoAct = serv.getAction(ActionName.X_SET_LOOPING_VIDEO_ACTION_NAME);
                    X_SetSwitchLensAct = serv.getAction(ActionName.X_SET_SWITCH_LENS_ACTION_NAME);
                    X_IntervalShotAct = serv.getAction(ActionName.X_INTERVAL_SHOT_ACTION_NAME);
                    X_LoopingVideoAct = serv.getAction(ActionName.X_LOOPING_VIDEO_ACTION_NAME);
                    X_SetVoiceAct = serv.getAction(ActionName.X_SET_VOICE_ACTION_NAME);
                    X_SetTimerAct = serv.getAction(ActionName.X_SET_TIMER_ACTION_NAME);
                    X_SetVideoOutAct = serv.getAction(ActionName.X_SET_VIDEO_OUT_ACTION_NAME);
                    X_SetQuickRecordingAct = serv.getAction(ActionName.X_SET_QUICK_RECORDING_ACTION_NAME);
                    X_PauseStreamingAct = serv.getAction(ActionName.X_PAUSE_STREAMING_ACTION_NAME);
                    X_DispatchIDLEModeAct = serv.getAction(ActionName.X_DISPATCH_IDLE_MODE_ACTION_NAME);
                    X_ControllerStatusAct = serv.getAction(ActionName.X_CONTROLLER_STATUS_ACTION_NAME);
                    X_TimerOperationAct = serv.getAction(ActionName.X_TIMER_OPERATION_ACTION_NAME);
                    X_DeleteFileAct = serv.getAction(ActionName.X_DELETE_FILE_ACTION_NAME);
                    X_SetInitialViewAct = serv.getAction(ActionName.X_SET_INITIAL_VIEW_ACTION_NAME);

                    // Only the first matching service is used; any later service of the same type
                    // is never examined.
                    break;
                }
            }
        }
    }

    /**
     * Maps an ActionID to the Action field that setAction resolved. It returns null when the ID
     * has no case (NONE_ACTION_ID or any unknown value) or when the field was never found.
     * doAction uses this null as its only guard before queuing.
     */
    public Action getAction(int actionID) {
        Action returnAct = null;
        switch (actionID) {
            case ActionID.SET_OPERATION_STATE_ACTION_ID:
                returnAct = SetOperationStateAct;
                break;
            case ActionID.BROWSE_ACTION_ID:
                returnAct = BrowseAct;
                break;
            case ActionID.GET_DEVICE_CONFIGURATION_ACTION_ID:
                returnAct = GetDeviceConfigurationAct;
                break;
            case ActionID.SET_TOTAL_COPY_ITEMS_ACTION_ID:
                returnAct = SetTotalCopyItemsAct;
                break;
            case ActionID.GET_SEARCH_CAPABILITIES_ACTION_ID:
                returnAct = GetSearchCapabilitiesAct;
                break;
            case ActionID.GET_SORT_CAPABILITIES_ACTION_ID:
                returnAct = GetSortCapabilitiesAct;
                break;
            case ActionID.IMPORT_RESOURCE_ACTION_ID:
                returnAct = ImportResourceAct;
                break;
            case ActionID.X_GET_FEATURELIST_ACTION_ID:
                returnAct = X_GetFeatureListAct;
                break;
            case ActionID.GET_SYSTEM_UPDATE_ID_ACTION_ID:
                returnAct = GetSystemUpdateIDAct;
                break;
            case ActionID.GET_IP_ACTION_ID:
                returnAct = GetIPAct;
                break;
            case ActionID.GET_INFORMATION_ACTION_ID:
                returnAct = GetInformationAct;
                break;
            case ActionID.SET_RESOLUTION_ACTION_ID:
                returnAct = SetResolutionAct;
                break;
            case ActionID.SHOT_ACTION_ID:
                returnAct = ShotAct;
                break;
            case ActionID.SET_STREAM_QUALITY_ACTION_ID:
                returnAct = SetStreamQualityAct;
                break;
            case ActionID.SET_MOVIE_STREAM_QUALITY_ACTION_ID:
                returnAct = SetMovieStreamQualityAct;
                break;
            case ActionID.SET_EV_ACTION_ID:
                returnAct = SetEVAct;
                break;
            case ActionID.SET_ISO_ACTION_ID:
                returnAct = SetISOAct;
                break;
            case ActionID.SET_WB_ACTION_ID:
                returnAct = SetWBAct;
                break;
            case ActionID.START_SHOT_ACTION_ID:
                returnAct = StartShotAct;
                break;
            case ActionID.STOP_SHOT_ACTION_ID:
                returnAct = StopShotAct;
                break;
            case ActionID.SET_DIAL_MODE_ACTION_ID:
                returnAct = SetDialModeAct;
                break;
            case ActionID.SET_MOVIE_RESOLUTION_ACTION_ID:
                returnAct = SetMovieResolutionAct;
                break;
            case ActionID.START_RECORD_ACTION_ID:
                returnAct = StartRecordAct;
                break;
            case ActionID.STOP_RECORD_ACTION_ID:
                returnAct = StopRecordAct;
                break;
            case ActionID.STOP_STREAM_ACTION_ID:
                returnAct = StopStreamAct;
                break;

            case ActionID.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_ID:
                returnAct = X_SetDualMovieResolutionAct;
                break;
            case ActionID.X_SET_DUAL_RESOLUTION_ACTION_ID:
                returnAct = X_SetDualResolutionAct;
                break;
            case ActionID.X_SET_BEEP_ACTION_ID:
                returnAct = X_SetBeepAct;
                break;
            case ActionID.X_SET_LED_ACTION_ID:
                returnAct = X_SetLEDAct;
                break;
            case ActionID.X_SET_AUTO_POWER_OFF_ACTION_ID:
                returnAct = X_SetAutoPowerOffAct;
                break;
            case ActionID.X_GET_STORAGE_ACTION_ID:
                returnAct = X_GetStorageAct;
                break;
            case ActionID.X_SET_FORMAT_ACTION_ID:
                returnAct = X_SetFormatAct;
                break;
            case ActionID.X_SET_RESET_ACTION_ID:
                returnAct = X_SetResetAct;
                break;
            case ActionID.X_SET_VIEW_TYPE_ACTION_ID:
                returnAct = X_SetViewTypeAct;
                break;
            case ActionID.X_SET_HDR_ACTION_ID:
                returnAct = X_SetHDRAct;
                break;
            case ActionID.X_SET_WIND_CUT_ACTION_ID:
                returnAct = X_SetWindCutAct;
                break;
            case ActionID.X_SET_SHARPNESS_ACTION_ID:
                returnAct = X_SetSharpnessAct;
                break;
            case ActionID.X_SET_TIME_LAPSE_ACTION_ID:
                returnAct = X_SetTimeLapseAct;
                break;
            case ActionID.X_SET_LOOPING_VIDEO_ACTION_ID:
                returnAct = X_SetLoopingVideoAct;
                break;
            case ActionID.X_SET_SWITCH_LENS_ACTION_ID:
                returnAct = X_SetSwitchLensAct;
                break;
            // Start and stop return the same Action. The method that requestAction calls writes
            // "Start" or "Stop" into it before posting.
            case ActionID.X_INTERVAL_SHOT_START_ACTION_ID:
                returnAct = X_IntervalShotAct;
                break;
            case ActionID.X_INTERVAL_SHOT_STOP_ACTION_ID:
                returnAct = X_IntervalShotAct;
                break;
            case ActionID.X_LOOPING_VIDEO_START_ACTION_ID:
                returnAct = X_LoopingVideoAct;
                break;

            case ActionID.X_LOOPING_VIDEO_STOP_ACTION_ID:
                returnAct = X_LoopingVideoAct;
                break;

            case ActionID.X_SET_VOICE_ACTION_ID:
                returnAct = X_SetVoiceAct;
                break;

            case ActionID.X_SET_TIMER_ACTION_ID:
                returnAct = X_SetTimerAct;
                break;
            case ActionID.X_SET_VIDEO_OUT_ACTION_ID:
                returnAct = X_SetVideoOutAct;
                break;
            case ActionID.X_SET_QUICK_RECORDING_ACTION_ID:
                returnAct = X_SetQuickRecordingAct;
                break;
            case ActionID.X_PAUSE_STREAMING_ACTION_ID:
                returnAct = X_PauseStreamingAct;
                break;
            case ActionID.X_DISPATCH_IDLE_MODE_ACTION_ID:
                returnAct = X_DispatchIDLEModeAct;
                break;
            case ActionID.X_CONTROLLER_STATUS_ACTION_ID:
                returnAct = X_ControllerStatusAct;
                break;
            case ActionID.X_TIMER_OPERATION_ACTION_ID:
                returnAct = X_TimerOperationAct;
                break;

            case ActionID.X_DELETE_FILE_ACTION_ID:
                returnAct = X_DeleteFileAct;
                break;
            case ActionID.X_SET_INITIAL_VIEW_ACTION_ID:
                returnAct = X_SetInitialViewAct;
                break;
        }

        // The result is null both for an unsupported ID and for an action the device does not
        // offer; callers cannot tell the two cases apart.
        return returnAct;
    }

    /**
     * Entry point for callers. It checks that the action exists and queues it instead of posting
     * it directly. A true result only means the command was queued; the real outcome arrives later
     * as the action's END event. param is stored in the DSCCommand unchanged, and its format is
     * set by the per-action method, such as a plain value for most setters or an underscore-joined
     * triple for controller status.
     */
    public boolean doAction(int action, String param) {
        Trace.d(TAG, "start doAction() action : " + action + " param : " + param);


        boolean isSuccess = false;
        Action act = getAction(action);
        if (act != null) {
            DSCCommand command = new DSCCommand(action, param);
            // Nothing is posted here. The CommandManager later passes this command to onCommand,
            // which calls requestAction with the stored ID and param.
            commandManager.queueCommand(command);
            isSuccess = true;
        }

        Trace.d(TAG, "end doAction() action : " + action + " result : " + isSuccess);
        return isSuccess;
    }

    /**
     * Builds the param string that deleteFile expects: a DIDL-Lite wrapper holding one
     * <URI>/name</URI> per entry, then a space and the entry count. For ["DCIM/a.jpg",
     * "DCIM/b.jpg"] it returns
     * "<DIDL-Lite><URI>/DCIM/a.jpg</URI><URI>/DCIM/b.jpg</URI></DIDL-Lite> 2". The slash is always
     * prepended, so an entry that already starts with one ends up with two.
     */
    public String deleteFileFromMLListtoString(ArrayList<String> mML) {
        String mResult = "";

        if (mML != null) {
            if (mML.size() > 0) {
                String mPrefix = "<DIDL-Lite>";
                String mPostfix = "</DIDL-Lite>";
                String mBodyPrefix = "<URI>/";
                String mBodyPostFix = "</URI>";

                mResult += mPrefix;
                for (int i = 0; i < mML.size(); i++) {
                    mResult += mBodyPrefix + mML.get(i) + mBodyPostFix;
                    Trace.d(TAG, "==> A : Delete File List : No : " + i + " : Value : " + mBodyPrefix + mML.get(i) + mBodyPostFix);
                }
                mResult += mPostfix;
            }
        }

        // The count is appended even for an empty list, which gives " 0". deleteFile splits that
        // into an empty list value and the count "0". A null list returns the empty string with no
        // count at all.
        if (mML != null) {
            mResult += " " + mML.size();
        }

        Trace.d(TAG, "==> A : Total Delete Text : " + mResult);
        return mResult;
    }

    /**
     * Posts an action that takes no arguments and reports it through its START/END event pair.
     */
    private void postPlainAction(Action act, int startEvent, int endEvent) {
        // START goes out before the post, so for one action the receiver sees START, then the
        // network-failure event if there is one, then END, always in that order.
        sendEvent(startEvent, true);
        // postControlAction sends the SOAP request and waits on the calling thread for the reply.
        // Its boolean becomes the success flag carried by END.
        boolean isSuccess = act.postControlAction();
        // The status code is read after every post, whether or not the post succeeded. When it
        // equals DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, an extra event with that code is
        // sent. Every per-action method below repeats the same check with its own Action.
        if (act.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        sendEvent(endEvent, isSuccess);
    }

    // Requestion Action
    private void requestAction(int actionID, String param) {

        // Dispatches one dequeued command to its per-action method, passing param only to methods
        // that use it. IDs without a case fall through to default and do nothing, so no START or
        // END event is ever sent for them.
        switch (actionID) {
            case ActionID.SET_OPERATION_STATE_ACTION_ID:
                setOperationState(param);
                break;
            case ActionID.BROWSE_ACTION_ID:
                browse(param);
                break;
            case ActionID.GET_DEVICE_CONFIGURATION_ACTION_ID:
                getDeviceConfiguration(param);
                break;
            case ActionID.SET_TOTAL_COPY_ITEMS_ACTION_ID:
                setTotalCopyItems(param);
                break;
            case ActionID.GET_SEARCH_CAPABILITIES_ACTION_ID:
                // These five IDs need no arguments and no reply parsing, so they only report
                // START, the network check and END through postPlainAction.
                postPlainAction(GetSearchCapabilitiesAct, ActionStatus.GET_SEARCH_CAPABILITIES_ACTION_START, ActionStatus.GET_SEARCH_CAPABILITIES_ACTION_END);
                break;
            case ActionID.GET_SORT_CAPABILITIES_ACTION_ID:
                postPlainAction(GetSortCapabilitiesAct, ActionStatus.GET_SORT_CAPABILITIES_ACTION_START, ActionStatus.GET_SORT_CAPABILITIES_ACTION_END);
                break;
            case ActionID.X_GET_FEATURELIST_ACTION_ID:
                postPlainAction(X_GetFeatureListAct, ActionStatus.X_GET_FEATURELIST_ACTION_START, ActionStatus.X_GET_FEATURELIST_ACTION_END);
                break;
            case ActionID.GET_SYSTEM_UPDATE_ID_ACTION_ID:
                postPlainAction(GetSystemUpdateIDAct, ActionStatus.GET_SYSTEM_UPDATE_ID_ACTION_START, ActionStatus.GET_SYSTEM_UPDATE_ID_ACTION_END);
                break;
            case ActionID.GET_IP_ACTION_ID:
                postPlainAction(GetIPAct, ActionStatus.GET_IP_ACTION_START, ActionStatus.GET_IP_ACTION_END);
                break;
            case ActionID.GET_INFORMATION_ACTION_ID:
                getInformateionAct(param);
                break;
            case ActionID.SET_RESOLUTION_ACTION_ID:
                setResolutionAct(param);
                break;
            case ActionID.SHOT_ACTION_ID:
                shotAct();
                break;
            case ActionID.SET_STREAM_QUALITY_ACTION_ID:
                setStreamQualityAct(param);
                break;
            case ActionID.SET_MOVIE_STREAM_QUALITY_ACTION_ID:
                setMovieStreamQualityAct(param);
                break;
            case ActionID.SET_EV_ACTION_ID:
                setEVAct(param);
                break;
            case ActionID.SET_ISO_ACTION_ID:
                setISOAct(param);
                break;
            case ActionID.SET_WB_ACTION_ID:
                setWBAct(param);
                break;
            case ActionID.START_SHOT_ACTION_ID:
                startShotAct(param);
                break;
            case ActionID.STOP_SHOT_ACTION_ID:
                stopShotAct(param);
                break;
            case ActionID.SET_DIAL_MODE_ACTION_ID:
                setDialModeAct(param);
                break;
            case ActionID.SET_MOVIE_RESOLUTION_ACTION_ID:
                setMovieResolutionAct(param);
                break;
            case ActionID.START_RECORD_ACTION_ID:
                // startRecord and stopRecord take no argument, so any param queued with these IDs
                // is dropped.
                startRecord();
                break;
            case ActionID.STOP_RECORD_ACTION_ID:
                stopRecord();
                break;
            case ActionID.STOP_STREAM_ACTION_ID:
                stopStreamAct(param);
                break;

            case ActionID.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_ID:
                setDualMovieResolution(param);
                break;
            case ActionID.X_SET_DUAL_RESOLUTION_ACTION_ID:
                setDualResolutionAct(param);
                break;
            case ActionID.X_SET_BEEP_ACTION_ID:
                setBeep(param);
                break;
            case ActionID.X_SET_LED_ACTION_ID:
                setLED(param);
                break;
            case ActionID.X_SET_AUTO_POWER_OFF_ACTION_ID:
                setAutoPowerOff(param);
                break;
            case ActionID.X_GET_STORAGE_ACTION_ID:
                getStorageAct();
                break;
            case ActionID.X_SET_FORMAT_ACTION_ID:
                setFormat();
                break;
            case ActionID.X_SET_RESET_ACTION_ID:
                setReset(param);
                break;
            case ActionID.X_SET_VIEW_TYPE_ACTION_ID:
                setViewType(param);
                break;
            case ActionID.X_SET_HDR_ACTION_ID:
                setHDR(param);
                break;
            case ActionID.X_SET_WIND_CUT_ACTION_ID:
                setWindCut(param);
                break;
            case ActionID.X_SET_SHARPNESS_ACTION_ID:
                setSharpness(param);
                break;
            case ActionID.X_SET_TIME_LAPSE_ACTION_ID:
                setTimeLapse(param);
                break;
            case ActionID.X_SET_LOOPING_VIDEO_ACTION_ID:
                setLoopingVideo(param);
                break;
            case ActionID.X_SET_SWITCH_LENS_ACTION_ID:
                setSwitchLens(param);
                break;
            case ActionID.X_INTERVAL_SHOT_START_ACTION_ID:
                intervalShotStart();
                break;
            case ActionID.X_INTERVAL_SHOT_STOP_ACTION_ID:
                intervalShotStop();
                break;
            case ActionID.X_LOOPING_VIDEO_START_ACTION_ID:
                loopingVideoStart();
                break;

            case ActionID.X_LOOPING_VIDEO_STOP_ACTION_ID:
                loopingVideoStop();
                break;

            case ActionID.X_SET_VOICE_ACTION_ID:
                setVoice(param);
                break;

            case ActionID.X_SET_TIMER_ACTION_ID:
                setTimer(param);
                break;
            case ActionID.X_SET_VIDEO_OUT_ACTION_ID:
                setVideoOut(param);
                break;
            case ActionID.X_SET_QUICK_RECORDING_ACTION_ID:
                setQuickRecording(param);
                break;
            case ActionID.X_PAUSE_STREAMING_ACTION_ID:
                pauseStreaming(param);
                break;
            case ActionID.X_DISPATCH_IDLE_MODE_ACTION_ID:
                dispatchIDLEMode(param);
                break;
            case ActionID.X_CONTROLLER_STATUS_ACTION_ID:
                controllerStatus(param);
                break;
            case ActionID.X_TIMER_OPERATION_ACTION_ID:
                timerOperation(param);
                break;

            case ActionID.X_DELETE_FILE_ACTION_ID:
                deleteFile(param);
                break;
            case ActionID.X_SET_INITIAL_VIEW_ACTION_ID:
                setInitialView(param);
                break;
            default:
                break;
        }

    }


    /**
     * Sends the GPSINFO argument and, on success, rebuilds most of the camera model from the reply
     * through resetCameraInfo, then marks the camera connected. The order matters.
     * getStreamingMode is read after resetCameraInfo so that it reflects this reply's
     * StreamingMode. Only then is the recording URL picked, from the URL list that the same parse
     * has just refreshed.
     */
    public void getInformateionAct(String GPSINFO) {
        GetInformationAct.setArgumentValue("GPSINFO", GPSINFO);

        sendEvent(DeviceController.ActionStatus.GET_INFORMATION_ACTION_START, true);
        // The returned flag is the only success signal; setConnected(true) and all parsing depend
        // on it, so a failed post leaves the connection flag untouched.
        boolean isSuccess = GetInformationAct.postControlAction();
        if (GetInformationAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);

        }
        if (isSuccess) {
            resetCameraInfo(GetInformationAct.getActionNode());

            setConnected(true);

            // Only the "Recording" mode switches to the recording URL. In any other mode the
            // current URL stays as the StreamUrl branch of resetCameraInfo chose it, based on
            // stream quality.
            if (getStreamingMode().equals("Recording")) {
                setCurrentLiveStreamURL(true);
            }
        }

        sendEvent(DeviceController.ActionStatus.GET_INFORMATION_ACTION_END, isSuccess);

    }

    /**
     * Posts the shared-name X_TimerlOperation action with the caller's string as OperationValue.
     * Nothing from the reply is stored; the caller learns the result only from the END flag.
     */
    public void timerOperation(String TimerOperationValue) {
        X_TimerOperationAct.setArgumentValue("OperationValue", TimerOperationValue);

        sendEvent(DeviceController.ActionStatus.X_TIMER_OPERATION_ACTION_START, true);
        boolean isSuccess = X_TimerOperationAct.postControlAction();
        if (X_TimerOperationAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        sendEvent(DeviceController.ActionStatus.X_TIMER_OPERATION_ACTION_END, isSuccess);

    }

    /**
     * Expects the string built by deleteFileFromMLListtoString: the text before the first space is
     * the DIDL-Lite list and the text after it is the count. "<DIDL-Lite>…</DIDL-Lite> 2" splits
     * into the list and "2". Because of split(" "), a URI containing a space moves the boundary. A
     * param with no space at all throws ArrayIndexOutOfBoundsException after START has been sent.
     */
    public void deleteFile(String param) {

        sendEvent(DeviceController.ActionStatus.X_DELETE_FILE_START, true);

        // For the empty-list string " 0", split gives ["", "0"], so an empty DeleteListValue is
        // sent with a count of "0".
        String mDeleteListValue = param.split(" ")[0];
        String mDeleteFileNum = param.split(" ")[1];
        Trace.d(TAG, "==> A : Deleted File List Size : " + mDeleteFileNum);
        Trace.d(TAG, "==> A : Deleted File List Arg : " + mDeleteListValue);

        // DeleteOptionValue is fixed to "Select" on every call; callers can vary only the list and
        // the count.
        X_DeleteFileAct.setArgumentValue("DeleteOptionValue", "Select");
        X_DeleteFileAct.setArgumentValue("DeleteFileNum", mDeleteFileNum);
        X_DeleteFileAct.setArgumentValue("DeleteListValue", mDeleteListValue);


        boolean isSuccess = X_DeleteFileAct.postControlAction();
        if (X_DeleteFileAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }

        // No model value changes after a delete. File counts change only through later replies
        // that carry FileCount, such as shot, stop-record or GetInfomation replies.
        if (isSuccess) {
            Trace.d(TAG, "==> A : Successfully Deleted Files");
        }


        sendEvent(DeviceController.ActionStatus.X_DELETE_FILE_END, isSuccess);


    }


    /**
     * Sends a file URI and a heading degree split from one "uri_degree" string. On success it
     * stores the CurrentHeadingDegree that the camera returns. Unlike most methods it checks its
     * Action for null itself, and it still sends END with false when the action is missing.
     */
    public void setInitialView(String param) {
        sendEvent(ActionStatus.X_SET_INITIAL_VIEW_ACTION_START, true);

        // The URI is the text before the first underscore and the degree is the text between the
        // first and second underscores. "/a.jpg_90" gives "/a.jpg" and "90", while "/a_b.jpg_90"
        // gives "/a" and "b.jpg". A string without an underscore throws after START has gone out.
        String mFileURI = param.split("_")[0];
        String mHeadingDegree = param.split("_")[1];

        Trace.d(TAG, "==> A : X_SET_INITIAL_VIEW_ACTION_ID : Param is : param : " + param);
        Trace.d(TAG, "==> A : X_SET_INITIAL_VIEW_ACTION_ID : Params are : mFileURI : " + mFileURI + " mHeadingDegree : " + mHeadingDegree);


        boolean isSuccess = false;

        // Only reachable with a null action if the method is called directly, since doAction
        // already refuses this ID when the field is null.
        if (X_SetInitialViewAct != null) {
            Trace.d(TAG, "==> A : X_SET_INITIAL_VIEW_ACTION_ID : Action is Available ...");
            X_SetInitialViewAct.setArgumentValue("FileURI", mFileURI);
            X_SetInitialViewAct.setArgumentValue("HeadingDegree", mHeadingDegree);

            isSuccess = X_SetInitialViewAct.postControlAction();
            if (X_SetInitialViewAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
                Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

                sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
            }
            if (isSuccess) {
                Trace.d(TAG, "==> A : X_SET_INITIAL_VIEW_ACTION_ID : Action Successfully Performed ...");
                // Stores the heading from the camera's output argument rather than the value that
                // was sent, so the model follows whatever the camera reports back.
                setCurrentHeadingDegree(X_SetInitialViewAct.getArgumentValue(ActionNode.CURRENT_HEADING_DEGREE));

            }
        }

        sendEvent(ActionStatus.X_SET_INITIAL_VIEW_ACTION_END, isSuccess);
    }

    /**
     * Splits "status_streaming_change" on underscores, posts the three parts as arguments, and on
     * success copies four output arguments plus two of its own inputs into the model. "A_B_C"
     * gives StatusValue "A", StreamingOperationValue "B" and ChangeStatusValue "C". With fewer
     * than three parts the split throws before START, so no event at all is raised.
     */
    public void controllerStatus(String ControllerStatusValue) {

        String mStatusVal = ControllerStatusValue.split("_")[0];
        String mStreamingOperationValue = ControllerStatusValue.split("_")[1];
        String mChangeStatusValue = ControllerStatusValue.split("_")[2];

        Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_ID : Param is : param : " + ControllerStatusValue);
        Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_ID : Params are : mStatusVal : " + mStatusVal + " mStreamingOperationValue : " + mStreamingOperationValue + " mChangeStatusValue : " + mChangeStatusValue);

        X_ControllerStatusAct.setArgumentValue("StatusValue", mStatusVal);
        X_ControllerStatusAct.setArgumentValue("StreamingOperationValue", mStreamingOperationValue);
        X_ControllerStatusAct.setArgumentValue("ChangeStatusValue", mChangeStatusValue);

        sendEvent(DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_START, true);
        boolean isSuccess = X_ControllerStatusAct.postControlAction();
        if (X_ControllerStatusAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {

            // These four values come from output arguments and are stored as returned, empty
            // strings included.
            setActionRequestStatus(X_ControllerStatusAct.getArgumentValue(ActionNode.ACTION_REQUEST_STATUS));
            setFunctionOperationStatus(X_ControllerStatusAct.getArgumentValue(ActionNode.FUNCTION_OPERATION_STATUS));
            setDialModeValue(X_ControllerStatusAct.getArgumentValue(ActionNode.DIAL_MODE_VALUE));
            setErrorCodeValue(X_ControllerStatusAct.getArgumentValue(ActionNode.ERROR_CODE_VALUE));
            // The sleep status and change status are taken from what was sent, not from the reply.
            // They are recorded only after the camera has accepted the request.
            setSleepStatusValue(mStatusVal);
            setChangeStatusValue(mChangeStatusValue);
        }

        sendEvent(DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_END, isSuccess);

    }

    /**
     * Posts the given DialModeValue through X_DispatchIDLEMode. Unlike setDialModeAct it neither
     * stores the mode nor parses the reply, so the model's dial mode is left unchanged.
     */
    public void dispatchIDLEMode(String DialModeValue) {
        X_DispatchIDLEModeAct.setArgumentValue("DialModeValue", DialModeValue);

        sendEvent(DeviceController.ActionStatus.X_DISPATCH_IDLE_MODE_ACTION_START, true);
        boolean isSuccess = X_DispatchIDLEModeAct.postControlAction();
        if (X_DispatchIDLEModeAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }

        sendEvent(DeviceController.ActionStatus.X_DISPATCH_IDLE_MODE_ACTION_END, isSuccess);

    }

    /**
     * Sends RESOLUTION and, on success, reads AVAILSHOTS, ResolutionRatio and RatioChangeStatus by
     * walking the reply body rather than through getArgumentValue. The walk goes from the body, to
     * each response element, to each child of that element, matching the children by name.
     */
    public void setResolutionAct(String resolution) {
        SetResolutionAct.setArgumentValue("RESOLUTION", resolution);

        sendEvent(DeviceController.ActionStatus.SET_RESOLUTION_ACTION_START, true);
        boolean isSuccess = SetResolutionAct.postControlAction();
        if (SetResolutionAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            Node actNode = SetResolutionAct.getActionNode();

            // Relies on the action node carrying ActionData as user data. The ControlResponse of
            // the last post is read from that ActionData.
            ActionData actData = (ActionData) actNode.getUserData();
            ControlResponse res = actData.getControlResponse();

            // getBodyNode returns the SOAP Body. Its children are the response elements, and the
            // output arguments sit one level below them, which is why two nested loops are needed.
            Node rootNode = res.getBodyNode();

            for (int i = 0; i < rootNode.getNNodes(); i++) {
                Node cnode = rootNode.getNode(i);
                for (int j = 0; j < cnode.getNNodes(); j++) {
                    Node ccnode = cnode.getNode(j);
                    if (ccnode.getName().equals(ActionNode.AVAILSHOTS)) {
                        // An empty AVAILSHOTS keeps the previous count. Both ratio values are
                        // stored even when they are empty.
                        if (!ccnode.getValue().equals("")) {
                            setAvailShots(ccnode.getValue());
                        }
                    } else if (ccnode.getName().equals(ActionNode.RESOLUTION_RATIO)) {
                        setRatioValue(ccnode.getValue());
                    } else if (ccnode.getName().equals(ActionNode.RATIO_CHANGE_STATUS)) {
                        setRatioChangeStatus(ccnode.getValue());
                    }
                }
            }
        }

        sendEvent(DeviceController.ActionStatus.SET_RESOLUTION_ACTION_END, isSuccess);

    }

    /**
     * Takes a single shot and, on success, stores the AF shot result, the new file URL, the
     * remaining shot count, the remaining record time and the file count from the reply.
     */
    public void shotAct() {
        sendEvent(DeviceController.ActionStatus.SHOT_ACTION_START, true);

        // Cleared before posting, so a failed shot, or a reply without AFSHOTRESULT, leaves an
        // empty result instead of the previous shot's value.
        setAFShotResult("");

        boolean isSuccess = ShotAct.postControlAction();
        if (ShotAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");


        if (isSuccess) {

            Node actNode = ShotAct.getActionNode();

            ActionData actData = (ActionData) actNode.getUserData();
            ControlResponse res = actData.getControlResponse();

            Node rootNode = res.getBodyNode();
            for (int i = 0; i < rootNode.getNNodes(); i++) {
                Node cnode = rootNode.getNode(i);
                for (int j = 0; j < cnode.getNNodes(); j++) {
                    Node ccnode = cnode.getNode(j);
                    if (ccnode.getName().equals(ActionNode.AF_SHOT_RESULT)) {
                        setAFShotResult(ccnode.getValue());
                        // The AFSHOTRESULT value is stored twice, once as the AF result and once
                        // as the file URL.
                        setFileURL(ccnode.getValue());

                    } else if (ccnode.getName().equals(ActionNode.AVAILSHOTS)) {
                        if (!ccnode.getValue().equals("")) {
                            setAvailShots(ccnode.getValue());
                        }

                    } else if (ccnode.getName().equals(ActionNode.REMAIN_REC_TIME)) {
                        setRemainRecTimeValue(ccnode.getValue());
                    }
                }
            }

            // FileCount is read through getArgumentValue rather than the body walk above; an empty
            // value keeps the previous count.
            if (!ShotAct.getArgumentValue(ActionNode.FILE_COUNT).equals("")) {
                setFileCount(ShotAct.getArgumentValue(ActionNode.FILE_COUNT));
            }
        }

        sendEvent(DeviceController.ActionStatus.SHOT_ACTION_END, isSuccess);


    }

    /**
     * Sets the live stream quality. On success it stores the quality and picks the non-recording
     * stream URL for it from the existing URL list. For "Middle", the item named QualityMiddelUrl
     * becomes the current URL, as chosen by setCurrentLiveStreamURL.
     */
    public void setStreamQualityAct(String quality) {
        SetStreamQualityAct.setArgumentValue("Quality", quality);

        sendEvent(DeviceController.ActionStatus.SET_STREAM_QUALITY_ACTION_START, true);
        boolean isSuccess = SetStreamQualityAct.postControlAction();
        if (SetStreamQualityAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            // The stored quality is read back from the action's Quality argument after the call
            // rather than taken from the method parameter.
            setCurrentStreamQuality(SetStreamQualityAct.getArgumentValue("Quality"));
            setCurrentLiveStreamURL(false);
        }
        sendEvent(DeviceController.ActionStatus.SET_STREAM_QUALITY_ACTION_END, isSuccess);

    }

    /**
     * Sends the same Quality argument as setStreamQualityAct. Afterwards it always selects the
     * recording URL (QualityRecUrl), whatever quality value was sent.
     */
    public void setMovieStreamQualityAct(String quality) {
        SetMovieStreamQualityAct.setArgumentValue("Quality", quality);

        sendEvent(DeviceController.ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_START, true);
        boolean isSuccess = SetMovieStreamQualityAct.postControlAction();
        if (SetMovieStreamQualityAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setCurrentStreamQuality(SetMovieStreamQualityAct.getArgumentValue("Quality"));
            // true makes setCurrentLiveStreamURL ignore the quality and look only for the
            // recording URL item.
            setCurrentLiveStreamURL(true);
        }

        sendEvent(DeviceController.ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_END, isSuccess);

    }

    /**
     * Chooses which stream URL item becomes current. It uses QualityRecUrl when recording;
     * otherwise it uses the current quality, where "Low" and "Middle" pick their own items and any
     * other value, including "High" or an unknown string, picks QualityHighUrl. The first item
     * with that name wins, and with no match the current URL is left unchanged.
     */
    public void setCurrentLiveStreamURL(boolean isRecording) {
        String TAG_NAME = null;
        if (isRecording) {
            TAG_NAME = ActionNode.QUALITY_REC_URL;
        } else {
            if (getCurrentStreamQuality().equals("Low")) {
                TAG_NAME = ActionNode.QUALITY_LOW_URL;
            } else if (getCurrentStreamQuality().equals("Middle")) {
                TAG_NAME = ActionNode.QUALITY_MIDDEL_URL;
            } else {
                TAG_NAME = ActionNode.QUALITY_HIGH_URL;
            }
        }
        // The list is filled only by the StreamUrl branch of resetCameraInfo. Before a
        // GetInfomation or SetDialMode reply has been parsed it holds nothing, and the loop finds
        // nothing.
        for (int i = 0; i < getStreamUrlMenuItems().size(); i++) {
            DSCMenuItem menuItem = getStreamUrlMenuItems().get(i);
            if (menuItem.getName().equals(TAG_NAME)) {
                setCurrentStreamUrl(menuItem.getValue());
                break;
            }
        }


        Trace.d(TAG, "==> Current Stream URL : " + getCurrentStreamUrl());
    }

    /**
     * Posts EVValue and, on success, stores the value read back from the action's EVValue
     * argument. The EV list and its default are refreshed only by resetCameraInfo.
     */
    public void setEVAct(String EV) {
        SetEVAct.setArgumentValue("EVValue", EV);

        sendEvent(DeviceController.ActionStatus.SET_EV_ACTION_START, true);
        boolean isSuccess = SetEVAct.postControlAction();
        if (SetEVAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setEVValue(SetEVAct.getArgumentValue("EVValue"));
        }

        sendEvent(DeviceController.ActionStatus.SET_EV_ACTION_END, isSuccess);
    }

    /**
     * Posts ISOValue and, on success, stores the value read back from the ISOValue argument, the
     * same way setEVAct handles EV.
     */
    public void setISOAct(String ISO) {
        SetISOAct.setArgumentValue("ISOValue", ISO);

        sendEvent(DeviceController.ActionStatus.SET_ISO_ACTION_START, true);
        boolean isSuccess = SetISOAct.postControlAction();
        if (SetISOAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setISOValue(SetISOAct.getArgumentValue("ISOValue"));
        }

        sendEvent(DeviceController.ActionStatus.SET_ISO_ACTION_END, isSuccess);

    }

    /**
     * Posts WBValue and, on success, stores the value read back from the WBValue argument. The WB
     * menu list is not touched here.
     */
    public void setWBAct(String WB) {
        SetWBAct.setArgumentValue("WBValue", WB);

        sendEvent(DeviceController.ActionStatus.SET_WB_ACTION_START, true);
        boolean isSuccess = SetWBAct.postControlAction();
        if (SetWBAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setWBValue(SetWBAct.getArgumentValue("WBValue"));
        }

        sendEvent(DeviceController.ActionStatus.SET_WB_ACTION_END, isSuccess);


    }

    /**
     * Starts continuous shooting. DriveValue is always "Continuous" and param is ignored. No model
     * value changes; only START and END are reported.
     */
    public void startShotAct(String param) {
        StartShotAct.setArgumentValue("DriveValue", "Continuous");

        sendEvent(DeviceController.ActionStatus.START_SHOT_ACTION_START, true);

        boolean isSuccess = StartShotAct.postControlAction();
        if (StartShotAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }

        sendEvent(DeviceController.ActionStatus.START_SHOT_ACTION_END, isSuccess);
    }

    /**
     * Stops the continuous burst with the same fixed DriveValue. param is ignored and no reply
     * values are stored, so shot and file counts refresh only on a later call that reads them.
     */
    public void stopShotAct(String param) {
        StopShotAct.setArgumentValue("DriveValue", "Continuous");

        sendEvent(DeviceController.ActionStatus.STOP_SHOT_ACTION_START, true);
        boolean isSuccess = StopShotAct.postControlAction();
        if (StopShotAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");

        sendEvent(DeviceController.ActionStatus.STOP_SHOT_ACTION_END, isSuccess);

    }

    /**
     * Changes the dial mode. On success it stores the requested mode, then reparses the reply with
     * resetCameraInfo, which updates whatever GETINFORMATIONRESULT settings that reply contains.
     */
    public void setDialModeAct(String DialModeValue) {
        SetDialModeAct.setArgumentValue("DialModeValue", DialModeValue);

        sendEvent(DeviceController.ActionStatus.SET_DIAL_MODE_ACTION_START, true);
        boolean isSuccess = SetDialModeAct.postControlAction();
        if (SetDialModeAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setDialModeValue(DialModeValue);

            // Runs after setDialModeValue, so a DialModeValue Default inside the reply overrides
            // the requested mode.
            resetCameraInfo(SetDialModeAct.getActionNode());
        }

        sendEvent(DeviceController.ActionStatus.SET_DIAL_MODE_ACTION_END, isSuccess);

    }

    /**
     * Sets the movie resolution. On success it stores the requested value and the RemainRecTime,
     * MovieResolutionRatio and RatioChangeStatus output arguments, even if those come back empty.
     */
    public void setMovieResolutionAct(String MovieResolutionValue) {
        SetMovieResolutionAct.setArgumentValue("MovieResolutionValue", MovieResolutionValue);

        sendEvent(DeviceController.ActionStatus.SET_MOVIE_RESOLUTION_ACTION_START, true);
        boolean isSuccess = SetMovieResolutionAct.postControlAction();
        if (SetMovieResolutionAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setRemainRecTimeValue(SetMovieResolutionAct.getArgumentValue("RemainRecTime"));
            setMovieResolutionRatio(SetMovieResolutionAct.getArgumentValue("MovieResolutionRatio"));
            setMovieResolutionValue(MovieResolutionValue);
            setRatioChangeStatus(SetMovieResolutionAct.getArgumentValue("RatioChangeStatus"));
        }
        sendEvent(DeviceController.ActionStatus.SET_MOVIE_RESOLUTION_ACTION_END, isSuccess);
    }

    /**
     * Starts recording and stores only RemainRecTime from the reply. The stream URL is not
     * switched here; setMovieStreamQualityAct and getInformateionAct are the methods that select
     * the recording URL.
     */
    public void startRecord() {
        sendEvent(DeviceController.ActionStatus.START_RECORD_ACTION_START, true);
        boolean isSuccess = StartRecordAct.postControlAction();
        if (StartRecordAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setRemainRecTimeValue(StartRecordAct.getArgumentValue("RemainRecTime"));
        }
        sendEvent(DeviceController.ActionStatus.START_RECORD_ACTION_END, isSuccess);
    }

    /**
     * Stops recording. On success it refreshes the remaining time, shot count, recorded duration,
     * last file URL and file count, reparses the looping-video times from the body, and switches
     * back to the non-recording stream URL for the current quality.
     */
    public void stopRecord() {
        sendEvent(DeviceController.ActionStatus.STOP_RECORD_ACTION_START, true);
        boolean isSuccess = StopRecordAct.postControlAction();
        if (StopRecordAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");

        if (isSuccess) {
            setRemainRecTimeValue(StopRecordAct.getArgumentValue(ActionNode.REMAIN_REC_TIME));
            // Empty AVAILSHOTS, StopRecTime and FileCount keep their old values. RemainRecTime and
            // FileURL are stored even when they are empty.
            if (!StopRecordAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(StopRecordAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }
            if (!StopRecordAct.getArgumentValue(ActionNode.STOP_REC_TIME).equals("")) {
                setMovieRecordTime(StopRecordAct.getArgumentValue(ActionNode.STOP_REC_TIME));
            }
            setFileURL(StopRecordAct.getArgumentValue(ActionNode.FILE_URL));

            if (!StopRecordAct.getArgumentValue(ActionNode.FILE_COUNT).equals("")) {
                setFileCount(StopRecordAct.getArgumentValue(ActionNode.FILE_COUNT));
            }
            // The RecordTimeResult block is nested below the top-level output arguments, so it is
            // read by walking the action node rather than through getArgumentValue.
            setLoopingRecordTime(StopRecordAct.getActionNode());
            // false picks the URL for the current quality, leaving the recording URL chosen
            // earlier by setMovieStreamQualityAct or getInformateionAct.
            setCurrentLiveStreamURL(false);
        }

        sendEvent(DeviceController.ActionStatus.STOP_RECORD_ACTION_END, isSuccess);

    }

    /**
     * Walks the body, then each response element, then RecordTimeResult, then RecordingTimeValue,
     * and applies its Supports, Default and Disable children to the looping-video lists and value.
     * Supports replaces its list only when it has children, while Disable clears and refills its
     * list whenever the node is present. A reply without these nodes leaves earlier values intact.
     */
    private void setLoopingRecordTime(Node actNode) {
        ActionData actData = (ActionData) actNode.getUserData();
        ControlResponse res = actData.getControlResponse();

        Node rootNode = res.getBodyNode();


        for (int i = 0; i < rootNode.getNNodes(); i++) {
            Node cnode = rootNode.getNode(i);
            for (int j = 0; j < cnode.getNNodes(); j++) {
                Node ccnode = cnode.getNode(j);
                if (ccnode.getName().equals(ActionNode.RECORD_TIME_RESULT)) {
                    for (int k = 0; k < ccnode.getNNodes(); k++) {
                        Node getNode = ccnode.getNode(k);
                        if (getNode.getName().equals(ActionNode.RECORDING_TIME_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                // Each Supports child's text is added in order, so the menu shows
                                // the choices in the order the camera listed them.
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getRecordingTimeValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getRecordingTimeValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // Default is ignored when it is "NA" or empty. A minute value
                                    // is converted to seconds: "10min" becomes "10" and then 600.
                                    // A value without MIN stores -1 seconds.
                                    if (!cgetNode.getValue().equals("NA") && !cgetNode.getValue().equals("")) {
                                        setRecordingTimeValue(cgetNode.getValue());

                                        if (cgetNode.getValue().toUpperCase(Locale.ENGLISH).contains("MIN")) {
                                            String mTem = cgetNode.getValue().replaceAll("min", "");
                                            int mTime = Integer.parseInt(mTem) * 60;
                                            Trace.d(TAG, "==> A : Set Looping Video Time : mTime : " + mTime);

                                            setRecordingTimeValueSec(mTime);
                                        } else {
                                            setRecordingTimeValueSec(-1);
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DISABLE)) {
                                    // The disabled list is cleared even when Disable has no
                                    // children, so an empty Disable node removes every earlier
                                    // entry.
                                    getRecordingTimeValueDisableItems().clear();
                                    for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                        Node cCGetNode = cgetNode.getNode(m);
                                        getRecordingTimeValueDisableItems().add(cCGetNode.getValue());
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Sends BeepValue and, on success, stores the caller's flag, not a value read from the reply.
     * The LED, auto power off, view type, HDR, wind cut, sharpness, timer, voice and quick
     * recording setters below follow the same pattern with their own argument names.
     */
    public void setBeep(String flag) {
        X_SetBeepAct.setArgumentValue("BeepValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_BEEP_ACTION_START, true);
        boolean isSuccess = X_SetBeepAct.postControlAction();
        if (X_SetBeepAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setBeepValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_BEEP_ACTION_END, isSuccess);

    }

    /**
     * Posts LEDValue and stores the flag as sent once the post succeeds.
     */
    public void setLED(String flag) {
        X_SetLEDAct.setArgumentValue("LEDValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_LED_ACTION_START, true);
        boolean isSuccess = X_SetLEDAct.postControlAction();
        if (X_SetLEDAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setLEDValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_LED_ACTION_END, isSuccess);

    }

    /**
     * The string is passed through unchanged as AutoPowerOffValue and stored as sent; no
     * conversion to a number happens here.
     */
    public void setAutoPowerOff(String second) {
        X_SetAutoPowerOffAct.setArgumentValue("AutoPowerOffValue", second);

        sendEvent(DeviceController.ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_START, true);
        boolean isSuccess = X_SetAutoPowerOffAct.postControlAction();
        if (X_SetAutoPowerOffAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setAutoPowerOffValue(second);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_END, isSuccess);

    }

    /**
     * Reads the storage figures. On success it stores the TotalSpaceValue, AvaiableSpaceValue and
     * UsedSpaceValue output arguments as strings, exactly as returned and even when empty.
     */
    public void getStorageAct() {

        sendEvent(DeviceController.ActionStatus.X_GET_STORAGE_ACTION_START, true);

        boolean isSuccess = X_GetStorageAct.postControlAction();
        if (X_GetStorageAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {

            setTotalSpaceValue(X_GetStorageAct.getArgumentValue("TotalSpaceValue"));
            setAvailableSpaceValue(X_GetStorageAct.getArgumentValue("AvaiableSpaceValue"));
            setUsedSpaceValue(X_GetStorageAct.getArgumentValue("UsedSpaceValue"));
        }

        sendEvent(DeviceController.ActionStatus.X_GET_STORAGE_ACTION_END, isSuccess);
    }


    /**
     * Posts X_SetFormat with FormatValue always "Yes". On success it refreshes the shot count,
     * remaining time, card status and file count, and reparses the looping-video times from the
     * same reply.
     */
    public void setFormat() {
        X_SetFormatAct.setArgumentValue("FormatValue", "Yes");

        sendEvent(DeviceController.ActionStatus.X_SET_FORMAT_ACTION_START, true);
        boolean isSuccess = X_SetFormatAct.postControlAction();
        if (X_SetFormatAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");


        if (isSuccess) {
            // Unlike the other callers of setAvailShots, this one stores AVAILSHOTS even when it
            // is empty.
            setAvailShots(X_SetFormatAct.getArgumentValue(ActionNode.AVAILSHOTS));
            setRemainRecTimeValue(X_SetFormatAct.getArgumentValue(ActionNode.REMAIN_REC_TIME));
            setCardStatusValue(X_SetFormatAct.getArgumentValue(ActionNode.CARD_STATUS_VALUE));
            if (!X_SetFormatAct.getArgumentValue(ActionNode.FILE_COUNT).equals("")) {
                setFileCount(X_SetFormatAct.getArgumentValue(ActionNode.FILE_COUNT));
            }

            // The same RecordTimeResult walk as in stopRecord, since this reply can carry that
            // block too; without it the looping-video values stay as they were.
            setLoopingRecordTime(X_SetFormatAct.getActionNode());
        }

        sendEvent(DeviceController.ActionStatus.X_SET_FORMAT_ACTION_END, isSuccess);

    }

    /**
     * Posts ResetValue and stores nothing from the reply. The model is refreshed only by later
     * calls that parse a reply.
     */
    public void setReset(String flag) {
        X_SetResetAct.setArgumentValue("ResetValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_RESET_ACTION_START, true);
        boolean isSuccess = X_SetResetAct.postControlAction();
        if (X_SetResetAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_RESET_ACTION_END, isSuccess);

    }

    /**
     * Stores the flag as the current view type. Within this class, setViewType is the only place
     * that sets that value.
     */
    public void setViewType(String flag) {
        X_SetViewTypeAct.setArgumentValue("ViewTypeValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_VIEW_TYPE_ACTION_START, true);
        boolean isSuccess = X_SetViewTypeAct.postControlAction();
        if (X_SetViewTypeAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setViewTypeValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_VIEW_TYPE_ACTION_END, isSuccess);
    }

    /**
     * Posts HDRValue and stores the flag as sent once the post succeeds; the HDR choice list is
     * refreshed only by resetCameraInfo.
     */
    public void setHDR(String flag) {

        X_SetHDRAct.setArgumentValue("HDRValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_HDR_ACTION_START, true);
        boolean isSuccess = X_SetHDRAct.postControlAction();
        if (X_SetHDRAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setHDRValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_HDR_ACTION_END, isSuccess);

    }

    /**
     * Posts WindCutValue and stores the flag as sent on success.
     */
    public void setWindCut(String flag) {
        X_SetWindCutAct.setArgumentValue("WindCutValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_WIND_CUT_ACTION_START, true);
        boolean isSuccess = X_SetWindCutAct.postControlAction();
        if (X_SetWindCutAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setWindCutValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_WIND_CUT_ACTION_END, isSuccess);

    }

    /**
     * Posts SharpnessValue and stores the flag as sent on success.
     */
    public void setSharpness(String flag) {
        X_SetSharpnessAct.setArgumentValue("SharpnessValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_SHARPNESS_ACTION_START, true);
        boolean isSuccess = X_SetSharpnessAct.postControlAction();
        if (X_SetSharpnessAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setSharpnessValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_SHARPNESS_ACTION_END, isSuccess);

    }

    /**
     * Sends the value under the argument name IntervalValue and stores it with setIntervalValue on
     * success.
     */
    public void setTimeLapse(String flag) {
        X_SetTimeLapseAct.setArgumentValue("IntervalValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_TIME_LAPSE_ACTION_START, true);
        boolean isSuccess = X_SetTimeLapseAct.postControlAction();
        if (X_SetTimeLapseAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setIntervalValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_TIME_LAPSE_ACTION_END, isSuccess);

    }

    /**
     * Posts RecordTimeValue. On success it stores the value and its length in seconds by the same
     * rule as the reply parser.
     */
    public void setLoopingVideo(String flag) {
        X_SetLoopingVideoAct.setArgumentValue("RecordTimeValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_LOOPING_VIDEO_ACTION_START, true);
        boolean isSuccess = X_SetLoopingVideoAct.postControlAction();
        if (X_SetLoopingVideoAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setRecordingTimeValue(flag);

            // "5min" becomes "5" and then 300 seconds. A value without MIN stores -1.
            if (flag.toUpperCase(Locale.ENGLISH).contains("MIN")) {
                String mTem = flag.replaceAll("min", "");
                int mTime = Integer.parseInt(mTem) * 60;
                Trace.d(TAG, "==> A : Set Looping Video Time : mTime : " + mTime);

                setRecordingTimeValueSec(mTime);
            } else {
                setRecordingTimeValueSec(-1);
            }

        }

        sendEvent(DeviceController.ActionStatus.X_SET_LOOPING_VIDEO_ACTION_END, isSuccess);

    }

    /**
     * Posts SwitchLensValue. On success it stores the flag and RatioChangeStatus, then rebuilds
     * the resolution, streaming and recording-time settings from the SwitchLensResult block
     * through switchLensDataUpdate.
     */
    public void setSwitchLens(String flag) {
        X_SetSwitchLensAct.setArgumentValue("SwitchLensValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_SWITCH_LENS_ACTION_START, true);
        boolean isSuccess = X_SetSwitchLensAct.postControlAction();
        if (X_SetSwitchLensAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setSwitchLensValue(flag);
            // RatioChangeStatus is read as a top-level argument here; switchLensDataUpdate does
            // not look for it.
            setRatioChangeStatus(X_SetSwitchLensAct.getArgumentValue("RatioChangeStatus"));

            // Must run after the post, because it reads the ControlResponse that this post left on
            // the action node.
            switchLensDataUpdate(X_SetSwitchLensAct.getActionNode());

        }

        sendEvent(DeviceController.ActionStatus.X_SET_SWITCH_LENS_ACTION_END, isSuccess);

    }

    /**
     * Starts interval shooting by posting the shared X_IntervalShot action with OperationValue
     * "Start". The argument is written before every post because the same Action object also
     * carries "Stop" from intervalShotStop.
     */
    public void intervalShotStart() {
        X_IntervalShotAct.setArgumentValue("OperationValue", "Start");

        sendEvent(DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_START_START, true);
        boolean isSuccess = X_IntervalShotAct.postControlAction();
        if (X_IntervalShotAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {

            setRemainRecTimeValue(X_IntervalShotAct.getArgumentValue("RemainRecTime"));
            if (!X_IntervalShotAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(X_IntervalShotAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }

            if (!X_IntervalShotAct.getArgumentValue(ActionNode.FILE_COUNT).equals("")) {
                setFileCount(X_IntervalShotAct.getArgumentValue(ActionNode.FILE_COUNT));
            }

        }

        sendEvent(DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_START_END, isSuccess);

    }

    /**
     * Stops interval shooting by sending "Stop" on the shared action. On success it refreshes the
     * remaining time and the shot and file counts, switches to the non-recording stream URL, and
     * stores the returned FileURL, even when it is empty.
     */
    public void intervalShotStop() {
        X_IntervalShotAct.setArgumentValue("OperationValue", "Stop");

        sendEvent(DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_START, true);
        boolean isSuccess = X_IntervalShotAct.postControlAction();
        if (X_IntervalShotAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");

        if (isSuccess) {
            setRemainRecTimeValue(X_IntervalShotAct.getArgumentValue("RemainRecTime"));

            if (!X_IntervalShotAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(X_IntervalShotAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }

            if (!X_IntervalShotAct.getArgumentValue(ActionNode.FILE_COUNT).equals("")) {
                setFileCount(X_IntervalShotAct.getArgumentValue(ActionNode.FILE_COUNT));
            }
            // The URL switch does not depend on the reply; it only re-picks from the existing list
            // using the current quality.
            setCurrentLiveStreamURL(false);
            setFileURL(X_IntervalShotAct.getArgumentValue(ActionNode.FILE_URL));

        }

        sendEvent(DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_END, isSuccess);

    }


    /**
     * Posts the shared X_LoopingVideo action with OperationValue "Start". It always stores
     * RemainRecTime, and stores AVAILSHOTS only when it is non-empty.
     */
    public void loopingVideoStart() {
        X_LoopingVideoAct.setArgumentValue("OperationValue", "Start");

        sendEvent(DeviceController.ActionStatus.X_LOOPING_VIDEO_ACTION_START_START, true);
        boolean isSuccess = X_LoopingVideoAct.postControlAction();
        if (X_LoopingVideoAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setRemainRecTimeValue(X_LoopingVideoAct.getArgumentValue("RemainRecTime"));

            if (!X_LoopingVideoAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(X_LoopingVideoAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }
        }

        sendEvent(DeviceController.ActionStatus.X_LOOPING_VIDEO_ACTION_START_END, isSuccess);

    }


    /**
     * Same as loopingVideoStart but sends "Stop". Unlike intervalShotStop, it updates no file URL,
     * file count or stream URL.
     */
    public void loopingVideoStop() {
        X_LoopingVideoAct.setArgumentValue("OperationValue", "Stop");

        sendEvent(DeviceController.ActionStatus.X_LOOPING_VIDEO_ACTION_STOP_START, true);
        boolean isSuccess = X_LoopingVideoAct.postControlAction();
        if (X_LoopingVideoAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        Trace.d(TAG, "==> A : Camera DataBase Will Be change ...");

        if (isSuccess) {
            setRemainRecTimeValue(X_LoopingVideoAct.getArgumentValue("RemainRecTime"));

            if (!X_LoopingVideoAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(X_LoopingVideoAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }
        }

        sendEvent(DeviceController.ActionStatus.X_LOOPING_VIDEO_ACTION_STOP_END, isSuccess);

    }

    /**
     * Sends the dual resolution under the argument name RESOLUTION, like setResolutionAct, but
     * reads the results through getArgumentValue. It stores AVAILSHOTS when non-empty and
     * ResolutionRatio and RatioChangeStatus always. The dual resolution value itself is not stored
     * here.
     */
    public void setDualResolutionAct(String flag) {
        X_SetDualResolutionAct.setArgumentValue("RESOLUTION", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_START, true);
        boolean isSuccess = X_SetDualResolutionAct.postControlAction();
        if (X_SetDualResolutionAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            if (!X_SetDualResolutionAct.getArgumentValue(ActionNode.AVAILSHOTS).equals("")) {
                setAvailShots(X_SetDualResolutionAct.getArgumentValue(ActionNode.AVAILSHOTS));
            }
            setRatioValue(X_SetDualResolutionAct.getArgumentValue(ActionNode.RESOLUTION_RATIO));
            setRatioChangeStatus(X_SetDualResolutionAct.getArgumentValue(ActionNode.RATIO_CHANGE_STATUS));
        }

        sendEvent(DeviceController.ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_END, isSuccess);

    }

    /**
     * Mirrors setMovieResolutionAct for the dual value. It stores the requested value with
     * setDualMovieResolutionValue, plus the three reply arguments, even when they are empty.
     */
    public void setDualMovieResolution(String flag) {
        X_SetDualMovieResolutionAct.setArgumentValue("MovieResolutionValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_START, true);
        boolean isSuccess = X_SetDualMovieResolutionAct.postControlAction();
        if (X_SetDualMovieResolutionAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setRemainRecTimeValue(X_SetDualMovieResolutionAct.getArgumentValue("RemainRecTime"));
            setMovieResolutionRatio(X_SetDualMovieResolutionAct.getArgumentValue("MovieResolutionRatio"));
            setDualMovieResolutionValue(flag);
            setRatioChangeStatus(X_SetDualMovieResolutionAct.getArgumentValue("RatioChangeStatus"));
        }

        sendEvent(DeviceController.ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_END, isSuccess);

    }

    /**
     * Posts TimerValue and stores the flag as sent on success.
     */
    public void setTimer(String flag) {
        X_SetTimerAct.setArgumentValue("TimerValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_TIMER_ACTION_START, true);
        boolean isSuccess = X_SetTimerAct.postControlAction();
        if (X_SetTimerAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setTimerValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_TIMER_ACTION_END, isSuccess);

    }

    /**
     * Posts VoiceValue and stores the flag as sent on success.
     */
    public void setVoice(String flag) {
        X_SetVoiceAct.setArgumentValue("VoiceValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_VOICE_ACTION_START, true);
        boolean isSuccess = X_SetVoiceAct.postControlAction();
        if (X_SetVoiceAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setVoiceValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_VOICE_ACTION_END, isSuccess);

    }


    /**
     * Stores the flag, then applies the VideoOutResult block through videoOutDataUpdate, which can
     * replace the movie and dual-movie resolution lists and their defaults.
     */
    public void setVideoOut(String flag) {
        X_SetVideoOutAct.setArgumentValue("VideoOutValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_VIDEO_OUT_ACTION_START, true);
        boolean isSuccess = X_SetVideoOutAct.postControlAction();
        if (X_SetVideoOutAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setVideoOutValue(flag);
            // Reads the ControlResponse left by this post, so it must stay after
            // postControlAction.
            videoOutDataUpdate(X_SetVideoOutAct.getActionNode());
        }

        sendEvent(DeviceController.ActionStatus.X_SET_VIDEO_OUT_ACTION_END, isSuccess);
    }

    /**
     * Posts QuickRecordingValue and stores the flag as sent on success.
     */
    public void setQuickRecording(String flag) {
        X_SetQuickRecordingAct.setArgumentValue("QuickRecordingValue", flag);

        sendEvent(DeviceController.ActionStatus.X_SET_QUICK_RECORDING_ACTION_START, true);
        boolean isSuccess = X_SetQuickRecordingAct.postControlAction();
        if (X_SetQuickRecordingAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            setQuickRecordingValue(flag);
        }

        sendEvent(DeviceController.ActionStatus.X_SET_QUICK_RECORDING_ACTION_END, isSuccess);

    }

    /**
     * Posts Browse without setting any argument here; param is unused. The reply is not parsed,
     * and success is only logged.
     */
    public void browse(String param) {

        sendEvent(DeviceController.ActionStatus.BROWSE_ACTION_START, true);
        boolean isSuccess = BrowseAct.postControlAction();
        if (BrowseAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            Trace.d(TAG, "Browse Action success.");
        }

        // END carries null rather than the success flag, so a receiver cannot read the outcome
        // from msg.obj for this action.
        sendEvent(DeviceController.ActionStatus.BROWSE_ACTION_END, null);

    }

    /**
     * Reads the TranferOption output argument and turns it into resize mode: "0" gives true, and
     * any other value, including an empty one, gives false. param is unused.
     */
    public void getDeviceConfiguration(String param) {
        sendEvent(DeviceController.ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_START, true);
        boolean isSuccess = GetDeviceConfigurationAct.postControlAction();
        if (GetDeviceConfigurationAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {
            // The argument name is looked up exactly as spelled here; if the reply lacks it, the
            // empty value leads to resize mode false.
            if (GetDeviceConfigurationAct.getArgumentValue("TranferOption").equals("0")) {
                setResizeMode(true);
            } else {
                setResizeMode(false);
            }
        }

        // As with Browse, END carries null, so the result is visible only through the resize-mode
        // state in the model.
        sendEvent(DeviceController.ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_END, null);

    }

    /**
     * Sends param as StateEvent. On success it stores ChargingStatus only when the reply gives a
     * value other than empty or "NA" (compared case-insensitively), so a missing status keeps the
     * previous one.
     */
    public void setOperationState(String param) {
        SetOperationStateAct.setArgumentValue("StateEvent", param);

        sendEvent(DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_START, true);
        boolean isSuccess = SetOperationStateAct.postControlAction();
        if (SetOperationStateAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        if (isSuccess) {

            if (!SetOperationStateAct.getArgumentValue(ActionNode.CHARGING_STATUS).equals("") && !SetOperationStateAct.getArgumentValue(ActionNode.CHARGING_STATUS).equalsIgnoreCase("NA")) {
                setChargingStatus(SetOperationStateAct.getArgumentValue(ActionNode.CHARGING_STATUS));
            }
        }

        sendEvent(DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_END, isSuccess);

    }

    /**
     * Posts StopStreaming with param as the Quality argument. Nothing in the model changes,
     * including the current stream URL.
     */
    public void stopStreamAct(String param) {
        StopStreamAct.setArgumentValue("Quality", param);

        sendEvent(DeviceController.ActionStatus.STOP_STREAM_ACTION_START, true);
        boolean isSuccess = StopStreamAct.postControlAction();
        if (StopStreamAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        sendEvent(DeviceController.ActionStatus.STOP_STREAM_ACTION_END, isSuccess);

    }

    /**
     * Posts X_PauseStreaming with param as Quality and reports only success; the model is
     * unchanged.
     */
    public void pauseStreaming(String param) {
        X_PauseStreamingAct.setArgumentValue("Quality", param);

        sendEvent(DeviceController.ActionStatus.X_PAUSE_STREAMING_ACTION_START, true);
        boolean isSuccess = X_PauseStreamingAct.postControlAction();
        if (X_PauseStreamingAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }
        sendEvent(DeviceController.ActionStatus.X_PAUSE_STREAMING_ACTION_END, isSuccess);

    }

    /**
     * Sends the total as TotalNumber and reports only success; nothing is stored.
     */
    public void setTotalCopyItems(String total) {
        SetTotalCopyItemsAct.setArgumentValue("TotalNumber", total);

        sendEvent(DeviceController.ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_START, true);
        boolean isSuccess = SetTotalCopyItemsAct.postControlAction();
        if (SetTotalCopyItemsAct.getStatus().getCode() == ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE) {
            Trace.d(TAG, "==> A : Network is Unreachable.. Socket/Unreach exception occur .. ML / RVF should be stop.");

            sendEvent(ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE, true);
        }

        sendEvent(DeviceController.ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_END, isSuccess);

    }


    /**
     * Walks the body, then each response element, then VideoOutResult, and rebuilds the movie and
     * dual-movie resolution lists and defaults. It also stores a RatioChangeStatus found at the
     * argument level. A Supports node with children replaces its list, while one without children
     * leaves the old list.
     */
    private void videoOutDataUpdate(Node actNode) {
        ActionData actData = (ActionData) actNode.getUserData();
        ControlResponse res = actData.getControlResponse();

        Node rootNode = res.getBodyNode();


        for (int i = 0; i < rootNode.getNNodes(); i++) {
            Node cnode = rootNode.getNode(i);
            for (int j = 0; j < cnode.getNNodes(); j++) {
                Node ccnode = cnode.getNode(j);
                if (ccnode.getName().equals(ActionNode.VIDEO_OUT_RESULT)) {
                    for (int k = 0; k < ccnode.getNNodes(); k++) {
                        Node getNode = ccnode.getNode(k);
                        if (getNode.getName().equals(ActionNode.MOVIE_RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        // The list is cleared before refilling, so entries from
                                        // the previous resolution set never mix with the new ones.
                                        getMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);

                                            // Empty children are skipped before their names are
                                            // checked. An S child appends a new entry, and a Ratio
                                            // child sets the ratio of the last appended entry. For
                                            // S "1920x1080", Ratio "16:9", S "3840x1920", the list
                                            // gets two entries, and only the first has a ratio.
                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());

                                                    getMovieResolutionMenuItems().add(movieResolution);
                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    // Attaches the ratio to the last entry, so the reply
                                                    // has to list an S before its Ratio; a Ratio
                                                    // arriving while the list is empty would index -1
                                                    // and throw.
                                                    getMovieResolutionMenuItems().get(getMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // Default is stored as given, with no check against the list
                                    // that was just built.
                                    setMovieResolutionValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.DUAL_MOVIE_RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        // The dual-movie list follows exactly the same
                                        // S-then-Ratio rule as the movie list above.
                                        getDualMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());

                                                    getDualMovieResolutionMenuItems().add(movieResolution);
                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    getDualMovieResolutionMenuItems().get(getDualMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setDualMovieResolutionValue(cgetNode.getValue());
                                }
                            }

                        }
                    }

                } else if (ccnode.getName().equals(ActionNode.RATIO_CHANGE_STATUS)) {
                    // RatioChangeStatus at this level sits beside VideoOutResult, not inside it.
                    setRatioChangeStatus(ccnode.getValue());
                }
            }
        }

    }

    /**
     * Applies the SwitchLensResult block of an X_SetSwitchLens reply: photo and dual resolution
     * lists with their defaults, movie and dual-movie lists, streaming ratio, stream quality,
     * per-quality streaming sizes, shot count, remaining time and looping-video times. It repeats
     * the matching branches of resetCameraInfo with two differences: stream quality is cleared
     * only when its node has children, and AVAILSHOTS and REMAIN_REC_TIME skip "NA" as well as
     * empty values.
     */
    private void switchLensDataUpdate(Node actNode) {
        ActionData actData = (ActionData) actNode.getUserData();
        ControlResponse res = actData.getControlResponse();

        Node rootNode = res.getBodyNode();


        for (int i = 0; i < rootNode.getNNodes(); i++) {
            Node cnode = rootNode.getNode(i);
            for (int j = 0; j < cnode.getNNodes(); j++) {
                Node ccnode = cnode.getNode(j);
                if (ccnode.getName().equals(ActionNode.SWITCH_LENS_RESULT)) {
                    for (int k = 0; k < ccnode.getNNodes(); k++) {
                        Node getNode = ccnode.getNode(k);
                        if (getNode.getName().equals(ActionNode.RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    // The photo list is replaced only when Supports has children;
                                    // an empty Supports keeps the previous sizes.
                                    if (cgetNode.getNNodes() > 0) {
                                        getResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                DSCResolution dscResolution = new DSCResolution();

                                                // Each S value has the form "WIDTHxHEIGHT":
                                                // "1920x1080" splits into 1920 and 1080. A value
                                                // without an x, or with non-digits, makes parseInt
                                                // throw, which stops the rest of the walk.
                                                String[] values = cCGetNode.getValue().split("x");
                                                int w = Integer.parseInt(values[0]);
                                                int h = Integer.parseInt(values[1]);
                                                dscResolution.setWidth(w);
                                                dscResolution.setHeight(h);

                                                getResolutionMenuItems().add(dscResolution);

                                            } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                getResolutionMenuItems().get(getResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // A numeric Default is taken directly as the list index.
                                    // Otherwise it is compared with each entry formatted as
                                    // "%dx%d". With entries 1920x1080 and 3840x1920 and Default
                                    // "3840x1920", the index becomes "1" and the ratio comes from
                                    // entry 1. With no match, neither value changes.
                                    if (Utils.isNumeric(cgetNode.getValue())) {
                                        setDefaultResolutionIndex(cgetNode.getValue());
                                    } else {
                                        // Matching uses the list as it stands when Default is
                                        // reached, so the result depends on Supports appearing
                                        // earlier in the same node. The loop has no break, so if
                                        // two entries format alike, the later one wins.
                                        for (int m = 0; m < getResolutionMenuItems().size(); m++) {
                                            DSCResolution dscResolution = getResolutionMenuItems().get(m);
                                            String title = String.format(Locale.ENGLISH, "%dx%d", dscResolution.getWidth(), dscResolution.getHeight());
                                            if (cgetNode.getValue().equals(title)) {
                                                setDefaultResolutionIndex(String.valueOf(m));
                                                setRatioValue(getResolutionMenuItems().get(m).getRatio());

                                            }
                                        }
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.DUAL_RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getDualResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);

                                            if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                DSCResolution dscResolution = new DSCResolution();
                                                String[] values = cCGetNode.getValue().split("x");
                                                dscResolution.setWidth(Integer.parseInt(values[0]));
                                                dscResolution.setHeight(Integer.parseInt(values[1]));

                                                getDualResolutionMenuItems().add(dscResolution);
                                            } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                getDualResolutionMenuItems().get(getDualResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // Same rule as the photo default, but the dual index and dual
                                    // ratio are stored instead.
                                    if (Utils.isNumeric(cgetNode.getValue())) {
                                        setDefaultDualResolutionIndex(cgetNode.getValue());
                                    } else {
                                        for (int m = 0; m < getDualResolutionMenuItems().size(); m++) {
                                            DSCResolution dscResolution = getDualResolutionMenuItems().get(m);
                                            String title = String.format(Locale.ENGLISH, "%dx%d", dscResolution.getWidth(), dscResolution.getHeight());
                                            if (cgetNode.getValue().equals(title)) {
                                                setDefaultDualResolutionIndex(String.valueOf(m));
                                                setDualResolutionRatioValue(getDualResolutionMenuItems().get(m).getRatio());
                                            }
                                        }
                                    }
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.MOVIE_RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);

                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());

                                                    getMovieResolutionMenuItems().add(movieResolution);

                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    getMovieResolutionMenuItems().get(getMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setMovieResolutionValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.DUAL_MOVIE_RESOLUTION_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getDualMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());

                                                    getDualMovieResolutionMenuItems().add(movieResolution);
                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    getDualMovieResolutionMenuItems().get(getDualMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setDualMovieResolutionValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.STREAMING_RATIO)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        // Streaming ratio choices are copied verbatim from the
                                        // Supports children in order, and Default becomes the
                                        // current streaming ratio.
                                        getStreamingRatioValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getStreamingRatioValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setStreamingRatioValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.STREAM_QUALITY)) {
                            // Only a node with children clears the quality list. Each Quality
                            // child's children are added as quality names, and Default becomes the
                            // current quality without re-picking the stream URL.
                            if (getNode.getNNodes() > 0) {
                                getStreamQualityMenuItems().clear();
                                for (int l = 0; l < getNode.getNNodes(); l++) {
                                    Node cgetNode = getNode.getNode(l);
                                    if (cgetNode.getName().equals(ActionSubNode.QUALITY)) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node ccGetNode = cgetNode.getNode(m);
                                            getStreamQualityMenuItems().add(ccGetNode.getValue());
                                        }
                                    } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                        setCurrentStreamQuality(cgetNode.getValue());
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.STREAMING_INFO)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                // Each of High, Middle and Low lists up to three "WxH" sizes by
                                // position. Child 0 goes to the Dual setter, child 1 to the 1_1
                                // setter and child 2 to the 16_9 setter. Extra children are still
                                // parsed, and can throw, but their sizes are discarded.
                                if (cgetNode.getName().equals(ActionSubNode.HIGH)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualHighResolution(dscResolution);
                                            } else if (m == 1) {
                                                setHighResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setHighResolution16_9(dscResolution);
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.MIDDLE)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualMiddleResolution(dscResolution);
                                            } else if (m == 1) {
                                                setMiddleResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setMiddleResolution16_9(dscResolution);
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.LOW)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualLowResolution(dscResolution);
                                            } else if (m == 1) {
                                                setLowResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setLowResolution16_9(dscResolution);
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // Default is one "WxH" size that is classified by shape and
                                    // stored only in the High slots. Width equal to twice the
                                    // height (3840x1920) goes to the dual slot, equal sides
                                    // (1920x1920) to 1_1, and anything else (1920x1080) to 16_9.
                                    DSCResolution dscResolution = new DSCResolution();
                                    String[] values = cgetNode.getValue().split("x");
                                    dscResolution.setWidth(Integer.parseInt(values[0]));
                                    dscResolution.setHeight(Integer.parseInt(values[1]));

                                    // Exact integer comparison, so a size like 3841x1920 is
                                    // neither dual nor square and falls to the 16_9 slot.
                                    if (dscResolution.getWidth() == (dscResolution.getHeight() * 2)) {
                                        setDualHighResolution(dscResolution);
                                    } else if (dscResolution.getWidth() == dscResolution.getHeight()) {
                                        setHighResolution1_1(dscResolution);
                                    } else {
                                        setHighResolution16_9(dscResolution);
                                    }

                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.AVAILSHOTS)) {
                            // "NA" and empty values keep the previous shot count.
                            if (!getNode.getValue().equals("") && !getNode.getValue().equals("NA")) {
                                setAvailShots(getNode.getValue());
                            }

                        } else if (getNode.getName().equals(ActionNode.REMAIN_REC_TIME)) {
                            if (!getNode.getValue().equals("") && !getNode.getValue().equals("NA")) {
                                setRemainRecTimeValue(getNode.getValue());
                            }
                        } else if (getNode.getName().equals(ActionNode.RECORDING_TIME_VALUE)) {
                            // Same Supports, Default and Disable handling as setLoopingRecordTime,
                            // including the minute-to-second conversion of Default.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getRecordingTimeValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getRecordingTimeValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    if (!cgetNode.getValue().equals("NA") && !cgetNode.getValue().equals("")) {
                                        setRecordingTimeValue(cgetNode.getValue());
                                        if (cgetNode.getValue().toUpperCase(Locale.ENGLISH).contains("MIN")) {
                                            String mTem = cgetNode.getValue().replaceAll("min", "");
                                            int mTime = Integer.parseInt(mTem) * 60;
                                            Trace.d(TAG, "==> A : Set Looping Video Time : mTime : " + mTime);

                                            setRecordingTimeValueSec(mTime);
                                        } else {
                                            setRecordingTimeValueSec(-1);
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DISABLE)) {
                                    getRecordingTimeValueDisableItems().clear();
                                    for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                        Node cCGetNode = cgetNode.getNode(m);
                                        getRecordingTimeValueDisableItems().add(cCGetNode.getValue());
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Main reply parser, used for GetInfomation and SetDialMode replies. It walks the body, then
     * each response element, then that element's children, and handles three kinds.
     * GETINFORMATIONRESULT children each update one area of the model; StreamUrl rebuilds the URL
     * list and picks the current URLs; RatioChangeStatus is stored directly. Unknown element names
     * are ignored, and settings missing from the reply keep their previous values, so a partial
     * reply updates only what it contains.
     */
    public void resetCameraInfo(Node actNode) {
        ActionData actData = (ActionData) actNode.getUserData();
        ControlResponse res = actData.getControlResponse();

        Node rootNode = res.getBodyNode();
        // Node.print writes the whole body out; parsing does not depend on it.
        rootNode.print();
        for (int i = 0; i < rootNode.getNNodes(); i++) {
            Node cnode = rootNode.getNode(i);
            for (int j = 0; j < cnode.getNNodes(); j++) {
                Node ccnode = cnode.getNode(j);
                // Only the children of this container are examined here; deeper nesting is handled
                // by each branch below.
                if (ccnode.getName().equals(ActionNode.GET_INFORMATION_RESULT)) {
                    for (int k = 0; k < ccnode.getNNodes(); k++) {
                        Node getNode = ccnode.getNode(k);

                        if (getNode.getName().equals(ActionNode.VERSION)) {
                            String versionInfo = getNode.getValue();

                            // A version containing underscores is split into at most three parts:
                            // "P_123_rest" stores prefix "P" and version "123", and the rest is
                            // dropped. Without an underscore, the whole string becomes the version
                            // and the prefix keeps its earlier value.
                            if (versionInfo.contains("_")) {
                                setVersionPrefix(versionInfo.split("_", 3)[0]);
                                setVersion(versionInfo.split("_", 3)[1]);
                            } else {
                                setVersion(versionInfo);
                            }
                        } else if (getNode.getName().equals(ActionNode.FW_VERSION)) {
                            setFWVersion(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.DEVICE_NAME)) {
                            setDeviceName(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.FILE_COUNT)) {
                            setFileCount(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.OPERATION_STATUS)) {
                            setOperationStatus(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.CAL_DATA)) {
                            // CalData is always cleared and then refilled from its children's
                            // values in order, even when there are none.
                            getCalData().clear();
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                getCalData().add(getNode.getNode(l).getValue());
                            }
                        } else if (getNode.getName().equals(ActionNode.OPAI_DATA)) {
                            // Within OpaiData, LSC replaces the LSC list only when it has
                            // children, and UniqueNum is stored directly as a string.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionNode.LSC)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getLSCData().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            getLSCData().add(cgetNode.getNode(m).getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionNode.UNIQUE_NUM)) {
                                    setUniqueNum(cgetNode.getValue());
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.DIAL_MODE_VALUE)) {
                            // Dial mode choices are replaced only when Supports has children;
                            // Default sets the current dial mode.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getDialModeMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getDialModeMenuItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setDialModeValue(cgetNode.getValue());
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.RESOLUTION_VALUE)) {
                            // Same S-then-Ratio list building and Default resolution as
                            // switchLensDataUpdate. The default index can therefore be matched
                            // only against sizes already read from this node or kept from an
                            // earlier reply.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                DSCResolution dscResolution = new DSCResolution();

                                                String[] values = cCGetNode.getValue().split("x");
                                                int w = Integer.parseInt(values[0]);
                                                int h = Integer.parseInt(values[1]);
                                                dscResolution.setWidth(w);
                                                dscResolution.setHeight(h);

                                                getResolutionMenuItems().add(dscResolution);

                                            } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                getResolutionMenuItems().get(getResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // A numeric Default is stored as an index without checking it
                                    // against the list size.
                                    if (Utils.isNumeric(cgetNode.getValue())) {
                                        setDefaultResolutionIndex(cgetNode.getValue());
                                    } else {
                                        for (int m = 0; m < getResolutionMenuItems().size(); m++) {
                                            DSCResolution dscResolution = getResolutionMenuItems().get(m);
                                            String title = String.format(Locale.ENGLISH, "%dx%d", dscResolution.getWidth(), dscResolution.getHeight());
                                            if (cgetNode.getValue().equals(title)) {
                                                setDefaultResolutionIndex(String.valueOf(m));
                                                setRatioValue(getResolutionMenuItems().get(m).getRatio());

                                            }
                                        }
                                    }
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.MOVIE_RESOLUTION_VALUE)) {
                            // Movie resolutions skip empty children. Each S adds a
                            // DSCMovieResolution holding the raw string, and each Ratio sets the
                            // ratio of the last one added.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());
                                                    (getMovieResolutionMenuItems()).add(movieResolution);
                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    getMovieResolutionMenuItems().get(getMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setMovieResolutionValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.AVAILSHOTS)) {
                            // An empty AVAILSHOTS keeps the previous count, but RemainRecTime just
                            // below is stored even when empty.
                            if (!getNode.getValue().equals("")) {
                                setAvailShots(getNode.getValue());
                            }

                        } else if (getNode.getName().equals(ActionNode.REMAIN_REC_TIME)) {
                            setRemainRecTimeValue(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.CHARGING_STATUS)) {
                            setChargingStatus(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.STREAMING_MODE)) {
                            // Stored here and read by getInformateionAct right after parsing, to
                            // decide whether to switch to the recording URL.
                            setStreamingMode(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.EV_VALUE)) {
                            // The Supports and Default pattern shared by the simple settings
                            // below. A Supports node with children replaces the menu list with the
                            // children's values in order, and Default sets the current value. A
                            // Supports node without children leaves the old list.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getEVMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getEVMenuItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setEVValue(cgetNode.getValue());
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.ISO_VALUE)) {
                            // ISO follows the Supports and Default pattern described for EV.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getISOMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getISOMenuItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setISOValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.WB_VALUE)) {
                            // White balance follows the same Supports and Default pattern.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getWBMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getWBMenuItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setWBValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.VIDEO_OUT_VALUE)) {
                            // Video-out choices and their current value, following the same
                            // pattern; setVideoOut later stores a new value chosen from them.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getVideoOutValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getVideoOutValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setVideoOutValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.VOICE_VALUE)) {
                            // Voice setting, following the same Supports and Default pattern.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getVoiceValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getVoiceValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setVoiceValue(cgetNode.getValue());
                                }

                            }
                        } else if (getNode.getName().equals(ActionNode.TIMER_VALUE)) {
                            // Timer setting, following the same Supports and Default pattern.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getTimerValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getTimerValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setTimerValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.RESET_VALUE)) {
                            // Only the Supports list is kept for reset; no Default is read and
                            // there is no current reset value in the model.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getResetValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getResetValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.CARD_STATUS_VALUE)) {
                            // Card status is a plain value stored as given, empty strings
                            // included.
                            setCardStatusValue(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.STREAMING_RATIO)) {
                            // Same handling as the streaming-ratio branch in switchLensDataUpdate.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getStreamingRatioValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getStreamingRatioValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setStreamingRatioValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.STREAM_QUALITY)) {
                            // Here the quality list is cleared whenever the node is present, even
                            // with no children, which differs from the switch-lens parser.
                            getStreamQualityMenuItems().clear();
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.QUALITY)) {
                                    for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                        Node ccGetNode = cgetNode.getNode(m);
                                        getStreamQualityMenuItems().add(ccGetNode.getValue());
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // The StreamUrl branch uses this quality to pick the current
                                    // URL. It sees this reply's value only if the StreamUrl
                                    // element comes after GETINFORMATIONRESULT in the response;
                                    // otherwise it uses the earlier quality.
                                    setCurrentStreamQuality(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.STREAMING_INFO)) {
                            // Per-quality streaming sizes, using the same positional rule (child
                            // 0, 1, 2) and the same Default shape test as switchLensDataUpdate.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.HIGH)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualHighResolution(dscResolution);
                                            } else if (m == 1) {
                                                setHighResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setHighResolution16_9(dscResolution);
                                            }
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.MIDDLE)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualMiddleResolution(dscResolution);
                                            } else if (m == 1) {
                                                setMiddleResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setMiddleResolution16_9(dscResolution);
                                            }

                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.LOW)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            DSCResolution dscResolution = new DSCResolution();
                                            Node cCGetNode = cgetNode.getNode(m);
                                            String[] values = cCGetNode.getValue().split("x");
                                            dscResolution.setWidth(Integer.parseInt(values[0]));
                                            dscResolution.setHeight(Integer.parseInt(values[1]));
                                            if (m == 0) {
                                                setDualLowResolution(dscResolution);
                                            } else if (m == 1) {
                                                setLowResolution1_1(dscResolution);
                                            } else if (m == 2) {
                                                setLowResolution16_9(dscResolution);
                                            }

                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    DSCResolution dscResolution = new DSCResolution();
                                    String[] values = cgetNode.getValue().split("x");
                                    dscResolution.setWidth(Integer.parseInt(values[0]));
                                    dscResolution.setHeight(Integer.parseInt(values[1]));

                                    if (dscResolution.getWidth() == (dscResolution.getHeight() * 2)) {
                                        setDualHighResolution(dscResolution);
                                    } else if (dscResolution.getWidth() == dscResolution.getHeight()) {
                                        setHighResolution1_1(dscResolution);
                                    } else {
                                        setHighResolution16_9(dscResolution);
                                    }

                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.GEAR_VR_STREAMING_INFO)) {
                            // Builds one resolution from the Width, Height and Ratio children of
                            // Supports and stores it only when Supports has children. Width and
                            // Height are parsed as plain integers, so a missing child leaves that
                            // dimension at whatever DSCResolution starts with.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        DSCResolution mGearVRResolution = new DSCResolution();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            if (cCGetNode.getName().equals(ActionSubNode.WIDTH)) {
                                                mGearVRResolution.setWidth(Integer.parseInt(cCGetNode.getValue()));
                                            } else if (cCGetNode.getName().equals(ActionSubNode.HEIGHT)) {
                                                mGearVRResolution.setHeight(Integer.parseInt(cCGetNode.getValue()));
                                            } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                mGearVRResolution.setRatio(cCGetNode.getValue());
                                            }
                                        }

                                        // A fresh object is stored each time, so an earlier
                                        // resolution is replaced, never merged.
                                        setGearVRResolution(mGearVRResolution);
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.BEEP_VALUE)) {
                            // Beep setting, following the same Supports and Default pattern;
                            // setBeep later stores the value the user picks.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getBeepValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getBeepValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setBeepValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.LED_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getLEDValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getLEDValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setLEDValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.AUTO_POWER_OFF_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getAutoPowerOffValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getAutoPowerOffValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setAutoPowerOffValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.VIEW_TYPE_VALUE)) {
                            // Only the view type choices are refreshed in this branch.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getViewTypeValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getViewTypeValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    // The default view type from the camera is not applied
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.HDR_VALUE)) {
                            // HDR choices and current value, following the same pattern.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getHDRValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getHDRValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setHDRValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.WIND_CUT_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getWindCutValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getWindCutValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setWindCutValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.SHARPNESS_VALUE)) {
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getSharpnessValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getSharpnessValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setSharpnessValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.SWITCH_LENS_VALUE)) {
                            // Switch-lens choices and current value. setSwitchLens and
                            // switchLensDataUpdate update the dependent lists when the value
                            // changes.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getSwitchLensValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getSwitchLensValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setSwitchLensValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.INTERVAL_VALUE)) {
                            // Interval choices and current value, following the same Supports and
                            // Default pattern; setTimeLapse stores the interval that is sent.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getIntervalValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getIntervalValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setIntervalValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.RECORDING_TIME_VALUE)) {
                            // Looping-video times, parsed exactly as in setLoopingRecordTime:
                            // Default "NA" or empty is ignored, minutes are converted to seconds,
                            // and anything else gives -1.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getRecordingTimeValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getRecordingTimeValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    if (!cgetNode.getValue().equals("NA") && !cgetNode.getValue().equals("")) {
                                        setRecordingTimeValue(cgetNode.getValue());
                                        if (cgetNode.getValue().toUpperCase(Locale.ENGLISH).contains("MIN")) {
                                            String mTem = cgetNode.getValue().replaceAll("min", "");
                                            int mTime = Integer.parseInt(mTem) * 60;
                                            Trace.d(TAG, "==> A : Set Looping Video Time : mTime : " + mTime);

                                            setRecordingTimeValueSec(mTime);
                                        } else {
                                            setRecordingTimeValueSec(-1);
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DISABLE)) {
                                    getRecordingTimeValueDisableItems().clear();
                                    for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                        Node cCGetNode = cgetNode.getNode(m);
                                        getRecordingTimeValueDisableItems().add(cCGetNode.getValue());
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.DUAL_RESOLUTION_VALUE)) {
                            // Dual resolutions use the same S-then-Ratio lists and the same
                            // numeric-or-"WxH" Default matching as the photo resolutions, but
                            // store the dual index and dual ratio.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getDualResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);

                                            if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                DSCResolution dscResolution = new DSCResolution();
                                                String[] values = cCGetNode.getValue().split("x");
                                                dscResolution.setWidth(Integer.parseInt(values[0]));
                                                dscResolution.setHeight(Integer.parseInt(values[1]));

                                                getDualResolutionMenuItems().add(dscResolution);
                                            } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                getDualResolutionMenuItems().get(getDualResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    if (Utils.isNumeric(cgetNode.getValue())) {
                                        setDefaultDualResolutionIndex(cgetNode.getValue());
                                    } else {
                                        for (int m = 0; m < getDualResolutionMenuItems().size(); m++) {
                                            DSCResolution dscResolution = getDualResolutionMenuItems().get(m);
                                            String title = String.format(Locale.ENGLISH, "%dx%d", dscResolution.getWidth(), dscResolution.getHeight());
                                            if (cgetNode.getValue().equals(title)) {
                                                setDefaultDualResolutionIndex(String.valueOf(m));
                                                setDualResolutionRatioValue(getDualResolutionMenuItems().get(m).getRatio());
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.DUAL_MOVIE_RESOLUTION_VALUE)) {
                            // Dual movie resolutions skip empty children and pair each Ratio with
                            // the last S, the same as the movie list.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getDualMovieResolutionMenuItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);

                                            if (!cCGetNode.getValue().isEmpty()) {
                                                if (cCGetNode.getName().equals(ActionSubNode.S)) {
                                                    DSCMovieResolution movieResolution = new DSCMovieResolution();
                                                    movieResolution.setResolution(cCGetNode.getValue());
                                                    (getDualMovieResolutionMenuItems()).add(movieResolution);
                                                } else if (cCGetNode.getName().equals(ActionSubNode.RATIO)) {
                                                    getDualMovieResolutionMenuItems().get(getDualMovieResolutionMenuItems().size() - 1).setRatio(cCGetNode.getValue());
                                                }
                                            }
                                        }

                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setDualMovieResolutionValue(cgetNode.getValue());
                                }
                            }

                        } else if (getNode.getName().equals(ActionNode.QUICK_RECORDING_VALUE)) {
                            // Quick recording choices and current value, following the same
                            // Supports and Default pattern.
                            for (int l = 0; l < getNode.getNNodes(); l++) {
                                Node cgetNode = getNode.getNode(l);
                                if (cgetNode.getName().equals(ActionSubNode.SUPPORTS)) {
                                    if (cgetNode.getNNodes() > 0) {
                                        getQuickRecordingValueItems().clear();
                                        for (int m = 0; m < cgetNode.getNNodes(); m++) {
                                            Node cCGetNode = cgetNode.getNode(m);
                                            getQuickRecordingValueItems().add(cCGetNode.getValue());
                                        }
                                    }
                                } else if (cgetNode.getName().equals(ActionSubNode.DEFAULT)) {
                                    setQuickRecordingValue(cgetNode.getValue());
                                }
                            }
                        } else if (getNode.getName().equals(ActionNode.BATTERY_LEVEL)) {
                            // Battery level is stored as the raw string.
                            setBatteryLevel(getNode.getValue());
                        } else if (getNode.getName().equals(ActionNode.LAST_FILE_URL)) {
                            // LastFileURL feeds the same file URL that shot, stop-record and
                            // interval-stop replies write.
                            setFileURL(getNode.getValue());
                        }
                    }
                } else if (ccnode.getName().equals(ActionNode.STREAMING_URLS)) {
                    // The URL list is rebuilt from every child: the element name, such as
                    // QualityHighUrl, becomes the item name and its text the URL. The list is
                    // cleared first, so URLs from an earlier reply do not survive.
                    getStreamUrlMenuItems().clear();
                    for (int k = 0; k < ccnode.getNNodes(); k++) {
                        Node getNode = ccnode.getNode(k);

                        DSCMenuItem dscMenuItem = new DSCMenuItem();
                        dscMenuItem.setName(getNode.getName());
                        dscMenuItem.setValue(getNode.getValue());
                        getStreamUrlMenuItems().add(dscMenuItem);
                    }

                    // The current URL is picked from the quality known at this point. An unknown
                    // or empty quality leaves the current URL unchanged, whereas
                    // setCurrentLiveStreamURL falls back to the high URL; the recording URL is not
                    // considered here.
                    if (getCurrentStreamQuality().equals("High")) {
                        for (int k = 0; k < getStreamUrlMenuItems().size(); k++) {
                            DSCMenuItem menuItem = getStreamUrlMenuItems().get(k);
                            if (menuItem.getName().equals(ActionNode.QUALITY_HIGH_URL)) {
                                setCurrentStreamUrl(menuItem.getValue());
                                break;
                            }
                        }
                    } else if (getCurrentStreamQuality().equals("Middle")) {
                        for (int k = 0; k < getStreamUrlMenuItems().size(); k++) {
                            DSCMenuItem menuItem = getStreamUrlMenuItems().get(k);
                            if (menuItem.getName().equals(ActionNode.QUALITY_MIDDEL_URL)) {
                                setCurrentStreamUrl(menuItem.getValue());
                                break;
                            }
                        }
                    } else if (getCurrentStreamQuality().equals("Low")) {
                        for (int k = 0; k < getStreamUrlMenuItems().size(); k++) {
                            DSCMenuItem menuItem = getStreamUrlMenuItems().get(k);
                            if (menuItem.getName().equals(ActionNode.QUALITY_LOW_URL)) {
                                setCurrentStreamUrl(menuItem.getValue());
                                break;
                            }
                        }
                    }


                    // One more URL item, matched by its own ActionNode constant, is stored through
                    // a separate setter regardless of quality. Without such an item, the previous
                    // value stays.
                    for (int k = 0; k < getStreamUrlMenuItems().size(); k++) {
                        DSCMenuItem menuItem = getStreamUrlMenuItems().get(k);
                        if (menuItem.getName().equals(ActionNode.QUALITY_GEAR_VR_URL)) {
                            setGearVRStreamUrl(menuItem.getValue());
                            break;
                        }
                    }
                } else if (ccnode.getName().equals(ActionNode.RATIO_CHANGE_STATUS)) {
                    // RatioChangeStatus at the argument level is also stored, as in the other body
                    // parsers.
                    setRatioChangeStatus(ccnode.getValue());
                }
            }
        }

    }

    /**
     * Callback from CommandManager for each queued command. The cast holds because doAction queues
     * only DSCCommand objects. The action runs synchronously on whichever thread calls this, so
     * the call blocks for the whole network round trip and the START/END events.
     */
    @Override
    public void onCommand(Object obj) {
        DSCCommand command = (DSCCommand) obj;
        requestAction(command.getcommandID(), command.getparam());
    }
}
