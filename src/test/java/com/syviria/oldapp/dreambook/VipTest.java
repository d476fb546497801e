/*
 * Robolectric tests of the VIP screens, run against the seeded user and a fake server whose data
 * each test reads or edits through serverSeed and serverUser. Each test builds an activity with a
 * controller, waits on the UI with until and host.idle, follows a click to the intent it started,
 * and builds that next activity from the intent. Tests that read the VIP flag wait for
 * UserCacheManage to report 1 before clicking, because the centre's top row acts on that state.
 * The legacy VIPActivity tests reach private fields by reflection, to fill its home page or watch
 * its adapter and handler.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.activity.CooperationZoneDetailActivity;
import com.syviria.oldapp.dreambook.activity.LimitedTimeFreeActivity;
import com.syviria.oldapp.dreambook.activity.VIPBookActivity;
import com.syviria.user.activity.MyVipActivity;
import com.syviria.user.activity.MyWelfareActivity;
import com.syviria.user.activity.VipNewActivity;
import com.syviria.user.activity.VipTaskActivity;
import com.syviria.user.activity.VipWelfareActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Section E: the VIP centre, its benefits, tasks, welfare coupons and VIP books. */
public class VipTest extends AppTest {

    @Before
    public void signedInVip() {
        // Runs before every test, so each one starts signed in as the seeded user.
        signIn(SEEDED_USER, "6");
    }

    @Test
    public void vipCentreShowsModulesAndTheUsersVip() throws Exception {
        Activity centre = openCentre();
        RecyclerView floors = (RecyclerView) centre.findViewById(R.id.rv_outer);
        // The floors fill in after a load, so the test waits until there are more than three
        // before scrolling through them.
        assertTrue(until(() -> floors.getAdapter().getItemCount() > 3, 10));
        // the user scrolls down through the floors under the header
        List<String> seen = new ArrayList<>();
        // Scrolling to each position in turn binds every floor, since visibleTexts only sees rows
        // on screen; the texts are gathered over all positions and then checked together.
        for (int i = 0; i < floors.getAdapter().getItemCount(); i++) {
            floors.scrollToPosition(i);
            host.idle(300);
            seen.addAll(AppHost.visibleTexts(centre));
        }
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("会员精选", "太空旅行", "会员福利", "合作专区", "科普探索专区")));
        // the user info the centre loaded marks the user as VIP
        assertTrue(until(() -> UserCacheManage.get().getVipFlag() == 1, 10));
        // Once the wait has succeeded this restates the flag value, so a failure shows the number
        // that was actually cached.
        assertEquals(1, UserCacheManage.get().getVipFlag());
    }

    @Test
    public void myVipShowsExpiryCouponsAndOpenTasks() throws Exception {
        // setup() takes the activity through create, start and resume in one call.
        ActivityController<VipNewActivity> controller = Robolectric.buildActivity(VipNewActivity.class, new Intent(app, VipNewActivity.class)).setup();
        Activity centre = controller.get();
        assertTrue(until(() -> UserCacheManage.get().getVipFlag() == 1, 10));
        // back on the centre (it reads the VIP state when it resumes), the user opens "my VIP"
        controller.pause().resume();
        host.idle(300);
        centre.findViewById(R.id.ll_top_1).performClick();
        // The started intent is read from the application's shadow here, not from the centre
        // activity's shadow.
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(MyVipActivity.class.getName(), next.getComponent().getClassName());
        Activity myVip = Robolectric.buildActivity(MyVipActivity.class, next).setup().get();
        assertShows(myVip, "2030-12-31 到期");
        assertShows(myVip, "1张专属优惠券可用", "3项未完成， 完成可获得6天VIP");
    }

    @Test
    public void myVipRecordListsTheUsersVipTime() throws Exception {
        ActivityController<VipNewActivity> controller = Robolectric.buildActivity(VipNewActivity.class, new Intent(app, VipNewActivity.class)).setup();
        assertTrue(until(() -> UserCacheManage.get().getVipFlag() == 1, 10));
        controller.pause().resume();
        host.idle(300);
        controller.get().findViewById(R.id.ll_top_1).performClick();
        Activity myVip = Robolectric.buildActivity(MyVipActivity.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
        // Gives MyVipActivity a second to load before its record link is tapped.
        host.idle(1000);
        myVip.findViewById(R.id.tv_record).performClick();
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(com.syviria.oldapp.dreambook.activity.personal.MyVipRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(com.syviria.oldapp.dreambook.activity.personal.MyVipRecordActivity.class, next).setup().get();
        assertShows(record, "开通会员");
        // Passes if the text shows anywhere in the record screen, along with the "开通会员" row
        // checked above.
        assertShows(record, "2556");
    }

    @Test
    public void vipTaskAwardAddsVipDaysOnce() throws Exception {
        Activity centre = openCentre();
        assertTrue(until(() -> UserCacheManage.get().getVipFlag() == 1, 10));
        host.idle(300);
        centre.findViewById(R.id.ll_top_3).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(VipTaskActivity.class.getName(), next.getComponent().getClassName());
        Activity tasks = Robolectric.buildActivity(VipTaskActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_tasks);
        assertShows(tasks, "选择兴趣标签");
        // Three open tasks are bound at first, the same count the "my VIP" screen reports as
        // unfinished.
        assertEquals(3, list.getChildCount());
        // The server's vipEnd is read before the tap, so the award can be measured as a
        // difference.
        long end = time(serverUser(SEEDED_USER).getString("vipEnd"));
        host.idle(300);
        // "首次开通会员" is done: its award (3 days) is taken
        list.getChildAt(0).findViewById(R.id.btn_task).performClick();
        assertTrue(until(() -> app.getString(R.string.vip_task_award_yes).equals(ShadowToast.getTextOfLatestToast()), 10));
        long after = time(serverUser(SEEDED_USER).getString("vipEnd"));
        // Three days is 3 × 86,400,000 ms = 259,200,000 ms. An exact difference shows the award
        // was added once and not twice.
        assertEquals(3 * 86400000L, after - end);
        // the list reloads with that task finished
        RecyclerView over = (RecyclerView) tasks.findViewById(R.id.rv_over_tasks);
        // After the reload the claimed task moves to the finished list: one row there, and the
        // open list drops from 3 to 2.
        assertTrue(until(() -> over.getChildCount() == 1 && list.getChildCount() == 2, 10));
    }

    @Test
    public void vipWelfareCouponIsClaimedAndShownInMyWelfare() throws Exception {
        Activity centre = openCentre();
        assertTrue(until(() -> UserCacheManage.get().getVipFlag() == 1, 10));
        host.idle(300);
        centre.findViewById(R.id.ll_top_4).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(VipWelfareActivity.class.getName(), next.getComponent().getClassName());
        Activity welfare = Robolectric.buildActivity(VipWelfareActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) welfare.findViewById(R.id.rl_view);
        // Exactly one welfare coupon is offered to a VIP user.
        assertTrue(until(() -> list.getChildCount() == 1, 10));
        assertTrue(AppHost.visibleTexts(welfare).contains("会员专享 满 30 减 15"));
        host.idle(300);
        list.getChildAt(0).findViewById(R.id.tv_type).performClick();
        // The claim is confirmed on the server side: the seed must gain a userCoupons row for this
        // user and coupon id 3.
        assertTrue(until(() -> hasCoupon(3), 10));
        assertEquals(2, serverUser(SEEDED_USER).getIntValue("couponNum"));
        // my welfare lists the claimed coupon
        host.idle(300);
        // The top-right button opens the user's own welfare list, which must now include the
        // coupon just claimed.
        welfare.findViewById(R.id.tv_right).performClick();
        Intent mine = shadowOf(welfare).getNextStartedActivity();
        assertEquals(MyWelfareActivity.class.getName(), mine.getComponent().getClassName());
        Activity my = Robolectric.buildActivity(MyWelfareActivity.class, mine).setup().get();
        assertShows(my, "会员专享 满 30 减 15");
    }

    @Test
    public void vipBooksPartnerZonesAndLimitedFreeBooks() throws Exception {
        Activity books = Robolectric.buildActivity(VIPBookActivity.class, new Intent(app, VIPBookActivity.class)).setup().get();
        assertShows(books, "太空旅行");

        // The partner zone screen is opened directly with its extras (partner 7, module 43, a zone
        // name), not reached from the centre.
        Intent zone = new Intent(app, CooperationZoneDetailActivity.class).putExtra("partnerId", 7).putExtra("moduleId", 43)
                .putExtra("zoneName", "星空出版社合作专区");
        Activity partner = Robolectric.buildActivity(CooperationZoneDetailActivity.class, zone).setup().get();
        assertShows(partner, "科普探索专区");

        Activity limited = Robolectric.buildActivity(LimitedTimeFreeActivity.class, new Intent(app, LimitedTimeFreeActivity.class)).setup().get();
        assertShows(limited, "四季的歌");
    }

    Activity openCentre() throws Exception {
        Activity centre = Robolectric.buildActivity(VipNewActivity.class, new Intent(app, VipNewActivity.class)).setup().get();
        // Lets the centre's first loads run before a test reads its views.
        host.idle(500);
        return centre;
    }

    boolean hasCoupon(int couponId) {
        // Scans every userCoupons row in the server seed. It returns true on the first row for the
        // seeded user with this coupon id, and false if the array has none.
        for (Object o : serverSeed().getJSONArray("userCoupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == SEEDED_USER && c.getIntValue("couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    static long time(String date) throws Exception {
        // Both sides of a vipEnd comparison are parsed with this same pattern and zone, so their
        // difference is plain milliseconds.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    @Test
    public void myWelfareLoadsItsNextPageAgainWhenTheUserComesBack() throws Exception {
        // the user holds 24 VIP coupons, more than the 20 of one page
        for (int i = 0; i < 24; i++) {
            // Adds 24 unused coupons (status 0) with ids 700 to 723 and coupon id 3, valid until
            // the end of 2030. That is four more than one page of 20.
            serverSeed().getJSONArray("userCoupons").add(new JSONObject().fluentPut("id", 700 + i).fluentPut("userId", SEEDED_USER)
                    .fluentPut("couponId", 3).fluentPut("status", 0).fluentPut("startDate", "2024-01-01 00:00:00").fluentPut("endDate", "2030-12-31 23:59:59"));
        }
        ActivityController<MyWelfareActivity> controller = Robolectric.buildActivity(MyWelfareActivity.class, new Intent(app, MyWelfareActivity.class)).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rl_view);
        // The first page alone brings at least 20 items.
        assertTrue(until(() -> list.getAdapter().getItemCount() >= 20, 10));
        // Scrolling to the last item triggers the next page, which brings the count to exactly 24
        // (20 + 4).
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 24, 10));
        // the user leaves the screen and comes back: it loads from the first page, and scrolling down loads the rest again
        controller.pause().resume();
        assertTrue(until(() -> list.getAdapter().getItemCount() >= 20, 10));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 24, 10));
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void myWelfareDropsACouponUsedWhileTheUserWasAway() throws Exception {
        JSONObject coupon = new JSONObject().fluentPut("id", 700).fluentPut("userId", SEEDED_USER).fluentPut("couponId", 3)
                .fluentPut("status", 0).fluentPut("startDate", "2024-01-01 00:00:00").fluentPut("endDate", "2030-12-31 23:59:59");
        // The same JSONObject stays in the seed array, so later changes to coupon change the
        // server's record.
        serverSeed().getJSONArray("userCoupons").add(coupon);
        ActivityController<MyWelfareActivity> controller = Robolectric.buildActivity(MyWelfareActivity.class, new Intent(app, MyWelfareActivity.class)).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rl_view);
        assertTrue(until(() -> list.getChildCount() == 1, 10));
        // the coupon is used while the user is on another screen; back on my welfare, it is gone
        controller.pause();
        // The coupon is marked used while the screen is paused, so only the reload on resume can
        // see the change.
        coupon.put("status", 1);
        controller.resume();
        // After the reload the empty-state view must show, and no coupon rows may be left bound.
        assertTrue(until(() -> controller.get().findViewById(R.id.ll_no_data).isShown(), 10));
        host.idle(300);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void legacyVipHeaderShowsTheVipTimeAfterSigningIn() throws Exception {
        // signed out, a visitor opens the legacy VIP screen: its header has no VIP time line
        com.syviria.oldapp.dreambook.util.db.MXRDBManager.getInstance(app).logout();
        visitor(300001);
        Activity vip = Robolectric.buildActivity(com.syviria.user.activity.VIPActivity.class,
                new Intent(app, com.syviria.user.activity.VIPActivity.class)).setup().get();
        host.idle(1000);
        android.view.View time = vip.findViewById(R.id.tv_vip_time);
        // For a visitor the time line is INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(android.view.View.INVISIBLE, time.getVisibility());
        // the visitor taps the header's name and agrees to sign in
        vip.findViewById(R.id.tv_vip_name).performClick();
        host.idle(300);
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        Intent login = shadowOf(vip).getNextStartedActivityForResult().intent;
        // signed in, the user comes back: the header shows the user's VIP time line
        signIn(SEEDED_USER, "6");
        // The result is delivered only after signIn, so the screen's result handling sees the
        // signed-in user and shows the time line.
        shadowOf(vip).receiveResult(login, Activity.RESULT_OK, new Intent());
        host.idle(1000);
        assertEquals(android.view.View.VISIBLE, vip.findViewById(R.id.tv_vip_time).getVisibility());
    }

    @Test
    public void legacyVipBuyersLineStopsWhenTheScreenCloses() throws Exception {
        // from sign-in the legacy VIP screen shows the line of recent VIP buyers, switching every 2 s
        ActivityController<com.syviria.user.activity.VIPActivity> controller = Robolectric.buildActivity(
                com.syviria.user.activity.VIPActivity.class,
                new Intent(app, com.syviria.user.activity.VIPActivity.class).putExtra("formSign", true)).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_vip);
        // the user scrolls down to it under the header
        assertTrue(until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return controller.get().findViewById(R.id.linkList) != null;
        }, 10));
        android.widget.ViewAnimator buyers = (android.widget.ViewAnimator) controller.get().findViewById(R.id.linkList);
        // The line switches every 2 s, so a 3 s watch should see at least one switch while the
        // screen is alive.
        assertTrue(switchesWithin(buyers, 3000));
        // the user leaves the screen: the line no longer switches
        controller.pause().stop().destroy();
        host.idle(300);
        // Watches for another 3 s; the displayed child must stay the same.
        org.junit.Assert.assertFalse(switchesWithin(buyers, 3000));
    }


    @Test
    public void legacyVipPageWithoutLinksShowsItsBooksAndEveryZone() throws Exception {
        Activity vip = Robolectric.buildActivity(com.syviria.user.activity.VIPActivity.class,
                new Intent(app, com.syviria.user.activity.VIPActivity.class)).setup().get();
        host.idle(1000);
        // the home page comes with a book and three zones, and no recharge links
        showLegacyHomePage(vip, "恐龙专区", "海洋专区", "宇宙专区");
        assertTrue(seenScrollingDown(vip).containsAll(Arrays.asList("太空旅行", "恐龙专区", "海洋专区", "宇宙专区")));
    }


    @Test
    public void legacyVipPageShowsTheZonesOfItsNextPage() throws Exception {
        com.syviria.user.activity.VIPActivity vip = Robolectric.buildActivity(com.syviria.user.activity.VIPActivity.class,
                new Intent(app, com.syviria.user.activity.VIPActivity.class)).setup().get();
        host.idle(1000);
        showLegacyHomePage(vip, "恐龙专区", "海洋专区", "宇宙专区");
        seenScrollingDown(vip);
        List<String> told = new ArrayList<>();
        // Watches the private vipAdapter. The observer records only range inserts and range
        // changes, so the test can check exactly how the next page is reported.
        org.robolectric.util.ReflectionHelpers.<RecyclerView.Adapter<?>>getField(vip, "vipAdapter").registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        told.add("inserted " + start + " " + count);
                    }

                    @Override
                    public void onItemRangeChanged(int start, int count) {
                        told.add("changed " + start + " " + count);
                    }
                });
        // at the end of the list the next page of zones (the server's two) comes in under the
        // header, the books and the three zones
        vip.onLoadMore();
        host.idle(1000);
        // The list is header, book and three zones, positions 0 to 4, so the server's two zones
        // must be inserted at 5 with count 2. A single entry also proves no range-changed call was
        // made.
        assertEquals(Arrays.asList("inserted 5 2"), told);
        assertTrue(seenScrollingDown(vip).containsAll(Arrays.asList("宇宙专区", "科普探索专区", "故事绘本专区")));
    }

    /** Fills the legacy VIP screen's home page as its load does: one book, the zones named, no links. */
    static void showLegacyHomePage(Activity vip, String... zones) {
        // Edits the page object the screen holds, then notifies the adapter, so the list rebuilds
        // from this data.
        com.syviria.user.model.entity.VipHomePage page = org.robolectric.util.ReflectionHelpers.getField(vip, "homePage");
        com.syviria.user.model.entity.VipBook book = new com.syviria.user.model.entity.VipBook();
        book.setBookName("太空旅行");
        List<com.syviria.user.model.entity.VipZone> list = new ArrayList<>();
        for (String name : zones) {
            // Each zone is built through Gson from a JSON string with zoneId "31" and the given
            // name; every zone shares that id.
            list.add(new com.google.gson.Gson().fromJson(new JSONObject().fluentPut("zoneId", "31").fluentPut("name", name).toJSONString(),
                    com.syviria.user.model.entity.VipZone.class));
        }
        // The empty link list gives the layout without recharge links.
        page.setVipLinkList(new ArrayList<>());
        page.setVipBookList(Arrays.asList(book));
        page.setVipZoneList(list);
        org.robolectric.util.ReflectionHelpers.<RecyclerView.Adapter<?>>getField(vip, "vipAdapter").notifyDataSetChanged();
    }

    /** The texts the user sees scrolling down the legacy VIP screen's list. */
    List<String> seenScrollingDown(Activity vip) throws Exception {
        RecyclerView list = (RecyclerView) vip.findViewById(R.id.rv_vip);
        host.idle(300);
        List<String> seen = new ArrayList<>();
        // Each row is scrolled into view and idled before its visible texts are collected, so
        // texts of rows that need binding are not missed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.idle(300);
            seen.addAll(AppHost.visibleTexts(vip));
        }
        return seen;
    }

    boolean switchesWithin(android.widget.ViewAnimator view, long millis) throws Exception {
        // Polls every 100 ms until millis have passed. It returns true on the first change of the
        // displayed child, so 3000 ms means at most 30 checks.
        int shown = view.getDisplayedChild();
        for (long waited = 0; waited < millis; waited += 100) {
            host.idle(100);
            if (view.getDisplayedChild() != shown) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewPartnerRowShowsTheSelectedPartnersZones() throws Exception {
        Activity centre = openCentre();
        RecyclerView floors = (RecyclerView) centre.findViewById(R.id.rv_outer);
        assertTrue(until(() -> floors.getAdapter().getItemCount() > 3, 10));
        RecyclerView.Adapter adapter = floors.getAdapter();
        // the partner row is bound (its first partner is selected), and the list later makes a new row for it
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are made and bound directly through the adapter, outside the RecyclerView's
            // own recycling, to act out the list creating a second row for the same position.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(floors, adapter.getItemViewType(i));
            if (row instanceof com.syviria.user.adapter.itemview.VipCooperateItem) {
                adapter.onBindViewHolder(row, i);
                RecyclerView.ViewHolder again = adapter.onCreateViewHolder(floors, adapter.getItemViewType(i));
                adapter.onBindViewHolder(again, i);
                // Only the second, fresh holder is checked: its partner zones must be filled from
                // the partner already selected by the first bind.
                assertTrue(!org.robolectric.util.ReflectionHelpers.<List<?>>getField(again, "partnerZoneList").isEmpty());
                return;
            }
        }
        // Reached only if no position has a partner row type.
        org.junit.Assert.fail("no partner row");
    }

    @Test
    public void vipCentreBannersStopWhenTheScreenIsDestroyed() throws Exception {
        ActivityController<VipNewActivity> controller = Robolectric.buildActivity(VipNewActivity.class, new Intent(app, VipNewActivity.class)).setup();
        // 17: the banner rotation message
        android.os.Handler rotation = org.robolectric.util.ReflectionHelpers.getField(controller.get(), "timeHandler");
        assertTrue(until(() -> rotation.hasMessages(17), 10));
        // the system closes the screen (as for a rotation), not the back key
        controller.pause().stop().destroy();
        // Idles 6 s after destroy, so any pending rotation post has had time to run and re-post
        // itself.
        host.idle(6000);
        org.junit.Assert.assertFalse(rotation.hasMessages(17));
    }
}
