/*
 * Plain data record for one battery log entry, mapped to and from JSON by Gson. Each public field
 * is bound through @SerializedName to a snake_case key, so the JSON names stay fixed even if a
 * Java field is renamed, and changing an annotation string changes the format Gson reads and
 * writes. All fields use boxed types, so a key missing from the JSON leaves the field null rather
 * than zero. There are no accessors or logic; callers read and write the fields directly.
 */
package com.iot.dabbsson.mine.bean;

import com.google.gson.annotations.SerializedName;

public class BmsLogToExcel {

    @SerializedName("model")
    public String model;

    @SerializedName("version")
    public String version;

    @SerializedName("datetime")
    public String datetime;

    @SerializedName("soc")
    public Integer soc;

    @SerializedName("soh")
    public Integer soh;

    @SerializedName("times")
    public Integer times;

    @SerializedName("discharge_ma")
    public Integer dischargeMa;

    @SerializedName("ma_current")
    public Integer maCurrent;

    @SerializedName("charge_ma")
    public Integer chargeMa;

    /**
     * designMa and surplusMa are String, unlike the Integer dischargeMa, maCurrent and chargeMa,
     * so code that does arithmetic on them has to parse the text first.
     */
    @SerializedName("design_ma")
    public String designMa;

    @SerializedName("surplus_ma")
    public String surplusMa;

    /**
     * Twenty-four numbered fields follow, mv_one through mv_twentyfour; from twentyone on, the
     * JSON keys run the words together while the Java names are camelCase, so both sides must be
     * kept in step by hand.
     */
    @SerializedName("mv_one")
    public Integer mvOne;

    @SerializedName("mv_two")
    public Integer mvTwo;

    @SerializedName("mv_three")
    public Integer mvThree;

    @SerializedName("mv_four")
    public Integer mvFour;

    @SerializedName("mv_five")
    public Integer mvFive;

    @SerializedName("mv_six")
    public Integer mvSix;

    @SerializedName("mv_seven")
    public Integer mvSeven;

    @SerializedName("mv_eight")
    public Integer mvEight;

    @SerializedName("mv_nine")
    public Integer mvNine;

    @SerializedName("mv_ten")
    public Integer mvTen;

    @SerializedName("mv_eleven")
    public Integer mvEleven;

    @SerializedName("mv_twelve")
    public Integer mvTwelve;

    @SerializedName("mv_thirteen")
    public Integer mvThirteen;

    @SerializedName("mv_fourteen")
    public Integer mvFourteen;

    @SerializedName("mv_fifteen")
    public Integer mvFifteen;

    @SerializedName("mv_sixteen")
    public Integer mvSixteen;

    @SerializedName("mv_seventeen")
    public Integer mvSeventeen;

    @SerializedName("mv_eighteen")
    public Integer mvEighteen;

    @SerializedName("mv_nineteen")
    public Integer mvNineteen;

    @SerializedName("mv_twenty")
    public Integer mvTwenty;

    @SerializedName("mv_twentyone")
    public Integer mvTwentyOne;

    @SerializedName("mv_twentytwo")
    public Integer mvTwentyTwo;

    @SerializedName("mv_twentythree")
    public Integer mvTwentyThree;

    @SerializedName("mv_twentyfour")
    public Integer mvTwentyFour;

    @SerializedName("mv_min")
    public Integer mvMin;

    @SerializedName("mv_max")
    public Integer mvMax;

    /**
     * mvTotal is the only Double in the class, so it keeps fractional values that the Integer mv
     * fields cannot.
     */
    @SerializedName("mv_total")
    public Double mvTotal;

    @SerializedName("tempe_high")
    public Integer tempeHigh;

    @SerializedName("tempe_low")
    public Integer tempeLow;

    @SerializedName("tempe_effective")
    public Integer tempeEffective;

    @SerializedName("sys_power")
    public String sysPower;

    @SerializedName("cdcn")
    public String cdcn;

    @SerializedName("cdmosta")
    public String cdmosta;

    @SerializedName("sta")
    public String sta;

    @SerializedName("alm")
    public String alm;

    @SerializedName("spb")
    public String spb;

    @SerializedName("bsspb")
    public String bsspb;

    /**
     * The numbered pairs are typed differently: errOne and statusOne are Integer, while errTwo and
     * statusTwo are String.
     */
    @SerializedName("err_one")
    public Integer errOne;

    @SerializedName("err_two")
    public String errTwo;

    @SerializedName("state")
    public String state;

    @SerializedName("discharge_time")
    public String dischargeTime;

    @SerializedName("charge_time")
    public String chargeTime;

    @SerializedName("status_one")
    public Integer statusOne;

    @SerializedName("status_two")
    public String statusTwo;

    @SerializedName("tempe_one")
    public String tempeOne;

    @SerializedName("tempe_two")
    public String tempeTwo;

    @SerializedName("tempe_three")
    public String tempeThree;

    @SerializedName("balanced_one")
    public String balancedOne;

    @SerializedName("balanced_two")
    public String balancedTwo;

    @SerializedName("balanced_three")
    public String balancedThree;
}
