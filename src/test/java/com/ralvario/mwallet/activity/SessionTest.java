/*
 * Drives the login and session flows through the real screens under Robolectric and checks both
 * what the dialogs show and what the stub server records. Each test starts the app or logs in
 * through the base class helpers. It then waits for the next message dialog by its title or
 * message view, types into the dialog's fields and clicks its buttons. Last, it inspects the agent
 * record, the session state or the intent that was started. Agent records live on the shared
 * server and are changed directly here, so the forgot-password test puts agent02's password back
 * when it ends.
 */
package com.ralvario.mwallet.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.Bank;
import stub.StubServer;

/** Login and session jobs: first login, forgot password, logout, time-out, app update, masters after login. */
public class SessionTest extends StandInTest {

    /**
     * Sets the whole text in one call instead of sending key events; the view found must be an
     * EditText or the cast fails.
     */
    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Clicks a dialog button and returns the message dialog that follows (not a progress dialog). */
    static Dialog clickFor(Dialog d, int id) {
        // The clicked dialog is the one to pass over and the title view is the one required, which
        // is how a progress dialog shown in between is skipped.
        click(d, id);
        return waitForDialog(d, R.id.lblTitle);
    }

    static Dialog loginFor(LoginScreen screen, String user, String password) {
        typeCredentials(screen, user, password);
        // The latest dialog is captured before the click, so that a dialog left over from an
        // earlier step is not taken for the answer to this login.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.login);
        return waitForDialog(before, R.id.lblTitle);
    }

    @Test
    public void firstLoginForcesPasswordAndMpinChangeAndOnlyTheNewPasswordWorks() {
        Bank.Agent a = server.agent("agent03");
        a.password = "neha56";
        a.mpin = "2468";
        // Flag 0 is the state in which login asks for both a new password and a new MPIN, as the
        // title check below shows.
        a.firstLogin = 0;
        LoginScreen screen = startApp();
        Dialog d = loginFor(screen, "agent03", "neha56");
        assertEquals("Change Password & MPIN", text(d, R.id.lblTitle));
        type(d, R.id.etOldPassword, "neha56");
        type(d, R.id.etNewPassword, "neha78");
        type(d, R.id.etConfirmNewPassword, "neha78");
        type(d, R.id.etOldPin, "2468");
        type(d, R.id.etNewPin, "8642");
        type(d, R.id.etConfirmNewPin, "8642");
        Dialog alert = clickFor(d, R.id.btnOk);
        assertTrue(text(alert, R.id.lblMsg), text(alert, R.id.lblMsg).startsWith("Password and MPIN Changed Successfully"));
        click(alert, R.id.btnOk);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginScreen.class.getName(), next(screen).getClass().getName());
        // After the change the server holds 3 in the flag and keeps the new MPIN.
        assertEquals(3, a.firstLogin);
        assertEquals("8642", a.mpin);

        // A fresh start with the old password is refused with a message naming the password, while
        // the new password reaches the main menu.
        assertTrue(text(loginFor(startApp(), "agent03", "neha56"), R.id.lblMsg).contains("Password"));
        assertTrue(menuTitles(login("agent03", "neha78")).contains("Transactions"));
    }

    @Test
    public void firstLoginFlagsOneAndTwoAskForPasswordOrMpinOnlyAndTheRulesHold() {
        Bank.Agent a = server.agent("agent03");
        a.password = "neha56";
        a.firstLogin = 1;
        Dialog d = loginFor(startApp(), "agent03", "neha56");
        assertEquals("Change Password", text(d, R.id.lblTitle));
        assertEquals(View.GONE, d.findViewById(R.id.llMpin).getVisibility());
        type(d, R.id.etOldPassword, "neha56");
        type(d, R.id.etNewPassword, "neha78");
        // The confirmation differs from the new password by one character, so OK is refused with
        // the mismatch message.
        type(d, R.id.etConfirmNewPassword, "neha79");
        assertEquals("New Password and Confirm New Password are not same", text(clickFor(d, R.id.btnOk), R.id.lblMsg));

        // The same agent is reused with flag 2; startApp gives a new login screen, so the earlier
        // dialog does not matter.
        a.firstLogin = 2;
        d = loginFor(startApp(), "agent03", "neha56");
        assertEquals("Change MPIN", text(d, R.id.lblTitle));
        assertEquals(View.GONE, d.findViewById(R.id.llPassword).getVisibility());
    }

    @Test
    public void forgotPasswordSendsATemporaryPasswordThatSetsANewOne() {
        Bank.Agent a = server.agent("agent02");
        try {
            LoginScreen screen = startApp();
            // Captured before any username is typed, so the refusal below is recognised as a new
            // dialog.
            Dialog empty = ShadowDialog.getLatestDialog();
            click(screen, R.id.tv_forgot_pass);
            assertEquals("Username Mandatory", text(waitForDialog(empty), R.id.lblMsg));

            typeCredentials(screen, "agent02", "");
            Dialog before = ShadowDialog.getLatestDialog();
            click(screen, R.id.tv_forgot_pass);
            Dialog d = waitForDialog(before);
            assertEquals("Change Password", text(d, R.id.lblTitle));
            // The temporary password is the last OTP the stub sent to the agent's mobile, and it
            // is entered as the old password.
            type(d, R.id.etOldPassword, server.lastOtp(a.mobile));
            type(d, R.id.etNewPassword, "ravi56");
            type(d, R.id.etConfirmNewPassword, "ravi56");
            Dialog alert = clickFor(d, R.id.btnOk);
            assertTrue(text(alert, R.id.lblMsg).startsWith("Password changed successfully"));
            assertEquals("ravi56", a.password);
            assertTrue(menuTitles(login("agent02", "ravi56")).contains("Transactions"));
        } finally {
            // Resets agent02's password even when an assertion fails, so the changed password does
            // not carry into later logins.
            a.password = "ravi34";
        }
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndReturnsToLogin() {
        LoginFragmentActivity home = login("agent01", "asha12");
        // The session key is read before logging out so the server can be asked about that same
        // session afterwards.
        String key = WalletApi.sessionKey;
        assertTrue(server.sessionActive(key));
        Dialog before = ShadowDialog.getLatestDialog();
        // At most two Home presses, with 100 ms of idle time after each so a dialog can appear
        // before the loop condition is checked again.
        for (int i = 0; i < 2 && ShadowDialog.getLatestDialog() == before; i++) {   // a tab page other than the first goes back first
            home.onOptionsItemSelected(new ActionMenuItem(home, 0, android.R.id.home, 0, 0, "Home"));
            idleFor(100);
        }
        Dialog d = waitForDialog(before);
        assertEquals("Do you want to Logout?", text(d, R.id.lblMsg));
        // bt2 is the button that confirms, as the return to the login screen below shows.
        click(d, R.id.bt2);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.sessionActive(key));
    }

    @Test
    public void timedOutSessionLeadsBackToLogin() {
        LoginFragmentActivity home = login("agent01", "asha12");
        home.onOptionsItemSelected(new ActionMenuItem(home, 0, R.id.miAdmin, 0, 0, "Admin"));
        Admin admin = next(home);
        Dialog before = ShadowDialog.getLatestDialog();
        admin.showChangeMpinDialog();
        Dialog d = waitForDialog(before);
        admin.oldMpinInput.setText("1234");
        admin.newMpinInput.setText("4321");
        admin.confirmMpinInput.setText("4321");
        // Sessions are expired after the form is filled but before Submit, so the submit is the
        // request that meets the expired session.
        server.expireSessions();
        Dialog info = clickFor(d, R.id.Submit);
        assertEquals("Session Timed Out.", text(info, R.id.lblMsg));
        click(info, R.id.btnOk);
        assertEquals(LoginScreen.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // The MPIN is still 1234, so the change was not applied.
        assertEquals("1234", server.agent("agent01").mpin);
    }

    @Test
    public void loginAnsweringANewVersionDownloadsItAndStartsTheInstaller() throws Exception {
        LoginScreen screen = startApp();
        // For agent04 the server answers the login with a new version, so the first message dialog
        // is the update prompt.
        Dialog d = loginFor(screen, "agent04", "old4ver");
        assertEquals("Update Version", text(d, R.id.lblTitle));
        click(d, R.id.btnOk);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The installed file must match, byte for byte, the APK in the download folder beside the
        // stub server's seed file.
        assertArrayEquals(Files.readAllBytes(StubServer.seedPath().getParent().resolve("download/NorvaleWallet.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void loginStoresTheBankMasterAndTheMissedCallNumber() {
        LoginFragmentActivity home = login("agent01", "asha12");
        assertEquals("8000000000", Constants.missedCallNumber);
        SqliteDBHandler db = SqliteDBHandler.getInstance(home);
        // The bank master is stored after login, not before it returns, so the test polls until
        // both districts of that bank and state are readable.
        waitUntil(() -> db.readBankDist("WEST BENGAL CO-OP BANK", "WEST BENGAL").size() == 2);
        BankDataLoader loader = BankDataLoader.getInstance(home);
        // The loader reads names, then states, then districts from the stored master; each later
        // load needs the values chosen at the step before.
        loader.loadBankNames();
        assertTrue(loader.bankNames.contains("WEST BENGAL CO-OP BANK"));
        loader.loadBankStates("WEST BENGAL CO-OP BANK");
        assertEquals("[WEST BENGAL]", loader.bankStates.toString());
        loader.loadBankDistricts("WEST BENGAL CO-OP BANK", "WEST BENGAL");
        assertTrue(loader.bankDistricts.toString(), loader.bankDistricts.contains("HOWRAH"));
    }
}
