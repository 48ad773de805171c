/*
 * Runs Aadhaar card printing and reversal against StubServer as agent01, building the AadharCard
 * screen directly after login. The print tests enter the 12-digit UID twice in three four-digit
 * boxes, confirm with the MPIN dialog and check that the agent's balance on the server moved by
 * the fee. The reversal test fetches a printed request by UID, answers a wrong OTP first and then
 * the one the server recorded, and checks the refund.
 */
package com.ralvario.mwallet.aadhar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.AadharCard;
import com.ralvario.mwallet.activity.aadharcardprinting.AadharPrinting;
import com.ralvario.mwallet.activity.aadharcardprinting.AadharReversal;
import com.ralvario.mwallet.activity.aadharcardprinting.AadharReversalList;
import com.ralvario.mwallet.insurance.InsuranceTestSupport;
import com.ralvario.mwallet.service.WalletService;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Aadhaar card printing. No menu names the AadharCard screen, so it is started directly after the
 * login, as its own "home" buttons start it.
 */
public class AadharTest extends InsuranceTestSupport {

    private static AadharCard openAadharCard() {
        login("agent01", "asha12");
        // A fresh start: no merchant location has been fetched yet in this process.
        WalletService.state = null;
        return Robolectric.buildActivity(AadharCard.class).setup().get();
    }

    /**
     * Fills the three UID boxes and the three re-entry boxes with the same digits, because i % 3 *
     * 4 picks the same slice for i and i+3. For example, "234567890124" puts 2345, 6789 and 0124
     * in each row; a UID shorter than 12 characters makes substring throw.
     */
    private static void uid(android.app.Activity a, String uid) {
        int[] ids = {R.id.etUidNumber1, R.id.etUidNumber2, R.id.etUidNumber3,
            R.id.etreEnterUidNumber1, R.id.etreEnterUidNumber2, R.id.etreEnterUidNumber3};
        for (int i = 0; i < 6; i++) {
            type(a, ids[i], uid.substring(i % 3 * 4, i % 3 * 4 + 4));
        }
    }

    @Test
    public void printRequestFetchesTheMerchantLocationAndChargesPerCard() {
        AadharCard menu = openAadharCard();
        row(menu, 0);
        AadharPrinting form = nextStarted(menu);
        // The PIN code and state arrive already filled from the merchant location fetched from the
        // server before the form opened.
        assertEquals("560001", text(form, R.id.etpinCode));
        assertEquals("KARNATAKA", text(form, R.id.autocomplete_state));
        uid(form, "234567890124");
        type(form, R.id.etCustomerName, "Lata Menon");
        type(form, R.id.etCustomerMobNo, "9300000041");
        ((android.widget.Spinner) form.findViewById(R.id.spCards)).setSelection(1);
        // Lets the main looper deliver the spinner's selection callback before Next is tapped.
        idleFor(100);
        BigDecimal before = server.agentBalance("agent01");
        click(form, R.id.btnNext);
        Dialog mpin = ShadowDialog.getLatestDialog();
        type(mpin, R.id.etInput, "1234");
        click(mpin, R.id.btnOk);
        Dialog done = waitForDialog(mpin, R.id.lblMsg);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Successful"));
        // The successful print takes exactly 100 from the agent's balance on the server.
        assertEquals(before.subtract(new BigDecimal("100")), server.agentBalance("agent01"));
    }

    @Test
    public void printRequestRulesAreCheckedOnTheScreenAndByTheServer() {
        AadharCard menu = openAadharCard();
        row(menu, 0);
        AadharPrinting form = nextStarted(menu);
        // The screen itself refuses this UID, so no MPIN dialog opens and the latest dialog is the
        // message.
        uid(form, "234567890125");
        click(form, R.id.btnNext);
        assertEquals(form.getString(R.string.invalid_uid_number), text(ShadowDialog.getLatestDialog(), R.id.lblMsg));

        uid(form, "234567890124");
        type(form, R.id.etCustomerName, "Lata Menon");
        type(form, R.id.etCustomerMobNo, "9300000041");
        click(form, R.id.btnNext);
        Dialog mpin = ShadowDialog.getLatestDialog();
        // 4321 is not agent01's MPIN (the other tests keep it at 1234), so the server's refusal
        // text is shown.
        type(mpin, R.id.etInput, "4321");
        click(mpin, R.id.btnOk);
        assertEquals("Invalid MPIN.", text(waitForDialog(mpin, R.id.lblMsg), R.id.lblMsg));
    }

    @Test
    public void reversalSendsAnOtpAndRefundsTheFee() {
        AadharCard menu = openAadharCard();
        row(menu, 1);
        AadharReversal screen = next(menu);
        uid(screen, "345678901238");
        click(screen, R.id.btFetch);
        AadharReversalList list = nextStarted(screen);
        row(list, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the transaction id of the request the server returned for this
        // UID.
        assertEquals("720001", text(confirm, R.id.tvTxnId));
        click(confirm, R.id.btNext);
        Dialog otp = waitForDialog(confirm, R.id.lblMsg);
        BigDecimal before = server.agentBalance("agent01");
        String real = server.lastOtp("9300000031");
        // Chooses an OTP that is certain to be wrong: 2222 when the real one happens to be 1111,
        // otherwise 1111.
        type(otp, R.id.etInput, real.equals("1111") ? "2222" : "1111");
        click(otp, R.id.btnOk);
        assertEquals("Incorrect OTP", text(waitForDialog(otp, R.id.lblMsg), R.id.lblMsg));

        // The error dialog is remembered so the next wait ignores it, while the OTP is retyped
        // into the same otp dialog, which stays usable.
        Dialog retry = ShadowDialog.getLatestDialog();
        type(otp, R.id.etInput, real);
        click(otp, R.id.btnOk);
        assertEquals("Reversal done successfully.", text(waitForDialog(retry, R.id.lblMsg), R.id.lblMsg));
        // The reversal refunds the 100 fee to the agent.
        assertEquals(before.add(new BigDecimal("100")), server.agentBalance("agent01"));
    }
}
