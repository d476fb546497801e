/*
 * Drives the profile, privacy-policy and deleted-account screens under Robolectric, and checks
 * both what the screens show and what reaches the server or local storage. Each test signs in,
 * opens an activity by intent, acts on its views as a user would, then calls until with the
 * condition it asserts next, leaving time for the server round trip. Results are read back from
 * three places: the views through text, the server's copy of the user through serverUser, and the
 * local database through MXRDBManager. The private helpers pickLabels, mainIntent and text are
 * shared by several tests.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.common.dialog.AccountWrittenOffDialog;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.PersonalInfoActivity;
import com.syviria.oldapp.dreambook.fragment.PrivacyDialog;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Section A, the user's own data: the profile, the privacy policy, a deleted account. */
public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheServersDataAndANewNicknameIsSaved() throws Exception {
        signIn(SEEDED_USER, "6");
        // The nickname and grade fields are filled from the seeded user on the server, so the test
        // holds off on asserting until the nickname text matches.
        Activity info = open(new Intent(app, PersonalInfoActivity.class).putExtra("currentLevel", 0));
        until(() -> "小明妈妈".equals(text(info, R.id.tv_edit_nickname)), 10);
        assertEquals("小明妈妈", text(info, R.id.tv_edit_nickname));
        assertEquals("一年级", text(info, R.id.tv_edit_grade));
        info.findViewById(R.id.ll_edit_nickname).performClick();
        host.idle(300);
        // The idle after the click lets the nickname dialog show, so getLatestDialog returns it
        // and not an earlier dialog.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("明明妈妈");
        host.idle(300);
        edit.findViewById(R.id.btn_finish).performClick();
        until(() -> "明明妈妈".equals(text(info, R.id.tv_edit_nickname)), 10);
        assertEquals("明明妈妈", text(info, R.id.tv_edit_nickname));
        // The new name must reach both the visible field and the local database's login row, and
        // the dialog must close only after a valid save.
        assertEquals("明明妈妈", MXRDBManager.getInstance(app).getLoginUserName());
        assertFalse(edit.isShowing());
    }

    @Test
    public void anAgePickedFromTheListIsSavedAndTheReadingLevelOpens() throws Exception {
        signIn(SEEDED_USER, "6");
        AppCompatActivity info = (AppCompatActivity) open(new Intent(app, PersonalInfoActivity.class));
        host.idle(300);
        info.findViewById(R.id.ll_edit_age).performClick();
        host.idle(300);
        // The age list lives in a popup held in the private field mListParentPopupView, outside
        // the activity's view tree, so reflection reads it; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field popup = PersonalInfoActivity.class.getDeclaredField("mListParentPopupView");
        popup.setAccessible(true);
        android.widget.ListView ages = ((android.view.View) popup.get(info)).findViewById(R.id.lv_grade);
        // Clicking row position 3 is expected to store age "4" on the server and show "4" followed
        // by the year string, e.g. "4" plus R.string.year.
        ages.performItemClick(null, 3, 0);
        ((android.view.View) popup.get(info)).findViewById(R.id.tv_complete).performClick();
        until(() -> "4".equals(serverUser(SEEDED_USER).getString("age"))
                && ("4" + info.getString(R.string.year)).equals(text(info, R.id.tv_age)), 10);
        assertEquals("4", serverUser(SEEDED_USER).getString("age"));
        assertEquals("4" + info.getString(R.string.year), text(info, R.id.tv_age));
        // the reading level page sets its toolbar as the screen's action bar
        host.idle(300);
        // The reading level page is opened only after the age save, and it is checked through the
        // support action bar being set and a fragment whose toString contains MyReadingGrade.
        info.findViewById(R.id.ll_my_level).performClick();
        host.idle(500);
        assertNotNull(info.getSupportActionBar());
        assertTrue(info.getSupportFragmentManager().getFragments().toString().contains("MyReadingGrade"));
    }

    @Test
    public void aGenderPickedReadsTheSameAfterReopening() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity info = open(new Intent(app, PersonalInfoActivity.class));
        until(() -> "小明妈妈".equals(text(info, R.id.tv_edit_nickname)), 10);
        info.findViewById(R.id.ll_edit_gender).performClick();
        host.idle(300);
        // Gender reuses the same popup and list id as age; row position 1 is expected to give sex
        // 0 on the server and the female label on screen.
        java.lang.reflect.Field popup = PersonalInfoActivity.class.getDeclaredField("mListParentPopupView");
        popup.setAccessible(true);
        ((android.widget.ListView) ((android.view.View) popup.get(info)).findViewById(R.id.lv_grade)).performItemClick(null, 1, 0);
        ((android.view.View) popup.get(info)).findViewById(R.id.tv_complete).performClick();
        String girl = info.getString(R.string.login_female);
        until(() -> serverUser(SEEDED_USER).getIntValue("sex") == 0 && girl.equals(text(info, R.id.tv_edit_gender)), 10);
        assertEquals(girl, text(info, R.id.tv_edit_gender));
        // A second PersonalInfoActivity must load the gender from the server again, not from the
        // first screen's views.
        Activity again = open(new Intent(app, PersonalInfoActivity.class));
        until(() -> girl.equals(text(again, R.id.tv_edit_gender)), 10);
        assertEquals(girl, text(again, R.id.tv_edit_gender));
    }

    @Test
    public void labelsPickedAreKeptByTheServer() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity info = open(new Intent(app, PersonalInfoActivity.class));
        // Before any pick the labels row shows the please_choose_t prompt, which marks a user with
        // no labels.
        until(() -> info.getString(R.string.please_choose_t).equals(text(info, R.id.tv_edit_attention1)), 10);
        assertEquals(info.getString(R.string.please_choose_t), text(info, R.id.tv_edit_attention1));
        // the label screen shows the server's label groups; the user picks two and goes back
        Activity labels = pickLabels(info, "恐龙", "英语");
        assertShows(labels, "兴趣", "宇宙", "海洋", "能力", "识字");
        // Tapping the two names in order must give server labels [11, 22]; the later run removes
        // the first name and leaves [22], so that name carries id 11.
        until(() -> java.util.Arrays.asList(11, 22).equals(serverUser(SEEDED_USER).getJSONArray("labels")), 10);
        assertEquals(java.util.Arrays.asList(11, 22), serverUser(SEEDED_USER).getJSONArray("labels"));
        // The row then shows a count, num_label with 2 for the two picks.
        assertEquals(info.getString(R.string.num_label, 2), text(info, R.id.tv_edit_attention1));
        // opened again it shows the server's picks as picked: a tap takes one off, and the server drops it
        pickLabels(info, "恐龙");
        until(() -> java.util.Arrays.asList(22).equals(serverUser(SEEDED_USER).getJSONArray("labels")), 10);
        assertEquals(java.util.Arrays.asList(22), serverUser(SEEDED_USER).getJSONArray("labels"));
    }

    @Test
    public void tooShortNicknameIsNotSent() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity info = open(new Intent(app, PersonalInfoActivity.class));
        until(() -> "小明妈妈".equals(text(info, R.id.tv_edit_nickname)), 10);
        info.findViewById(R.id.ll_edit_nickname).performClick();
        host.idle(300);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("明");
        host.idle(300);
        edit.findViewById(R.id.btn_finish).performClick();
        host.idle(1000);
        assertEquals(info.getString(R.string.nick_name_format_error), lastToast());
        assertTrue(edit.isShowing());
        assertEquals("小明妈妈", MXRDBManager.getInstance(app).getLoginUserName());
    }

    @Test
    public void afterAnUpdateThePrivacyPolicyIsAgreedTo() throws Exception {
        signIn(SEEDED_USER, "6");
        // Storing a versionCode one above the installed package version is what makes the main
        // screen show the PrivacyDialog fragment this test looks up by tag.
        PreferenceKit.putInt(app, "versionCode", MainManageActivity.getPackageVersion(app) + 1);
        AppCompatActivity main = (AppCompatActivity) open(mainIntent());
        PrivacyDialog privacy = (PrivacyDialog) main.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        assertNotNull("the policy is asked for", privacy);
        privacy.getDialog().findViewById(R.id.btnAgree).performClick();
        host.idle(1000);
        // Agreeing stores 1 under privacy, removes the fragment, and leaves the main screen
        // running.
        assertEquals(1, PreferenceKit.getInt(app, "privacy", 0));
        assertFalse(privacy.isAdded());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingThePolicyLeavesTheApp() throws Exception {
        signIn(SEEDED_USER, "6");
        PreferenceKit.putInt(app, "versionCode", MainManageActivity.getPackageVersion(app) + 1);
        AppCompatActivity main = (AppCompatActivity) open(mainIntent());
        PrivacyDialog privacy = (PrivacyDialog) main.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        privacy.getDialog().findViewById(R.id.btnQuit).performClick();
        host.idle(300);
        assertTrue(main.isFinishing());
        // Quitting finishes the main screen and leaves privacy at 0, the default passed to getInt
        // when nothing was stored.
        assertEquals(0, PreferenceKit.getInt(app, "privacy", 0));
    }

    @Test
    public void aDeletedAccountIsToldAndTheAppGoesOnAsAVisitor() throws Exception {
        // Account 100003 is one the server is expected to report as deleted.
        signIn(100003, "6");
        open(mainIntent());
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AccountWrittenOffDialog && d.isShowing()), 10);
        Dialog told = null;
        // The loop keeps the last shown AccountWrittenOffDialog that is still showing, or null if
        // there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            told = d instanceof AccountWrittenOffDialog && d.isShowing() ? d : told;
        }
        assertNotNull("the user is told", told);
        told.findViewById(R.id.rl_parent_account_written_off).performClick();
        // A tap on the dialog must start MainManageActivity again.
        Intent restart = nextStarted(5000);
        assertEquals(MainManageActivity.class.getName(), restart.getComponent().getClassName());
        host.idle(1000);
        // signed out: a visitor id from the server, the local row no longer a real sign-in
        assertTrue(UserCacheManage.get().getUserId() >= 200001);
        assertEquals(UserCacheManage.get().getUserId(), MXRDBManager.getInstance(app).getLoginUserID());
        assertEquals(0, MXRDBManager.getInstance(app).getRealLogin());
    }

    @Test
    public void aDeletedAccountIsSignedOutOnce() throws Exception {
        signIn(100003, "6");
        open(mainIntent());
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AccountWrittenOffDialog && d.isShowing()), 10);
        Dialog told = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            told = d instanceof AccountWrittenOffDialog && d.isShowing() ? d : told;
        }
        told.findViewById(R.id.rl_parent_account_written_off).performClick();
        int restarts = 0;
        // The first wait is 5000 and each later one 3000, and the loop ends when nextStarted
        // returns null; every MainManageActivity start adds one, so a second sign-out would make
        // restarts 2.
        for (Intent next = nextStarted(5000); next != null; next = nextStarted(3000)) {
            restarts += MainManageActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals("the main screen starts again once", 1, restarts);
    }

    /** Opens the label screen from the profile as the user does, taps the labels, goes back; the profile gets the screen's result. */
    private Activity pickLabels(Activity info, String... names) throws Exception {
        info.findViewById(R.id.ll_edit_attention).performClick();
        // The profile starts the label screen for a result, so the test takes that intent from the
        // shadow and must find EditMyLabelActivity in it.
        Intent edit = org.robolectric.Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(com.syviria.oldapp.dreambook.activity.EditMyLabelActivity.class.getName(), edit.getComponent().getClassName());
        Activity labels = open(edit);
        for (String name : names) {
            // Each label may load from the server after the screen opens, so the test holds off on
            // tapping until its text appears.
            until(() -> findText(labels, name) != null, 10);
            tap(findText(labels, name));
        }
        labels.onBackPressed();
        org.robolectric.shadows.ShadowActivity shown = org.robolectric.Shadows.shadowOf(labels);
        // Robolectric does not pass the finished label screen's result back to the profile, so the
        // result code and intent are handed over by receiveResult.
        org.robolectric.Shadows.shadowOf(info).receiveResult(edit, shown.getResultCode(), shown.getResultIntent());
        // The idle gives the profile time to send the new labels and refresh its count.
        host.idle(1500);
        return labels;
    }

    /** The main screen as the start opens it for a signed-in user. */
    private Intent mainIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainManageActivity.class);
    }

    private static String text(Activity a, int id) {
        // Casting to TextView also covers EditText; an id missing from the layout makes
        // findViewById return null and this line throw.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void spacesAroundANewNicknameAreNotSaved() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity info = open(new Intent(app, PersonalInfoActivity.class).putExtra("currentLevel", 0));
        until(() -> "小明妈妈".equals(text(info, R.id.tv_edit_nickname)), 10);
        info.findViewById(R.id.ll_edit_nickname).performClick();
        host.idle(300);
        Dialog edit = ShadowDialog.getLatestDialog();
        // the keyboard left a space after the name
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("明明妈妈 ");
        host.idle(300);
        edit.findViewById(R.id.btn_finish).performClick();
        // Success is shown by the dialog closing.
        until(() -> !edit.isShowing(), 10);
        assertEquals("明明妈妈", text(info, R.id.tv_edit_nickname));
        assertEquals("明明妈妈", MXRDBManager.getInstance(app).getLoginUserName());
    }
}
