/*
 * Runs cash collection from login to payment. It opens the Cash Collection screen, picks a client
 * from the product spinner the server fills, searches by that client's key and pays on the screen
 * the search opens. Before paying, the helpers read the agent's balance and the client's bank
 * account from the stub server. Afterwards they check that the agent was debited and the client
 * credited by exactly the amount. Refused cases check that the agent balance did not move. Dialogs
 * are found by capturing the latest one before a click and waiting for a newer one. Two clients
 * are paid on the Cash Collection screen itself, without a client screen.
 */
package com.ralvario.mwallet.cashcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.cashcollection.CashCollectionActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Cash collection from the app's start: the server's client list, each client's search and payment. */
public class CashCollectionTest extends StandInTest {

    /** Logs in as agent01 and opens Cash Collection. */
    private static CashCollectionActivity open() {
        // Each call logs in again and opens a new screen; tests that need several searches keep
        // one screen and call find on it.
        return openMenu(login("agent01", "asha12"), "Cash Collection");
    }

    private static List<String> products(CashCollectionActivity screen) {
        Spinner spinner = (Spinner) screen.findViewById(R.id.spnProdClient);
        List<String> names = new ArrayList<>();
        // Names come from each item's toString, which is what choose matches against.
        for (int i = 0; i < spinner.getCount(); i++) names.add(spinner.getItemAtPosition(i).toString());
        return names;
    }

    /** Picks a client in the product spinner, as a person would. */
    private static void choose(CashCollectionActivity screen, String client) {
        Spinner spinner = (Spinner) screen.findViewById(R.id.spnProdClient);
        // Selection goes by position, so the client name must equal an item's toString exactly.
        spinner.setSelection(products(screen).indexOf(client));
        idleFor(100);   // the spinner reports the selection from the main looper
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks and returns the next dialog with a message (the progress dialog is passed over). */
    private static Dialog clickForDialog(Activity screen, int id) {
        // The latest dialog is read as an argument before the lambda runs, so it is always taken
        // before the click happens.
        return clickForDialog(ShadowDialog.getLatestDialog(), () -> click(screen, id));
    }

    /**
     * Takes the dialog to pass over and the action separately, for clicks on a dialog button or on
     * a spinner choice rather than on the screen.
     */
    private static Dialog clickForDialog(Dialog before, Runnable click) {
        click.run();
        return waitForDialog(before);
    }

    /** Clicks a search button and returns the client screen it opens. */
    private static <T extends Activity> T search(Activity screen, int id) {
        click(screen, id);
        // Waits for a queued activity start, then next returns it, cast to whatever type the
        // caller expects.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    private static BigDecimal agent() {
        return server.agentBalance("agent01");
    }

    private static BigDecimal client(String account) {
        return server.bank().balance(account);
    }

    @Test
    public void productListComesFromTheServerAndAnUnconfiguredClientIsRefused() {
        CashCollectionActivity screen = open();
        List<String> names = products(screen);
        // The server's first product is the one expected at position 0, so the order is checked as
        // well as the content.
        assertEquals("Meadow Microcredit", names.get(0));
        assertTrue(names.toString(), names.contains("Contoso Logistics") && names.contains("Green Microfinance"));
        Dialog dialog = clickForDialog(ShadowDialog.getLatestDialog(), () -> choose(screen, "Lakeview Partners"));
        // The leading space is part of the message and is compared exactly.
        assertEquals(" Client is not Configured", text(dialog, R.id.lblMsg));
    }

    /** Chooses a client, types its search key into the field and opens the client's screen. */
    private static Activity find(CashCollectionActivity screen, String client, int field, String key) {
        // The client is chosen, idled and then given its key, in that order, before the search
        // button is pressed.
        choose(screen, client);
        type(screen, field, key);
        return search(screen, R.id.btnSearch);
    }

    /** Types the MPIN, pays with the button and checks the success dialog, the agent's debit and the client's credit. */
    private static void pay(Activity data, int button, String account, String amount) {
        // Balances are read before the click. assertEquals on BigDecimal uses equals, which
        // compares scale too, so the values read after paying must carry the same scale. For
        // example, 1000.00 minus 500 gives 500.00, which matches only a balance read back as
        // 500.00.
        BigDecimal agent = agent(), client = client(account);
        // 1234 is agent01's MPIN on the stub server, as the time-out test also checks.
        type(data, R.id.etMPIN, "1234");
        String message = text(clickForDialog(data, button), R.id.lblMsg);
        assertTrue(message, message.startsWith("Successful"));
        assertEquals(agent.subtract(new BigDecimal(amount)), agent());
        assertEquals(client.add(new BigDecimal(amount)), client(account));
    }

    /** Pays the same again and returns the message shown. */
    private static String again(Activity data, int button) {
        // No balance checks here; callers compare the agent balance themselves when the payment
        // must be refused.
        type(data, R.id.etMPIN, "1234");
        return text(clickForDialog(data, button), R.id.lblMsg);
    }

    @Test
    public void meadowMicrocreditCollection() {
        Activity data = find(open(), "Meadow Microcredit", R.id.etuniqueid, "JL1001");
        assertEquals("Hebbal", text(data, R.id.txtBranchName));
        type(data, R.id.etTCPSLNO, "TCP00001");
        type(data, R.id.etBatchNo, "1234567");
        type(data, R.id.etAmt, "500");
        // On this client's screen the search button id is the one that pays.
        pay(data, R.id.btnSearch, "617100000001", "500");
    }

    @Test
    public void riversideFinanceCollectionAndEnrolmentOfAnUnknownId() {
        CashCollectionActivity screen = open();
        Activity data = find(screen, "Riverside Finance", R.id.etuniqueid, "UJ2001");
        assertEquals("Koramangala", text(data, R.id.tvBrName));
        type(data, R.id.etAmt, "300");
        pay(data, R.id.btnSubmit, "617100000002", "300");

        // The id UJ2099 is unknown, so the search opens an enrolment screen, and enrolling also
        // pays 200 into the same account.
        Activity enrol = find(screen, "Riverside Finance", R.id.etuniqueid, "UJ2099");
        type(enrol, R.id.etAgentName, "Mala Collections");
        type(enrol, R.id.etCustMobileNo, "9876500099");
        type(enrol, R.id.etBrCode, "2202");
        type(enrol, R.id.etBrName, "Indiranagar");
        type(enrol, R.id.etAmt, "200");
        pay(enrol, R.id.btnEnroll, "617100000002", "200");
        // A second search for UJ2099 shows the branch typed at enrolment, so the server kept the
        // new record.
        assertEquals("Indiranagar", text(find(screen, "Riverside Finance", R.id.etuniqueid, "UJ2099"), R.id.tvBrName));
    }

    @Test
    public void harborLifePremiumByPolicyNumber() {
        Activity data = find(open(), "Harbor Life Insurance", R.id.etPolicyNo, "PL4001");
        assertEquals("Arun Mehta", text(data, R.id.tvPolicyHolderName));
        assertEquals("2400", text(data, R.id.etAmt));
        pay(data, R.id.btnSearch, "617100000004", "2400");
    }

    @Test
    public void cabPartnersDepositAndItsDuplicate() {
        Activity data = find(open(), "Cab Partners", R.id.etuniqueid, "ABCD123");
        // The balance shown is negative and is compared as text.
        assertEquals("-1500", text(data, R.id.tvBalance));
        type(data, R.id.etAmt, "49.5");
        // 49.5 is below the Rs 50 minimum, so the payment is refused before anything is collected.
        assertTrue(again(data, R.id.btnSubmit).startsWith("Amount should be greater than or equal to Rs 50."));
        type(data, R.id.etAmt, "500");
        pay(data, R.id.btnSubmit, "617100000007", "500");
        // Read after the first payment, so the duplicate is checked against the balance that
        // payment left.
        BigDecimal agent = agent();
        assertTrue(again(data, R.id.btnSubmit).startsWith("Duplicate transaction"));
        assertEquals(agent, agent());
    }

    @Test
    public void cabPartnerStorePendingAmount() {
        Activity data = find(open(), "Cab Partner Stores", R.id.etuniqueid, "SHP12345678");
        assertEquals("3000", text(data, R.id.tvPendingAmount));
        type(data, R.id.etAmt, "1000");
        pay(data, R.id.btnSubmit, "617100000008", "1000");
    }

    @Test
    public void courierRunnersDepositByMobile() {
        Activity data = find(open(), "Courier Runners", R.id.etCustMobileNo, "9876500009");
        assertEquals("Shetty", text(data, R.id.tvLastName));
        assertEquals("750", text(data, R.id.etAmt));
        pay(data, R.id.btnSubmit, "617100000009", "750");
    }

    @Test
    public void swiftCouriersDepositAndItsDuplicate() {
        Activity data = find(open(), "Swift Couriers", R.id.etuniqueid, "SFX1001");
        assertEquals("Mohan Das", text(data, R.id.tvName));
        // No amount is typed; the 1200 already on the screen is paid.
        pay(data, R.id.btnSubmit, "617100000010", "1200");
        assertTrue(again(data, R.id.btnSubmit).startsWith("Duplicate transaction"));
    }

    @Test
    public void hillsideHousingEmiWithTheCustomersOtp() {
        Activity data = find(open(), "Hillside Housing Finance", R.id.etuniqueid, "LN-140001");   // the watcher drops the "-"
        assertEquals("Sunita Rao", text(data, R.id.tvcustname));
        assertEquals("4900", text(data, R.id.tvtotalamount));
        BigDecimal agent = agent(), client = client("617100000014");
        type(data, R.id.etcustmobno, "9876500014");
        type(data, R.id.ettotalAmount, "4900");
        type(data, R.id.etMPIN, "1234");
        // With an MPIN entered, the first click gives an OTP dialog rather than the result.
        Dialog otp = clickForDialog(data, R.id.btnSearch);
        ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp("9876500014"));
        // The OTP dialog is the one passed over, so the success dialog that follows it is
        // returned.
        assertTrue(text(clickForDialog(otp, () -> click(otp, R.id.btnOk)), R.id.lblMsg).startsWith("Successful"));
        assertEquals(agent.subtract(new BigDecimal("4900")), agent());
        assertEquals(client.add(new BigDecimal("4900")), client("617100000014"));
    }

    @Test
    public void autoFinancePartPaymentByUrn() {
        Activity data = find(open(), "Auto Finance", R.id.etuniqueid, "URN-290001");
        assertEquals("Kavya Nair", text(data, R.id.tvcustname));
        assertEquals("3200", text(data, R.id.etBalanceAmount));
        type(data, R.id.etcustmobno, "9876500029");
        // The 3200 shown is overwritten with a part payment of 1200, and only that is debited.
        type(data, R.id.etBalanceAmount, "1200");
        pay(data, R.id.btnSearch, "617100000029", "1200");
    }

    @Test
    public void contosoLogisticsCollectionByReference() {
        Activity data = find(open(), "Contoso Logistics", R.id.etuniqueid, "REF-300001");
        assertEquals("Prakash Iyer", text(data, R.id.tvcustname));
        assertEquals("5600", text(data, R.id.etAmountPayable));
        type(data, R.id.etcustmobno, "9876500030");
        type(data, R.id.etAmountPaid, "2000");
        pay(data, R.id.btnSearch, "617100000030", "2000");
    }

    @Test
    public void vehicleLoanAndWhiteLabelClientSubmitWithoutAClientScreen() {
        CashCollectionActivity screen = open();
        choose(screen, "Vehicle Loan Collections");
        type(screen, R.id.etuniqueid, "KA05MN4321");
        type(screen, R.id.etAppNo, "Ramesh Gowda");
        type(screen, R.id.etCustMobileNo, "9876500003");
        type(screen, R.id.etAmt, "800");
        // The Cash Collection screen itself is the one paid on, since this client opens no client
        // screen.
        pay(screen, R.id.btnSearch, "617100000003", "800");

        choose(screen, "Green Microfinance");
        ViewGroup fields = (ViewGroup) screen.findViewById(R.id.ll_whitelabel);
        // The white-label fields are built inside ll_whitelabel with ids 0, 1 and 2 and are looked
        // up inside that container. Field 1 takes 650, the amount checked by pay.
        type(screen, R.id.etwhitelabeluniqueid, "GM-2001");
        ((EditText) fields.findViewById(0)).setText("9876500020");
        ((EditText) fields.findViewById(1)).setText("650");
        ((EditText) fields.findViewById(2)).setText("RC20001");
        pay(screen, R.id.btnSearch, "617100000020", "650");
    }

    @Test
    public void unknownKeysShowTheServersMessage() {
        CashCollectionActivity screen = open();
        // Each client is chosen again on the same screen before its unknown key is searched.
        choose(screen, "Meadow Microcredit");
        type(screen, R.id.etuniqueid, "JL9999");
        assertEquals("Invalid unique id, please enter valid id.", text(clickForDialog(screen, R.id.btnSearch), R.id.lblMsg));
        choose(screen, "Cab Partners");
        type(screen, R.id.etuniqueid, "WXYZ999");
        assertEquals("Driver not found.", text(clickForDialog(screen, R.id.btnSearch), R.id.lblMsg));
        choose(screen, "Hillside Housing Finance");
        type(screen, R.id.etuniqueid, "LN999999");
        assertEquals("Invalid Agreement Number.", text(clickForDialog(screen, R.id.btnSearch), R.id.lblMsg));
    }

    @Test
    public void wrongMpinAndAnAmountAboveThePayableAreRefusedByTheServer() {
        // The key is typed here without the hyphen used in the payment test and still finds the
        // same record.
        Activity data = find(open(), "Contoso Logistics", R.id.etuniqueid, "REF300001");
        BigDecimal agent = agent();
        type(data, R.id.etcustmobno, "9876500030");
        type(data, R.id.etAmountPaid, "100");
        type(data, R.id.etMPIN, "9999");
        assertEquals("Invalid MPIN.", text(clickForDialog(data, R.id.btnSearch), R.id.lblMsg));
        // 99999 is above the 5600 payable, so the server refuses this amount; again types the
        // correct MPIN first.
        type(data, R.id.etAmountPaid, "99999");
        String message = again(data, R.id.btnSearch);
        assertTrue(message, message.startsWith("Amount is more than the payable amount"));
        assertEquals(agent, agent());
    }

    @Test
    public void wrongOtpIsRefusedAndNothingIsCollected() {
        Activity data = find(open(), "Hillside Housing Finance", R.id.etuniqueid, "LN140001");
        BigDecimal agent = agent();
        type(data, R.id.etcustmobno, "9876500014");
        // The total shown on the screen is copied into the amount field, so only the OTP is wrong.
        type(data, R.id.ettotalAmount, text(data, R.id.tvtotalamount));
        type(data, R.id.etMPIN, "1234");
        Dialog otp = clickForDialog(data, R.id.btnSearch);
        String right = server.lastOtp("9876500014");
        ((EditText) otp.findViewById(R.id.etInput)).setText(right.equals("1111") ? "2222" : "1111");
        assertEquals("Invalid OTP.", text(clickForDialog(otp, () -> click(otp, R.id.btnOk)), R.id.lblMsg));
        assertEquals(agent, agent());
    }
}
