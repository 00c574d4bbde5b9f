/*
 * Connects the phone, as one process-wide UPnP control point, to the camera, either by searching
 * for it (connect) or from a description URL it already knows (setUrl). The library calls back
 * into this object, and each callback becomes an Android Message. Camera announcements pass
 * through setupPeerCamDevice and become alive or byebye messages on the device notify handler,
 * state variable events become messages on the event handler, and description parse failures reach
 * the device notify handler through ReportingParser. deviceAdded adopts the first MediaServer,
 * hands it to the DeviceController and subscribes to its events. cpState orders the calls: connect
 * and setUrl act only from DISCONNECTED, and disconnect returns to it.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.controller;

import android.os.Handler;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.util.Trace;

import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDP;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.util.ListenerList;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.Parser;
import org.cybergarage.xml.ParserException;
import org.cybergarage.xml.ParserExceptionListener;

import java.io.InputStream;
import java.net.URL;

public class UPNPController extends ControlPoint implements DeviceChangeListener,
        NotifyListener, SearchResponseListener, EventListener, ParserExceptionListener, Controller {

    ////////////////////////////
    // Singleton
    ////////////////////////////
    public static UPNPController cpInstance = null;

    /**
     * Synchronized, so two threads asking first get the same instance; the private constructor
     * runs once, so the process has one control point and one DeviceController.
     */
    public static synchronized UPNPController getInstance() {
        if (cpInstance == null) {
            cpInstance = new UPNPController();
        }
        return cpInstance;
    }

    ////////////////////////////
    // Member variables
    ////////////////////////////
    public Trace.Tag TAG = Trace.Tag.CYBERGARAGE;
    /**
     * Made once in the constructor and kept across disconnects, so getDeviceController hands every
     * screen the same object.
     */
    private DeviceController deviceController = null;
    /**
     * Receives the camera's events (messages 103-165 and 20).
     */
    private Handler eventHandler = null;
    /**
     * Receives the camera coming and going (100 alive, 101 byebye) and parser failures (161).
     */
    private Handler deviceNotifyEventHandler = null;
    /**
     * The first MediaServer that deviceAdded found; null before that and after disconnect. While
     * it is null, setupPeerCamDevice reports no alive.
     */
    private Device connectedDevice = null;
    /**
     * Volatile because the search thread of connect tests it in its loop while deviceAdded and
     * disconnect change it on other threads.
     */
    private volatile int cpState = CPState.DISCONNECTED;
    /**
     * Set when the first alive is reported. After that only a byebye that carries the stored USN
     * counts, and disconnect clears it so the next connection reports alive again.
     */
    private boolean bCheckOnce = false;
    /**
     * The USN of the announcement that produced the alive; a later byebye must match it exactly.
     */
    private String strUSN = null;
    /**
     * Listeners of the description parser's failures (see start(String, String, String)).
     */
    private ListenerList parserExceptionListenerList = new ListenerList();
    /**
     * The control point is started once and then kept running: a restart may leave the library's
     * event server unbound on some interface while start() still reports success.
     */
    private boolean bStarted = false;

    ////////////////////////////
    // Constructor
    ///////////////////////////
    private UPNPController() {
        deviceController = new DeviceController();
    }

    @Override
    public void connect(String nameSpecifier, String address, int port)  {
        // The first two parameters are passed on as the user agent and access method of
        // start(String, String, String).
        final String userAgent = nameSpecifier;
        final String accessMethod = address;

        // A call while connecting or connected is ignored; the state must be back at DISCONNECTED
        // first.
        if (cpState != CPState.DISCONNECTED) {
            return;
        }

        // These are the same five registrations that disconnect removes, so each connection
        // listens only between connect and disconnect.
        addDeviceChangeListener(this);
        addNotifyListener(this);
        addSearchResponseListener(this);
        addEventListener(this);
        addParserExceptionListener(this);
        // Clears devices left from an earlier session before the search begins, so the camera
        // found next goes through deviceAdded again.
        forgetDevices();

        cpState = CPState.CONNECTING;
        // SSDP.PORT is a static field of the library, so the port set here applies to the whole
        // process, and it is set before the thread calls start.
        SSDP.PORT = port;

        // Start the control point once, then keep searching until a device is connected
        new Thread(new Runnable() {
            @Override
            public void run() {
                String searchTarget = "ssdp:all";

                // The loop ends when deviceAdded sets CONNECTED or disconnect sets DISCONNECTED. A
                // failed start is retried after 3 seconds; once started, a search goes out every
                // second. An interrupt is only printed and the loop goes on.
                while (cpState == CPState.CONNECTING) {
                    try {
                        if (!bStarted) {
                            // bStarted stays false when start fails, so the next pass tries again;
                            // once true it stays true for the life of the singleton.
                            bStarted = start(searchTarget, userAgent, accessMethod);
                            Thread.sleep(3000);
                        } else {
                            // Answers to this search arrive in deviceSearchResponseReceived, and
                            // new devices arrive in deviceAdded.
                            search(searchTarget);
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Connects to the camera whose description URL arrived by other means (Bluetooth): the
     * description is fetched at once as for an ssdp:alive of a root device, without searching.
     * The control point is still started, for the camera's events and its byebye.
     */
    public void setUrl(final String userAgent, final String accessMethod, int port, final String descriptionURL) {
        // Same guard as connect: a call during a connection or an attempt does nothing.
        if (cpState != CPState.DISCONNECTED) {
            return;
        }

        // The registrations and forgetDevices match connect, so disconnect undoes either way of
        // connecting alike.
        addDeviceChangeListener(this);
        addNotifyListener(this);
        addSearchResponseListener(this);
        addEventListener(this);
        addParserExceptionListener(this);
        forgetDevices();

        cpState = CPState.CONNECTING;
        SSDP.PORT = port;

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!bStarted) {
                    // Started with the root device target because the camera is not looked for
                    // here; if the control point already runs from an earlier connection, start is
                    // skipped.
                    bStarted = start("upnp:rootdevice", userAgent, accessMethod);
                }
                if (bStarted) {
                    // Builds the ssdp:alive NOTIFY the camera itself would send, with the known
                    // URL as both USN prefix and LOCATION. Its NT is upnp:rootdevice, which
                    // setupPeerCamDevice does not react to, so the alive message still waits for a
                    // service announcement.
                    String packet = "NOTIFY * HTTP/1.1\r\n" +
                            "NT: upnp:rootdevice\r\n" +
                            "NTS: ssdp:alive\r\n" +
                            "USN: " + descriptionURL + "::upnp:rootdevice\r\n" +
                            "LOCATION: " + descriptionURL + "\r\n\r\n";
                    SSDPPacket ssdpPacket = new SSDPPacket(packet.getBytes(), packet.length());
                    // The camera sends its events to the phone's event server on its IPv4 interface.
                    ssdpPacket.setLocalAddress(HostInterface.getIPv4Address());
                    ssdpPacket.setTimeStamp(System.currentTimeMillis());
                    // Handed to the control point as if it had come from the network, so the
                    // camera is added through the same path as a found one.
                    notifyReceived(ssdpPacket);
                }
                // deviceAdded() sets CONNECTED; without a camera a later connect may try again.
                if (cpState == CPState.CONNECTING) {
                    cpState = CPState.DISCONNECTED;
                }
            }
        }).start();
    }

    @Override
    public void disconnect() {
        // The control point itself keeps running, because bStarted stays true, and a later connect
        // goes straight to searching. The search thread of connect leaves its loop at its next
        // state check.
        removeDeviceChangeListener(this);
        removeNotifyListener(this);
        removeSearchResponseListener(this);
        removeEventListener(this);
        removeParserExceptionListener(this);
        // Cleared together with connectedDevice, so setupPeerCamDevice waits for a new deviceAdded
        // before reporting alive again.
        this.bCheckOnce = false;
        connectedDevice = null;
        cpState = CPState.DISCONNECTED;
    }

    /**
     * Devices heard of while disconnected are dropped, so that the camera found next is added anew
     * and reaches deviceAdded().
     */
    private void forgetDevices() {
        DeviceList deviceList = getDeviceList();
        // Each device the library currently lists is removed from the control point.
        for (int i = 0; i < deviceList.size(); i++) {
            removeDevice(deviceList.getDevice(i));
        }
    }

    public boolean isConnected() {
        return cpState == CPState.CONNECTED;
    }

    /**
     * Starts the control point as start(target) does, for a client that names itself by user
     * agent and access method ("manual", "nfc"). Descriptions are read through a parser that
     * reports its failures to the ParserExceptionListeners.
     */
    public boolean start(String target, String userAgent, String accessMethod) {
        Trace.d(TAG, "start() userAgent : " + userAgent + " accessMethod : " + accessMethod);
        // The library's XML parser is process-wide. The instanceof check keeps repeated starts
        // from wrapping the wrapper, so each failure is reported once.
        Parser parser = UPnP.getXMLParser();
        if (!(parser instanceof ReportingParser)) {
            UPnP.setXMLParser(new ReportingParser(parser));
        }
        // Here the user agent and access method reach only the log line above; the library's
        // start(target) does the rest.
        return start(target);
    }

    public void addParserExceptionListener(ParserExceptionListener listener) {
        // connect and setUrl register this object here, and disconnect removes it, so parse
        // failures are reported only while a connection is wanted.
        parserExceptionListenerList.add(listener);
    }

    public void removeParserExceptionListener(ParserExceptionListener listener) {
        parserExceptionListenerList.remove(listener);
    }

    /**
     * The library's parser; a description that cannot be fetched or read is passed to the
     * listeners before the failure is thrown on.
     */
    private class ReportingParser extends Parser {
        private final Parser parser;

        ReportingParser(Parser parser) {
            this.parser = parser;
        }

        @Override
        public Node parse(InputStream inStream) throws ParserException {
            // Reading a stream needs no report, so it goes straight to the wrapped parser.
            return parser.parse(inStream);
        }

        @Override
        public Node parse(URL locationURL) throws ParserException {
            try {
                // Fetching a description by URL goes through the inherited code, and only its
                // failures are caught.
                return super.parse(locationURL);
            } catch (ParserException pe) {
                // toArray gives a copy of the list, so a listener that removes itself during the
                // loop does not disturb the other calls.
                for (Object listener : parserExceptionListenerList.toArray()) {
                    ((ParserExceptionListener) listener).occuredParserException(pe);
                }
                // Thrown on unchanged, so the library sees the same failure it would without the
                // wrapper.
                throw pe;
            }
        }
    }

    ////////////////////////////
    // implements
    // ParserException
    @Override
    public void occuredParserException(ParserException pe) {
        String msg = pe.getMessage();

        // Only messages that name one of these HTTP errors are passed on; every other parse
        // failure is ignored here. For example, a message containing HTTP_UNAVAILABLE becomes one
        // parser exception message whose obj is the full message text.
        if (msg.contains("HTTP_UNAUTHORIZED") || msg.contains("HTTP_INTERNAL_ERROR") ||
                                                msg.contains("HTTP_NOT_IMPLEMENTED") ||
                                                msg.contains("HTTP_BAD_GATEWAY") ||
                                                msg.contains("HTTP_UNAVAILABLE") ||
                                                msg.contains("HTTP_GATEWAY_TIMEOUT") ||
                                                msg.contains("HTTP_VERSION")) {
            Message message = new Message();
            message.what = Const.MsgID.CONNECTOR_ON_OCCURED_PARSER_EXCEPTION;
            message.obj = msg;
            // sendMessage routes this id to the device notify handler, the screen that hears the
            // camera come and go.
            sendMessage(message);
        }
    }


    // CP-EVENT
    @Override
    public void eventNotifyReceived(String uuid, long seq, String varName, String value) {
        Trace.d(TAG, "start eventNotifyReceived() varName : " + varName + " value : " + value);

        // An empty value produces no message, so a variable cleared to an empty string is never
        // reported.
        if (!value.isEmpty()) {
            Message message = new Message();

            // Each known variable maps to its own message id, and the obj is always the raw string
            // value; the handler parses it.
            if (varName.equals("RVF_DEVICE_ERROR_STATUS")) {
                message.what = Const.MsgID.CONNECTOR_ON_DEVICE_ERROR_STATUS;
                Trace.d(TAG, "==> K: Found RVF_RECORD_ERROR_STATUS whose value is: " + value);
                message.obj = value;
            } else if (varName.equals("RVF_EV_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_EV_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_REMAIN_SHOT_COUNT_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_REMAIN_SHOT_COUNT_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_LAST_PHOTO_URL_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_LAST_PHOTO_URL_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_MOVIE_RECORD_TIME")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_MOVIE_RECORD_TIME;
                message.obj = value;
            } else if (varName.equals("RVF_REMAIN_REC_TIME_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_REMAIN_REC_TIME_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_ISO_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_ISO_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_WB_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_WB_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_MODE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_MODE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_RESOLUTION_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_RESOLUTION_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_GPS_INFO_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_GPS_INFO_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_STREAMING_QUALITY_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_STREAMING_QUALITY_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_GET_INFORMATION_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_GET_INFORMATION_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_STREAMING_URL_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_STREAMING_URL_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_RATIO_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_RATIO_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_RATIO_CHANGE_STATUS")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_RATIO_CHANGE_STATUS;
                message.obj = value;
            } else if (varName.equals("RVF_MOVIE_RESOLUTION_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_MOVIE_RESOLUTION_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_BEEP_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_BEEP_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_LED_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_LED_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_AUTO_POWER_OFF_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_AUTO_POWER_OFF_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_ONE_PRESS_CAPTURE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_ONE_PRESS_CAPTURE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_VOICE_RECORD_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_VOICE_RECORD_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_STORAGE_SPACE_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_STORAGE_SPACE_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_FORMAT_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_FORMAT_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_RESET_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_RESET_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_VIEW_TYPE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_VIEW_TYPE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_HDR_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_HDR_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_WIND_CUT_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_WIND_CUT_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_SHARPNESS_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_SHARPNESS_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_INTERVAL_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_INTERVAL_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_RECORDING_TIME_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_RECORDING_TIME_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_SWITCH_LENS_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_SWITCH_LENS_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_BATTERY_LEVEL_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_OPERATION_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_OPERATION_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_DRIVE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_DRIVE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_DIAL_MODE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_DIAL_MODE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_VIDEO_OUT_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_VIDEO_OUT_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_VOICE_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_VOICE_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_TIMER_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_TIMER_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_BUTTON_ACTION")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_BUTTON_ACTION_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_CHARGING_STATUS")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_QUICK_RECORDING_SETUP_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_QUICK_RECORDING_SETUP_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_MOVIE_TOTAL_RECORD_TIME")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_MOVIE_TOTAL_RECORD_TIME;
                message.obj = value;
            } else if (varName.equals("RVF_SWITCH_LENS_RESULT_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_SWITCH_LENS_RESULT_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_CONTROLLER_STATUS_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_CONTROLLER_STATUS_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_VIDEO_OUT_RESULT_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_VIDEO_OUT_RESULT_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_CARD_STATUS_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_CARD_STATUS_VALUE;
                message.obj = value;
            } else if (varName.equals("RVF_FILE_COUNT_VALUE")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_FILE_COUNT_VALUE;
                message.obj = value;
            } else if (varName.equals("OperationState")) {
                message.what = Const.MsgID.CONNECTOR_ON_CHANGED_OPERATION_STATE;
                message.obj = value;
            } else if (varName.equals("ML_FILE_URI")) {
                // These two variables are sent with the literal ids 164 and 165 rather than named
                // constants.
                message.what = 164;
                message.obj = value;
            } else if (varName.equals("ML_VIEW_DEGREE_VALUE")) {
                message.what = 165;
                message.obj = value;
            } else {
                    // A variable not listed above still reaches the handler under ON_UNKNOWN,
                    // together with its value.
                    message.what = Const.MsgID.ON_UNKNOWN;
                    message.obj = value;
            }

            // Event ids go to the event handler; nothing is sent if that handler is null.
            sendMessage(message);
        }
    }

    @Override
    public void deviceSearchResponseReceived(SSDPPacket ssdpPacket) {
        // A search response carries the service type in ST, while a NOTIFY carries it in NT. Both
        // reach setupPeerCamDevice as its second argument.
        setupPeerCamDevice(ssdpPacket.getNTS(), ssdpPacket.getST(), ssdpPacket.getUSN());
    }

    @Override
    public void deviceNotifyReceived(SSDPPacket ssdpPacket) {
        // The NOTIFY that setUrl builds also arrives here, but its upnp:rootdevice type passes the
        // filter in setupPeerCamDevice untouched.
        setupPeerCamDevice(ssdpPacket.getNTS(), ssdpPacket.getNT(), ssdpPacket.getUSN());
    }

    @Override
    public void deviceAdded(Device dev) {
        Trace.d(TAG, "start deviceAdded()");

        // Once a device is adopted, later additions are ignored until disconnect clears
        // connectedDevice.
        if (connectedDevice == null) {
            DeviceList deviceList = getDeviceList();
            // The whole device list is scanned, not only dev, so a MediaServer added earlier is
            // still found.
            int devCnt = deviceList.size();

            for (int i = 0; i < devCnt; i++) {
                Device device = deviceList.getDevice(i);
                Trace.d(TAG, "device type : " + device.getDeviceType());

                // Matches any type containing MediaServer, such as a type ending in MediaServer:1.
                if (device.getDeviceType().contains("MediaServer")) {
                    // The DeviceController gets the device before the state becomes CONNECTED, so
                    // its actions are ready by the time isConnected returns true.
                    deviceController.setAction(device);
                    ServiceList serviceList = device.getServiceList();
                    int svcCnt = serviceList.size();

                    for (int j = 0; j < svcCnt; j++) {
                        Service service = serviceList.getService(j);
                        Trace.d(TAG, "service type : " + service.getServiceType());

                        // Subscribing to each ContentDirectory service is what makes the camera's
                        // state variables arrive in eventNotifyReceived.
                        if (service.getServiceType().contains("ContentDirectory")) {
                            Trace.d(TAG, "call subscribe()");
                            subscribe(service);
                        }
                    }

                    connectedDevice = device;
                    // CONNECTED ends the search loop of connect and keeps setUrl's thread from
                    // resetting the state.
                    cpState = CPState.CONNECTED;
                    // The gallery takes the link up on this broadcast once the camera's Wi-Fi is joined.
                    if (CMService.getInstance() != null) {
                        CMService.getInstance().sendBroadcastUPNPConnectd();
                    }
                    // Only the first MediaServer in the list is adopted.
                    break;
                }
            }
        }
    }

    @Override
    public void deviceRemoved(Device dev) {
    }

    /**
     * Messages are silently dropped while no handler is set. The camera coming and going and
     * parser failures go to the device notify handler, its events to the event handler.
     */
    private void sendMessage(Message message) {
        // Alive, byebye and parser failure ids go to the device notify handler, and every other id
        // goes to the event handler. With the chosen handler null, the message is dropped.
        Handler handler = (message.what == Const.MsgID.CONNECTOR_ON_ALIVE || message.what == Const.MsgID.CONNECTOR_ON_BYEBYE
                || message.what == Const.MsgID.CONNECTOR_ON_OCCURED_PARSER_EXCEPTION)
                ? deviceNotifyEventHandler : eventHandler;
        if(handler != null) {
            handler.sendMessage(message);
        }
    }

    private void setupPeerCamDevice(String subType, String strNT, String strLocalUSN) {
        // Only announcements of these two service types count; every other type, including
        // upnp:rootdevice, is ignored.
        if (strNT.equals("urn:schemas-upnp-org:service:ConnectionManager:1") ||
                strNT.equals("urn:schemas-upnp-org:service:ContentDirectory:1")) {
            Trace.d(TAG, "start setupPeerCamDevice() bCheckOnce : " + bCheckOnce);
            Trace.d(TAG, "subType : " + subType);
            Trace.d(TAG, "strNT : " + strNT);
            Trace.d(TAG, "strLocalUSN : " + strLocalUSN);

            if (!bCheckOnce) {
                // Before the first alive, a camera on an SSID that CMUtil marks as the old version
                // has its byebye handled as an alive.
                boolean isOldCamera = CMUtil.checkOldVersionSmartCameraApp(CMInfo.getInstance().getConnectedSSID());
                // A byebye before any alive reports the camera gone right away, without checking
                // any USN.
                if (isOldCamera == false && subType.equals("ssdp:byebye")) {
                    Message message = new Message();
                    message.what = Const.MsgID.CONNECTOR_ON_BYEBYE;
                    sendMessage(message);
                } else {
                    // Nothing is reported before deviceAdded has adopted a device; the camera's
                    // next announcement tries again.
                    if (connectedDevice != null) {
                        strUSN = strLocalUSN;
                        bCheckOnce = true;
                        Message message = new Message();
                        message.what = Const.MsgID.CONNECTOR_ON_ALIVE;
                        sendMessage(message);
                    }
                }
            }
            else {
                // strUSN was stored when bCheckOnce became true, so it is set here. A byebye with
                // any other USN is ignored.
                if (subType.equals("ssdp:byebye") && strUSN.equals(strLocalUSN)) {
                    Message message = new Message();
                    message.what = Const.MsgID.CONNECTOR_ON_BYEBYE;
                    sendMessage(message);
                }
            }
        }
    }

    ////////////////////////////
    // Getter / Setter
    ///////////////////////////
    /**
     * Set it before connect() or early messages are lost.
     */
    public void setEventHandler(Handler handler) {
        this.eventHandler = handler;
    }

    public Handler getDeviceNotifyEventHandler() {
        // PullService reads a non-null handler as the sign that it is still listening, and nulls
        // it before disconnecting so that a second unsubscribe does nothing.
        return this.deviceNotifyEventHandler;
    }

    public void setDeviceNotifyEventHandler(Handler handler) {
        this.deviceNotifyEventHandler = handler;
    }

    /**
     * The controller of the camera's actions; it reports to its own handler.
     */
    public DeviceController getDeviceController() {
        return this.deviceController;
    }

    public Device getConnectedDevice() {
        return this.connectedDevice;
    }

    /**
     * connect and setUrl move DISCONNECTED to CONNECTING. deviceAdded moves CONNECTING to
     * CONNECTED. disconnect, or setUrl's thread when no camera was added, moves back to
     * DISCONNECTED.
     */
    public static class CPState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
    }
}
