/*
 * Checks the Utilities screens end to end, using NewUtilitiesTest's helpers for clicks, dialogs
 * and waits. billScreen logs in as agent01 and opens a Utilities row. submit picks a category,
 * fills the customer mobile, the first generated field and the amount, then taps search and waits
 * for a dialog holding the expected view. One test pays a gas bill and checks the agent's debit;
 * the other checks top-up validation and a refused MPIN.
 */
package com.ralvario.mwallet.utilities;

import static com.ralvario.mwallet.utilities.NewUtilitiesTest.clickFor;
import static com.ralvario.mwallet.utilities.NewUtilitiesTest.confirmWithMpin;
import static com.ralvario.mwallet.utilities.NewUtilitiesTest.input;
import static com.ralvario.mwallet.utilities.NewUtilitiesTest.open;
import static com.ralvario.mwallet.utilities.NewUtilitiesTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;

import java.math.BigDecimal;

import org.junit.Test;

/** Login → Utilities → Top Up / Bill Payment: categories, a provider's fields, inquiry and payment (J 69). */
public class BillPaymentTest extends StandInTest {

    static Activity billScreen(String row) {
        Activity screen = open(openMenu(login("agent01", "asha12"), "Utilities"), row);
        // The extra settle lets the opened screen fill its category spinner before a test counts
        // or selects items.
        settle();
        return screen;
    }

    static Dialog submit(Activity screen, String category, String field, String amount, int expect) {
        Spinner categories = (Spinner) screen.findViewById(R.id.spnCategory);
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getItemAtPosition(i).equals(category)) {
                categories.setSelection(i);
            }
        }
        // Settling after the selection lets the chosen category's fields be generated into llViews
        // before input(…, 0) takes the first of them.
        settle();
        ((TextView) screen.findViewById(R.id.txtcustMobNo)).setText("9200000001");
        input(screen.findViewById(R.id.llViews), 0).setText(field);
        ((TextView) screen.findViewById(R.id.etAmount)).setText(amount);
        // expect names the view that marks the wanted dialog: R.id.etMpin for the confirmation,
        // R.id.lblMsg for a message.
        return clickFor(screen.findViewById(R.id.btnSearch), expect);
    }

    @Test
    public void billPaymentShowsCategoriesFieldsAndPays() {
        BigDecimal before = server.agentBalance("agent01");
        Activity screen = billScreen("Bill Payment");
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spnCategory)).getCount());
        Dialog confirm = submit(screen, "Gas", "CG1234", "300", R.id.etMpin);
        assertEquals("Customer ID: ", text(confirm, R.id.txtFirstLabel));
        // The 300 entered shows as Rs.303.00, so 3.00 is added to the amount, and the same 303.00
        // leaves the balance below; commas are stripped in case the total is grouped.
        assertEquals("Rs.303.00", text(confirm, R.id.txtTotalAmt).replace(",", ""));
        Dialog done = confirmWithMpin(confirm, "1234");
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("City Gas payment successful."));
        assertEquals(before.subtract(new BigDecimal("303.00")), server.agentBalance("agent01"));
    }

    @Test
    public void topUpRulesAndAWrongMpin() {
        Activity screen = billScreen("Top Up");
        assertEquals("Mobile Number to be recharged*:",
                ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.llViews)).getChildAt(0)).getText().toString());
        // Five digits fail validation before any confirmation, so this submit waits for a message
        // dialog, not the MPIN one.
        assertEquals("Mobile Number should be 10 digits.", text(submit(screen, "Mobile TopUp", "98450", "50", R.id.lblMsg), R.id.lblMsg));
        // 9999 differs from the 1234 that succeeds in the other tests, so the server refuses the
        // payment.
        Dialog refused = confirmWithMpin(submit(screen, "Mobile TopUp", "9845012345", "50", R.id.etMpin), "9999");
        assertTrue(text(refused, R.id.lblMsg), text(refused, R.id.lblMsg).contains("Invalid MPIN."));
    }
}
