/*
 * Callback that takes a context and an intent on a foreground-notification click; KeepLiveUtil's
 * version opens the launch activity.
 */
package com.lorsalin.libs.notif.keeplive.config;

import android.content.Context;
import android.content.Intent;

/**
 * Describe: 点击事件
 */
public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
