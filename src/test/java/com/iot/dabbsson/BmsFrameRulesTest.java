package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame rules the pack screens rest on: CRC acceptance, and the 0x11 fields read as the pack writes them. */
@RunWith(RobolectricTestRunner.class)
public class BmsFrameRulesTest {

    static byte[] withCrc(byte[] f) {
        int crc = CrcUtils.calcCRC16(f, f.length - 2);
        f[f.length - 2] = (byte) crc;
        f[f.length - 1] = (byte) (crc >> 8);
        return f;
    }

    @Test
    public void anyFrameWithAValidCrcIsAcceptedAndAChangedByteIsNot() {
        // an OTA ack (0x15): accepted though it carries no pack data
        byte[] ack = withCrc(ByteUtils.HexString2Bytes("55AA00150101000000000000"));
        assertTrue(new BMSData().parseInfo(ack));
        ack[5] ^= 0x01;
        assertFalse(new BMSData().parseInfo(ack));
        // the CRC the other way round (high byte first) is accepted as well
        byte[] swapped = withCrc(ByteUtils.HexString2Bytes("55AA0016000000000000"));
        byte lo = swapped[swapped.length - 2];
        swapped[swapped.length - 2] = swapped[swapped.length - 1];
        swapped[swapped.length - 1] = lo;
        assertTrue(new BMSData().parseInfo(swapped));
    }

    @Test
    public void packFrameFieldsKeepTheirSignsAndMosBits() {
        byte[] f = new byte[148];
        f[0] = 0x55; f[1] = (byte) 0xAA; f[3] = 0x11;
        for (int i = 0; i < 20; i++) { f[4 + 2 * i] = (byte) 0xE4; f[5 + 2 * i] = 0x0C; } // 3300 mV
        f[54] = 55;
        int mv = 66000, ma = -1500;
        for (int i = 0; i < 4; i++) { f[56 + i] = (byte) (mv >> 8 * i); f[60 + i] = (byte) (ma >> 8 * i); }
        f[64] = (byte) -12; f[65] = 3;
        f[66] = 0x50; f[67] = 0x03;
        f[76] = (byte) 300; f[77] = (byte) (300 >> 8);
        f[95] = 0x01; // charge MOS on, discharge MOS off
        f[140] = (byte) 0x80;
        f[141] = 1;
        BMSData d = new BMSData();
        assertTrue(d.parseInfo(withCrc(f)));
        assertEquals(20, d.cellCnt);
        assertEquals(3.3f, d.cellVolt[19], 0.0005f);
        assertEquals(66.0f, d.voltage, 0.0005f);
        assertEquals(-1.5f, d.current, 0.0005f);
        assertFalse(d.isCharging);
        assertEquals(-12, d.tempLow);
        assertEquals(300, d.useCnt);
        assertTrue(d.inMos);
        assertFalse(d.outMos);
        assertFalse(d.isActivite);
        assertEquals(1, d.diplayMode);
        assertEquals("K25HBAT60", d.productName);
    }
}
