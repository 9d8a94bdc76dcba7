/*
 * Unity player activity with one extra method that sends a fixed message to Unity's Canvas object;
 * onCreate only defers to the base class.
 */
package com.lorsalin.libs.notif;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    public void objectCallUnity(){
        UnityPlayer.UnitySendMessage("Canvas", "btnCallObjectClick", "Alien");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
