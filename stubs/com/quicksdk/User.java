// Stand-in for the channel SDK's account service (com.quicksdk, a sign-in and billing service): it
// signs in a local guest account, whose uid is made once and kept in the app's preferences, with a
// new random token at each sign-in. switchAccount stands for the SDK's own account menu.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();
    private static final String TAG = "QuickSDK";

    private UserInfo current;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        if (Sdk.getInstance().initializedApp != activity.getApplication()) {
            QuickSDK.getInstance().loginNotifier.onFailed("SDK未初始化", "");
            return;
        }
        current = signIn(activity, false);
        QuickSDK.getInstance().loginNotifier.onSuccess(current);
    }

    public void logout(Activity activity) {
        if (current == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("未登录", "");
            return;
        }
        current = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void switchAccount(Activity activity) {
        current = signIn(activity, true);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(current);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }

    private UserInfo signIn(Activity activity, boolean newAccount) {
        SharedPreferences prefs = activity.getSharedPreferences("quicksdk_guest", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null || newAccount) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        return new UserInfo(uid, token, "guest_" + uid.substring(0, 8));
    }
}
