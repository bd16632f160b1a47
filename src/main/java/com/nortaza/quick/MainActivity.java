/*
 * Bridges the Unity game to the payment and account SDK. Unity calls the overridden entry points
 * (login, pay, logout, exit, role reporting); most of them hop onto the UI thread, build SDK
 * objects from space-separated argument strings plus role fields inherited from the base activity,
 * and call the SDK. Results come back through notifiers registered once in onCreate. These store
 * the user's uid and token and push login, account-switch and logout messages back to Unity. SDK
 * initialisation waits for the privacy dialog's confirmation, and each overridden lifecycle method
 * forwards its event to the SDK. The islogout flag and the orderInfo field are shared between the
 * calls and their callbacks.
 */
package com.nortaza.quick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;
import com.zhwq.mu.CommonBaseActivity;
import com.zhwq.mu.MessageType;
import com.zhwq.mu.U3DInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * U3D与Android交互
 */
public class MainActivity extends CommonBaseActivity {

    /**
     * uid and token are overwritten on each login or account-switch success and combined into the
     * query-style string sent to Unity.
     */
    String uid = "";
    String token = "";
    String username = "";
    /**
     * The product code and key are passed to Sdk.init once the privacy notice is acknowledged, and
     * the code is also logged on init success.
     */
    String productCode = "PRODUCT_CODE_PLACEHOLDER";
    String productKey = "PRODUCT_KEY_PLACEHOLDER";
    /**
     * Sent to Unity as the r parameter of every login and account-switch string, and printed on
     * init success.
     */
    String channel = "miaoai2";
    /**
     * Passed to the SDK in onCreate before any login, so the orientation is set once per activity
     * creation.
     */
    boolean isLandscape = true;//横屏
    /**
     * Created on the UI thread in Login; each call replaces the previous Handler with a new one.
     */
    private Handler handler;
    /**
     * Written by Pay and read back by the pay success callback to print the amount, so that
     * callback reads whichever order was built last.
     */
    private OrderInfo orderInfo;
    /**
     * Set on each Pay; CreateRole, UpdatePlayerInfo and UpdateFight build their own local role
     * objects instead.
     */
    private GameRoleInfo roleInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ----------SDK回调方法----------

        //初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Print("初始化成功，productCode=" + productCode + " channel=" + channel);
            }

            @Override
            public void onFailed(String message, String trace) {
                Print("初始化失败" + message);
            }
        });

        //隐私提示确认后初始化SDK
        new PrivacyDialog().setRequestDialog(new PrivacyDialog.RequestDialog() {
            @Override
            public void success() {
                Sdk.getInstance().init(MainActivity.this, productCode, productKey);
            }
        }, this);
        // These two calls run right after the dialog is set up, without waiting for the privacy
        // confirmation.
        QuickSDK.getInstance().setIsLandScape(isLandscape);
        Sdk.getInstance().onCreate(this);

        //登陆回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Print("登陆成功");
                // Clears the manual-logout flag so that a later logout started by the SDK is
                // reported to Unity again.
                islogout = false;
                uid = userInfo.getUID();
                token = userInfo.getToken();
                username = userInfo.getUserName();
                // Example: channel miaoai2, uid 123 and token abc give
                // "r=miaoai2&uid=123&token=abc".
                String loginInfo = "r=" + channel + "&uid=" + uid + "&token=" + token;
                U3DInterface.SendMessage(MessageType.ON_LOGIN, loginInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                Print("登陆失败" + message);
            }

            @Override
            public void onCancel() {

            }
        });
        //注销回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Print("sdk注销成功");
                // islogout is true only when LoginOut started this logout, and then Unity is not
                // sent ON_LOGOUT; a logout the SDK starts on its own is forwarded.
                if(!islogout){
                    U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
                }
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
        //切换账号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                islogout = false;
                uid = userInfo.getUID();
                token = userInfo.getToken();
                username = userInfo.getUserName();
                String loginInfo = "r=" + channel + "&uid=" + uid + "&token=" + token;
                // Uses the same string layout as the login message, but is tagged ON_CHANGE_USER
                // so Unity can tell a switch from a first login.
                U3DInterface.SendMessage(MessageType.ON_CHANGE_USER, loginInfo);
            }

            @Override
            public void onFailed(String message, String trace) {

            }

            @Override
            public void onCancel() {

            }
        });
        //支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // The amount is truncated to int before printing, so 6.5 shows as 6.0.
                Print("支付成功:" + Double.parseDouble(String.valueOf((int) orderInfo.getAmount())));
            }

            @Override
            public void onCancel(String cpOrderID) {
                Print("支付取消");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Print("支付失败:" + message);
            }
        });
        //退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess() {
                // The activity finishes only on the SDK's exit success, which Exit triggers either
                // directly or from the confirm dialog.
                MainActivity.this.finish();
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
    }

    //初始化SDK
    @Override
    public void Init() {
        super.Init();
        // Runs after the base Init on the caller's thread, not on the UI thread.
        U3DInterface.Call("CheckLoginOut", "true");
    }

    //登陆
    @Override
    public void Login() {
        super.Login();
        // Unity calls in on its own thread, so the Handler is created inside runOnUiThread and the
        // delayed login therefore runs on the UI thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler = new Handler();
                // The SDK login opens one second after the request rather than immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().login(MainActivity.this);
                    }
                }, 1000);

            }
        });
    }

    //支付
    @Override
    public void Pay(final String payInfo) {
        super.Pay(payInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payInfo is space-separated: amount, quantity text, custom info, then the game
                // order ID, and any extra fields are ignored. With fewer than four fields it
                // prints an error and starts no payment.
                String[] strArray = payInfo.split(" ");
                if (strArray.length < 4) {
                    Print("支付参数错误");
                } else {
                    // A non-numeric amount throws NumberFormatException here, on the UI thread.
                    Double Amount = Double.parseDouble(strArray[0]);
                    String customInfo = strArray[2];
                    String OrderID = strArray[3];

                    // Example: field "60" gives subject "60元宝", Count 60 and GoodsName "元宝".
                    String subject = strArray[1] + "元宝";
                    int Count = getNumber(subject);
                    // getNumber returns 1 for text without digits, but a field such as "0" yields
                    // 0, which is raised to 1 here.
                    if (Count == 0) Count = 1;
                    String GoodsName = getGoodsName(subject);

                    Print("Count:" + Count + " GoodsName:" + GoodsName);
                    // The amount text is appended as it is, so amount "6" gives "2070000106" and
                    // "6.0" gives "2070000106.0".
                    String GoodsID = "207000010" + strArray[0];

                    // Only the part of customInfo before the first "|" is kept, so order "77" with
                    // customInfo "a|b" gives "77|a". A customInfo with no "|" is kept whole.
                    String ExtrasParams = OrderID + "|" + customInfo.split("\\|")[0];

                    // Role fields come from the base activity's stored state, not from payInfo.
                    roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(zoneId);//设置游戏服id
                    roleInfo.setServerName(zoneName);//设置游戏服名称
                    roleInfo.setGameRoleName(roleName);//设置游戏角色名称
                    roleInfo.setGameRoleID(roleId);//设置游戏角色id
                    roleInfo.setGameUserLevel(roleLevel);//设置游戏角色等级
                    roleInfo.setVipLevel(vip);//VIP 等级
                    roleInfo.setGameBalance(balance);//设置游戏角色余额
                    roleInfo.setPartyName(partyName);//设置公会（军团）名称
                    roleInfo.setRoleCreateTime(roleCTime);//设置当前登录角色的创建时间
                    orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(OrderID);//设置游戏订单号
                    orderInfo.setGoodsName(GoodsName + "充值");//设置商品名称
                    orderInfo.setCount(Count); //设置购买商品的数量
                    orderInfo.setAmount(Amount);//设置支付价格
                    // The same Amount serves as both the total and the unit price.
                    orderInfo.setPrice(Amount);//设置购买商品的单价
                    orderInfo.setGoodsDesc(subject);//设置商品描述信息
                    orderInfo.setGoodsID(GoodsID);//设置商品id
                    orderInfo.setExtrasParams(ExtrasParams); //设置支付透传参数 (游戏服订单号|customInfo第一段)

                    Print("-----" + ExtrasParams + "-----");

                    // The result arrives in the PayNotifier set in onCreate.
                    Payment.getInstance().pay(MainActivity.this, orderInfo, roleInfo);
                }
            }
        });

    }

    //正则匹配数字 getnumber
    @SuppressLint("NewApi")
    private int getNumber(String str) {
        // Every digit anywhere in the string is joined in order, so "1a2" returns 12, and text
        // with no digit returns 1. More digits than an int can hold make Integer.parseInt throw
        // NumberFormatException.
        String regEx = "[0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        StringBuilder res = new StringBuilder();
        while (m.find()) {
            res.append(m.group());
        }
        if (res.toString().isEmpty()) {
            res.append(1);
        }
        return Integer.parseInt(res.toString());
    }

    //正则匹配非数字字符 getGoodsName
    private String getGoodsName(String str) {
        // Keeps every non-digit character in order, so "60元宝" becomes "元宝"; an all-digit string
        // gives "".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        StringBuilder res = new StringBuilder();
        while (m.find()) {
            res.append(m.group());
        }
        return res.toString();
    }

    //注销
    private boolean islogout = false;//判断是否是主动注销

    @Override
    public void LoginOut() {
        super.LoginOut();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before calling logout so it is already true when the logout
                // callback fires.
                islogout = true;
                User.getInstance().logout(MainActivity.this);
            }
        });
    }

    //退出
    @Override
    public void Exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the SDK shows its own exit dialog, exit is called straight away. Otherwise
                // this activity asks for confirmation, and the negative button only dismisses the
                // dialog without exiting.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(MainActivity.this);
                } else {
                    new AlertDialog.Builder(MainActivity.this).setTitle("退出")
                            .setMessage("确定要退出游戏吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Sdk.getInstance().exit(MainActivity.this);

                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    /**
     * Checks only the first character. An empty string throws StringIndexOutOfBoundsException, and
     * null throws NullPointerException.
     */
    public static boolean isStartWithNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); // 正则表达式
        // matches() needs the whole one-character string to match, so the result is true just when
        // that character is an ASCII digit.
        Matcher isNum = pattern.matcher(String.valueOf(str.charAt(0))); // matcher是全匹配
        return isNum.matches();
    }

    //创建角色信息，上报角色数据
    @Override
    public void CreateRole(final String roleData) {
        super.CreateRole(roleData);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Print("CreateRole获取参数：" + roleData);
                Print("CreateRole获取参数（测试）：" + roleId + " " + roleName);
                // roleData needs at least 11 space-separated fields, but only index 10 is read, as
                // the role's power; all other role fields come from the base activity's state.
                String[] strArray = roleData.split(" ");
                if (strArray.length < 11) {
                    Print("roleData参数错误");
                } else {
                    String playerInfo_fighting = strArray[10];

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(zoneId);//设置游戏服id
                    roleInfo.setServerName(zoneName);//设置游戏服名称
                    roleInfo.setGameRoleName(roleName);//设置游戏角色名称
                    roleInfo.setGameRoleID(roleId);//设置游戏角色id
                    roleInfo.setGameBalance(balance);//设置游戏角色余额
                    roleInfo.setVipLevel(vip);//VIP 等级
                    roleInfo.setGameUserLevel(roleLevel);//设置游戏角色等级
                    roleInfo.setGameRolePower(playerInfo_fighting);//设置游戏角色战力
                    Print("战力：" + playerInfo_fighting);
                    roleInfo.setPartyName(partyName);//设置公会（军团）名称
                    roleInfo.setRoleCreateTime(roleCTime);//设置当前登录角色的创建时间
                    roleInfo.setPartyId("");//设置公会（军团）id
                    roleInfo.setGameRoleGender("");//设置性别
                    roleInfo.setPartyRoleId("");//设置党派（阵营）Id
                    roleInfo.setPartyRoleName("");//设置党派（阵营）名称
                    roleInfo.setProfessionId("");//设置职业Id
                    roleInfo.setProfession("");//设置职业名称
                    roleInfo.setFriendlist("无");//设置好友关系列表

                    // Passes true here, where UpdatePlayerInfo and UpdateFight pass false to the
                    // same call.
                    User.getInstance().setGameRoleInfo(MainActivity.this, roleInfo, true);
                }
            }
        });
    }

    //更新用户信息
    @Override
    public void UpdatePlayerInfo(final String playerInfo) {
        super.UpdatePlayerInfo(playerInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Print("UpdatePlayerInfo获取参数：" + playerInfo);
                Print("UpdatePlayerInfo获取参数（测试）：" + roleId + " " + roleName);
                // Uses the same layout check as CreateRole: at least 11 fields, with power taken
                // from index 10.
                String[] strArray = playerInfo.split(" ");
                if (strArray.length < 11) {
                    Print("playerInfo参数错误");
                } else {
                    String playerInfo_fighting = strArray[10];

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(zoneId);//设置游戏服id
                    roleInfo.setServerName(zoneName);//设置游戏服名称
                    roleInfo.setGameRoleName(roleName);//设置游戏角色名称
                    roleInfo.setGameRoleID(roleId);//设置游戏角色id
                    roleInfo.setGameBalance(balance);//设置游戏角色余额
                    roleInfo.setVipLevel(vip);//VIP 等级
                    roleInfo.setGameUserLevel(roleLevel);//设置游戏角色等级
                    roleInfo.setGameRolePower(playerInfo_fighting);//设置游戏角色战力
                    Print("战力：" + playerInfo_fighting);
                    roleInfo.setPartyName(partyName);//设置公会（军团）名称
                    roleInfo.setRoleCreateTime(roleCTime);//设置当前登录角色的创建时间
                    roleInfo.setPartyId("");//设置公会（军团）id
                    roleInfo.setGameRoleGender("");//设置性别
                    roleInfo.setPartyRoleId("");//设置党派（阵营）Id
                    roleInfo.setPartyRoleName("");//设置党派（阵营）名称
                    roleInfo.setProfessionId("");//设置职业Id
                    roleInfo.setProfession("");//设置职业名称
                    roleInfo.setFriendlist("无");//设置好友关系列表

                    User.getInstance().setGameRoleInfo(MainActivity.this, roleInfo, false);
                }
            }
        });
    }

    //更新等级、战斗力
    public void UpdateFight(final String value) {
        // This is not an override and calls no base method. Level and power come from value, so
        // "45 12000" gives level 45 and power 12000; the rest of the role comes from stored
        // fields.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Print("UpdateFight获取参数：" + value);
                Print("UpdateFight获取参数（测试）：" + roleId + " " + roleName);
                String[] strArray = value.split(" ");
                if (strArray.length < 2) {
                    Print("level参数错误");
                } else {
                    String level_level = strArray[0];
                    String level_fighting = strArray[1];

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(zoneId);//设置游戏服id
                    roleInfo.setServerName(zoneName);//设置游戏服名称
                    roleInfo.setGameRoleName(roleName);//设置游戏角色名称
                    roleInfo.setGameRoleID(roleId);//设置游戏角色id
                    roleInfo.setGameBalance(balance);//设置游戏角色余额
                    roleInfo.setVipLevel(vip);//VIP 等级
                    roleInfo.setGameUserLevel(level_level);//设置游戏角色等级
                    roleInfo.setGameRolePower(level_fighting);//设置游戏角色战力
                    Print("战力：" + level_fighting);
                    roleInfo.setPartyName(partyName);//设置公会（军团）名称
                    roleInfo.setRoleCreateTime(roleCTime);//设置当前登录角色的创建时间
                    roleInfo.setPartyId("");//设置公会（军团）id
                    roleInfo.setGameRoleGender("");//设置性别
                    roleInfo.setPartyRoleId("");//设置党派（阵营）Id
                    roleInfo.setPartyRoleName("");//设置党派（阵营）名称
                    roleInfo.setProfessionId("");//设置职业Id
                    roleInfo.setProfession("");//设置职业名称
                    roleInfo.setFriendlist("无");//设置好友关系列表

                    User.getInstance().setGameRoleInfo(MainActivity.this, roleInfo, false);
                }
            }
        });
    }

    //更新等级
    @Override
    public void UpdateLevel(final int level) {
        // The level reaches only the base method; the runnable posted to the UI thread does
        // nothing.
        super.UpdateLevel(level);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls the base class first, then forwards the same event to the
        // SDK.
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Besides forwarding to the SDK, resume restores window focus and resumes the Unity player
        // inherited from the base activity.
        mUnityPlayer.windowFocusChanged(true);
        mUnityPlayer.resume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, whatever its request code.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 打开相册，先检查存储权限
     */
    @SuppressLint("NewApi")
    @Override
    public void OpenAlbum() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Only the first entry, read storage, is checked. If it is missing, both permissions are
        // requested with request code 0 and the album is not opened by this call.
        if (checkPermissions(permissions)) {
            super.OpenAlbum();
        } else {
            requestPermissions(permissions, 0);
        }
    }

    /**
     * 检查权限（只检查第一个）
     */
    @SuppressLint("NewApi")
    private boolean checkPermissions(String[] permissions) {
        // An empty array returns false.
        if (permissions.length != 0) {
            String per = permissions[0];
            if (ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(23)
    @Override
    public void onBeginSpeaking() {
        // Request code 1 is used for the microphone; when the permission is missing, speaking does
        // not start in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        } else {
            super.onBeginSpeaking();
        }

    }

}
