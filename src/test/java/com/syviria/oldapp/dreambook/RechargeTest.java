/*
 * Drives the diamond top-up, first-charge gift, VIP purchase and WeChat pay-result screens under
 * Robolectric, each test starting from the seeded user signed in by signedIn. A test builds each
 * activity from the intent the previous screen started, taps its views, then reads the user's
 * server record through serverUser to check the order written there. The checks also show that the
 * diamond balance (mxz 30) and vipEnd do not change. The WeChat test listens on the default
 * EventBus through PayStatuses and reads the static WXPayOldEntryActivity.sPaySuccess flag, so it
 * registers before building the page and unregisters at the end.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.syviria.bookhome.activity.ShowFirstChargeActivity;
import com.syviria.dreambook.wxapi.WXPayEntryActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.SelectRechargeActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.personal.PayStatus;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeFailDialog;
import com.syviria.oldapp.dreambook.wxapi.WXPayOldEntryActivity;
import com.syviria.user.activity.VipRechargeActivity;
import com.syviria.user.model.entity.VipPrice;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Section E: topping up diamonds, buying VIP, the payment result. Orders are made, never paid. */
public class RechargeTest extends AppTest {

    /**
     * Runs before every test, so each one starts with the seeded user signed in.
     */
    @Before
    public void signedIn() {
        signIn(SEEDED_USER, "6");
    }

    @Test
    public void topUpDiamondsMakesAnUnpaidOrder() throws Exception {
        // the recharge centre, as link 14 opens it
        Intent open = new Intent(app, RechargeActivity.class).putExtra("TYPE", 1);
        // setup() takes the activity through create, start and resume before the grid is read.
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();
        GridView grid = (GridView) recharge.findViewById(R.id.recharge_grid);
        // The grid fills once its price list arrives, so the test waits until the adapter holds
        // exactly two entries before clicking.
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10));
        // Position 1 is the second entry; the asserts below show it carries listId 2 and a price
        // of 30.
        grid.performItemClick(null, 1, 1);
        // getNextStartedActivity hands back the intent the grid click started, and that same
        // intent opens the next screen.
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(SelectRechargeActivity.class.getName(), next.getComponent().getClassName());
        CoinPrice price = (CoinPrice) next.getSerializableExtra("CoinPrice");
        assertEquals(2, price.getListId());
        assertEquals(30, price.getCoinPrice());

        Activity select = Robolectric.buildActivity(SelectRechargeActivity.class, next).setup().get();
        host.idle(300);
        // No channel is tapped first, so the order asserted below records the default channel,
        // alipay.
        select.findViewById(R.id.btn_recharge).performClick();
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("orders") != null, 10));
        host.idle(500);
        // Index 0 is read because this test writes the user's only order.
        JSONObject order = serverUser(SEEDED_USER).getJSONArray("orders").getJSONObject(0);
        assertEquals("alipay", order.getString("channel"));
        assertEquals(30, order.getIntValue("amount"));
        assertEquals("unpaid", order.getString("status"));
        // no Alipay on the device: nothing is paid, the balance stays and the screen stays open
        assertEquals(30, serverUser(SEEDED_USER).getIntValue("mxz"));
        // The screen must still be running, since the payment never completed.
        assertFalse(select.isFinishing());
    }

    @Test
    public void weChatAndQqWalletAbsentMakeNoOrder() throws Exception {
        // The price is built here rather than taken from the grid: listId 1 at 6.
        CoinPrice price = new CoinPrice();
        price.setListId(1);
        price.setCoinPrice(6);
        Intent open = new Intent(app, SelectRechargeActivity.class).putExtra("CoinPrice", price);
        Activity select = Robolectric.buildActivity(SelectRechargeActivity.class, open).setup().get();
        host.idle(300);
        // Each wallet is chosen first and then paid, and the latest toast is checked straight
        // after each pay tap.
        select.findViewById(R.id.rl_wechat).performClick();
        host.idle(300);
        select.findViewById(R.id.btn_recharge).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        host.idle(300);
        select.findViewById(R.id.rl_qq).performClick();
        host.idle(300);
        select.findViewById(R.id.btn_recharge).performClick();
        assertEquals("对不起，当前不支持QQ钱包支付", ShadowToast.getTextOfLatestToast());
        host.idle(500);
        // A null orders array shows that neither wallet attempt reached the server.
        assertNull(serverUser(SEEDED_USER).getJSONArray("orders"));
    }

    @Test
    public void weChatPayResultPage() throws Exception {
        PayStatuses listener = new PayStatuses();
        List<PayStatus> posted = listener.posted;
        // Registering before the page is built means any status posted while the activity starts
        // would also be counted.
        EventBus.getDefault().register(listener);
        // WeChat opens its result page; with no WeChat here the intent carries no result
        Activity page = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(app, WXPayEntryActivity.class)).setup().get();
        assertEquals(app.getString(R.string.pay_result), ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        // Built without a result, the page posts nothing and leaves the static success flag false;
        // that flag outlives the activity, so it is checked again after the failure.
        assertTrue(posted.isEmpty());
        assertFalse(WXPayOldEntryActivity.sPaySuccess);
        // a failed payment answer is shown and reported as failed (1)
        ((WXPayOldEntryActivity) page).onResp(new BaseResp() {
            {
                // ERR_COMM makes this a failed answer, which the page passes on as errCode 1.
                errCode = ErrCode.ERR_COMM;
            }

            @Override
            public int getType() {
                return 5;
            }
        });
        // The subscriber uses EventBus's default posting mode, so the status is already in the
        // list when onResp returns.
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).getErrCode());
        assertEquals(app.getString(R.string.weixin_pay_failed), ((TextView) page.findViewById(R.id.pay_result)).getText().toString());
        assertFalse(WXPayOldEntryActivity.sPaySuccess);
        // Removes the listener from the shared default bus so it does not collect events in other
        // tests.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void firstChargeGiftOrderStaysUnpaid() throws Exception {
        Activity first = Robolectric.buildActivity(ShowFirstChargeActivity.class, new Intent(app, ShowFirstChargeActivity.class)).setup().get();
        android.webkit.WebView web = BuyTest.findView(first.findViewById(R.id.webLayoutFinal), android.webkit.WebView.class);
        // The first-charge screen loads its web page into a WebView found inside webLayoutFinal.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/vue/#/punch/first"));
        // the page's buy button hands the gift's price to the app
        Object punch = shadowOf(web).getJavascriptInterface("punch");
        // The bridge object's class is not referenced here, so punchFromWeb is found by name and
        // called with the same JSON the page would pass: price 6, id 1, no books.
        punch.getClass().getMethod("punchFromWeb", String.class).invoke(punch, "{\"price\":\"6\",\"id\":\"1\",\"bookGuids\":[]}");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SelectRechargeActivity.class.getName(), next.getComponent().getClassName());
        // This extra is what sets the order's kind, which is checked as firstCharge below.
        assertTrue(next.getBooleanExtra("fromFirstChargeBag", false));
        Activity select = Robolectric.buildActivity(SelectRechargeActivity.class, next).setup().get();
        host.idle(300);
        select.findViewById(R.id.btn_recharge).performClick();
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("orders") != null, 10));
        JSONObject order = serverUser(SEEDED_USER).getJSONArray("orders").getJSONObject(0);
        assertEquals("firstCharge", order.getString("what"));
        assertEquals(6, order.getIntValue("amount"));
        assertEquals("unpaid", order.getString("status"));
        host.idle(500);
        // The diamond balance stays at 30, since the order for 6 was never paid.
        assertEquals(30, serverUser(SEEDED_USER).getIntValue("mxz"));
    }

    @Test
    public void buyVipOrderStaysUnpaid() throws Exception {
        // Saved first so the last assert can show that the failed purchase left the VIP end
        // unchanged.
        String vipEnd = serverUser(SEEDED_USER).getString("vipEnd");
        // the VIP centre hands the chosen price (one month, 18 on discount) as JSON
        VipPrice month = new Gson().fromJson(serverSeed().getJSONArray("vipPrices").getJSONObject(0).toJSONString(), VipPrice.class);
        Intent open = new Intent(app, VipRechargeActivity.class).putExtra("vipContent", new Gson().toJson(month));
        Activity buy = Robolectric.buildActivity(VipRechargeActivity.class, open).setup().get();
        // The discounted price of 18 is what the screen displays, and the order amount below
        // matches it.
        assertEquals("18元", ((TextView) buy.findViewById(R.id.tv_vip_price)).getText().toString());
        // the service agreement opens from its link, and closes again
        tap(buy.findViewById(R.id.vip_server_protocol));
        android.support.v4.app.DialogFragment agreement = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) buy).getSupportFragmentManager().findFragmentByTag("vipProtocol");
        // The agreement is a support DialogFragment found by its tag vipProtocol, and its dialog
        // must be on screen.
        assertTrue(agreement != null && agreement.getDialog().isShowing());
        assertEquals(URLS.VIP_PROTOCOL, shadowOf((WebView) agreement.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        tap(agreement.getView().findViewById(R.id.iv_close));
        host.idle(300);
        buy.findViewById(R.id.btn_recharge).performClick();
        // A failed purchase ends in VipRechargeFailDialog, so the test waits for that dialog
        // before reading the order.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof VipRechargeFailDialog, 10));
        JSONObject order = serverUser(SEEDED_USER).getJSONArray("orders").getJSONObject(0);
        assertEquals("vip", order.getString("what"));
        assertEquals(18, order.getIntValue("amount"));
        // One month is stored on the order as 30 VIP days.
        assertEquals(30, order.getIntValue("vipDays"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals(vipEnd, serverUser(SEEDED_USER).getString("vipEnd"));
    }

    /** Collects the payment results posted on the event bus. */
    public static class PayStatuses {
        /**
         * Package-private, so the tests read the list directly; it only fills while the listener
         * is registered.
         */
        final List<PayStatus> posted = new ArrayList<>();

        /**
         * EventBus calls this for each PayStatus posted, including the failure from onResp.
         */
        @Subscribe
        public void on(PayStatus status) {
            posted.add(status);
        }
    }
}
