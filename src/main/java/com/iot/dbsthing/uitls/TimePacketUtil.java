/*
 * Builds and reads a 9-byte time packet: a big-endian long of microseconds since the epoch, then
 * one signed byte of time zone offset in tenths of an hour. The builder returns the packet as a
 * hex string through ByteUtils, while the parser takes raw bytes.
 */
package com.iot.dbsthing.uitls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimeZone;

/**
 * 纯 Java 工具类：
 * 1. build9ByteTimestampWithTz()  -> 生成 9 字节 HEX
 *    - 前 8 字节：UTC 时间戳（微秒，大端）
 *    - 第 9 字节：时区偏移（单位 0.1 小时，有符号字节）
 * 2. parse9BytePacket(byte[] packet) -> 解析返回时间戳与时区
 */
public class TimePacketUtil {

    /** 生成 9 字节数据包（微秒 + 时区） */
    public static String build9ByteTimestampWithTz() {
        long micros = System.currentTimeMillis() * 1000; // ms->μs
        int tzOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        double tzHours = tzOffsetMillis / 3600000.0;
        // The offset is taken at the current instant, so it includes daylight saving; for example,
        // UTC+8 gives 28800000 ms, then 8.0 h, then byte 80, and UTC+5:30 gives 55.
        int tzByte = (int) Math.round(tzHours * 10);
        // One signed byte covers -12.8 to +12.7 hours, so a +14:00 zone (140) is clamped to 127.
        if (tzByte < -128) tzByte = -128;
        if (tzByte > 127) tzByte = 127;
        ByteBuffer buffer = ByteBuffer.allocate(9);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putLong(micros);
        buffer.put((byte) tzByte);
        return ByteUtils.bytesToHex(buffer.array());
    }

    /** 解析 9 字节数据包 */
    public static ParsedResult parse9BytePacket(byte[] packet) {
        if (packet == null || packet.length != 9) {
            throw new IllegalArgumentException("packet length must be 9");
        }
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.BIG_ENDIAN);
        long micros = buffer.getLong();
        byte tz = buffer.get();
        // The byte is read as signed, so 0xB0 gives -80 and -8.0 hours.
        double tzHours = tz / 10.0;
        return new ParsedResult(micros, tzHours);
    }

    /** 结果封装 */
    public static class ParsedResult {
        public final long micros;      // μs since epoch
        public final double tzHours;   // 时区（小时，可能为 .x）

        public ParsedResult(long micros, double tzHours) {
            this.micros = micros;
            this.tzHours = tzHours;
        }
        @Override
        public String toString() {
            return "micros=" + micros + ", tzHours=" + tzHours;
        }
    }

}
