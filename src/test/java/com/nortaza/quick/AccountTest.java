/*
 * Robolectric tests of sign-in, account switch and logout through MainActivity and the
 * com.quicksdk User class. Each test reads what Unity was sent from the "Unity" log lines, written
 * as object name, dot, method and argument in parentheses. SDK outcomes come from the
 * "CommonBaseActivity" lines.
 */
package com.nortaza.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.User;
import com.zhwq.mu.U3DInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String UNITY = U3DInterface.UNITY_OBJECT + ".";

    /**
     * Login acts one second after the call, so the main looper is idled that long before anything
     * is checked.
     */
    private static void login(MainActivity activity) {
        activity.Login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void initTellsUnityToCheckLogout() throws Exception {
        LaunchTest.launchAcknowledged().Init();
        assertEquals(Collections.singletonList(UNITY + "CheckLoginOut(true)"), LaunchTest.log("Unity"));
    }

    @Test
    public void loginOpensOneSecondLaterAndSendsTheAccount() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.Login();
        // At 999 ms nothing is sent, and one more millisecond sends ON_LOGIN, so the delay is one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(LaunchTest.log("Unity").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(activity.uid.isEmpty());
        assertEquals(Collections.singletonList(UNITY + "ON_LOGIN(r=miaoai2&uid=" + activity.uid + "&token=" + activity.token + ")"),
                LaunchTest.log("Unity"));
    }

    @Test
    public void loginBeforeSdkInitFails() throws Exception {
        // Without acknowledging the privacy notice the SDK never initializes, so the sign-in fails
        // and Unity hears nothing.
        MainActivity activity = LaunchTest.launch();
        login(activity);
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("登陆失败SDK未初始化"));
        assertTrue(LaunchTest.log("Unity").isEmpty());
    }

    @Test
    public void switchFromTheSdkMenuSendsTheNewAccount() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        login(activity);
        String firstUid = activity.uid;

        User.getInstance().switchAccount(activity);
        // switchAccount always makes a new uid, so the uid must differ; index 0 of the Unity lines
        // is the first ON_LOGIN.
        assertNotEquals(firstUid, activity.uid);
        assertEquals(UNITY + "ON_CHANGE_USER(r=miaoai2&uid=" + activity.uid + "&token=" + activity.token + ")",
                LaunchTest.log("Unity").get(1));
    }

    @Test
    public void onlyALogoutThatTheSdkStartsReachesUnity() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        login(activity);
        User.getInstance().logout(activity);
        assertEquals(UNITY + "ON_LOGOUT()", LaunchTest.log("Unity").get(1));

        // The second login adds ON_LOGIN at index 2. The game's own LoginOut logs a second sdk注销成功
        // but sends nothing, which leaves three Unity lines.
        login(activity);
        activity.LoginOut();
        assertEquals(3, LaunchTest.log("Unity").size());
        assertEquals(2, Collections.frequency(LaunchTest.log("CommonBaseActivity"), "sdk注销成功"));
    }
}
