/*
 * Drives the Seva screen end to end: seva logs an agent in, opens Seva and taps a named row, and
 * the helpers then fill the chosen form and follow its dialogs to the message that ends the flow.
 * click notes the latest dialog before pressing a button, so the wait returns only a dialog that
 * press opened; confirm and lic build on it for the MPIN step. The tests compare that message and
 * the agent's balance on server, and the paying tests read the balance first.
 */
package com.ralvario.mwallet.seva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.Seva;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Seva (started directly after login, as no menu names it): LIC premium, mobile and DTH recharge, the month's report. */
public class SevaTest extends StandInTest {

    /**
     * Taps every adapter row whose item equals row, so a name missing from the list taps nothing;
     * the position is also passed as the id.
     */
    static Activity seva(String agent, String password, String row) {
        login(agent, password);
        Seva seva = Robolectric.buildActivity(Seva.class).setup().get();
        ListView list = (ListView) seva.findViewById(R.id.mainListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(row)) {
                list.performItemClick(null, i, i);
            }
        }
        return next(seva);
    }

    static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks and waits for a new dialog holding the given view (past any progress dialog). */
    static Dialog click(View button, int id) {
        // Taken before the press so the wait can tell the dialog this click opens from one already
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        return waitForDialog(before, id);
    }

    /** Types the MPIN into the confirm dialog's generated field and presses OK. */
    static String confirm(Dialog dialog, String mpin) {
        // Every EditText directly under linlayout gets the MPIN; other children are left alone.
        ViewGroup fields = (ViewGroup) dialog.findViewById(R.id.linlayout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText) {
                ((EditText) fields.getChildAt(i)).setText(mpin);
            }
        }
        // OK leads to a result dialog, and its lblMsg text is what the tests assert on.
        return text(click(dialog.findViewById(R.id.btnOk), R.id.lblMsg), R.id.lblMsg);
    }

    static String lic(Activity screen, String holder, String policy, String amount, String mpin) {
        fill(screen, R.id.etpolholdername, holder);
        fill(screen, R.id.etmobno, "9200000001");
        fill(screen, R.id.etpolno, policy);
        fill(screen, R.id.etamount, amount);
        // A null mpin means the form's own check is expected to refuse, so the message dialog
        // comes straight after NEXT. Otherwise NEXT opens the MPIN dialog and confirm returns the
        // server's answer. The mobile number is the same for every call.
        return mpin == null ? text(click(screen.findViewById(R.id.btnNext), R.id.lblMsg), R.id.lblMsg)
                : confirm(click(screen.findViewById(R.id.btnNext), R.id.linlayout), mpin);
    }

    static String mobileRecharge(Activity screen, String mobile, String amount, String mpin) {
        // The recharge form is filled only once its operator spinner is in the layout.
        waitUntil(() -> screen.findViewById(R.id.spTopup) != null);
        fill(screen, R.id.etmobno, mobile);
        fill(screen, R.id.etamount, amount);
        return confirm(click(screen.findViewById(R.id.btnRecharge), R.id.linlayout), mpin);
    }

    @Test
    public void licPremiumIsPaid() {
        // Read before the payment so the assertion below checks that the debit equals the premium.
        BigDecimal before = server.agentBalance("agent01");
        String done = lic(seva("agent01", "asha12", "LIC Premium Payment"), "Kiran Patel", "512345678", "2450", "1234");
        assertTrue(done, done.startsWith("Premium paid successfully.\nTxn Id: "));
        assertEquals(before.subtract(new BigDecimal("2450.00")), server.agentBalance("agent01"));
    }

    @Test
    public void licRulesOnTheScreenAndAtTheServer() {
        Activity screen = seva("agent01", "asha12", "LIC Premium Payment");
        // One screen serves four attempts. The 5-digit policy is refused on the device, so no MPIN
        // is passed. The other three reach the server, which rejects a name that doesn't match,
        // 2000 against a 2450 premium, and MPIN 9999.
        assertEquals("Policy Number should be 9 digit", lic(screen, "Kiran Patel", "51234", "2450", null));
        assertEquals("Policy holder name does not match the policy.", lic(screen, "Meera Das", "512345678", "2450", "1234"));
        assertEquals("Amount should be the premium due, Rs. 2450.00.", lic(screen, "Kiran Patel", "512345678", "2000", "1234"));
        assertTrue(lic(screen, "Kiran Patel", "512345678", "2450", "9999").contains("Invalid MPIN."));
    }

    @Test
    public void mobileRechargeDebitsTheAgent() {
        BigDecimal before = server.agentBalance("agent01");
        String done = mobileRecharge(seva("agent01", "asha12", "Mobile Recharge"), "9845012345", "199", "1234");
        assertTrue(done, done.startsWith("Successful\nTxn Id: "));
        assertEquals(before.subtract(new BigDecimal("199.00")), server.agentBalance("agent01"));
    }

    @Test
    public void dthRechargeDebitsTheAgentAndAShortIdIsRefused() {
        BigDecimal before = server.agentBalance("agent01");
        Activity screen = seva("agent01", "asha12", "DTH Recharge");
        waitUntil(() -> screen.findViewById(R.id.spOperator) != null);
        // A 7-digit subscriber ID is refused by the screen before any MPIN dialog; 9 digits,
        // inside 8 to 13, then goes through.
        fill(screen, R.id.etsubid, "1234567");
        fill(screen, R.id.etamount, "300");
        assertEquals("Length of the Subscriber ID should be in the range 8 to 13",
                text(click(screen.findViewById(R.id.btnConfirm), R.id.lblMsg), R.id.lblMsg));
        fill(screen, R.id.etsubid, "123456789");
        String done = confirm(click(screen.findViewById(R.id.btnConfirm), R.id.linlayout), "1234");
        assertTrue(done, done.startsWith("Successful\nTxn Id: "));
        assertEquals(before.subtract(new BigDecimal("300.00")), server.agentBalance("agent01"));
    }

    @Test
    public void reportForTheMonthListsTheServices() {
        // A 47 recharge is made first so the month's report has a row to find.
        mobileRecharge(seva("agent01", "asha12", "Mobile Recharge"), "9845012345", "47", "1234");
        Activity report = seva("agent01", "asha12", "View Report");
        LocalDate today = LocalDate.now();
        report.findViewById(R.id.txtFromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so in March the call is updateDate(year, 2, 1) and
        // the field should then read 01-03-<year>.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(String.format("01-%02d-%d", today.getMonthValue(), today.getYear()), text(report, R.id.txtFromDate));
        report.findViewById(R.id.btget).performClick();
        // The report rows exist only after btget's reply, so the test waits for tv1 before reading
        // it.
        waitUntil(() -> report.findViewById(R.id.tv1) != null);
        assertTrue(text(report, R.id.tv1), text(report, R.id.tv1).contains("Service: Mobile Recharge - Skyline Mobile\nAmount: 47.00"));
    }
}
