/*
 * Row model for one shared user. It holds avatar, name, account, member id and device id as
 * strings, and is parcelable so it can travel in an Intent or Bundle. The fields are written to
 * and read from the parcel in one fixed order.
 */
package com.iot.dabbsson.devices.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iot.dabbsson.utils.RegexUtils;

public class DeviceShareUserItemData implements Parcelable {

    /**
     * Required by Parcelable. It rebuilds each item through the Parcel constructor below.
     */
    public static final Creator<DeviceShareUserItemData> CREATOR = new Creator<DeviceShareUserItemData>() {
        @Override
        public DeviceShareUserItemData createFromParcel(Parcel in) {
            return new DeviceShareUserItemData(in);
        }

        @Override
        public DeviceShareUserItemData[] newArray(int size) {
            return new DeviceShareUserItemData[size];
        }
    };
    private String imgUrl;// 用户头像
    private String name;    // 昵称
    private String account; // 账户名
    private String memeberId;    // 被分享用户ID
    private String devID;    // 设备ID

    public DeviceShareUserItemData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field has to go in
     * the same position in both places.
     */
    protected DeviceShareUserItemData(Parcel in) {
        imgUrl = in.readString();
        name = in.readString();
        account = in.readString();
        memeberId = in.readString();
        devID = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            if (RegexUtils.isEmail(account))
                return account.split("@")[0];
            return account;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(String memeberId) {
        this.memeberId = memeberId;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(name);
        dest.writeString(account);
        dest.writeString(memeberId);
        dest.writeString(devID);
    }
}
