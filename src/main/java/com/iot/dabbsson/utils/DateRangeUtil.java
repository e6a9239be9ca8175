/*
 * Each method starts from a fresh Calendar set to midnight today and steps by whole calendar days,
 * so the bounds follow daylight-saving shifts rather than being multiples of 24 hours. End-of-day
 * values are the next day's start minus one millisecond, so a start and an end never overlap.
 */
package com.iot.dabbsson.utils;

import java.util.Calendar;

/**
 * Day boundaries in the device's time zone, as epoch milliseconds.
 */
public final class DateRangeUtil {

    private DateRangeUtil() {
    }

    /** 00:00:00.000 of the day n days before today. */
    public static long lastNDaysStart(int n) {
        Calendar c = startOfToday();
        // A negative n moves forward in time, and an n of 0 gives today's start.
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c.getTimeInMillis();
    }

    public static long todayStart() {
        return startOfToday().getTimeInMillis();
    }

    /** 23:59:59.999 today. */
    public static long todayEnd() {
        Calendar c = startOfToday();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long yesterdayStart() {
        return lastNDaysStart(1);
    }

    public static long yesterdayEnd() {
        return todayStart() - 1;
    }

    /**
     * Only the time fields are cleared, so the date stays today's in the default time zone.
     */
    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
