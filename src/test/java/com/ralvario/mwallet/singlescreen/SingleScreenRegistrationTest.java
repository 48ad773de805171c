/*
 * Walks the single-screen remittance flows from login: enrolling a new customer with KYC photos,
 * opening a wallet for an existing one, registering beneficiaries by IFSC, by branch, by
 * verification and as account-to-cash, and changing a customer's address or mobile. The static
 * helpers do the taps a person makes: choose fires an auto-complete's item listener, birthDate
 * drives the date picker, photo answers the camera intent, otp types the code server issued, and
 * fill types into screens or dialogs. Most tests end by reading the bank's records through server,
 * so a pass shows that the app's requests changed server state and not only what the screen
 * showed.
 */
package com.ralvario.mwallet.singlescreen;

import static com.ralvario.mwallet.singlescreen.SingleScreenTest.clickFor;
import static com.ralvario.mwallet.singlescreen.SingleScreenTest.fetchFromHome;
import static com.ralvario.mwallet.singlescreen.SingleScreenTest.fetchFromRemittance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.singlescreen.BeneVerificationActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBankSelectionActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegAToCActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByBranchActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByIFSCActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByVerificationAcivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegOtherByBranchDetailsActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenEnrollmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenFundTransfer;
import com.ralvario.mwallet.activity.singlescreen.SinScreenIFSCListActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenUpdateAddressActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExisitngNoWallet;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.Bank;

/** Single-screen enrollment, wallet opening, bene registration and customer updates, from the app's start. */
public class SingleScreenRegistrationTest extends StandInTest {

    /** Chooses a suggestion of an auto-complete field, as a tap on its drop-down does. */
    static void choose(Activity a, int id, String value) {
        AutoCompleteTextView field = (AutoCompleteTextView) a.findViewById(id);
        field.setText(value);
        // A throwaway ListView carrying the field's adapter is passed as the parent, so a listener
        // that reads the item through the parent's adapter gets the same list.
        ListView drop = new ListView(a);
        drop.setAdapter(field.getAdapter());
        // ArrayAdapter.getPosition gives the first equal item's index, or -1 if there is none, so
        // value must match an adapter item exactly, for example "1 - ABHYUDAYA CO-OP BANK" in
        // verification.
        @SuppressWarnings("unchecked") int position = ((ArrayAdapter<Object>) field.getAdapter()).getPosition(value);
        field.getOnItemClickListener().onItemClick(drop, null, position, position);
    }

    /** Picks a date of birth in the screen's date picker. */
    static void birthDate(Activity a, int year, int month, int day) {
        click(a, R.id.etDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as DatePicker expects: birthDate(e, 1990, 4, 12) picks 12 May 1990.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    /** The camera hands back a small picture; returns the dialog that follows, if any. */
    static Dialog photo(Activity a) {
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        // The screen must have asked for a picture with the standard capture action; any other
        // pending request fails here.
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        Dialog before = ShadowDialog.getLatestDialog();
        // An 8x8 bitmap under "data" is the small in-intent picture the capture action hands back
        // when no output file is given.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleFor(100);
        // Compared by identity: null means the result opened no new dialog.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    /** Types the OTP the customer got into the OTP dialog and returns the result dialog. */
    static Dialog otp(Dialog otp, Activity a, String mobile) {
        // Reads the OTP that server last issued for that mobile, so mobile must be the number the
        // code went to; the mobile-change test passes the new number.
        fill(otp, R.id.etInput, server.lastOtp(mobile));
        return clickFor(otp, a, R.id.btnOk);
    }

    @Test
    public void newCustomerEnrollsWithKycPhotos() {
        // This number leads to the enrollment screen, unlike the 92000000xx customers, which lead
        // to bank selection.
        SinScreenEnrollmentActivity e = fetchFromRemittance(login("agent01", "asha12"), "9288800031");
        fill(e, R.id.et1, "Vikas Rane", R.id.et5, "3 Hill Road", R.id.et9, "Pune", R.id.et10, "411005");
        // choose fires each field's item listener; typing the state alone is refused with "Please
        // select correct State", as enrollmentAndMobileUpdateRules shows.
        choose(e, R.id.autocomplete_state, "MAHARASHTRA");
        choose(e, R.id.autocomplete_district, "PUNE");
        birthDate(e, 1990, 4, 12);
        // The dialogs then chain: account opening YES, OK, photo; KYC YES, OK, photo; id-proof OK,
        // photo; then submit and the OTP. That makes three camera results before the OTP.
        Dialog open = clickFor(null, e, R.id.submit);
        assertEquals("Do you want to proceed for Account opening ?", text(open, R.id.lblMsg));
        click(clickFor(open, e, R.id.bt1), R.id.btnOk);
        Dialog kyc = photo(e);
        assertEquals("Do you want to capture KYC Details?", text(kyc, R.id.lblMsg));
        click(clickFor(kyc, e, R.id.bt2), R.id.btnOk);
        Dialog idProof = photo(e);
        assertEquals("Please Select Id Proof", text(idProof, R.id.lblMsg));
        click(idProof, R.id.btnOk);
        Dialog submit = photo(e);
        assertEquals("Submit Enrollment Data?", text(submit, R.id.lblMsg));
        Dialog result = otp(clickFor(submit, e, R.id.bt2), e, "9288800031");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Enrollment successful"));
        Bank.Customer c = server.bank().customer("9288800031");
        // The bank record, not the screen, proves the KYC flag, the district and the Gender value
        // the app sent.
        assertTrue(c.kyc);
        assertEquals("PUNE", c.info.get("District"));
        assertEquals("Vikas Rane/77", c.name + "/" + c.info.get("Gender"));
    }

    @Test
    public void existingCustomerOpensAWallet() {
        LoginFragmentActivity home = login("agent01", "asha12");
        click(fetchFromHome(home, "9200000013"), R.id.bt2);
        SinScreenExisitngNoWallet w = next(home);
        // Name and gender come prefilled from the customer lookup.
        assertEquals("Sanjay Kulkarni", text(w, R.id.et1));
        assertEquals("Male", ((Spinner) w.findViewById(R.id.spinergender)).getSelectedItem());   // the lookup's "77"
        // No date of birth has been picked yet, so the first submit is refused on age.
        Dialog age = clickFor(null, w, R.id.submit);
        assertEquals("Age should be greater than 18.", text(age, R.id.lblMsg));
        click(age, R.id.btnOk);
        birthDate(w, 1984, 6, 9);
        // The prefilled PIN is saved so it can be restored after the letter in 41100a has drawn
        // the 6-digit refusal.
        String pin = text(w, R.id.et10);
        fill(w, R.id.et10, "41100a");
        Dialog badPin = clickFor(null, w, R.id.submit);
        assertEquals("PIN should be 6 digits.", text(badPin, R.id.lblMsg));
        click(badPin, R.id.btnOk);
        fill(w, R.id.et10, pin);
        Dialog bene = clickFor(null, w, R.id.submit);
        assertEquals("Enrollment Details captured. Do you want to continue with Bene Registration?", text(bene, R.id.lblMsg));
        // Continuing with bene registration still leads to the submit dialog, whose bt2 leads to
        // the OTP.
        Dialog submit = clickFor(bene, w, R.id.bt1);
        Dialog result = otp(clickFor(submit, w, R.id.bt2), w, "9200000013");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Wallet opened successfully"));
        // After opening, the customer's party id and Gender in the bank must read 10 and 77.
        assertEquals("10/77", server.bank().customer("9200000013").partyId + "/" + server.bank().customer("9200000013").info.get("Gender"));
    }

    /** Remittance → Single Screen → lookup → NEXT → Bene Registration: the registration screen. */
    static SinScreenBeneRegActivity beneReg(String mobile, int type) {
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), mobile);
        click(clickFor(null, banks, R.id.btnNext), R.id.bt1);
        SinScreenBeneRegActivity reg = next(banks);
        ((Spinner) reg.findViewById(R.id.spinnerRegType)).setSelection(type);   // Other Bank, Home Bank, Account2Cash
        return reg;
    }

    /** Types into fields of a screen or dialog: id, text, id, text... */
    static void fill(Object on, Object... idText) {
        // idText must alternate an Integer id and a String text; an odd count fails when reading
        // the text for the last id. Each field is cast to EditText, so auto-complete fields can be
        // typed this way without firing their item listener.
        for (int i = 0; i < idText.length; i += 2) {
            int id = (Integer) idText[i];
            ((EditText) (on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id))).setText((String) idText[i + 1]);
        }
    }

    /** Fills the change-mobile dialog (URN = mobile) and submits it. */
    static Dialog changeMobile(Dialog change, Activity a, String mobile, String newMobile, String mpin) {
        // The URN field gets the mobile number too, and both new-number fields get the same value,
        // so any refusal comes from the number or the MPIN.
        fill(change, R.id.etCustUrn, mobile, R.id.etCustMobNo, mobile, R.id.etNewCustMobNo, newMobile,
                R.id.etConNewCustMobNo, newMobile, R.id.etMpin, mpin);
        return clickFor(change, a, R.id.btnOk);
    }

    static Bank.Beneficiary bene(String customer, String nickName) {
        // Returns the first beneficiary with that nickname; if there is none, the test fails with
        // the nickname in the message.
        for (Bank.Beneficiary b : server.bank().beneficiaries(customer)) if (b.nickName.equals(nickName)) return b;
        throw new AssertionError("no bene " + nickName);
    }

    @Test
    public void beneRegistrationByIfsc() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 0);
        Dialog types = clickFor(null, reg, R.id.btnNext);
        // The type dialog's third button is checked for its label; bt1 goes to the IFSC screen.
        assertEquals("By Bene Verification", text(types, R.id.bt3));
        click(types, R.id.bt1);
        SinScreenBeneRegByIFSCActivity ifsc = next(reg);
        fill(ifsc, R.id.etIFSCCode, "ALPH0000456");
        click(ifsc, R.id.btnSearch);
        // The account fields are filled only after the IFSC search reply makes NEXT visible.
        waitUntil(() -> ifsc.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        assertEquals("DECCAN", text(ifsc, R.id.tvIFSCBranchName));
        fill(ifsc, R.id.etBeneAccNo, "14445678901", R.id.etConfirmBeneAccNo, "14445678901",
                R.id.etBeneName, "Rohan Nair", R.id.etBeneNickName, "Rohan", R.id.etBeneMobNo, "9300000014");
        Dialog confirm = clickFor(null, ifsc, R.id.btnNext);
        assertEquals("Bene Details captured. Do you want to continue with Fund Transfer?", text(confirm, R.id.lblMsg));
        click(confirm, R.id.bt2);   // YES: the new bene is registered and paid in one request
        SinScreenFundTransfer ft = next(ifsc);
        // Read only now, after registration, so the check below covers the transfer alone.
        BigDecimal agentBefore = server.agentBalance("agent01");
        fill(ft, R.id.etAmount, "1500");
        // Get Details opens a dialog whose bt1 leads to the MPIN dialog; OK there sends the
        // request, and the OTP goes to the customer.
        Dialog pay = clickFor(clickFor(null, ft, R.id.btGetDetails), ft, R.id.bt1);
        fill(pay, R.id.etMpin, "1234");
        Dialog result = otp(clickFor(pay, ft, R.id.btnOk), ft, "9200000014");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Fund Transfer: Transaction Successful"));
        Bank.Beneficiary rohan = bene("9200000014", "Rohan");
        assertEquals("14445678901/ALPH0000456", rohan.accountNo + "/" + rohan.ifsc);
        // The agent loses 1520 for a 1500 transfer, which is 20 above the amount.
        assertEquals(agentBefore.subtract(new BigDecimal("1520")), server.agentBalance("agent01"));
    }

    @Test
    public void beneRegistrationByBranch() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 0);
        click(clickFor(null, reg, R.id.btnNext), R.id.bt2);
        SinScreenBeneRegByBranchActivity branch = next(reg);
        choose(branch, R.id.actvBankName, "ABHYUDAYA CO-OP BANK");   // from the app's own bank list, filled at login
        choose(branch, R.id.actvStateName, "MAHARASHTRA");
        choose(branch, R.id.actvDistrictName, "PUNE");
        // A partial branch name, DECC, is enough for the server's list to hold the DECCAN branch
        // first.
        fill(branch, R.id.etBranchName, "DECC");
        click(branch, R.id.btnNext);
        // The IFSC list screen starts only after the search answers, so the test waits for the
        // started intent before calling next.
        waitUntil(() -> shadowOf(branch).peekNextStartedActivity() != null);
        SinScreenIFSCListActivity list = next(branch);
        ListView rows = (ListView) list.findViewById(R.id.mainListView);
        assertEquals("ALPH0000456 - DECCAN - 7 FC ROAD", rows.getAdapter().getItem(0));
        // The first row is tapped with its own view, as a real tap passes it.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SinScreenBeneRegOtherByBranchDetailsActivity details = next(list);
        fill(details, R.id.etBeneAccNo, "15556667778", R.id.etConfirmBeneAccNo, "15556667778",
                R.id.etBeneName, "Meena Nair", R.id.etBeneNickName, "Meena");
        Dialog confirm = clickFor(null, details, R.id.btnNext);
        Dialog result = otp(clickFor(confirm, details, R.id.bt1), details, "9200000014");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("15556667778", bene("9200000014", "Meena").accountNo);
    }

    /** Bene Registration → Other Bank → By Bene Verification: the verification screen, bank chosen from X55/14. */
    static BeneVerificationActivity verification(String mobile) {
        SinScreenBeneRegActivity reg = beneReg(mobile, 0);
        click(clickFor(null, reg, R.id.btnNext), R.id.bt3);
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        BeneVerificationActivity v = next(reg);
        // The bank must be chosen as its list item reads, with the number prefix included.
        choose(v, R.id.actvBankName, "1 - ABHYUDAYA CO-OP BANK");
        return v;
    }

    @Test
    public void beneRegistrationByVerification() {
        BeneVerificationActivity v = verification("9200000014");
        // The screen shows Rs.2 as the verification charge before anything is submitted.
        assertEquals("Rs.2", text(v, R.id.tvBeneCharges));
        // The account number goes in tvAccountBalance and the MPIN in tvMPIN; both are typed as
        // EditTexts.
        fill(v, R.id.tvAccountBalance, "12345678902", R.id.tvMPIN, "1234");
        click(v, R.id.btnSubmit);
        waitUntil(() -> shadowOf(v).peekNextStartedActivity() != null);
        SinScreenBeneRegByVerificationAcivity verified = next(v);
        // The name that verification returned for the account fills the next screen.
        assertEquals("Lata Verma", text(verified, R.id.BeneName));
        Dialog confirm = clickFor(null, verified, R.id.btnSubmit);
        Dialog result = otp(clickFor(confirm, verified, R.id.bt1), verified, "9200000014");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("12345678902", bene("9200000014", "Lata").accountNo);
    }

    @Test
    public void beneVerificationRefusesRuleBreakingAndUnknownAccounts() {
        BeneVerificationActivity v = verification("9200000015");
        // Two local rules, 11 digits and a first digit of 1, 2 or 3, are tried first, then an
        // account the server can't verify; each refusal is read off the dialog the submit opens.
        for (String[] c : new String[][] {{"1234567890", "Bene Account No. should be 11 digit"},
                {"42345678901", "Bene Account Number should start with 1,2,3"},
                {"12345678999", "Beneficiary account could not be verified"}}) {
            fill(v, R.id.tvAccountBalance, c[0], R.id.tvMPIN, "1234");
            assertEquals(c[1], text(clickFor(null, v, R.id.btnSubmit), R.id.lblMsg));
        }
        // The count is still one beneficiary, so no refused attempt was registered.
        assertEquals(1, server.bank().beneficiaries("9200000015").size());
    }

    @Test
    public void accountToCashBeneRegistration() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 2);
        // Type 2 is account-to-cash: NEXT asks for the Gram Panchayat's initial letters instead of
        // opening a screen.
        Dialog panchayat = clickFor(null, reg, R.id.btnNext);
        ((EditText) ((LinearLayout) panchayat.findViewById(R.id.linlayout)).getChildAt(1)).setText("RAMP");
        // The input is the second child of linlayout. Four letters, RAMP, meet the dialog's
        // minimum and resolve to RAMPUR.
        click(panchayat, R.id.btnOk);
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        SinScreenBeneRegAToCActivity a2c = next(reg);
        // The block comes from the place looked up for RAMP.
        assertEquals("SADAR", text(a2c, R.id.tvBlock));
        fill(a2c, R.id.etBeneName, "Gopal Shinde", R.id.etBeneNickName, "Gopal", R.id.etBeneMobNo, "9300000044",
                R.id.etReEnterBeneMobNo, "9300000044");
        Dialog confirm = clickFor(null, a2c, R.id.btnNext);
        assertEquals("Do you want to continue with Fund Transfer?", text(confirm, R.id.lblMsg));
        // bt1 answers the fund-transfer question and yields the registration result directly, with
        // no OTP step.
        Dialog result = clickFor(confirm, a2c, R.id.bt1);
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("RAMPUR", bene("9200000014", "Gopal").info.get("GramPanchayat"));
    }

    @Test
    public void addressUpdateAskedForAPlaceholderAddress() {
        Activity remittance = openMenu(login("agent01", "asha12"), "Remittance");
        ListView list = (ListView) remittance.findViewById(R.id.mainListView);
        // The first Remittance row asks for the customer's mobile in a dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog mobile = ShadowDialog.getLatestDialog();
        fill(mobile, R.id.etInput, "9200000011");
        Dialog ask = clickFor(mobile, remittance, R.id.btnOk);
        // 9200000011 draws the address-update prompt before the remittance flow goes on.
        assertEquals("Please update address", text(ask, R.id.lblMsg));
        click(ask, R.id.btnOk);
        SinScreenUpdateAddressActivity update = next(remittance);
        fill(update, R.id.etAddr1, "22 Station Road", R.id.etAddr2, "Shivaji Nagar", R.id.etCity, "Pune",
                R.id.etPin, "411005");
        choose(update, R.id.autocomplete_state, "MAHARASHTRA");
        choose(update, R.id.autocomplete_district, "PUNE");
        Dialog done = clickFor(null, update, R.id.btnSubmit);
        assertEquals("Customer address updated successfully.", text(done, R.id.lblMsg));
        assertEquals("22 Station Road", server.bank().customer("9200000011").info.get("Address1"));
        click(done, R.id.btnOk);
        // After the update the flow carries on to bank selection.
        assertTrue(next(update) instanceof SinScreenBankSelectionActivity);
    }

    @Test
    public void registeredMobileUpdatedWithOtp() {
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000016");
        click(clickFor(null, banks, R.id.btnNext), R.id.bt2);
        SinScreenFundTransfer ft = next(banks);
        fill(ft, R.id.etAmount, "500");
        // Get Details first shows the registered number; bt2 opens the change-mobile dialog.
        Dialog ask = clickFor(null, ft, R.id.btGetDetails);
        assertEquals("Your registered mobile no is 9200000016", text(ask, R.id.lblMsg));
        // The OTP is read for the new number, 9200000061, which is the one it is sent to.
        Dialog done = otp(changeMobile(clickFor(ask, ft, R.id.bt2), ft, "9200000016", "9200000061", "1234"), ft, "9200000061");
        assertEquals("Mobile No updated successfully", text(done, R.id.lblMsg));
        // The record is now found under the new number, with the old name.
        assertEquals("Rahul Bhat", server.bank().customer("9200000061").name);
    }

    @Test
    public void beneRegistrationRulesAndServerRefusals() {
        SinScreenBeneRegActivity reg = beneReg("9200000015", 0);
        click(clickFor(null, reg, R.id.btnNext), R.id.bt1);
        SinScreenBeneRegByIFSCActivity ifsc = next(reg);
        fill(ifsc, R.id.etIFSCCode, "ALPH0456");
        // An 8-character code is refused on the device; a well-formed but unknown code is refused
        // by the server.
        assertEquals("IFSC Code should be 11 digit", text(clickFor(null, ifsc, R.id.btnSearch), R.id.lblMsg));
        fill(ifsc, R.id.etIFSCCode, "ZZZZ0000001");
        assertEquals("Invalid IFSC Code.", text(clickFor(null, ifsc, R.id.btnSearch), R.id.lblMsg));
        fill(ifsc, R.id.etIFSCCode, "ALPH0000456");
        click(ifsc, R.id.btnSearch);
        waitUntil(() -> ifsc.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        fill(ifsc, R.id.etBeneName, "Tara Bhat", R.id.etBeneNickName, "Tara2");
        // 12345678915 is an account this customer already holds as a bene, and a leading 4 breaks
        // the 1, 2, 3 rule. startsWith lets the second message end in any list.
        for (String[] c : new String[][] {{"12345678915", "Sorry!! Bene Account No: 12345678915 is already registered."},
                {"42345678901", "Bene Account Number should start with"}}) {
            fill(ifsc, R.id.etBeneAccNo, c[0], R.id.etConfirmBeneAccNo, c[0]);
            assertTrue(text(clickFor(null, ifsc, R.id.btnNext), R.id.lblMsg).startsWith(c[1]));
        }
        ((Spinner) reg.findViewById(R.id.spinnerRegType)).setSelection(2);
        // The registration screen reached earlier is switched to account-to-cash, and its NEXT is
        // pressed again.
        Dialog panchayat = clickFor(null, reg, R.id.btnNext);
        EditText letters = (EditText) ((LinearLayout) panchayat.findViewById(R.id.linlayout)).getChildAt(1);
        // Two letters draw the 4-letter minimum; ZZZZ meets the minimum but matches no place.
        letters.setText("RA");
        assertEquals("Please enter  minimum 4 letters for Enter Initial letters of Gram Panchayat field",
                text(clickFor(panchayat, reg, R.id.btnOk), R.id.lblMsg));
        letters.setText("ZZZZ");
        assertEquals("No location found for ZZZZ", text(clickFor(panchayat, reg, R.id.btnOk), R.id.lblMsg));
    }

    @Test
    public void enrollmentAndMobileUpdateRules() {
        LoginFragmentActivity home = login("agent01", "asha12");
        SinScreenEnrollmentActivity e = fetchFromRemittance(home, "9288800032");
        birthDate(e, 1990, 4, 12);
        // Name and state are checked on the device; typing MAHARASHTRA without choosing it from
        // the list counts as no state chosen.
        fill(e, R.id.et1, "Al");
        assertEquals("Name should be minimum 3 characters.", text(clickFor(null, e, R.id.submit), R.id.lblMsg));
        fill(e, R.id.et1, "Alka Sen", R.id.et5, "3 Hill Road", R.id.autocomplete_state, "MAHARASHTRA");
        assertEquals("Please select correct State", text(clickFor(null, e, R.id.submit), R.id.lblMsg));

        // The same home activity starts the second lookup, this time for an existing customer.
        SinScreenBankSelectionActivity banks = fetchFromRemittance(home, "9200000015");
        click(clickFor(null, banks, R.id.btnNext), R.id.bt2);
        SinScreenFundTransfer ft = next(banks);
        fill(ft, R.id.etAmount, "500");
        // Both cases use MPIN 9999. The same-number case is refused before the MPIN is checked,
        // and the other is refused on the MPIN itself.
        for (String[] c : new String[][] {{"9200000015", "New Cust Mobile No should not be same as Cust Mob No"},
                {"9200000052", "Invalid MPIN."}}) {
            Dialog change = clickFor(clickFor(null, ft, R.id.btGetDetails), ft, R.id.bt2);
            assertEquals(c[1], text(changeMobile(change, ft, "9200000015", c[0], "9999"), R.id.lblMsg));
        }
        // Neither attempt moved the customer off 9200000015.
        assertTrue(server.customerExists("9200000015"));
    }
}
