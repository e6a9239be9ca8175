package com.iot.dbsthing.request;

import java.util.Map;

/**
 * A device of the user's list as the cloud describes it; DeviceBean copies it.
 */
public class UserDeviceInfoDTO {
  public String devId;
  public String productId;
  public String name;
  public String iconUrl;
  public String productName;
  public Map<String, Object> dps;
  public String uuid;
  public String mac;
  public boolean isShare;
  public boolean isCloudOnline;
  public String mcuVersion;
  public String bleVersion;
  public boolean isModualOtaSupport;
}
