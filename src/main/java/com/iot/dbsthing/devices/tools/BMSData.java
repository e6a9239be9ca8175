/*
 * Decodes binary frames from a battery management system into public fields, maps host-type codes
 * to model names, and turns the decoded state into table rows, a fault list and an outgoing 0x22
 * frame. parseInfo checks the CRC and sends type 0x11 frames to updateNomalInfo and type 0x22
 * frames to updateCMD22DataInfo, and both write the same fields. While decoding, getProductID sets
 * hostType and cellCnt as a side effect, using the readcellCnt that updateNomalInfo counted just
 * before. SwitchDataForsec stores the version timestamp, which getCMD22DataInfo later writes back
 * out. Every getter reflects only the last frame decoded.
 */
package com.iot.dbsthing.devices.tools;

import android.content.Context;
import android.text.TextUtils;

import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceFaultBean;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BMSData {
    /**
     * Cell voltages in volts. 0x11 frames fill slots 0 to 23, and slots 24 to 31 only for
     * F30SVBAT102; 0x22 frames fill 24 or 32 slots. Slots the last frame did not fill keep older
     * values.
     */
    public float cellVolt[] = new float[32];
    /**
     * useCnt, state and error join two bytes with only the low byte masked, so a high byte of 0x80
     * or above gives a negative int.
     */
    public int cellMaxNo, cellMinNo, soc, soh, cap, useCnt, state, error;
    /**
     * voltage and current are raw thousandths scaled by 0.001; catStudy is a float read from the
     * frame and divided by 3,600,000.
     */
    public float voltage, current, catStudy;
    public int tempLow, tempMax;
    public String productID, version, data11;
    /** The productID of the last frame parseInfo decoded. */
    public String productName;
    public int errorFlag;
    public boolean inMos, outMos;
    public int chargeCurrentMax, disChargCurrentMax;
    public int chargingTime, dischargTime;
    public boolean isCharging;
    public int temp;

    /**
     * Set by getProductID: readcellCnt when it is positive, otherwise a default for the model; for
     * codes from 0x2E upward it is fixed per model.
     */
    public int cellCnt = 0;
    /**
     * Number of cells above 1.0 V in the last 0x11 frame; only updateNomalInfo changes it.
     */
    public int readcellCnt = 0;
    public boolean isActivite = false;
    /**
     * Stays 1 until a frame carries a charging-mode byte.
     */
    public int chargingMode = 1;
    public int diplayMode;
    public int hostType;
    /**
     * Error bytes copied from fixed frame offsets; getFaultList reads only slots 0, 8, 10 and 11,
     * the same four that a 0x22/0x03 frame writes and clearErr zeroes.
     */
    public byte[] bmsErrState = new byte[14];
    /**
     * Holds bytes 151 to 153 as "%d.%d.%d", set only by 0x11 frames longer than 156 bytes.
     */
    String catVersion;
    /************************协议标识******************************/
    private final static String st_BatteryCodetype[] = {
            "K15BAT72-01",  //电池类型1
            "K12BAT60-01",  //电池类型2
            "K10BAT48-01",  //电池类型3
            "K05BAT24-01",  //电池类型4
            "K05BAT12-01"   //电池类型5
    };
    /** Column titles of the rows that getTableData gives, one for one. */
    public static final String[] TableHeaderDvc1124 = {"记录时间",
            "单体1(V)", "单体2(V)", "单体3(V)", "单体4(V)", "单体5(V)", "单体6(V)", "单体7(V)", "单体8(V)",
            "单体9(V)", "单体10(V)", "单体11(V)", "单体12(V)", "单体13(V)", "单体14(V)", "单体15(V)", "单体16(V)",
            "单体17(V)", "单体18(V)", "单体19(V)", "单体20(V)", "单体21(V)", "单体22(V)", "单体23(V)", "单体24(V)",
            "最高单体", "最低单体", "SOC(%)", "SOH(%)", "总电压(V)", "电流(A)", "最低温度", "最高温度", "型号", "温度",
            "容量", "循环次数", "状态", "故障", "充电时间", "放电时间", "版本", "充电MOS", "放电MOS", "学习容量"
    };

    /**
     * Accepts every frame whose CRC is valid, in either form that ThingDataPack.parseBmsPrivateData
     * accepts: 0 over the whole frame, or the last two bytes read high byte first. 0x11 and 0x22
     * frames are decoded as well; others (0x15 OTA acks, 0x16 study data) are only accepted.
     */
    public boolean parseInfo(byte[] data) {
        // Four bytes is the least that still has the type byte at index 3.
        if (data == null || data.length < 4) return false;
        int len = data.length;
        // Both CRC forms must fail before the frame is rejected.
        if (CrcUtils.calcCRC16(data) != 0
                && CrcUtils.calcCRC16(data, len - 2) != ((data[len - 2] & 0xFF) << 8 | (data[len - 1] & 0xFF)))
            return false;
        // The decoders' results are ignored, so true comes back once the CRC passes, even if
        // decoding stops partway.
        if (data[3] == 0x11) updateNomalInfo(data);
        else if (data[3] == 0x22) updateCMD22DataInfo(data);
        // Runs for every accepted frame, so a frame that is not decoded repeats the name from the
        // last decoded one, or null before any.
        productName = productID;
        return true;
    }

    /** The model name for a raw host type, from the table in getProductID. */
    public static String getBmsProductID(int hostType) {
        // A fresh instance has readcellCnt 0, so the default cell counts choose the model and the
        // caller's fields stay untouched; for example 0x270 gives "K25BAT64-03".
        return new BMSData().getProductID(hostType);
    }

    /** The host type whose model name is productName, or 0 when the table has none. */
    public static int getBmsHostType(String productName) {
        if (TextUtils.isEmpty(productName)) return 0;
        // The range covers every high part from 0x13 to 0x38 with each low nibble, and the first
        // match wins. A name that two codes share gives the lower code: "F13SVBAT60" gives 0x320,
        // not 0x370.
        for (int id = 0x130; id <= 0x38F; id++) {
            if (productName.equals(getBmsProductID(id))) return id;
        }
        return 0;
    }

    /** One row under TableHeaderDvc1124; the first cell is the time of this call. */
    public String[] getTableData() {
        // 45 cells: the time, 24 cell voltages and 20 values.
        String[] cells = new String[TableHeaderDvc1124.length];
        int i = 0;
        // Uses the device's default time zone, unlike the UTC version string.
        cells[i++] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Only the first 24 cells are written, even for 32-cell packs.
        for (int c = 0; c < 24; c++) cells[i++] = String.valueOf(cellVolt[c]);
        // The order must match the header columns that follow the cells; booleans become "true" or
        // "false".
        Object[] values = {cellMaxNo, cellMinNo, soc, soh, voltage, current, tempLow, tempMax, productID, temp,
                cap, useCnt, state, error, chargingTime, dischargTime, version, inMos, outMos, catStudy};
        for (Object v : values) cells[i++] = String.valueOf(v);
        return cells;
    }

    /**
     * Decodes the 0x11 status frame, whose multi-byte fields are little-endian. Java evaluates the
     * index++ reads left to right, so the first byte read is the low one. Returns false for a bad
     * header, a bad CRC or a frame too short for its fixed offsets.
     */
    public boolean updateNomalInfo(byte[] data) {
        if (data == null || data.length < 4) return false;
        // The frame is accepted only when its CRC is valid in either form that parseInfo accepts.
        if (!isCrcValid(data)) return false;
        // Byte 2 must be 0 and byte 3 must be 0x11.
        if (data[2] != 0 || data[3] != 0x11)
            return false;
        data11 = ByteUtils.bytesToHex(data);
        try {
            // Reset here so the count covers only this frame before getProductID reads it below.
            readcellCnt = 0;
            int index = 4;
            for (int i = 0; i < 24; i++) {
                // Two bytes per cell in millivolts. For example 0x80, 0x0D gives 3456, which is
                // 3.456 V. Cells at 1.0 V or below are not counted.
                cellVolt[i] = (float) ((data[index++] & 0xff | data[index++] << 8) * 0.001);
                if (cellVolt[i] > 1.0f) {
                    readcellCnt++;
                }
            }
            // After 24 cells the index is 52: max cell 52, min cell 53, soc 54, soh 55.
            cellMaxNo = data[index++] & 0xff;
            cellMinNo = data[index++] & 0xff;
            soc = data[index++] & 0xff;
            soh = data[index++] & 0xff;
            // Bytes 56 to 59. The long cast keeps the value unsigned, up to about 4294967.295 V.
            voltage = (data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (long) (data[index++] & 0xff) << 24) * 0.001f;
            // Bytes 60 to 63 stay a signed int, so a raw value of 0x80000000 or above reads as
            // negative.
            current = (data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (data[index++] & 0xff) << 24) * 0.001f;
            // Dead band: a raw value of 50 gives 0.05 A, which becomes 0.
            if (current < 0.08f && current > -0.08f) {
                current = 0;
            }
            // The 0.1 A threshold sits above the dead band, so 0.09 A is kept but does not count
            // as charging.
            isCharging = current > 0.1f;
            // Bytes 64 and 65 as signed bytes, -128 to 127.
            tempLow = data[index++];
            tempMax = data[index++];
            // Host type in bytes 66 and 67; this also sets hostType and cellCnt, from the cells
            // counted above.
            productID = getProductID(data[index++] & 0xff | (data[index++] & 0xff) << 8);
            temp = data[index++];
            errorFlag = data[index++] & 0xff;
            // Bytes 70 and 71 are skipped; cap follows in bytes 72 to 75.
            index++;
            index++;
            cap = (int) (data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (long) (data[index++] & 0xff) << 24);
            useCnt = data[index++] & 0xff | data[index++] << 8;
            state = data[index++] & 0xff | data[index++] << 8;
            error = data[index++] & 0xff | data[index++] << 8;
            // Bytes 82 and 83; getSpeed divides by these.
            chargeCurrentMax = data[index++] & 0xff;
            disChargCurrentMax = data[index++] & 0xff;
            chargingTime = data[index++] & 0xff | data[index++] << 8;
            dischargTime = data[index++] & 0xff | data[index++] << 8;
            // Bytes 88 to 91 hold a seconds timestamp, which SwitchDataForsec also stores in
            // timestamp.
            version = SwitchDataForsec(data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (long) (data[index++] & 0xff) << 24);

            // MOS状态位于版本号之后第3个字节
            index += 3;
            // The index is 95 here: bit 0 gives inMos and bit 1 gives outMos. bmsErrState[3]
            // copies the same byte.
            inMos = (data[index] & 0x01) != 0;
            outMos = (data[index] & 0x02) != 0;

            // From here on, reads use fixed offsets up to 145. A shorter frame throws, the catch
            // returns false, and the fields written so far keep their new values. Bytes 132 to 135
            // are float bits; 7,200,000 becomes 2.0.
            catStudy = Float.intBitsToFloat((int) (data[132] & 0xff | (data[133] & 0xff) << 8 |
                    (data[134] & 0xff) << 16 | (long) (data[135] & 0xff) << 24)
            ) / 3600f / 1000f;
            // Bit 7 of byte 140 clear means active; bmsErrState[12] keeps that byte's top three
            // bits.
            isActivite = (data[140] & 0x80) == 0;
            // Byte 145 goes to chargingMode and byte 141 to diplayMode, both signed.
            chargingMode = data[145];
            diplayMode = data[141];

            // Cells 24 to 31 start at byte 154 for this model only. getProductID has already set
            // cellCnt to 32, so these extra cells change only readcellCnt.
            if (productID.equals("F30SVBAT102")) {
                index = 154;
                for (int i = 24; i < 32 && index < data.length; i++) {
                    cellVolt[i] = (float) ((data[index++] & 0xff | data[index++] << 8) * 0.001);
                    if (cellVolt[i] > 1.0f) {
                        readcellCnt++;
                    }
                }
            }
            // catVersion bytes are signed, so 1, 2, 3 gives "1.2.3".
            if (data.length > 156) {
                catVersion = String.format(Locale.getDefault(), "%d.%d.%d", data[151], data[152], data[153]);

            }

            // Slot 0 is the low byte of the error word (byte 80), and slot 3 is the MOS byte (byte
            // 95). Slots 4 to 6 take bytes 98, 97 and 96 in that order.
            bmsErrState[0] = data[80];
            bmsErrState[1] = data[93];
            bmsErrState[2] = data[94];
            bmsErrState[3] = data[95];
            bmsErrState[4] = data[98];
            bmsErrState[5] = data[97];
            bmsErrState[6] = data[96];
            bmsErrState[7] = data[99];
            bmsErrState[8] = data[112];
            bmsErrState[9] = data[113];
            bmsErrState[10] = data[114];
            bmsErrState[11] = data[131];
            bmsErrState[12] = (byte) (data[140] & 0xE0);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Decodes 0x22 frames. Subtype 0x01 carries status in the layout that getCMD22DataInfo writes
     * and returns true. Subtype 0x03 fills four error slots but still returns false, as does any
     * other frame.
     */
    public boolean updateCMD22DataInfo(byte[] data) {
        if (isCrcValid(data) && data.length >= 80 && data[3] == 0x22 && data[4] == 0x01) {
            // 32 cells from 96 bytes up. An 80-byte frame has 24 cells, so soc lands at byte 53.
            int readCellCnt = data.length >= 96 ? 32 : 24;
            int index = 5;
            for (int i = 0; i < readCellCnt; i++) {
                // readcellCnt is not updated, so the getProductID call below uses the count from
                // the last 0x11 frame.
                cellVolt[i] = (float) ((data[index++] & 0xff | data[index++] << 8) * 0.001);
            }
            soc = data[index++] & 0xff;
            soh = data[index++] & 0xff;
            voltage = (data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (long) (data[index++] & 0xff) << 24) * 0.001f;
            // Same encoding as the 0x11 frame, but without the ±0.08 A dead band.
            current = (data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (data[index++] & 0xff) << 24) * 0.001f;
            isCharging = current > 0.1f;
            // A single signed byte; tempLow and tempMax are not updated.
            temp = data[index++];
            useCnt = data[index++] & 0xff | data[index++] << 8;
            // One byte each, bit 0 only.
            inMos = (data[index++] & 0x01) != 0;
            outMos = (data[index++] & 0x01) != 0;
            chargingTime = data[index++] & 0xff | data[index++] << 8;
            dischargTime = data[index++] & 0xff | data[index++] << 8;
            productID = getProductID(data[index++] & 0xff | (data[index++] & 0xff) << 8);
            version = SwitchDataForsec(data[index++] & 0xff | (data[index++] & 0xff) << 8 |
                    (data[index++] & 0xff) << 16 | (long) (data[index++] & 0xff) << 24);
            // With 24 cells the version ends at index 78. An 80-byte frame leaves 2 bytes, so the
            // modes are skipped; they need at least 82 bytes, or 98 with 32 cells.
            if (data.length - index >= 4) {
                diplayMode = data[index++];
                chargingMode = data[index++];
            }
            return true;
        } else if (isCrcValid(data) && data.length >= 11 && data[3] == 0x22 && data[4] == 0x03) {
            bmsErrState[0] = data[5];
            bmsErrState[8] = data[6];
            bmsErrState[10] = data[7];
            bmsErrState[11] = data[8];
        }
        return false;
    }

    /** True when the CRC is 0 over the whole frame, or the last two bytes hold it high byte first. */
    private static boolean isCrcValid(byte[] data) {
        int len = data.length;
        // The length check guards the trailing-bytes form when the array is shorter than two
        // bytes.
        return CrcUtils.calcCRC16(data) == 0 || (len >= 2
                && CrcUtils.calcCRC16(data, len - 2) == ((data[len - 2] & 0xFF) << 8 | (data[len - 1] & 0xFF)));
    }
    /**
     * The last value given to SwitchDataForsec; getCMD22DataInfo writes it in place of the
     * version.
     */
    long timestamp;

    /**
     * Builds an 80-byte 0x22/0x01 frame in the 24-cell layout that updateCMD22DataInfo reads. No
     * mode bytes are written. Host type and timestamp come from the last decode, and the result is
     * the frame as hex.
     */
    public String getCMD22DataInfo() {
        byte[] data = new byte[80];
        data[0] = (byte) 0x55;
        data[1] = (byte) 0xAA;
        data[2] = 0;
        data[3] = 0x22;
        data[4] = 0x01;
        int index = 5;
        for (int i = 0; i < 24; i++) {
            // The cast truncates, so 3.4567 V becomes 3456, written as 0x80 then 0x0D.
            int milli = (int) (cellVolt[i] * 1000);
            data[index++] = (byte) (milli & 0xff);
            data[index++] = (byte) ((milli >> 8) & 0xff);
        }
        data[index++] = (byte) soc;
        data[index++] = (byte) soh;
        int voltageMilli = (int) (voltage * 1000);
        data[index++] = (byte) voltageMilli;
        data[index++] = (byte) (voltageMilli >> 8);
        data[index++] = (byte) (voltageMilli >> 16);
        data[index++] = (byte) (voltageMilli >> 24);
        int currentMilli = (int) (current * 1000);
        data[index++] = (byte) currentMilli;
        data[index++] = (byte) (currentMilli >> 8);
        data[index++] = (byte) (currentMilli >> 16);
        data[index++] = (byte) (currentMilli >> 24);
        data[index++] = (byte) temp;
        data[index++] = (byte) useCnt;
        data[index++] = (byte) (useCnt >> 8);
        data[index++] = (byte) (inMos ? 1 : 0);
        data[index++] = (byte) (outMos ? 1 : 0);
        data[index++] = (byte) chargingTime;
        data[index++] = (byte) (chargingTime >> 8);
        data[index++] = (byte) dischargTime;
        data[index++] = (byte) (dischargTime >> 8);
        // Host type goes to bytes 72 and 73, and the timestamp to bytes 74 to 77, where the
        // decoder reads the version.
        data[index++] = (byte) hostType;
        data[index++] = (byte) (hostType >> 8);
        data[index++] = (byte) timestamp;
        data[index++] = (byte) (timestamp >> 8);
        data[index++] = (byte) (timestamp >> 16);
        data[index++] = (byte) (timestamp >> 24);
        // CRC over bytes 0 to 77, stored low byte first in bytes 78 and 79.
        int crc = CrcUtils.calcCRC16(data, index);
        data[index++] = (byte) crc;
        data[index++] = (byte) (crc >> 8);

        return ByteUtils.bytesToHex(data);
    }

    //秒级时间戳转换为UTC时间字符串
    public String SwitchDataForsec(long val) {
        // Each call overwrites timestamp; 86400 gives "1970-01-02 00:00:00".
        timestamp = val;
        Date dataSend = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(dataSend);
    }

    //主机类型转换为产品型号
    public String getProductID(int id) {
        // Side effects: hostType always becomes id, and cellCnt is set on every path.
        hostType = id;
        // The high 12 bits select the family and the low nibble the variant: 0x361 gives f 0x36
        // and g 1, which is "F38SVBAT75" with 24 cells.
        int f = (id >> 4) & 0xFFF;

        int g = id & 0x0F;
        // Applies to codes that match no entry.
        cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        // For families 0x13 to 0x2D the nibble must be 0, and cellCnt is readcellCnt when positive
        // or the model default otherwise.
        if (f == 0x13 && g == 0x00) {
            cellCnt = readcellCnt <= 0 ? 23 : readcellCnt;
            return st_BatteryCodetype[0];
        }
        if (f == 0x14 && g == 0x00) {
            cellCnt = readcellCnt <= 0 ? 19 : readcellCnt;
            return st_BatteryCodetype[1];
        }
        if (f == 0x15 && g == 0x00) {
            cellCnt = readcellCnt <= 0 ? 16 : readcellCnt;
            return st_BatteryCodetype[2];
        }
        if (f == 0x16 && g == 0x00) {
            cellCnt = readcellCnt <= 0 ? 8 : readcellCnt;
            return st_BatteryCodetype[3];
        }
        if (f == 0x17 && g == 0x00) {
            cellCnt = readcellCnt <= 0 ? 4 : readcellCnt;
            return st_BatteryCodetype[4];
        }
        if ((f == 0x1A && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 20 : readcellCnt;
            return "K13BAT60-01";
        }
        if ((f == 0x1D && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            return "K15BAT75-01";
        }
        if ((f == 0x1E && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 16 : readcellCnt;
            return "K10BAT48-02";
        }
        if ((f == 0x1F && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            return "K30BAT76-01";
        }
        if ((f == 0x20 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            return "K15BAT75-02";
        }
        if ((f == 0x22 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 20 : readcellCnt;
            return "K25BAT64-01";
        }
        if ((f == 0x23 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            return "K30BAT75-02";
        }
        if ((f == 0x26 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 20 : readcellCnt;
            return "K13BAT60-PROH";
        }
        if ((f == 0x25 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            return "K15BAT75-PROH";
        }
        if ((f == 0x27 && g == 0x00)) {
            // These families choose the model by cell count: 0x270 with 24 counted cells gives
            // "K30BAT75-03", and with none counted gives 20 cells and "K25BAT64-03".
            cellCnt = readcellCnt <= 0 ? 20 : readcellCnt;
            if (cellCnt == 24) return "K30BAT75-03";
            else return "K25BAT64-03";
        }
        if ((f == 0x28 && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            if (cellCnt == 20) return "K25BAT64-03";
            else return "K30BAT75-03";
        }

        // 0x29/0x2C and 0x2A/0x2D pick between the PROL names the same way, with defaults 24 and
        // 20.
        if ((f == 0x29 && g == 0x00) || (f == 0x2C && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 24 : readcellCnt;
            if (cellCnt == 20) return "K13BAT60-PROL";
            else return "K15BAT75-PROL";
        }
        if ((f == 0x2A && g == 0x00) || (f == 0x2D && g == 0x00)) {
            cellCnt = readcellCnt <= 0 ? 20 : readcellCnt;
            if (cellCnt == 24) return "K15BAT75-PROL";
            else return "K13BAT60-PROL";
        }
        // Families 0x2E to 0x30 match any nibble and ignore readcellCnt.
        if (f == 0x2e) {
            cellCnt = 24;
            return "L23SVBAT75";
        }
        if (f == 0x2f) {
            cellCnt = 24;
            return "K30HBAT75";
        }
        if (f == 0x30) {
            cellCnt = 20;
            return "L19SVBAT60";
        }
        // From 0x31 on, the nibble selects the variant, and counts are fixed per model.
        if (f == 0x31 && g == 0x00) {
            cellCnt = 20;
            return "F19SVBAT60";
        }
        if (f == 0x31 && g == 0x01) {
            cellCnt = 24;
            return "F23SVBAT75";
        }
        if (f == 0x32 && g == 0x00) {
            cellCnt = 20;
            return "F13SVBAT60";
        }
        if (f == 0x32 && g == 0x01) {
            cellCnt = 24;
            return "F15SVBAT75";
        }
        if (f == 0x33 && g == 0x00) {
            cellCnt = 24;
            return "F126VBAT75";
        }
        if (f == 0x34 && g == 0x01) {
            cellCnt = 24;
            return "F61VBAT75";
        }
        if (f == 0x35 && g == 0x00) {
            cellCnt = 20;
            return "K25HBAT60";
        }
        if (f == 0x36 && g == 0x00) {
            cellCnt = 20;
            return "F32SVBAT60";
        }
        if (f == 0x36 && g == 0x01) {
            cellCnt = 24;
            return "F38SVBAT75";
        }
        if (f == 0x36 && g == 0x02) {
            cellCnt = 20;
            return "F41SVBAT60";
        }
        if (f == 0x36 && g == 0x03) {
            cellCnt = 24;
            return "F50SVBAT75";
        }
        if (f == 0x36 && g == 0x04) {
            cellCnt = 20;
            return "F64SVBAT60";
        }
        if (f == 0x36 && g == 0x05) {
            cellCnt = 24;
            return "F76SVBAT75";
        }
        if (f == 0x36 && g == 0x06) {
            cellCnt = 20;
            return "F83SVBAT60";
        }
        if (f == 0x36 && g == 0x07) {
            cellCnt = 24;
            return "F100VBAT75";
        }
        if (f == 0x36 && g == 0x08) {
            cellCnt = 20;
            return "F48SVBAT60";
        }
        if (f == 0x36 && g == 0x09) {
            cellCnt = 24;
            return "F57SVBAT75";
        }
        // Same names as family 0x32 with nibbles 0 and 1.
        if (f == 0x37 && g == 0x00) {
            cellCnt = 20;
            return "F13SVBAT60";
        }
        if (f == 0x37 && g == 0x01) {
            cellCnt = 24;
            return "F15SVBAT75";
        }
        if (f == 0x38 && g == 0x00) {
            cellCnt = 32;
            return "F30SVBAT102";
        }
        // Fallback in decimal: 0x123 gives "18-03".
        return String.format("%02d-%02d", f, g);
    }

    //获取进度条百分比
    public float getSpeed() {
        // Current over the active limit, never divided by less than 50. At 25 A the result is 0.5
        // with a limit of 40 and 0.3125 with 80; it exceeds 1 when the current passes the divisor.
        float speed;
        if (isCharging) {
            speed = Math.abs(current) / (Math.max(50, chargeCurrentMax));
        } else {
            speed = Math.abs(current) / (Math.max(50, disChargCurrentMax));
        }
        return speed;
    }

    /**
     * Lists only the first 24 cells, plus the decoded values in field order.
     */
    @Override
    public String toString() {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            log.append("cell").append(i).append(":").append(cellVolt[i]).append("V,");
        }

        log.append("cellMaxNo:").append(cellMaxNo).append(",cellMinNo:").append(cellMinNo)
                .append(",soc:").append(soc).append(",soh:").append(soh).append(",voltage:")
                .append(voltage).append(",current:").append(current).append(",tempLow:")
                .append(tempLow).append(",tempMax:").append(tempMax).append(",productID:")
                .append(productID).append(",temp:").append(temp).append(",errorFlag:").append(errorFlag)
                .append(",cap:").append(cap).append(",useCnt:").append(useCnt).append(",state:").append(state)
                .append(",error:").append(error).append(",chargeCurrentMax:").append(chargeCurrentMax)
                .append(",disChargCurrentMax:").append(disChargCurrentMax).append(",chargingTime:")
                .append(chargingTime).append(",dischargTime:").append(dischargTime).append(",version:")
                .append(version).append(",inmos:").append(inMos).append(",outmos:").append(outMos)
                .append(",catStudy:").append(catStudy).append(",");
        return log.toString();
    }

    /**
     * Zeroes only the four slots that getFaultList reads; all other slots keep their values.
     */
    public void clearErr() {
        bmsErrState[0] = 0;
        bmsErrState[8] = 0;
        bmsErrState[10] = 0;
        bmsErrState[11] = 0;
    }

    /**
     * Builds two severity groups. Each group starts with a heading entry (0 and a null drawable)
     * only when it has at least one fault. Fault entries carry 1 and a drawable id as a string.
     * With no bits set the list is empty. Shifting a signed byte and masking with 1 still isolates
     * the bit.
     */
    public List<DeviceFaultBean> getFaultList(Context context) {
        List<DeviceFaultBean> list = new ArrayList<>();
        //第一等级
        List<DeviceFaultBean> list11 = new ArrayList<>();
        if (((bmsErrState[0] >> 6) & 0x01) != 0) list11.add(new DeviceFaultBean(context.getString(R.string.discharge_mos_damaged), 1, String.valueOf(R.drawable.dbs_bms_err_bg)));
        if (((bmsErrState[0] >> 7) & 0x01) != 0) list11.add(new DeviceFaultBean(context.getString(R.string.charge_mos_damaged), 1, String.valueOf(R.drawable.dbs_bms_err_bg)));
        if ((bmsErrState[10] & 0x01) != 0) list11.add(new DeviceFaultBean(context.getString(R.string.charge_over_temperature), 1, String.valueOf(R.drawable.dbs_bms_err_bg)));
        if (((bmsErrState[11] >> 5) & 0x01) != 0) list11.add(new DeviceFaultBean(context.getString(R.string.charge_mos_over_temperature), 1, String.valueOf(R.drawable.dbs_bms_err_bg)));
        if (((bmsErrState[11] >> 6) & 0x01) != 0) list11.add(new DeviceFaultBean(context.getString(R.string.discharge_mos_over_temperature), 1, String.valueOf(R.drawable.dbs_bms_err_bg)));
        if (!list11.isEmpty()) {
            list.add(new DeviceFaultBean(context.getString(R.string.alarm_level_1), 0, null));
            list.addAll(list11);
        }

        //第二等级
        List<DeviceFaultBean> list12 = new ArrayList<>();
        if ((bmsErrState[0] & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.afe_error), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[0] >> 1) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.afe_voltage_abnormal), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[8] >> 4) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.short_circuit), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 1) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.discharge_over_temperature), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 2) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.charge_low_temperature), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 3) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.discharge_low_temperature), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 4) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.charge_over_current), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 5) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.discharge_over_current), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 6) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.charge_over_voltage), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (((bmsErrState[10] >> 7) & 0x01) != 0) list12.add(new DeviceFaultBean(context.getString(R.string.discharge_over_voltage), 1, String.valueOf(R.drawable.dbs_bms_waring_bg)));
        if (!list12.isEmpty()) {
            list.add(new DeviceFaultBean(context.getString(R.string.alarm_level_2), 0, null));
            list.addAll(list12);
        }
        return list;
    }

    /**
     * True for host types 0x330 and up, unless the name starts with F13, F15, F19 or F23: 0x370
     * ("F13SVBAT60") gives false and 0x361 ("F38SVBAT75") gives true.
     */
    public boolean isShowDisplayMode() {
        return hostType >> 4 > 0x32
                && (TextUtils.isEmpty(productID)
                || (!productID.startsWith("F13")
                && !productID.startsWith("F15")
                && !productID.startsWith("F19")
                && !productID.startsWith("F23")));
    }
}
