/*
 * Runs each job of the Transactions menu from a fresh login and checks what the screens show
 * against the balances, ledgers and OTPs held by the server object. A test reaches a screen
 * through open(label), which logs in each time, or through entry on one shared Transactions menu
 * when two jobs must share a session, as when a cash-in is followed by a statement. Forms are
 * filled by id, or by position in the EditText list where fields appear only after a lookup.
 * Balance tests compute the expected value before the job runs and compare it afterwards.
 */
package com.ralvario.mwallet.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Transactions;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/** Each job of the Transactions menu from the app's start, against the stand-in. */
public class TransactionJobsTest extends TxnTestSupport {

    /** Cash-In/Cash-Out screen: customer mobile, GET DETAILS, then amount and PIN, confirm, NEXT; returns the receipt. */
    static Dialog cash(Activity screen, String mobile, String amount, String pin) {
        // The mobile goes into et2 and getdetail fetches the customer. The extra fields show up
        // only after the reply, hence the wait for more than five EditTexts.
        type(screen, R.id.et2, mobile);
        click(screen, R.id.getdetail);
        waitUntil(() -> edits(screen).size() > 5);
        // Positions count from the end of linearLayout1: third-last is the amount and second-last
        // the PIN, so a field added after them would shift both.
        List<EditText> f = edits(screen.findViewById(R.id.linearLayout1));
        f.get(f.size() - 3).setText(amount);
        f.get(f.size() - 2).setText(pin);
        // The same getdetail button is tapped again, now to confirm; Next in its dialog gives the
        // receipt.
        Dialog confirm = clickForDialog(screen, R.id.getdetail);
        return clickForDialog(confirm, R.id.Next);
    }

    @Test
    public void cashInMovesMoneyAndBalanceEnquiryShowsTheNewBalance() {
        Transactions menu = transactions();
        // Expected balances are computed before the job: the agent's minus 700 and the customer's
        // plus 700. BigDecimal keeps the scale, so an agent holding 10000.00 is expected to show
        // "9300.00" on the receipt.
        BigDecimal agent = server.agentBalance("agent01").subtract(new BigDecimal("700"));
        BigDecimal customer = server.customerBalance("9200000001").add(new BigDecimal("700"));
        Dialog receipt = cash(entry(menu, "Cash-In"), "9200000001", "700", "1234");
        assertEquals("Kiran Patel", text(receipt, R.id.tvBeneNick));
        assertEquals(customer, server.customerBalance("9200000001"));
        assertEquals(agent.toPlainString(), text(receipt, R.id.tvBalance));

        // The same menu is reused so the enquiry runs in the session that did the cash-in.
        Activity balance = entry(menu, "Balance Enquiry");
        type(balance, R.id.etMpin, "1234");
        click(balance, R.id.Submit);
        Activity details = nextScreen(balance);
        assertTrue(text(details, R.id.tv1), text(details, R.id.tv1).contains(agent.toPlainString()));
    }

    @Test
    public void cashOutWithTheCustomersPinCreditsTheAgent() {
        BigDecimal agent = server.agentBalance("agent01");
        // 4321 is the PIN this cash-out accepts for the customer, where the cash-in took 1234. The
        // agent is credited, not debited.
        Dialog receipt = cash(open("Cash-Out"), "9200000001", "200", "4321");
        assertEquals("200.00", text(receipt, R.id.tvAmount));
        assertEquals(agent.add(new BigDecimal("200")), server.agentBalance("agent01"));
    }

    @Test
    public void customerBalanceEnquiryByUrn() {
        Activity screen = open("Cust Balance Enquiry");
        List<EditText> f = edits(screen);
        f.get(0).setText("6080019200000024");
        f.get(1).setText("1234");
        // The info dialog must be dismissed with btnOk before the details screen is started.
        Dialog info = clickForDialog(screen, R.id.Submit);
        click(info, R.id.btnOk);
        Activity details = nextScreen(screen);
        // The details for this URN must show customer 9200000002's balance as the server holds it.
        assertTrue(text(details, R.id.tv1), text(details, R.id.tv1).contains(server.customerBalance("9200000002").toPlainString()));
    }

    @Test
    public void miniStatementListsTheAgentsLastTransactions() {
        Transactions menu = transactions();
        // A 150 cash-in first gives the agent a known latest transaction, which must be the
        // statement's first row.
        cash(entry(menu, "Cash-In"), "9200000002", "150", "1234");
        Activity screen = entry(menu, "Mini Statement");
        type(screen, R.id.etMpin, "1234");
        click(screen, R.id.Submit);
        // The list view, its adapter and its first row appear only after the reply, so each is
        // checked before use.
        waitUntil(() -> screen.findViewById(R.id.mainListView) != null
                && ((ListView) screen.findViewById(R.id.mainListView)).getAdapter() != null
                && ((ListView) screen.findViewById(R.id.mainListView)).getAdapter().getCount() > 0);
        String first = String.valueOf(((ListView) screen.findViewById(R.id.mainListView)).getAdapter().getItem(0));
        assertTrue(first, first.contains("150.00") && first.contains("Cash-In"));
    }
    @Test
    public void customerMiniStatementByUrn() {
        Activity screen = open("Cust Mini Statement");
        List<EditText> f = edits(screen);
        f.get(0).setText("6080019200000008");
        f.get(1).setText("1234");
        Dialog info = clickForDialog(screen, R.id.Submit);
        click(info, R.id.btnOk);
        waitUntil(() -> screen.findViewById(R.id.mainListView) != null
                && ((ListView) screen.findViewById(R.id.mainListView)).getAdapter() != null);
        // The expected row count is the customer's ledger size capped at five: 3 lines give 3
        // rows, 9 lines give 5.
        int lines = server.bank().ledger(server.bank().customer("9200000001").account).size();
        assertEquals(Math.min(5, lines), ((ListView) screen.findViewById(R.id.mainListView)).getAdapter().getCount());
    }

    @Test
    public void lastAndDetailStatementShowTheCashIn() {
        Transactions menu = transactions();
        cash(entry(menu, "Cash-In"), "9200000002", "120", "1234");
        Activity last = entry(menu, "Last Statement");
        assertEquals("120.00", text(last, R.id.txamount_value));

        Activity search = entry(menu, "Detail Statement");
        click(search, R.id.btnSearch);
        Activity list = nextScreen(search);
        ListView rows = (ListView) list.findViewById(R.id.mainListView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // getView with a null convertView builds a fresh row, so its label can be read without the
        // ListView having laid out any rows.
        android.view.View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("Dr/Cr: Dr", ((android.widget.TextView) row.findViewById(R.id.amount)).getText().toString());
        // The last row is the one taken as the 120 cash-in. Clicking it by position with a null
        // view opens its detail screen.
        rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0);
        Activity detail = nextScreen(list);
        assertEquals("120.00", text(detail, R.id.txamount_value));
    }

    @Test
    public void requestLimitThenCashInStatusFindsTheDepositSlip() {
        Transactions menu = transactions();
        Activity limit = entry(menu, "Request Limit");
        type(limit, R.id.etDepositBranch, "MG Road");
        type(limit, R.id.etTransactionId, "778899");
        type(limit, R.id.etTransactionAmt, "2500");
        // Today in dd-MM-yyyy, the same format TransactionRulesTest.day produces.
        type(limit, R.id.etDate, java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        type(limit, R.id.etRemarks, "cash deposit");
        // The submit's dialog is not checked; waiting for it only ensures the request went out
        // before the status lookup.
        clickForDialog(limit, R.id.btnSubmit);

        Activity status = entry(menu, "Cash In Status");
        edits(status).get(0).setText("778899");
        click(status, R.id.Submit);
        // This wait is the test's only check: the status for the slip's transaction id must show
        // 2500.00.
        waitUntil(() -> status.findViewById(R.id.tv1) != null && text(status, R.id.tv1).contains("2500.00"));
    }
    @Test
    public void accountToCashReversalReturnsTheMoneyAfterTheCustomersOtp() {
        BigDecimal before = server.customerBalance("9200000001");
        Activity screen = open("Account 2 Cash Reversal");
        type(screen, R.id.etCustMob, "9200000001");
        type(screen, R.id.etTxnId, "7000002");
        // 7000002 is the transfer to reverse. Reversing it takes the agent's MPIN, then the
        // customer's OTP.
        click(screen, R.id.btn);
        Activity details = nextScreen(screen);
        Dialog mpin = clickForDialog(details, R.id.btnReverse);
        ((EditText) mpin.findViewById(R.id.etInput)).setText("1234");
        Dialog otp = clickForDialog(mpin, R.id.btnOk);
        ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp("9200000001"));
        Dialog done = clickForDialog(otp, R.id.btnOk);
        assertEquals("Reversal successful.", text(done, R.id.lblMsg));
        // The reversal puts 300 back on the customer's balance.
        assertEquals(before.add(new BigDecimal("300")), server.customerBalance("9200000001"));
    }

    @Test
    public void benePayoutPaysTheAgentAfterTpinMpinAndOtp() {
        BigDecimal before = server.agentBalance("agent01");
        Activity screen = open("Bene Payout");
        List<EditText> f = edits(screen);
        // The last two fields take the transaction id and the second reference. The PIN field is
        // only used after Submit, hence the wait for Next to be shown.
        f.get(f.size() - 2).setText("7000001");
        f.get(f.size() - 1).setText("45678912");
        click(screen, R.id.Submit);
        waitUntil(() -> screen.findViewById(R.id.Next) != null && screen.findViewById(R.id.Next).isShown());
        List<EditText> g = edits(screen);
        g.get(g.size() - 1).setText("1234");
        Dialog otp = clickForDialog(screen, R.id.Next);
        ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp("9300000001"));
        clickForDialog(otp, R.id.btnOk);
        // The payout credits the agent with 500.
        assertEquals(before.add(new BigDecimal("500")), server.agentBalance("agent01"));
    }

    @Test
    public void commissionPayoutShowsTheProfilesSlabs() {
        Activity screen = open("Commission Payout");
        // texts() walks the whole window, so the slab values are found wherever the screen puts
        // them.
        String all = android.text.TextUtils.join(" ", texts(screen.getWindow().getDecorView()));
        assertTrue(all, all.contains("5001") && all.contains("60.00"));
    }

    @Test
    public void requestCancelTxnRegistersTheRequest() {
        Activity screen = open("Request Cancel Txn");
        List<EditText> f = edits(screen);
        f.get(0).setText("7000003");
        f.get(1).setText("1234");
        Dialog info = clickForDialog(screen, R.id.Submit);
        assertEquals("Cancel request for TxnID 7000003 registered.", text(info, R.id.lblMsg));
    }

    @Test
    public void transactionStatusByTxnIdShowsTheTransfer() {
        Activity screen = open("Transaction Status");
        type(screen, R.id.etTxnID, "7000003");
        click(screen, R.id.btnSearch);
        Activity byId = nextScreen(screen);
        assertEquals("ABHYUDAYA CO-OP BANK", text(byId, R.id.bankname).trim());
    }

    @Test
    public void merchantPayoutBeforeTheNeftCutOffTakesTheAmountFromTheWallet() {
        BigDecimal before = server.agentBalance("agent01");
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // zoneAt(9) picks a UTC offset between -12 and +11 that makes the local hour 9, before
            // the cut-off. At 20:00 UTC, floorMod(9 - 20 + 12, 24) - 12 = -11, and 20 - 11 = 9.
            java.util.TimeZone.setDefault(zoneAt(9));
            Activity screen = open("Merchant Payout");
            // The balance text is parsed as a double and compared within 0.001, since the screen's
            // formatting need not match the BigDecimal's scale.
            assertEquals(before.doubleValue(), Double.parseDouble(text(screen, R.id.tvCashoutBal)), 0.001);
            type(screen, R.id.etAmount, "400");
            // A plain click, not a dialog wait, because no cut-off question is expected at 09:00.
            // The second tap, with the MPIN typed, gives the result.
            click(screen, R.id.btn);
            type(screen, R.id.etMPin, "1234");
            Dialog done = clickForDialog(screen, R.id.btn);
            assertEquals("Successful", text(done, R.id.lblMsg));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        assertEquals(before.subtract(new BigDecimal("400")), server.agentBalance("agent01"));
    }

    @Test
    public void transactionStatusByBeneAccountAndByDates() {
        Activity screen = open("Transaction Status");
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.pager);
        pager.setCurrentItem(1);                        // "Acc No"
        // idleFor gives the pager time to create the new page's fragment before page() searches
        // the fragment manager for it.
        idleFor(10);
        android.view.View acc = page((android.support.v4.app.FragmentActivity) screen, com.ralvario.mwallet.activity.transaction.StatementSearchFragment.class);
        ((EditText) acc.findViewById(R.id.etaccNo)).setText("12345678901");
        ((EditText) acc.findViewById(R.id.etFromDate)).setText(TransactionRulesTest.day(-3).replace('-', '/'));
        // The from date is three days back in dd/MM/yyyy, and the first row must be transfer
        // 7000003 to that account.
        acc.findViewById(R.id.btnSearch).performClick();
        assertTrue(firstRow(nextScreen(screen)).startsWith("7000003 9200000001 Suresh Patel 12345678901"));

        pager.setCurrentItem(2);                        // "Date"
        idleFor(10);
        android.view.View dates = page((android.support.v4.app.FragmentActivity) screen, com.ralvario.mwallet.activity.transaction.DateRangeFragment.class);
        ((EditText) dates.findViewById(R.id.etFromDate)).setText(TransactionRulesTest.day(-1).replace('-', '/'));
        dates.findViewById(R.id.btnSearch).performClick();
        // Searching from yesterday, the first row must be transfer 7000001.
        assertTrue(firstRow(nextScreen(screen)).startsWith("7000001 9200000001 Suresh Patel"));
    }

    /** The NAME text of the first row of a transaction list (txn id, mobile, bene name and account). */
    static String firstRow(Activity list) {
        ListView rows = (ListView) list.findViewById(R.id.mainListView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Adapter items are maps. String.valueOf turns a missing NAME into the text "null", which
        // fails the caller's startsWith instead of throwing.
        return String.valueOf(((java.util.Map<?, ?>) rows.getAdapter().getItem(0)).get("NAME"));
    }

    /**
     * Collects text depth-first in layout order. EditText and Button are TextViews too, so their
     * contents are included.
     */
    static List<String> texts(android.view.View root) {
        List<String> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) root).getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
