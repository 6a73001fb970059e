/*
 * Robolectric tests that drive the account screens end to end against a stub server. Each test
 * gets the server from AppDriver, launches MainActivity, and moves through menus, forms and
 * dialogs by clicking views, then waits with runUntil or next for the expected screen or text.
 * Assertions check what the app shows, what the stub recorded, such as activation codes and
 * outgoing messages, and the session state read back through SessionManager.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ea.arabianauction.activity.ActivationActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Account: log in and out, delete the account, register, activate, recover. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Side menu login tab, login, My Account in the menu, logout back to home. */
    @Test
    public void logInFromTheSideMenuAndLogOut() {
        // The server is obtained before any screen is launched, as in every test here.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.loginTabLLyt));
        LoginActivity login = AppDriver.next(main, LoginActivity.class, 10);
        ((EditText) login.findViewById(R.id.login_username_et)).setText("ahmed");
        ((EditText) login.findViewById(R.id.login_pwdname_et)).setText("Passw0rd!");
        AppDriver.click(login.findViewById(R.id.login_btn));
        // A successful login finishes the login screen, so its result code is read only after it
        // is finishing.
        AppDriver.runUntil(login::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(SessionManager.getSessionToken(main));

        AppDriver.openSideMenu(main);
        // The My account row appearing in the side menu shows that the menu now belongs to a
        // logged-in user.
        assertNotNull(AppDriver.scrollTo(main.findViewById(R.id.expandableListView), "My account"));
        AppDriver.tapMenuRow(main, "Logout");
        // Logging out lands on a new MainActivity.
        AppDriver.next(main, MainActivity.class, 10);
        assertFalse(SessionManager.isUserSessionValid(main));
    }

    /** The side menu's delete entry (phrase showDeleteOption=1) shows the server's message; logout then works. */
    @Test
    public void deleteTheAccountFromTheSideMenu() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("khalid", "Khalid#1");
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "My account");
        AppDriver.tapMenuRow(main, "Delete account");
        AppDriver.drawerFrames(main, () -> AppDriver.dialogTexts().contains("Your account has been deleted."), 10);
        // The server side of the deletion: it no longer holds an activation code for the user.
        assertNull(server.activationCode("khalid"));
        // the app still holds the dead session: logging out ends it and the menu is a guest's
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "Logout");
        MainActivity home = AppDriver.next(main, MainActivity.class, 10);
        assertFalse(SessionManager.isUserSessionValid(home));
        AppDriver.openSideMenu(home);
        // A guest's menu has no My account row, so scrollTo finds nothing.
        assertNull(AppDriver.scrollTo(home.findViewById(R.id.expandableListView), "My account"));
    }

    /** Sign-up tab, mobile codes, the server's checks, terms link, confirmation, register. */
    @Test
    public void registerFromTheSideMenu() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.signupTabLLyt));
        RegistrationActivity form = AppDriver.next(main, RegistrationActivity.class, 10);
        Spinner codes = form.findViewById(R.id.registration_phoneareacode_spinner);
        // Waiting for the adapter keeps the selection from running before the mobile codes are
        // there.
        AppDriver.runUntil(() -> codes.getAdapter() != null, 10);
        AppDriver.select(codes, "+971");
        type(form, R.id.registration_name_et, "Layla Nasser");
        type(form, R.id.registration_phonenumber_et, "507654321");
        type(form, R.id.registration_email_et, "layla@example.com");
        type(form, R.id.registration_username_et, "layla2024");
        type(form, R.id.registration_pwd_et, "Layla#2024");
        // a wrong retype shows the mismatch message; the right one hides it with its block
        android.view.View retypeMsg = form.findViewById(R.id.registration_incrctretyepwd_msg);
        type(form, R.id.registration_retypepwd_et, "Layla#2025");
        assertTrue(retypeMsg.isShown());
        type(form, R.id.registration_retypepwd_et, "Layla#2024");
        assertFalse(retypeMsg.isShown());
        AppDriver.settle(500);
        CheckBox terms = form.findViewById(R.id.registration_termsncond_cbx);
        // Clicked only when unchecked, so the box ends up checked whatever its starting state.
        if (!terms.isChecked()) {
            AppDriver.click(terms);
        }
        AppDriver.click(form.findViewById(R.id.reg_termsNconditions_tv));
        TermsAndConditionsActivity tc = AppDriver.next(form, TermsAndConditionsActivity.class, 10);
        android.webkit.WebView termsText = tc.findViewById(R.id.termsconditions_text);
        // The terms text is read back from the last loadDataWithBaseURL call on the WebView's
        // shadow.
        AppDriver.runUntil(() -> shadowOf(termsText).getLastLoadDataWithBaseURL() != null, 10);
        assertTrue(shadowOf(termsText).getLastLoadDataWithBaseURL().data.contains("Every bid is binding."));

        AppDriver.click(form.findViewById(R.id.registration_reg_btn));
        // The confirmation step is a second RegistrationActivity, expected to show the chosen user
        // name.
        RegistrationActivity confirm = AppDriver.next(form, RegistrationActivity.class, 10);
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("layla2024"));
        AppDriver.click(confirm.findViewById(R.id.red_confirm_btn));
        ActivationActivity activation = AppDriver.next(confirm, ActivationActivity.class, 10);
        // After confirming, the server holds a code for the new user, and the session is valid but
        // not yet activated.
        assertNotNull(server.activationCode("layla2024"));
        assertTrue(SessionManager.isUserSessionValid(activation));
        assertFalse(SessionManager.isUserActivated(activation));
    }

    /** A user not yet activated is prompted, resends the code, and activates with it. */
    @Test
    public void activateWithTheCodeTheServerSent() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("sara", "Sara#2024");
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.depositNowImageView));
        // The deposit button is the path that prompts a user who has not yet activated.
        AppDriver.runUntil(() -> AppDriver.dialogTexts().contains("Your account is not activated yet. Activate it now?"), 5);
        AppDriver.click(AppDriver.dialogView(R.id.basedialog_ok_btn));
        ActivationActivity activation = AppDriver.next(main, ActivationActivity.class, 10);
        Spinner codes = activation.findViewById(R.id.activation_mobilcode_spinner);
        AppDriver.runUntil(() -> codes.getAdapter() != null, 10);

        // The first code is saved so the wait can tell when the resend has replaced it. The newest
        // outbox entry must then carry the new code.
        String first = server.activationCode("sara");
        AppDriver.click(activation.findViewById(R.id.activation_resend_btn));
        AppDriver.runUntil(() -> !first.equals(server.activationCode("sara")), 10);
        assertTrue(server.outbox().get(server.outbox().size() - 1).contains(server.activationCode("sara")));

        // The current code is read from the server, so the test does not depend on its value.
        type(activation, R.id.activation_code_et, server.activationCode("sara"));
        AppDriver.click(activation.findViewById(R.id.activation_activate_btn));
        AppDriver.next(activation, MainActivity.class, 10);
        assertTrue(SessionManager.isUserActivated(activation));
    }

    /** Login screen, forgot password, account/forgotpassword, the dialog back to login. */
    @Test
    public void recoverThePasswordFromTheLoginScreen() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.loginTabLLyt));
        LoginActivity login = AppDriver.next(main, LoginActivity.class, 10);
        AppDriver.click(login.findViewById(R.id.login_forgotpwd));
        RegistrationActivity recover = AppDriver.next(login, RegistrationActivity.class, 10);
        // The recovery form takes an e-mail address in the field shared with the user name.
        type(recover, R.id.recover_emailuname_et, "sara@example.com");
        AppDriver.click(recover.findViewById(R.id.recover_reset_btn));
        AppDriver.runUntil(() -> AppDriver.dialogTexts().contains("An email has been sent successfully"), 10);
        // The whole outbox is the assertion message, which shows what was sent if the check fails.
        assertTrue(server.outbox().toString(), server.outbox().get(server.outbox().size() - 1)
                .startsWith("forgotpassword to sara@example.com"));
        AppDriver.click(AppDriver.dialogView(R.id.recover_loginbtn));
        AppDriver.next(recover, LoginActivity.class, 10);
        // Going back to login also closes the recovery screen.
        assertTrue(recover.isFinishing());
    }

    /**
     * The refusals the account forms rest on: empty fields and a wrong password at login, a taken
     * user name and e-mail and a password mismatch at registration, an empty and a wrong
     * activation code, a mismatch and a wrong current password when changing the password.
     */
    @Test
    public void formsRefuseWhatTheirChecksRefuse() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.loginTabLLyt));
        LoginActivity login = AppDriver.next(main, LoginActivity.class, 10);
        android.widget.TextView loginMsg = login.findViewById(R.id.login_incrct_msg);
        // With both fields empty one combined message shows; with only the user name filled, the
        // password message shows.
        AppDriver.click(login.findViewById(R.id.login_btn));
        assertEquals("Please enter your username and password.", loginMsg.getText().toString());
        type(login, R.id.login_username_et, "sara");
        AppDriver.click(login.findViewById(R.id.login_btn));
        assertEquals("Enter password", loginMsg.getText().toString());
        type(login, R.id.login_pwdname_et, "Sara#2025");
        AppDriver.click(login.findViewById(R.id.login_btn));
        // A wrong password leaves the login screen open.
        AppDriver.runUntil(() -> loginMsg.getText().toString().equals("Invalid username or password."), 10);
        assertFalse(login.isFinishing());

        AppDriver.click(login.findViewById(R.id.signup_btn));
        RegistrationActivity form = AppDriver.next(login, RegistrationActivity.class, 10);
        Spinner codes = form.findViewById(R.id.registration_phoneareacode_spinner);
        AppDriver.runUntil(() -> codes.getAdapter() != null, 10);
        type(form, R.id.registration_name_et, "Sara Second");
        type(form, R.id.registration_phonenumber_et, "36112233");
        type(form, R.id.registration_email_et, "sara@example.com");
        // The user name and e-mail belong to accounts used by the other tests, so the server
        // reports both as taken.
        type(form, R.id.registration_username_et, "khalid");
        type(form, R.id.registration_pwd_et, "Second#2024");
        type(form, R.id.registration_retypepwd_et, "Second#2025");
        AppDriver.runUntil(() -> AppDriver.text(form, R.id.registration_incrctuname_msg).equals("This username is already taken.")
                && AppDriver.text(form, R.id.registration_incrctemail_msg).equals("This email is already registered."), 10);
        assertEquals("The passwords do not match.", AppDriver.text(form, R.id.registration_incrctretyepwd_msg));
        CheckBox terms = form.findViewById(R.id.registration_termsncond_cbx);
        if (!terms.isChecked()) {
            AppDriver.click(terms);
        }
        AppDriver.click(form.findViewById(R.id.registration_reg_btn));
        AppDriver.settle(500);
        // No next activity started means the form refused to register.
        assertNull(shadowOf(form).getNextStartedActivity());
        // an 8-character password with a wrong retype is a mismatch, not a password too short
        type(form, R.id.registration_pwd_et, "Abcd#123");
        type(form, R.id.registration_retypepwd_et, "Abcd#124");
        AppDriver.click(form.findViewById(R.id.registration_reg_btn));
        AppDriver.settle(500);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("The passwords do not match.", AppDriver.text(form, R.id.registration_incrctretyepwd_msg));
        // The minimum-length phrase must not be the last toast shown.
        assertNotEquals(AppDriver.phrase("msgPasswordMinLength"), AppDriver.lastToast());

        AppDriver.login("sara", "Sara#2024");
        // The activation screen is built directly rather than reached through the prompt.
        ActivationActivity activation = org.robolectric.Robolectric.buildActivity(ActivationActivity.class).setup().get();
        AppDriver.runUntil(() -> ((Spinner) activation.findViewById(R.id.activation_mobilcode_spinner)).getAdapter() != null, 10);
        AppDriver.click(activation.findViewById(R.id.activation_activate_btn));
        assertEquals("Please enter the activation code.", AppDriver.lastToast());
        type(activation, R.id.activation_code_et, "0000");
        AppDriver.click(activation.findViewById(R.id.activation_activate_btn));
        AppDriver.runUntil(() -> "The activation code is not correct.".equals(AppDriver.lastToast()), 10);
        assertFalse(activation.isFinishing());
        assertFalse(SessionManager.isUserActivated(activation));

        // The extra opens MyAccountActivity on its change-password form.
        android.content.Intent pw = new android.content.Intent().putExtra("ACCOUNT_CHANGE_PASSWORD", true);
        MyAccountActivity account = org.robolectric.Robolectric.buildActivity(MyAccountActivity.class, pw).setup().get();
        type(account, R.id.changepwd_currpwd_et, "Sara#2024");
        type(account, R.id.changepwd_newpwd_et, "Abcdefg1!");
        type(account, R.id.changepwd_confirmpwd_et, "Abcdefg2!");
        AppDriver.click(account.findViewById(R.id.changepwd_save_btn));
        // The mismatch is asserted right after the click. The wrong current password is only
        // awaited, since that answer comes back later.
        assertEquals("The passwords do not match.", errorIn(account, R.id.changepwd_incrctconfirmpwd_layout));
        type(account, R.id.changepwd_confirmpwd_et, "Abcdefg1!");
        type(account, R.id.changepwd_currpwd_et, "Sara#2023");
        AppDriver.click(account.findViewById(R.id.changepwd_save_btn));
        AppDriver.runUntil(() -> errorIn(account, R.id.changepwd_incrctcurrpwd_layout).equals("The current password is incorrect."), 10);
        assertFalse(account.isFinishing());
    }

    private static String errorIn(Activity a, int layout) {
        // Each error layout holds its own error_msg view, so the lookup goes through the given
        // layout to read the right one.
        return ((android.widget.TextView) a.findViewById(layout).findViewById(R.id.error_msg)).getText().toString();
    }

    /** Types into a field after giving it the focus, as a user does (the forms check on focus). */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        // setText replaces the whole content, so typing into a field again overwrites the earlier
        // value.
        et.setText(text);
    }
}
