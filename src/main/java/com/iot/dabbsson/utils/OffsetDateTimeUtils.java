package com.iot.dabbsson.utils;

import java.time.DateTimeException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class OffsetDateTimeUtils {

    /**
     * Formats the value's own local fields without converting them. Seconds and the offset are
     * dropped, so 10:05:59+08:00 becomes "10:05".
     */
    private static final DateTimeFormatter FORMATTER =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * 将 OffsetDateTime 转换为 "yyyy-MM-dd HH:mm" 格式的字符串
     *
     * @param offsetDateTime 需要转换的 OffsetDateTime
     * @return 格式化后的日期字符串，如果输入为 null 或解析失败，则返回空字符串
     */
    public static String formatToDateTime(OffsetDateTime offsetDateTime) {
        return formatToDateTime(offsetDateTime, FORMATTER);
    }

    /**
     * 使用自定义的 DateTimeFormatter 将 OffsetDateTime 转换为字符串
     *
     * @param offsetDateTime 需要转换的 OffsetDateTime
     * @param formatter      自定义的 DateTimeFormatter
     * @return 格式化后的日期字符串，如果输入为 null 或解析失败，则返回空字符串
     */
    public static String formatToDateTime(OffsetDateTime offsetDateTime, DateTimeFormatter formatter) {
        if (offsetDateTime == null) {
            return ""; // 如果输入为 null，返回空字符串
        }

        try {
            return offsetDateTime.format(formatter); // 按照指定格式转换为字符串
        } catch (DateTimeException e) {
            e.printStackTrace();
            return ""; // 捕获格式化异常并返回空字符串
        }
    }

    /**
     * minusYears clamps an invalid day, so February 29 becomes February 28.
     */
    public static OffsetDateTime getOneYearBefore(OffsetDateTime offsetDateTime) {
        if (offsetDateTime == null) {
            return null; // 如果输入为 null，返回 null
        }
        return offsetDateTime.minusYears(1); // 使用 minusYears 减去一年
    }


    /**
     * The day is clamped to the end of the target month, so March 31 minus 1 gives the last day of
     * February. A negative months value moves forward.
     */
    public static OffsetDateTime getMonthsBefore(OffsetDateTime offsetDateTime, int months) {
        if (offsetDateTime == null) {
            return null; // 如果输入为 null，返回 null
        }
        return offsetDateTime.minusMonths(months); // 使用 minusMonths 减去指定月数
    }

}
