/*
 * Drives the phone sign-in screen, the older account sign-in screen, the registration screen and
 * the guide's third-party buttons by setting text fields and clicking views. Each outcome is
 * checked through the next activity start, the texts of open dialogs, the codes the server
 * recorded, and the signed-in user read from MXRDBManager and MethodUtil. Most tests reach
 * MobileQuickLoginActivity through loginFromGuide, which also asserts that the guide leads there.
 * The two type helpers idle the host after each edit, so the app handles the edit before the next
 * click. A code is read from server.smsCode only after the get-code click, so that click must come
 * first.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syviria.oldapp.dreambook.activity.FreeBookActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.NewNavigationActivity;
import com.syviria.oldapp.dreambook.activity.RegistActivity;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswFinishDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Section A, signing in and up: by SMS code, by password, through a third party, registering, a forgotten password. */
public class SignInTest extends AppTest {
    /**
     * PHONE is the number the server already knows: signing in with it yields SEEDED_USER, and
     * registering it is refused with phone_registered. NEW_PHONE is the number that registration
     * succeeds with.
     */
    private static final String PHONE = "13800000001", NEW_PHONE = "13900000003";

    @Test
    public void signInWithSmsCode() throws Exception {
        Activity login = loginFromGuide();
        type(login, R.id.edittext_quick_login_phone_number, PHONE);
        login.findViewById(R.id.button_get_varification).performClick();
        // The result of until is not asserted here, so a code that never arrives is reported by
        // the assertNotNull below with its message.
        until(() -> server.smsCode(PHONE) != null, 10);
        String code = server.smsCode(PHONE);
        assertNotNull("a code was sent to the phone", code);
        type(login, R.id.edittext_quick_login_varification_code, code);
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        // 8000 bounds the wait for the next activity start, because the sign-in makes a server
        // round trip first. The much shorter nextStarted(500) calls elsewhere only confirm that
        // nothing started.
        Intent next = nextStarted(8000);
        assertEquals(FreeBookActivity.class.getName(), next.getComponent().getClassName());
        // The signed-in id is read back from the local database, so this checks that the server's
        // answer was stored and not just that the screen moved on.
        assertEquals(SEEDED_USER, MXRDBManager.getInstance(app).getLoginUserID());
        assertTrue(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity login = loginFromGuide();
        type(login, R.id.edittext_quick_login_phone_number, PHONE);
        login.findViewById(R.id.button_get_varification).performClick();
        until(() -> server.smsCode(PHONE) != null, 10);
        // This picks whichever fixed code differs from the one actually sent. If the server
        // happened to send 000000, the test types 111111, so the typed code is wrong in every
        // case.
        type(login, R.id.edittext_quick_login_varification_code, "000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        // The refusal shows up only as a dialog text. The short nextStarted(500) below then
        // confirms that no screen opened in the meantime.
        assertTrue(until(() -> dialogTexts().contains(login.getString(R.string.identifying_code_error)), 10));
        assertNull(nextStarted(500));
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void theSentCodeStillSignsInAfterAWrongOne() throws Exception {
        Activity login = loginFromGuide();
        type(login, R.id.edittext_quick_login_phone_number, PHONE);
        login.findViewById(R.id.button_get_varification).performClick();
        until(() -> server.smsCode(PHONE) != null, 10);
        String code = server.smsCode(PHONE);
        // The same either-or choice as in the test above guarantees that this first attempt is
        // wrong.
        type(login, R.id.edittext_quick_login_varification_code, "000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        assertTrue(until(() -> dialogTexts().contains(login.getString(R.string.identifying_code_error)), 10));
        // the code on the phone is still the one that signs in
        type(login, R.id.edittext_quick_login_varification_code, code);
        // The same button is used as for the failed try. For this second attempt to succeed, the
        // earlier wrong code must not have used up or replaced the code that was sent.
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        Intent next = nextStarted(8000);
        assertNotNull("signed in", next);
        assertEquals(FreeBookActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void signInWithPassword() throws Exception {
        Activity login = loginFromGuide();
        // The password radio button is selected before any typing, so the login click below is
        // made in password mode rather than code mode.
        login.findViewById(R.id.rb_password_login).performClick();
        type(login, R.id.edittext_quick_login_phone_number, PHONE);
        // dream123 is the password accepted here and in the account test. dream124 and dream1 are
        // refused as wrong.
        type(login, R.id.et_login_password, "dream123");
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        Intent next = nextStarted(8000);
        assertEquals(FreeBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEEDED_USER, MXRDBManager.getInstance(app).getLoginUserID());
    }

    @Test
    public void legacyLoginSignsInByEmailAndPassword() throws Exception {
        visitor(0);
        // LoginActivity is opened directly rather than through the guide, because it is the screen
        // that takes an account and a password.
        Activity login = open(new Intent(app, com.syviria.oldapp.dreambook.activity.LoginActivity.class));
        type(login, R.id.et_login_account, "mama@dreambook.example");
        type(login, R.id.et_login_password, "dream124");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(until(() -> dialogTexts().contains(login.getString(R.string.userOrpwdIsWong)), 10));
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
        // The error dialog is closed before the second attempt so that it does not sit over the
        // screen.
        ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.et_login_password, "dream123");
        login.findViewById(R.id.btn_login).performClick();
        // No new screen is awaited here. Success is judged only by the stored user id and the
        // login flag, both polled together.
        assertTrue(until(() -> MXRDBManager.getInstance(app).getLoginUserID() == SEEDED_USER
                && MethodUtil.getInstance().isUserLogin(app), 8));
    }

    @Test
    public void wrongOrShortPasswordIsRefused() throws Exception {
        Activity login = loginFromGuide();
        login.findViewById(R.id.rb_password_login).performClick();
        type(login, R.id.edittext_quick_login_phone_number, PHONE);
        // dream1 has six characters and gets userOrpwdIsWong, while dream below has five and gets
        // psw_len_wrong. So six characters passes the length check and five does not.
        type(login, R.id.et_login_password, "dream1");
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        assertTrue(until(() -> dialogTexts().contains(login.getString(R.string.userOrpwdIsWong)), 10));
        type(login, R.id.et_login_password, "dream");
        login.findViewById(R.id.relativelayout_quick_login).performClick();
        // Only a fixed idle comes before this check, unlike the until used above for the
        // wrong-password answer.
        host.idle(500);
        assertTrue(dialogTexts().contains(login.getString(R.string.psw_len_wrong)));
        assertNull(nextStarted(500));
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndSignsIn() throws Exception {
        Activity login = loginFromGuide();
        // The forgotten-password link opens a popup window. Its phone option is found in the
        // content view of the application's latest popup.
        login.findViewById(R.id.tv_forget_password).performClick();
        host.idle(300);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_findpassword_phone).performClick();
        host.idle(300);
        // The phone dialog is taken as the latest dialog, so no other dialog may open between the
        // click and this line.
        Dialog phone = ShadowDialog.getLatestDialog();
        type(phone, R.id.et_phone_num, PHONE);
        phone.findViewById(R.id.btn_next_step).performClick();
        // This waits for the code-check dialog to become the latest dialog. The assertTrue that
        // follows turns a timeout into a failure.
        until(() -> ShadowDialog.getLatestDialog() instanceof CheckCodeDialog, 10);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof CheckCodeDialog);
        until(() -> server.smsCode(PHONE) != null, 10);
        // smsCode is read again after the wait, and it gives the code sent for this reset.
        type(check, R.id.et_checkcode, server.smsCode(PHONE));
        check.findViewById(R.id.btn_finish).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ResetPswFinishDialog, 10);
        Dialog reset = ShadowDialog.getLatestDialog();
        assertTrue(reset instanceof ResetPswFinishDialog);
        // Both fields get sunny456, so they match. The activity start that follows shows the new
        // password was accepted and used to sign in.
        type(reset, R.id.et_psw, "sunny456");
        type(reset, R.id.et_confirm_psw, "sunny456");
        reset.findViewById(R.id.btn_finish).performClick();
        // the new password signs the user in
        Intent next = nextStarted(8000);
        assertEquals(FreeBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEEDED_USER, MXRDBManager.getInstance(app).getLoginUserID());
    }

    @Test
    public void thirdPartySignInEndsAsTheServiceIsNotInstalled() throws Exception {
        visitor(0);
        Activity guide = open(new Intent(app, NewNavigationActivity.class));
        // The WeChat button is tried first, and the app must answer with the weixin_uninstall text
        // in a dialog.
        guide.findViewById(R.id.login_wechat).performClick();
        host.idle(300);
        assertTrue(dialogTexts().contains(guide.getString(R.string.weixin_uninstall)));
        // idle(1000) separates the WeChat attempt from the Weibo tap.
        host.idle(1000);
        guide.findViewById(R.id.login_weibo).performClick();
        host.idle(1000);
        // ShareSDK answered that Weibo is not there: the waiting ends and nobody is signed in
        assertEquals(View.GONE, guide.findViewById(R.id.login_progressBar).getVisibility());
        assertFalse(dialogTexts().contains(guide.getString(R.string.logining_message)));
        assertNull(nextStarted(300));
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void registerAPhoneAccount() throws Exception {
        visitor(0);
        Activity regist = open(new Intent(app, RegistActivity.class));
        // Passing sunny123 as the confirmation makes the two passwords match, so the register
        // click goes on to the code check.
        fillRegistration(regist, "sunny123");
        regist.findViewById(R.id.btn_register).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CheckCodeDialog, 10);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof CheckCodeDialog);
        until(() -> server.smsCode(NEW_PHONE) != null, 10);
        type(check, R.id.et_checkcode, server.smsCode(NEW_PHONE));
        check.findViewById(R.id.btn_finish).performClick();
        assertTrue(until(() -> regist.isFinishing(), 10));
        // The new account must get id 200001 rather than SEEDED_USER, which tells a fresh
        // registration apart from a sign-in to the seeded user.
        assertEquals(200001, MXRDBManager.getInstance(app).getLoginUserID());
        assertTrue(MethodUtil.getInstance().isUserLogin(app));
    }

    @Test
    public void unlikePasswordsOrATakenPhoneAreRefused() throws Exception {
        visitor(0);
        Activity regist = open(new Intent(app, RegistActivity.class));
        // sunny124 differs from the sunny123 typed into the password field, so the first register
        // click gets password_not_same.
        fillRegistration(regist, "sunny124");
        regist.findViewById(R.id.btn_register).performClick();
        host.idle(500);
        assertTrue(dialogTexts().contains(regist.getString(R.string.password_not_same)));
        // The account becomes PHONE, which is already registered, and the confirmation is fixed.
        // The second click then passes the password check and reaches the server's
        // registered-phone answer.
        type(regist, R.id.et_register_account, PHONE);
        type(regist, R.id.et_register_confirm_password, "sunny123");
        // The old dialog is dismissed so that the latest dialog afterwards comes from the second
        // click. This keeps the CheckCodeDialog check below from reading a stale dialog.
        ShadowDialog.getLatestDialog().dismiss();
        regist.findViewById(R.id.btn_register).performClick();
        // the server answers that the phone is registered, and the app says so
        until(() -> dialogTexts().contains(regist.getString(R.string.phone_registered)), 10);
        // This holds only if no code was requested for PHONE earlier in this test.
        assertNull("no code is sent for a registered phone", server.smsCode(PHONE));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CheckCodeDialog);
        assertFalse(MethodUtil.getInstance().isUserLogin(app));
    }

    /**
     * Fills all four registration fields. The account is always NEW_PHONE and the password always
     * sunny123; only the confirmation varies, so any value other than sunny123 tests the mismatch
     * path.
     */
    private void fillRegistration(Activity regist, String confirm) throws InterruptedException {
        type(regist, R.id.et_register_account, NEW_PHONE);
        type(regist, R.id.et_register_password, "sunny123");
        type(regist, R.id.et_register_confirm_password, confirm);
        type(regist, R.id.et_nick_name, "小太阳");
    }

    /** A new user on the guide taps the phone sign-in. */
    private Activity loginFromGuide() throws Exception {
        visitor(0);
        // The guide is opened after visitor(0), so it starts in the state that call sets.
        Activity guide = open(new Intent(app, NewNavigationActivity.class));
        guide.findViewById(R.id.button_login).performClick();
        // The guide's click is not followed by the host. Its intent is captured, checked, and then
        // opened by hand with open.
        Intent intent = nextStarted(1000);
        assertEquals(MobileQuickLoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Sets the field and then idles for 300. Listeners and posted work run before the next step,
     * and the cast fails at once if the id is not an EditText.
     */
    private void type(Activity a, int id, String text) throws InterruptedException {
        ((EditText) a.findViewById(id)).setText(text);
        host.idle(300);
    }

    /**
     * Dialog version of type, because fields inside a dialog's own view tree are found through the
     * dialog rather than the activity.
     */
    private void type(Dialog d, int id, String text) throws InterruptedException {
        ((EditText) d.findViewById(id)).setText(text);
        host.idle(300);
    }

    @Test
    public void registeringFromTheAccountSwitchAsksTheAgeAndThenReturns() throws Exception {
        visitor(0);
        // The fromswitch extra set to hasLogin marks the registration as started from the account
        // switch. That changes where the app goes once the code is accepted.
        Activity regist = open(new Intent(app, RegistActivity.class).putExtra("fromswitch", "hasLogin"));
        fillRegistration(regist, "sunny123");
        regist.findViewById(R.id.btn_register).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CheckCodeDialog, 10);
        Dialog check = ShadowDialog.getLatestDialog();
        until(() -> server.smsCode(NEW_PHONE) != null, 10);
        type(check, R.id.et_checkcode, server.smsCode(NEW_PHONE));
        check.findViewById(R.id.btn_finish).performClick();
        assertTrue(until(() -> regist.isFinishing(), 10));
        // the age screen is told it comes from signing in, so it closes back to where the user was
        Intent age = JobSteps.nextStarted(com.syviria.oldapp.dreambook.activity.SelecteAgeActivity.class);
        assertNotNull(age);
        assertEquals("login", age.getStringExtra("from"));
    }

    @Test
    public void theStoredPhoneIsFilledInAndLeadsToTheCode() throws Exception {
        Activity login = loginFromGuide();
        // an earlier sign-in stored the phone number
        com.syviria.oldapp.dreambook.util.ARUtil.getInstance().saveUserAccount(app, PHONE);
        login.findViewById(R.id.tv_forget_password).performClick();
        host.idle(300);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_findpassword_phone).performClick();
        host.idle(300);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The field must already hold PHONE with no typing.
        assertEquals(PHONE, ((EditText) phone.findViewById(R.id.et_phone_num)).getText().toString());
        phone.findViewById(R.id.btn_next_step).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CheckCodeDialog, 10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckCodeDialog);
    }
}
