/*
 * Turns API time strings into display text. Each public formatter calls format, which gets a Date
 * from parse and prints it in the given pattern and zone. When parsing fails, format returns the
 * raw text. The Beijing variant pins the zone at GMT+08:00, so the month and day do not shift with
 * the device zone.
 */
package com.evvalio.jiagallery.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times from the API are millisecond or second stamps (digits only, ten or fewer are seconds), or
 * "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", with "/" or "." for "-" and "T" between
 * date and time. Text that does not parse is shown as it is.
 */
public class DateFormatUtil {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Seconds as "HH:mm:ss"; negative counts as 0.
     */
    public static String computeTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 gives hour 1, minute 3725 % 3600 / 60 = 2 and second 5, printed as
        // 01:02:05. Hours above 99 print with more digits.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String getBeijingTimeStamp(String time) {
        return format(time, "MM月dd日", BEIJING);
    }

    public static String getSimpleTimeStamp(String time) {
        return format(time, "yyyy-MM-dd", TimeZone.getDefault());
    }

    public static String getTimeStamp(String time) {
        return format(time, "HH:mm", TimeZone.getDefault());
    }

    static String format(String time, String pattern, TimeZone zone) {
        if (time == null) {
            return "";
        }
        Date date = parse(time, zone);
        if (date == null) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /**
     * Null when the text does not parse.
     */
    static Date parse(String time, TimeZone zone) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        if (text.length() == 0) {
            return null;
        }
        if (text.matches("\\d+")) {
            try {
                long value = Long.parseLong(text);
                // For example, the ten-digit 1500000000 is taken as seconds and becomes
                // 1500000000000 ms. A thirteen-digit value is already milliseconds and is used
                // unchanged.
                return new Date(text.length() <= 10 ? value * 1000L : value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Separators are normalised first, so text shaped yyyy/MM/ddTHH:mm becomes yyyy-MM-dd
        // HH:mm and matches the second pattern.
        text = text.replace('T', ' ').replace('/', '-').replace('.', '-');
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(zone);
            format.setLenient(false);
            // A ParsePosition parse only needs a matching prefix and ignores anything after it,
            // which is why the longest pattern is tried first. With a shorter pattern first, a
            // full timestamp would match it and lose its time part. Strict parsing rejects values
            // such as month 13.
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * For callers that want an exception instead of null. Parses in the device zone.
     */
    static Date parseOrThrow(String time) throws ParseException {
        Date date = parse(time, TimeZone.getDefault());
        if (date == null) {
            throw new ParseException("Unparseable date: \"" + time + "\"", 0);
        }
        return date;
    }
}
