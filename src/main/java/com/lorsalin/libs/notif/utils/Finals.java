/*
 * Constants for the notification code: an intent key, millisecond durations, notification ids and
 * resident action names.
 */
package com.lorsalin.libs.notif.utils;

public interface Finals {
    String KEY_ACTION = "action";

    long SECOND_MILLIS = 1000L;
    long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * Each builds on the one before, so DAY_MILLIS is 24 × 60 × 60 × 1000 = 86,400,000.
     */
    long DAY_MILLIS = 24 * HOUR_MILLIS;

    int NOTIFICATION_ID_PUSH_CLICK = Integer.MIN_VALUE;
    int NOTIFICATION_ID_RESIDENT = -1203;

    /**
     * Matches the four entries of RESIDENT_ACTIONS below.
     */
    int RESIDENT_COUNT = 4;
    String[] RESIDENT_ACTIONS = new String[]{
            "home",
            "slots",
            "slots",
            "slots",
    };

    /**
     * JOB id
     */
    int JOB_ID_LAUNCH_ICON_RED_DOT = 1;

    /**
     * JOB id
     */
    int JOB_ID_KEEP_ALIVE = 100;
}
