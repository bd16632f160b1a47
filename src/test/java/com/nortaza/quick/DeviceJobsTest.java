/*
 * Robolectric tests of MainActivity's device-facing calls: the exit prompt, the album pick behind
 * a storage permission, the microphone permission before Unity is told that speaking may begin,
 * and the isStartWithNumber helper. Permissions are granted on the application shadow between
 * calls, so each call is seen once without and once with its permission.
 */
package com.nortaza.quick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.zhwq.mu.U3DInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void exitAsksFirstAndFinishesOnConfirm() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.Exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted, so the finishing check sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.Exit();
        // A second Exit opens a new dialog; only its positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAlbumNeedsStorageThenSendsThePickedImage() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        ShadowActivity shadow = shadowOf(activity);
        activity.OpenAlbum();
        // Storage is requested under code 0 and the microphone under code 1, so their answers can
        // be told apart.
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request as a started activity; the null that follows
        // shows no picker was launched while the permission was missing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Granting only the read permission is enough for the next OpenAlbum to launch the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.OpenAlbum();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Delivers the picked image as if the gallery returned it; the URI reaches Unity unchanged
        // through OnOpenAlbum.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Collections.singletonList(U3DInterface.UNITY_OBJECT + ".OnOpenAlbum(content://media/external/images/media/7)"),
                LaunchTest.log("Unity"));
    }

    @Test
    public void speakingNeedsTheMicrophone() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.onBeginSpeaking();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Unlike the base class, MainActivity sends nothing to Unity until RECORD_AUDIO is
        // granted.
        assertTrue(LaunchTest.log("Unity").isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onBeginSpeaking();
        assertEquals(Collections.singletonList(U3DInterface.UNITY_OBJECT + ".OnBeginSpeaking(true)"), LaunchTest.log("Unity"));
    }

    @Test
    public void startsWithNumberLooksAtTheFirstCharacter() {
        // Only the first character decides: "9abc" gives true and "abc" gives false.
        assertTrue(MainActivity.isStartWithNumber("9abc"));
        assertFalse(MainActivity.isStartWithNumber("abc"));
    }
}
