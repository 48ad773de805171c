/*
 * Drives the customer wallet's less common jobs end to end: beneficiary registration by IFSC, by
 * branch and by verification, a wallet opening that registers a beneficiary, the mini statement,
 * and the registered-mobile update. Each test creates or picks a customer on server.bank() and
 * enters the app through CustomerWalletTest.openWallet or login. It then walks screens and dialogs
 * with the static helpers here and CustomerWalletTest.waitForMessage, which steps from one dialog
 * to the next. Results are checked both in on-screen text and in the bank's own records.
 * Constants.isPaused is static and outlives a test, so it is cleared after each test and after
 * each change-MPIN check.
 */
package com.ralvario.mwallet.customerwallet;

import static com.ralvario.mwallet.customerwallet.CustomerWalletTest.CUSTOMER;
import static com.ralvario.mwallet.customerwallet.CustomerWalletTest.openWallet;
import static com.ralvario.mwallet.customerwallet.CustomerWalletTest.tab;
import static com.ralvario.mwallet.customerwallet.CustomerWalletTest.type;
import static com.ralvario.mwallet.customerwallet.CustomerWalletTest.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.activity.FundTransferVallet;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.singlescreen.SinScreenExisitngNoWallet;
import com.ralvario.mwallet.util.Constants;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.Bank;

/** Mini statement, bene registration and the registered-mobile update, each from the app's start. */
public class CustomerWalletJobsTest extends StandInTest {

    /**
     * Runs after every test, so a test that left the pause flag set does not hand it on to the
     * next test through the shared static Constants.
     */
    @After
    public void mpinChangeNotPending() {
        Constants.isPaused = false;     // as ChangeMpinTask leaves it once the MPIN is changed
    }

    /** The change-MPIN link checks the session on the server and opens ChangeMPin. */
    static void changeMpinLinkOpensChangeMpin(Activity from, Runnable clickLink) {
        clickLink.run();
        // The link checks the session on the server before starting ChangeMPin, so the start comes
        // later; peek leaves the intent queued for the get on the next line.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so a later next(from) on the same
        // screen sees the following start, not this one.
        assertEquals(ChangeMPin.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // Cleared here as well, because the caller goes on using the same screen and the rest of
        // its test should run with the flag off.
        Constants.isPaused = false;
    }

    /** A wallet customer of its own, for a test that changes the customer. */
    static Bank.Customer newWallet(String mobile) {
        Bank.Customer k = new Bank.Customer();
        // partyId 10 marks a customer that has a wallet; walletOpeningWithBeneRegistration sets it
        // to 00 and expects 10 back once the wallet is opened.
        k.mobile = mobile; k.urn = mobile; k.name = "Mohan Das"; k.partyId = "10";
        // The account is built from the mobile's tail: for 9200000032, substring(5) is 00032 and
        // the account is 700000000032, so distinct mobiles give distinct accounts.
        k.account = "7000000" + mobile.substring(5); k.kyc = true;
        // A wallet of its own with 1000 on it, so a test that changes it leaves the shared
        // CUSTOMER and OTHER as they were.
        server.bank().addCustomer(k, new BigDecimal("1000"));
        return k;
    }

    /**
     * Works on a fragment's root view rather than an activity, and calls idleFor(0) so the caller
     * can read the dialog the click raised.
     */
    static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idleFor(0);
    }

    /**
     * Takes id/text pairs: even positions are R.id Integers, odd positions the Strings to set; an
     * odd-length array throws on idText[i + 1], a wrong type throws ClassCastException.
     */
    static void typeIn(View root, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) ((TextView) root.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
    }

    /** The wallet's Bene Registration page, its nested tab host showing the given tab. */
    static Fragment registrationTab(CustomerWalletActivity wallet, String tag) {
        // Page 2 of the wallet's pager is the registration page; the fragment list is searched
        // only after the idle, once the page exists.
        CustomerWalletActivity.viewPager.setCurrentItem(2);
        idleFor(500);
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeneRegistrationFragment) {
                // tabHost is a static field, so the tag is set on whichever registration page set
                // it last; the tab's fragment is then found by the same tag in the page's child
                // manager.
                BeneRegistrationFragment.tabHost.setCurrentTabByTag(tag);
                idleFor(500);
                return f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        // Reached when no BeneRegistrationFragment is attached to the wallet, for example when
        // page 2 has not been built.
        throw new AssertionError("no registration page");
    }

    @Test
    @Config(shadows = {CustomerWalletTest.RealTabHost.class, CustomerWalletTest.RealTabSpec.class})
    public void beneRegistrationByIfscWithOtp() {
        // A fresh wallet, so its beneficiary list starts empty and get(0) below is the one
        // registered here.
        Bank.Customer k = newWallet("9200000032");
        CustomerWalletActivity wallet = openWallet(k.mobile);
        View page = registrationTab(wallet, "By IFSC").getView();
        // Seven characters are rejected by the length rule, so the first dialog checked is that
        // rule's message.
        typeIn(page, R.id.etIFSCCode, "ALPH001");
        clickIn(page, R.id.btnSearch);
        assertEquals("IFSC Code should be 11 digit", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        typeIn(page, R.id.etIFSCCode, "ALPH0001234");
        clickIn(page, R.id.btnSearch);
        waitUntil(() -> page.findViewById(R.id.llIfscDetails).getVisibility() == View.VISIBLE);
        // The nickname Sun has three characters, so the first Next stops at the 4-character rule
        // and the second, with Sunil, goes on to the confirm dialog.
        typeIn(page, R.id.etBeneAccNo, "12345678908", R.id.etConfirmBeneAccNo, "12345678908",
                R.id.etBeneName, "Sunil Rao", R.id.etBeneNickName, "Sun", R.id.etBeneMobNo, "9300000008");
        clickIn(page, R.id.btnNext);
        assertEquals("Bene Nick name should be 4 characters", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        typeIn(page, R.id.etBeneNickName, "Sunil");
        clickIn(page, R.id.btnNext);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Bene Details captured. Do you want to continue with Fund Transfer?", text(confirm, R.id.lblMsg));
        click(confirm, R.id.bt1);                                // NO: register the bene alone
        Dialog otp = waitForMessage(confirm);
        // The OTP is read from the server for the customer's own mobile, where the registration
        // sends it.
        type(otp, R.id.etInput, server.lastOtp(k.mobile));
        click(otp, R.id.btnOk);
        Dialog done = waitForMessage(otp);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Bene Registration: Successful"));
        Bank.Beneficiary b = server.bank().beneficiaries(k.mobile).get(0);
        // The stored IFSC carries an IFSC- prefix, so the joined string is compared rather than
        // the code as typed.
        assertEquals("Sunil Rao/Sunil/12345678908/IFSC-ALPH0001234", b.name + "/" + b.nickName + "/" + b.accountNo + "/" + b.ifsc);
    }

    /**
     * Sets an AutoCompleteTextView's text and fires its item listener as a pick from the drop-down
     * would, because setting text alone selects no entry.
     */
    static void choose(View root, int id, String value) {
        android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) root.findViewById(id);
        field.setText(value);
        // A new ListView holding the field's adapter is passed as the list the listener receives
        // from the popup.
        ListView drop = new ListView(root.getContext());
        drop.setAdapter(field.getAdapter());
        // getPosition gives -1 when value is not in the adapter, and the listener then receives
        // position -1.
        int position = ((android.widget.ArrayAdapter<Object>) field.getAdapter()).getPosition(value);
        field.getOnItemClickListener().onItemClick(drop, null, position, position);
    }

    /** By branch: bank, state and district picked from the bank master; the IFSC list opens. */
    @Test
    @Config(shadows = {CustomerWalletTest.RealTabHost.class, CustomerWalletTest.RealTabSpec.class})
    public void beneRegistrationByBranchListsTheIfscCodes() {
        // Uses the shared CUSTOMER, since this path only looks IFSC codes up and writes nothing to
        // the bank.
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        View page = registrationTab(wallet, "By Branch").getView();
        // Next with nothing chosen must stop at the bank rule before any lookup.
        clickIn(page, R.id.btnNext);
        assertEquals("Please select Bank", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        choose(page, R.id.actvBankName, "WEST BENGAL CO-OP BANK");
        choose(page, R.id.actvStateName, "WEST BENGAL");
        choose(page, R.id.actvDistrictName, "KOLKATA");
        typeIn(page, R.id.etBranchName, "SALT");
        clickIn(page, R.id.btnNext);
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        android.content.Intent list = shadowOf(wallet).getNextStartedActivity();
        assertEquals(com.ralvario.mwallet.activity.singlescreen.SinScreenIFSCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("authtype"));
        // Checked by substring only, so other branches returned for the same query do not break
        // the test.
        assertTrue(list.getStringExtra("IFSC_DATA"), list.getStringExtra("IFSC_DATA").contains("WEST0000101"));
    }

    /** By verification: a bank of X55/14, a penny drop on the account, then the verified bene registered with an OTP. */
    @Test
    @Config(shadows = {CustomerWalletTest.RealTabHost.class, CustomerWalletTest.RealTabSpec.class})
    public void beneRegistrationByVerificationWithOtp() {
        Bank.Customer k = newWallet("9200000034");
        CustomerWalletActivity wallet = openWallet(k.mobile);
        View page = registrationTab(wallet, "By Bene Verification").getView();
        // The bank list is filled after the page opens; choosing before the adapter has rows would
        // give position -1 in choose.
        waitUntil(() -> ((android.widget.AutoCompleteTextView) page.findViewById(R.id.actvBankName)).getAdapter().getCount() > 0);
        assertEquals("Rs.2", ((TextView) page.findViewById(R.id.tvBeneCharges)).getText().toString());
        clickIn(page, R.id.btnSubmit);
        assertEquals("Please select Bank", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        choose(page, R.id.actvBankName, "1 - ABHYUDAYA CO-OP BANK");
        // The account number goes into the field with id tvAccountBalance and the MPIN into
        // tvMPIN; 9999 is the MPIN the server rejects and 1234 the one it accepts.
        typeIn(page, R.id.tvAccountBalance, "12345678903", R.id.tvMPIN, "9999");
        // Kept so that waitForMessage skips the bank-rule dialog, still the latest, and returns
        // only the server's answer.
        Dialog before = ShadowDialog.getLatestDialog();
        clickIn(page, R.id.btnSubmit);
        assertEquals("Invalid MPIN", text(waitForMessage(before), R.id.lblMsg));
        typeIn(page, R.id.tvAccountBalance, "12345678903", R.id.tvMPIN, "1234");
        clickIn(page, R.id.btnSubmit);
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        com.ralvario.mwallet.activity.singlescreen.SinScreenBeneRegByVerificationAcivity verified = next(wallet);
        assertEquals("Anil Joshi", text(verified, R.id.BeneName));
        click(verified, R.id.btnSubmit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.bt1);                                // NO: register the bene alone
        Dialog otp = waitForMessage(confirm);
        type(otp, R.id.etInput, server.lastOtp(k.mobile));
        click(otp, R.id.btnOk);
        Dialog done = waitForMessage(otp);
        assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains("Successful"));
        Bank.Beneficiary b = server.bank().beneficiaries(k.mobile).get(0);
        // The IFSC stored here comes from the verification result, not from anything typed on the
        // page.
        assertEquals("Anil Joshi/12345678903/IFSC-ALPH0004321", b.name + "/" + b.accountNo + "/" + b.ifsc);
    }

    /** A customer without a wallet: the lookup offers a wallet, its form offers bene registration, the bene goes with the opening. */
    @Test
    public void walletOpeningWithBeneRegistration() {
        Bank.Customer k = newWallet("9200000035");
        // 00 marks the customer as having no wallet, so the lookup offers to open one instead of
        // opening the wallet home.
        k.partyId = "00";
        // Gives this customer the same info entries as an existing customer.
        k.info.putAll(server.bank().customer("9200000013").info);
        LoginFragmentActivity home = login("agent01", "asha12");
        ((TextView) home.findViewById(R.id.etMobileNo)).setText(k.mobile);
        Dialog before = ShadowDialog.getLatestDialog();
        click(home, R.id.fetch);
        Dialog ask = waitForMessage(before);
        click(ask, R.id.bt2);                                    // open a wallet
        SinScreenExisitngNoWallet form = next(home);
        click(form, R.id.etDob);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 is July and the date set is 9 July 1984.
        picker.updateDate(1984, 6, 9);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        click(form, R.id.submit);
        assertEquals("Enrollment Details captured. Do you want to continue with Bene Registration?", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        click(ShadowDialog.getLatestDialog(), R.id.bt2);          // YES: bene registration
        NewCustBeneRegistrationActivity reg = next(form);
        View page = reg.getSupportFragmentManager().getFragments().get(0).getView();
        typeIn(page, R.id.etIFSCCode, "ALPH0001234");
        clickIn(page, R.id.btnSearch);
        waitUntil(() -> page.findViewById(R.id.llIfscDetails).getVisibility() == View.VISIBLE);
        typeIn(page, R.id.etBeneAccNo, "12345678935", R.id.etConfirmBeneAccNo, "12345678935",
                R.id.etBeneName, "Kiran Das", R.id.etBeneNickName, "Kiran");
        for (boolean right : new boolean[] {false, true}) {     // a wrong OTP leaves the customer as he was
            clickIn(page, R.id.btnNext);
            Dialog confirm = ShadowDialog.getLatestDialog();
            click(confirm, R.id.bt1);                            // NO: no transfer now
            Dialog otp = waitForMessage(confirm);
            String sent = server.lastOtp(k.mobile);
            // Any value other than the one sent is wrong: 1000, or 1001 when the server happens to
            // have sent 1000.
            type(otp, R.id.etInput, right ? sent : "1000".equals(sent) ? "1001" : "1000");
            click(otp, R.id.btnOk);
            Dialog done = waitForMessage(otp);
            assertTrue(text(done, R.id.lblMsg), text(done, R.id.lblMsg).contains(right ? "Wallet opened successfully" : "Incorrect OTP"));
            // The wrong round must leave partyId at 00; only the right OTP turns it to 10.
            assertEquals(right ? "10" : "00", k.partyId);
            // Dismissed so that the next round's Next opens a fresh confirm dialog.
            click(done, R.id.btnOk);
        }
        // get(0) is the beneficiary from the right round; the wrong round stored none.
        assertEquals("Kiran", server.bank().beneficiaries(k.mobile).get(0).nickName);
    }

    @Test
    public void miniStatementByMpin() {
        Bank.Agent agent = server.bank().agent("agent01");
        // Moves 7 from the agent's account to the settlement account with reference MSTEST, so the
        // statement's first row is a known debit.
        server.bank().transfer(agent.account, server.bank().settlementAccount, new BigDecimal("7"), "MSTEST");
        CustomerWalletActivity wallet = openWallet(CUSTOMER);
        click(wallet, R.id.btnMiniStatement);
        MiniStatementActivityCustomerWallet mini = next(wallet);
        // The change-MPIN link is checked first; the mini statement screen is used again
        // afterwards.
        changeMpinLinkOpensChangeMpin(mini, () -> click(mini, R.id.tv_change_mpin));

        click(mini, R.id.Submit);
        // Submit with an empty MPIN is stopped by the screen itself, so the dialog is the latest
        // one at once.
        assertEquals("Please enter MPIN", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        Dialog before = ShadowDialog.getLatestDialog();
        type(mini, R.id.etMpin, "9999");
        click(mini, R.id.Submit);
        assertEquals("Invalid MPIN.", text(waitForMessage(before), R.id.lblMsg));

        type(mini, R.id.etMpin, "1234");
        click(mini, R.id.Submit);
        // listView is set and given its adapter only after the server answers, so both are waited
        // for.
        waitUntil(() -> mini.listView != null && mini.listView.getAdapter() != null);
        Map<?, ?> row = (Map<?, ?>) ((ListView) mini.findViewById(R.id.mainListView)).getAdapter().getItem(0);
        // The row shows the reference followed by Dr, and the amount with a Rs. prefix and two
        // decimals.
        assertEquals("MSTEST Dr", row.get("TranType"));
        assertEquals("Rs. 7.00", row.get("Amount"));
    }

    /** NO on "Your registered mobile no is ..." opens the update form; the OTP goes to the new number. */
    @Test
    @Config(shadows = CustomerWalletTest.TabHostWithIndicators.class)
    public void updateRegisteredMobileWithOtp() {
        Bank.Customer k = newWallet("9200000031");
        Bank.Beneficiary bene = new Bank.Beneficiary();
        bene.customerMobile = k.mobile; bene.name = "Ravi Das"; bene.nickName = "Ravi"; bene.mobile = "9300000007";
        bene.accountNo = "42345678901"; bene.ifsc = "ALPH0001234"; bene.bankName = "ABHYUDAYA CO-OP BANK";
        // A saved beneficiary fills the first slot on the wallet home, which is the way into the
        // fund transfer tabs.
        server.bank().addBeneficiary(bene);

        CustomerWalletActivity wallet = openWallet(k.mobile);
        wallet.findViewById(R.id.img_beny1).performClick();
        FundTransferVallet tabs = next(wallet);
        DynamicBeneDetails bank = tab(tabs, "Wallet to Bank", DynamicBeneDetails.class);
        type(bank, R.id.etAmount, "100");
        Dialog before = ShadowDialog.getLatestDialog();
        click(bank, R.id.btnCalculate);
        Dialog mobile = waitForMessage(before);
        click(mobile, R.id.bt2);                                 // NO: the number is not the customer's
        Dialog form = ShadowDialog.getLatestDialog();
        // The update form has its own change-MPIN link; the same form is filled in after the
        // check.
        changeMpinLinkOpensChangeMpin(bank, () -> click(form, R.id.tv_change_mpin));
        type(form, R.id.etCustUrn, k.urn);
        type(form, R.id.etCustMobNo, k.mobile);
        // The new number is typed twice, in the new and the confirm fields.
        type(form, R.id.etNewCustMobNo, "9200000033");
        type(form, R.id.etConNewCustMobNo, "9200000033");
        type(form, R.id.etMpin, "1234");
        click(form, R.id.btnOk);
        Dialog otp = waitForMessage(form);
        // Two digits fail the 4-digit rule on the screen, and the same OTP dialog stays open for
        // the next tries.
        type(otp, R.id.etInput, "12");
        click(otp, R.id.btnOk);
        assertEquals("Please enter 4 digit OTP", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
        before = ShadowDialog.getLatestDialog();
        // The OTP goes to the new number, so it is read from the server under that number; the
        // wrong value differs from the sent one as above.
        type(otp, R.id.etInput, "1000".equals(server.lastOtp("9200000033")) ? "1001" : "1000");
        click(otp, R.id.btnOk);
        assertEquals("Invalid OTP.", text(waitForMessage(before), R.id.lblMsg));
        before = ShadowDialog.getLatestDialog();
        type(otp, R.id.etInput, server.lastOtp("9200000033"));
        click(otp, R.id.btnOk);
        assertEquals("Mobile No updated successfully", text(waitForMessage(before), R.id.lblMsg));
        // The customer is now found on the server under the new mobile.
        assertNotNull(server.bank().customer("9200000033"));
    }
}
