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
import android.widget.ListView;
import android.widget.Spinner;

import com.ea.arabianauction.activity.ActivationActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.manager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Account jobs J34 to J38: log in and out, delete the account, register, activate, recover. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void freshStart() {
        AppDriver.clearAnimations();
    }

    /** J34: side menu login tab, login, My Account in the menu, logout back to home. */
    @Test
    public void logInFromTheSideMenuAndLogOut() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.loginTabLLyt));
        LoginActivity login = AppDriver.nextScreen(main, LoginActivity.class, 10);
        ((EditText) login.findViewById(R.id.login_username_et)).setText("ahmed");
        ((EditText) login.findViewById(R.id.login_pwdname_et)).setText("Passw0rd!");
        AppDriver.click(login.findViewById(R.id.login_btn));
        AppDriver.runUntil(login::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(SessionManager.getSessionToken(main));

        AppDriver.openSideMenu(main);
        assertNotNull(AppDriver.scrollTo(main.findViewById(R.id.expandableListView), "My account"));
        AppDriver.tapMenuRow(main, "Logout");
        AppDriver.nextScreen(main, MainActivity.class, 10);
        assertFalse(SessionManager.isUserSessionValid(main));
    }

    /** J35: the side menu's delete entry (phrase showDeleteOption=1) shows the server's message. */
    @Test
    public void deleteTheAccountFromTheSideMenu() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("khalid", "Khalid#1");
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "My account");
        AppDriver.tapMenuRow(main, "Delete account");
        AppDriver.drawerFrames(main, () -> AppDriver.dialogTexts().contains("Your account has been deleted."), 10);
        assertNull(server.activationCode("khalid"));
    }

    /** J36: sign-up tab, mobile codes, the server's checks, terms link, confirmation, register. */
    @Test
    public void registerFromTheSideMenu() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.signupTabLLyt));
        RegistrationActivity form = AppDriver.nextScreen(main, RegistrationActivity.class, 10);
        Spinner codes = form.findViewById(R.id.registration_phoneareacode_spinner);
        AppDriver.runUntil(() -> codes.getAdapter() != null, 10);
        AppDriver.select(codes, "+971");
        type(form, R.id.registration_name_et, "Layla Nasser");
        type(form, R.id.registration_phonenumber_et, "507654321");
        type(form, R.id.registration_email_et, "layla@example.com");
        type(form, R.id.registration_username_et, "layla2024");
        type(form, R.id.registration_pwd_et, "Layla#2024");
        type(form, R.id.registration_retypepwd_et, "Layla#2024");
        AppDriver.settle(500);
        CheckBox terms = form.findViewById(R.id.registration_termsncond_cbx);
        if (!terms.isChecked()) {
            terms.performClick();
        }
        AppDriver.click(form.findViewById(R.id.reg_termsNconditions_tv));
        TermsAndConditionsActivity tc = AppDriver.next(form, TermsAndConditionsActivity.class, 10);
        android.webkit.WebView termsText = tc.findViewById(R.id.termsconditions_text);
        AppDriver.runUntil(() -> shadowOf(termsText).getLastLoadDataWithBaseURL() != null, 10);
        assertTrue(shadowOf(termsText).getLastLoadDataWithBaseURL().data.contains("Every bid is binding."));

        AppDriver.click(form.findViewById(R.id.registration_reg_btn));
        RegistrationActivity confirm = AppDriver.next(form, RegistrationActivity.class, 10);
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("layla2024"));
        AppDriver.click(confirm.findViewById(R.id.red_confirm_btn));
        ActivationActivity activation = AppDriver.next(confirm, ActivationActivity.class, 10);
        assertNotNull(server.activationCode("layla2024"));
        assertTrue(SessionManager.isUserSessionValid(activation));
        assertFalse(SessionManager.isUserActivated(activation));
    }

    /** J37: a user not yet activated is prompted, resends the code, and activates with it. */
    @Test
    public void activateWithTheCodeTheServerSent() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("sara", "Sara#2024");
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.depositNowImageView));
        AppDriver.runUntil(() -> AppDriver.dialogTexts().contains("Activation prompt"), 5);
        AppDriver.click(AppDriver.dialogView(R.id.basedialog_ok_btn));
        ActivationActivity activation = AppDriver.nextScreen(main, ActivationActivity.class, 10);
        Spinner codes = activation.findViewById(R.id.activation_mobilcode_spinner);
        AppDriver.runUntil(() -> codes.getAdapter() != null, 10);

        String first = server.activationCode("sara");
        AppDriver.click(activation.findViewById(R.id.activation_resend_btn));
        AppDriver.runUntil(() -> !first.equals(server.activationCode("sara")), 10);
        assertTrue(server.outbox().get(server.outbox().size() - 1).contains(server.activationCode("sara")));

        type(activation, R.id.activation_code_et, server.activationCode("sara"));
        AppDriver.click(activation.findViewById(R.id.activation_activate_btn));
        AppDriver.next(activation, MainActivity.class, 10);
        assertTrue(SessionManager.isUserActivated(activation));
    }

    /** J38: login screen, forgot password, account/forgotpassword, the dialog back to login. */
    @Test
    public void recoverThePasswordFromTheLoginScreen() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.openSideMenu(main);
        AppDriver.click(main.findViewById(R.id.loginTabLLyt));
        LoginActivity login = AppDriver.nextScreen(main, LoginActivity.class, 10);
        AppDriver.click(login.findViewById(R.id.login_forgotpwd));
        RegistrationActivity recover = AppDriver.next(login, RegistrationActivity.class, 10);
        type(recover, R.id.recover_emailuname_et, "sara@example.com");
        AppDriver.click(recover.findViewById(R.id.recover_reset_btn));
        AppDriver.runUntil(() -> AppDriver.dialogTexts().contains("An email has been succesfully sent"), 10);
        assertTrue(server.outbox().toString(), server.outbox().get(server.outbox().size() - 1)
                .startsWith("forgotpassword to sara@example.com"));
        AppDriver.click(AppDriver.dialogView(R.id.recover_loginbtn));
        AppDriver.next(recover, LoginActivity.class, 10);
        assertTrue(recover.isFinishing());
    }

    /** Types into a field after giving it the focus, as a user does (the forms check on focus). */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        et.setText(text);
    }
}
