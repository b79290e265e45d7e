/*
 * Formats a duration in milliseconds as short text such as "1h 2m", "2m 3s" or "3s". It shows the
 * largest nonzero unit and the one below it.
 */
package com.solsavan.towerdefence.utils;

public class TimeHelper {

    /**
     * Scratch values that every getTimeStringText call overwrites; they hold only the most recent
     * result.
     */
    static long seconds;
    static long minutes;
    static long hours;
    static String stringS = "s";
    static String stringM = "m";
    static String stringH = "h";
    static String stringDelimiter = " ";

    public static String getTimeString(long curTime) {

        String timeS;

        if (curTime < 0){

            // A negative time yields "00:00" here, while getTimeStringText would give "0s".
            timeS = "00:00";

        } else {

            timeS = getTimeStringText(curTime);

        }

        return timeS;

    }

    public static String getTimeStringText(long curTime) {

        String timeS;

        if (curTime < 0) {

            timeS = "0" + stringS;

        } else {

            seconds = (curTime / 1000) % 60;
            minutes = (curTime / (60 * 1000)) % 60;
            // Hours wrap at 24, so whole days are dropped: 90,000,000 ms is 25 hours and prints
            // "1h 0m". 3,723,000 ms prints "1h 2m", and its seconds are omitted.
            hours = (curTime / (60 * 60 * 1000)) % 24;

            if (hours > 0) {

                timeS = hours + stringH + stringDelimiter + minutes + stringM;

            } else if (minutes > 0) {

                timeS = minutes + stringM + stringDelimiter + seconds + stringS;

            } else {

                timeS = seconds + stringS;

            }

        }

        return timeS;

    }

}
