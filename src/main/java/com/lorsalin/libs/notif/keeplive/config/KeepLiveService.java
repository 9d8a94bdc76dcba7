/*
 * Two callbacks handed to KeepLive.startWork; KeepLiveUtil passes empty implementations.
 */
package com.lorsalin.libs.notif.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
