/*
 * Result of an upgrade-info query: a list of UpgradeInfoBean, or a code and message.
 */
package com.iot.dbsthing.devices.ota;

import java.util.List;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> data);

    void onFailure(String code, String msg);
}
