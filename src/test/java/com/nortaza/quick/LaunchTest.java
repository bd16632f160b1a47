/*
 * Shared launch, view-search and log helpers used by the other tests, plus one check of the launch
 * itself. launch starts whatever activity the manifest marks as launcher, as a device would.
 * launchAcknowledged then clicks the privacy notice's 我已了解 button, which the other tests need
 * before the SDK will work.
 */
package com.nortaza.quick;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher activity that the manifest names, as Android does. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume; the cast fails if the
        // manifest names a launcher that is not a MainActivity.
        return (MainActivity) Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
    }

    /** Launches and clicks the privacy notice's button, as a player does on a first launch. */
    static MainActivity launchAcknowledged() throws Exception {
        MainActivity activity = launch();
        // Assumes the notice is the latest dialog the launch showed.
        Dialog notice = ShadowDialog.getLatestDialog();
        find(notice.getWindow().getDecorView(), "我已了解").performClick();
        return activity;
    }

    static View find(View view, String text) {
        // Searches depth-first, parent before children, and returns the first TextView whose text
        // equals the given string, or null; contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The lines logged under a tag: "Unity" is what Unity receives, "QuickSDK" what the SDK gets. */
    static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        // Robolectric resets ShadowLog between tests, so each list holds only the current test's
        // lines, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void launchesFromManifest() throws Exception {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity.isResumed());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Launch must also make this activity UnityPlayer.currentActivity.
        assertSame(activity, UnityPlayer.currentActivity);
    }
}
