/*
 * Hosts a UnityPlayer as the whole screen and exposes methods that Unity calls by name. The base
 * Init, Login, Pay, LoginOut and Exit only log under the class tag. CreateRole and
 * UpdatePlayerInfo parse a space-separated role string into protected fields that a subclass can
 * read, and UpdateLevel replaces the level. OpenAlbum and onActivityResult form one round trip
 * that returns the picked image's URI to Unity through U3DInterface.
 */
package com.zhwq.mu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Unity运行的Activity基类，保存角色数据，渠道Activity重写各接口
 */
public class CommonBaseActivity extends Activity {

    private static final String TAG = "CommonBaseActivity";
    /**
     * Links OpenAlbum's launch to the check in onActivityResult; results under any other request
     * code are not sent to Unity.
     */
    private static final int REQUEST_ALBUM = 2;

    protected UnityPlayer mUnityPlayer;

    protected String zoneId;
    protected String zoneName;
    protected String roleId;
    protected String roleName;
    protected String roleLevel;
    protected String vip;
    protected String balance;
    protected String partyName;
    protected String roleCTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public void Print(String msg) {
        Log.d(TAG, msg);
    }

    public void Init() {
        Print("Init");
    }

    public void Login() {
        Print("Login");
    }

    public void Pay(String payInfo) {
        Print("Pay:" + payInfo);
    }

    public void LoginOut() {
        Print("LoginOut");
    }

    public void Exit() {
        Print("Exit");
    }

    //角色数据：zoneId zoneName roleId roleName roleLevel vip balance partyName roleCTime levelUpTime power
    public void CreateRole(String roleData) {
        saveRole(roleData);
    }

    public void UpdatePlayerInfo(String playerInfo) {
        saveRole(playerInfo);
    }

    /**
     * Needs at least 11 space-separated parts but keeps only the first nine, so the level-up time
     * and power are dropped. Fewer parts leave every field unchanged, with no message. Two spaces
     * in a row give an empty part and shift the later fields. For example, "7 zone7 r42 hero 10 3
     * 500 guild 1600000000 1600000001 9999" sets roleId "r42", roleLevel "10" and roleCTime
     * "1600000000".
     */
    private void saveRole(String roleData) {
        String[] strArray = roleData.split(" ");
        if (strArray.length >= 11) {
            zoneId = strArray[0];
            zoneName = strArray[1];
            roleId = strArray[2];
            roleName = strArray[3];
            roleLevel = strArray[4];
            vip = strArray[5];
            balance = strArray[6];
            partyName = strArray[7];
            roleCTime = strArray[8];
        }
    }

    public void UpdateLevel(int level) {
        roleLevel = String.valueOf(level);
    }

    //打开系统相册选择图片
    public void OpenAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    //可以使用麦克风
    public void onBeginSpeaking() {
        U3DInterface.Call("OnBeginSpeaking", "true");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result sends nothing; otherwise Unity gets OnOpenAlbum with
        // the content URI as text.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            U3DInterface.Call("OnOpenAlbum", data.getData().toString());
        }
    }
}
