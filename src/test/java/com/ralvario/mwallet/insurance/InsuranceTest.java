/*
 * Drives the Insurance menu screens under Robolectric. Each test logs agent01 in, taps menu rows
 * and reads the forms and dialogs that follow. The carded tests search a URN, accept the
 * eligibility message and submit the prefilled policy form. The non-carded tests fill the
 * enrollment form, answer two camera requests and enter the MPIN. Success is checked against the
 * agent balance that server reports just before submitting, while refusals are checked by message
 * text and, for a wrong MPIN, by an unchanged balance.
 */
package com.ralvario.mwallet.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Insurance;
import com.ralvario.mwallet.activity.insurance.CardedInsurance;
import com.ralvario.mwallet.activity.insurance.CardedURNSearchInsurance;
import com.ralvario.mwallet.activity.insurance.NonCardedInsurance;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Micro-insurance from the home menu: carded new policy and non-carded enrollment. */
public class InsuranceTest extends InsuranceTestSupport {

    /** Rows of the Insurance screen for agent01: 2 Wheeler Insurance, Carded, Non Carded. */
    static Insurance openInsurance() {
        // Every caller starts from a fresh login, and the row positions they use (0, 1, 2) follow
        // the row order listed above.
        return openMenu(login("agent01", "asha12"), "Insurance");
    }

    private static CardedURNSearchInsurance openCardedSearch() {
        Insurance menu = openInsurance();
        // Both taps go to the same Insurance activity, first position 1 and then position 0. Only
        // after both taps does next(menu) yield the URN search screen.
        row(menu, 1);
        row(menu, 0);
        return next(menu);
    }

    /** Searches the URN on the search screen; returns the message dialog. */
    private static Dialog search(CardedURNSearchInsurance screen, String urn) {
        type(screen, R.id.et1, urn);
        // The current dialog is captured before the click so waitForDialog passes over it and
        // returns only a newer message dialog. Without this, the result of a previous search on
        // the same screen would be returned at once.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.Search);
        return waitForDialog(before, R.id.lblMsg);
    }

    @Test
    public void cardedNewPolicyForAUrnDebitsThePremium() {
        CardedURNSearchInsurance screen = openCardedSearch();
        // The product spinner's first selection is checked before any search, because the
        // eligibility message depends on the chosen product.
        assertEquals("Jeevan Suraksha Micro", ((Spinner) screen.findViewById(R.id.productname)).getSelectedItem());
        Dialog found = search(screen, "6080010000000017");
        // The actual message is given as the assertion text so a failure shows what the app said.
        assertTrue(text(found, R.id.lblMsg), text(found, R.id.lblMsg).contains("Ramesh Yadav is eligible"));
        click(found, R.id.btnOk);
        CardedInsurance form = next(screen);
        // The form opens already filled from the search result: premium 180 in et4 and the
        // customer's mobile in et8.
        assertEquals("180", text(form, R.id.et4));
        assertEquals("9300000011", text(form, R.id.et8));
        type(form, R.id.et7, "1234");
        // The balance is read right before Submit so the check below counts only this policy's
        // debit, which is before minus 180.
        BigDecimal before = server.agentBalance("agent01");
        click(form, R.id.Submit);
        Dialog done = waitForDialog(found, R.id.lblMsg);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("New Policy Created Successfully"));
        assertEquals(before.subtract(new BigDecimal("180")), server.agentBalance("agent01"));
    }

    @Test
    public void cardedSearchRefusesBadUrnsAndIneligibleCustomersAndTheFormAWrongMpin() {
        CardedURNSearchInsurance screen = openCardedSearch();
        // The dialog is read at once without waiting, so this URN must be rejected by the screen
        // itself before any request is made.
        type(screen, R.id.et1, "6080010000000018");
        click(screen, R.id.Search);
        assertEquals("You have entered invalid 16 digit Cust URN", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        // The same screen is searched again for each case, and search() passes over the dialog
        // left by the previous case.
        assertEquals("No customer found for the URN.", text(search(screen, "6080020000000016"), R.id.lblMsg));
        assertEquals("Customer not eligible for this product. Age criteria failed.",
                text(search(screen, "6080010000000025"), R.id.lblMsg));

        ((Spinner) screen.findViewById(R.id.productname)).setSelection(1);
        // With real spinner selection switched on in InsuranceTestSupport, the new product is
        // reported only after layout. Idling lets the screen see product 1 before the search.
        idleFor(10);
        Dialog found = search(screen, "6080010000000017");
        click(found, R.id.btnOk);
        CardedInsurance form = next(screen);
        type(form, R.id.et7, "9999");
        BigDecimal before = server.agentBalance("agent01");
        click(form, R.id.Submit);
        assertEquals("Invalid MPIN.", text(waitForDialog(found, R.id.lblMsg), R.id.lblMsg));
        // A wrong MPIN must leave the agent balance exactly as it was before Submit.
        assertEquals(before, server.agentBalance("agent01"));
    }

    private static NonCardedInsurance openNonCarded() {
        Insurance menu = openInsurance();
        // Row 2 (Non Carded) opens the enrollment form directly, with no second tap.
        row(menu, 2);
        return next(menu);
    }

    private static void fillEnrollment(NonCardedInsurance form, int birthYear) {
        type(form, R.id.et1, "Lakshmi");
        type(form, R.id.et3, "Rao");
        // DatePickerDialog months are zero-based, so month 2 and day 5 show as 5-3-1990 in the
        // check below.
        pickDate(form, R.id.et4, birthYear, 2, 5);
        type(form, R.id.et7, "Venkat Rao");
        type(form, R.id.et8, "3 Temple Street");
        type(form, R.id.et14, "560004");
        type(form, R.id.et15, "9300000051");
        type(form, R.id.et16, "Venkat Rao");
        type(form, R.id.et18, "45");
    }

    @Test
    public void nonCardedEnrollmentWithTwoPhotosGivesAUrn() {
        NonCardedInsurance form = openNonCarded();
        fillEnrollment(form, 1990);
        assertEquals("5-3-1990", text(form, R.id.et4));
        // Next validates the form and shows a details dialog carrying the premium. OK on that
        // dialog leads to the first camera request.
        click(form, R.id.Next);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("180", text(details, R.id.tvPremium));
        click(details, R.id.btnOk);
        // The first photo answers the first camera request. Then bt2 on the preview asks for the
        // second photo, after which the MPIN dialog appears.
        photo(form);
        click(ShadowDialog.getLatestDialog(), R.id.bt2);
        photo(form);
        Dialog mpin = ShadowDialog.getLatestDialog();
        type(mpin, R.id.etInput, "1234");
        BigDecimal before = server.agentBalance("agent01");
        click(mpin, R.id.btnOk);
        Dialog done = waitForDialog(mpin, R.id.lblMsg);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Enrollment successful. Customer URN is 608003"));
        assertEquals(before.subtract(new BigDecimal("180")), server.agentBalance("agent01"));
    }

    @Test
    public void nonCardedFormChecksAgeAndMandatoryFields() {
        NonCardedInsurance form = openNonCarded();
        click(form, R.id.Next);
        assertEquals("Fields with * are Mandatory", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        // These are the same fields that pass in the success test, so only the 1950 birth year can
        // make the age check fail.
        fillEnrollment(form, 1950);
        click(form, R.id.Next);
        assertEquals("Customer not eligible for policy. Age criteria failed.", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
    }
}
