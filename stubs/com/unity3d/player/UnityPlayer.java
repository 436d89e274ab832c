// Stand-in for Unity's com.unity3d.player.UnityPlayer (the engine's host class), which a Unity game
// provides at run time. It holds only what this SDK calls: the current Activity, and UnitySendMessage,
// which keeps each message it was sent so a host or a test can read them. Not part of the SDK's jar.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
