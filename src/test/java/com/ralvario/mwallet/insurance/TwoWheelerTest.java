/*
 * Drives the two-wheeler insurance screens. One test downloads the manufacturer, HP and insurer
 * masters into the app's SQLite tables. Another issues a policy through four vehicle screens with
 * photos, MPIN and OTP. A third rectifies a rejected image and then reverses a policy, and the
 * last checks the refusals. Auto-complete suggestions are chosen by calling the field's item
 * listener directly. Camera requests are answered either with a bitmap in the result extras or
 * with a JPEG written to the file the app names. Balances read from server just before the final
 * step check the debit for a new policy and the credit for a reversal.
 */
package com.ralvario.mwallet.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.insurance.TwoWheelerInsurance;
import com.ralvario.mwallet.activity.insurance.TwoWheelerReversalActivity;
import com.ralvario.mwallet.activity.insurance.VehicleInsuranceScreen1Activity;
import com.ralvario.mwallet.activity.insurance.VehicleInsuranceScreen2Activity;
import com.ralvario.mwallet.activity.insurance.VehicleInsuranceScreen3Activity;
import com.ralvario.mwallet.activity.insurance.VehicleInsuranceScreen4Activity;
import com.ralvario.mwallet.db.SqliteDBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Two-wheeler insurance: master download, new policy (screens 1 to 4), reversal and image rectification. */
public class TwoWheelerTest extends InsuranceTestSupport {

    /**
     * Row 0 of the Insurance menu is 2 Wheeler Insurance.
     */
    private static TwoWheelerInsurance openTwoWheeler() {
        com.ralvario.mwallet.activity.Insurance menu = InsuranceTest.openInsurance();
        row(menu, 0);
        return next(menu);
    }

    /** Download Master, then each of its three rows; returns the messages shown. */
    private static List<String> downloadMasters(TwoWheelerInsurance menu) {
        // Tapping Download Master changes the same list, so the loop's rows 0 to 2 are the three
        // masters on that screen.
        row(menu, 0);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The dialog is captured on each pass so waitForDialog skips the previous master's
            // result and waits for this one's.
            Dialog before = ShadowDialog.getLatestDialog();
            row(menu, i);
            Dialog done = waitForDialog(before, R.id.lblMsg);
            messages.add(text(done, R.id.lblMsg));
            // Each result dialog is dismissed before the next row is tapped.
            click(done, R.id.btnOk);
        }
        return messages;
    }

    /** Chooses a suggestion of an auto-complete field, as a tap on its drop-down does. */
    private static void pick(AutoCompleteTextView field, String item) {
        // The text is set first so the field shows the item as it would after a real tap.
        field.setText(item);
        ListView dropDown = new ListView(field.getContext());
        // The listener gets a throwaway ListView holding the field's own adapter, with position
        // and id both i, so it can read the chosen item from the parent view.
        dropDown.setAdapter(field.getAdapter());
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (item.equals(field.getAdapter().getItem(i))) {
                field.getOnItemClickListener().onItemClick(dropDown, null, i, i);
                return;
            }
        }
        // This fails when the item is not among the suggestions, for example when the masters are
        // not yet in SQLite.
        throw new AssertionError(item + " is not offered");
    }

    private static void pick(Activity activity, int id, String item) {
        pick((AutoCompleteTextView) activity.findViewById(id), item);
    }

    /** Each camera capture of the flow, then the preview's next button (bt2). */
    private static void capture(Activity activity) {
        // Each capture first accepts the prompt with btnOk, then answers the camera, then moves on
        // with bt2 on the preview.
        click(ShadowDialog.getLatestDialog(), R.id.btnOk);
        photo(activity);
        click(ShadowDialog.getLatestDialog(), R.id.bt2);
    }

    @Test
    public void masterDownloadPagesTheThreeMastersIntoSqlite() {
        TwoWheelerInsurance menu = openTwoWheeler();
        SqliteDBHandler db = SqliteDBHandler.getInstance(menu);
        // Row counts are taken first so the checks below count rows added by the download,
        // whatever the tables already held.
        int[] before = {db.readAllData(SqliteDBHandler.MANUFACTURER_DET_TBL_ID).size(),
            db.readAllData(SqliteDBHandler.HP_DET_TBL_ID).size(), db.readAllData(SqliteDBHandler.INSURER_DET_TBL_ID).size()};
        // Each message reports how many rows were received out of how many there were, for example
        // 5/5 manufacturers.
        assertEquals(Arrays.asList("5/5 Manufacturer Data downloaded successfully", "4/4 HP Data downloaded successfully",
                "3/3 Insurer Data downloaded successfully"), downloadMasters(menu));
        assertEquals(before[0] + 5, db.readAllData(SqliteDBHandler.MANUFACTURER_DET_TBL_ID).size());
        assertEquals(before[1] + 4, db.readAllData(SqliteDBHandler.HP_DET_TBL_ID).size());
        assertEquals(before[2] + 3, db.readAllData(SqliteDBHandler.INSURER_DET_TBL_ID).size());
    }

    @Test
    public void newPolicyFromRegistrationToPhotosDebitsThePremium() {
        // After downloadMasters the menu list shows the master rows. A freshly built
        // TwoWheelerInsurance is used to get the top-level rows back, where row 1 is the new
        // policy.
        downloadMasters(openTwoWheeler());
        TwoWheelerInsurance menu = Robolectric.buildActivity(TwoWheelerInsurance.class).setup().get();
        row(menu, 1);
        VehicleInsuranceScreen1Activity s1 = nextStarted(menu);
        // The screen builds its fields after starting, so the test waits until etRegNo exists
        // before typing.
        waitUntil(() -> s1.findViewById(R.id.etRegNo) != null);
        type(s1, R.id.etRegNo, "KA-03-MN-2211");
        // The month argument is zero-based, so 9 is the tenth month.
        pickDate(s1, R.id.etRegDate, 2026, 9, 1);
        pick(s1, R.id.actvManufactName, "HERO");
        click(s1, R.id.btnNext);
        VehicleInsuranceScreen2Activity s2 = nextStarted(s1);
        pick(s2, R.id.actvModelNo, "SPLENDOR PLUS");
        pick(s2, R.id.actvRTO, "KA-03 BENGALURU EAST");
        // btnMore opens a search dialog. Typing SHRI and OK fetches matching HP entries, and their
        // result message is dismissed before the code can be picked.
        click(s2, R.id.btnMore);
        Dialog search = ShadowDialog.getLatestDialog();
        type(search, R.id.etInput, "SHRI");
        click(search, R.id.btnOk);
        click(waitForDialog(search, R.id.lblMsg), R.id.btnOk);
        pick(s2, R.id.actvHPCode, "SHRIRAM FINANCE");
        // This 50000 price is the base of the IDV and premium checked on screen 3.
        type(s2, R.id.etVehiclePrice, "50000");
        click(s2, R.id.btnNext);
        VehicleInsuranceScreen3Activity s3 = nextStarted(s2);
        // IDV 47500 (5% off), OD 831.25, TP 752, PA 330, tax 18% 344.39 -> 2257.64 (+20 charges)
        assertEquals("2257.64", text(s3, R.id.tvTotPrmAmt));
        click(s3, R.id.btnNext);
        // Screen 4 is taken without waiting, so screen 3 starts it synchronously on Next.
        VehicleInsuranceScreen4Activity s4 = next(s3);
        type(s4, R.id.etEngineNo, "HA10EJ12345");
        type(s4, R.id.etFrameChasisNo, "MBLHA10AM12345");
        type(s4, R.id.etMobNo, "9300000061");
        type(s4, R.id.etFirstName, "Suresh");
        type(s4, R.id.etLastName, "Naik");
        pickDate(s4, R.id.etDOB, 1985, 6, 10);
        type(s4, R.id.etAddress1, "5 Lake View");
        type(s4, R.id.etPINCode, "560036");
        pick(s4, R.id.actvState, "KARNATAKA");
        click(s4, R.id.btnNext);
        capture(s4);                                            // signature
        Dialog mpin = ShadowDialog.getLatestDialog();
        type(mpin, R.id.etInput, "1234");
        click(mpin, R.id.btnOk);
        // The dialog after the MPIN is the OTP prompt. Its code is read from server for the mobile
        // typed on screen 4.
        Dialog otp = waitForDialog(mpin, R.id.lblMsg);
        type(otp, R.id.etInput, server.lastOtp("9300000061"));
        click(otp, R.id.btnOk);
        // capture answers the bike photo, and the plain photo call answers the engine-number
        // request, leaving a preview whose bt2 submits.
        capture(s4);                                            // bike, then the engine number
        photo(s4);
        Dialog before = ShadowDialog.getLatestDialog();
        // The balance is read just before the submitting tap. The expected debit of 2277.64 is the
        // 2257.64 total plus 20 charges.
        BigDecimal balance = server.agentBalance("agent01");
        click(before, R.id.bt2);
        Dialog done = waitForDialog(before, R.id.lblMsg);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Policy issued successfully. URN is 608009"));
        assertEquals(balance.subtract(new BigDecimal("2277.64")), server.agentBalance("agent01"));
    }

    /** The camera writes its picture to the file the app names (EXTRA_OUTPUT). */
    private static void photoToFile(Activity activity) throws Exception {
        // The app passes a file Uri in EXTRA_OUTPUT instead of reading the picture from the
        // result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directory of that path may not exist in the test file system, so it is created
        // before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JPEG is written at quality 90 from an 8x8 bitmap, enough for the app to load a
            // picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the picture is already in the named file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idleFor(10);
    }

    /** The device's media provider, which scans the camera's file:// output for an app that targets SDK 23. */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Answers every call with a Bundle whose EXTRA_STREAM is the file Uri built from the path
         * given as arg.
         */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded. The other methods give empty answers, since
         * only call() is exercised.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void reversalRectifiesTheRejectedImageThenReversesWithOtp() throws Exception {
        // The provider is registered under the MediaStore authority before any screen opens, so
        // the image rectification can reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        TwoWheelerInsurance menu = openTwoWheeler();
        row(menu, 2);
        TwoWheelerReversalActivity screen = next(menu);
        type(screen, R.id.etURN, "6080090000000019");
        click(screen, R.id.btn);
        // A null first argument means no dialog is skipped, so the first message dialog shown is
        // returned.
        Dialog rectify = waitForDialog(null, R.id.lblMsg);
        assertEquals("Do you want to Rectify Back Image/Engine Image ?", text(rectify, R.id.lblMsg));
        // bt1 accepts the rectification and makes the screen start the camera with a file output.
        click(rectify, R.id.bt1);
        photoToFile(screen);
        Dialog preview = ShadowDialog.getLatestDialog();
        click(preview, R.id.bt2);
        assertEquals("Image rectified successfully.", text(waitForDialog(preview, R.id.lblMsg), R.id.lblMsg));

        Dialog before = ShadowDialog.getLatestDialog();
        // The second tap on btn, after rectification, downloads the reversal details instead of
        // asking again.
        click(screen, R.id.btn);
        Dialog found = waitForDialog(before, R.id.lblMsg);
        assertEquals("Reversal details downloaded successfully", text(found, R.id.lblMsg));
        click(found, R.id.btnOk);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The reversal amount shown is also the sum credited back to the agent in the final check.
        assertEquals("1890.00", text(confirm, R.id.tvAmount));
        type(confirm, R.id.etMpin, "1234");
        click(confirm, R.id.btnOk);
        Dialog otp = waitForDialog(confirm, R.id.lblMsg);
        type(otp, R.id.etInput, server.lastOtp("9300000021"));
        BigDecimal balance = server.agentBalance("agent01");
        click(otp, R.id.btnOk);
        assertEquals("Two wheeler Reversal Txn successful", text(waitForDialog(otp, R.id.lblMsg), R.id.lblMsg));
        // A reversal adds the amount to the agent's balance: the balance before plus 1890.00.
        assertEquals(balance.add(new BigDecimal("1890.00")), server.agentBalance("agent01"));
    }

    @Test
    public void screensRefuseMissingMastersBadRegistrationAndUnknownUrns() {
        TwoWheelerInsurance menu = openTwoWheeler();
        for (int table : new int[] {SqliteDBHandler.MANUFACTURER_DET_TBL_ID, SqliteDBHandler.HP_DET_TBL_ID, SqliteDBHandler.INSURER_DET_TBL_ID}) {
            // Clearing the three master tables makes screen 1 ask for a download first.
            SqliteDBHandler.getInstance(menu).deleteAllData(table);   // as on a fresh install
        }
        row(menu, 1);
        VehicleInsuranceScreen1Activity s1 = next(menu);
        // The check is case-insensitive and only looks for the word download, so any wording of
        // that prompt passes.
        assertTrue(text(waitForDialog(null, R.id.lblMsg), R.id.lblMsg).toLowerCase().contains("download"));

        downloadMasters(menu);
        // Screen 1 is built directly after the download so it loads the masters now in SQLite.
        VehicleInsuranceScreen1Activity again = Robolectric.buildActivity(VehicleInsuranceScreen1Activity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.etRegNo) != null);
        // KA03-1234 has one hyphen, while the accepted number KA-03-MN-2211 has three.
        type(again, R.id.etRegNo, "KA03-1234");
        click(again, R.id.btnNext);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.lblMsg).startsWith("Minimum 3 hyphens"));

        // The reversal screen is also built directly, with no menu navigation.
        TwoWheelerReversalActivity reversal = Robolectric.buildActivity(TwoWheelerReversalActivity.class).setup().get();
        type(reversal, R.id.etURN, "6080020000000024");
        Dialog before = ShadowDialog.getLatestDialog();
        click(reversal, R.id.btn);
        assertEquals("No enrollment found for the URN.", text(waitForDialog(before, R.id.lblMsg), R.id.lblMsg));
    }
}
