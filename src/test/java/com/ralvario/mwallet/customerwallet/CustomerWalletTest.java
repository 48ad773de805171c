/*
 * Covers the customer wallet's main flows end to end: the wallet home's balance, beneficiary slots
 * and last transaction, wallet-to-wallet transfer by OTP and by missed call, the last and detail
 * statements, transfer to a saved beneficiary, and beneficiary deletion. openWallet is the entry
 * point for these tests and for CustomerWalletJobsTest, which also reuses type, waitForMessage,
 * tab and CUSTOMER. Each test seeds data or reads balances through the server's bank, drives views
 * and dialogs, and compares balances taken before and after. Three Robolectric shadows let the
 * TabHost screens run: two declare no @Implementation, and the third moves each tab indicator into
 * the tab row.
 */
package com.ralvario.mwallet.customerwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.FetchDetailsFragment;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.util.AppUtils;

import java.math.BigDecimal;
import stub.Bank;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowDialog;

/** The customer wallet from the app's start: login, customer lookup of a wallet customer, wallet home. */
public class CustomerWalletTest extends StandInTest {

    /**
     * Two wallet customers these tests expect the server to hold; tests that change a customer
     * create their own with CustomerWalletJobsTest.newWallet instead.
     */
    static final String CUSTOMER = "9200000003", OTHER = "9200000004";

    /** Logs in, looks the wallet customer up on the Customer Wallet tab and opens the wallet home. */
    static CustomerWalletActivity openWallet(String mobile) {
        LoginFragmentActivity home = login("agent01", "asha12");
        // Searches the login screen's fragments for the customer lookup; if none is a
        // FetchDetailsFragment, nothing is clicked and no activity is started.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FetchDetailsFragment) {
                ((EditText) f.getView().findViewById(R.id.etMobileNo)).setText(mobile);
                f.getView().findViewById(R.id.fetch).performClick();
            }
        }
        // The lookup answers from the server, so the wallet's start comes later than the click.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    /**
     * Accepts either a Dialog or an Activity; any other object, or an id whose view is not a
     * TextView, fails with ClassCastException.
     */
    static void type(Object where, int id, String value) {
        TextView view = where instanceof Dialog ? (TextView) ((Dialog) where).findViewById(id)
                : (TextView) ((Activity) where).findViewById(id);
        view.setText(value);
    }

    /** The next dialog with a message or a form (not a progress dialog) after the given one. */
    static Dialog waitForMessage(Dialog before) {
        // Requiring a message label or an MPIN field skips progress dialogs, and the identity
        // check keeps the caller's previous dialog from matching again.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing()
                    && (d.findViewById(R.id.lblMsg) != null || d.findViewById(R.id.etMpin) != null);
        });
        // Reads the latest dialog again, which is the one matched unless another opened in
        // between.
        return ShadowDialog.getLatestDialog();
    }

    static BigDecimal balance(String mobile) {
        return server.customerBalance(mobile);
    }

    @Test
    public void walletHomeShowsBalanceBeneficiarySlotsAndLastTransaction() {
        // Moves 25 from OTHER to CUSTOMER with reference W2W before the wallet opens, so the last
        // transaction shown is known.
        server.bank().transfer(server.bank().customer(OTHER).account, server.bank().customer(CUSTOMER).account,
                new BigDecimal("25"), "W2W");
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        // The expected balance goes through the app's own formatAmount, so only the value is
        // compared, not the format.
        assertEquals(AppUtils.formatAmount(balance(CUSTOMER).doubleValue()), text(wallet, R.id.customer_title1));
        // Slot 1 is tagged with the first beneficiary's nickname; slot 2 carries +, the tag of an
        // empty slot.
        assertEquals("Nikhil", wallet.findViewById(R.id.img_beny1).getTag());
        assertEquals("+", wallet.findViewById(R.id.img_beny2).getTag());
        // 0 is View.VISIBLE; the last-transaction row appears only after its own server call.
        waitUntil(() -> wallet.findViewById(R.id.laststatement_value_lay).getVisibility() == 0);
        assertEquals("W2W", text(wallet, R.id.trantype_laststaement));
        assertEquals("Rs. " + AppUtils.formatAmount(25), text(wallet, R.id.amount_laststaement));
    }

    /** P2P from the wallet home with an OTP: the money moves from one wallet to the other. */
    @Test
    public void walletToWalletTransferWithOtp() {
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        // Balances are read after the wallet opens, so the asserts compare only the effect of this
        // transfer.
        BigDecimal from = balance(CUSTOMER), to = balance(OTHER);
        P_to_P p2p = startP2p(wallet, OTHER, "100");
        Dialog auth = waitForMessage(p2p.confirmDialog);
        click(auth, R.id.bt1);                                   // Generate OTP
        Dialog otp = waitForMessage(auth);
        type(otp, R.id.etInput, server.lastOtp(CUSTOMER));
        click(otp, R.id.btnOk);
        Dialog done = waitForMessage(otp);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Successful"));
        assertEquals(from.subtract(new BigDecimal("100")), balance(CUSTOMER));
        assertEquals(to.add(new BigDecimal("100")), balance(OTHER));
        click(done, R.id.btnOk);
        // OK on the result dialog returns to the wallet home.
        assertEquals(CustomerWalletActivity.class.getName(),
                shadowOf(p2p).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens P2P from the wallet home, fills it in and confirms with the agent's MPIN. */
    static P_to_P startP2p(CustomerWalletActivity wallet, String bene, String amount) {
        click(wallet, R.id.btnP2P);
        P_to_P p2p = next(wallet);
        type(p2p, R.id.et_beneMobileNo, bene);
        type(p2p, R.id.et_amount, amount);
        click(p2p, R.id.p_p_submit);
        // P_to_P keeps its confirm dialog in confirmDialog; callers then pass that dialog to
        // waitForMessage as the one to skip.
        type(p2p.confirmDialog, R.id.etMpin, "1234");
        click(p2p.confirmDialog, R.id.btnConfirm);
        return p2p;
    }

    @Test
    public void walletToWalletMissedCallAndItsRules() {
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        click(wallet, R.id.btnP2P);
        P_to_P p2p = next(wallet);
        type(p2p, R.id.et_beneMobileNo, OTHER);
        // 5 is below the 10.00 minimum and is refused on the screen, so the dialog is the latest
        // one at once.
        type(p2p, R.id.et_amount, "5");
        click(p2p, R.id.p_p_submit);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.lblMsg).contains("not be less than 10.00"));

        BigDecimal from = balance(CUSTOMER);
        p2p = startP2p(wallet, OTHER, "40");
        Dialog auth = waitForMessage(p2p.confirmDialog);
        click(auth, R.id.bt2);                                   // Missed Call
        Dialog prompt = waitForMessage(auth);
        assertTrue(text(prompt, R.id.lblMsg).contains("918000000000"));
        // OK before any missed call has been registered on the server.
        click(prompt, R.id.bt2);                                 // OK before the call
        Dialog refused = waitForMessage(prompt);
        assertTrue(text(refused, R.id.lblMsg), text(refused, R.id.lblMsg).contains("Missed call not received"));
        // A refused missed call leaves the balance unchanged.
        assertEquals(from, balance(CUSTOMER));

        p2p = startP2p(wallet, OTHER, "40");
        auth = waitForMessage(p2p.confirmDialog);
        click(auth, R.id.bt2);
        prompt = waitForMessage(auth);
        // Registers the missed call on the server before OK, so this round goes through and 40 is
        // debited.
        server.missedCall(CUSTOMER);
        click(prompt, R.id.bt2);
        Dialog done = waitForMessage(prompt);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).startsWith("Successful"));
        assertEquals(from.subtract(new BigDecimal("40")), balance(CUSTOMER));

        p2p = startP2p(wallet, OTHER, "30");
        auth = waitForMessage(p2p.confirmDialog);
        click(auth, R.id.bt1);
        Dialog otp = waitForMessage(auth);
        // Any value other than the OTP sent: 1000, or 1001 when the server sent 1000.
        type(otp, R.id.etInput, "1000".equals(server.lastOtp(CUSTOMER)) ? "1001" : "1000");
        click(otp, R.id.btnOk);
        Dialog wrong = waitForMessage(otp);
        assertTrue(text(wrong, R.id.lblMsg), text(wrong, R.id.lblMsg).contains("Invalid OTP"));
        // Still only the earlier 40 is gone; the 30 with the wrong OTP was not debited.
        assertEquals(from.subtract(new BigDecimal("40")), balance(CUSTOMER));
    }

    @Test
    public void lastAndDetailStatements() {
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        // Moves 15 from CUSTOMER to OTHER after the wallet opens, so it is the newest transaction
        // when Last Txn is clicked.
        server.bank().transfer(server.bank().customer(CUSTOMER).account, server.bank().customer(OTHER).account,
                new BigDecimal("15"), "W2W");
        click(wallet, R.id.btnLastTxn);
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        LastStatementActivityWallet last = next(wallet);
        assertEquals("15.00", text(last, R.id.txamount_value));
        assertEquals(OTHER, text(last, R.id.benename_value));
        // The wallet balance is shown as BigDecimal.toPlainString gives it, not through
        // formatAmount.
        assertEquals(balance(CUSTOMER).toPlainString(), text(last, R.id.mwalletbal_value));

        click(wallet, R.id.btnDetailStatement);
        DetailStatementCustomerWallet search = next(wallet);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // 5 * 86400000L is five days in milliseconds; a start five days back breaks the 3-day
        // rule, while today passes.
        type(search, R.id.etFromDate, new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
        click(search, R.id.btnSearch);
        assertEquals("Selected Date Range should be within 3 days.", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        type(search, R.id.etFromDate, today);
        click(search, R.id.btnSearch);
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        DetailStatementActivityWallet list = next(search);
        ListView rows = (ListView) list.findViewById(R.id.mainListView);
        waitUntil(() -> rows.getAdapter() != null);
        int n = rows.getAdapter().getCount();
        assertTrue(n >= 1);
        // The newest row is taken to be the last one; getView builds it straight from the adapter
        // instead of reading a laid-out child.
        android.view.View row = rows.getAdapter().getView(n - 1, null, rows);
        assertEquals("W2W", ((TextView) row.findViewById(R.id.trantype)).getText().toString());
        assertEquals(OTHER, ((TextView) row.findViewById(R.id.beneName)).getText().toString());
    }

    /** The real TabHost and TabSpec, for the fragment tabs of the bene registration page. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Robolectric's TabHost shadow puts each tab indicator on the TabHost; the app finds them in the tab row. */
    @Implements(android.widget.TabHost.class)
    public static class TabHostWithIndicators extends ShadowTabHost {
        /**
         * After the shadow adds the tab, the indicator is detached from its parent and added to
         * the tab widget, where the app looks for it; removeView comes first because a view with a
         * parent cannot be added to another.
         */
        @Implementation
        @Override
        protected void addTab(android.widget.TabHost.TabSpec spec) {
            super.addTab(spec);
            android.view.View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            ((android.view.ViewGroup) indicator.getParent()).removeView(indicator);
            getTabWidget().addView(indicator);
        }
    }

    /** Starts a tab's activity inside the tab screen, as its LocalActivityManager would. */
    static <T extends Activity> T tab(com.ralvario.mwallet.activity.FundTransferVallet tabs, String tag, Class<T> type) {
        // FundTransferVallet's tabs are not started for real under this shadow, so the child
        // activity is built from the tab spec's content intent.
        ShadowTabHost host = Shadow.extract(tabs.findViewById(android.R.id.tabhost));
        ActivityController<T> child = Robolectric.buildActivity(type,
                ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag(tag))).getContentAsIntent());
        // The parent is set so that the child's getParent() returns the tab screen, as inside a
        // real tab.
        shadowOf(child.get()).setParent(tabs);
        return child.setup().get();
    }

    @Test
    @Config(shadows = TabHostWithIndicators.class)
    public void fundTransferToSavedBeneficiary() {
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        BigDecimal from = balance(CUSTOMER);
        wallet.findViewById(R.id.img_beny1).performClick();
        com.ralvario.mwallet.activity.FundTransferVallet tabs = next(wallet);
        DynamicBeneDetails bank = tab(tabs, "Wallet to Bank", DynamicBeneDetails.class);
        type(bank, R.id.etAmount, "500");
        Dialog before = ShadowDialog.getLatestDialog();
        click(bank, R.id.btnCalculate);
        Dialog mobile = waitForMessage(before);
        assertEquals("Your registered mobile no is " + CUSTOMER, text(mobile, R.id.lblMsg));
        click(mobile, R.id.bt1);                                 // YES: go on to the charges
        Dialog confirm = waitForMessage(mobile);
        // On 500 the charge is 10.00, so the total is 510.00, and the balance later drops by 510.
        assertEquals("10.00", text(confirm, R.id.tvServiceCharge));
        assertEquals("510.00", text(confirm, R.id.tvTotalAmount));
        assertEquals("ALPH0001234", text(confirm, R.id.tvIfscCode));   // party 10
        type(confirm, R.id.etMpin, "1234");
        click(confirm, R.id.btnOk);
        Dialog otp = waitForMessage(confirm);
        type(otp, R.id.etInput, server.lastOtp(CUSTOMER));
        click(otp, R.id.btnOk);
        Dialog done = waitForMessage(otp);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Successful"));
        // The customer pays amount plus charge: 500 + 10 = 510.
        assertEquals(from.subtract(new BigDecimal("510")), balance(CUSTOMER));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void beneficiaryDeletionWithMpin() {
        // Two beneficiaries for OTHER, with accounts 32345678901 and 32345678902 built from the
        // loop index.
        String[] nicks = {"Gita", "Hari"};
        for (int i = 0; i < nicks.length; i++) {
            Bank.Beneficiary bene = new Bank.Beneficiary();
            bene.customerMobile = OTHER; bene.name = nicks[i] + " Rao"; bene.nickName = nicks[i]; bene.mobile = "9300000004";
            bene.accountNo = "3234567890" + (i + 1); bene.ifsc = "ALPH0001234"; bene.bankName = "ABHYUDAYA CO-OP BANK";
            server.bank().addBeneficiary(bene);
        }
        CustomerWalletActivity wallet = openWallet(OTHER);
        // Page 1 of the pager is the deletion page; the fragment is found only after the idle.
        CustomerWalletActivity.viewPager.setCurrentItem(1);
        idleFor(500);
        android.view.View page = null;
        // page stays null if no BeneDeletionFragment is attached, and the next line then throws
        // NullPointerException.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (f instanceof BeneDeletionFragment) page = f.getView();
        ((android.view.ViewGroup) page.findViewById(R.id.horScroll_lay)).getChildAt(1).performClick();
        for (int i = 0; i < 2; i++) {                    // the second tab, then the one left
            ((EditText) page.findViewById(R.id.edtMpin)).setText("1234");
            Dialog before = ShadowDialog.getLatestDialog();
            page.findViewById(R.id.btnDelete).performClick();
            // OK on the result closes it, so the next round's waitForMessage can match a new
            // dialog.
            click(waitForMessage(before), R.id.btnOk);
        }
        assertTrue(server.bank().beneficiaries(OTHER).isEmpty());
        // A fresh openWallet reloads the home, where the first slot now shows the empty tag +.
        assertEquals("+", openWallet(OTHER).findViewById(R.id.img_beny1).getTag());
    }
}
