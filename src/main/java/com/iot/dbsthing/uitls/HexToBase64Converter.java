/*
 * Converts between hex text and Base64 strings marked with a ":raw:" prefix; bytesToBase64 and
 * base64ToHex are the two ends of a round trip. Input that is not hex, or lacks the prefix, is
 * returned unchanged rather than rejected, so callers can pass mixed content through.
 */
package com.iot.dbsthing.uitls;

import android.util.Base64;

import java.util.regex.Pattern;

public class HexToBase64Converter {
    /**
     * Matches an optional 0x or 0X prefix followed by at least one hex digit, with no spaces or
     * signs.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^(0x|0X)?[0-9a-fA-F]+$");

    public static String hexToBase64(String content) {
        // 基础校验：空内容直接返回空字符串
        if (content == null || content.isEmpty()) {
            return "";
        }
        // 非十六进制字符串，直接返回原内容（不处理）
        if (!isHexString(content)) {
            return content;
        }
        String hexContent = content;
        if (hexContent.startsWith("0x") || hexContent.startsWith("0X")) {
            // After the prefix is removed, an odd digit count throws, so "0xABC" fails while
            // "0x0A1B" gives ":raw:Chs=".
            hexContent = hexContent.substring(2);
        }
        byte[] bytes = hexStringToByteArray(hexContent);
        return bytesToBase64(bytes);
    }

    /**
     * 字节数组转 Base64 字符串，并添加 :raw: 前缀
     *
     * @param bytes 待转换字节数组
     * @return 带 :raw: 前缀的 Base64 字符串，空字节数组返回空字符串
     */
    public static String bytesToBase64(byte[] bytes) {
        // 空字节数组直接返回空字符串
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // 核心转换：字节数组 → Base64 字符串 → 拼接 :raw: 前缀
        String base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return ":raw:" + base64Str;
    }

    /**
     * Each pair gives one byte, high digit first; Character.digit returns -1 for a non-hex
     * character.
     */
    private static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have even length");
        }
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException(
                        "Invalid hexadecimal character found at index " + i
                );
            }
            bytes[i / 2] = (byte) ((high << 4) + low);
        }
        return bytes;
    }

    /**
     * 带 :raw: 前缀的 Base64 字符串转 Hex 字符串
     *
     * @param base64Content 带 :raw: 前缀的 Base64 字符串
     * @return 对应的 Hex 字符串（大写）；空入参返回空字符串；无前缀返回原内容
     */
    public static String base64ToHex(String base64Content) {
        // 1. 基础校验：空内容/null 直接返回空字符串
        if (base64Content == null || base64Content.isEmpty()) {
            return "";
        }
        // 2. 校验前缀：仅处理 :raw: 开头的 Base64，否则返回原内容
        if (!base64Content.startsWith(":raw:")) {
            return base64Content;
        }

        // The anchored regex removes only the leading prefix; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        String pureBase64 = base64Content.replaceFirst("^:raw:", "");
        byte[] bytes = Base64.decode(pureBase64, Base64.DEFAULT);

        // Output is uppercase, so ":raw:Chs=" gives "0A1B" back.
        return bytesToHex(bytes);
    }

    /**
     * 判断字符串是否为合法十六进制（支持 0x/0X 前缀，无前缀也支持）
     */
    public static boolean isHexString(String content) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        return HEX_PATTERN.matcher(content).matches();
    }

    // ========================== Hex 相关 ==========================

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        // Produces the same output as ByteUtils.bytesToHex: two uppercase digits per byte, and ""
        // for null.
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2) {
                sb.append('0');
            }
            sb.append(s.toUpperCase());
        }
        return sb.toString();
    }
}
