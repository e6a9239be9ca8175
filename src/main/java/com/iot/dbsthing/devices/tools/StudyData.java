/*
 * Decodes a 174-byte learning-status frame into typed fields, then renders them as display strings
 * in studyData for a table whose columns are TableHeaderStudy. parseData checks the frame and
 * reads a 128-byte little-endian block in a fixed order. It then calls fillStudyData, which also
 * reads voltage, current, temperature and percentage bytes stored past that block. getTableData
 * prefixes the current local time to the latest strings. All state sits in instance fields
 * overwritten by each parse, so getTableData shows whatever the last parse left there.
 */
package com.iot.dbsthing.devices.tools;

import com.iot.dbsthing.uitls.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StudyData {
    /**
     * Indexed by step number; fillStudyData only looks it up for values 0-5.
     */
    private static final String[] stupString = {"0->初始化数据", "1->检测空载", "2->判断充放状态", "3->充电积分", "4->放电积分", "5->验证学习"};
    /**
     * Row header; studyData[i] appears under TableHeaderStudy[i + 1], because the first column is
     * the timestamp.
     */
    public static final String[] TableHeaderStudy = {"记录时间", "当前步骤", "零电流值", "充电学习成功", "放电学习成功", "电池充满", "电池放空", "充电开始", "放电开始", "充电成功次数", "放电成功次数", "充电电流修正值", "放电电流修正值", "当前充电容量", "当前放电容量", "当前充电瓦时", "当前放电瓦时", "首次学习的容量", "首次学习的瓦时", "最后一次充电积分", "最后一次放电积分", "最后一次充电瓦时", "最后一次放电瓦时", "参考学习的容量", "参考学习的瓦时", "当前剩余的容量", "当前剩余瓦时", "总充电容量", "总放电容量", "NC", "NC", "NC", "NC", "SOH(%)", "SOC(%)", "SOE(%)", "损耗率", "充电次数", "放电次数", "剩余时间", "电池温度", "最高/低电压/压差", "当前功率", "当前电流","SOE(%)"

    };
    private boolean currentChekDirStatus;
    private byte process;//当前步骤
    private byte zeroCurrentValue;//零电流值
    private byte chargeSuccess;//充电学习成功
    private byte disChargeSuccess;//放电学习成功
    private byte full;//电池充满
    private byte empty;//电池放空
    private byte chargeStart;//充电开始
    private byte disChargeStart;//放电开始
    private int chargeSuccessCount;//充电成功次数
    private int disChargeSuccessCount;//放电成功次数
    private float currentCorrectValueC;//充电电流修正值
    private float currentCorrectValueD;//放电电流修正值
    private float chargeCapacity;//当前充电容量
    private float disChargeCapacity;//当前放电容量
    private float chargeSteteEnergy;//当前充电瓦时
    private float disChargeSteteEnergy;//当前放电瓦时
    private float firstCapacity;//首次学习的容量
    private float firstSteteEnergy;//首次学习的瓦时
    private float lastChargeCapacity;//最后一次充电积分 容量
    private float lastDisChargeCapacity;//最后一次放电积分 容量
    private float lastChargeSteteEnergy;//最后一次充电瓦时
    private float lastDisChargeSteteEnergy;//最后一次放电瓦时
    private float baseCapacity;//基准容量，参考学习的容量
    private float baseSteteEnergy;//基准瓦时，参考学习的瓦时
    private float remainingCapacity;//当前剩余的容量
    private float remainingSteteEnergy;//当前剩余瓦时
    private float totalChargeCapacity;//总充电容量
    private float totalDisChargeCapacity;//总放电容量
    private int reservedCode;//RESERVE
    private int batteryCode;//BatteryCode

    /**
     * Ten words from the block, held as unsigned 32-bit values in longs.
     */
    private long[] rawWords = new long[10];

    public boolean parseData(String deviceId, byte[] state) {
        // Rejects a null frame, any length other than 174 bytes, and any frame whose byte 3 is not
        // 0x16.
        if (state == null || state.length != 174 || state[3] != 0x16)
            return false;
        byte[] datas = null;
        try {
            datas =  ByteUtils.dataIntercept(state, 4, state.length - 6);
            // Signed read of the same offset that fillStudyData later reads unsigned as the live
            // current.
            newCurrent= ByteUtils.bytesToInt(datas,128+12);
            // A nonzero first byte names a change or write result through ChangeDataTable, and the
            // second byte picks the suffix. For example, datas[0]=2 and datas[1]=1 give
            // "2.零电流值修改成功!". When the first byte is 0, studyState keeps its previous text.
            if (datas[0] != 0) {
                String tipStr = "失败!";
                if (datas[1] != 0)
                    tipStr = "成功!";
                studyState = ChangeDataTable[datas[0] & 0xFF] + tipStr;
            }
            currentChekDirStatus = false;
            // The reads below consume the block exactly, all little-endian: eight status bytes,
            // two unsigned shorts, eighteen floats, ten unsigned ints and two unsigned shorts, 8 +
            // 4 + 72 + 40 + 4 = 128 bytes.
            ByteBuffer dataBuffer = ByteBuffer.wrap(ByteUtils.dataIntercept(datas,8, 128));
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer dataBuffer_Toss = dataBuffer;
            process = dataBuffer_Toss.get();
            zeroCurrentValue = dataBuffer_Toss.get();
            chargeSuccess = dataBuffer_Toss.get();
            disChargeSuccess = dataBuffer_Toss.get();
            full = dataBuffer_Toss.get();
            empty = dataBuffer_Toss.get();
            chargeStart = dataBuffer_Toss.get();
            disChargeStart = dataBuffer_Toss.get();
            // Masking with 0xFFFF reads the count as unsigned, so bytes FF FF give 65535 rather
            // than -1.
            chargeSuccessCount = dataBuffer_Toss.getShort() & 0xFFFF;
            disChargeSuccessCount = dataBuffer_Toss.getShort() & 0xFFFF;
            currentCorrectValueC = dataBuffer_Toss.getFloat();
            currentCorrectValueD = dataBuffer_Toss.getFloat();
            chargeCapacity = dataBuffer_Toss.getFloat();
            disChargeCapacity = dataBuffer_Toss.getFloat();
            chargeSteteEnergy = dataBuffer_Toss.getFloat();
            disChargeSteteEnergy = dataBuffer_Toss.getFloat();
            firstCapacity = dataBuffer_Toss.getFloat();
            firstSteteEnergy = dataBuffer_Toss.getFloat();
            lastChargeCapacity = dataBuffer_Toss.getFloat();
            lastDisChargeCapacity = dataBuffer_Toss.getFloat();
            lastChargeSteteEnergy = dataBuffer_Toss.getFloat();
            lastDisChargeSteteEnergy = dataBuffer_Toss.getFloat();
            baseCapacity = dataBuffer_Toss.getFloat();
            baseSteteEnergy = dataBuffer_Toss.getFloat();
            remainingCapacity = dataBuffer_Toss.getFloat();
            remainingSteteEnergy = dataBuffer_Toss.getFloat();
            totalChargeCapacity = dataBuffer_Toss.getFloat();
            totalDisChargeCapacity = dataBuffer_Toss.getFloat();
            long[] data = new long[10];
            for (int i = 0; i < data.length; i++) {
                int value = dataBuffer_Toss.getInt();
                // Masking with 0xFFFFFFFFL keeps the word unsigned, e.g. -1 becomes 4294967295.
                data[i] = value & 0xFFFFFFFFL;
            }
            rawWords = data;
            reservedCode = dataBuffer_Toss.getShort() & 0xFFFF;
            batteryCode = dataBuffer_Toss.getShort() & 0xFFFF;

            fillStudyData(datas);

            // Copies the freshly formatted strings into studyString.
            System.arraycopy(studyData,0,studyString,0,studyData.length);

        } catch (Exception error) {
            // Any exception, such as a short array or buffer underflow, ends the parse with false.
            // Fields and studyData entries already written keep their new values.
            return false;
        }
        return true;
    }
    public String[] getTableData() {
        // cells[k] holds studyData[k - 1] and cells[0] the current time; slots that fillStudyData
        // does not write (28-31 and from 44 on) come out null.
        String[] cells = new String[TableHeaderStudy.length+1];
        String now=  SwitchDataForsec(System.currentTimeMillis());
        cells[0]=now;
        for (int calCount = 0; calCount < TableHeaderStudy.length; calCount++) {
            cells[calCount+1] = studyData[calCount];

        }

        return cells;
    }

    /**
     * Must run after the block fields are set, since it formats them. It also reads live values
     * directly from datas at offsets 128 + 8 to 128 + 34.
     */
    private void fillStudyData(byte[] datas) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
        DecimalFormat decimalFormat3 = new DecimalFormat("0");
        // Steps 0-5 take their text from stupString via datas[8]; any other step value, including
        // a negative byte, shows "0未开始".
        if (process >= 0 && process < 6) {
            studyData[0] = stupString[datas[8]];
        } else
            studyData[0] = "0未开始";
        studyData[1] = String.valueOf(zeroCurrentValue);
        studyData[2] = chargeSuccess == 1 ? "成功" : "失败";
        studyData[3] = disChargeSuccess == 1 ? "成功" : "失败";
        studyData[4] = full == 1 ? "成功" : "失败";
        studyData[5] = empty == 1 ? "成功" : "失败";
        studyData[6] = chargeStart == 1 ? "成功" : "失败";
        studyData[7] = disChargeStart == 1 ? "成功" : "失败";
        studyData[8] = String.valueOf(chargeSuccessCount);
        studyData[9] = String.valueOf(disChargeSuccessCount);
        studyData[10] = new DecimalFormat("0.00000").format(currentCorrectValueC);
        studyData[11] = new DecimalFormat("0.00000").format(currentCorrectValueD);

        // Raw capacity is divided by 3600000 and shown with three decimals, e.g. 7200000 becomes
        // "2.000A". The energies below are divided by 3600000000, so 1800000000 gives "0.500W".
        studyData[12] = decimalFormat.format(chargeCapacity / 3600000.0) + "A";
        studyData[13] = decimalFormat.format(disChargeCapacity / 3600000.0) + "A";

        studyData[14] = decimalFormat.format(chargeSteteEnergy / 3600000000.0) + "W";
        studyData[15] = decimalFormat.format(disChargeSteteEnergy / 3600000000.0) + "W";

        studyData[16] = decimalFormat.format(firstCapacity / 3600000.0) + "A";
        studyData[17] = decimalFormat.format(firstSteteEnergy / 3600000000.0) + "W";

        studyData[18] = decimalFormat.format(lastChargeCapacity / 3600000.0) + "A";
        studyData[19] = decimalFormat.format(lastDisChargeCapacity / 3600000.0) + "A";
        studyData[20] = decimalFormat.format(lastChargeSteteEnergy / 3600000000.0) + "W";
        studyData[21] = decimalFormat.format(lastDisChargeSteteEnergy / 3600000000.0) + "W";

        studyData[22] = decimalFormat.format(baseCapacity / 3600000.0) + "A";
        studyData[23] = decimalFormat.format(baseSteteEnergy / 3600000000.0) + "W";

        studyData[24] = decimalFormat.format(remainingCapacity / 3600000.0) + "A";
        studyData[25] = decimalFormat.format(remainingSteteEnergy / 3600000000.0) + "W";

        studyData[26] = decimalFormat.format(totalChargeCapacity / 3600000.0) + "A";
        studyData[27] = decimalFormat.format(totalDisChargeCapacity / 3600000.0) + "A";

        // Single bytes shown as percentages; they are signed Java bytes, so the range is -128 to
        // 127.
        studyData[32] = String.valueOf(datas[128 + 23]) + "%";
        studyData[33] = String.valueOf(datas[128 + 22]) + "%";
        // Cell voltages are unsigned shorts, pack voltage and current are ints, and all are
        // divided by 1000 below, e.g. 3350 becomes 3.350.
        int maxmv2 = ByteUtils.bytesToUsShort(datas, 128 + 16);
        int minmv2 = ByteUtils.bytesToUsShort(datas, 128 + 18);
        int voltage = ByteUtils.bytesToUInt(datas, 128 + 8);
        int current = ByteUtils.bytesToUInt(datas, 128 + 12);
        float verMaxV = maxmv2 / 1000.0f;//最高电压
        float verMinV = minmv2 / 1000.0f;//最低电压
        float allV = voltage / 1000.0f;//总电压

        float curV = current/ 1000.0f;
        float abs = Math.abs(curV);
        // Keeps whole amps, truncated toward zero, while the magnitude is below 60, and otherwise
        // saturates: 12.5 gives 12 and 80 gives 75.
        if (abs < 60) {
            studyCurrent = (int) curV;
        } else {
            studyCurrent = curV > 60 ? 75 : -75;
        }
        // Zero current counts as not charging, so it takes the discharge branches below.
        int direction = (curV > 0f) ? 1 : ((curV == 0f) ? 0 : -1);
        if (direction > 0) {
            // Remaining energy as a percentage of the last charge energy, e.g. 50 over 200 gives
            // "25.00%"; Math.abs keeps the shown value non-negative.
            float soc = (remainingSteteEnergy / lastChargeSteteEnergy) * 100;
            studyData[34] = decimalFormat2.format(Math.abs(soc)) + "%";
        } else {
            double v2 = (remainingSteteEnergy / lastDisChargeSteteEnergy) * 100;
            studyData[34] = decimalFormat2.format(Math.abs(v2)) + "%";
        }
        // These are float divisions, so a zero baseCapacity or firstCapacity yields Infinity or
        // NaN for DecimalFormat instead of throwing.
        studyData[35] = decimalFormat2.format((baseCapacity / firstCapacity) * 100) + "%";
        // Total charged capacity over baseCapacity, e.g. 36000000 over 3600000 gives "10.000 (次)";
        // the discharge ratio is shown as an absolute value.
        studyData[36] =decimalFormat.format(totalChargeCapacity/baseCapacity)+" (次)" ;
        studyData[37] = decimalFormat.format(Math.abs(totalDisChargeCapacity/baseCapacity)) + " (次)";
        // 剩余时间按原始电流值（未换算）计算
        if (direction > 0) {
            // Only reached with positive current, so the divisor is nonzero. For example, base
            // 3600000, remaining 1800000 and current 500 give 3600 seconds, shown as "1时0分0秒充满".
            // If remaining is above base, the time is 0.
            int time = remainingCapacity > baseCapacity ? 0 : (int) ((baseCapacity - remainingCapacity) / current);
            studyData[38] = formatTime(time) + "充满";//剩余时间(Sec)
        } else {

            // The time is zero when remaining capacity is negative or current is zero. With
            // negative current, the negation gives a positive count, e.g. 600000 over -1000 gives
            // 600 seconds, "10分0秒放空".
            int time = (remainingCapacity < 0 || current == 0) ? 0 : (int) -(remainingCapacity / current);
            studyData[38] = formatTime(time) + "放空";//剩余时间(Sec)
        }
        // Seven signed temperature bytes at offsets 156-162; the last one is shown in parentheses.
        studyData[39] = String.format("%d, %d, %d, %d, %d, %d, (%d)°C", datas[128 + 28], datas[128 + 29], datas[128 + 30], datas[128 + 31], datas[128 + 32], datas[128 + 33], datas[128 + 34]);//电池温度
        // The difference is shown in mV with no decimals, e.g. 3.350 and 3.300 give "50".
        studyData[40] = String.format("%s(V) - %s(V) = %s(mV)", decimalFormat.format(verMaxV), decimalFormat.format(verMinV), decimalFormat3.format((verMaxV - verMinV) * 1000));//最高、最低、压差
        // Power is pack voltage times scaled current, so it is negative while current is negative.
        studyData[41] = String.format("%s(V) × %s(A) = %s(W)", decimalFormat.format(allV), decimalFormat.format(curV), decimalFormat.format(allV * curV));//当前功率
        studyData[42] = decimalFormat.format(curV) + "(A)";//当前电流
        int infoData = datas[128+24] ;
        studyData[43] = String.valueOf(infoData) + "%";

    }

    /**
     * Splits seconds into days, hours, minutes and seconds, adding each larger unit only once the
     * total reaches it. For example, 90061 gives "1天1时1分1秒", 59 gives "59秒" and 0 gives "0秒".
     */
    private String formatTime(int sScond) {
        StringBuilder sb = new StringBuilder();
        int day = sScond / 86400;
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (sScond >= 3600) {
            sb.append(sScond % 86400 / 3600).append("时");
        }
        if (sScond >= 60) {
            sb.append(sScond % 3600 / 60).append("分");
        }
        sb.append(sScond % 60).append("秒");
        return sb.toString();
    }
    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the default time zone, with a new
     * formatter built on each call.
     */
    public String SwitchDataForsec(long timestamp)
    {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 256 entries, so the first data byte masked with 0xFF always indexes inside the table; many
     * entries are blank or just their number.
     */
    private final String[] ChangeDataTable = {"0->正常读取数据",//0
            "1.当前步骤修改","2.零电流值修改","3.充电成功标志修改","4.放电成功标志修改","5.电池充满状态修改","6电池放空状态修改",//1-6
            "7.充电开始状态修改","8.放电开始状态修改","9.充电成功次数修改","10放电成功次数修改","11.写入充电容量",//7-11
            "12.写入放电校准","13.写入充电容量","14.写入放电容量","15.写入当前充电瓦时","16.写入当前放电瓦时",//12-16
            "17.写入首次学习容量","18.写入首次学习瓦时","19.写入最后一次充电成功瓦时",//17-19
            "20.写入最后一次放电成功瓦时","21.写入当前学习容量","22.写入当前学习瓦时",//20-22
            "23.写入总放电容量","24.写入首次学习瓦时","25.写入当前剩余容量",//23-25
            "26.写入当前剩余瓦时","27写入充电总容量","28.写入放电总容量", "29","30","31",//26-31
            "32","33","34","35","36","37","38","39","40","41","42","43","44","45","46","47",//32-47
            "48", "","","","", "","","","", "","","","", "","","",//48-63
            "64", "","","","", "","","","", "","","","", "","","",//64-79
            "80", "","","","", "","","","", "","","","", "","","",//80-95
            "96", "","","","", "","","","", "","","","", "","","",//96-111
            "112", "","","","", "","","","", "","","","", "","","",//112-127
            "电流校正", "写入全部数据", "清除全部数据", "", "","","","", "","","","", "","","","",//128-143
            "144", "","","","", "","","","", "","","","", "","","",//144-159
            "160", "","","","", "","","","", "","","","", "","","",//160-175
            "176", "","","","", "","","","", "","","","", "","","",//176-191
            "数据保存","载入数据","194", "", "","","","", "","","","", "","","","",//192-207
            "208", "","","","", "","","","", "","","","", "","","",//208-223
            "224", "","","","", "","","","", "","","","", "","","",//224-239
            "240", "","","","", "","","","", "","","","", "","","",//240-255
    };
    /**
     * Display strings, written by fillStudyData at 0-27 and 32-43; other slots stay null.
     */
    private final String[] studyData = new String[64];
    private final String[] studyString=new String[studyData.length];
    private String studyState;
    private int studyCurrent;
    private int newCurrent;
}
