package com.ralvario.mwallet.transaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.Transactions;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the Transactions menu tests: the menu from the app's start, its entries, form fields. */
abstract class TxnTestSupport extends StandInTest {

    /** Logs agent01 in and opens the home menu's Transactions entry. */
    static Transactions transactions() {
        return openMenu(login("agent01", "asha12"), "Transactions");
    }

    /** Taps a Transactions entry by its label and returns the screen it (or its task) starts. */
    static <T extends Activity> T entry(Transactions menu, String label) {
        List<?> items = ReflectionHelpers.getField(menu, "visibleItems");
        int position = items.indexOf(label);
        ListView list = (ListView) menu.findViewById(R.id.mainListView);
        list.performItemClick(null, position, position);
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return next(menu);
    }

    /** Opens a Transactions entry from the app's start. */
    static <T extends Activity> T open(String label) {
        return entry(transactions(), label);
    }

    /** The EditTexts under a view, in layout order. */
    static List<EditText> edits(View root) {
        List<EditText> out = new ArrayList<>();
        if (root instanceof EditText) {
            out.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(edits(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    static List<EditText> edits(Activity activity) {
        return edits(activity.getWindow().getDecorView());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view of the activity and waits for the next dialog. */
    static Dialog clickForDialog(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, id);
        return waitForDialog(before);
    }

    static Dialog clickForDialog(Dialog dialog, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(dialog, id);
        return waitForDialog(before);
    }

    /** The next dialog shown after before that is not a progress dialog. */
    /** A zone whose local time is now hour:mm (the app's payout cut-offs read the local clock). */
    static java.util.TimeZone zoneAt(int hour) {
        int utc = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        return java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(hour - utc + 12, 24) - 12));
    }

    /** The view of the pager page that a fragment of that class shows. */
    static View page(android.support.v4.app.FragmentActivity screen, Class<?> type) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the activity started another one, and starts it. */
    static <T extends Activity> T nextScreen(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }
}
