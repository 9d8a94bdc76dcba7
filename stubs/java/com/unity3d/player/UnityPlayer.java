/*
 * Stand-in for Unity's player class, which comes with the Unity engine and is not to be had here.
 * It holds the current activity and prints each message instead of delivering it to a game object.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String argument) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + argument);
    }
}
