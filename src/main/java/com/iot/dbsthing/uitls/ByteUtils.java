/*
 * Static helpers that convert between byte arrays, integers and hex text, and that join, slice or
 * serialize byte arrays. Most integer readers and writers are little-endian, but bytesToHLInt,
 * byteArrayToLong and the three-argument intToUint32 are big-endian, so callers must match the
 * method to their data's byte order. Readers throw ArrayIndexOutOfBoundsException when too few
 * bytes follow the offset.
 */
package com.iot.dbsthing.uitls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class ByteUtils {

  /**
   * Reads a little-endian value whose width is the array length, which must be 1, 2 or 4; any
   * other length returns 0. Example: {0x34, 0x12} gives 4660.
   */
  public static int toUnsignedInt(byte[] data) {
    int retValue = 0;
    if (data.length == 1) {
      retValue |= (data[0] & 0xFF);
    } else if (data.length == 2) {
      retValue |= (data[0] & 0xFF);
      retValue |= (data[1] & 0xFF) << 8;
    } else if (data.length == 4) {
      retValue |= (data[0] & 0xFF);
      retValue |= (data[1] & 0xFF) << 8;
      retValue |= (data[2] & 0xFF) << 16;
      retValue |= (data[3] & 0xFF) << 24;
    }
    return retValue;
  }

  /**
   * 16进制字符串转字符串
   *
   * @return 字符串
   */
  public static String hexStringToString(String hexString) {
    if (hexString == null || hexString.equals("")) {
      return null;
    }
    // Spaces are removed so "4F 4B" parses like "4F4B"; an odd trailing digit is dropped by the
    // division below.
    hexString = hexString.replace(" ", "");
    byte[] baKeyword = new byte[hexString.length() / 2];
    for (int i = 0; i < baKeyword.length; i++) {
      try {
        // A pair that fails to parse stays 0, and conversion continues with the next pair.
        baKeyword[i] = (byte) (0xff & Integer.parseInt(
            hexString.substring(i * 2, i * 2 + 2), 16));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      // Decodes the bytes as GBK; if that throws, the space-stripped hex input is returned.
      hexString = new String(baKeyword, "gbk");
      new String();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hexString;
  }

  /**
   * Writes two uppercase digits per byte with no separator, so {0x0A, (byte) 0xFF} gives "0AFF";
   * null gives "".
   */
  public static String bytesToHex(byte[] bytes) {
    if (bytes == null)
      return "";
    StringBuffer sb = new StringBuffer(bytes.length);
    String sTemp;
    for (int i = 0; i < bytes.length; i++) {
      sTemp = Integer.toHexString(0xFF & bytes[i]);
      if (sTemp.length() < 2)
        sb.append(0);
      sb.append(sTemp.toUpperCase());
    }
    return sb.toString();
  }

  /**
   * Each character pair becomes one byte, so "1A" gives {0x1A}; a non-hex character makes
   * Byte.decode throw NumberFormatException.
   */
  public static byte[] HexString2Bytes(String src) {
    byte[] ret = new byte[src.getBytes().length / 2];
    byte[] tmp = src.getBytes();
    for (int i = 0; i < ret.length; i++) {
      ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
    }
    return ret;
  }

  private static byte uniteBytes(byte src0, byte src1) {
    byte b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
        .byteValue();
    b0 = (byte) (b0 << 4);
    byte b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
        .byteValue();
    byte ret = (byte) (b0 | b1);
    return ret;
  }

  /**
   * {0x01, 0x02, 0x00, 0x00} gives 513; bytesToUInt and bytesToLHInt compute the same value.
   */
  public static int bytesToInt(byte[] b, int offset) {
    int ret = (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
    return ret;
  }

  public static int bytesToUInt(byte[] b, int offset) {
    int ret = b[offset] & 0xFF
        | (b[offset + 1] & 0xFF) << 8
        | (b[offset + 2] & 0xFF) << 16
        | (b[offset + 3] & 0xFF) << 24;
    return ret;
  }

  public static int bytesToUsShort(byte[] b, int offset) {
    int ret = b[offset] & 0xFF
        | (b[offset + 1] & 0xFF) << 8;
    return ret;
  }

  /**
   * Each byte is widened to long before shifting, because int shifts of 32 or more wrap modulo 32.
   */
  public static Long bytesToLong(byte[] b, int offset) {
    long ret = b[offset] & 0xFF
        | (long) (b[offset + 1] & 0xFF) << 8
        | (long) (b[offset + 2] & 0xFF) << 16
        | (long) (b[offset + 3] & 0xFF) << 24
        | (long) (b[offset + 4] & 0xFF) << 32
        | (long) (b[offset + 5] & 0xFF) << 40
        | (long) (b[offset + 6] & 0xFF) << 48
        | (long) (b[offset + 7] & 0xFF) << 56;
    return ret;
  }

  /**
   * Reads big-endian, the default order of a new ByteBuffer. flip rewinds so that getLong reads
   * the bytes just put, and fewer than eight bytes after offset make put throw
   * IndexOutOfBoundsException.
   */
  public static long byteArrayToLong(byte[] bytes, int offset) {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.put(bytes, offset, 8);
    buffer.flip();
    long longValue = buffer.getLong();
    return longValue;
  }

  public static int bytesToHLInt(byte[] b, int offset) {
    // 高位在前，低位在后
    int ret = (b[offset + 3] & 0xFF)
        | (b[offset + 2] & 0xFF) << 8
        | (b[offset + 1] & 0xFF) << 16
        | (b[offset] & 0xFF) << 24;
    return ret;
  }

  public static int bytesToLHInt(byte[] b, int offset) {
    // 高位在后，低位在前
    int ret = (b[offset] & 0xFF)
        | (b[offset + 1] & 0xFF) << 8
        | (b[offset + 2] & 0xFF) << 16
        | (b[offset + 3] & 0xFF) << 24;
    return ret;
  }

  /**
   * 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; the three-argument overload writes the opposite
   * order.
   */
  public static byte[] intToUint32(int value) {
    byte[] b = new byte[4];
    b[3] = (byte) (value >> 24 & 0xFF);
    b[2] = (byte) (value >> 16 & 0xFF);
    b[1] = (byte) (value >> 8 & 0xFF);
    b[0] = (byte) (value & 0xFF);
    return b;
  }

  /**
   * Writes big-endian into the caller's array in place and returns that same array.
   */
  public static byte[] intToUint32(byte[] b, int offset, int value) {
    b[offset] = (byte) (value >> 24 & 0xFF);
    b[offset + 1] = (byte) (value >> 16 & 0xFF);
    b[offset + 2] = (byte) (value >> 8 & 0xFF);
    b[offset + 3] = (byte) (value & 0xFF);
    return b;
  }

  public static byte[] intToLHUint32(byte[] b, int offset, int value) {
    b[offset+3] = (byte) (value >> 24 & 0xFF);
    b[offset + 2] = (byte) (value >> 16 & 0xFF);
    b[offset + 1] = (byte) (value >> 8 & 0xFF);
    b[offset] = (byte) (value & 0xFF);
    return b;
  }

  /**
   * Keeps only the low 8 bits, so 300 becomes 44.
   */
  public static byte[] intToUint8(int value) {
    byte[] b = new byte[] { (byte) (value & 0xFF) };
    return b;
  }

  /**
   * bit8[i] becomes bit i, least significant first; elements other than 0 or 1 spill into higher
   * bits. {1,0,1,0,0,0,0,0} gives 5.
   */
  public static byte bitToByte(byte[] bit8) {
    byte result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (bit8[i] << i);
    }
    return result;
  }

  /**
   * Returns a new array holding data1 then data2; neither argument may be null.
   */
  public static byte[] addBytes(byte[] data1, byte[] data2) {
    byte[] data3 = new byte[data1.length + data2.length];
    if (data1.length != 0) {
      System.arraycopy(data1, 0, data3, 0, data1.length);
    }
    if (data2.length != 0) {
      System.arraycopy(data2, 0, data3, data1.length, data2.length);
    }
    return data3;
  }

  /**
   * Uses Java serialization; an IOException, including NotSerializableException, is printed and
   * null is returned.
   */
  public static byte[] toByteArray(Object obj) {
    byte[] bytes = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(obj);
      oos.flush();
      bytes = bos.toByteArray();
      oos.close();
      bos.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return bytes;
  }

  /**
   * Puts cmd first as two little-endian bytes, then buffer, and decodes the whole as UTF-8; any
   * exception yields "".
   */
  public static String bytesToString(int cmd, byte[] buffer) {
    try {
      byte[] bytes = new byte[buffer.length + 2];
      bytes[0] = (byte) (cmd & 0xFF);
      bytes[1] = (byte) (cmd >> 8 & 0xFF);
      for (int i = 0; i < buffer.length; i += 2) {
        bytes[i + 2] = (byte) (buffer[i] & 0xFF);
        bytes[i + 3] = (byte) (buffer[i + 1] & 0xFF);
      }
      return new String(bytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * A non-positive len, a negative start or a range past the end throws IllegalArgumentException.
   */
  public static byte[] dataIntercept(byte sourceBytes[], int startIndex, int len) {
    if (sourceBytes == null || startIndex < 0 || len <= 0 || startIndex + len > sourceBytes.length) {
      throw new IllegalArgumentException("错误数据");
    }
    //创建目标数组
    byte[] result = new byte[len];
    // 从原始数组中复制子数组
    System.arraycopy(sourceBytes, startIndex, result, 0, len);
    return result;
  }
}
