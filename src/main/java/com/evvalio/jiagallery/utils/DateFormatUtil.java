package com.evvalio.jiagallery.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间的解析与显示。
 * 接口返回的时间可以是毫秒或秒的时间戳（纯数字，10 位及以下按秒），
 * 也可以是 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"（"-" 也可以是 "/" 或 "."，日期和时间之间也可以是 "T"）。
 * 解析不了的文字原样显示。
 */
public class DateFormatUtil {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+08:00");

    /**
     * 倒计时：秒数显示为 "HH:mm:ss"，负数按 0
     */
    public static String computeTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 北京时间的月日，如 "03月08日"
     */
    public static String getBeijingTimeStamp(String time) {
        return format(time, "MM月dd日", BEIJING);
    }

    /**
     * 日期，如 "2016-03-08"
     */
    public static String getSimpleTimeStamp(String time) {
        return format(time, "yyyy-MM-dd", TimeZone.getDefault());
    }

    /**
     * 时分，如 "10:00"
     */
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
     * 解析不了时返回 null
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
                return new Date(text.length() <= 10 ? value * 1000L : value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        text = text.replace('T', ' ').replace('/', '-').replace('.', '-');
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(zone);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    static Date parseOrThrow(String time) throws ParseException {
        Date date = parse(time, TimeZone.getDefault());
        if (date == null) {
            throw new ParseException("Unparseable date: \"" + time + "\"", 0);
        }
        return date;
    }
}
