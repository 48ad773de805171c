/*
 * Runs the New Utilities flows end to end against the test server and holds the helpers that
 * BillPaymentTest also uses. Each test logs in through newUtilities, opens a menu row with open
 * and finds a tab's fragment with page. Every step that may start background work is followed by
 * settle or a waitUntil. Dialogs are found by clickFor, which compares the newest dialog before
 * and after a click. The register, viewBillers and payFirstBill helpers chain, so a test can
 * register a biller, list it and pay it in turn.
 */
package com.ralvario.mwallet.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.newutilitites.MobileTopUpFragment;
import com.ralvario.mwallet.newutilitites.NewUtilities;
import com.ralvario.mwallet.newutilitites.OperatorCircleTask;
import com.ralvario.mwallet.newutilitites.RechargeBean;
import com.ralvario.mwallet.newutilitites.RechargeFragment;
import com.ralvario.mwallet.newutilitites.RechargeTabActivity;
import com.ralvario.mwallet.newutilitites.RegisterBillerFragment;
import com.ralvario.mwallet.newutilitites.RegisterBillerFragment2;
import com.ralvario.mwallet.newutilitites.RegisterBillerNextFragment;
import com.ralvario.mwallet.newutilitites.TopUpTabActivity;
import com.ralvario.mwallet.newutilitites.TransactionDetailsActivity;
import com.ralvario.mwallet.newutilitites.TransactionListFragment;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.PrefHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login → New Utilities: biller master, top-up with lookup and plans, instant and registered bill payment, history. */
public class NewUtilitiesTest extends StandInTest {

    static NewUtilities newUtilities() {
        NewUtilities screen = openMenu(login("agent01", "asha12"), "New Utilities");
        // The menu is only usable once the biller master download has cleared this flag, so every
        // test starts after it.
        waitUntil(() -> !Constants.serviceDetailsRefreshNeeded);
        return screen;
    }

    static List<String> rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.mainListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position, so the texts
            // can be read without the list being laid out on screen.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.rowTextView)).getText().toString());
        }
        return rows;
    }

    static <T extends Activity> T open(Activity screen, String row) {
        ListView list = (ListView) screen.findViewById(R.id.mainListView);
        // A row not in the menu gives -1 here, which is passed on to the click as is.
        int position = rows(screen).indexOf(row);
        list.performItemClick(null, position, position);
        // Waits until the click has really started an activity before next(screen) takes it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity screen, Class<T> type, String category) {
        // Settling first lets the tab activity attach its fragments before they are searched.
        settle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A null category matches the first fragment of the type; otherwise the fragment's
            // "category" argument must equal it, which tells the MOBILE and DTH pages apart.
            if (type.isInstance(f) && (category == null || category.equals(f.getArguments().getString("category")))) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName() + " " + category);
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
        // Settling after typing lets text watchers react, for example an operator lookup started
        // by a mobile number, and finish before the next step.
        settle();
    }

    /** Lets spinners report their selections and layouts happen. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            // Five idle steps of 50 each give the looper several turns, since a selection can post
            // further work that posts again.
            idleFor(50);
        }
        // The screen ignores taps while an operator lookup runs.
        waitUntil(() -> !OperatorCircleTask.inProgress);
    }

    /** The n-th generated input of a fields container. */
    static EditText input(View container, int n) {
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct EditText children count, and n is decremented only for them: with n = 1,
            // the first EditText checks 1 == 0 and fails, leaving n at 0, so the second one is
            // returned.
            if (group.getChildAt(i) instanceof EditText && n-- == 0) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no input");
    }

    static String selected(Fragment f, int spinner) {
        Object item = ((Spinner) view(f, spinner)).getSelectedItem();
        // An empty spinner gives "", so waitUntil conditions can compare without a null check.
        return item == null ? "" : item.toString();
    }

    /** Clicks and waits for a new dialog holding the given view (past any progress dialog). */
    static Dialog clickFor(View button, int id) {
        // The dialog shown before the click is kept so waitForDialog can tell a newly opened
        // dialog from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        return waitForDialog(before, id);
    }

    static Dialog confirmWithMpin(Dialog confirm, String mpin) {
        ((EditText) confirm.findViewById(R.id.etMpin)).setText(mpin);
        // The confirmation holds the MPIN field and confirm button; the result always comes back
        // in a dialog with R.id.lblMsg, whether it reports success or a refusal.
        return clickFor(confirm.findViewById(R.id.btnConfirm), R.id.lblMsg);
    }

    @Test
    public void billerMasterDownloadsAndTheMenuListsTheServices() {
        NewUtilities screen = newUtilities();
        // The three services appear in this order only after the biller master has been read.
        assertEquals(Arrays.asList("Recharge", "Instant Billpayment", "Register Billpayment"), rows(screen));
        assertEquals("20261201000000", PrefHelper.getString(screen, "SERVICE_DETAILS_DOWNLOADED"));
        TopUpTabActivity topUp = open(screen, "Recharge");
        // Recharge shows three action-bar tabs; the tests below use the MOBILE and DTH pages among
        // them.
        assertEquals(3, topUp.getSupportActionBar().getTabCount());
    }

    @Test
    public void mobileAndDthTopUpLookUpTheOperatorAndPay() {
        NewUtilities screen = newUtilities();
        BigDecimal before = server.agentBalance("agent01");
        TopUpTabActivity topUp = open(screen, "Recharge");
        MobileTopUpFragment mobile = page(topUp, MobileTopUpFragment.class, "MOBILE");
        type(view(mobile, R.id.etmobileno), "8095012345");
        // Typing the number starts the operator lookup, which fills the circle spinner; settle
        // then lets the provider spinner follow the circle.
        waitUntil(() -> selected(mobile, R.id.spnOperatorCircle).equals("Karnataka"));
        settle();
        assertEquals("Orbit Mobile", selected(mobile, R.id.spnServiceProvide));
        type(view(mobile, R.id.txtcustMobNo), "9200000001");
        type(view(mobile, R.id.etAmount), "100");
        Dialog confirm = clickFor(view(mobile, R.id.btnSearch), R.id.etMpin);
        assertEquals("8095012345", text(confirm, R.id.txtSubscriberNo));
        Dialog done = confirmWithMpin(confirm, "1234");
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Recharge of 8095012345 with Orbit Mobile is successful"));

        // A fresh Recharge screen is opened from the menu for the DTH page, while the first is
        // left as it was.
        MobileTopUpFragment dth = page(open(screen, "Recharge"), MobileTopUpFragment.class, "DTH");
        type(view(dth, R.id.txtcustMobNo), "9200000001");
        // The DTH page's first generated field takes the subscriber number; the settle in the next
        // type call covers both fields.
        input(view(dth, R.id.llViews), 0).setText("123456789012");
        type(view(dth, R.id.etAmount), "250");
        done = confirmWithMpin(clickFor(view(dth, R.id.btnSearch), R.id.etMpin), "1234");
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("with StarBeam DTH is successful"));
        // The two amounts are 100 and 250, making 350, but 352.00 leaves the balance, so the two
        // recharges together carry 2.00 beyond their amounts.
        assertEquals(before.subtract(new BigDecimal("352.00")), server.agentBalance("agent01"));
    }

    @Test
    public void aChosenPlanFillsTheTopUpAmount() {
        TopUpTabActivity topUp = open(newUtilities(), "Recharge");
        MobileTopUpFragment mobile = page(topUp, MobileTopUpFragment.class, "MOBILE");
        // Five digits are enough to bring the circle; the full number is typed after the lookup,
        // so plans can be asked for.
        type(view(mobile, R.id.etmobileno), "98450");
        waitUntil(() -> selected(mobile, R.id.spnOperatorCircle).equals("Karnataka"));
        type(view(mobile, R.id.etmobileno), "9845012345");
        view(mobile, R.id.txtPlans).performClick();
        // The intent is peeked before next(topUp) takes the started activity, because it is needed
        // later to hand the plan's result back.
        Intent started = shadowOf(topUp).peekNextStartedActivityForResult().intent;
        RechargeTabActivity plans = next(topUp);
        // The plans screen builds its tabs from a server reply, so the list is read only once both
        // tabs exist.
        waitUntil(() -> plans.getSupportActionBar().getTabCount() == 2);
        ListView list = (ListView) view(page(plans, RechargeFragment.class, null), R.id.listViewRecharge);
        int position = 0;
        // Walks the adapter until a plan of amount "100" is found; the position is then clicked
        // like a tapped row.
        while (!((RechargeBean) list.getAdapter().getItem(position)).getAmount().equals("100")) {
            position++;
        }
        list.performItemClick(null, position, position);
        // Choosing a plan sets a result and finishes the plans screen.
        assertTrue(plans.isFinishing());
        // Robolectric does not return the result to the caller on its own, so the plan's result
        // intent is fed to topUp here, as Android would on finish.
        shadowOf(topUp).receiveResult(started, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("100", ((TextView) view(mobile, R.id.etAmount)).getText().toString());
    }

    @Test
    public void instantBillPaymentPaysTheBillerWithCharges() {
        BigDecimal before = server.agentBalance("agent01");
        Activity pay = open(newUtilities(), "Instant Billpayment");
        settle();
        ((TextView) pay.findViewById(R.id.txtcustMobNo)).setText("9200000001");
        input(pay.findViewById(R.id.llViews), 0).setText("123456789");
        ((TextView) pay.findViewById(R.id.etAmount)).setText("500");
        Dialog done = confirmWithMpin(clickFor(pay.findViewById(R.id.btnSearch), R.id.etMpin), "1234");
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Bill payment for 123456789 with Metro Power is successful"));
        // 500 entered leaves the balance 505.00 lower, so this biller adds 5.00 in charges.
        assertEquals(before.subtract(new BigDecimal("505.00")), server.agentBalance("agent01"));
    }

    /** ADD BILLER: location, category, biller, customer and nick name, then the biller's authenticators. */
    static Dialog register(NewUtilities screen, String location, String customer, String... authenticators) {
        FragmentActivity tabs = open(screen, "Register Billpayment");
        RegisterBillerFragment add = page(tabs, RegisterBillerFragment.class, null);
        Spinner locations = (Spinner) view(add, R.id.spnLocation);
        for (int i = 0; i < locations.getCount(); i++) {
            if (locations.getItemAtPosition(i).equals(location)) {
                locations.setSelection(i);
            }
        }
        // Settling after the location lets the screen react to the selection before the customer
        // fields are typed.
        settle();
        type(view(add, R.id.txtcustMobNo), customer);
        type(view(add, R.id.txtcustNickName), "Home " + location);
        view(add, R.id.btnSearch).performClick();
        // The add screen replaces itself with the next page in main_container; waiting for that
        // keeps page() from searching before it is there.
        waitUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RegisterBillerNextFragment);
        Fragment next = page(tabs, RegisterBillerNextFragment.class, null);
        for (int i = 0; i < authenticators.length; i++) {
            // Authenticators fill the generated inputs in order; fewer leave the rest empty, and
            // more than there are inputs make input throw "no input".
            input(view(next, R.id.llViews), i).setText(authenticators[i]);
        }
        return clickFor(view(next, R.id.btnSearch), R.id.lblMsg);
    }

    /** VIEW BILLER: the customer's registered billers. */
    static RegisterBillerFragment2 viewBillers(NewUtilities screen, String customer) {
        RegisterBillerFragment2 view = page(open(screen, "Register Billpayment"), RegisterBillerFragment2.class, null);
        type(view(view, R.id.etcustMobNo), customer);
        view(view, R.id.btnSearchView).performClick();
        // The list becomes visible only once the server has answered, so rows are read after that.
        waitUntil(() -> view(view, R.id.lvTransaction).getVisibility() == View.VISIBLE);
        return view;
    }

    static View row(Fragment f, int position) {
        ListView list = (ListView) view(f, R.id.lvTransaction);
        // A fresh row view from the adapter carries the same click handlers as one on screen, so
        // its child views can be clicked directly.
        return list.getAdapter().getView(position, null, list);
    }

    static Dialog payFirstBill(RegisterBillerFragment2 billers, String amount) {
        // Tapping the first row opens the bill dialog with an amount field; the MPIN is always
        // 1234 here.
        Dialog bill = clickFor(row(billers, 0).findViewById(R.id.mainlayout), R.id.etAmount);
        ((EditText) bill.findViewById(R.id.etAmount)).setText(amount);
        return confirmWithMpin(bill, "1234");
    }

    @Test
    public void registerABillerViewItPayItsBillAndDeleteIt() {
        NewUtilities screen = newUtilities();
        BigDecimal before = server.agentBalance("agent01");
        assertEquals("Added Biller Successfully.", text(register(screen, "Pune", "9200000001", "123456789"), R.id.lblMsg));
        RegisterBillerFragment2 billers = viewBillers(screen, "9200000001");
        assertEquals("Metro Power Pune", ((TextView) row(billers, 0).findViewById(R.id.txtBIllerName)).getText().toString());
        Dialog done = payFirstBill(billers, "845.00");
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Bill MPP/2026/0112 paid successfully"));
        // The registered biller's 845.00 leaves the balance exactly, with no charge, unlike the
        // instant payment's 5.00.
        assertEquals(before.subtract(new BigDecimal("845.00")), server.agentBalance("agent01"));
        // Delete first asks for confirmation in a dialog holding bt2; tapping bt2 there carries
        // out the deletion.
        Dialog ask = clickFor(row(billers, 0).findViewById(R.id.imageViewDelete), R.id.bt2);
        assertEquals("Biller Deleted Successfully.", text(clickFor(ask.findViewById(R.id.bt2), R.id.lblMsg), R.id.lblMsg));
        // The same fragment's list is rechecked: after deletion the customer has no billers left.
        assertEquals(0, ((ListView) view(billers, R.id.lvTransaction)).getAdapter().getCount());
    }

    @Test
    public void transactionHistoryListsThePaymentWithItsDetails() {
        NewUtilities screen = newUtilities();
        // This biller takes two authenticators, filled into the first and second generated inputs.
        register(screen, "Mumbai", "9200000002", "02212345678", "1234567890");
        payFirstBill(viewBillers(screen, "9200000002"), "299");
        FragmentActivity tabs = open(screen, "Register Billpayment");
        TransactionListFragment history = page(tabs, TransactionListFragment.class, null);
        type(view(history, R.id.etcustMobNo), "9200000002");
        view(history, R.id.btnSearch).performClick();
        ListView list = (ListView) view(history, R.id.lvTransaction);
        // The adapter is set only after the server replies, so the wait checks it for null before
        // counting the single payment.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        TransactionDetailsActivity details = next(tabs);
        assertEquals("Hill Telecom", text(details, R.id.billerName));
        assertTrue(text(details, R.id.txamount_value), text(details, R.id.txamount_value).contains("299"));
    }

    @Test
    public void topUpRefusesANumberOfNoKnownOperatorAndAWrongMpin() {
        MobileTopUpFragment mobile = page(open(newUtilities(), "Recharge"), MobileTopUpFragment.class, "MOBILE");
        Dialog before = ShadowDialog.getLatestDialog();
        type(view(mobile, R.id.etmobileno), "7123456789");
        // No button is tapped: typing an unknown number is enough to bring a dialog, so the wait
        // takes any newer dialog rather than one with a given view.
        Dialog unknown = waitForDialog(before);
        assertEquals("Operator not found for mobile number 7123456789.", text(unknown, R.id.lblMsg));
        type(view(mobile, R.id.etmobileno), "9822012345");
        waitUntil(() -> selected(mobile, R.id.spnOperatorCircle).equals("Maharashtra"));
        settle();
        type(view(mobile, R.id.txtcustMobNo), "9200000001");
        type(view(mobile, R.id.etAmount), "10");
        Dialog refused = confirmWithMpin(clickFor(view(mobile, R.id.btnSearch), R.id.etMpin), "4321");
        // The message may carry surrounding whitespace, so it is trimmed before comparing.
        assertEquals("Invalid MPIN.", text(refused, R.id.lblMsg).trim());
    }

    @Test
    public void registeredBillerRules() {
        NewUtilities screen = newUtilities();
        // "12a" is too short and not all digits, so registration stops at the rule message.
        assertEquals("Consumer Number should be 6 to 12 digits.", text(register(screen, "Pune", "9200000003", "12a"), R.id.lblMsg));
        register(screen, "Pune", "9200000003", "987654321");
        Dialog refused = payFirstBill(viewBillers(screen, "9200000003"), "100");
        // Paying 100 fails because this biller only accepts the full amount due, 610.00.
        assertEquals("Partial payment is not allowed for this biller. Please pay Rs. 610.00.", text(refused, R.id.lblMsg).trim());
    }
}
