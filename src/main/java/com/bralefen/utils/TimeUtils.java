/*
 * Formats second counts and millisecond timestamps into Chinese duration text, clock strings,
 * relative times and dates, and parses dates back to milliseconds. Each method stands alone and
 * creates its own SimpleDateFormat or Calendar where it needs one, so none of them shares state.
 */
package com.bralefen.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Takes a count of seconds. Two days or more shows only days, capped at 999+, and exactly one
     * day adds whole hours. Under a day it shows hours, then minutes rounded up. Examples: 90000
     * gives 1天1小时, 3661 gives 1小时2分, and 0 gives 1分钟.
     */
    public static String formatDurationChinese(long duration) {
        StringBuilder dur = new StringBuilder();
        if (duration >= 86400) {
            int day = (int) (duration / 86400);
            if (day > 1) {
                Object[] objArr = new Object[2];
                objArr[0] = day > 999 ? "999+" : Integer.valueOf(day);
                objArr[1] = "天";
                dur.append(String.format("%s%s", objArr));
            } else {
                dur.append(day).append("天");
                int hour = (int) ((duration % 86400) / 3600);
                if (hour > 0) {
                    dur.append(hour).append("小时");
                }
            }
        } else if (duration >= 3600) {
            dur.append(duration / 3600).append("小时");
            int min = (int) Math.ceil((1.0d * ((double) (duration % 3600))) / 60.0d);
            if (min > 0) {
                dur.append(min).append("分");
            }
        } else {
            int min = (int) Math.ceil((1.0d * ((double) duration)) / 60.0d);
            if (min > 0) {
                dur.append(min).append("分钟");
            } else {
                dur.append("1分钟");
            }
        }
        return dur.toString();
    }

    /**
     * TimeZone.getTimeZone returns GMT for an ID it cannot parse, so the output is in GMT
     * whichever way this ID is read.
     */
    public static String formatGmt(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00:00"));
        return sdf.format(Long.valueOf(millis));
    }

    /**
     * Hours appear only when forced or nonzero, and they are not wrapped at 24. Zero minutes are
     * left out, and seconds are always two digits. Example: 3605 gives 01时05秒, and 5 gives 05秒.
     */
    public static String formatHms(boolean forcedHour, long second) {
        int minute = (int) ((second / 60) % 60);
        int hour = (int) (second / 3600);
        StringBuffer sb = new StringBuffer();
        if (forcedHour || hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour).append("时");
        }
        if (minute > 0) {
            if (minute < 10) {
                sb.append("0");
            }
            sb.append(minute).append("分");
        }
        int sec = (int) (second % 60);
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec).append("秒");
        return sb.toString();
    }

    /**
     * Works like formatHms, except that minutes always appear: 65 gives 01:05, and 3725 with
     * forcedHour gives 01:02:05.
     */
    public static String formatClock(boolean forcedHour, long second) {
        int minute = (int) ((second / 60) % 60);
        int hour = (int) (second / 3600);
        StringBuffer sb = new StringBuffer();
        if (forcedHour || hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        int sec = (int) (second % 60);
        if (sec < 10) {
            sb.append("0");
        }
        return sb.append(sec).toString();
    }

    /**
     * pre and now are millisecond timestamps. Under 10 seconds, under a minute, under an hour and
     * under a day each pick their own resource string. Older times fall back to a yyyy-MM-dd HH:mm
     * date of pre, or of now when pre is 0. A now earlier than pre by less than an hour gives
     * hours 0 and so uses the hours string.
     */
    public static String formatRelativeTime(long pre, long now) {
        String str;
        long dur = now - pre;
        long second = dur / 1000;
        if (second < 10 && second >= 0) {
            return StringUtils.getString2(R.string.j);
        }
        if (second < 60 && second > 0) {
            // At this point second is between 10 and 59, so the remainder expression equals second
            // itself.
            return StringUtils.getString2(R.string.l, Integer.valueOf((int) ((dur % 60000) / 1000)));
        }
        long mins = dur / 60000;
        if (mins < 60 && mins > 0) {
            return StringUtils.getString2(R.string.k, Integer.valueOf((int) ((dur % 3600000) / 60000)));
        }
        long hours = dur / 3600000;
        if (hours < 24 && hours >= 0) {
            return StringUtils.getString2(R.string.f, Integer.valueOf((int) hours));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        new ParsePosition(0);
        if (pre == 0) {
            str = formatter.format(new Date(now));
        } else {
            str = formatter.format(new Date(pre));
        }
        return str;
    }

    /**
     * Parses in the default time zone. A parse failure or null input returns 0, which cannot be
     * told apart from a real result of the epoch.
     */
    public static long parseTime(String str, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(str).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isToday(long ts) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ts);
        return isSameDay(today, date);
    }

    /**
     * Compares three Calendar fields of the two values in the default time zone, and all three
     * must match.
     */
    private static boolean isSameDay(Calendar today, Calendar date) {
        return date.get(1) == today.get(1) && date.get(2) == today.get(2) && date.get(5) == today.get(5);
    }
}
