package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivity;
import com.zaldefen.ulifeplus.ui.setting.SettingsDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import standin.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Cloud plans, orders and payment against the stand-in cloud server: the plans with their prices,
 * an order paid by PayPal, WeChat or Alipay that stays unpaid (no PayPal account, no WeChat app),
 * the free trial once per device, an order a test marks paid in the order list, and moving a
 * plan to another camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPayTest {

    private static final String CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";
    private static final String OTHER = "Z01K5100H2CAM0000000000000A1";
    private static final String THIRD = "A01C6100H2CAM0000000000000A2";

    private final SettingsDriver phone = new SettingsDriver();
    private Activity from;

    @Before
    public void setUp() {
        AppDriver.signedInWith(CAMERA, OTHER);
        CloudServer.get().reset();
        ShadowToast.reset();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        phone.closeAll();
    }

    /**
     * The camera's order list, as the cloud advert opens it; with no plan held it hands over to the
     * plans screen, which is returned once its plans are listed.
     */
    private CloudPackageActivity openPlans(String deviceId) {
        PackageOrderActivity.start(from, deviceId);
        Activity orders = AppDriver.next(5000);
        assertTrue(orders instanceof PackageOrderActivityCM);
        Activity plans = AppDriver.next(5000);
        assertTrue(orders.isFinishing());
        return listed(plans);
    }

    private static CloudPackageActivity listed(Activity plans) {
        assertTrue(plans instanceof CloudPackageActivityCM);
        LinearLayout rows = (LinearLayout) plans.findViewById(R.id.ll_package);
        assertTrue(AppDriver.waitFor(5000, () -> rows.getChildCount() == 3));
        return (CloudPackageActivity) plans;
    }

    /** The order list of the camera showing the plan it holds. */
    private List<String> heldPlan(String deviceId) {
        PackageOrderActivity.start(from, deviceId);
        Activity orders = AppDriver.next(5000);
        LinearLayout infos = (LinearLayout) orders.findViewById(R.id.ll_cloud_info);
        assertTrue(AppDriver.waitFor(5000, () -> infos.getChildCount() == 1));
        assertFalse(orders.isFinishing());
        return AppDriver.visibleTexts(orders);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.step();
    }

    private static boolean toastSays(String text) {
        return AppDriver.waitFor(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plansAreListedWithPricesAndAPayPalOrderStaysUnpaid() {
        CloudPackageActivity plans = openPlans(CAMERA);
        List<String> texts = AppDriver.visibleTexts(plans);
        assertTrue(texts.containsAll(Arrays.asList("¥30", "¥40", "1 months", "¥300", "¥360", "1 years", "¥600")));
        // The free plan comes in its own reply.
        assertTrue(AppDriver.waitFor(5000, () -> plans.findViewById(R.id.btn_free).isShown()));

        // The yearly plan that keeps 7 days, twice.
        ((LinearLayout) plans.findViewById(R.id.ll_package)).getChildAt(1).performClick();
        tap(plans, R.id.tv_add);
        tap(plans, R.id.btn_to_pay);
        Activity pay = AppDriver.next(5000);
        assertTrue(pay instanceof PayActivityCM);
        texts = AppDriver.visibleTexts(pay);
        assertTrue(texts.contains("Quantity: 2"));
        assertTrue(texts.contains("To pay: 600.0"));
        // Outside China PayPal is the only way to pay.
        assertFalse(pay.findViewById(R.id.ll_weixin).isShown());
        assertTrue(pay.findViewById(R.id.ll_paypal).isShown());

        tap(pay, R.id.btn_pay);
        // Braintree takes the server's token, but no PayPal account is linked to its gateway.
        assertTrue(toastSays("Payment failed"));
        assertEquals("PayPal is not enabled", ShadowLog.getLogsForTag("PayLog").get(0).msg);
        List<CloudServer.Order> orders = CloudServer.get().orders(CAMERA);
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).plan[0]);
        assertEquals(2, orders.get(0).count);
        assertFalse(orders.get(0).paid);
        assertFalse(pay.isFinishing());
        // Still no plan: the order list hands over to the plans again.
        openPlans(CAMERA);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaWeChatAndAlipayOrdersStayUnpaid() {
        CloudPackageActivity plans = openPlans(CAMERA);
        tap(plans, R.id.btn_to_pay);
        Activity pay = AppDriver.next(5000);
        assertTrue(pay.findViewById(R.id.ll_weixin).isShown());
        assertTrue(pay.findViewById(R.id.ll_zhifubao).isShown());

        // WeChat is the first choice; no WeChat app is installed.
        tap(pay, R.id.btn_pay);
        assertTrue(toastSays("WeChat is not installed"));
        ShadowToast.reset();

        // Alipay: the signed order has no client to go to; the server still has it unpaid.
        tap(pay, R.id.ll_zhifubao);
        tap(pay, R.id.btn_pay);
        assertTrue(toastSays("Payment failed"));
        List<CloudServer.Order> orders = CloudServer.get().orders(CAMERA);
        assertEquals(2, orders.size());
        for (CloudServer.Order order : orders) {
            assertEquals("1", order.plan[0]);
            assertFalse(order.paid);
        }
    }

    @Test
    public void theFreeTrialStartsThePlanOnceAndIsThenRefused() {
        CloudPackageActivity plans = openPlans(CAMERA);
        View free = plans.findViewById(R.id.btn_free);
        assertTrue(AppDriver.waitFor(5000, free::isShown));
        tap(plans, R.id.btn_free);
        Activity pay = AppDriver.next(5000);
        assertFalse(pay.findViewById(R.id.ll_pay_type).isShown());
        tap(pay, R.id.btn_pay);
        Activity orders = AppDriver.next(5000);
        assertTrue(orders instanceof PackageOrderActivityCM);
        assertTrue(plans.isFinishing());
        LinearLayout infos = (LinearLayout) orders.findViewById(R.id.ll_cloud_info);
        assertTrue(AppDriver.waitFor(5000, () -> infos.getChildCount() == 1));
        assertTrue(AppDriver.visibleTexts(orders).contains("In use"));
        AppDriver.closeAll();

        // The device had its trial: no free plan any more, and a stale free order is refused.
        CloudPackageActivity.start(from, CAMERA);
        plans = listed(AppDriver.next(5000));
        assertFalse(plans.findViewById(R.id.btn_free).isShown());
        Intent stale = new Intent(plans, PayActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA)
                .putExtra("PACKAGEINFO", new Gson().fromJson(
                        "{\"planId\":\"100\",\"price\":\"0\",\"serviceLife\":\"30\",\"dataLife\":\"3\"}", PackageInfo.class))
                .putExtra("ISFREE", true);
        pay = AppDriver.open(stale);
        tap(pay, R.id.btn_pay);
        assertTrue(toastSays("The request failed"));
        assertEquals(1, CloudServer.get().orders(CAMERA).size());
    }

    @Test
    public void anOrderMarkedPaidShowsItsPlanInTheOrderList() {
        CloudPackageActivity plans = openPlans(CAMERA);
        tap(plans, R.id.btn_to_pay);
        tap(AppDriver.next(5000), R.id.btn_pay);
        assertTrue(toastSays("Payment failed"));
        AppDriver.closeAll();

        CloudServer.get().orders(CAMERA).get(0).paid = true;
        List<String> texts = heldPlan(CAMERA);
        assertTrue(texts.contains("In use"));
        // The first plan runs 30 days from now.
        String end = new SimpleDateFormat("yyyy/M/d").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(texts.contains(new SimpleDateFormat("yyyy/M/d").format(new Date()) + " - " + end));
    }

    @Test
    public void theCloudServiceMovesToTheChosenCamera() {
        // A fresh start: the cameras, and which of them take a cloud plan, come with the login.
        Activity settings = phone.openSettings(phone.signIn(CAMERA, OTHER, THIRD), CAMERA);

        // No plan yet: the cloud advert, the order list handing over to the plans, the free trial.
        Activity cloud = phone.tapAndFollow(settings, R.id.siv_cloud);
        assertTrue(AppDriver.waitFor(10000, () -> cloud.findViewById(R.id.iv_cloud_ad).isShown()));
        Activity plans = phone.follow(phone.tapAndFollow(cloud, R.id.iv_cloud_ad));
        assertTrue(AppDriver.waitFor(5000, () -> plans.findViewById(R.id.btn_free).isShown()));
        Activity orders = phone.tapAndFollow(phone.tapAndFollow(plans, R.id.btn_free), R.id.btn_pay);
        LinearLayout infos = (LinearLayout) orders.findViewById(R.id.ll_cloud_info);
        assertTrue(AppDriver.waitFor(5000, () -> infos.getChildCount() == 1));

        // The plan opens its detail, which moves it to the camera chosen.
        infos.getChildAt(0).performClick();
        Activity detail = phone.follow(orders);
        assertTrue(detail instanceof CloudDetailActivity);
        assertTrue(AppDriver.waitFor(5000, () -> AppDriver.visibleTexts(detail).contains("3 days of loop recording")));
        tap(detail, R.id.btn_transfer_cloud_service);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList("Front door", "Garage")),
                new HashSet<>(Arrays.asList(choices.getAdapter().getItem(0), choices.getAdapter().getItem(1))));
        String target = "Front door".equals(choices.getAdapter().getItem(0)) ? OTHER : THIRD;
        choices.performItemClick(null, 0, 0);
        AppDriver.step();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.back(detail, orders);
        assertNull(CloudServer.get().plan(CAMERA));
        assertEquals(3, CloudServer.get().plan(target).dateLife);

        // The order list is now the other camera's: it shows the plan, and renews it for that camera.
        assertTrue(AppDriver.waitFor(5000, () -> infos.getChildCount() == 1 && AppDriver.visibleTexts(orders).contains("In use")));
        tap(orders, R.id.btn_renew);
        assertEquals(target, phone.nextStarted(5000).getStringExtra("EXTRA_DEVICE_ID"));
    }
}
