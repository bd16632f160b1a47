/*
 * Robolectric tests of payment and role reporting in MainActivity. Each test checks the order or
 * role line that the com.quicksdk classes log under "QuickSDK", and MainActivity's outcome lines
 * under "CommonBaseActivity". Malformed input must log an error and must not reach the SDK at all.
 */
package com.nortaza.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayAndRoleTest {
    /**
     * Eleven fields: zone id, zone name, role id, role name, level, vip, balance, party, creation
     * time, level-up time and power; ROLE_FIELDS shows that power 9999 is reported and the
     * level-up time is not.
     */
    private static final String ROLE = "7 zone7 r42 hero 10 3 500 guild 1600000000 1600000001 9999";
    private static final String ROLE_FIELDS = "serverID=7 serverName=zone7 gameRoleName=hero gameRoleID=r42 gameUserLevel=10"
            + " vipLevel=3 gameBalance=500 gameRolePower=9999 partyName=guild roleCreateTime=1600000000";

    /**
     * Throws if nothing was logged under QuickSDK.
     */
    private static String lastSdkLine() {
        List<String> lines = LaunchTest.log("QuickSDK");
        return lines.get(lines.size() - 1);
    }

    @Test
    public void payBuildsTheOrderAndReportsTheAnswer() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.CreateRole(ROLE);
        // "6 60 a|b 123" gives amount 6.0, count 60, goodsDesc 60元宝 and cpOrderID 123. Its
        // extrasParams is 123|a, built from the order id and the part before "|". The role inside
        // the order carries no power.
        activity.Pay("6 60 a|b 123");
        assertTrue(lastSdkLine(), lastSdkLine().startsWith("pay cpOrderID=123 goodsName=元宝充值 count=60 amount=6.0 price=6.0"
                + " goodsDesc=60元宝 goodsID=2070000106 extrasParams=123|a role serverID=7 serverName=zone7 gameRoleName=hero"
                + " gameRoleID=r42 gameUserLevel=10 vipLevel=3 gameBalance=500 gameRolePower=null partyName=guild roleCreateTime=1600000000 "));
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("支付失败:未支付"));

        // The Payment singleton keeps this flag, so it is turned back off right after the paid
        // order.
        Payment.getInstance().setPaid(true);
        activity.Pay("6 60 a|b 123");
        Payment.getInstance().setPaid(false);
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("支付成功:6.0"));

        int orders = LaunchTest.log("QuickSDK").size();
        activity.Pay("6 60");
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("支付参数错误"));
        // Two fields are rejected before any order is built, so the QuickSDK line count stays the
        // same.
        assertEquals(orders, LaunchTest.log("QuickSDK").size());
    }

    @Test
    public void createRoleReportsTheRole() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        // Ten fields are one short, so nothing is reported.
        activity.CreateRole("7 zone7 r42 hero 10 3 500 guild 1600000000 1600000001");
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("roleData参数错误"));
        assertTrue(LaunchTest.log("QuickSDK").isEmpty());

        activity.CreateRole(ROLE);
        assertTrue(lastSdkLine(), lastSdkLine().startsWith("setGameRoleInfo isCreateRole=true " + ROLE_FIELDS + " "));
    }

    @Test
    public void updatePlayerInfoReportsAnUpdate() throws Exception {
        LaunchTest.launchAcknowledged().UpdatePlayerInfo(ROLE);
        assertTrue(lastSdkLine(), lastSdkLine().startsWith("setGameRoleInfo isCreateRole=false " + ROLE_FIELDS + " "));
    }

    @Test
    public void updateFightReportsLevelAndPower() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.UpdateFight("20");
        assertTrue(LaunchTest.log("CommonBaseActivity").contains("level参数错误"));
        assertTrue(LaunchTest.log("QuickSDK").isEmpty());

        activity.UpdateFight("20 5000");
        assertTrue(lastSdkLine(), lastSdkLine().contains("isCreateRole=false") && lastSdkLine().contains(" gameUserLevel=20 ")
                && lastSdkLine().contains(" gameRolePower=5000 "));
    }

    @Test
    public void updatedLevelGoesWithALaterPay() throws Exception {
        MainActivity activity = LaunchTest.launchAcknowledged();
        activity.CreateRole(ROLE);
        // The level set here, not the 10 from ROLE, goes into the later order's role.
        activity.UpdateLevel(11);
        activity.Pay("6 60 a|b 123");
        assertTrue(lastSdkLine(), lastSdkLine().contains(" gameUserLevel=11 "));
    }
}
