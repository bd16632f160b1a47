/*
 * Robolectric tests of when the SDK starts. It must start only after the privacy notice's 我已了解
 * button is clicked, and the acknowledgement must carry over to later launches. The notice must
 * also be requestable from a thread other than the main one.
 */
package com.nortaza.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {
    private static final String INIT_LINE = "初始化成功，productCode=PRODUCT_CODE_PLACEHOLDER channel=miaoai2";

    @Test
    public void sdkStartsOnlyOnceTheNoticeIsAcknowledged() throws Exception {
        LaunchTest.launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The success line under CommonBaseActivity marks the SDK's start; it must be absent while
        // the notice is still showing.
        assertFalse(LaunchTest.log("CommonBaseActivity").contains(INIT_LINE));

        LaunchTest.find(notice.getWindow().getDecorView(), "我已了解").performClick();
        assertFalse(notice.isShowing());
        assertTrue(LaunchTest.log("CommonBaseActivity").contains(INIT_LINE));

        // A later launch shows no notice and starts the SDK at once.
        LaunchTest.launch();
        // The latest dialog is still the first notice, so the second launch showed none, yet it
        // logged a second init line.
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertEquals(2, Collections.frequency(LaunchTest.log("CommonBaseActivity"), INIT_LINE));
    }

    @Test
    public void noticeShowsWhenAskedFromAWorkerThread() throws Exception {
        final MainActivity activity = LaunchTest.launch();
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new PrivacyDialog().setRequestDialog(new PrivacyDialog.RequestDialog() {
                        @Override
                        public void success() {
                        }
                    }, activity);
                } catch (Throwable t) {
                    failure.set(t);
                }
            }
        });
        worker.start();
        worker.join();
        // The dialog appears only after the main looper runs, so work asked for on the worker
        // reaches the main thread; no throwable means the worker's call itself did not fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure.get());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(LaunchTest.find(notice.getWindow().getDecorView(), "我已了解"));
    }
}
