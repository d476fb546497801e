/*
 * Exercises the account binding screens against the test server. The cases are changing the bound
 * phone with a texted code, a wrong code that binds nothing, unbinding the phone of an account
 * that signed up through a third party, a third-party bind that ends in failure here, and binding
 * the school account with a right and a wrong password. Each test signs in, opens a screen by
 * Intent, fills fields with the type helper and clicks. It then checks the toast or dialog text,
 * the server's copy of the user, and the local preferences or database.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.oldapp.dreambook.activity.BindAccountActivity;
import com.syviria.oldapp.dreambook.activity.BindPhoneActivity;
import com.syviria.oldapp.dreambook.activity.EcnuAccountBindActivity;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Section A, the accounts bound to a user: phone, third parties, the school (ECNU) account. */
public class AccountTest extends AppTest {

    @Test
    public void theBoundPhoneIsChangedWithTheCodeTheUserReceived() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity bindings = open(new Intent(app, BindAccountActivity.class));
        // The masked phone reaches the screen from the server, so the test waits for it. The
        // expected text keeps the first three and last four digits and masks the middle.
        assertTrue(until(() -> "138****0001".equals(((TextView) bindings.findViewById(R.id.tv_account_regist)).getText().toString()), 10));
        assertEquals("138****0001", ((TextView) bindings.findViewById(R.id.tv_account_regist)).getText().toString());
        // Changing the phone asks for confirmation first; btnSure on the latest dialog accepts it.
        bindings.findViewById(R.id.tv_phone_update).performClick();
        host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // The update screen is built from the next started Intent.
        Activity update = open(nextStarted(500));
        // the user allows the app to read the text message
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        type(update, R.id.et_account_phone, "13900000004");
        update.findViewById(R.id.tv_send_code).performClick();
        // The code is read back from the server's record for the new number, so no real text
        // message is needed.
        assertTrue(until(() -> server.smsCode("13900000004") != null, 10));
        String code = server.smsCode("13900000004");
        assertNotNull("a code was sent to the new phone", code);
        type(update, R.id.et_identify_code, code);
        update.findViewById(R.id.btn_bind).performClick();
        // Success is shown in a dialog rather than a toast, so the dialog texts are searched for
        // the success string.
        assertTrue(until(() -> dialogTexts().contains(update.getString(R.string.change_phone_success)), 5));
        assertEquals("13900000004", serverUser(SEEDED_USER).getString("phone"));
        // The local bind flag is kept per user under the user id followed by "phone", and 1 marks
        // the phone as bound.
        assertEquals(1, app.getSharedPreferences("database_isBind", 0).getInt(SEEDED_USER + "phone", 0));
        // Accepting the success dialog is what closes the update screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void aWrongCodeBindsNoPhone() throws Exception {
        signIn(300002, "5");
        // The bind screen gets the user id through its extras, the same user who signed in.
        Activity bind = open(new Intent(app, BindPhoneActivity.class).putExtra("show_skip", false).putExtra("userId", 300002));
        type(bind, R.id.et_account_phone, "13900000004");
        bind.findViewById(R.id.tv_send_code).performClick();
        assertTrue(until(() -> server.smsCode("13900000004") != null, 10));
        String sent = server.smsCode("13900000004");
        assertNotNull("a code was sent", sent);
        // The typed code always differs from the sent one: it is 1234, or 4321 when the server
        // happened to send 1234.
        type(bind, R.id.et_identify_code, "1234".equals(sent) ? "4321" : "1234");
        bind.findViewById(R.id.btn_bind).performClick();
        host.idle(1000);
        assertTrue(until(() -> bind.getString(R.string.identifying_code_error_new).equals(lastToast()), 10));
        // the SMS service found the code wrong, so nothing is bound
        assertEquals(bind.getString(R.string.identifying_code_error_new), lastToast());
        // A failed code starts no screen, so nextStarted gives null.
        assertNull(nextStarted(300));
        // For this user the flag key is "300002phone", and it stays at its default 0.
        assertEquals(0, app.getSharedPreferences("database_isBind", 0).getInt("300002phone", 0));
    }

    @Test
    public void aPhoneBoundToAQqAccountIsUnbound() throws Exception {
        signIn(100011, "6");
        // the seed's user signed up through QQ, as the app's QQ sign-in leaves it
        User user = MXRDBManager.getInstance(app).getUserIfExist();
        // The source is set on the stored user and saved before the bindings screen opens, so the
        // screen starts from the changed user.
        user.setAccountSource(1);
        MXRDBManager.getInstance(app).saveUser(user);
        Activity bindings = open(new Intent(app, BindAccountActivity.class));
        assertTrue(until(() -> "138****0011".equals(((TextView) bindings.findViewById(R.id.tv_phone_bind)).getText().toString()), 10));
        assertEquals("138****0011", ((TextView) bindings.findViewById(R.id.tv_phone_bind)).getText().toString());
        assertTrue("the phone is not the main account, so its row shows", bindings.findViewById(R.id.fl_phone_bind).isShown());
        bindings.findViewById(R.id.fl_phone_bind).performClick();
        Activity bound = open(nextStarted(500));
        bound.findViewById(R.id.tv_remove_bind_phone).performClick();
        host.idle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(until(() -> bound.getString(R.string.unbind_success).equals(lastToast()), 10));
        assertEquals(bound.getString(R.string.unbind_success), lastToast());
        // After the unbind the server's user holds no phone at all.
        assertNull(serverUser(100011).getString("phone"));
        assertTrue(bound.isFinishing());
    }

    @Test
    public void boundAccountsShowAndAThirdPartyBindEndsAsNotInstalled() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity accounts = open(new Intent(app, BindAccountActivity.class));
        assertTrue(until(() -> "138****0001".equals(((TextView) accounts.findViewById(R.id.tv_account_regist)).getText().toString()), 10));
        assertEquals("138****0001", ((TextView) accounts.findViewById(R.id.tv_account_regist)).getText().toString());
        // The row text is kept before the click so the test can show afterwards that it did not
        // change.
        String unbound = ((TextView) accounts.findViewById(R.id.tv_sina_bind)).getText().toString();
        accounts.findViewById(R.id.fl_sina_bind).performClick();
        host.idle(500);
        // The bind ends in the failure dialog because the third party's app is not installed in
        // the test environment.
        assertTrue(dialogTexts().contains(accounts.getString(R.string.band_failed)));
        assertEquals(unbound, ((TextView) accounts.findViewById(R.id.tv_sina_bind)).getText().toString());
    }

    @Test
    public void schoolAccountIsBoundThroughTheLegacyService() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity ecnu = open(new Intent(app, EcnuAccountBindActivity.class).putExtra("KEY_BIND_DOWNLOAD_TYPE", 2));
        type(ecnu, R.id.et_auth_account, "ecnu2023001");
        type(ecnu, R.id.et_auth_password, "ecnu2023");
        ecnu.findViewById(R.id.btn_ecnu_account_bind_auth).performClick();
        assertTrue(until(() -> ecnu.getString(R.string.str_bind_success).equals(lastToast()), 10));
        assertEquals(ecnu.getString(R.string.str_bind_success), lastToast());
        // Besides the toast, the bind is recorded in the local database, which isUserAuthorized
        // reads for this user.
        assertTrue(MXRDBManager.getInstance(app).isUserAuthorized(SEEDED_USER, 1));
        // the screen closes a second after the bind
        assertTrue(until(ecnu::isFinishing, 10));
        assertTrue(ecnu.isFinishing());
    }

    @Test
    public void wrongSchoolPasswordBindsNothing() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity ecnu = open(new Intent(app, EcnuAccountBindActivity.class).putExtra("KEY_BIND_DOWNLOAD_TYPE", 2));
        type(ecnu, R.id.et_auth_account, "ecnu2023001");
        type(ecnu, R.id.et_auth_password, "ecnu2024");
        ecnu.findViewById(R.id.btn_ecnu_account_bind_auth).performClick();
        // The failed answer comes later than a success does, so the test idles longer before
        // waiting for the toast.
        host.idle(2500);
        assertTrue(until(() -> ecnu.getString(R.string.str_bind_failed).equals(lastToast()), 10));
        assertEquals(ecnu.getString(R.string.str_bind_failed), lastToast());
        assertFalse(MXRDBManager.getInstance(app).isUserAuthorized(SEEDED_USER, 1));
        // After a failed bind the screen stays open.
        assertFalse(ecnu.isFinishing());
    }

    /**
     * Sets the text directly, then idles so text watchers and any request they start can run. The
     * host's idle also waits for the server to go quiet.
     */
    private void type(Activity a, int id, String text) throws InterruptedException {
        ((EditText) a.findViewById(id)).setText(text);
        host.idle(300);
    }
}
