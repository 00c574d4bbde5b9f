/*
 * Builds GetInfomation SOAP replies by hand, hands each to DeviceController.resetCameraInfo as the
 * user data of an action node, and checks what the controller then reports: menu items with their
 * ratios, default indexes, recording time, shot count and live stream URLs. No network is
 * involved, and JUnit makes a new test object per method, so each test starts from a fresh
 * DeviceController.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.control.ControlResponse;
import org.cybergarage.upnp.xml.ActionData;
import org.cybergarage.xml.Node;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the camera's GetInfomation reply is read into the camera's state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerTest {
    DeviceController device = new DeviceController();

    /** An action whose last reply carried these elements. */
    static Node reply(String elements) throws Exception {
        ControlResponse response = new ControlResponse();
        // The given elements go inside GetInfomationResponse in the SOAP Body, so they are the
        // response's children, as in a real reply.
        response.setEnvelopeNode(UPnP.getXMLParser().parse(
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                        + "<u:GetInfomationResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\">"
                        + elements + "</u:GetInfomationResponse></s:Body></s:Envelope>"));
        ActionData data = new ActionData();
        data.setControlResponse(response);
        // The node carries the reply only through its user data, an ActionData that holds the
        // control response, so it is all that resetCameraInfo is given.
        Node action = new Node("action");
        action.setUserData(data);
        return action;
    }

    @Test
    public void sizesTakeTheRatioAfterThemAndTheDefaultByIndexOrBySize() throws Exception {
        // Each Ratio belongs to the S before it. The dual Default names a size, 3840x3840, which
        // is the second S, so its index is "1" and its ratio is 1:1. The plain Default is already
        // the index "1". 2880x2880 has no Ratio after it, so its ratio is null.
        device.resetCameraInfo(reply("<GETINFORMATIONRESULT>"
                + "<DualResolutionValue><Supports><S>7776x3888</S><Ratio>2:1</Ratio><S>3840x3840</S><Ratio>1:1</Ratio></Supports>"
                + "<Default>3840x3840</Default></DualResolutionValue>"
                + "<ResolutionValue><Supports><S>3840x2160</S><Ratio>16:9</Ratio><S>2880x2880</S></Supports>"
                + "<Default>1</Default></ResolutionValue></GETINFORMATIONRESULT>"));

        assertEquals("1:1", device.getDualResolutionMenuItems().get(1).getRatio());
        assertEquals("1", device.getDefaultDualResolutionIndex());
        assertEquals("1:1", device.getDualResolutionRatioValue());
        assertEquals("16:9", device.getResolutionMenuItems().get(0).getRatio());
        assertNull(device.getResolutionMenuItems().get(1).getRatio());
        assertEquals("1", device.getDefaultResolutionIndex());
    }

    @Test
    public void aLoopingLengthInMinutesIsKeptInSecondsAndNoValueKeepsTheLastOne() throws Exception {
        // The first reply sets 10min, kept in seconds as 10 × 60 = 600. The second reply's NA and
        // empty AVAILSHOTS leave "10min", 600 and "12" as they were.
        device.resetCameraInfo(reply("<GETINFORMATIONRESULT><RecordingTimeValue><Default>10min</Default>"
                + "</RecordingTimeValue><AVAILSHOTS>12</AVAILSHOTS></GETINFORMATIONRESULT>"));
        device.resetCameraInfo(reply("<GETINFORMATIONRESULT><RecordingTimeValue><Default>NA</Default>"
                + "</RecordingTimeValue><AVAILSHOTS></AVAILSHOTS></GETINFORMATIONRESULT>"));

        assertEquals("10min", device.getRecordingTimeValue());
        assertEquals(600, device.getRecordingTimeValueSec());
        assertEquals("12", device.getAvailShots());
    }

    @Test
    public void theLiveStreamIsTheUrlOfTheCurrentQualityOrOfRecording() throws Exception {
        // StreamUrl sits after GETINFORMATIONRESULT, not inside it. With Middle as the default
        // quality, the middle URL is current.
        device.resetCameraInfo(reply("<GETINFORMATIONRESULT><StreamQuality><Quality><S>High</S><S>Middle</S></Quality>"
                + "<Default>Middle</Default></StreamQuality></GETINFORMATIONRESULT>"
                + "<StreamUrl><QualityHighUrl>http://cam:1/high</QualityHighUrl><QualityMiddelUrl>http://cam:1/middle</QualityMiddelUrl>"
                + "<QualityRecUrl>http://cam:1/rec</QualityRecUrl></StreamUrl>"));
        assertEquals("http://cam:1/middle", device.getCurrentStreamUrl());

        // Passing true switches the current URL to the recording one.
        device.setCurrentLiveStreamURL(true);
        assertEquals("http://cam:1/rec", device.getCurrentStreamUrl());
    }
}
