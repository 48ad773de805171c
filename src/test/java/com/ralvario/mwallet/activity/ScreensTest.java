/*
 * Drives the top-level screens after a login against StubServer and checks both the texts they
 * show and the state the server keeps. Admin forms and Help rows open through pick, and forms are
 * submitted with clickFor. Every test that changes agent01's MPIN, password or mobile puts the
 * server value back in a finally block, so later tests can still log in with the usual
 * credentials. Settings switches environment and then points the endpoints back at the local
 * server; Enrollment answers the camera requests itself; Utilities opens the bill and top-up
 * screen with a service type.
 */
package com.ralvario.mwallet.activity;

import static com.ralvario.mwallet.activity.SessionTest.clickFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.seva.BillTopUpCategoryService;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.PrefHelper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.Bank;

/** The top-level screens: Admin, Help, Change MPIN, Settings, Enrollment, Utilities. */
public class ScreensTest extends StandInTest {

    /**
     * Calls onOptionsItemSelected with a synthetic ActionMenuItem carrying only the id, as a tap
     * on that action-bar item would, then builds the activity it started.
     */
    static <T extends Activity> T option(LoginFragmentActivity home, int id) {
        home.onOptionsItemSelected(new ActionMenuItem(home, 0, id, 0, 0, ""));
        return next(home);
    }

    /** Taps the row of a list screen that shows the given text; returns the dialog it opens, if any. */
    static Dialog pick(Activity a, String title) {
        // Compares String.valueOf of each adapter item with title, so it suits list screens whose
        // items are plain strings rather than the map rows of the home menu.
        ListView list = (ListView) a.findViewById(R.id.mainListView);
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                // A null view is enough here, because the handler uses only the position.
                list.performItemClick(null, i, i);
                idleFor(100);
                // If no new dialog appeared during 100 ms of looper time, the row opened nothing
                // and null is returned; otherwise it waits until a dialog that has a title view is
                // showing.
                return ShadowDialog.getLatestDialog() == before ? null : waitForDialog(before, R.id.lblTitle);
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    static Admin openAdmin() {
        // Each call logs in again from the splash screen.
        return option(login("agent01", "asha12"), R.id.miAdmin);
    }

    /** Opens an Admin form, types the values into its editable fields in order, submits; returns the answer shown. */
    static String adminForm(String title, String... values) {
        Dialog d = pick(openAdmin(), title);
        LinearLayout form = (LinearLayout) d.findViewById(R.id.linearLayout);
        // Values are consumed in the order of the form's enabled EditTexts, and disabled ones are
        // skipped. Extra values are ignored, while too few make the array index throw.
        for (int i = 0, v = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText && form.getChildAt(i).isEnabled()) ((EditText) form.getChildAt(i)).setText(values[v++]);
        }
        return text(clickFor(d, R.id.Submit), R.id.lblMsg);
    }

    @Test
    public void adminChangesTheAgentsMpin() {
        try {
            assertEquals("MPIN changed successfully.", adminForm("Change MPIN", "1234", "4321", "4321"));
            assertEquals("4321", server.agent("agent01").mpin);
        } finally {
            // Restores the MPIN even when an assertion fails, because later tests log in and
            // confirm with 1234.
            server.agent("agent01").mpin = "1234";
        }
    }

    @Test
    public void adminChangesTheAgentsPassword() {
        try {
            assertEquals("Password changed successfully.", adminForm("Change Password", "asha12", "asha34", "asha34"));
            assertEquals("asha34", server.agent("agent01").password);
        } finally {
            server.agent("agent01").password = "asha12";
        }
    }

    @Test
    public void adminChangesTheAgentsOwnMobile() {
        try {
            // Only the start of the message is compared, because the reply goes on after it.
            assertTrue(adminForm("Change Mobile", "9100000001", "9100000091", "9100000091").startsWith("Mobile No changed successfully"));
            assertEquals("9100000091", server.agent("agent01").mobile);
        } finally {
            server.agent("agent01").mobile = "9100000001";
        }
    }

    @Test
    public void adminChangesACustomersMobile() {
        assertEquals("Customer Mobile No changed successfully.",
                adminForm("Change Cust Mobile", "9200000008000001", "9200000008", "9200000018", "9200000018"));
        assertTrue(server.customerExists("9200000018"));
        // The customer is moved rather than copied: the old number no longer exists on the server.
        assertFalse(server.customerExists("9200000008"));
    }

    @Test
    public void adminUpdatesACustomersMobileWithAnOtp() {
        Admin admin = openAdmin();
        Dialog d = pick(admin, "Update Cust Mobile No");
        // This flow spans several dialogs, so the fields are reached through Admin's own members
        // rather than by their position.
        admin.fetchUrnInput.setText("9200000009000000");
        Dialog step2 = clickFor(d, R.id.Submit);
        // The first Submit fetches the customer by URN and fills in the current mobile.
        assertEquals("9200000009", admin.custMobileInput.getText().toString());
        admin.updateNewCustMobileInput.setText("9200000019");
        admin.updateConfirmCustMobileInput.setText("9200000019");
        admin.mpinInput.setText("1234");
        Dialog sent = clickFor(step2, R.id.Submit);
        assertTrue(text(sent, R.id.lblMsg).startsWith("OTP sent to 9200000019"));
        Dialog otp = clickFor(sent, R.id.btnOk);
        assertEquals("OTP Verify", text(otp, R.id.lblMsg));
        // Uses the OTP the server recorded for the new number, so the test does not depend on how
        // OTPs are generated.
        admin.otpInput.setText(server.lastOtp("9200000019"));
        assertEquals("Mobile no Updated successfully", text(clickFor(otp, R.id.Submit), R.id.lblMsg));
        assertTrue(server.customerExists("9200000019"));
    }

    @Test
    public void adminRefusesBadInputAndShowsTheServersRefusal() {
        Admin admin = openAdmin();
        Dialog d = pick(admin, "Change MPIN");
        admin.oldMpinInput.setText("1234");
        admin.newMpinInput.setText("4321");
        // A mismatched confirmation is caught on the screen. The wrong old MPIN below, sent with
        // matching new values, reaches the server and its refusal is shown.
        admin.confirmMpinInput.setText("4322");
        assertEquals("Please Confirmed both new Mpin are same", text(clickFor(d, R.id.Submit), R.id.lblMsg));
        admin.oldMpinInput.setText("9999");
        admin.confirmMpinInput.setText("4321");
        assertEquals("Invalid Old MPIN.", text(clickFor(d, R.id.Submit), R.id.lblMsg));

        Dialog u = pick(admin, "Update Cust Mobile No");
        // Five digits fail the 16-digit length check before any request is sent.
        admin.fetchUrnInput.setText("92000");
        assertEquals("Please enter 16 digit URN", text(clickFor(u, R.id.Submit), R.id.lblMsg));
    }

    @Test
    public void helpShowsAboutAndUpdatesTheBankMasterAfterConfirming() {
        HelpActivity help = option(login("agent01", "asha12"), R.id.miHelp);
        assertTrue(text(pick(help, "About"), R.id.lblMsg).startsWith("Version:"));
        Dialog confirm = pick(help, "Update Master");
        // Only the end of the message is compared, because it starts with other text.
        assertTrue(text(confirm, R.id.lblMsg).endsWith("Do you want to Update Master Data?"));
        // bt2 confirms the dialog, and the master download then fills the local database.
        assertEquals("Data download complete. Bank master data downloaded.", text(clickFor(confirm, R.id.bt2), R.id.lblMsg));
        SqliteDBHandler db = SqliteDBHandler.getInstance(help);
        // The three counts check each level of the downloaded master that the app reads: the full
        // list, one bank's states, and one state's districts.
        assertEquals(2, db.readAllData(0).size());
        assertEquals(2, db.readBankState("ABHYUDAYA CO-OP BANK").size());
        assertEquals(1, db.readBankDist("ABHYUDAYA CO-OP BANK", "MAHARASHTRA").size());
    }

    /**
     * Types into the three fields and returns the message of the next titled dialog, whether it is
     * a screen check or the server's answer.
     */
    static String changeMpin(ChangeMPin screen, String old, String pin, String confirm) {
        screen.oldPinInput.setText(old);
        screen.newPinInput.setText(pin);
        screen.confirmPinInput.setText(confirm);
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.btnOk);
        return text(waitForDialog(before, R.id.lblTitle), R.id.lblMsg);
    }

    @Test
    public void changeMpinScreenChangesTheMpinAndShowsTheCodesAndTheServersMessages() {
        LoginFragmentActivity home = login("agent01", "asha12");
        // The screen is started from home and then built by next from the recorded intent.
        home.startActivity(new Intent(home, ChangeMPin.class));
        ChangeMPin screen = next(home);
        // The three calls cover a mismatch caught on the screen, a wrong old MPIN answered by the
        // server, and then the real change.
        assertEquals("New Mpin and Confirm New MPIN are not same", changeMpin(screen, "1234", "4321", "4322"));
        assertEquals("Invalid Old MPIN.", changeMpin(screen, "1111", "4321", "4321"));
        try {
            assertEquals("MPIN Changed Successfully.", changeMpin(screen, "1234", "4321", "4321"));
            assertEquals("4321", server.agent("agent01").mpin);
        } finally {
            server.agent("agent01").mpin = "1234";
        }
    }

    @Test
    public void settingsStoresTheEnvironmentBehindItsPasswordCheck() {
        LoginScreen screen = startApp();
        Dialog before = ShadowDialog.getLatestDialog();
        // On the login screen, the settings item opens a password dialog before anything else.
        screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, R.id.settings, 0, 0, ""));
        Dialog gate = waitForDialog(before, R.id.lblTitle);
        ((EditText) gate.findViewById(R.id.etData)).setText("1234");
        assertEquals("Incorrect Password", text(clickFor(gate, R.id.bt2), R.id.lblMsg));
        // After a wrong password no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // SERVER_URL is set to an empty text before Settings is built, so the checks below see the
        // chosen environment's own service URL rather than the local server's.
        PrefHelper.putString(screen, "SERVER_URL", "");
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        pick(settings, "Environment 2");
        // Kept so the next choice can be shown to change Constants.serviceUrl and to store "5" as
        // CONF_SETTINGS.
        String two = Constants.serviceUrl;
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.lblMsg).endsWith("Environment 2"));
        pick(settings, "Environment 5");
        assertEquals("5", PrefHelper.getString(settings, "CONF_SETTINGS"));
        assertNotEquals(two, Constants.serviceUrl);
        assertNotEquals(server.baseUrl() + "service.asmx/", Constants.serviceUrl);
        // No call may reach the environments' fixed hosts: the endpoints go back to this machine.
        PrefHelper.putString(settings, "SERVER_URL", server.baseUrl());
        // Rebuilds the endpoints from the restored SERVER_URL.
        AppUtils.loadServiceUrls(settings);
    }

    /**
     * Fills the name and mobile plus fixed address values; state and district are chosen
     * separately with choose.
     */
    static void fillEnrollment(Enrollment e, String name, String mobile) {
        ((EditText) e.findViewById(R.id.et1)).setText(name);
        ((EditText) e.findViewById(R.id.et2)).setText(mobile);
        ((EditText) e.findViewById(R.id.et5)).setText("12 Main Road");
        ((EditText) e.findViewById(R.id.et9)).setText("Pune");
        ((EditText) e.findViewById(R.id.et10)).setText("411001");
    }

    /** Chooses a suggestion of an auto-complete field, as a tap on its drop-down does. */
    static void choose(AutoCompleteTextView field, String value) {
        // setText alone does not fire the item listener, so the listener is called directly with a
        // ListView that holds the field's adapter and the suggestion's position. getPosition
        // returns -1 when the value is not a suggestion.
        field.setText(value);
        ListView drop = new ListView(field.getContext());
        drop.setAdapter(field.getAdapter());
        int position = ((android.widget.ArrayAdapter<String>) field.getAdapter()).getPosition(value);
        field.getOnItemClickListener().onItemClick(drop, null, position, position);
    }

    static Dialog submit(Enrollment e) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(e, R.id.submit);
        return waitForDialog(before, R.id.lblTitle);
    }

    /** The camera hands back a small picture for the request the screen made. */
    static Dialog photo(Enrollment e) {
        // Takes the pending camera request, checks that it is an IMAGE_CAPTURE intent and answers
        // RESULT_OK with an 8×8 bitmap under "data". It then returns the next titled dialog, or
        // null if none appeared within 100 ms.
        ShadowActivity.IntentForResult shot = shadowOf(e).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(e).receiveResult(shot.intent, Activity.RESULT_OK, data);
        idleFor(100);
        return ShadowDialog.getLatestDialog() == before ? null : waitForDialog(before, R.id.lblTitle);
    }

    /** Party mobile parameter field 7 = 1: enrollment asks about account opening (photo, proofs). */
    static String askAccountOpening() {
        Map<String, String> party = server.bank().parties.get(0);
        String param = party.get("BVMobileParam");
        // The split limit of -1 keeps empty trailing fields, so join rebuilds the same number of
        // fields with only index 7 changed; the original text is returned so callers can restore
        // it.
        String[] f = param.split("\\|", -1);
        f[7] = "1";
        party.put("BVMobileParam", String.join("|", f));
        return param;
    }

    @Test
    public void nonCardedEnrollmentWithPhotoAndProofsRegistersTheCustomer() {
        String param = askAccountOpening();
        try {
            Enrollment e = openMenu(login("agent01", "asha12"), "Enrollment");
            fillEnrollment(e, "Anil Kumar", "9876500011");
            choose((AutoCompleteTextView) e.findViewById(R.id.autocomplete_state), "MAHARASHTRA");
            choose((AutoCompleteTextView) e.findViewById(R.id.autocomplete_district), "PUNE");
            // The dialogs follow in this order: account-opening question, photo, KYC question,
            // photo, ID-proof prompt, photo, then the OTP.
            Dialog open = submit(e);
            assertEquals("Do you want to proceed for Account opening ?", text(open, R.id.lblMsg));
            // bt2 answers yes to account opening, and btnOk closes its follow-up, which leads to
            // the camera request.
            click(clickFor(open, R.id.bt2), R.id.btnOk);
            Dialog kyc = photo(e);
            assertEquals("Do you want to capture KYC Details?", text(kyc, R.id.lblMsg));
            click(clickFor(kyc, R.id.bt2), R.id.btnOk);
            Dialog idProof = photo(e);
            assertEquals("Please Select Id Proof", text(idProof, R.id.lblMsg));
            click(idProof, R.id.btnOk);
            Dialog before = ShadowDialog.getLatestDialog();
            photo(e);
            // The last photo triggers the OTP request, so this waits for that dialog rather than
            // using what photo returned.
            Dialog otp = waitForDialog(before, R.id.lblTitle);
            assertTrue(text(otp, R.id.lblMsg).startsWith("OTP sent to customer mobile 9876500011"));
            ((EditText) otp.findViewById(R.id.etInput)).setText(server.lastOtp("9876500011"));
            assertTrue(text(clickFor(otp, R.id.btnOk), R.id.lblMsg).startsWith("Customer Anil Kumar enrolled successfully"));
            Bank.Customer c = server.bank().customer("9876500011");
            assertTrue(c.kyc);
            // The server stored the district chosen from the suggestions.
            assertEquals("PUNE", c.info.get("District"));
        } finally {
            // Restores BVMobileParam even on failure, because later tests in this JVM share the
            // bank data.
            server.bank().parties.get(0).put("BVMobileParam", param);
        }
    }

    @Test
    public void enrollmentShowsItsValidationMessagesAndRefusesAWrongOtp() {
        String param = askAccountOpening();
        Enrollment e = openMenu(login("agent01", "asha12"), "Enrollment");
        // Restored right after the screen opens; the question about account opening still appears
        // below, so the screen has already read the flag.
        server.bank().parties.get(0).put("BVMobileParam", param);
        // The checks run in this order: mandatory fields, a name of at least 3 characters, then
        // the district.
        assertEquals("Fields with * are Mandatory.", text(submit(e), R.id.lblMsg));
        fillEnrollment(e, "Al", "9876500012");
        assertEquals("Name should be minimum 3 characters.", text(submit(e), R.id.lblMsg));
        fillEnrollment(e, "Alka Sen", "9876500012");
        assertEquals("Please select District.", text(submit(e), R.id.lblMsg));   // the agent's state is prefilled in the master spelling; its district is not in the master
        choose((AutoCompleteTextView) e.findViewById(R.id.autocomplete_state), "KARNATAKA");
        choose((AutoCompleteTextView) e.findViewById(R.id.autocomplete_district), "MYSORE");
        Dialog otp = clickFor(submit(e), R.id.bt1);   // NO account opening: straight to the OTP
        String right = server.lastOtp("9876500012");
        ((EditText) otp.findViewById(R.id.etInput)).setText(right.equals("1111") ? "2222" : "1111");
        assertEquals("Incorrect OTP. Please try again.", text(clickFor(otp, R.id.btnOk), R.id.lblMsg));
        // A refused OTP leaves no customer on the server.
        assertFalse(server.customerExists("9876500012"));
    }

    @Test
    public void utilitiesMenuOpensTopUpAndBillPayment() {
        LoginFragmentActivity home = login("agent01", "asha12");
        Utilities utilities = openMenu(home, "Utilities");
        // agent01 sees only these two entries, in this order.
        assertEquals("[Top Up, Bill Payment]", utilities.visibleItems.toString());
        for (String entry : new String[] {"Top Up", "Bill Payment"}) {
            ListView list = (ListView) utilities.findViewById(R.id.mainListView);
            // The index comes from visibleItems, so it matches the row's position in the list as
            // shown.
            int i = utilities.visibleItems.indexOf(entry);
            list.performItemClick(null, i, i);
            waitUntil(() -> shadowOf(utilities).peekNextStartedActivity() != null);
            Intent opened = shadowOf(utilities).getNextStartedActivity();
            assertEquals(BillTopUpCategoryService.class.getName(), opened.getComponent().getClassName());
            // The ServiceType extra tells the two entries apart: "9" for Top Up and "8" for Bill
            // Payment.
            assertEquals(entry.equals("Top Up") ? "9" : "8", opened.getStringExtra("ServiceType"));
            // Building the screen from the intent runs its create path with that service type, so
            // a failure there fails the test.
            Robolectric.buildActivity(BillTopUpCategoryService.class, opened).setup();
        }
    }
}
