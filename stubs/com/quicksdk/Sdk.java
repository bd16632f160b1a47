// Stand-in for the channel SDK's entry point (com.quicksdk, a sign-in and billing service). Init
// succeeds for a non-empty product code and key; the SDK counts as started for that application.
package com.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    Application initializedApp;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("productCode或productKey为空", "");
            return;
        }
        initializedApp = activity.getApplication();
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
