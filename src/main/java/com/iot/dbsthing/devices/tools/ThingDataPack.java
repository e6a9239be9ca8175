/*
 * Builds outgoing get and set request frames and decodes the JSON and binary frames that devices
 * send back. Each request nests single-entry maps as {"type:id":{"ID":{"get"|"set":...}}},
 * serializes them with the shared Gson and appends "\r". Incoming text chunks go through
 * parseDeviceData onto one worker thread, are appended to a per-device buffer in BUFFER_MAP, and
 * tryParse cuts out each complete {...} for parseOneObject, which writes data points and OTA data
 * into the device list cache. Binary frames are CRC-checked and routed by their byte at index 3.
 * onDeviceDisconnected and onClear drop buffered text.
 */
package com.iot.dbsthing.devices.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.cache.DeviceInfoSaveManager;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;
import com.iot.dbsthing.uitls.HexToBase64Converter;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ThingDataPack {
    private static final String SET_KEY = "set"; // 下发字段：set:{}
    private static final String GET_KEY = "get"; // 下发字段：get:[]
    public static final String TYPE_DEVICE = "0"; // 0:设备
    public static final String TYPE_APP = "4"; // 4:App
    public static final String TYPE_BLE= "5"; // 5蓝牙
    /**
     * Prefix used by the model variants, so their top-level key reads "1:<id>" where device
     * requests use "0:<id>".
     */
    private static final String TYPE_MODEL = "1";
    // 按设备唯一ID缓存待解析JSON缓存（哈希表：键=设备ID，值=该设备的JSON缓存）
    private static final ConcurrentHashMap<String, DeviceJsonBuffer> BUFFER_MAP = new ConcurrentHashMap<>();
    // 单例Gson，避免重复创建
    private static final Gson gson = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .disableHtmlEscaping()
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapNumberTypeAdapter()).create();
    // 全局单线程执行器（复用线程，避免频繁创建），保证分包按提交顺序处理
    private static final ExecutorService PARSE_EXECUTOR = Executors.newSingleThreadExecutor(
            r -> new Thread(r, "ThingDataParse-Thread") // 自定义线程名
    );

    /**
     * For example modelId "7" and keys ["1"] give {"1:7":{"ID":{"get":["1"]}}} followed by "\r".
     */
    public static byte[] createGetModelDPPack(String modelId, List<String> keys) {
        return getDPGet(TYPE_MODEL + ":" + modelId, "ID", keys);
    }

    /**
     * The single key is wrapped in a one-element list, so the frame still carries a JSON array
     * under "get".
     */
    public static byte[] createGetDPPack(String id, String keys) {
        return getDPGet(TYPE_DEVICE + ":" + id, "ID", Collections.singletonList(keys));
    }

    public static byte[] createGetDPPack(String id, List<String> keys) {
        return getDPGet(TYPE_DEVICE + ":" + id, "ID", keys);
    }

    /**
     * Every level is a one-entry map, so HashMap ordering cannot reorder the output;
     * createGetDPPack("abc", ["1","2"]) yields {"0:abc":{"ID":{"get":["1","2"]}}} plus a trailing
     * carriage return, encoded as UTF-8.
     */
    public static byte[] getDPGet(String modelStr, String idStr, List<String> keys) throws JsonSyntaxException {
        Map<String, Object> inner = new HashMap<>();
        inner.put(GET_KEY, keys);
        Map<String, Object> middle = new HashMap<>();
        middle.put(idStr, inner);
        Map<String, Object> root = new HashMap<>();
        root.put(modelStr, middle);
        String dataStr = gson.toJson(root);
        LoggerUitls.d("发送json数据:" + dataStr);
        dataStr += "\r";
        return dataStr.getBytes(StandardCharsets.UTF_8);

    }


    /**
     * The map is first turned into JSON text and then parsed again in setDPGet, so map values get
     * the same string conversion as callers passing raw JSON.
     */
    public static byte[] createSetDPPack(String id, Map<String, Object> dps) {
        return setDPGet(TYPE_DEVICE + ":" + id, "ID", gson.toJson(dps));
    }

    public static byte[] createSetModeDPPack(String id, Map<String, Object> dps) {
        return setDPGet(TYPE_MODEL + ":" + id, "ID", gson.toJson(dps));
    }

    public static byte[] createSetDPPack(String id, String dps) {
        return setDPGet(TYPE_DEVICE + ":" + id, "ID", dps);
    }

    public static byte[] createSetModeDPPack(String id, String dps) {
        return setDPGet(TYPE_MODEL + ":" + id, "ID", dps);
    }

    /**
     * Null arguments are rejected with IllegalArgumentException before anything is parsed; dps
     * must be a JSON object because it is read as Map<String, Object>.
     */
    public static byte[] setDPGet(String modelStr, String idStr, String dps) throws JsonSyntaxException {
        if (modelStr == null || idStr == null || dps == null) {
            throw new IllegalArgumentException("typeKey, idKey, and dataJson cannot be null");
        }
        Map<String, Object> inner = new HashMap<>();
        // Parsing goes through MapNumberTypeAdapter, so a value like 1 comes back as an int and is
        // written again as 1 rather than 1.0.
        Map<String, Object> param = gson.fromJson(dps, new TypeToken<Map<String, Object>>() {
        }.getType());
        // 字符串值由十六进制转换为Base64，无法转换的保持原值
        param.replaceAll((key, value) -> {
            if (value instanceof String) {
                try {
                    return HexToBase64Converter.hexToBase64((String) value);
                } catch (IllegalArgumentException e) {
                    return value;
                }
            }
            return value;
        });
        inner.put(SET_KEY, param);
        Map<String, Object> middle = new HashMap<>();
        middle.put(idStr, inner);
        Map<String, Object> root = new HashMap<>();
        root.put(modelStr, middle);
        String dataStr = gson.toJson(root);
        LoggerUitls.d("发送json数据:" + dataStr);
        dataStr += "\r";
        return dataStr.getBytes(StandardCharsets.UTF_8);
    }

    // 尝试解析（核心逻辑：提取完整JSON→解析→清理缓存，保留未完成的JSON）
    private static void tryParse(String deviceId, DeviceJsonBuffer deviceBuffer) {
        StringBuilder buffSb = deviceBuffer.buffer;
        int buffLen = buffSb.length();
        if (buffLen == 0) return;
        int braceCount = 0;       // 括号计数器：{+1，}-1，0=JSON闭合
        boolean hasParsed = false;// 标记：是否成功解析≥1个JSON
        int lastClosePos = -1;    // 最后闭合位置（用于删除已解析内容）
        int currentStart = -1;    // 当前JSON起始位置（第一个未解析的{位置）
        // 遍历缓存（跳过空格换行）
        for (int i = 0; i < buffLen; i++) {
            char c = buffSb.charAt(i);
            // Braces are counted wherever they appear, including inside JSON string values,
            // because quotes are not tracked.
            if (Character.isWhitespace(c)) continue;
            if (c == '{') {
                // Trace: buffer {"a":{}}{"b" closes its first object at index 7, which is parsed;
                // the { at index 8 sets currentStart to 8 and the loop ends with braceCount 1, so
                // cleanBuffer keeps only {"b".
                if (braceCount == 0) currentStart = i; // 标记第一个{
                braceCount++;
            } else if (c == '}') {
                braceCount--;
                // A stray } with nothing open, as in }{"x":1}, is ignored, and the text before the
                // next { is dropped later along with the parsed part.
                if (braceCount < 0) {                  // 多余的}，重置计数
                    braceCount = 0;
                    currentStart = -1;
                    continue;
                }
                if (braceCount == 0 && currentStart != -1) { // 提取完整JSON{...}
                    String singleJson = buffSb.substring(currentStart, i + 1).trim();
                    // A failing object is only logged but still counts as handled, so the buffer
                    // moves past it and it is never retried.
                    try {
                        parseOneObject(deviceId,singleJson);
                    } catch (Exception e) {
                        LoggerUitls.e("解析失败:" + singleJson + "，异常信息：" + e.getMessage());
                    }
                    hasParsed = true;
                    currentStart = -1;                 // 重置
                    lastClosePos = i;                  // 标记已处理位置
                }
            }
        }
                // Runs even when nothing was parsed, so a chunk without braces does not stay in
                // the buffer.
                cleanBuffer(buffSb, lastClosePos, braceCount, currentStart, hasParsed);
    }

    /**
     * Four cases: nothing parsed and balanced clears the buffer, so text like "OK\r" is discarded;
     * nothing parsed with an open brace keeps everything for the next chunk; parsed and balanced
     * clears everything, including trailing text after the last }; parsed with an open brace
     * deletes everything before that brace.
     */
    private static void cleanBuffer(StringBuilder buffSb, int lastClosePos, int braceCount, int currentStart, boolean hasParsed) {
        if(!hasParsed){//没解析任何数据
            if (braceCount == 0) {                     // 无未完成JSON，清空缓存
                buffSb.setLength(0);
            }
        }else{//已经解析了数据
            if (braceCount == 0) {                      // 无未完成JSON，直接清空缓存
                buffSb.setLength(0);
            } else {                                    // 清理已解析部分，保留未完成的JSON
                if (currentStart >= 0 && currentStart < buffSb.length()) {
                    buffSb.delete(0, currentStart);     // 保留当前未完成的{
                } else {
                    buffSb.delete(0, lastClosePos + 1); // 兜底删除
                }
            }
        }

    }
    /**
     * Gives each device one stable object, which parseDeviceData uses as its lock and whose
     * StringBuilder is changed in place across chunks.
     */
    static class DeviceJsonBuffer {
        final StringBuilder buffer = new StringBuilder();
    }
    /**
     * 解析单个完整的JSON对象，将结果更新到设备缓存
     * @param deviceId 设备ID
     * @param jsonStr 完整的JSON字符串
     */
    public static void parseOneObject(final String deviceId, final String jsonStr) {
        // 1. 基础校验：避免空JSON
        if (jsonStr == null || jsonStr.isEmpty()) {
            LoggerUitls.d("待解析JSON为空，跳过处理");
            return;
        }

        // 2. 使用Gson解析JSON
        Map<String, Object> jsonMap = gson.fromJson(jsonStr,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        // Input such as {} gives an empty map and is skipped; malformed text throws, and tryParse
        // catches and logs it.
        if (jsonMap == null || jsonMap.isEmpty()) {
            LoggerUitls.d("JSON 解析失败或为空");
            return;
        }

        // 3. 提取第一层key（如 "0:设备ID"）
        String firstKey = jsonMap.keySet().iterator().next();
        // 校验key格式（确保包含两个参数）
        String[] keyParams = firstKey.split(":");
        // The key must split into exactly two parts, such as "0:abc"; "abc" or "0:a:b" is dropped
        // without logging, and the first part, such as "0" or "5", becomes modelId.
        if (keyParams.length != 2) {
            return;
        }
        String modelId = keyParams[0];


        // 4. 提取参数
        Map<String, Object> paramMap = (Map<String, Object>) jsonMap.get(firstKey);

        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        // The second-level key, normally "ID", is not checked against anything.
        String secondKey = paramMap.keySet().iterator().next();
// 提取结果部分（如 {"get_res":{...}}）
        Map<String, Object> modifyMap = (Map<String, Object>) paramMap.get(secondKey);

        if (modifyMap == null || modifyMap.isEmpty()) {
            return;
        }

//5.处理结果，设置到缓存
        String key = modifyMap.keySet().iterator().next();
        // Only get_res and set_res replies change state; any other third-level key is ignored
        // without a log line.
        if ("get_res".equals(key) || "set_res".equals(key)) {
            // 子部分现在是 Map<String, Object>
            Map<String, Object> resultData = (Map<String, Object>) modifyMap.get(key);
            if (resultData != null && !resultData.isEmpty()) {
                // Reverses setDPGet's conversion by turning Base64 strings back into hex; strings
                // the converter rejects are kept unchanged.
                resultData.replaceAll((k, value) -> {
                    if (value instanceof String) {
                        try {
                            return HexToBase64Converter.base64ToHex((String) value);
                        } catch (IllegalArgumentException e) {
                            return value;
                        }
                    }
                    return value;
                });
            }
            // For get_res, all data points go to the cache, and keys "10", "11" and "22" are also
            // copied into a JSON byte payload for OTA data; {"1":true,"11":"0a0b"} stores both
            // entries and forwards {"11":"0a0b"}.
            if ("get_res".equals(key)) {
                ThingDevListCacheManagerImpl.getInstance().updateDevDps(deviceId,resultData);
                // 检查resultData是否包含特定键（11、22、10）
                boolean hasSpecificKey = resultData.containsKey("22") ||
                        resultData.containsKey("11") ||
                        resultData.containsKey("10");

                if (hasSpecificKey) {
                    Map<String, Object> filteredData = new HashMap<>();
                    if (resultData.containsKey("11")) {
                        filteredData.put("11", resultData.get("11"));
                    }
                    if (resultData.containsKey("10")) {
                        filteredData.put("10", resultData.get("10"));
                    }
                    if (resultData.containsKey("22")) {
                        filteredData.put("22", resultData.get("22"));
                        if(modelId.equals(TYPE_BLE)){
                            //do nothing
                        }
                    }

                    ThingDevListCacheManagerImpl.getInstance().updateDevOtaDatas(deviceId,gson.toJson(filteredData).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                boolean hasSpecificKey = resultData.containsKey("10") ||
                        resultData.containsKey("11") ||
                        resultData.containsKey("12");
                if (hasSpecificKey) {
                    ThingDevListCacheManagerImpl.getInstance().updateDevOtaDatas(deviceId,gson.toJson(resultData).getBytes(StandardCharsets.UTF_8));
                }
            }
            LoggerUitls.d("解析成功:" + jsonStr);
        }
    }

    /**
     * 接收设备JSON数据（异步线程处理，避免阻塞调用线程）
     * @param deviceId 设备唯一ID
     * @param dataPack 设备发送的JSON分包（可能不完整）
     */
    public static void parseDeviceData(final String deviceId, final String dataPack) throws JsonSyntaxException {
        // 1. 快速校验（避免无效任务提交）
        if (deviceId == null || deviceId.isEmpty() || dataPack == null || dataPack.isEmpty()) {
            LoggerUitls.d("设备ID或分包数据为空，跳过解析");
            return;
        }

        // 2. 异步提交解析任务
        PARSE_EXECUTOR.execute(() -> {
            // 获取该设备的专属缓存（不存在则创建）
            DeviceJsonBuffer deviceBuffer = BUFFER_MAP.computeIfAbsent(deviceId, k -> new DeviceJsonBuffer());
            // 线程安全：同一设备的多个分包不会并发处理（避免缓存错乱）
            synchronized (deviceBuffer) {
                try {
                    // A chunk starting with {" then digits, a colon and digits, such as {"0:12, is
                    // treated as a new message, so an unfinished earlier one is discarded; {"0:abc
                    // does not match because letters follow the colon.
                    if (isStartWithNumberColonNumber(dataPack)) {
                        deviceBuffer.buffer.setLength(0);
                    }
                    // 追加分包到该设备的缓存
                    deviceBuffer.buffer.append(dataPack);
                    tryParse(deviceId, deviceBuffer);
                } catch (Exception e) {
                    LoggerUitls.e("设备" + deviceId + "分包解析任务异常：" + e.getMessage());
                }

            }
        });
    }

    /**
     * 判断字符串是否以 {"数字:数字 开头（空字符串返回false）
     * 适用场景：判断分包是否为新的JSON指令（开头固定）
     */
    public static boolean isStartWithNumberColonNumber(String s) {
        // Empty and null input return false before the pattern is built.
        if (TextUtils.isEmpty(s)) return false;
        final Pattern PATTERN = Pattern.compile("^\\{\"\\d+:\\d+");
        return PATTERN.matcher(s).lookingAt(); // lookingAt() 只匹配开头部分
    }


    /**
     * 解析设备上报的JSON，返回其中的数据点（字符串值转换为十六进制）
     *
     * @param jsonStr 设备上报的JSON字符串
     * @return 数据点集合
     */
    public static Map<String, Object> parseDeviceData(String jsonStr) throws JsonSyntaxException {
        HashMap<String, Object> data = new HashMap<>();
        // 1. 使用Gson解析JSON
        Map<String, Object> jsonMap = gson.fromJson(jsonStr,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (jsonMap == null || jsonMap.isEmpty()) {
            LoggerUitls.d("JSON 解析失败或为空");
            return data;
        }

        // 2. 提取第一层key（如 "0:设备ID"）
        String firstKey = jsonMap.keySet().iterator().next();

        // 3. 提取参数
        Map<String, Object> paramMap = (Map<String, Object>) jsonMap.get(firstKey);
        if (paramMap == null || paramMap.isEmpty()) {
            return data;
        }
        String secondKey = paramMap.keySet().iterator().next();
// 提取结果部分（如 {"get_res":{...}}）
        Map<String, Object> modifyMap = (Map<String, Object>) paramMap.get(secondKey);

        if (modifyMap == null || modifyMap.isEmpty()) {

            return data;
        }

        Map<String, Object> resultData = (Map<String, Object>) modifyMap.get(modifyMap.keySet().iterator().next());
        if (resultData != null && !resultData.isEmpty()) {
            resultData.replaceAll((key, value) -> {
                if (value instanceof String) {
                    try {
                        return HexToBase64Converter.base64ToHex((String) value);
                    } catch (IllegalArgumentException e) {
                        return value;
                    }
                }
                return value;
            });
        }
        return resultData;
    }



    // 解析BMS私有协议数据
    public static void parseBmsPrivateData(String deviceId, byte[] data) {
        Map<String, Object> dps = new HashMap<>();
        BMSData bmsData = new BMSData();
        // A zero CRC over the whole frame, stored checksum included, accepts the frame at once.
        int crc = CrcUtils.calcCRC16(data, data.length);
        if (crc != 0) {
            // Otherwise the last two bytes are read big-endian as the expected CRC of the rest;
            // bytes 0x12 0x34 mean 0x1234, and a match also accepts the frame.
            if (CrcUtils.calcCRC16(data, data.length - 2) == ((data[data.length - 2] & 0xFF) << 8 | (data[data.length - 1] & 0xFF))) {

            } else {
                if (data.length > 2 && data[0] == 'A' && data[1] == 'T') {
                    String str = new String(data, StandardCharsets.UTF_8);
                    String newStr = str.replace("\\u003d", "=");
                    dps.put("at", newStr);
                    ThingDevListCacheManagerImpl.getInstance().updateDevDps(deviceId, dps);
                    LoggerUitls.e(" deviceid:" + deviceId + ", data :" + str);

                } else {
                    LoggerUitls.e("解析失败 deviceid:" + deviceId + ", data hex:" + ByteUtils.bytesToHex(data));
                }
                return;
            }

        }

        // Byte 3 picks the handling: 0x15 is passed to the cache raw as OTA data and returns
        // early; 0x11 updates version, product name and the saved info; 0x16 is parsed and saved
        // as study data.
        if (bmsData.parseInfo(data)) {

            if((data[3]) == 0x15){
                ThingDevListCacheManagerImpl.getInstance().updateDevOtaDatas(deviceId,data);
                return;
            }else if (data[3] == 0x11) {
                ThingDevListCacheManagerImpl.getInstance().updateMcuVersion(deviceId, bmsData.version);
                ThingDevListCacheManagerImpl.getInstance().updateProductName(deviceId,bmsData.productName);
                DeviceInfoSaveManager.getIntanse().saveDeviceInfo(deviceId,bmsData);
                ThingDevListCacheManagerImpl.getInstance().updateinfo(deviceId,bmsData.isCharging,bmsData.soc,bmsData.hostType,bmsData.version);
            }else if(data[3] == 0x16){
                // 学习数据
                StudyData studyData = new StudyData();
                studyData.parseData(deviceId,data);
                DeviceInfoSaveManager.getIntanse().saveStadyInfo(deviceId,studyData);
            }

            // Every other frame that parseInfo accepts is also stored as a data point named by the
            // unsigned decimal value of byte 3 (0x11 gives "17"), holding the whole frame as hex.
            dps.put(String.valueOf(data[3]&0xFF), ByteUtils.bytesToHex(data));
            ThingDevListCacheManagerImpl.getInstance().updateDevDps(deviceId, dps);
        }

    }

    /**
     * 设备断开连接时调用，清理该设备的缓存
     *
     * @param deviceId 断开的设备ID
     */
    public static void onDeviceDisconnected(String deviceId) {
        // A task already queued for this device recreates an empty buffer through computeIfAbsent
        // when it runs.
        BUFFER_MAP.remove(deviceId); // 移除该设备的缓存，释放内存
    }

    /**
     * 清理所有设备的缓存
     */
    public static void onClear() {
        // Removes buffered text for every device; as with one device, queued tasks create fresh
        // buffers.
        BUFFER_MAP.clear();
    }

    // Map反序列化：整数值保持为int，嵌套对象递归处理
    public static class MapNumberTypeAdapter implements JsonDeserializer<Map<String, Object>> {
        @Override
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Map<String, Object> map = new HashMap<>();
            // A non-object root makes getAsJsonObject throw, so the caller sees a parse failure
            // instead of a map.
            JsonObject jsonObject = json.getAsJsonObject();
            // 遍历JSON对象的所有键值对
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                JsonElement element = entry.getValue();
                // JSON null values match none of the branches, so their keys are left out of the
                // map.
                if (element.isJsonPrimitive()) {
                    JsonPrimitive value = element.getAsJsonPrimitive();
                    if (value.isBoolean()) {
                        map.put(entry.getKey(), value.getAsBoolean());
                    } else if (value.isNumber()) {
                        // 尝试判断是否为整数
                        double doubleValue = value.getAsDouble();
                        // Whole numbers become int, so 3.0 gives 3 while 2.5 stays a double. A
                        // whole value beyond int range becomes a long.
                        if (doubleValue == Math.floor(doubleValue)) {
                            // The range check stops a large whole number, such as 3000000000, from
                            // wrapping when cast to int.
                            map.put(entry.getKey(), doubleValue >= Integer.MIN_VALUE && doubleValue <= Integer.MAX_VALUE ? (Object) (int) doubleValue : (Object) (long) doubleValue);
                        } else {
                            map.put(entry.getKey(), doubleValue);
                        }
                    } else if (value.isString()) {
                        // Strings are stored as they are; hex and Base64 conversion happens only
                        // in the callers.
                        map.put(entry.getKey(), value.getAsString());
                    }
                } else if (element.isJsonObject()) {
                    // 递归处理嵌套的Map
                    map.put(entry.getKey(), context.deserialize(element, typeOfT));
                } else if (element.isJsonArray()) {
                    // 处理JSON数组
                    map.put(entry.getKey(), context.deserialize(element, new TypeToken<Object>() {
                    }.getType()));
                }
            }
            return map;
        }

    }
}
