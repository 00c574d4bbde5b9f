/*
 * Unit tests of the BTJsonSerializable message classes that read and build the JSON exchanged with
 * the camera. Parsing writes into process-wide singletons such as ReceivedConfigInfo,
 * ReceivedWidgetInfo and ReceivedWifiApInfo, so results are read back from those instances rather
 * than from the message. Because those singletons outlive a test, each assertion checks only
 * values the same test just sent. Building is checked on the JSONObject the message returns, and a
 * message without msgId must throw.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BTJsonSerializableTest {

    /** Each setting of config-info lands in its own slot, whatever the case of its name. */
    @Test
    public void configInfoFillsEachSettingByName() throws JSONException {
        // Three settings arrive: LED Indicator and Timer have slots of their own, while Unknown
        // matches none; only the two known slots are checked afterwards.
        new BTJsonSerializable.BTConfigInfoMsg().fromJSON(new JSONObject("{\"msgId\":\"config-info\",\"configs\":["
                + "{\"name\":\"LED Indicator\",\"values\":[\"On\",\"Off\"],\"default\":\"Off\"},"
                + "{\"name\":\"Timer\",\"values\":[\"Off\",\"2sec\",\"5sec\"],\"default\":\"5sec\"},"
                + "{\"name\":\"Unknown\",\"values\":[\"A\"],\"default\":\"A\"}]}"));

        ReceivedConfigInfo info = ReceivedConfigInfo.getInstance();
        assertEquals("Off", info.getConfLedIndicator().getDefaultValue());
        assertEquals(Arrays.asList("On", "Off"), info.getConfLedIndicator().getValues());
        assertEquals("5sec", info.getConfTimer().getDefaultValue());
        // The Timer lists three values, Off, 2sec and 5sec, so its count is 3.
        assertEquals(3, info.getConfTimer().getCount());
    }

    /** A status update changes only the values it carries. */
    @Test
    public void widgetUpdateKeepsTheValuesItLacks() throws JSONException {
        BTJsonSerializable.BTWidgetInfoMsg msg = new BTJsonSerializable.BTWidgetInfoMsg();
        msg.fromJSON(new JSONObject("{\"msgId\":\"widget-info-rsp\",\"battery\":2,\"free-memory\":900,"
                + "\"record-state\":\"false\"}"));
        // This update carries only record-state, so the battery value 2 and free memory 900 from
        // the first message must survive it.
        msg.fromJSON(new JSONObject("{\"msgId\":\"widget-info-update\",\"record-state\":\"true\"}"));

        ReceivedWidgetInfo info = ReceivedWidgetInfo.getInstance();
        assertEquals("true", info.getRecordState());
        assertEquals(2, info.getBatteryInfo());
        // The battery level is also kept in a static field of the message class, read here
        // directly.
        assertEquals(2, BTJsonSerializable.BTWidgetInfoMsg.mBatteryValue);
        assertEquals(900, info.getFreeMemoryInfo());
    }

    @Test
    public void commandsCarryTheirItemAndReadTheirRcode() throws JSONException {
        JSONObject conf = (JSONObject) new BTJsonSerializable.BTCommandMsg("cmd-req", "execute", "config", "Beep", "Off")
                .toConfJSON();
        assertEquals("Beep", conf.getString("item"));
        assertEquals("Off", conf.getString("value"));
        // With a null value the command builds no GET payload, and toJSONGet returns null.
        assertNull(new BTJsonSerializable.BTCommandMsg("cmd-rsp", "success", "timeout", (String) null).toJSONGet());

        BTJsonSerializable.BTCommandMsg rsp = new BTJsonSerializable.BTCommandMsg();
        rsp.fromJSON(new JSONObject("{\"msgId\":\"cmd-rsp\",\"enum\":\"failure\",\"description\":\"liveview\",\"rcode\":206}"));
        assertEquals("failure", rsp.getEnum());
        // The numeric rcode 206 comes back as an int from getRcodeDescription.
        assertEquals(206, rsp.getRcodeDescription());
    }

    /** A camera that names no firmware list leaves the "NONE" the update screens test for. */
    @Test
    public void cameraInfoWithoutFirmwareListGivesNone() throws JSONException {
        BTJsonSerializable.BTInfoMsg info = new BTJsonSerializable.BTInfoMsg();
        info.fromJSON(new JSONObject("{\"msgId\":\"info\",\"model-name\":\"CAM\",\"model-version\":\"1.0\","
                + "\"softap-ssid\":\"360CAM-1\"}"));
        assertEquals("360CAM-1", info.getSoftApSSID());
        assertEquals("NONE", ReceivedWifiApInfo.getInstance().getfwDownloadURL());
    }

    @Test(expected = JSONException.class)
    public void messageWithoutIdIsRefused() throws JSONException {
        new BTJsonSerializable.BTCheckMsgId().fromJSON(new JSONObject("{\"enum\":\"success\"}"));
    }
}
