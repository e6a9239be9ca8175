/*
 * Holds one row of the device list as a Parcelable bean that DeviceListViewModel fills through its
 * setters. writeToParcel and the Parcel constructor move ten values in one fixed order, so the two
 * must change together. Connection, MAC, product ID, parallel flag, SOC visibility and the
 * DeviceBean are not parcelled and come back at their field defaults. isCharge reports charging
 * only while connected, and setDeviceImgUrl loads either a web image or a drawable resource into
 * an ImageView.
 */
package com.iot.dabbsson.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.iot.dbsthing.model.DeviceBean;

public class DevicesListItemData implements Comparable<DevicesListItemData>, Parcelable {

    public static final Creator<DevicesListItemData> CREATOR = new Creator<DevicesListItemData>() {
        @Override
        public DevicesListItemData createFromParcel(Parcel in) {
            return new DevicesListItemData(in);
        }

        @Override
        public DevicesListItemData[] newArray(int size) {
            return new DevicesListItemData[size];
        }
    };
    private String imgUrl;
    private String name;
    private String anotherName;
    private int soc;
    private String state;
    private boolean connected;
    public String devId;
    private String mac;
    public String id;// 产品类型

    private boolean isCharge;
    private int imgId;
    private DeviceBean deviceBean;
    private boolean isShare;
    private boolean isParall =false;
    /**
     * Defaults to true, so an item never passed to setShowSocView still shows the SOC view.
     */
    public boolean showSocView=true;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private String sn;
    public DevicesListItemData(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a boolean is read as true only
     * for a stored byte of 1.
     */
    protected DevicesListItemData(Parcel in) {
        name = in.readString();
        anotherName = in.readString();
        state = in.readString();
        imgUrl = in.readString();
        soc = in.readInt();
        imgId = in.readInt();
        isCharge = in.readByte() == 1;
        devId=in.readString();
        isShare = in.readByte() == 1;
        sn = in.readString();
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }


    public boolean isConnected() {
        return this.connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(anotherName);
        parcel.writeString(state);
        parcel.writeString(imgUrl);
        parcel.writeInt(soc);
        parcel.writeInt(imgId);
        parcel.writeByte((byte) (isCharge ? 1 : 0));
        parcel.writeString(devId);
        parcel.writeByte((byte) (isShare ? 1 : 0));
        parcel.writeString(sn);
    }
    public String getAnotherName() {
        return anotherName;
    }

    public void setAnotherName(String anotherName) {
        this.anotherName = anotherName;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * A charging flag is hidden once the item is marked disconnected, even if it was set to true.
     */
    public boolean isCharge() {
        return isCharge&& connected;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only an item whose state is exactly WIFI, case included, sorts after an item with another
     * state, and two such items tie; every other item returns -1 whatever the other state is.
     */
    @Override
    public int compareTo(DevicesListItemData o) {
        if ("WIFI".equals(getState())){ //不在线， 不连接任何方式
            if (getState().equals(o.getState())) return 0;
            else return 1;
        }
        return -1;

    }


    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }
    /**
     * Null or empty strings leave the view unchanged; http and https URLs load through Glide, and
     * any other text is parsed as a drawable resource id, so text that is not an integer throws
     * NumberFormatException.
     */
    public static void setDeviceImgUrl(ImageView view, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
                Glide.with(view.getContext()).load(imgUrl).into(view);
            } else {
                view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), Integer.parseInt(imgUrl)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public boolean isShowSocView() {
        return showSocView;
    }

    public void setShowSocView(boolean showSocView) {
        this.showSocView = showSocView;
    }

    public boolean isParall() {
        return isParall;
    }

    public void setParall(boolean parall) {
        isParall = parall;
    }
}
