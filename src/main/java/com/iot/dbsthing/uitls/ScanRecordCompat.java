/*
 * Parses raw BLE advertising bytes into a value object holding advertised 128-bit service UUIDs,
 * manufacturer data keyed by company ID, and the complete local name. parseScanRecord walks the
 * length-type-value records once, fills local collections, and hands them to the constructor,
 * whose getters return those same references.
 */
package com.iot.dbsthing.uitls;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 兼容 Android API 所有版本的 ScanRecord 数据解析类
 * 实现从原始字节数组解析广播数据
 */
public class ScanRecordCompat {
    // 存储解析后的数据
    public List<ParcelUuid> serviceUuids;              // 服务UUID列表
    /**
     * Keys are the 16-bit company IDs read little-endian from the first two payload bytes; values
     * are the remaining payload bytes.
     */
    public SparseArray<byte[]> manufacturerSpecificData; // 厂商数据
    public Map<ParcelUuid, byte[]> serviceData;        // 服务数据
    public String deviceName;                          // 设备名称

    public ScanRecordCompat(List<ParcelUuid> serviceUuids,
                             SparseArray<byte[]> manufacturerSpecificData,
                             Map<ParcelUuid, byte[]> serviceData,
                             String deviceName) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
    }

    // 获取服务UUID列表（声明支持的服务）
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    // 获取厂商数据
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    // 获取服务数据
    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    // 获取设备名称
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 解析广播数据（核心方法）
     * @param scanRecord 广播原始数据（字节数组）
     * @return 解析后的ScanRecordCompat对象
     */
    public static ScanRecordCompat parseScanRecord(byte[] scanRecord) {
        // Null input yields null, while an empty array yields an object with empty collections and
        // a null name.
        if (scanRecord == null) return null;

        // 初始化解析结果容器
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceDataMap = new HashMap<>();
        String deviceName = null;

        try {
            int index = 0;
            // 遍历广播数据（格式：长度字节 + 类型字节 + 数据）
            while (index < scanRecord.length) {
                int len = scanRecord[index++] & 0xFF;  // 当前段长度
                // A zero length byte, as in trailing padding, stops parsing; records read before
                // it are kept.
                if (len == 0) break;                   // 长度为0表示结束

                int type = scanRecord[index++] & 0xFF; // 数据类型
                if (type == 0) break;                  // 类型为0表示结束

                // 计算数据实际长度（长度字节包含类型字节）
                len -= 1;

                // 边界检查
                int nextIndex = index + len;
                // Example: at index 5 with a length byte of 5, the payload is 4 bytes and
                // nextIndex is 9, so an 8-byte array stops here instead of reading past its end. A
                // lone length byte at the very end makes the type read throw, which the catch
                // absorbs, keeping earlier records.
                if (nextIndex > scanRecord.length) break;

                // 根据类型解析不同数据
                switch (type) {
                    case 0x09: // 完整设备名
                        deviceName = new String(Arrays.copyOfRange(scanRecord, index, nextIndex));
                        break;

                    case 0x06: // 不完整128位服务UUID
                    case 0x07: { // 完整128位服务UUID
                        int offset = index;
                        int dataLen = len;
                        // 每个128位UUID占16字节（小端）
                        while (dataLen >= 16) {
                            long lsb = 0;  // 低位8字节
                            long msb = 0;  // 高位8字节

                            // 从广播数据中提取UUID字节
                            for (int i = 0; i < 8; i++) {
                                // Bytes 0 to 7 fill the low half with byte 0 least significant,
                                // and bytes 8 to 15 fill the high half the same way, turning
                                // little-endian wire order into a UUID; the long cast keeps shifts
                                // of 32 or more bits from wrapping.
                                lsb |= (long)(scanRecord[offset + i] & 0xFF) << (8 * i);
                            }
                            for (int i = 8; i < 16; i++) {
                                msb |= (long)(scanRecord[offset + i] & 0xFF) << (8 * (i - 8));
                            }

                            // 构建UUID对象
                            UUID uuid = new UUID(msb, lsb);
                            serviceUuids.add(new ParcelUuid(uuid));

                            dataLen -= 16;
                            offset += 16;
                        }
                        break;
                    }

                    case 0xFF: // 厂商数据
                        if (len >= 2) {
                            // Example: payload bytes 0x34 0x12 give ID 0x1234. A later record with
                            // the same ID replaces the earlier entry, and a 2-byte payload stores
                            // an empty array.
                            int manufacturerId = ((scanRecord[index + 1] & 0xFF) << 8) +
                                    (scanRecord[index] & 0xFF);
                            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, nextIndex);
                            manufacturerData.put(manufacturerId, data);
                        }
                        break;
                }

                // Jumping to nextIndex also skips records of any type the switch does not handle.
                index = nextIndex;  // 移动到下一段数据
            }
        } catch (Exception e) {
            // 异常处理（如数据格式异常）
        }

        // 返回解析结果
        return new ScanRecordCompat(serviceUuids, manufacturerData, serviceDataMap, deviceName);
    }
}
