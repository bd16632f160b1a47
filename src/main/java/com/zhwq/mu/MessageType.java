/*
 * Renaming a constant renames the Unity method that U3DInterface.SendMessage calls.
 */
package com.zhwq.mu;

/**
 * Android发给Unity的消息类型，名称即Unity端接收的方法名
 */
public enum MessageType {
    ON_LOGIN,
    ON_LOGOUT,
    ON_CHANGE_USER
}
