/*
 * Holds one device's state: its identity, data-point maps, online flags, battery readings,
 * coordinates and version strings. It can be passed between Android components as a Parcelable and
 * copied with clone. It is built from a server DTO, from a bind record, or rebuilt from a Parcel,
 * and writeToParcel must keep the exact field order that the Parcel constructor reads. Predicates
 * classify the device by productId, productName prefix, bleVersion prefix or bleName layout, and
 * getIconUrl uses them to pick an icon. getShowSoc combines this device's charge with a slave
 * device's charge, looked up in the device list cache.
 */
package com.iot.dbsthing.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iot.dbsthing.R;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.request.UserDeviceInfoDTO;
import com.iot.dbsthing.user.bean.BindDeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean implements Parcelable, Cloneable {
    /**
     * Data points keyed by string ids; getShowSoc treats the presence of key "17" as meaning this
     * device reports a charge value.
     */
    public Map<String, Object> dps = new HashMap();
    public Map<String, Object> bleDps = new HashMap();
    /**
     * Neither online flag is written to the Parcel, so a device rebuilt from a Parcel always
     * starts offline on both channels.
     */
    private boolean isCloudOnline = false;
    private boolean isBind = false;
    private boolean isSlaveDevices = false;
    private boolean isModualOtaSupport = false;
    /**
     * Stores the value given to setMtu minus 3; read it only through getMtu, which applies a lower
     * bound.
     */
    private int mtu = 0;

    private int soc = 0;
    private boolean chargState = false;
    /**
     * Linked to productName both ways: setProductName derives this value while it is below 10, and
     * setBmsHostType rewrites productName from it.
     */
    private int bmsHostType = 0;
    private int bleRssi = 0;

    private boolean isActivite = false;

    private double lat = 0;
    private double lng = 0;

    private String dueTime;
    private String actStatusTime;


    private boolean isBleOnline;



    public DeviceBean() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * be added at the same position in the other, or every later read shifts. isBind, mcuVerion,
     * bleVersion, bleDps, mtu, isActivite, dueTime and actStatusTime are not carried, so they keep
     * their defaults; with bleVersion null, isLcdDevice and isChargerDevice return false after a
     * round trip.
     */
    public DeviceBean(Parcel in) {
        iconUrl = in.readString();
        devId = in.readString();
        name = in.readString();
        productId = in.readString();
        productName = in.readString();
        uuid = in.readString();
        mac = in.readString();
        bleName = in.readString();
        isModualOtaSupport = in.readInt() == 1;
        isShare = in.readInt() == 1;
        slaveId = in.readString();
        isSlaveDevices = in.readInt() == 1;
        chargState = in.readInt() == 1;
        soc = in.readInt();
        bmsHostType = in.readInt();
        bleRssi = in.readInt();
        id = in.readInt();
        // writeToParcel writes 0 for a null or empty map, so either case comes back as a new empty
        // map.
        int dpsSize = in.readInt();
        if (dpsSize > 0) {
            dps = new HashMap<>(dpsSize);
            for (int i = 0; i < dpsSize; i++) {
                String key = in.readString();
                Object value = in.readValue(Object.class.getClassLoader());
                dps.put(key, value);
            }
        } else {
            dps = new HashMap<>();
        }
        // Reset explicitly because the online state is never parcelled.
        isBleOnline = false;
        isCloudOnline = false;
        lat = in.readDouble();
        lng = in.readDouble();
        version4G = in.readString();
        imei = in.readString();
        iccid = in.readString();
        slaveMac = in.readString();
        slaveName = in.readString();
        bmsVer = in.readString();
        moblie = in.readString();
    }

    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    /**
     * Copies the DTO's data points into this object's own map rather than keeping the DTO's map,
     * marks the device as bound, and asks the Bluetooth connector for the live connection state
     * instead of trusting the DTO.
     */
    public DeviceBean(UserDeviceInfoDTO deviceInfoDTO) {
        this.devId = deviceInfoDTO.devId;
        this.productId = deviceInfoDTO.productId;
        this.name = deviceInfoDTO.name;
        this.iconUrl = deviceInfoDTO.iconUrl;
        this.productName = deviceInfoDTO.productName;
        if (null != deviceInfoDTO.dps) {
            this.dps.putAll(deviceInfoDTO.dps);
        }
        this.uuid = deviceInfoDTO.uuid;
        this.mac = deviceInfoDTO.mac;
        this.isBind = true;
        this.isShare = deviceInfoDTO.isShare;
        // devId is assigned at the top of the constructor, so this lookup uses this device's id;
        // moving the lookup above that assignment would query with null.
        this.isBleOnline = BluetoothMultiConnector.getInstance().getBleConnectState(devId);
        this.isCloudOnline = deviceInfoDTO.isCloudOnline;
        this.mcuVerion = deviceInfoDTO.mcuVersion;
        this.bleVersion = deviceInfoDTO.bleVersion;
        this.isModualOtaSupport = deviceInfoDTO.isModualOtaSupport;
    }

    /**
     * Uses the MAC as both devId and mac, and fixes productId to the battery product id.
     * productName is assigned directly rather than through setProductName, so bmsHostType stays 0
     * here.
     */
    public DeviceBean(BindDeviceInfo bindDeviceInfo) {
        this.devId = bindDeviceInfo.getMac();
        this.productId = "dbsgxghbattery";
        this.productName = bindDeviceInfo.getDeviceModel();
        this.mac = bindDeviceInfo.getMac();
        this.isBind = true;
        this.id = bindDeviceInfo.getId();
        this.bleName = bindDeviceInfo.getDeviceName();
        this.isBleOnline = BluetoothMultiConnector.getInstance().getBleConnectState(devId);
        this.bleVersion = bindDeviceInfo.getBlueVersion();
    }


    private String moblie;
    private int id;//绑定id
    private String imei;
    private String iccid;
    private String slaveMac;
    private String slaveName;
    private String version4G;
    public String productName;
    public String productId;
    private String name;
    private String iconUrl;
    public String devId;
    public String uuid;
    public String mac;
    public boolean isShare;
    private String bleName;
    private String slaveId;
    private String mcuVerion;
    private String bleVersion;
    private String bmsVer;


    /**
     * For the "dbsgxghbattery" product, returns a drawable resource id written as a decimal
     * string; for any other product, returns the stored iconUrl. Prefixes are tested in order and
     * the first match wins, so "F23S..." gives the F23 icon and "K15BAT..." gives k15pro. Only
     * when no name prefix matches are the charger and LCD checks tried, and those read bleVersion.
     */
    public String getIconUrl() {
        if ("dbsgxghbattery".equals(productId)) {

            try {
                if (!TextUtils.isEmpty(productName) && productName.startsWith("K13BAT")) {
                    return String.valueOf(R.drawable.k13pro);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("K15BAT")) {
                    return String.valueOf(R.drawable.k15pro);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("K25BAT")) {
                    return String.valueOf(R.drawable.k25);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("K30BAT")) {
                    return String.valueOf(R.drawable.k30);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F13")) {
                    return String.valueOf(R.drawable.f13_6022);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F15")) {
                    return String.valueOf(R.drawable.f15_7222);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F19")) {
                    return String.valueOf(R.drawable.f19_6035);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F23")) {
                    return String.valueOf(R.drawable.f23_7235);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F30")) {
                    return String.valueOf(R.drawable.f30_9635);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F32")) {
                    return String.valueOf(R.drawable.f32_6060);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F38")) {
                    return String.valueOf(R.drawable.f38_7260);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F41")) {
                    return String.valueOf(R.drawable.f41_6075);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F48")) {
                    return String.valueOf(R.drawable.f48_60100);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F50")) {
                    return String.valueOf(R.drawable.f50_7275);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F57")) {
                    return String.valueOf(R.drawable.f57_72100);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F64")) {
                    return String.valueOf(R.drawable.f64_60120);
                } else if (!TextUtils.isEmpty(productName) && productName.startsWith("F76")) {
                    return String.valueOf(R.drawable.f76_72120);
                } else if (isChargerDevice()) {
                    // isChargerDevice has already ensured bleVersion is non-empty; the
                    // upper-casing lets "va1.0" match the 10A icon as well as "VA1.0".
                    if (bleVersion.toUpperCase().startsWith("VA")) {
                        return String.valueOf(R.drawable.dbs_charg_10a);
                    } else {
                        return String.valueOf(R.drawable.dbs_charg_5a);
                    }
                } else if (isLcdDevice()) {
                    return String.valueOf(((bleVersion.toUpperCase().startsWith("V6")) ? R.drawable.ble_big_lcd : R.drawable.ble_small_lcd));
                }

                // Default icon for a null or unmatched productName on a device that is neither a
                // charger nor an LCD device; the catch below returns the same icon if any step
                // throws.
                return String.valueOf(R.drawable.dbs_gx);
            } catch (Exception e) {
                return String.valueOf(R.drawable.dbs_gx);
            }
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Falls back to bleName when name is empty, while getBleName falls back the other way; if both
     * are empty, the empty or null bleName is returned.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) return bleName;
        return name;
    }

    /**
     * True only for the battery product id, and only when checkOtaVersion returns true for
     * "V59999" against this device's bleVersion.
     */
    public boolean isOnlyBleDevice() {
        return "dbsgxghbattery".equals(productId) &&
                ThingDevListCacheManagerImpl.checkOtaVersion("V59999", bleVersion);
    }

    public boolean is4GDevice() {
        // A 24-character Bluetooth name starting with "01DG" encodes the answer at index 13 (the
        // 14th character): "1" means true and any other character means false. Any other name
        // falls back to the "S" model prefixes of productName.
        if (!TextUtils.isEmpty(bleName) && bleName.length() == 24 && bleName.startsWith("01DG")) {
            return bleName.substring(13, 14).equals("1");
        } else {
            return "dbsgxghbattery".equals(productId) && !TextUtils.isEmpty(productName) &&
                    (productName.startsWith("F23S") || productName.startsWith("F13S")
                            || productName.startsWith("F15S")
                            || productName.startsWith("F19S")
                    );
        }
    }

    /**
     * Version prefixes are compared case-insensitively, so "v6.2" counts as well as "V6.2".
     */
    public boolean isLcdDevice() {
        return "dbsgxghbattery".equals(productId) && !TextUtils.isEmpty(bleVersion) &&
                (bleVersion.toUpperCase().startsWith("V6") || bleVersion.toUpperCase().startsWith("V9"));
    }

    public boolean isChargerDevice() {
        return "dbsgxghbattery".equals(productId) && !TextUtils.isEmpty(bleVersion) &&
                (bleVersion.toUpperCase().startsWith("V8") || bleVersion.toUpperCase().startsWith("VA"));
    }

    /**
     * Unlike isChargerDevice, this checks neither productId nor emptiness, so bleVersion must be
     * non-null before calling it.
     */
    public boolean is10AChargerDevice() {
        return bleVersion.toUpperCase().startsWith("VA");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the default id into the field when it is empty. The other methods read productId
     * directly, so they see the default only after this getter has run once.
     */
    public String getProductId() {
        if (TextUtils.isEmpty(productId)) {
            productId = "dbsgxghbattery";
        }
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public boolean isModualOtaSupport() {
        return isModualOtaSupport;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
        // A host type of 10 or more is kept when the name changes. For example, with bmsHostType
        // 12, a new productName leaves it at 12; with 3, it is recomputed from the name.
        if (bmsHostType < 10) {
            bmsHostType = BMSData.getBmsHostType(productName);
        }
    }

    public void setModualOtaSupport(boolean modualOtaSupport) {
        isModualOtaSupport = modualOtaSupport;
    }

    /**
     * Stores the caller's map itself, not a copy.
     */
    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Counts the device as online when either the Bluetooth link or the cloud reports it.
     */
    public Boolean getOnline() {
        return isBleOnline || isCloudOnline;
    }

    public Boolean getBleOnline() {
        return isBleOnline;
    }

    public void setBleOnline(Boolean bleOnline) {
        isBleOnline = bleOnline;
    }

    public Boolean getCloudOnline() {
        return isCloudOnline;
    }

    public void setCloudOnline(Boolean cloudOnline) {
        isCloudOnline = cloudOnline;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleName() {
        if (TextUtils.isEmpty(bleName)) {
            return name;
        }
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getSlaveId() {
        return slaveId;
    }

    public void setSlaveId(String slaveId) {
        this.slaveId = slaveId;
    }

    public boolean isSlaveDevices() {
        return isSlaveDevices;
    }

    /**
     * A battery device counts as paired in parallel as soon as it has any non-empty slaveId.
     */
    public boolean isParallerDevice() {
        return "dbsgxghbattery".equals(productId) && !TextUtils.isEmpty(slaveId);
    }

    public void setSlaveDevices(boolean slaveDevices) {
        isSlaveDevices = slaveDevices;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public boolean isChargState() {
        return chargState;
    }

    public void setChargState(boolean chargState) {
        this.chargState = chargState;
    }

    public int getBmsHostType() {
        return bmsHostType;
    }

    public void setBmsHostType(int bmsHostType) {
        this.bmsHostType = bmsHostType;
        // Overwrites productName with the name mapped from the host type, which changes what
        // getIconUrl and is4GDevice return.
        productName = BMSData.getBmsProductID(bmsHostType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(devId);
        dest.writeString(name);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(uuid);
        dest.writeString(mac);
        dest.writeString(bleName);
        dest.writeInt(isModualOtaSupport ? 1 : 0);
        dest.writeInt(isShare ? 1 : 0);
        dest.writeString(slaveId);
        dest.writeInt(isSlaveDevices ? 1 : 0);
        dest.writeInt(chargState ? 1 : 0);
        dest.writeInt(soc);
        dest.writeInt(bmsHostType);
        dest.writeInt(bleRssi);
        dest.writeInt(id);
        if (null != dps && !dps.isEmpty()) {
            dest.writeInt(dps.size());
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(version4G);
        dest.writeString(imei);
        dest.writeString(iccid);
        dest.writeString(slaveMac);
        dest.writeString(slaveName);
        dest.writeString(bmsVer);
        dest.writeString(moblie);
    }

    public String getMcuVerion() {
        return mcuVerion;
    }

    public void setMcuVerion(String mcuVerion) {
        this.mcuVerion = mcuVerion;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    /**
     * The cache is queried before slaveId is checked, even when slaveId is empty. With no slave,
     * this device's own soc is returned. When both devices report dp "17", the two values are
     * averaged with integer division, so 81 and 76 give 78. When only this device reports it, its
     * own value is used; otherwise the slave's soc is used, even if the slave lacks "17" too.
     */
    public int getShowSoc() {

        DeviceBean slaveDevice = ThingDevListCacheManagerImpl.getInstance().getDev(slaveId);
        if (TextUtils.isEmpty(slaveId) || slaveDevice == null) {
            return soc;
        } else {
            if (dps.containsKey("17") && slaveDevice.dps.containsKey("17")) {
                return (slaveDevice.soc + soc) / 2;
            } else if (dps.containsKey("17")) {

                return soc;
            } else {
                return slaveDevice.soc;
            }
        }
    }


    public int getBleRssi() {
        return bleRssi;
    }

    public void setBleRssi(int bleRssi) {
        this.bleRssi = bleRssi;
    }

    public Map<String, Object> getBleDps() {
        return bleDps;
    }

    public void setBleDps(Map<String, Object> bleDps) {
        this.bleDps = bleDps;
    }


    /**
     * Shallow copy: the clone and the original share the same dps and bleDps maps, so a change
     * made through one is visible through the other.
     */
    @Override
    public DeviceBean clone() {
        try {
            return (DeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public void setMtu(int mtu) {
        // The 3 bytes are subtracted here, so a negotiated 512 is stored as 509.
        this.mtu = mtu - 3;
    }

    public int getMtu() {
        // Never returns less than 253. For example, setMtu(185) stores 182 and this returns 253;
        // without any setMtu call, the stored 0 also gives 253; setMtu(512) gives 509.
        return Math.max(20 + 233, mtu);
    }


    public boolean isActivite() {
        return isActivite;
    }

    public void setActivite(boolean activite) {
        isActivite = activite;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getActStatusTime() {
        return actStatusTime;
    }

    public void setActStatusTime(String actStatusTime) {
        this.actStatusTime = actStatusTime;
    }

    /**
     * Sets both coordinates together; lat and lng are parcelled, unlike most of the status fields.
     */
    public void setLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getVersion4G() {
        return version4G;
    }

    public void setVersion4G(String version4G) {
        this.version4G = version4G;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getSlaveMac() {
        return slaveMac;
    }

    public void setSlaveMac(String slaveMac) {
        this.slaveMac = slaveMac;
    }


    public String getSlaveName() {
        return slaveName;
    }

    public void setSlaveName(String slaveName) {
        this.slaveName = slaveName;
    }

    public void setBmsVersion(String bmsVer) {
        this.bmsVer = bmsVer;
    }

    public String getBmsVer() {
        return bmsVer;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
