/*
 * Fills a shared accessory info object and hands it to an AccessoryClient through a single shared
 * service instance. The info object is created on the first send and reused afterwards, with its
 * fields overwritten on each call: a fixed type, the caller's model name and numbers, and MCC and
 * MNC from StubUtil.
 */
package com.samsung.android.samsunggear360manager.soagent;

import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

public class SOAgentService {

    private static SOAgentService m_obj = null;
    private AccessoryInfo m_acc_info;

    public SOAgentService() {
        m_acc_info = null;
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized SOAgentService getInstance() {
        if (m_obj == null)
            m_obj = new SOAgentService();
        return m_obj;
    }

    public void SendAccessoryInfo(String model_name, String serial_num, String unique_num) {
        if (m_acc_info == null) {
            m_acc_info = new AccessoryInfo();
        }
        m_acc_info.setType(AccessoryInfo.TYPE_GEAR_360);
        m_acc_info.setModelName(model_name);
        m_acc_info.setSerialNumber(serial_num);
        m_acc_info.setUniqueNumber(unique_num);
        m_acc_info.setMCC(StubUtil.getMcc());
        m_acc_info.setMNC(StubUtil.getMnc());

        AccessoryObject object = new AccessoryObject(m_acc_info);
        AccessoryClient accessoryClient = new AccessoryClient(object, m_acc_info.getType());

        // A true result from execute triggers exactly one more attempt; true again is logged as a
        // failure to send, and nothing is returned to the caller.
        boolean flag = accessoryClient.execute();
        if (flag) {
            Trace.d(Trace.Tag.SO, "Retry");
            flag = accessoryClient.execute();
        }
        if (flag) {
            Trace.d(Trace.Tag.SO, "Fail to send");
        }

    }

}
