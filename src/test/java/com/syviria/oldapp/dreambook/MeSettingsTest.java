/*
 * Drives the Me tab, the settings screen, the update service, feedback and book reports, and the
 * about, help and legal pages through Robolectric against a StubServer. It checks what each screen
 * shows and which activity, service, dialog or toast it starts. Most tests sign a seeded user in,
 * build an activity, click views and idle the host so background answers arrive, then poll with
 * until before asserting. Helpers at the end open the Me tab, restart the server with a chosen
 * release version, find the showing release dialog and collect text from view trees. serveRelease
 * and one report test replace the shared server field with a fresh StubServer.start() instance.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.activity.AboutActivity;
import com.syviria.oldapp.dreambook.activity.DeclareActivity;
import com.syviria.oldapp.dreambook.activity.HelpCenterActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.activity.SuggestionActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;
import com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog;
import com.syviria.weex.activity.PocketStoryActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Section K: the Me tab, settings, updating the app, feedback and reports, about and help. */
public class MeSettingsTest extends AppTest {
    /**
     * Book GUID passed as the bookGUID extra in the three book report tests, so they all report
     * the same book.
     */
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    /**
     * The seeded user's name, coins, diamonds and VIP end date must show on the Me tab. Signing in
     * must add 5 coins (120 to 125), set the streak to 1 and relabel the button. The settings row
     * must then queue SettingActivity.
     */
    @Test
    public void meTabShowsTheAccountAndSignsInForCoins() throws Exception {
        MainManageActivity main = openMe(SEEDED_USER);
        // Polls until all four fields have loaded; the asserts below repeat each check, so a
        // failure names the one field that differs.
        until(() -> "小明妈妈".equals(text(main, R.id.tv_user_name)) && "120".equals(text(main, R.id.tv_user_coin))
                && "30".equals(text(main, R.id.tv_user_diamond)) && "2030-12-31".equals(text(main, R.id.vip_be_over_day)), 10);
        assertEquals("小明妈妈", text(main, R.id.tv_user_name));
        assertEquals("120", text(main, R.id.tv_user_coin));
        assertEquals("30", text(main, R.id.tv_user_diamond));
        assertEquals("2030-12-31", text(main, R.id.vip_be_over_day));
        main.findViewById(R.id.tv_continue_sign_now).performClick();
        // Gives the sign-in request and its view update time to run before the poll below.
        host.idle(2500);
        until(() -> "125".equals(text(main, R.id.tv_user_coin)) && "1".equals(text(main, R.id.tv_continue_days))
                && main.getString(R.string.text_have_sign).equals(text(main, R.id.tv_continue_sign_now)), 10);
        assertEquals("125", text(main, R.id.tv_user_coin));
        assertEquals("1", text(main, R.id.tv_continue_days));
        assertEquals(main.getString(R.string.text_have_sign), text(main, R.id.tv_continue_sign_now));
        // Spaces the settings tap from the sign-in tap, so the second click is not taken as a
        // repeat.
        host.idle(300);
        main.findViewById(R.id.fl_setting).performClick();
        // getNextStartedActivity returns the intent the click queued, so only the target class is
        // checked; no SettingActivity is built here.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * User 100002 has an unclaimed 7-day VIP gift. The VIP row offers it, and tapping shows a
     * dialog with the expiry wording. After switching away from the Me tab and back, the row must
     * offer a renewal, so the gift is not offered a second time.
     */
    @Test
    public void giftedVipDaysAreOfferedOnceAndClaimed() throws Exception {
        MainManageActivity main = openMe(100002);
        until(() -> main.getString(R.string.vip_receive).equals(text(main, R.id.fl_vip_content))
                && main.getString(R.string.vip_receive_day, 7).equals(text(main, R.id.vip_description)), 10);
        assertEquals(main.getString(R.string.vip_receive), text(main, R.id.fl_vip_content));
        assertEquals(main.getString(R.string.vip_receive_day, 7), text(main, R.id.vip_description));
        main.findViewById(R.id.fl_vip_content).performClick();
        host.idle(1500);
        // The latest dialog may be null or a different dialog until the claim answers, so the poll
        // checks showing state and the expiry text together.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(main.getString(R.string.expiry_date_to)), 10);
        Dialog claimed = ShadowDialog.getLatestDialog();
        assertTrue(claimed.isShowing());
        assertTrue(texts(claimed.getWindow().getDecorView()).toString(),
                texts(claimed.getWindow().getDecorView()).toString().contains(main.getString(R.string.expiry_date_to)));
        // Closes the claim dialog so the following taps reach the activity's tab bar.
        claimed.dismiss();
        // Leaving for the bookstore tab and returning to Me refreshes what the VIP row shows; the
        // renewal label is expected after that.
        main.findViewById(R.id.linear_bookstore).performClick();
        host.idle(300);
        main.findViewById(R.id.linear_bookmy).performClick();
        host.idle(2000);
        until(() -> main.getString(R.string.vip_re_new).equals(text(main, R.id.fl_vip_content)), 10);
        assertEquals(main.getString(R.string.vip_re_new), text(main, R.id.fl_vip_content));
    }

    /**
     * Logging out from settings, confirmed in a MaterialDialog, must close the screen and leave a
     * user whose account is empty while the login age 6 is kept. The 2G/3G toggle is checked
     * first: it must write true to allow_network_2g3g in the ecnu preferences.
     */
    @Test
    public void settingsLogOutToAVisitorAccount() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1000);
        assertEquals(setting.getString(R.string.switch_account_2), text(setting, R.id.tv_logout));
        setting.findViewById(R.id.allow_network_2g3g_imageview).performClick();
        assertTrue(setting.getSharedPreferences("ecnu", 0).getBoolean("allow_network_2g3g", false));
        host.idle(300);
        // The click shows a confirmation MaterialDialog; pressing its positive button is what
        // starts the logout.
        setting.findViewById(R.id.tv_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.idle(1500);
        until(() -> setting.isFinishing(), 10);
        assertTrue(setting.isFinishing());
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
        // After logout getUserIfExist still returns a user, one with an empty account, not null.
        assertEquals("", MXRDBManager.getInstance(app).getUserIfExist().getAccount());
        assertEquals("6", MXRDBManager.getInstance(app).getLoginAge());
    }

    /**
     * Each listed row must be shown and be at least 48 dp high. Change password must then retitle
     * the action bar.
     */
    @Test
    public void settingsRowsAreLabelledAndBigEnoughToTapAndChangePasswordOpens() throws Exception {
        signIn(SEEDED_USER, "6");
        android.support.v7.app.AppCompatActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1000);
        // Converts 48 dp to pixels; at density 2.0 a row needs a height of at least 96 px.
        float finger = 48 * setting.getResources().getDisplayMetrics().density;
        for (int row : new int[] {R.id.fl_alter_pwd, R.id.fl_clear_cache, R.id.fl_about_dream_book, R.id.tv_logout}) {
            View v = setting.findViewById(row);
            assertTrue(v.isShown() && v.getHeight() >= finger);
        }
        // the screen is titled as itself, not with the app's name
        assertEquals(setting.getString(R.string.title_settings), String.valueOf(setting.getSupportActionBar().getTitle()));
        // The failure message prints every visible string, so a missing label is easy to spot.
        List<String> shown = com.syviria.oldapp.dreambook.AppHost.visibleTexts(setting);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(setting.getString(R.string.title_settings),
                setting.getString(R.string.me_change_password),
                setting.getString(R.string.me_clear_cache), setting.getString(R.string.me_about))));
        host.idle(300);
        // Opening change password replaces the action bar title with change_psw.
        setting.findViewById(R.id.fl_alter_pwd).performClick();
        host.idle(500);
        assertEquals(setting.getString(R.string.change_psw), String.valueOf(setting.getSupportActionBar().getTitle()));
    }

    /**
     * A visitor's settings hide the account-binding row and label the logout row switch_account_1.
     * Tapping that row queues MobileQuickLoginActivity.
     */
    @Test
    public void settingsOfAVisitorHideAccountRowsAndOfferSignIn() throws Exception {
        signIn(SEEDED_USER, "6");
        // Turns the signed-in user into a visitor before the screen is built, so the screen starts
        // in visitor state.
        MXRDBManager.getInstance(app).logoutBy("visitor-device");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1000);
        assertFalse(setting.findViewById(R.id.fl_account_bind).isShown());
        assertEquals(setting.getString(R.string.switch_account_1), text(setting, R.id.tv_logout));
        setting.findViewById(R.id.tv_logout).performClick();
        assertEquals(MobileQuickLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenBeforeAnyAccountIsKeptAndOfferSignIn() throws Exception {
        // Nothing is signed in here, so the database holds no user; the screen must still build
        // and offer sign-in.
        assertNull(MXRDBManager.getInstance(app).getUserIfExist());
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(500);
        assertEquals(setting.getString(R.string.switch_account_1), text(setting, R.id.tv_logout));
    }

    /**
     * Release 6.1.0 is offered twice: by the main screen at start and by the settings screen.
     * Tapping update_now queues UpdateService, which is run by hand, writes the package to
     * ARUtil.APK_NAME and stops itself.
     */
    @Test
    public void newerReleaseIsOfferedAndDownloadedByTheUpdateService() throws Exception {
        serveRelease("6.1.0");
        signIn(SEEDED_USER, "6");
        // a returning user who has seen the home guide: the main screen checks for a release at start
        GuidSharePreference.saveHomepageGuidStatus(true);
        // The main screen is built only so its start-up release check runs.
        Robolectric.buildActivity(MainManageActivity.class, new Intent(app, MainManageActivity.class)).setup();
        host.idle(2000);
        // Shown dialogs include dismissed ones, so the poll needs a VersionUpdateDialog that is
        // still showing.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionUpdateDialog && d.isShowing()), 10);
        Dialog atStart = versionDialog();
        assertEquals("新版本 V6.1.0", ((TextView) atStart.findViewById(R.id.version_title)).getText().toString());

        host.idle(300);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1500);
        until(() -> setting.getString(R.string.has_new_version).equals(text(setting, R.id.tv_latest_version)), 10);
        assertEquals(setting.getString(R.string.has_new_version), text(setting, R.id.tv_latest_version));
        // versionDialog keeps the last showing match, so this is expected to be the offer made by
        // the settings screen.
        Dialog offer = versionDialog();
        assertEquals("新版本 V6.1.0", ((TextView) offer.findViewById(R.id.version_title)).getText().toString());
        offer.findViewById(R.id.update_now).performClick();
        // Robolectric records started services on the application instead of running them, so the
        // intent is taken from there and the service is built with it. startCommand(0, 1) passes
        // flags 0 and start id 1.
        Intent update = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        host.idle(2000);
        // (the package is written on the service's download thread as it arrives)
        assertTrue(until(() -> shadowOf(service.get()).isStoppedBySelf(), 10));
        // The package must open as a zip, and its release.txt entry must hold exactly the served
        // version followed by a newline.
        try (ZipFile apk = new ZipFile(ARUtil.APK_NAME);
             InputStream in = apk.getInputStream(apk.getEntry("release.txt"))) {
            assertEquals("dreambook 6.1.0\n", new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * When the served release is not newer, tapping the update row toasts is_new_version. The
     * service is then started with a 9.9.9 package URL expected to fail, and no package file may
     * exist after it stops itself.
     */
    @Test
    public void upToDateAppIsToldSoAndAMissingPackageFailsTheDownload() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1500);
        setting.findViewById(R.id.fl_update_version).performClick();
        assertEquals(setting.getString(R.string.is_new_version), ShadowToast.getTextOfLatestToast());
        // Deletes any package left by earlier runs, so the exists() check below can pass only if
        // the failed download leaves no file behind.
        new File(ARUtil.APK_NAME).delete();
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class).putExtra("url", URLS.BASIC_URL + "/files/app/dreambook-9.9.9.apk"))
                .create().startCommand(0, 1);
        host.idle(2000);
        // (the package is written on the service's download thread as it arrives)
        assertTrue(until(() -> shadowOf(service.get()).isStoppedBySelf(), 10));
        assertFalse(new File(ARUtil.APK_NAME).exists());
    }

    /**
     * Feedback typed into SuggestionActivity must be accepted with a success toast, and the screen
     * must then finish. A second SuggestionActivity, given book extras, reports the book through a
     * list of four reasons and must show a thanks dialog.
     */
    @Test
    public void feedbackIsSentAndABookIsReported() throws Exception {
        MainManageActivity main = openMe(SEEDED_USER);
        main.findViewById(R.id.fl_feedback).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        // Builds the suggestion screen from the exact intent the Me tab queued, so any extras it
        // set reach the screen.
        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class, feedback).setup().get();
        host.idle(300); // a user reads the screen before typing and tapping: past the double-tap guard
        ((EditText) suggestion.findViewById(R.id.et_idea)).setText("恐龙书很好看, 希望多一些");
        ((EditText) suggestion.findViewById(R.id.et_contact_way)).setText("13800000001");
        suggestion.findViewById(R.id.iv_commit).performClick();
        host.idle(1500);
        // The success toast may use its own layout; toastText reads either kind.
        until(() -> ShadowToast.getLatestToast() != null && suggestion.getString(R.string.str_feedback_success).equals(toastText()), 10);
        assertEquals(suggestion.getString(R.string.str_feedback_success), toastText());
        // The screen is expected to finish within 2500 ms of idling after the toast.
        host.idle(2500);
        assertTrue(suggestion.isFinishing());

        // The bookGUID, bookName and bookType extras make this a report for one book, opened
        // through tv_inform.
        Activity report = Robolectric.buildActivity(SuggestionActivity.class, new Intent(app, SuggestionActivity.class)
                .putExtra("bookGUID", DINOSAURS).putExtra("bookName", "恐龙世界").putExtra("bookType", "0")).setup().get();
        ListView reasons = openReportReasons(report);
        assertEquals(4, reasons.getAdapter().getCount());
        // Picks the second reason, passing its view, position 1 and id 1 as a real tap on the list
        // would.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        host.idle(1000);
        // Polls the latest dialog's text tree until the thanks message appears, since the commit
        // answer arrives later.
        until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(report.getString(R.string.thanks_commit_message)), 10);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(texts(thanks.getWindow().getDecorView()).toString().contains(report.getString(R.string.thanks_commit_message)));
    }

    /**
     * The first send fails while the server is stopped. Once the commit button is clickable again
     * and the server is back, the resend must store the book name, page index 3 and the text
     * joined by hyphens, with the prefix added once and not doubled.
     */
    @Test
    public void aBookReportSentAgainAfterANetworkFailureIsPrefixedOnce() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity report = Robolectric.buildActivity(SuggestionActivity.class, new Intent(app, SuggestionActivity.class)
                .putExtra("bookGUID", DINOSAURS).putExtra("bookName", "恐龙世界").putExtra("currentIndex", 3)).setup().get();
        host.idle(300);
        ((EditText) report.findViewById(R.id.et_idea)).setText("这一页的恐龙不会动");
        ((EditText) report.findViewById(R.id.et_contact_way)).setText("13800000001");
        // Stopping the server makes the first send fail.
        server.stop();
        report.findViewById(R.id.iv_commit).performClick();
        // Waits for the failed send to re-enable the commit button; a tap before that may be
        // ignored.
        until(() -> report.findViewById(R.id.iv_commit).isClickable(), 10);
        // Reassigns the shared server field to the new instance.
        server = StubServer.start();
        host.idle(300);
        report.findViewById(R.id.iv_commit).performClick();
        // Polls what the server stored for the seeded user until a feedback value exists.
        until(() -> serverUser(SEEDED_USER).containsKey("feedback"), 10);
        assertEquals("《恐龙世界》-3-这一页的恐龙不会动", serverUser(SEEDED_USER).getString("feedback"));
    }

    /**
     * A one-character idea is refused with min_size_length_message, and a contact of abc is
     * refused with its own toast. Neither tap sends, so the screen stays open.
     */
    @Test
    public void feedbackTooShortOrWithoutAValidContactIsNotSent() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) suggestion.findViewById(R.id.et_idea)).setText("好");
        ((EditText) suggestion.findViewById(R.id.et_contact_way)).setText("13800000001");
        suggestion.findViewById(R.id.iv_commit).performClick();
        assertEquals(suggestion.getString(R.string.min_size_length_message), toastText());
        // Spaces the two commit taps so the second is not taken as a repeat.
        host.idle(300);
        ((EditText) suggestion.findViewById(R.id.et_idea)).setText("希望多一些恐龙书");
        ((EditText) suggestion.findViewById(R.id.et_contact_way)).setText("abc");
        suggestion.findViewById(R.id.iv_commit).performClick();
        assertEquals("请输入正确的联系方式", toastText());
        host.idle(1000);
        assertFalse(suggestion.isFinishing());
    }

    /**
     * Each of the three rows must queue its page. About must show version 6.0.0 and open the user
     * agreement as PocketStoryActivity with type 4. Help and declare must load their URLs into
     * webview_declare.
     */
    @Test
    public void aboutHelpAndLegalPagesOpenFromSettings() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(500);
        Class<?>[] pages = {AboutActivity.class, HelpCenterActivity.class, DeclareActivity.class};
        int[] rows = {R.id.fl_about_dream_book, R.id.fl_help_reminder, R.id.fl_responsibility_declare};
        Activity[] opened = new Activity[3];
        for (int i = 0; i < rows.length; i++) {
            host.idle(300);
            setting.findViewById(rows[i]).performClick();
            Intent next = shadowOf(setting).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // asSubclass is needed because pages holds Class<?>; each page is built with the
            // intent settings queued.
            opened[i] = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), next).setup().get();
        }
        assertTrue(text(opened[0], R.id.tv_version).contains("6.0.0"));
        host.idle(300);
        opened[0].findViewById(R.id.fl_user_protocol).performClick();
        Intent agreement = shadowOf(opened[0]).getNextStartedActivity();
        assertEquals(PocketStoryActivity.class.getName(), agreement.getComponent().getClassName());
        // Defaults to 0 when the extra is absent, so the assert fails if type is not set.
        assertEquals(4, agreement.getIntExtra("type", 0));
        assertEquals(URLS.SCAN_HELP, shadowOf((WebView) opened[1].findViewById(R.id.webview_declare)).getLastLoadedUrl());
        assertEquals(URLS.DECLARE_WEBSITE, shadowOf((WebView) opened[2].findViewById(R.id.webview_declare)).getLastLoadedUrl());
    }

    /**
     * The help page's WebViewClient hands an outside URL to an ACTION_VIEW intent while SCAN_HELP
     * stays loaded. DECLARE_WEBSITE loads in the same WebView.
     */
    @Test
    public void helpPageOpensOutsideLinksInTheBrowser() throws Exception {
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview_declare);
        // Calling the client directly acts as a tap on a link in the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
        assertEquals(URLS.SCAN_HELP, shadowOf(web).getLastLoadedUrl());
        // a link to another of the app's pages opens in place
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URLS.DECLARE_WEBSITE);
        assertEquals(URLS.DECLARE_WEBSITE, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The help WebView exposes a JavaScript interface named LOAD. Its reload method is called by
     * reflection, because only an Object is returned, and it must load SCAN_HELP again.
     */
    @Test
    public void helpPageReloadsTheHelpPage() throws Exception {
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview_declare);
        Object load = shadowOf(web).getJavascriptInterface("LOAD");
        load.getClass().getMethod("reload").invoke(load);
        host.idle(300);
        assertEquals(URLS.SCAN_HELP, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * resetPassword is called after the change-password dialog fragment has been dismissed, and
     * the success toast must still appear.
     */
    @Test
    public void aPasswordResetAfterTheChangePasswordPageWasClosedIsShown() throws Exception {
        signIn(SEEDED_USER, "6");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.idle(1000);
        setting.findViewById(R.id.fl_alter_pwd).performClick();
        host.idle(500);
        // the page's back arrow dismisses it
        ((android.support.v4.app.DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("changePwdDialog")).dismiss();
        host.idle(500);
        // the reset password dialog's last step
        setting.resetPassword("13800000001", "newpass123");
        until(() -> ShadowToast.getLatestToast() != null, 10);
        assertEquals(setting.getString(R.string.revise_pwd_success), toastText());
    }

    /**
     * With a newer release served, destroying the settings screen before the check answers must
     * leave no VersionUpdateDialog among the shown dialogs, dismissed ones included.
     */
    @Test
    public void leavingTheSettingsBeforeANewerVersionIsReportedShowsNoReleaseOffer() throws Exception {
        serveRelease("6.1.0");
        signIn(SEEDED_USER, "6");
        // Stops at resume instead of using setup, so the lifecycle can be driven to destroy by
        // hand.
        org.robolectric.android.controller.ActivityController<SettingActivity> screen =
                Robolectric.buildActivity(SettingActivity.class).create().start().resume();
        // the user goes back before the version check answers
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        host.idle(1500);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionUpdateDialog));
    }

    /**
     * Dismissing the report dialog right after commit, before any idle, must still lead to the
     * thanks message once the answer arrives.
     */
    @Test
    public void aBookReportClosedBeforeTheServerAnswersIsStillThanked() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity report = Robolectric.buildActivity(SuggestionActivity.class, new Intent(app, SuggestionActivity.class)
                .putExtra("bookGUID", DINOSAURS).putExtra("bookName", "恐龙世界").putExtra("bookType", "0")).setup().get();
        ListView reasons = openReportReasons(report);
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // the user closes the report before the server answers
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) report).getSupportFragmentManager();
        ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("editInformDialog")).dismiss();
        // Applies the dismissal at once, so the fragment is gone before the idle lets the server
        // answer.
        fm.executePendingTransactions();
        host.idle(1000);
        until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(report.getString(R.string.thanks_commit_message)), 10);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(report.getString(R.string.thanks_commit_message)));
    }

    /** Opens a book's report dialog from the feedback screen and waits for its reasons. */
    private ListView openReportReasons(Activity report) throws Exception {
        host.idle(300);
        report.findViewById(R.id.tv_inform).performClick();
        host.idle(1500);
        until(() -> {
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_inform);
            return list != null && list.getAdapter() != null;
        }, 10);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_inform);
    }

    /** The main screen of a returning user, on its Me tab. */
    private MainManageActivity openMe(int userId) throws Exception {
        signIn(userId, "6");
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class,
                new Intent(app, MainManageActivity.class)).setup().get();
        host.idle(1000);
        main.findViewById(R.id.linear_bookmy).performClick();
        host.idle(2500);
        return main;
    }

    /** Restarts the server stand-in with a seed whose newest release is the given version. */
    private void serveRelease(String version) throws Exception {
        server.stop();
        // Fails with a NullPointerException if the seed has no appRelease object.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        seed.getJSONObject("appRelease").put("version", version);
        File file = File.createTempFile("seed", ".json");
        // Deletes the temp seed when the JVM exits; the server reads it during start, while the
        // file still exists.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("dreambook.seed", file.getPath());
        try {
            server = StubServer.start();
        } finally {
            System.clearProperty("dreambook.seed");
        }
    }

    /** The release offer showing last. */
    private static Dialog versionDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VersionUpdateDialog && d.isShowing()) {
                found = d;
            }
        }
        assertNotNull("no release offer showing", found);
        return found;
    }

    /**
     * Casts to TextView, so a missing id throws NullPointerException and another view type throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or with its own layout. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /**
     * Walks the tree depth first, a view before its children, and skips TextViews with empty text.
     * For a root holding a title and a message TextView, it returns [title, message]. Callers
     * check for a substring in the list's toString.
     */
    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Copies 4096-byte chunks until read returns -1 or 0. Closing the stream is left to the
     * caller's try-with-resources.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
