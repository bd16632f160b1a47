package com.nortaza.quick;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the app from its manifest under Robolectric, acknowledges the privacy notice,
 * then plays Unity's calls, printing the log. Run by the README's start command, not by a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySession {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.Init();
        activity.Login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.CreateRole("1 zone1 1001 player 1 0 0 guild 1700000000 1700000000 100");
        activity.Pay("6 60 pack|1 order1");
        activity.Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("finished: " + activity.isFinishing());
    }
}
