/*
 * Carries the login flow's account data between screens as an Intent extra: sign-in flags,
 * identity strings, the entered code, the account, a password and two mode flags. Each boolean
 * travels as a single byte, 1 or 0, and is read back as true only when the byte equals 1.
 * writeToParcel writes the fields in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that exact order. A new field must go in the same position in
 * all three places.
 */
package com.iot.dabbsson.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面切换 传递微信登录的相关信息时 可使用的信息包含类
 */
public class WeChatBean implements Parcelable {
    // 微信登录 -> 验证验证码的时候 是否是微信登录 （不（false）为第三方登录 是（true）为微信登录）
    private boolean isWeChatSign;
    // 微信登录 -> 需要使用 其他情况 慎用
    private String mAccess_token;
    // 微信登录 -> 需要使用 其他情况 慎用
    private String mName;
    // 微信登录 -> 需要使用 其他情况 慎用
    private String mOpenId;
    // 验证码
    private String mVertirycode;
    //邮箱 / 手机号码
    private String phone;
    private String unionId;
    // 登录密码
    private String password;
    /**
     * This flag is the last byte of the parcel, after all the strings, on both write and read.
     */
    private boolean isChangePassword;
    /**
     * 忘记密码时 - 让设置密码界面处理需要注册的信息 设置为true
     */
    private boolean isForgetpassword;

    public boolean isChangePassword() {
        return isChangePassword;
    }

    public void setChangePassword(boolean changePassword) {
        isChangePassword = changePassword;
    }

    /**
     * Only the sign-in flag is set here. Every other field stays null or false until its setter is
     * called.
     */
    public WeChatBean(boolean isWeChatSign) {
        this.isWeChatSign = isWeChatSign;
    }


    /**
     * Reads two flag bytes, then seven strings, then a final flag byte, mirroring writeToParcel.
     */
    public WeChatBean(Parcel in) {
        this.isWeChatSign = in.readByte() == 1;
        this.isForgetpassword = in.readByte() == 1;
        this.mName = in.readString();
        this.mOpenId = in.readString();
        this.mAccess_token = in.readString();
        this.mVertirycode = in.readString();
        this.phone = in.readString();
        this.unionId = in.readString();
        this.password = in.readString();
        this.isChangePassword = in.readByte() == 1;
    }

    /**
     * getParcelableExtra uses CREATOR to rebuild the bean from the Intent.
     */
    public static final Creator<WeChatBean> CREATOR = new Creator<WeChatBean>() {
        @Override
        public WeChatBean createFromParcel(Parcel in) {
            return new WeChatBean(in);
        }

        @Override
        public WeChatBean[] newArray(int size) {
            return new WeChatBean[size];
        }
    };

    /**
     * Uses the constructor's read order on an existing instance and overwrites every field.
     */
    public void readFromParcel(Parcel in) {
        isWeChatSign = in.readByte() == 1;
        isForgetpassword = in.readByte() == 1;
        mName = in.readString();
        mOpenId = in.readString();
        mAccess_token = in.readString();
        mVertirycode = in.readString();
        phone = in.readString();
        unionId = in.readString();
        password = in.readString();
        isChangePassword = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isWeChatSign ? 1 : 0));
        dest.writeByte((byte) (isForgetpassword ? 1 : 0));
        dest.writeString(this.mName);
        dest.writeString(this.mOpenId);
        dest.writeString(this.mAccess_token);
        dest.writeString(this.mVertirycode);
        dest.writeString(this.phone);
        dest.writeString(this.unionId);
        dest.writeString(this.password);
        dest.writeByte((byte) (isChangePassword ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public boolean isForgetpassword() {
        return isForgetpassword;
    }

    public void setForgetpassword(boolean forgetpassword) {
        isForgetpassword = forgetpassword;
    }

    public boolean isWeChatSign() {
        return isWeChatSign;
    }

    public void setWeChatSign(boolean weChatSign) {
        isWeChatSign = weChatSign;
    }

    public String getmAccess_token() {
        return mAccess_token;
    }

    public void setmAccess_token(String mAccess_token) {
        this.mAccess_token = mAccess_token;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmOpenId() {
        return mOpenId;
    }

    public void setmOpenId(String mOpenId) {
        this.mOpenId = mOpenId;
    }

    public String getmVertirycode() {
        return mVertirycode;
    }

    public void setmVertirycode(String mVertirycode) {
        this.mVertirycode = mVertirycode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The value may be an email or a phone number. VerificationActivity tests it against an email
     * pattern and may replace a phone number with a shorter suffix.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
