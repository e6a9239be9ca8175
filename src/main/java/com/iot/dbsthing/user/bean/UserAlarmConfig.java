/*
 * Holds one alarm config's id and its SMS, voice and app enable flags in public fields.
 */
package com.iot.dbsthing.user.bean;

public class UserAlarmConfig {
    public int id;
    public int smsEnabled;
    public int voiceEnabled;
    public int appEnabled;

    /**
     * Parameter order is id, voice, sms, app, which differs from the field order, so callers must
     * pass arguments in that order.
     */
    public UserAlarmConfig(int id, int voiceEnabled, int smsEnabled, int appEnabled) {
        this.id = id;
        this.smsEnabled = smsEnabled;
        this.voiceEnabled = voiceEnabled;
        this.appEnabled = appEnabled;
    }
}
