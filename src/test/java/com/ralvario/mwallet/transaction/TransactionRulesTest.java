/*
 * Checks the refusals the Transactions jobs give: statement date validation, a wrong MPIN,
 * customer PIN or URN, the cut-off question and the amount cap on merchant payout, plus the cash
 * payback payout. Error dialogs are compared by their message, and where money could move, the
 * server balance is read before and after.
 */
package com.ralvario.mwallet.transaction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Transactions;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;

/** The rules and error paths the Transactions jobs rest on. */
public class TransactionRulesTest extends TxnTestSupport {

    static String day(int offset) {
        // Today shifted by offset days, formatted dd-MM-yyyy: offset 1 is tomorrow and -1 is
        // yesterday.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void detailStatementRefusesAFutureFromDateAndAToDateBeforeIt() {
        Activity search = open("Detail Statement");
        // A from date of tomorrow with today as the to date must be refused first. Then today with
        // yesterday as the to date trips the ordering rule.
        type(search, R.id.etFromDate, day(1));
        type(search, R.id.etToDate, day(0));
        assertEquals("From date should not be after today's date.", text(clickForDialog(search, R.id.btnSearch), R.id.lblMsg));
        type(search, R.id.etFromDate, day(0));
        type(search, R.id.etToDate, day(-1));
        assertEquals("To date should be after the from date.", text(clickForDialog(search, R.id.btnSearch), R.id.lblMsg));
    }

    @Test
    public void wrongPinsAreRefusedAndNoMoneyMoves() {
        Transactions menu = transactions();
        Activity balance = entry(menu, "Balance Enquiry");
        type(balance, R.id.etMpin, "9999");
        assertEquals("Invalid MPIN.", text(clickForDialog(balance, R.id.Submit), R.id.lblMsg));

        BigDecimal customer = server.customerBalance("9200000002");
        Activity cashOut = entry(menu, "Cash-Out");
        type(cashOut, R.id.et2, "9200000002");
        click(cashOut, R.id.getdetail);
        waitUntil(() -> edits(cashOut).size() > 5);
        // Same field positions as TransactionJobsTest.cash: third-last is the amount and
        // second-last the PIN, here the wrong PIN 1111.
        List<EditText> f = edits(cashOut.findViewById(R.id.linearLayout1));
        f.get(f.size() - 3).setText("50");
        f.get(f.size() - 2).setText("1111");
        Dialog confirm = clickForDialog(cashOut, R.id.getdetail);
        assertEquals("Invalid customer PIN.", text(clickForDialog(confirm, R.id.Next), R.id.lblMsg));
        // The refusal must leave the customer's balance unchanged.
        assertEquals(customer, server.customerBalance("9200000002"));

        Activity cust = entry(menu, "Cust Balance Enquiry");
        List<EditText> g = edits(cust);
        // This URN must be rejected as invalid.
        g.get(0).setText("6080019200000009");
        g.get(1).setText("1234");
        assertEquals("You have entered invalid 16 digit Cust Urn.", text(clickForDialog(cust, R.id.Submit), R.id.lblMsg));
    }

    @Test
    public void cashPaybackWithdrawalPaysTheAgentForAWalletCustomer() {
        BigDecimal before = server.agentBalance("agent01");
        Activity screen = open("Cash Payback Withdrawal");
        type(screen, R.id.et1, "9200000002");
        type(screen, R.id.et2, "8000001");
        // The fetched details come in a dialog, which is dismissed before the PIN goes into the
        // last field.
        Dialog fetched = clickForDialog(screen, R.id.btn);
        click(fetched, R.id.btnOk);
        List<EditText> f = edits(screen);
        f.get(f.size() - 1).setText("1234");
        Dialog done = clickForDialog(screen, R.id.btn);
        assertEquals(true, text(done, R.id.lblMsg).contains("250.00"));
        // The payback credits the agent with 250, the amount the message shows.
        assertEquals(before.add(new BigDecimal("250")), server.agentBalance("agent01"));
    }

    @Test
    public void merchantPayoutAfterTheNeftCutOffAsksFirstAndAnAmountOverTheBalanceIsRefused() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            java.util.TimeZone.setDefault(zoneAt(19));  // after 18:00 on a weekday, after 12:00 on Saturday
            Activity screen = open("Merchant Payout");
            type(screen, R.id.etAmount, "100");
            // At 19:00 local time the first tap asks about the cut-off instead of submitting.
            Dialog alert = clickForDialog(screen, R.id.btn);
            assertEquals(true, text(alert, R.id.lblMsg).startsWith("NEFT cycles will be closed post 18:00 hrs"));
            click(alert, R.id.bt1);                         // YES: the MPIN row opens
            assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.llMPin).getVisibility());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        // Runs with the default zone restored. An amount far above the balance must be refused
        // with the request-limit message.
        Activity screen = open("Merchant Payout");
        type(screen, R.id.etAmount, "99999999");
        assertEquals(true, text(clickForDialog(screen, R.id.btn), R.id.lblMsg).startsWith("You can not request more than INR"));
    }
}
