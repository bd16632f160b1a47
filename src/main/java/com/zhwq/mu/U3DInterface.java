/*
 * Both methods end in UnityPlayer.UnitySendMessage to the AndroidCallback object; SendMessage uses
 * the enum's name as the method and turns null text into an empty string.
 */
package com.zhwq.mu;

import com.unity3d.player.UnityPlayer;

/**
 * Android发消息给Unity
 */
public class U3DInterface {
    /**
     * Unity场景中接收Android消息的对象名
     */
    public static final String UNITY_OBJECT = "AndroidCallback";

    public static void SendMessage(MessageType type, String msg) {
        Call(type.name(), msg == null ? "" : msg);
    }

    public static void Call(String method, String arg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, arg);
    }
}
