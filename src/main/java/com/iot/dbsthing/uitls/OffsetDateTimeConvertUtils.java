/*
 * Formats and parses OffsetDateTime values, using ISO offset format unless a formatter is passed.
 * Null input, blank text and thrown exceptions all give null after a log line, so callers must
 * check for null instead of catching exceptions.
 */
package com.iot.dbsthing.uitls;

import android.util.Log;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * OffsetDateTime 与字符串的转换工具类
 */
public class OffsetDateTimeConvertUtils {

  private static final String TAG = "OffsetDateTimeUtil";

  public static final DateTimeFormatter ISO_FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

  /**
   * Space-separated date and time followed by the offset as XXX, which prints Z for a zero offset
   * and +hh:mm otherwise.
   */
  public static final DateTimeFormatter CUSTOM_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss XXX");


  public static String toString(OffsetDateTime offsetDateTime) {
    return toString(offsetDateTime, ISO_FORMATTER);
  }

  /**
   * 将 OffsetDateTime 转换为字符串
   *
   * @param offsetDateTime 待转换的OffsetDateTime对象
   * @param formatter 自定义的格式化器
   * @return 格式化后的字符串（入参为null或格式化失败时返回null）
   */
  public static String toString(OffsetDateTime offsetDateTime, DateTimeFormatter formatter) {
    if (offsetDateTime == null) {
      Log.d(TAG, "toString: offsetDateTime is null");
      return null;
    }

    try {
      // A formatter that needs fields OffsetDateTime lacks makes format throw, which yields null.
      return offsetDateTime.format(formatter);
    } catch (Exception e) {
      Log.e(TAG, "toString: 格式化OffsetDateTime失败", e);
      return null;
    }
  }

  public static OffsetDateTime toOffsetDateTime(String dateStr) {
    return toOffsetDateTime(dateStr, ISO_FORMATTER);
  }

  /**
   * 将字符串转换为 OffsetDateTime 对象
   * @param dateStr 待转换的字符串
   * @param formatter 自定义的格式化器
   * @return 解析后的 OffsetDateTime 对象（字符串为空或解析失败时返回null）
   */
  public static OffsetDateTime toOffsetDateTime(String dateStr, DateTimeFormatter formatter) {
    // Only the emptiness check trims; the untrimmed string is parsed, so surrounding spaces make
    // parsing fail and return null.
    if (dateStr == null || dateStr.trim().isEmpty()) {
      Log.d(TAG, "toOffsetDateTime: dateStr is null or empty");
      return null;
    }

    try {
      return OffsetDateTime.parse(dateStr, formatter);
    } catch (DateTimeParseException e) {
      Log.e(TAG, "toOffsetDateTime: 解析字符串失败，dateStr=" + dateStr, e);
      return null;
    } catch (Exception e) {
      // Catches other failures as well, such as a null formatter.
      Log.e(TAG, "toOffsetDateTime: 解析异常", e);
      return null;
    }
  }
}
