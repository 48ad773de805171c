package com.ralvario.mwallet.singlescreen;

import static com.ralvario.mwallet.singlescreen.SingleScreenTest.clickFor;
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
import com.ralvario.mwallet.activity.singlescreen.SinScreenBankSelectionActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegAToCActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByBranchActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByIFSCActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegOtherByBranchDetailsActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenEnrollmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenFundTransfer;
import com.ralvario.mwallet.activity.singlescreen.SinScreenIFSCListActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenUpdateAddressActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExisitngNoWallet;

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
        ListView drop = new ListView(a);
        drop.setAdapter(field.getAdapter());
        @SuppressWarnings("unchecked") int position = ((ArrayAdapter<Object>) field.getAdapter()).getPosition(value);
        field.getOnItemClickListener().onItemClick(drop, null, position, position);
    }

    /** Picks a date of birth in the screen's date picker. */
    static void birthDate(Activity a, int year, int month, int day) {
        click(a, R.id.etDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    /** The camera hands back a small picture; returns the dialog that follows, if any. */
    static Dialog photo(Activity a) {
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleFor(100);
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    /** Types the OTP the customer got into the OTP dialog and returns the result dialog. */
    static Dialog otp(Dialog otp, Activity a, String mobile) {
        ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp(mobile));
        return clickFor(otp, a, R.id.btnOk);
    }

    @Test
    public void newCustomerEnrollsWithKycPhotos() {
        SinScreenEnrollmentActivity e = fetchFromRemittance(login("agent01", "asha12"), "9288800031");
        ((EditText) e.findViewById(R.id.et1)).setText("Vikas Rane");
        ((EditText) e.findViewById(R.id.et5)).setText("3 Hill Road");
        ((EditText) e.findViewById(R.id.et9)).setText("Pune");
        ((EditText) e.findViewById(R.id.et10)).setText("411005");
        choose(e, R.id.autocomplete_state, "MAHARASHTRA");
        choose(e, R.id.autocomplete_district, "PUNE");
        birthDate(e, 1990, 4, 12);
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
        assertTrue(c.kyc);
        assertEquals("PUNE", c.info.get("District"));
        assertEquals("Vikas Rane", c.name);
    }

    @Test
    public void existingCustomerOpensAWallet() {
        LoginFragmentActivity home = login("agent01", "asha12");
        ((EditText) home.findViewById(R.id.etMobileNo)).setText("9200000013");
        click(clickFor(null, home, R.id.fetch), R.id.bt2);
        SinScreenExisitngNoWallet w = next(home);
        assertEquals("Sanjay Kulkarni", text(w, R.id.et1));
        Dialog age = clickFor(null, w, R.id.submit);
        assertEquals("Age should be greater than 18.", text(age, R.id.lblMsg));
        click(age, R.id.btnOk);
        birthDate(w, 1984, 6, 9);
        Dialog bene = clickFor(null, w, R.id.submit);
        assertEquals("Enrollment Details captured. Do you want to continue with Bene Registration?", text(bene, R.id.lblMsg));
        Dialog submit = clickFor(bene, w, R.id.bt1);
        Dialog result = otp(clickFor(submit, w, R.id.bt2), w, "9200000013");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Wallet opened successfully"));
        assertEquals("10", server.bank().customer("9200000013").partyId);
    }

    /** Remittance → Single Screen → lookup → NEXT → Bene Registration: the registration screen. */
    static SinScreenBeneRegActivity beneReg(String mobile, int type) {
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), mobile);
        click(clickFor(null, banks, R.id.btnNext), R.id.bt1);
        SinScreenBeneRegActivity reg = next(banks);
        ((Spinner) reg.findViewById(R.id.spinnerRegType)).setSelection(type);   // Other Bank, Home Bank, Account2Cash
        return reg;
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static Bank.Beneficiary bene(String customer, String nickName) {
        for (Bank.Beneficiary b : server.bank().beneficiaries(customer)) if (b.nickName.equals(nickName)) return b;
        throw new AssertionError("no bene " + nickName);
    }

    @Test
    public void beneRegistrationByIfsc() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 0);
        Dialog types = clickFor(null, reg, R.id.btnNext);
        assertEquals("By Bene Verification", text(types, R.id.bt3));
        click(types, R.id.bt1);
        SinScreenBeneRegByIFSCActivity ifsc = next(reg);
        type(ifsc, R.id.etIFSCCode, "ALPH0000456");
        click(ifsc, R.id.btnSearch);
        waitUntil(() -> ifsc.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        assertEquals("DECCAN", text(ifsc, R.id.tvIFSCBranchName));
        type(ifsc, R.id.etBeneAccNo, "14445678901");
        type(ifsc, R.id.etConfirmBeneAccNo, "14445678901");
        type(ifsc, R.id.etBeneName, "Rohan Nair");
        type(ifsc, R.id.etBeneNickName, "Rohan");
        type(ifsc, R.id.etBeneMobNo, "9300000014");
        Dialog confirm = clickFor(null, ifsc, R.id.btnNext);
        assertEquals("Bene Details captured. Do you want to continue with Fund Transfer?", text(confirm, R.id.lblMsg));
        Dialog result = otp(clickFor(confirm, ifsc, R.id.bt1), ifsc, "9200000014");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("14445678901", bene("9200000014", "Rohan").accountNo);
    }

    @Test
    public void beneRegistrationByBranch() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 0);
        click(clickFor(null, reg, R.id.btnNext), R.id.bt2);
        SinScreenBeneRegByBranchActivity branch = next(reg);
        choose(branch, R.id.actvBankName, "WEST BENGAL CO-OP BANK");
        choose(branch, R.id.actvStateName, "WEST BENGAL");
        choose(branch, R.id.actvDistrictName, "KOLKATA");
        type(branch, R.id.etBranchName, "SALT");
        click(branch, R.id.btnNext);
        waitUntil(() -> shadowOf(branch).peekNextStartedActivity() != null);
        SinScreenIFSCListActivity list = next(branch);
        ListView rows = (ListView) list.findViewById(R.id.mainListView);
        assertEquals("WEST0000101 - SALT LAKE - BLOCK DD SALT LAKE", rows.getAdapter().getItem(0));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SinScreenBeneRegOtherByBranchDetailsActivity details = next(list);
        type(details, R.id.etBeneAccNo, "WB000055556666");
        type(details, R.id.etConfirmBeneAccNo, "WB000055556666");
        type(details, R.id.etBeneName, "Meena Nair");
        type(details, R.id.etBeneNickName, "Meena");
        Dialog confirm = clickFor(null, details, R.id.btnNext);
        Dialog result = otp(clickFor(confirm, details, R.id.bt1), details, "9200000014");
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("WB000055556666", bene("9200000014", "Meena").accountNo);
    }

    @Test
    public void accountToCashBeneRegistration() {
        SinScreenBeneRegActivity reg = beneReg("9200000014", 2);
        Dialog panchayat = clickFor(null, reg, R.id.btnNext);
        ((EditText) ((LinearLayout) panchayat.findViewById(R.id.linlayout)).getChildAt(1)).setText("RAMP");
        click(panchayat, R.id.btnOk);
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        SinScreenBeneRegAToCActivity a2c = next(reg);
        assertEquals("SADAR", text(a2c, R.id.tvBlock));
        type(a2c, R.id.etBeneName, "Gopal Shinde");
        type(a2c, R.id.etBeneNickName, "Gopal");
        type(a2c, R.id.etBeneMobNo, "9300000044");
        type(a2c, R.id.etReEnterBeneMobNo, "9300000044");
        Dialog confirm = clickFor(null, a2c, R.id.btnNext);
        assertEquals("Do you want to continue with Fund Transfer?", text(confirm, R.id.lblMsg));
        Dialog result = clickFor(confirm, a2c, R.id.bt1);
        assertTrue(text(result, R.id.lblMsg), text(result, R.id.lblMsg).contains("Successful"));
        assertEquals("RAMPUR", bene("9200000014", "Gopal").info.get("GramPanchayat"));
    }

    @Test
    public void addressUpdateAskedForAPlaceholderAddress() {
        Activity remittance = openMenu(login("agent01", "asha12"), "Remittance");
        ListView list = (ListView) remittance.findViewById(R.id.mainListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog mobile = ShadowDialog.getLatestDialog();
        ((EditText) mobile.findViewById(R.id.etInput)).setText("9200000011");
        Dialog ask = clickFor(mobile, remittance, R.id.btnOk);
        assertEquals("Please update address", text(ask, R.id.lblMsg));
        click(ask, R.id.btnOk);
        SinScreenUpdateAddressActivity update = next(remittance);
        type(update, R.id.etAddr1, "22 Station Road");
        type(update, R.id.etAddr2, "Shivaji Nagar");
        type(update, R.id.etCity, "Pune");
        type(update, R.id.etPin, "411005");
        choose(update, R.id.autocomplete_state, "MAHARASHTRA");
        choose(update, R.id.autocomplete_district, "PUNE");
        Dialog done = clickFor(null, update, R.id.btnSubmit);
        assertEquals("Customer address updated successfully.", text(done, R.id.lblMsg));
        assertEquals("22 Station Road", server.bank().customer("9200000011").info.get("Address1"));
        click(done, R.id.btnOk);
        assertTrue(next(update) instanceof SinScreenBankSelectionActivity);
    }

    @Test
    public void registeredMobileUpdatedWithOtp() {
        SinScreenBankSelectionActivity banks = fetchFromRemittance(login("agent01", "asha12"), "9200000015");
        click(clickFor(null, banks, R.id.btnNext), R.id.bt2);
        SinScreenFundTransfer ft = next(banks);
        type(ft, R.id.etAmount, "500");
        Dialog ask = clickFor(null, ft, R.id.btGetDetails);
        assertEquals("Your registered mobile no is 9200000015", text(ask, R.id.lblMsg));
        Dialog change = clickFor(ask, ft, R.id.bt2);
        ((EditText) change.findViewById(R.id.etCustUrn)).setText("9200000015");
        ((EditText) change.findViewById(R.id.etCustMobNo)).setText("9200000015");
        ((EditText) change.findViewById(R.id.etNewCustMobNo)).setText("9200000051");
        ((EditText) change.findViewById(R.id.etConNewCustMobNo)).setText("9200000051");
        ((EditText) change.findViewById(R.id.etMpin)).setText("1234");
        Dialog done = otp(clickFor(change, ft, R.id.btnOk), ft, "9200000051");
        assertEquals("Mobile No updated successfully", text(done, R.id.lblMsg));
        assertEquals("Rahul Bhat", server.bank().customer("9200000051").name);
    }
}
