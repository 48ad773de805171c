/*
 * Drives the remittance screens after agent01 logs in. It covers the single-screen entry,
 * beneficiary registration by IFSC, by branch and as account-to-cash, and beneficiary deletion. It
 * also covers fund transfers confirmed by OTP or missed call, the address update prompt and the
 * reversal of a failed transfer. Screens are reached by tapping list rows by their label, waiting
 * for each started activity and typing into fields. The previous dialog is passed to waitForDialog
 * so only a newer one is returned. OTPs, missed calls, beneficiaries and the agent balance are
 * read from or recorded on server.
 */
package com.ralvario.mwallet.remittance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Remittance menu: single-screen entry, beneficiary registration and deletion, fund transfer, reversal. */
public class RemittanceTest extends StandInTest {

    /** Spinners tell their listener after layout, as on a device (the screens colour the shown row then). */
    @Before
    public void spinnersAsOnADevice() {
        // Set before each test so spinners report a selection after layout, as the screens expect.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        // Cleared after each test so other test classes keep Robolectric's default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs agent01 in and opens the Remittance menu. */
    private static Activity remittance() {
        return openMenu(login("agent01", "asha12"), "Remittance");
    }

    /** Taps the row of a list screen (mainListView) whose text is label. */
    private static void tapRow(Activity screen, String label) {
        // A row matches when its rowTextView text, or the row's own text if it has no such view,
        // starts with label. So a prefix like Single Screen is enough.
        ListView list = (ListView) screen.findViewById(R.id.mainListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            android.view.View name = row.findViewById(R.id.rowTextView);
            if (((android.widget.TextView) (name == null ? row : name)).getText().toString().startsWith(label)) {
                // The click passes the list's laid-out child at the same index, with position and
                // id both i.
                list.performItemClick(list.getChildAt(i), i, i);
                idleFor(10);
                return;
            }
        }
        // Reaching here means no row starts with label.
        throw new AssertionError(label + " is not listed");
    }

    private static <T extends Activity> T started(Activity from) {
        // Activities here may be started after a request returns, so the test waits until one is
        // queued before taking it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Remittance entry -> Fetch Cust Data screen -> FETCH for the customer's mobile -> the screen that follows. */
    private static <T extends Activity> T fetch(Activity menu, String entry, String mobile) {
        tapRow(menu, entry);
        Activity form = started(menu);
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.linearLayout);
        // Every EditText in linearLayout gets the mobile, so the fetch screen works whatever
        // number of input fields it builds.
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText) ((EditText) fields.getChildAt(i)).setText(mobile);
        }
        click(form, R.id.Submit);
        return started(form);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for a dialog, shown after before, that holds the view id (not the progress dialog). */
    private static Dialog enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        // Types the text into etInput, taps OK and returns the next dialog that has lblTitle,
        // which covers both result messages and receipts.
        click(dialog, R.id.btnOk);
        return waitForDialog(dialog, R.id.lblTitle);
    }


    /** Picks value in an auto-complete field as a tap on its suggestion does. */
    private static void choose(Activity screen, int id, String value) {
        android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) screen.findViewById(id);
        field.setText(value);
        // The listener gets a ListView holding the field's adapter, as a tap on the drop-down
        // would give it.
        ListView list = new ListView(screen);
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            // Unlike a first-match pick, every matching suggestion fires the listener, and a value
            // that is not offered fails silently.
            if (value.equals(field.getAdapter().getItem(i))) field.getOnItemClickListener().onItemClick(list, null, i, i);
        }
        idleFor(10);
    }

    /** Selects the spinner row whose text is value. */
    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each matching row is selected in turn, so the last match wins, and no match leaves
            // the selection unchanged.
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(value)) spinner.setSelection(i);
        }
        // Idling lets the spinner report the selection to its listener after layout.
        idleFor(10);
    }

    private static <T extends android.view.View> T child(Activity screen, Class<T> type) {
        ViewGroup fields = (ViewGroup) screen.findViewById(R.id.linearLayout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Returns the first direct child of linearLayout of that type, for screens whose
            // fields have no fixed ids.
            if (type.isInstance(fields.getChildAt(i))) return type.cast(fields.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Fund Transfer -> customer -> bank -> bene, mode and amount -> CALCULATE: the dialog that follows. */
    private static Dialog calculate(String mobile, String bene, String mode, String amount) {
        // Each call logs in again, so tests can run several transfers in a row from a fresh menu.
        Activity options = openMenu(login("agent01", "asha12"), "Remittance");
        tapRow(options, "Fund Transfer");
        // Fund Transfer starts an options screen, and fetch then taps its Remittance to Registered
        // Bene row and submits the mobile.
        Activity bank = fetch(started(options), "Remittance to Registered Bene", mobile);
        // btGetDetails is tapped twice: here to open the transfer screen, and below to calculate
        // charges.
        click(bank, R.id.btGetDetails);
        Activity ft = started(bank);
        select((Spinner) ft.findViewById(R.id.spSelectBene), bene);
        select((Spinner) ft.findViewById(R.id.spFundTransfer), mode);
        type(ft, R.id.etAmount, amount);
        Dialog before = ShadowDialog.getLatestDialog();
        click(ft, R.id.btGetDetails);
        // The dialog after CALCULATE has lblTitle. It is either the registered-mobile prompt or a
        // refusal such as the amount limit.
        return waitForDialog(before, R.id.lblTitle);
    }

    /** YES on the registered-mobile prompt, MPIN on the charges confirmation, CONFIRM: the next dialog. */
    private static Dialog confirm(Dialog registeredMobile) {
        // bt1 answers YES, which leads to the charges confirmation with its etMpin field.
        click(registeredMobile, R.id.bt1);
        Dialog charges = ShadowDialog.getLatestDialog();
        ((EditText) charges.findViewById(R.id.etMpin)).setText("1234");
        click(charges, R.id.btnOk);
        // The dialog returned after CONFIRM is the customer's OTP prompt when the OTP path is
        // used.
        return waitForDialog(charges, R.id.lblMsg);
    }

    private static boolean hasBene(String mobile, String nick) {
        // Beneficiaries are matched by nickname on the customer's list held by server.
        return server.bank().beneficiaries(mobile).stream().anyMatch(b -> b.nickName.equals(nick));
    }

    @Test
    public void singleScreenEntryHandsOnToTheSingleScreenFlow() {
        Activity menu = remittance();
        tapRow(menu, "Single Screen");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etInput)).setText("9200000001");
        // The entered mobile is handed on, and the started activity must belong to a singlescreen
        // package.
        click(ask, R.id.btnOk);
        Activity next = started(menu);
        assertTrue(next.getClass().getName(), next.getClass().getName().contains(".singlescreen."));
    }

    @Test
    public void beneRegistrationByIfscWithTheCustomersOtp() {
        Activity reg = fetch(remittance(), "Bene Registration", "9200000023");
        click(reg, R.id.btnNext);                       // Other Bank
        Dialog how = ShadowDialog.getLatestDialog();
        click(how, R.id.bt1);                           // By IFSC
        Activity form = started(reg);
        type(form, R.id.etIFSCCode, "ALPH0000456");
        click(form, R.id.btnSearch);
        // Search fills the branch name once the IFSC lookup returns, so the test waits for DECCAN
        // to appear.
        waitUntil(() -> text(form, R.id.tvIFSCBranchName).equals("DECCAN"));
        type(form, R.id.etBeneAccNo, "21234567890");
        type(form, R.id.etConfirmBeneAccNo, "21234567890");
        type(form, R.id.etBeneName, "Rekha Sen");
        type(form, R.id.etBeneNickName, "Rekha");
        type(form, R.id.etBeneMobNo, "9300000023");
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.btnNext);
        // The next dialog with etInput is the OTP prompt.
        Dialog otp = waitForDialog(before, R.id.etInput);
        // The OTP comes from the customer's mobile, not from the beneficiary's.
        Dialog done = enter(otp, server.lastOtp("9200000023"));
        assertEquals("Beneficiary Rekha registered successfully.", text(done, R.id.lblMsg));
        assertTrue(hasBene("9200000023", "Rekha"));
    }

    @Test
    public void beneRegistrationByBranchFromTheBankMaster() {
        Activity reg = fetch(remittance(), "Bene Registration", "9200000023");
        click(reg, R.id.btnNext);
        click(ShadowDialog.getLatestDialog(), R.id.bt2);          // By Branch
        Activity search = started(reg);
        choose(search, R.id.actvBankName, "WEST BENGAL CO-OP BANK");
        choose(search, R.id.actvStateName, "WEST BENGAL");
        choose(search, R.id.actvDistrictName, "KOLKATA");
        type(search, R.id.etBranchName, "PARK");
        click(search, R.id.btnNext);
        Activity list = started(search);
        // The branch list rows are matched by their IFSC prefix.
        tapRow(list, "WEST0000102");
        Activity form = started(list);
        type(form, R.id.etBeneAccNo, "WB000012345678");
        type(form, R.id.etConfirmBeneAccNo, "WB000012345678");
        type(form, R.id.etBeneName, "Mita Sen");
        type(form, R.id.etBeneNickName, "Mita");
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.btnNext);
        Dialog done = enter(waitForDialog(before, R.id.etInput), server.lastOtp("9200000023"));
        assertEquals("Beneficiary Mita registered successfully.", text(done, R.id.lblMsg));
        // A branch registration is identified by the IFSC chosen in the list, not by nickname.
        assertTrue(server.bank().beneficiaries("9200000023").stream().anyMatch(b -> b.ifsc.equals("WEST0000102")));
    }

    @Test
    public void accountToCashBeneficiaryAtAGramPanchayat() {
        Activity reg = fetch(remittance(), "Bene Registration", "9200000023");
        // Choosing Account2Cash makes Next ask for a gram panchayat instead of the bank and IFSC
        // choice.
        select((Spinner) reg.findViewById(R.id.spinnerRegType), "Account2Cash");
        click(reg, R.id.btnNext);
        Dialog gp = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) gp.findViewById(R.id.linlayout)).getChildAt(1)).setText("RAMN");
        // The search text goes in the second child of the dialog's linlayout, since that field has
        // no id.
        click(gp, R.id.btnOk);
        Activity form = started(reg);
        // The block is filled from the gram panchayat lookup.
        assertEquals("HAVELI", text(form, R.id.tvBlock));
        type(form, R.id.etBeneName, "Gopal Sen");
        type(form, R.id.etBeneNickName, "Gopal");
        type(form, R.id.etBeneMobNo, "9300000099");
        type(form, R.id.etReEnterBeneMobNo, "9300000099");
        type(form, R.id.etLandMark, "Temple");
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.btnNext);
        // This path has no OTP: the registration result follows Next directly.
        assertEquals("Beneficiary Gopal registered successfully.", text(waitForDialog(before, R.id.lblMsg), R.id.lblMsg));
        assertTrue(hasBene("9200000023", "Gopal"));
    }

    @Test
    public void beneDeletionWithTheAgentsMpin() {
        Activity del = fetch(remittance(), "Bene Deletion", "9200000023");
        click(del, R.id.Submit);
        Activity list = started(del);
        // The spinner row is chosen by its shown text, while the message and the check below use
        // the nickname Oldie.
        select(child(list, Spinner.class), "Old Friend");
        // The only EditText on the list screen takes the agent's MPIN.
        child(list, EditText.class).setText("1234");
        Dialog before = ShadowDialog.getLatestDialog();
        click(list, R.id.Submit);
        assertEquals("Beneficiary Oldie deleted successfully.", text(waitForDialog(before, R.id.lblMsg), R.id.lblMsg));
        assertTrue(!hasBene("9200000023", "Oldie"));
    }

    @Test
    public void fundTransferWithTheCustomersOtpMovesAmountAndCharges() {
        // The balance is read before the transfer starts so the check covers the amount and the
        // charges.
        java.math.BigDecimal agent = server.agentBalance("agent01");
        Dialog registeredMobile = calculate("9200000021", "Imran", "IMPS", "1000");
        // The dialog's context wraps the activity that showed it, which lets the test read the
        // bank shown on the transfer screen.
        Activity ft = (Activity) ((android.content.ContextWrapper) registeredMobile.getContext()).getBaseContext();
        assertEquals("ABHYUDAYA CO-OP BANK", text(ft, R.id.tvBank));
        Dialog receipt = enter(confirm(registeredMobile), server.lastOtp("9200000021"));
        assertEquals("1000.00", text(receipt, R.id.tvAmount));
        // The debit is the amount plus the 10.00 service charge: 1000 + 10 = 1010.
        assertEquals(agent.subtract(new java.math.BigDecimal("1010")), server.agentBalance("agent01"));
        assertEquals("10.00", text(receipt, R.id.tvServiceCharge));
        // The receipt must show the agent balance that server holds after the debit.
        assertEquals(server.agentBalance("agent01").toString(), text(receipt, R.id.tvBalance));
    }

    @Test
    public void impsNotTakenByTheBankOffersNeftAndAnAmountOverTheLimitIsRefused() {
        Dialog limit = calculate("9200000021", "Imran", "IMPS", "6000");
        // 6000 is above the 5000.00 limit, so the refusal comes straight after CALCULATE.
        assertEquals("Amount entered should not be less than 10.00 and not more than 5000.00", text(limit, R.id.lblMsg));
        // Zoya's bank does not take IMPS, so after the OTP the app offers NEFT instead of a
        // receipt.
        Dialog otp = confirm(calculate("9200000021", "Zoya", "IMPS", "500"));
        Dialog neft = enter(otp, server.lastOtp("9200000021"));
        assertTrue(text(neft, R.id.lblMsg), text(neft, R.id.lblMsg).contains("Do you want to transfer money by NEFT option?"));
        // The balance is read after the IMPS attempt, so the check below counts only the NEFT
        // transfer: 500 + 10 = 510.
        java.math.BigDecimal agent = server.agentBalance("agent01");
        click(neft, R.id.bt2);                          // YES: the same transfer by NEFT
        // The NEFT retry goes again through the registered-mobile prompt, the MPIN and a new OTP.
        Dialog receipt = enter(confirm(waitForDialog(neft, R.id.lblMsg)), server.lastOtp("9200000021"));
        assertEquals("500.00", text(receipt, R.id.tvAmount));
        assertEquals(agent.subtract(new java.math.BigDecimal("510")), server.agentBalance("agent01"));
    }

    /** The party of 9200000025 confirms transfers by the customer's missed call (its FTOTP is 2). */
    private static Dialog missedCallPrompt(String amount) {
        // For this customer the dialog after CALCULATE is the charges confirmation itself, so the
        // MPIN is typed on it directly.
        Dialog charges = calculate("9200000025", "Vinod", "IMPS", amount);
        ((EditText) charges.findViewById(R.id.etMpin)).setText("1234");
        click(charges, R.id.btnOk);
        // The missed-call prompt is the newer dialog that has bt2.
        Dialog call = waitForDialog(charges, R.id.bt2);
        assertTrue(text(call, R.id.lblMsg), text(call, R.id.lblMsg).startsWith("Please give a missed call"));
        return call;
    }

    @Test
    public void fundTransferConfirmedByTheCustomersMissedCall() {
        java.math.BigDecimal agent = server.agentBalance("agent01");
        Dialog call = missedCallPrompt("2000");
        // The missed call must be recorded on server before bt2 asks whether it came.
        server.missedCall("9200000025");
        click(call, R.id.bt2);
        Dialog receipt = waitForDialog(call, R.id.tvAmount);
        assertEquals("2000.00", text(receipt, R.id.tvAmount));
        // The debit here is 2000 plus 25 charges, so 2025.
        assertEquals(agent.subtract(new java.math.BigDecimal("2025")), server.agentBalance("agent01"));
    }

    @Test
    public void noMissedCallAfterTheLastAskRefusesTheTransfer() {
        java.math.BigDecimal agent = server.agentBalance("agent01");
        Dialog call = missedCallPrompt("300");
        // No missed call is recorded, so bt2 gets a refusal and the balance must stay unchanged.
        click(call, R.id.bt2);
        assertTrue(text(waitForDialog(call, R.id.lblMsg), R.id.lblMsg).startsWith("Missed call not received."));
        assertEquals(agent, server.agentBalance("agent01"));
    }

    @Test
    public void addressMarkedAbcdIsUpdatedBeforeTheTransfer() {
        Activity options = remittance();
        tapRow(options, "Fund Transfer");
        Activity form = started(options);
        tapRow(form, "Remittance to Registered Bene");
        Activity fetchScreen = started(form);
        child(fetchScreen, EditText.class).setText("9200000022");
        Dialog before = ShadowDialog.getLatestDialog();
        // This customer's address must be updated before the transfer, so Submit shows a prompt
        // instead of the bank screen.
        click(fetchScreen, R.id.Submit);
        Dialog ask = waitForDialog(before, R.id.lblMsg);
        assertEquals("Please update customer address", text(ask, R.id.lblMsg));
        click(ask, R.id.btnOk);
        Activity address = started(fetchScreen);
        type(address, R.id.etAddr1, "9 Lake View");
        type(address, R.id.etAddr2, "Salt Lake");
        // The first state and the first district offered are chosen, whatever the master lists
        // hold.
        choose(address, R.id.autocomplete_state, ((android.widget.AutoCompleteTextView) address.findViewById(R.id.autocomplete_state)).getAdapter().getItem(0).toString());
        choose(address, R.id.autocomplete_district, ((android.widget.AutoCompleteTextView) address.findViewById(R.id.autocomplete_district)).getAdapter().getItem(0).toString());
        type(address, R.id.etCity, "Kolkata");
        type(address, R.id.etPin, "700091");
        before = ShadowDialog.getLatestDialog();
        click(address, R.id.btnSubmit);
        assertEquals("Customer address updated successfully.", text(waitForDialog(before, R.id.lblMsg), R.id.lblMsg));
        // The new first address line must be stored for the customer on server.
        assertEquals("9 Lake View", server.bank().customer("9200000022").info.get("Address1"));
    }
    /** A transfer to Karim's closed account fails after the debit; Transactions > Reversal leads to its confirm screen. */
    private static Activity failedTransferToReverse() {
        // The transfer is debited and then fails, and its message says it can be reversed.
        Dialog failed = enter(confirm(calculate("9200000021", "Karim", "IMPS", "500")), server.lastOtp("9200000021"));
        assertTrue(text(failed, R.id.lblMsg), text(failed, R.id.lblMsg).contains("It can be reversed"));
        // A new login opens the Transactions menu, where Reversal lists the customer's
        // transactions by type.
        Activity menu = openMenu(login("agent01", "asha12"), "Transactions");
        tapRow(menu, "Reversal");
        Activity search = started(menu);
        type(search, R.id.etCustRemMobNumber, "9200000021");
        click(search, R.id.btnGetDetails);
        Activity types = started(search);
        tapRow(types, "IMPS");
        Activity rows = started(types);
        ListView list = (ListView) rows.findViewById(R.id.mainListView);
        // The first IMPS transaction row is taken, which the test expects to be the failed
        // transfer just made.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity details = started(rows);
        click(details, R.id.btnReverse);
        // Returns the confirmation activity started by btnReverse, which tests may use for more
        // than one reversal attempt.
        return started(details);
    }

    /** CONFIRM on the reversal screen, then OTP (bt1) or missed call (bt2) in the party's chooser (BVReversal 3). */
    private static Dialog reverse(Activity confirm, int how) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(confirm, R.id.btnConfirm);
        // The chooser is the newer dialog with bt2, and how selects bt1 for OTP or bt2 for missed
        // call.
        Dialog chooser = waitForDialog(before, R.id.bt2);
        click(chooser, how);
        // OTP leads to a dialog with etInput, while missed call leads to a message dialog with
        // lblMsg.
        return waitForDialog(chooser, how == R.id.bt1 ? R.id.etInput : R.id.lblMsg);
    }

    @Test
    public void failedTransferIsReversedOnceByTheCustomersOtp() {
        Activity confirm = failedTransferToReverse();
        // The expected balance is the current one plus the 500 amount and 10 charge of the failed
        // transfer.
        java.math.BigDecimal agent = server.agentBalance("agent01").add(new java.math.BigDecimal("510"));
        Dialog done = enter(reverse(confirm, R.id.bt1), server.lastOtp("9200000021"));
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Reversal of transaction"));
        assertEquals(agent, server.agentBalance("agent01"));
        click(done, R.id.btnOk);
        // A second attempt from the same confirm screen must be refused as already reversed, with
        // no further credit.
        Dialog again = reverse(confirm, R.id.bt2);
        assertTrue(text(again, R.id.lblMsg), text(again, R.id.lblMsg).endsWith("is already reversed."));
        assertEquals(agent, server.agentBalance("agent01"));
    }

    @Test
    public void failedTransferIsReversedByTheCustomersMissedCall() {
        Activity confirm = failedTransferToReverse();
        java.math.BigDecimal agent = server.agentBalance("agent01").add(new java.math.BigDecimal("510"));
        Dialog call = reverse(confirm, R.id.bt2);
        assertTrue(text(call, R.id.lblMsg), text(call, R.id.lblMsg).startsWith("Please give a missed call"));
        // The missed call is recorded on server before bt2 asks whether it came.
        server.missedCall("9200000021");
        click(call, R.id.bt2);
        // The result dialog is found by its tvTxnId view, and its lblMsg is then read.
        assertTrue(text(waitForDialog(call, R.id.tvTxnId), R.id.lblMsg).startsWith("Reversal of transaction"));
        assertEquals(agent, server.agentBalance("agent01"));
    }
}
