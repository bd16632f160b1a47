// Stand-in for the Unity engine's player view, which this project runs inside: the engine is not
// rebuilt here. A message that Android sends to Unity is logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + "(" + msg + ")");
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void resume() {
    }
}
