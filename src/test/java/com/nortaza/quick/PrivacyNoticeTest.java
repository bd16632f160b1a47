package com.nortaza.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {
    private static final String INIT_LINE = "初始化成功，productCode=PRODUCT_CODE_PLACEHOLDER channel=miaoai2";

    @Test
    public void sdkStartsOnlyOnceTheNoticeIsAcknowledged() throws Exception {
        LaunchTest.launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(LaunchTest.log("CommonBaseActivity").contains(INIT_LINE));

        LaunchTest.find(notice.getWindow().getDecorView(), "我已了解").performClick();
        assertFalse(notice.isShowing());
        assertTrue(LaunchTest.log("CommonBaseActivity").contains(INIT_LINE));

        // A later launch shows no notice and starts the SDK at once.
        LaunchTest.launch();
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertEquals(2, Collections.frequency(LaunchTest.log("CommonBaseActivity"), INIT_LINE));
    }
}
