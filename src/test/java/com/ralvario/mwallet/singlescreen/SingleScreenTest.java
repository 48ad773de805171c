/*
 * Drives the single-screen remittance flow through the real activities, starting each test with a
 * login and a mobile-number lookup, then checks the screens and dialog texts along with the
 * server's balances and beneficiary lists. fetchFromRemittance and fetchFromHome are the two ways
 * in. clickFor is the step used between dialogs, returning the dialog that appears after each tap.
 * Money tests read the agent's balance from the server before the flow and compare it afterwards,
 * so each asserted amount is the change including charges.
 */
package com.ralvario.mwallet.singlescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBankSelectionActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenEnrollmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExisitngNoWallet;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExistingWallet;
import com.ralvario.mwallet.activity.singlescreen.SinScreenFundTransfer;
import com.ralvario.mwallet.activity.singlescreen.SinscreenBeneDeletionActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Single-screen remittance from the app's start: login, customer lookup by mobile, the screens it opens. */
public class SingleScreenTest extends StandInTest {

    /** Remittance menu, its Single Screen entry, the mobile-number dialog, FETCH: the screen the lookup opens. */
    static <T extends Activity> T fetchFromRemittance(LoginFragmentActivity home, String mobile) {
        Activity remittance = openMenu(home, "Remittance");
        ListView list = (ListView) remittance.findViewById(R.id.mainListView);
        // Position 0 of the list is clicked, so the Single Screen entry has to stay first in this
        // menu.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The mobile dialog is taken as the latest shown dialog, so no other dialog may open
        // between the item click and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(mobile);
        click(dialog, R.id.btnOk);
        // The lookup answers after the click returns, so the test polls until the remittance
        // screen has queued a started activity before handing it to next().
        waitUntil(() -> shadowOf(remittance).peekNextStartedActivity() != null);
        // T is inferred from the caller's variable, so the cast happens at the caller's
        // assignment. A lookup that opens a different screen fails there with a
        // ClassCastException, which is how the first test checks each screen type.
        return next(remittance);
    }

    /** The home screen's customer page: mobile number, FETCH; the dialog the lookup shows. */
    static Dialog fetchFromHome(LoginFragmentActivity home, String mobile) {
        ((EditText) home.findViewById(R.id.etMobileNo)).setText(mobile);
        // A null dialog makes clickFor tap the home activity's own view.
        return clickFor(null, home, R.id.fetch);
    }

    /** Clicks and returns the next dialog of the app's own layouts that shows. */
    static Dialog clickFor(Dialog dialog, Activity activity, int id) {
        // Taken before the click so the wait can tell a dialog shown afterwards from the one that
        // was already latest.
        Dialog before = ShadowDialog.getLatestDialog();
        // With a dialog given, the id is found and tapped inside that dialog; otherwise it is
        // tapped in the activity.
        if (dialog != null) click(dialog, id); else click(activity, id);
        return waitForDialog(before, R.id.lblTitle);   // not the progress dialog
    }

    @Test
    public void lookupOpensTheScreenForEachKindOfCustomer() {
        // Each mobile number leads to a different screen. The declared types of wallet, noWallet,
        // rural and enroll are themselves assertions, through fetchFromRemittance's inferred cast.
        LoginFragmentActivity home = login("agent01", "asha12");
        SinScreenExistingWallet wallet = fetchFromRemittance(home, "9200000002");
        assertEquals("Meera Das", text(wallet, R.id.tvCustName));
        SinScreenBankSelectionActivity noWallet = fetchFromRemittance(home, "9200000001");
        assertEquals("9200000001", text(noWallet, R.id.tvCustMobNo));
        SinScreenBankSelectionActivity rural = fetchFromRemittance(home, "9200000025");
        assertEquals("Rural Account", ((Spinner) rural.findViewById(R.id.spinnerBankList)).getSelectedItem());
        SinScreenEnrollmentActivity enroll = fetchFromRemittance(home, "9288888888");
        assertEquals("9288888888", enroll.getIntent().getStringExtra("custmobno"));

        // The same no-wallet customer looked up from the home page gets a question instead of a
        // screen, and pressing bt2 must lead to SinScreenExisitngNoWallet.
        Dialog ask = fetchFromHome(home, "9200000001");
        assertEquals("Do you want to open Wallet?", text(ask, R.id.lblMsg));
        click(ask, R.id.bt2);
        assertTrue(next(home) instanceof SinScreenExisitngNoWallet);
    }

    @Test
    public void bankSelectionShowsLimitsAndOffersTheThreeJobs() {
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000001");
        // Grouping commas are stripped from both sides, so the limit matches whether the screen
        // shows 25,000.00 or 25000.00.
        assertEquals("25,000.00".replace(",", ""), text(banks, R.id.tvCustLimit).replace(",", ""));
        Dialog options = clickFor(null, banks, R.id.btnNext);
        assertEquals("Bene Registration", text(options, R.id.bt1));
        assertEquals("Fund Transfer", text(options, R.id.bt2));
        assertEquals("Bene Deletion", text(options, R.id.bt3));
    }

    @Test
    public void fundTransferWithChargesConfirmationAndOtpMovesMoney() {
        BigDecimal agentBefore = server.agentBalance("agent01");
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000001");
        // bt2 of the options dialog is the Fund Transfer choice asserted in the previous test.
        click(clickFor(null, banks, R.id.btnNext), R.id.bt2);
        SinScreenFundTransfer ft = next(banks);
        ((Spinner) ft.findViewById(R.id.spFundTransfer)).setSelection(1);   // IMPS
        ((EditText) ft.findViewById(R.id.etAmount)).setText("1500");
        Dialog mobile = clickFor(null, ft, R.id.btGetDetails);
        assertEquals("Your registered mobile no is 9200000001", text(mobile, R.id.lblMsg));
        Dialog confirm = clickFor(mobile, ft, R.id.bt1);
        // Stripping ".00" lets the charge pass as either 20 or 20.00.
        assertEquals("20", text(confirm, R.id.tvServiceCharge).replace(".00", ""));
        assertEquals("ALPH0001234", text(confirm, R.id.tvIfscCode));   // party 00
        ((EditText) confirm.findViewById(R.id.etMpin)).setText("1234");
        Dialog otp = clickFor(confirm, ft, R.id.btnOk);
        ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp("9200000001"));
        Dialog result = clickFor(otp, ft, R.id.btnOk);
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Fund Transfer: Transaction Successful"));
        // The agent pays the amount plus the charge: 1500 + 20 leaves the balance 1520 lower than
        // before.
        assertEquals(agentBefore.subtract(new BigDecimal("1520")), server.agentBalance("agent01"));
    }

    @Test
    public void beneDeletionNeedsTheAgentsMpin() {
        // Customer 9200000012 is expected to have the beneficiary Kamal. The wrong MPIN 9999 must
        // be refused before 1234 deletes it and leaves the list empty.
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000012");
        click(clickFor(null, banks, R.id.btnNext), R.id.bt3);
        SinscreenBeneDeletionActivity deletion = next(banks);
        assertEquals("Kamal", text(deletion, R.id.txtNickName));
        ((EditText) deletion.findViewById(R.id.edtMpin)).setText("9999");
        assertEquals("Invalid MPIN", text(clickFor(null, deletion, R.id.btnDelete), R.id.lblMsg));
        ((EditText) deletion.findViewById(R.id.edtMpin)).setText("1234");
        assertEquals("Successful", text(clickFor(null, deletion, R.id.btnDelete), R.id.lblMsg));
        assertEquals(0, server.bank().beneficiaries("9200000012").size());
    }

    @Test
    public void wrongOtpMovesNoMoney() {
        BigDecimal agentBefore = server.agentBalance("agent01");
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000001");
        click(clickFor(null, banks, R.id.btnNext), R.id.bt2);
        SinScreenFundTransfer ft = next(banks);
        ((EditText) ft.findViewById(R.id.etAmount)).setText("200");
        Dialog confirm = clickFor(clickFor(null, ft, R.id.btGetDetails), ft, R.id.bt1);
        ((EditText) confirm.findViewById(R.id.etMpin)).setText("1234");
        Dialog otp = clickFor(confirm, ft, R.id.btnOk);
        // Picks a code that cannot equal the issued OTP: 2222 if the server sent 1111, otherwise
        // 1111.
        String wrong = server.lastOtp("9200000001").equals("1111") ? "2222" : "1111";
        ((EditText) otp.findViewById(R.id.etInput)).setText(wrong);
        Dialog result = clickFor(otp, ft, R.id.btnOk);
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Incorrect OTP"));
        // Equality with the earlier reading shows the failed OTP step debited nothing, not even
        // the charge.
        assertEquals(agentBefore, server.agentBalance("agent01"));
    }
}
