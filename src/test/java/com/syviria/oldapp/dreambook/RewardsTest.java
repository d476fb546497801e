/*
 * Tests the reward paths for the signed-in seeded user: the daily sign-in dialog, coin tasks, the
 * golden and shaking egg pages, friend invites, activity pages and the reading reminder with its
 * rest screen. Most tests build one activity with Robolectric, find its WebView, and call the
 * page's JavaScript bridge methods by name through reflection, as the page itself would. The
 * results are then checked in the server user record, the local database, started intents, toasts
 * or scheduled alarms. The seeded coin balance (mxb) is 120, and each award is checked as its
 * total: sign-in 125, coin task 130, invite 150, activity 220, rest at least 121. openMain is
 * shared by the two sign-in tests.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.activity.ActiveWebViewActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.syviria.oldapp.dreambook.activity.DurationReminderActivity;
import com.syviria.oldapp.dreambook.activity.InviteSuccessDialogActivity;
import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.SetReminderActivity;
import com.syviria.oldapp.dreambook.activity.ShackingEggActivity;
import com.syviria.oldapp.dreambook.activity.SignWebViewActivity;
import com.syviria.oldapp.dreambook.activity.SwingEggWebViewActivity;
import com.syviria.oldapp.dreambook.activity.X5WebPopularityActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Section F: daily sign-in, coin tasks, the golden egg, inviting, activity pages, the rest reminder. */
public class RewardsTest extends AppTest {

    /**
     * Runs before every test, so each one starts with the seeded user signed in.
     */
    @Before
    public void signedIn() {
        signIn(SEEDED_USER, "6");
    }

    @Test
    public void dailySignInFromTheMainScreen() throws Exception {
        // an earlier run showed the new-version tip, after which the main screen checks the version
        GuidSharePreference.saveHomepageGuidStatus(true);
        // With the homepage guide already marked as shown, opening the main screen leads to the
        // sign dialog.
        FragmentActivity main = openMain();
        // The sign dialog arrives later as a DialogFragment tagged AdSignDialog, so the test waits
        // for the tag instead of checking at once.
        assertTrue(until(() -> main.getSupportFragmentManager().findFragmentByTag("AdSignDialog") != null, 15));
        DialogFragment sign = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdSignDialog");
        // The dialog is given a second of idle time before its sign button is tapped.
        host.idle(1000);
        sign.getDialog().findViewById(R.id.new_sign).performClick();
        // The fragment detaches once signing is done.
        assertTrue(until(() -> !sign.isAdded(), 10));
        // The wait's result is ignored because the assert below reports the real value if it never
        // reaches 125, which is 120 plus the 5-coin sign award.
        until(() -> serverUser(SEEDED_USER).getIntValue("mxb") == 125, 10);
        JSONObject user = serverUser(SEEDED_USER);
        assertEquals(125, user.getIntValue("mxb"));
        // lastSign holds today's date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), user.getString("lastSign"));
    }

    @Test
    public void alreadySignedTodayShowsNoSignDialog() throws Exception {
        GuidSharePreference.saveHomepageGuidStatus(true);
        // Marking today as signed on the server record before the main screen opens is what makes
        // the dialog stay away.
        serverUser(SEEDED_USER).put("lastSign", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        FragmentActivity main = openMain();
        // Showing that something never appears cannot be waited for, so a fixed 3 seconds of
        // idling passes before checking.
        host.idle(3000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AdSignDialog"));
        // The balance stays at the seeded 120, with no sign award.
        assertEquals(120, serverUser(SEEDED_USER).getIntValue("mxb"));
    }

    @Test
    public void signPageShowsTheCoinsItAsksForFromTheBridgeThread() throws Exception {
        Intent open = new Intent(app, SignWebViewActivity.class).putExtra("url", URLS.SIGN_DIALOG_H5);
        FragmentActivity page = Robolectric.buildActivity(SignWebViewActivity.class, open).setup().get();
        WebView web = BuyTest.findView(page.getWindow().getDecorView(), WebView.class);
        // The sign bridge is the object the page reaches under the name sign.
        Object bridge = shadowOf(web).getJavascriptInterface("sign");
        // the page's calls come on the bridge's own thread
        Thread call = new Thread(() -> {
            try {
                // The coin count 5 is passed as an int, so getMethod has to ask for int.class, not
                // Integer.
                bridge.getClass().getMethod("showAddCoinAnimation", int.class).invoke(bridge, 5);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        call.start();
        call.join();
        // The dialog comes only after the call has returned, so it is waited for with until.
        assertTrue(until(() -> page.getSupportFragmentManager().findFragmentByTag("AdSignDialog") != null, 5));
    }

    @Test
    public void coinTaskAwardIsTakenOnce() throws Exception {
        Activity money = Robolectric.buildActivity(DreamMoneyActivity.class, new Intent(app, DreamMoneyActivity.class)).setup().get();
        RecyclerView fresh = (RecyclerView) money.findViewById(R.id.rv_new);
        // The new-user task for the child's age is listed beside the daily tasks section.
        assertShows(money, "完善宝贝年龄", app.getString(R.string.dream_money_daily_tasks));
        // the age is set: its award waits
        View row = fresh.getChildAt(0);
        // The first row in the new-user list is the age task, whose button offers its coins for
        // the taking.
        assertEquals(app.getString(R.string.dream_money_receive_coin), ((TextView) row.findViewById(R.id.btnAction)).getText().toString());
        host.idle(300);
        row.findViewById(R.id.btnAction).performClick();
        // Taking the award raises the balance from 120 to 130, a 10-coin task.
        assertTrue(until(() -> serverUser(SEEDED_USER).getIntValue("mxb") == 130, 10));
        // all new-user tasks done: the section hides
        assertTrue(until(() -> money.findViewById(R.id.ll_new).getVisibility() == View.GONE, 10));
        // The daily reading task still shows after the new-user section hides.
        assertShows(money, "每日阅读一本书");
    }

    @Test
    public void goldenEggPageDrawsAndOpensABook() throws Exception {
        Intent open = new Intent(app, SwingEggWebViewActivity.class).putExtra("url", URLS.GET_SWING_EGG);
        Activity egg = Robolectric.buildActivity(SwingEggWebViewActivity.class, open).setup().get();
        WebView web = BuyTest.findView(egg.getWindow().getDecorView(), WebView.class);
        // The loaded URL is the failure message, so a wrong page shows what actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(URLS.GET_SWING_EGG));
        Object bridge = shadowOf(web).getJavascriptInterface("adSwingEgg");
        // the page reports a draw: it is kept in the local database
        bridge.getClass().getMethod("luckyDraw", String.class).invoke(bridge, "book");
        // A draw named book must be stored in the local database by the time the call returns.
        assertNotNull(MXRDBManager.getInstance(app).getSwingEgg("book"));
        // The book GUID handed to the bridge must come back as the bookGUID extra on the
        // BookDetailActivity intent.
        bridge.getClass().getMethod("GoToBookDetail", String.class).invoke(bridge, BuyTest.COIN_BOOK);
        Intent next = shadowOf(egg).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BuyTest.COIN_BOOK, next.getStringExtra("bookGUID"));
    }

    @Test
    public void shakingEggPageOpensOutsideLinksInTheBrowser() throws Exception {
        Intent open = new Intent(app, ShackingEggActivity.class).putExtra("url", URLS.GET_SWING_EGG);
        Activity egg = Robolectric.buildActivity(ShackingEggActivity.class, open).setup().get();
        WebView web = (WebView) egg.findViewById(R.id.web_view);
        // The return value is not checked; what matters is the browser intent started for the
        // outside link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        assertEquals("https://www.example.org/", shadowOf(egg).getNextStartedActivity().getDataString());
        // The egg WebView still shows its own page, so the outside link did not load inside it.
        assertEquals(URLS.GET_SWING_EGG, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shakingEggPageFetchesItsScriptOverHttps() throws Exception {
        Intent open = new Intent(app, ShackingEggActivity.class).putExtra("url", URLS.GET_SWING_EGG);
        Activity egg = Robolectric.buildActivity(ShackingEggActivity.class, open).setup().get();
        WebView web = (WebView) egg.findViewById(R.id.web_view);
        // Reporting 100% progress makes the page load a script, and the last loaded URL must use
        // an https src.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("newscript.src=\"https://"));
    }

    @Test
    public void inviteFriendsPage() throws Exception {
        Activity invite = Robolectric.buildActivity(X5WebPopularityActivity.class, new Intent(app, X5WebPopularityActivity.class)).setup().get();
        WebView web = BuyTest.findView(invite.getWindow().getDecorView(), WebView.class);
        // The invite URL is loaded after the activity starts, so the test waits until some URL has
        // been loaded.
        assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null, 10));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(URLS.URL_INVITE));
        // The page's BASE bridge has to be attached for the invite page's calls to reach the app.
        assertNotNull(shadowOf(web).getJavascriptInterface("BASE"));
    }

    @Test
    public void inviterIsAwardedOnceAtTheStartAfterTheInviteeSignedUp() throws Exception {
        // the friend invited by phone has signed up
        serveSeed(seed -> seed.getJSONArray("users").add(new JSONObject().fluentPut("userId", 100003)
                .fluentPut("phone", "13900000007").fluentPut("nickName", "豆豆")));
        host.launch(LaunchActivity.class);
        // runUntilLeaving returns the activity that follows the given one: the launcher leads to
        // the main screen, and the main screen leads to the award dialog.
        assertEquals(MainManageActivity.class, host.runUntilLeaving(LaunchActivity.class, 20).getClass());
        Activity award = host.runUntilLeaving(MainManageActivity.class, 20);
        assertEquals(InviteSuccessDialogActivity.class, award.getClass());
        // The award dialog shows 30 coins, and the server balance rises from 120 to 150.
        assertShows(award, award.getString(R.string.mxb_count, 30));
        // The wait's result is ignored so the next line's assert reports the actual balance.
        until(() -> serverUser(SEEDED_USER).getIntValue("mxb") == 150, 10);
        assertEquals(150, serverUser(SEEDED_USER).getIntValue("mxb"));
        host.idle(300);
        award.findViewById(R.id.btn_invite_get_coin).performClick();
        // Taking the coins closes the award dialog.
        assertTrue(until(award::isFinishing, 5));
        // the award was taken: the next start shows none
        host.launch(LaunchActivity.class);
        assertEquals(MainManageActivity.class, host.runUntilLeaving(LaunchActivity.class, 20).getClass());
        host.idle(2000);
        // On the second launch no award dialog is started and the balance stays 150, so the award
        // is given once.
        assertNull(JobSteps.nextStarted(InviteSuccessDialogActivity.class));
        assertEquals(150, serverUser(SEEDED_USER).getIntValue("mxb"));
    }

    @Test
    public void activityPagePaysCoinsOnce() throws Exception {
        // The page URL carries the user id and islastday=0.
        Intent open = new Intent(app, ActiveWebViewActivity.class).putExtra("url", URLS.ACTIVATION_URL + "/vue/#/activity?uid=" + SEEDED_USER + "&islastday=0");
        Activity page = Robolectric.buildActivity(ActiveWebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wb_webpage);
        Object bridge = shadowOf(web).getJavascriptInterface("ACTIVITY");
        bridge.getClass().getMethod("getActivityMxb").invoke(bridge);
        // The first call pays 100 coins, taking the balance from 120 to 220.
        assertTrue(until(() -> serverUser(SEEDED_USER).getIntValue("mxb") == 220, 10));
        host.idle(500);
        // the second tap finds the coins already taken
        bridge.getClass().getMethod("getActivityMxb").invoke(bridge);
        // The repeat call only brings the already-taken toast; the balance stays 220.
        assertTrue(until(() -> app.getString(R.string.already_get_mxb).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(220, serverUser(SEEDED_USER).getIntValue("mxb"));
    }

    @Test
    public void activityPageOpensOutsideLinksInTheBrowser() throws Exception {
        Intent open = new Intent(app, ActiveWebViewActivity.class).putExtra("url", URLS.ACTIVATION_URL + "/vue/#/activity?uid=" + SEEDED_USER + "&islastday=0");
        Activity page = Robolectric.buildActivity(ActiveWebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wb_webpage);
        // Returning true for an outside http link means the page does not load it; the link goes
        // to the browser intent checked next.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/"));
        assertEquals("http://www.example.org/", shadowOf(page).getNextStartedActivity().getDataString());
        // the app's own pages still open in place
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URLS.ACTIVATION_URL + "/vue/#/rule"));
    }

    @Test
    public void readingReminderAndRestScreen() throws Exception {
        // the main screen loads the client settings (reminder step: 30 s)
        ((MainApplication) app).getConfigServer();
        assertTrue(until(() -> PreferenceKit.getInt(app, "server_config_time") == 30, 10));
        SetReminderActivity set = Robolectric.buildActivity(SetReminderActivity.class, new Intent(app, SetReminderActivity.class)).setup().get();
        // the user moves the reminder to the second point
        set.onPointResult(1);
        assertEquals(60, PreferenceKit.getInt(app, "alarm_time"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm must fire about 60 000 ms from now, allowing 5 000 ms either way for time
        // spent in the test.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 60000) < 5000);

        // the rest screen counts coins while the child rests
        Activity rest = Robolectric.buildActivity(DurationReminderActivity.class, new Intent(app, DurationReminderActivity.class)).setup().get();
        TextView coins = (TextView) rest.findViewById(R.id.mxb_num);
        // The rest screen's coin count has to reach 1 before the lock is tapped.
        assertTrue(until(() -> "1".equals(coins.getText().toString()), 10));
        rest.findViewById(R.id.lock_image).performClick();
        // The lock tap opens a confirm dialog, and its negative button is the one that ends the
        // rest, pays at least the one coin over 120, and closes the screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(until(() -> serverUser(SEEDED_USER).getIntValue("mxb") >= 121, 10));
        assertTrue(until(rest::isFinishing, 5));
    }

    /**
     * Opens the main screen with the same launcher action and category a home-screen start uses,
     * then idles 500 ms before handing it back.
     */
    FragmentActivity openMain() throws Exception {
        // as the launcher hands its intent on
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainManageActivity.class);
        FragmentActivity main = Robolectric.buildActivity(MainManageActivity.class, intent).setup().get();
        host.idle(500);
        return main;
    }
}
