package com.iot.dbsthing.uitls;

public class CrcUtils {

  /**
   * CRC-16/MODBUS with the reflected polynomial 0xA001. Start with 0xFFFF, then pass the previous
   * result back in to continue across chunks.
   */
  public static int computeFileCrcModbus(byte[] buffer, int bytesRead, int crc16) {
    for (int i = 0; i < bytesRead; i++) {
      // XOR the CRC with the next byte
      crc16 ^= (buffer[i] & 0xFF); // Ensure unsigned value

      // Process each bit, keeping the value within 16 bits
      for (int j = 0; j < 8; j++) {
        if ((crc16 & 0x01) != 0) {
          crc16 = ((crc16 >>> 1) ^ 0xA001) & 0xFFFF;
        } else {
          crc16 = (crc16 >>> 1) & 0xFFFF;
        }
      }
    }
    return crc16 & 0xFFFF; // Ensure result is 16-bit
  }

  /**
   * Same CRC, starting from 0xFFFF. Processes the smaller of len and data.length.
   */
  public static int calcCRC16(byte[] data, int len){
    int crc = 0xffff;
    int i, j;
    for (i = 0; i < len && i < data.length; ++i) {
      crc ^= (data[i] & 0xFF); // Ensure we handle the byte as unsigned
      for (j = 0; j < 8; ++j) {
        if ((crc & 0x0001) != 0){
          crc = (crc >>> 1) ^ 0xa001;
        } else {
          crc >>>= 1;
        }
      }
    }
    return crc;
  }

  public static int calcCRC16(byte[] data) {
    return calcCRC16(data, data.length);
  }
}
