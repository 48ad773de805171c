package com.ralvario.mwallet.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the insurance and Aadhaar printing tests. */
public abstract class InsuranceTestSupport extends StandInTest {

    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    /** Spinners report a selection after their layout, as on a device (not at once from setSelection). */
    @Before
    public void spinnersAsOnADevice() {
        System.setProperty(REAL_SPINNER, "true");
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty(REAL_SPINNER);
    }

    /** Taps a row of the screen's list (mainListView). */
    protected static void row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.mainListView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleFor(10);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Waits for a message dialog (one with lblMsg) other than the given one; progress dialogs are passed over. */
    /** Waits until the activity starts another one, and starts it. */
    protected static <T extends Activity> T nextStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Picks a date in the date picker the activity shows on tapping the field. */
    protected static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    /** Answers the activity's camera request with a small picture, as the camera would. */
    protected static void photo(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idleFor(10);
    }
}
