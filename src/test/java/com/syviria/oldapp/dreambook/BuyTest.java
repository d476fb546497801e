/*
 * Drives the book purchase screens under Robolectric and checks each outcome against the server
 * user record that serverUser returns. The detail page opens, the buy button shows a dialog found
 * by its fragment tag, and a control in that dialog is clicked. The test then reads back the
 * balances (mxb coins, mxz diamonds), the purchased and zones arrays, and the local activation
 * database. The @Before signs in the seeded user on Wi‑Fi before every test. The helpers at the
 * end wait and walk views: openDetail waits for the buy label, buy and waitDialog find a dialog by
 * tag, click idles around each tap, and texts, collect and findView walk view trees depth first.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MyCouponActivity;
import com.syviria.oldapp.dreambook.activity.SelectCouponActivity;
import com.syviria.oldapp.dreambook.activity.SpecialZonePurchaseRecordActivity;
import com.syviria.oldapp.dreambook.activity.personal.PurchaseRecordActivity;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.UniformDeblockingActivity;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Section E: buying and unlocking books with coins, diamonds, codes and coupons; coin exchange. */
public class BuyTest extends AppTest {
    /**
     * Book ids in the seeded catalog, one each for the coin, diamond, activation code and
     * limited-time free purchase modes. Each test picks the id whose pay dialog tag it expects.
     */
    static final String COIN_BOOK = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F07";
    static final String DIAMOND_BOOK = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F05";
    static final String CODE_BOOK = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F08";
    static final String LIMITED_FREE_BOOK = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F09";

    @Before
    public void signedInOnWifi() {
        // Runs before every test, so each test starts from the seeded balances. Tests that need
        // another balance overwrite it on serverUser afterwards, as the diamond shortfall test
        // does by setting mxz to 2.
        signIn(SEEDED_USER, "6");
        onWifi();
    }

    @Test
    public void buyBookWithCoins() throws Exception {
        FragmentActivity detail = openDetail(COIN_BOOK);
        DialogFragment pay = buy(detail, "PaySingleDialog");
        // The dialog must show a remaining balance of 120 before the purchase. After the purchase
        // mxb reads 100, so the book costs 120 - 20.
        assertTrue(until(() -> texts(pay).contains(app.getString(R.string.remain_coin, 120)), 10));
        assertTrue(texts(pay).contains(app.getString(R.string.remain_coin, 120)));
        click(pay, R.id.rl_purchase);
        // The dialog leaving the fragment manager (isAdded false) signals that the purchase call
        // has finished, so the server and database are read only after that.
        assertTrue(until(() -> !pay.isAdded(), 10));
        JSONObject user = serverUser(SEEDED_USER);
        assertEquals(100, user.getIntValue("mxb"));
        assertTrue(user.getJSONArray("purchased").contains(COIN_BOOK));
        // Besides the server record, the purchase must also mark the book active in the local
        // database that DBActivationManager reads.
        assertTrue(DBActivationManager.getInstance().isBookActivated(detail, COIN_BOOK));
    }

    @Test
    public void buyBookWithDiamondsAndCoupon() throws Exception {
        FragmentActivity detail = openDetail(DIAMOND_BOOK);
        DialogFragment pay = buy(detail, "BookUnlockDialog");
        // the best coupon of the user (5 off from 10) is taken: 12 - 5 = 7 diamonds to pay
        assertTrue(until(() -> texts(pay).contains("满 10 减 5 梦想钻"), 10));
        assertTrue(texts(pay).toString(), texts(pay).contains("满 10 减 5 梦想钻"));
        // The price label must read the discounted 7, not the list 12, before the purchase is
        // clicked.
        assertTrue(until(() -> "7".equals(((TextView) pay.getDialog().findViewById(R.id.tv_price)).getText().toString()), 10));
        assertEquals("7", ((TextView) pay.getDialog().findViewById(R.id.tv_price)).getText().toString());
        click(pay, R.id.rl_purchase);
        assertTrue(until(() -> !pay.isAdded(), 10));
        JSONObject user = serverUser(SEEDED_USER);
        // Diamonds fall by the discounted 7, so 23 left means the user started with 30. The zone
        // test (30 - 15 = 15) and the suit test (30 - 28 = 2) use the same start.
        assertEquals(23, user.getIntValue("mxz"));
        assertTrue(user.getJSONArray("purchased").contains(DIAMOND_BOOK));
        assertTrue(DBActivationManager.getInstance().isBookActivated(detail, DIAMOND_BOOK));
    }

    @Test
    public void notEnoughDiamondsGoesToTopUpAndBuysNothing() throws Exception {
        // Lowering mxz on the server record before the page opens makes the dialog load a balance
        // of 2, below the 7 this book costs after the coupon.
        serverUser(SEEDED_USER).put("mxz", 2);
        FragmentActivity detail = openDetail(DIAMOND_BOOK);
        DialogFragment pay = buy(detail, "BookUnlockDialog");
        assertTrue(until(() -> texts(pay).contains(app.getString(R.string.mxz_not_enough)), 10));
        assertTrue(texts(pay).contains(app.getString(R.string.mxz_not_enough)));
        click(pay, R.id.rl_purchase);
        // The shortfall path only starts RechargeActivity. Its NEED_MXB extra carries 7, the full
        // discounted price, not the 5 that would cover the gap from 2.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("NEED_MXB", 0));
        assertEquals(2, serverUser(SEEDED_USER).getIntValue("mxz"));
        // purchased is still absent (null) rather than an empty array, which shows no purchase
        // reached the server.
        assertEquals(null, serverUser(SEEDED_USER).getJSONArray("purchased"));
    }

    @Test
    public void unlockWithActivationCode() throws Exception {
        FragmentActivity detail = openDetail(CODE_BOOK);
        // For the code book, the dialog's rl_activate control leads to the activation page instead
        // of paying.
        DialogFragment pay = buy(detail, "PayActivateDialog");
        click(pay, R.id.rl_activate);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(UniformDeblockingActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a real UniformDeblockingActivity, so its WebView and
        // JavaScript bridge exist.
        UniformDeblockingActivity page = Robolectric.buildActivity(UniformDeblockingActivity.class, next).setup().get();
        android.webkit.WebView web = findView(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(com.syviria.oldapp.dreambook.constant.URLS.ACTIVATE_PAGE));
        // the page hands the code the user typed to the app
        Object bridge = shadowOf(web).getJavascriptInterface("ACTIVATE");
        // Calls the ACTIVATE bridge method by reflection with the seeded valid code. The method is
        // looked up by its string name, so renaming it on the bridge class breaks this test only
        // at run time.
        bridge.getClass().getMethod("activateAndDownload", String.class).invoke(bridge, "MXR8000123");
        // purchased starts absent, so the wait checks for non-null before contains is called on
        // the next line.
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("purchased") != null, 10));
        assertTrue(serverUser(SEEDED_USER).getJSONArray("purchased").contains(CODE_BOOK));
    }

    @Test
    public void wrongOrUsedActivationCodeIsRefused() throws Exception {
        // Opens the activation page directly with a bookInfo extra, skipping the detail page and
        // the pay dialog.
        UniformDeblockingActivity page = Robolectric.buildActivity(UniformDeblockingActivity.class,
                new Intent(app, UniformDeblockingActivity.class).putExtra("bookInfo", bookInfo(CODE_BOOK))).setup().get();
        android.webkit.WebView web = findView(page.getWindow().getDecorView(), android.webkit.WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("ACTIVATE");
        // A code that is not in the seed's activationCodes is answered with the not-found toast
        // text.
        bridge.getClass().getMethod("activateAndDownload", String.class).invoke(bridge, "MXR8000999");
        assertTrue(until(() -> "激活码不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
        // the code's one use went to another user
        serverSeed().getJSONArray("activationCodes").getJSONObject(0).put("usedBy", com.alibaba.fastjson.JSONArray.parseArray("[100002]"));
        // usedBy now holds another user's id, so the seeded valid code is refused with
        // key_exceed_num instead of activating.
        bridge.getClass().getMethod("activateAndDownload", String.class).invoke(bridge, "MXR8000123");
        assertTrue(until(() -> app.getString(R.string.key_exceed_num).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
        // Idles 2 s so that any late success callback would have landed before the checks that
        // nothing was bought or activated.
        host.idle(2000);
        assertEquals(null, serverUser(SEEDED_USER).getJSONArray("purchased"));
        assertFalse(DBActivationManager.getInstance().isBookActivated(page, CODE_BOOK));
    }

    @Test
    public void limitedTimeFreeBookUnlocksWithoutPaying() throws Exception {
        FragmentActivity detail = openDetail(LIMITED_FREE_BOOK);
        DialogFragment pay = buy(detail, "PayLimitFreeDialog");
        // The limited-free dialog still needs a click on rl_purchase. The book then unlocks with
        // mxb unchanged at 120, yet it is added to purchased.
        click(pay, R.id.rl_purchase);
        assertTrue(until(() -> DBActivationManager.getInstance().isBookActivated(detail, LIMITED_FREE_BOOK), 10));
        assertEquals(120, serverUser(SEEDED_USER).getIntValue("mxb"));
        assertTrue(serverUser(SEEDED_USER).getJSONArray("purchased").contains(LIMITED_FREE_BOOK));
    }

    @Test
    public void notEnoughCoinsExchangeDiamondsThenBuy() throws Exception {
        // With 5 coins against a 20 coin price, the dialog's button label switches to go_exchange,
        // and clicking it opens coinToMxzDialog instead of buying.
        serverUser(SEEDED_USER).put("mxb", 5);
        FragmentActivity detail = openDetail(COIN_BOOK);
        DialogFragment pay = buy(detail, "PaySingleDialog");
        assertTrue(until(() -> app.getString(R.string.go_exchange).equals(
                ((TextView) pay.getDialog().findViewById(R.id.tv_purchase_content)).getText().toString()), 10));
        assertEquals(app.getString(R.string.go_exchange),
                ((TextView) pay.getDialog().findViewById(R.id.tv_purchase_content)).getText().toString());
        click(pay, R.id.rl_purchase);
        DialogFragment exchange = waitDialog(detail, "coinToMxzDialog");
        RecyclerView list = (RecyclerView) exchange.getDialog().findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getAdapter() != null && list.getChildCount() > 0, 10));
        // Picks the first exchange option. Afterwards mxb goes from 5 to 105 and mxz from 30 to
        // 20, so that option trades 10 diamonds for 100 coins.
        list.getChildAt(0).performClick();
        host.idle(300);
        click(exchange, R.id.go_exchange);
        // The exchange asks for confirmation in a MaterialDialog, taken as the latest dialog
        // Robolectric recorded. Its positive button sends the exchange.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(until(() -> !exchange.isAdded(), 10));
        JSONObject user = serverUser(SEEDED_USER);
        assertEquals(20, user.getIntValue("mxz"));
        assertEquals(105, user.getIntValue("mxb"));
        // the pay dialog reloads the balance and now offers the purchase
        assertTrue(until(() -> texts(pay).contains(app.getString(R.string.remain_coin, 105)), 10));
        host.idle(300);
        // The pay dialog stayed open under the exchange. Once it shows 105, the same rl_purchase
        // click now buys, leaving 105 - 20 = 85.
        click(pay, R.id.rl_purchase);
        assertTrue(until(() -> !pay.isAdded(), 10));
        assertEquals(85, serverUser(SEEDED_USER).getIntValue("mxb"));
    }

    @Test
    public void buyPaidZoneWithCoupon() throws Exception {
        // a book opened from its zone page carries the zone's price (BooksPageFragment)
        ZonePay zone = new ZonePay();
        zone.setId(31);
        zone.setName("科普探索专区");
        zone.setPrice(20);
        zone.setPriceOld(42);
        zone.setPriceType(2);
        zone.setBookNum(2);
        // download_source_type 6, source_from true and the zonePay extra put the detail page in
        // zone mode, where zone_buy_txt opens zonePayDialog.
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("bookGUID", "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F03")
                .putExtra("download_source_type", 6).putExtra("source_from", true).putExtra("purchaseType", true).putExtra("zonePay", zone);
        FragmentActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // This is a fixed idle, not a wait: the zone button is clicked without first checking that
        // it is shown.
        host.idle(1500);
        detail.findViewById(R.id.zone_buy_txt).performClick();
        DialogFragment pay = waitDialog(detail, "zonePayDialog");
        // the user's coupon (5 off) applies: 15 diamonds to pay
        assertTrue(until(() -> "15".equals(((TextView) pay.getDialog().findViewById(R.id.tv_price)).getText().toString()), 10));
        click(pay, R.id.rl_purchase);
        assertTrue(until(() -> !pay.isAdded(), 10));
        JSONObject user = serverUser(SEEDED_USER);
        assertEquals(15, user.getIntValue("mxz"));
        // Buying the zone records zone 31 and adds both of its books (bookNum 2) to purchased, one
        // of them DIAMOND_BOOK.
        assertTrue(user.getJSONArray("zones").contains(31));
        assertTrue(user.getJSONArray("purchased").containsAll(java.util.Arrays.asList("6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F03", DIAMOND_BOOK)));
        host.idle(500);
        // The success text is looked for in every recorded dialog that is still showing, because
        // zonePayDialog has already closed by now.
        List<String> shown = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                collect(d.getWindow().getDecorView(), shown);
            }
        }
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.zone_pay_dialog_success)));
    }

    @Test
    public void buyAZoneSuitFromTheStoreFloor() throws Exception {
        // Starts the main screen and idles 1.5 s. linear_bookstore then switches to the store tab.
        FragmentActivity main = open(com.syviria.oldapp.dreambook.activity.MainManageActivity.class, new Intent(), 1500);
        tap(main.findViewById(R.id.linear_bookstore));
        host.idle(1200);
        // the suit's floor, at the end of the store's list
        View floor = null;
        // For up to 10 s of wall time, scrolls each visible list that has an adapter to its last
        // item, looks for the suit title again, then idles 300 ms before the next try.
        for (long end = System.currentTimeMillis() + 10000; floor == null && System.currentTimeMillis() < end; host.idle(300)) {
            for (View list : allRecyclers(main.getWindow().getDecorView(), new ArrayList<>())) {
                ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
            }
            floor = findText(main, "科普故事套装");
        }
        assertNotNull(floor);
        // Climbs from the matched text to the direct child of the RecyclerView, the whole floor
        // item, so the tap lands on the item's click handler.
        while (!(floor.getParent() instanceof RecyclerView)) {
            floor = (View) floor.getParent();
        }
        // tap returns the intent the click started. The suit id 71 is checked before that intent
        // is opened.
        Intent suit = tap(floor);
        assertNotNull(suit);
        assertEquals(71, suit.getIntExtra("suitId", 0));
        FragmentActivity detail = (FragmentActivity) open(suit);
        host.idle(1000);
        assertShows(detail, "科普探索专区");
        // 28 is the suit's diamond price: mxz later reads 2, which is 30 - 28.
        assertShows(detail, "28");
        detail.findViewById(R.id.btnBuy).performClick();
        DialogFragment pay = waitDialog(detail, "ZonePackage");
        click(pay, R.id.rl_purchase);
        // The suit buys zones 31 and 32 together. The wait checks for null because zones is absent
        // until the purchase.
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("zones") != null
                && serverUser(SEEDED_USER).getJSONArray("zones").containsAll(java.util.Arrays.asList(31, 32)), 10));
        assertEquals(2, serverUser(SEEDED_USER).getIntValue("mxz"));
        assertTrue(serverUser(SEEDED_USER).getJSONArray("purchased").contains("6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F06"));
        // the page reloads as bought
        assertTrue(until(() -> detail.findViewById(R.id.allBuyLayout).getVisibility() == View.VISIBLE, 10));
    }

    /**
     * Collects, depth first, every RecyclerView that is shown and already has an adapter, so the
     * scroll loop never asks a null adapter for its item count. The loop test checks instanceof
     * first, so leaf views skip the loop; out is both filled and returned.
     */
    private static List<View> allRecyclers(View v, List<View> out) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            allRecyclers(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void myCouponsAndTheUsedTabsEmptyView() throws Exception {
        // Opens the coupon list, which must show the user's seeded coupon before the used tab is
        // selected.
        FragmentActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent(app, MyCouponActivity.class)).setup().get();
        assertTrue(until(() -> AppHost.visibleTexts(coupons).contains("满 10 减 5 梦想钻"), 10));
        host.idle(300);
        ((android.widget.RadioButton) coupons.findViewById(R.id.rbUseless)).setChecked(true);
        // Checking rbUseless shows the used coupons. The user has none, so the flNoCoupon empty
        // view becomes visible.
        assertTrue(until(() -> coupons.findViewById(R.id.flNoCoupon).getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void pickACouponForABook() throws Exception {
        // as PayCouponDialog opens the picker for a 12 diamond book
        Intent pick = new Intent(app, SelectCouponActivity.class).putExtra("couponId", -1).putExtra("availableType", 1)
                .putExtra("conditionNum", 12);
        // conditionNum 12 is the book's diamond price, which meets the coupon's 10 threshold, so
        // the coupon is offered as selectable.
        FragmentActivity select = Robolectric.buildActivity(SelectCouponActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) select.findViewById(R.id.rvCoupon);
        assertTrue(until(() -> AppHost.visibleTexts(select).contains("满 10 减 5 梦想钻"), 10));
        host.idle(300);
        // Takes the first row that contains the clickable ll_canClick part. For rows without it,
        // findViewById returns null and the loop moves on.
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = list.getChildAt(i).findViewById(R.id.ll_canClick);
        }
        // Tapping the row finishes the picker with result code 1 and the CouponModel in the coupon
        // extra: id 501, worth 5.
        row.performClick();
        assertTrue(select.isFinishing());
        assertEquals(1, shadowOf(select).getResultCode());
        CouponModel chosen = (CouponModel) shadowOf(select).getResultIntent().getSerializableExtra("coupon");
        assertEquals(501, chosen.getId());
        assertEquals(5, chosen.getCoinNum());
    }

    @Test
    public void zonePurchaseRecords() throws Exception {
        // Seeds one zone purchase record on the server user. The record list must show its zone
        // name.
        serverUser(SEEDED_USER).put("zoneRecords", com.alibaba.fastjson.JSONArray.parseArray("[{\"zoneId\":31,\"zoneName\":\"科普探索专区\","
                + "\"cover\":\"\",\"coinNum\":20,\"coinType\":2,\"createDate\":\"2024-05-01 10:00:00\",\"updateDate\":\"2024-05-01 10:00:00\","
                + "\"delFlag\":0,\"updateNum\":0}]"));
        FragmentActivity records = Robolectric.buildActivity(SpecialZonePurchaseRecordActivity.class,
                new Intent(app, SpecialZonePurchaseRecordActivity.class)).setup().get();
        assertTrue(until(() -> AppHost.visibleTexts(records).contains("科普探索专区"), 10));
        // the consumption record is the server's H5 page
        FragmentActivity consume = Robolectric.buildActivity(PurchaseRecordActivity.class, new Intent(app, PurchaseRecordActivity.class)).setup().get();
        // Only the loaded url's route fragment is checked, so the host and the query may vary.
        android.webkit.WebView web = findView(consume.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null, 10));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/vue/#/information/consume/record"));
    }

    @Test
    public void zonePurchaseRecordsLoadTheirNextPage() throws Exception {
        // Twelve records named by their index, so the first page (10 records) and the second page
        // (the remaining 2) are both known.
        com.alibaba.fastjson.JSONArray all = new com.alibaba.fastjson.JSONArray();
        for (int i = 1; i <= 12; i++) {
            all.add(com.alibaba.fastjson.JSONObject.parseObject("{\"zoneId\":" + i + ",\"zoneName\":\"专区" + i + "\",\"cover\":\"\",\"coinNum\":20,"
                    + "\"coinType\":2,\"createDate\":\"2024-05-01 10:00:00\",\"updateDate\":\"2024-05-01 10:00:00\",\"delFlag\":0,\"updateNum\":0}"));
        }
        serverUser(SEEDED_USER).put("zoneRecords", all);
        FragmentActivity records = Robolectric.buildActivity(SpecialZonePurchaseRecordActivity.class,
                new Intent(app, SpecialZonePurchaseRecordActivity.class)).setup().get();
        // Finds the record fragment by type among the activity's fragments; the loop keeps the
        // last match.
        com.syviria.oldapp.dreambook.fragment.ZonePayRecordFragment page = null;
        for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            page = f instanceof com.syviria.oldapp.dreambook.fragment.ZonePayRecordFragment ? (com.syviria.oldapp.dreambook.fragment.ZonePayRecordFragment) f : page;
        }
        // mList is read once by reflection and then watched. The waits below rely on the fragment
        // appending to this same list instance.
        List<?> shown = org.robolectric.util.ReflectionHelpers.getField(page, "mList");
        assertTrue(until(() -> shown.size() == 10, 10));
        // scrolled to the end: the second page holds the last two records
        page.onLoadMore();
        assertTrue(until(() -> shown.size() == 12, 10));
        host.idle(500);
        assertEquals(12, shown.size());
        // Index 10 is the eleventh record, the first of the second page. Its name is read by
        // reflection through getSpecialTopicName.
        assertEquals("专区11", org.robolectric.util.ReflectionHelpers.callInstanceMethod(shown.get(10), "getSpecialTopicName"));
    }

    @Test
    public void leavingTheZoneRecordsRightAfterARetryOfflineShowsNothingMore() throws Exception {
        // no network when the records open: the retry view shows
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi‑Fi report disconnected and there is no active network, overriding the
        // @Before, so the first load fails and load_failed shows.
        for (int type : new int[] {android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        org.robolectric.android.controller.ActivityController<SpecialZonePurchaseRecordActivity> records = Robolectric.buildActivity(
                SpecialZonePurchaseRecordActivity.class, new Intent(app, SpecialZonePurchaseRecordActivity.class)).setup();
        host.idle(500);
        View retry = records.get().findViewById(R.id.load_failed);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // the user taps retry, still offline, and goes back before the failure shows again
        retry.performClick();
        // Retry is tapped and the activity is torn down right away. Idling 2.5 s lets the retry's
        // failure arrive after destroy; the test passes if that late result does not throw.
        records.pause().stop().destroy();
        host.idle(2500);
        assertTrue(records.get().isDestroyed());
    }

    /** The book as the purchase flow hands it to the activation page. */
    static com.syviria.oldapp.dreambook.model.BookInfo bookInfo(String guid) {
        // The StoreBook is returned as the BookInfo. An unlockType of 1 and an empty cover path
        // are all the activation page gets here besides the id and name.
        com.syviria.oldapp.dreambook.model.StoreBook book = new com.syviria.oldapp.dreambook.model.StoreBook();
        book.setGUID(guid);
        book.setBookName("魔法拼图");
        book.setCoverImagePath("");
        book.setUnlockType(1);
        return book;
    }

    /** Opens a book's detail page as ARUtil.goBookDetailActivity does. */
    FragmentActivity openDetail(String guid) throws Exception {
        // download_source_type 3 and source_from false select the ordinary store path, against 6
        // and true in the zone test.
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("bookGUID", guid)
                .putExtra("download_source_type", 3).putExtra("source_from", false).putExtra("purchaseType", true)
                .putExtra("isUnitFree", 0);
        FragmentActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        View buy = detail.findViewById(R.id.tv_bottom_buy_book);
        // The buy button gets its label only after the book details load, so shown, non-empty text
        // marks the page as ready. The extra 500 ms lets the remaining callbacks run.
        assertTrue(until(() -> buy.isShown() && ((TextView) buy).getText().length() > 0, 10));
        host.idle(500);
        return detail;
    }

    /** Taps the buy button and waits for the pay dialog of the book's purchase mode. */
    DialogFragment buy(FragmentActivity detail, String tag) throws Exception {
        // Every purchase mode uses this same button; only the tag of the dialog it opens differs.
        detail.findViewById(R.id.tv_bottom_buy_book).performClick();
        return waitDialog(detail, tag);
    }

    DialogFragment waitDialog(FragmentActivity activity, String tag) throws Exception {
        // A one-element array carries the found dialog out of the lambda, because locals captured
        // by a lambda must be effectively final.
        final DialogFragment[] found = new DialogFragment[1];
        until(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // Counts a fragment only when it is a DialogFragment whose view has been built, so
            // callers can use getDialog and its views.
            found[0] = f instanceof DialogFragment && f.getView() != null ? (DialogFragment) f : null;
            return found[0] != null;
        }, 10);
        // On timeout, the assertion message lists the tags of every fragment present and the texts
        // of the latest dialog, to show what opened instead.
        if (found[0] == null) {
            List<String> seen = new ArrayList<>();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                seen.add(f.getTag());
            }
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            List<String> dt = new ArrayList<>();
            if (d != null) {
                collect(d.getWindow().getDecorView(), dt);
            }
            assertNotNull(tag + " shows; fragments " + seen + " dialog " + dt, found[0]);
        }
        // Gives the found dialog 1 s for its own loading (balances, coupons) before the caller
        // reads it.
        host.idle(1000);
        return found[0];
    }

    void click(DialogFragment dialog, int id) throws Exception {
        // Idles 300 ms before the tap so pending updates reach the dialog, and 500 ms after it so
        // the click's first reactions run before the caller checks.
        host.idle(300);
        dialog.getDialog().findViewById(id).performClick();
        host.idle(500);
    }

    static List<String> texts(DialogFragment dialog) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while the fragment has no Dialog yet.
        if (dialog.getDialog() != null) {
            collect(dialog.getDialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there. Only the
        // view's own flag is checked, not its parents'.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped, so contains checks and the printed lists hold only real labels.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search that returns the first view of the given type in tree order, the root
     * included, or null when there is none.
     */
    static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = findView(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
