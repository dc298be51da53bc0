/*
 * Turns spans and instants into display strings. Every method clamps a negative span to zero and
 * formats with the US locale, so digits come out as 0 to 9.
 */
package unnamed;

import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on: 75000 gives "01:15".
     */
    public static String formatDuration(long millis) {
        // Negative input becomes "00:00". The division drops leftover milliseconds, so 75999 still
        // gives "01:15".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Minutes wrap at 60 only in this branch: 3723000 gives "1:02:03".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whole days in a span of seconds: 200000 gives "2".
     */
    public static String formatDays(long seconds) {
        return String.valueOf(Math.max(0, seconds) / 86400);
    }

    /**
     * The hours left over after whole days: 200000 seconds gives "7".
     */
    public static String formatHours(long seconds) {
        // A negative span gives "0", as it does in formatDays.
        return String.valueOf(Math.max(0, seconds) % 86400 / 3600);
    }

    /** A day as year-month-day, from milliseconds. */
    public static String formatDate(long millis) {
        // A new SimpleDateFormat is made on each call because one instance can't be shared between
        // threads. It uses the device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /**
     * A moment in epoch milliseconds as local date and time: "2019-03-01 14:05".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
