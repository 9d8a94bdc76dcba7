/*
 * Sets or clears the launcher icon badge count through ShortcutBadger, using the application
 * context of Unity's current activity.
 */
package com.lorsalin.libs.notif.utils;

import com.unity3d.player.UnityPlayer;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgerUtils {

    public static void showBadges(int badgesCount) {
        // UnityPlayer.currentActivity must be non-null here, or this throws.
        ShortcutBadger.applyCount(UnityPlayer.currentActivity.getApplicationContext(), badgesCount);
    }

    public static void clearBadges() {
        ShortcutBadger.removeCount(UnityPlayer.currentActivity.getApplicationContext());
    }
}
