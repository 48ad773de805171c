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
import android.widget.EditText;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenEnrollmentActivity;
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
}
