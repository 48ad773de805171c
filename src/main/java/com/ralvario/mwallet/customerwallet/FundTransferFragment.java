/*
 * Builds the fund-transfer screen for one customer: it reads customer and beneficiary details from
 * the launching intent, resolves the matching party from the shared WalletApi lists, and fills
 * five round beneficiary slots plus balance figures. onCreateView drives the flow by picking the
 * party, copying the beneficiary records, labelling the slots, deriving the allowed transfer
 * products and computing balance, limit and available amounts. The helpers share fields such as
 * beneEntries, beneImages, allowedProducts and the three amounts, so they depend on onCreateView
 * having set the views first. setUserVisibleHint relabels the slots when BeneDeletionFragment
 * flags a pending refresh.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.AnalyticsHolder;
import com.ralvario.mwallet.activity.TextDrawable;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;
import com.ralvario.mwallet.model.PartyDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FundTransferFragment extends SherlockFragment {

	View rootView;

	public Context activityContext;
	String customerMobile;
	private boolean isNewCustomer;
	private String authType;
	private boolean isNewBene;
	int selectedBankIndex;
	private boolean existingBene;
	String custName;
	String beneTypeId;
	String beneAccountNo;
	String beneName;
	String beneNickName;
	String recordType;
	int selectedBeneIndex = 0;
	private double amount = 0;
	private String placeholder = "";
	String beneBank;
	private String bankName;
	private String ifscCode;
	String beneState;
	String beneDistrict;
	String branchName;

	private String allowedProducts;

	/**
	 * The five beneficiary slots; a slot tagged "+" has no beneficiary and shows the add icon.
	 */
	ImageView beneImage1, beneImage2, beneImage3, beneImage4, beneImage5;

	/**
	 * Beneficiary records in reverse order of WalletApi.beneList; index i here matches slot i in
	 * beneImages.
	 */
	private Vector beneEntries;
	/**
	 * The five slot views in on-screen order; the populate methods index into it, so it must be
	 * filled before they run.
	 */
	ArrayList beneImages;
	TextView customerTitle;
	TextView mobileValue;
	private double availableAmount;
	private double balanceAmount;
	private double assignedAmount;
	private ArrayList productOptions;
	private String mobileNumber;
	TextView availableValueTemp;
	LinearLayout ppLayout;

	/**
	 * Labels the slots straight from WalletApi.beneList in stored order, while
	 * populateBeneListImages uses the reversed beneEntries.
	 */
	private List populateBeneImages() {

		ArrayList results = new ArrayList();
		int count;

		// only five beneficiary images are shown
		if (WalletApi.beneList.size() > 5) {
			count = 5;
		} else {
			count = WalletApi.beneList.size();
		}
		for (int i = 0; i < count; i++) {
			String[] row = AppUtils.splitByAnyChar(WalletApi.beneList.elementAt(i).toString().trim(), "$");

			// Field 2 of the '$'-separated record serves as both the slot label and the slot tag.
			String bene = row[2];// beneNickname
			results.add(bene);
			((ImageView) beneImages.get(i)).setImageDrawable(buildBeneIcon(bene));
			((ImageView) beneImages.get(i)).setTag(bene);
		}
		return results;
	}

	/**
	 * Rebuilds beneEntries from WalletApi.beneList, reusing the Vector if present so later index
	 * lookups see only the fresh copy.
	 */
	private void fillBeneList(String partyId, String partycarded) {

		Vector beneAll = WalletApi.beneList;
		if (beneEntries != null) {
			beneEntries.removeAllElements();
		} else {
			beneEntries = new Vector();
		}
		// copy all beneficiaries in reverse order
		for (int i = beneAll.size() - 1; i >= 0; i--) {
			String bene = (String) beneAll.elementAt(i);

			AppUtils.splitByAnyChar(bene, "$");
			beneEntries.addElement(bene);
		}

	}

	/**
	 * For an existing customer, matches field 9 of the selected '|' record to each party's
	 * getPartyCarded value. If nothing matches, the last party checked is returned, or null when
	 * WalletApi.partyList is empty.
	 */
	private PartyDetails findSelectedBene() {
		PartyDetails party;
		if (!isNewCustomer) {
			String selectedBank = WalletApi.customerDetailList.elementAt(selectedBankIndex).toString();
			String[] customer = AppUtils.splitByAnyChar(selectedBank, "|");
			int size = WalletApi.partyList.size();
			party = null;
			for (int i = 0; i < size; i++) {

				party = (PartyDetails) WalletApi.partyList.elementAt(i);

				if (customer[9].equals(party.getPartyCarded()))
					return party;
			}
			return party;

		} else {
			// new customer: look up the uncarded party of the bank
			party = findPendingBene();
			return party;
		}

	}

	/**
	 * Returns the first party whose name equals bankName and whose getIsCarded value is "0", or
	 * null if there is none.
	 */
	private PartyDetails findPendingBene() {
		PartyDetails party;
		int size = WalletApi.partyList.size();
		for (int i = 0; i < size; i++) {
			party = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (party.getPartyName().equals(bankName) && party.getIsCarded().equals("0"))
				return party;
		}
		return null;
	}

	/**
	 * Same slot labelling as populateBeneImages but driven by beneEntries, so it needs
	 * fillBeneList to have run first.
	 */
	private List populateBeneListImages() {

		ArrayList results = new ArrayList();
		int count;

		// only five beneficiary images are shown
		if (beneEntries.size() > 5) {
			count = 5;
		} else {
			count = beneEntries.size();
		}
		for (int i = 0; i < count; i++) {
			String[] row = AppUtils.splitByAnyChar(beneEntries.elementAt(i).toString().trim(), "$");

			String bene = row[2];// beneNickname
			results.add(bene);
			((ImageView) beneImages.get(i)).setImageDrawable(buildBeneIcon(bene));
			((ImageView) beneImages.get(i)).setTag(bene);
		}
		return results;
	}

	/**
	 * One listener object serves all five slots and receives this fragment.
	 */
	View.OnClickListener beneClickListener = new BeneficiaryClickListener(this);

	/**
	 * Returns a list holding at most one value: field 1 of the first customer record whose field 0
	 * is "10". It stores that record's index in WalletApi.retryCount. The list is empty and
	 * retryCount is untouched when no record matches.
	 */
	final ArrayList selectProductTen() {

		ArrayList productOptions = new ArrayList();
		int i = 0;
		while (i < WalletApi.customerDetailList.size()) {
			String[] customer = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(i), "|");
			if (customer[0].equals("10")) {
				productOptions.add(customer[1]);
				WalletApi.retryCount = i;
				break;
			}
			i++;
		}

		return productOptions;
	}

	/**
	 * Shows the three amounts as last computed by onCreateView or loadBeneDetails; nothing is
	 * recomputed here.
	 */
	final void showMerchantBalanceDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_merchant_bal);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		TextView balTv = (TextView) dialog.findViewById(R.id.merchant_balance_value);
		TextView assignTv = (TextView) dialog.findViewById(R.id.merchant_assigned_value);
		TextView availTv = (TextView) dialog.findViewById(R.id.merchant_available_value);
		assignTv.setText(AppUtils.formatAmount(assignedAmount));
		balTv.setText(AppUtils.formatAmount(balanceAmount));
		availTv.setText(AppUtils.formatAmount(availableAmount));
		dialog.show();

	}

	/**
	 * Every label built here is also passed to AnalyticsHolder.track before the round drawable
	 * with white bold text is made.
	 */
	public TextDrawable buildBeneIcon(String text) {

		AnalyticsHolder.INSTANCE.track(text);
		TextDrawable drawable = TextDrawable.builder().rect().textColor(Color.WHITE).bold().fontSize((int) getResources().getDimension(R.dimen.text_size)).endConfig().buildRound(text, Color.parseColor("#00c4e4"));
		return drawable;
	}

	/**
	 * Picks the product codes offered for a beneficiary and then refreshes the shown amounts from
	 * WalletApi.
	 */
	protected void loadBeneDetails(int item) {

		String[] tempList;
		productOptions = new ArrayList();
		if (isNewCustomer || isNewBene) {
			productOptions.clear();
			ArrayList prodTerm = new ArrayList();

			// Type "3" offers NEFT and IMPS only where allowedProducts lists them as enabled; type
			// "4" always gets A2C; any other type leaves productOptions empty.
			if (beneTypeId.equals("3")) {
				// The leading comma lets the first entry match as well: "6-1,7-0" becomes
				// ",6-1,7-0", so ",6-1" is found, ",7-1" is not, and only "NEFT-6" is offered.
				allowedProducts = "," + allowedProducts;
				if (allowedProducts.indexOf(",6-1") != -1) {
					productOptions.add("NEFT-6");
					prodTerm.add("NEFT");
				}
				if (allowedProducts.indexOf(",7-1") != -1) {
					productOptions.add("IMPS-7");
					prodTerm.add("IMPS");
				}

			} else if (beneTypeId.equals("4")) {
				productOptions.add("A2C-2");
				prodTerm.add("A2C");
			}
		} else {
			// Existing beneficiary: record item of beneEntries is split on '$' and its fields fill
			// the name, nickname, record type, account, type id and bank.
			selectedBeneIndex = item;
			String newString = beneEntries.elementAt(item).toString().trim();
			tempList = AppUtils.splitByAnyChar(newString, "$");
			beneName = tempList[1];
			beneNickName = tempList[2];
			recordType = tempList[0];
			beneAccountNo = tempList[3];
			beneTypeId = tempList[5];
			String status = tempList[8];// status
			String cardID = tempList[9];// cardID
			beneBank = tempList[10];
			String[] tempstring = AppUtils.splitByAnyChar(tempList[11], "|");// prodTertype

			ArrayList prodTerm = new ArrayList();
			productOptions.clear();

			allowedProducts = "," + allowedProducts;
			if (allowedProducts.indexOf(",6-1") != -1) {
				productOptions.add("NEFT-6");
				prodTerm.add("NEFT");
			}
			if (allowedProducts.indexOf(",7-1") != -1) {
				productOptions.add("IMPS-7");
				prodTerm.add("IMPS");
			}

		}
		mobileValue.setText(customerMobile);
		// With overdraft, balance 500 and limit 1000 give assigned 1000 and available 1500;
		// without it, assigned is 0 and available equals the balance.
		if (WalletApi.overDraftStatus.equals("true")) {
			assignedAmount = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim()) + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			assignedAmount = (double) 0;
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		availableValueTemp.setText(AppUtils.formatAmount(availableAmount));
	}

	/**
	 * Same as buildBeneIcon but sized for the "+" add label.
	 */
	public TextDrawable buildAddIcon(String text) {

		AnalyticsHolder.INSTANCE.track(text);
		TextDrawable drawable = TextDrawable.builder().rect().textColor(Color.WHITE).bold().fontSize((int) getResources().getDimension(R.dimen.text_size_add_icon)).endConfig().buildRound(text, Color.parseColor("#00c4e4"));
		return drawable;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Intent extras below seed the beneficiary fields; loadBeneDetails may overwrite several
		// of them for an existing beneficiary.
		rootView = inflater.inflate(R.layout.fund_transfer_frag, null);

		activityContext = getSherlockActivity();
		customerMobile = getActivity().getIntent().getStringExtra("custMobNo");

		custName = getActivity().getIntent().getStringExtra("custName");
		isNewCustomer = getActivity().getIntent().getBooleanExtra("isnewcustomer", false);
		isNewBene = getActivity().getIntent().getBooleanExtra("isNewBene", false);
		existingBene = getActivity().getIntent().getBooleanExtra("existingBene", false);
		authType = getActivity().getIntent().getStringExtra("authType");
		beneTypeId = getActivity().getIntent().getStringExtra("beneTypeID");
		beneAccountNo = getActivity().getIntent().getStringExtra("beneAccNo");
		beneNickName = getActivity().getIntent().getStringExtra("beneNickName");
		beneName = getActivity().getIntent().getStringExtra("beneName");
		ifscCode = getActivity().getIntent().getStringExtra("ifscCode");
		beneState = getActivity().getIntent().getStringExtra("beneState");
		beneDistrict = getActivity().getIntent().getStringExtra("beneDist");
		branchName = getActivity().getIntent().getStringExtra("branchName");
		selectedBankIndex = getActivity().getIntent().getIntExtra("selectedBankIndex", 0);
		beneBank = getActivity().getIntent().getStringExtra("beneBank");
		bankName = getActivity().getIntent().getStringExtra("bankName");

		// A missing or "0" auth type is replaced by the selected party's getFtoTp value.
		if (authType == null || authType.equals("0")) {
			authType = findSelectedBene().getFtoTp();
		}

		final TextView balanceView = (TextView) rootView.findViewById(R.id.customer_title1);
		final TextView limitView = (TextView) rootView.findViewById(R.id.mobile_value1);
		// The header shows the wallet balance and default limit held by RemittanceClient.
		balanceView.setText("" + AppUtils.formatAmount((double) (AppUtils.parseDoubleSafe(RemittanceClient.walletBalance))));
		limitView.setText("" + AppUtils.formatAmount((double) (Double.parseDouble(RemittanceClient.defaultLimit))));

		availableValueTemp = (TextView) rootView.findViewById(R.id.merchant_available_value_temp);

		mobileNumber = getActivity().getIntent().getStringExtra("custMobNo");
		customerTitle = (TextView) rootView.findViewById(R.id.customer_title);
		mobileValue = (TextView) rootView.findViewById(R.id.mobile_value);

		ppLayout = (LinearLayout) rootView.findViewById(R.id.pp);

		beneImage1 = (ImageView) rootView.findViewById(R.id.img_beny1);
		beneImage2 = (ImageView) rootView.findViewById(R.id.img_beny2);
		beneImage3 = (ImageView) rootView.findViewById(R.id.img_beny3);
		beneImage4 = (ImageView) rootView.findViewById(R.id.img_beny4);
		beneImage5 = (ImageView) rootView.findViewById(R.id.img_beny5);
		beneImage1.setImageDrawable(buildAddIcon("+"));
		beneImage2.setImageDrawable(buildAddIcon("+"));
		beneImage3.setImageDrawable(buildAddIcon("+"));
		beneImage4.setImageDrawable(buildAddIcon("+"));
		beneImage5.setImageDrawable(buildAddIcon("+"));
		beneImage1.setTag("+");
		beneImage2.setTag("+");
		beneImage3.setTag("+");
		beneImage4.setTag("+");
		beneImage5.setTag("+");
		beneImage1.setOnClickListener(beneClickListener);
		beneImage2.setOnClickListener(beneClickListener);
		beneImage3.setOnClickListener(beneClickListener);
		beneImage4.setOnClickListener(beneClickListener);
		beneImage5.setOnClickListener(beneClickListener);
		beneImages = new ArrayList();
		beneImages.add(beneImage1);
		beneImages.add(beneImage2);
		beneImages.add(beneImage3);
		beneImages.add(beneImage4);
		beneImages.add(beneImage5);

		// Only the first letter is upper-cased, so "abc" shows as "Abc"; a name that is empty
		// after trimming is shown as is.
		if (WalletApi.customerName != null) {
			String custName = WalletApi.customerName.trim();
			if (custName.length() > 0) {
				String first = custName.substring(0, 1).toUpperCase();
				custName = first + custName.substring(1);

			}
			customerTitle.setText(custName);
		}
		if (mobileNumber != null) {
			mobileValue.setText(mobileNumber);
		}

		ppLayout.setOnClickListener(new TransferClickListener(this));

		String customer[];
		// Existing customer with existing beneficiary: copy the records, label the slots, then
		// read the party's allowed products.
		if (!isNewCustomer && !isNewBene) {
			PartyDetails selectedParty = findSelectedBene();

			fillBeneList(selectedParty.getPartyId(), selectedParty.getCarded());

			populateBeneListImages();

			// allowedProducts is field 1 of the party's '|'-separated default option; it needs at
			// least one enabled "-1" entry.
			allowedProducts = AppUtils.splitToVector(selectedParty.getDefaultOption(), '|').elementAt(1).toString().trim();
			if (allowedProducts.indexOf("-1") == -1) {
				// Returning here leaves the balance, refresh and statement layouts without
				// listeners and does not start the statement load.
				AppUtils.showInfoDialogFlag(activityContext, "INFO", "No product allowed for " + selectedParty.getPartyName() + " Bank: ", false);
				return rootView;
			}
			customer = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(selectedBankIndex).toString(), "|");
		} else {
			// New customer or new beneficiary: the slots keep their "+" labels, and only the
			// product check is made.
			PartyDetails selectedParty = findSelectedBene();
			allowedProducts = AppUtils.splitToVector(selectedParty.getDefaultOption(), '|').elementAt(1).toString().trim();
			if (allowedProducts.indexOf("-1") == -1) {
				AppUtils.showInfoDialogFlag(activityContext, "INFO", "No product allowed for " + selectedParty.getPartyName() + " Bank: ", false);
				return rootView;
			}
		}

		// On a fresh fragment the new-customer or new-beneficiary path never fills beneEntries, so
		// this step is skipped there.
		if (beneEntries != null)
			if (beneEntries.size() > 0)
				loadBeneDetails(0);

		if (!isNewCustomer) {
			customer = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(selectedBankIndex), "|");
			if (Double.parseDouble(customer[12]) - Double.parseDouble(customer[13]) <= 0) {
			}
		}
		final LinearLayout amountTextLay = (LinearLayout) rootView.findViewById(R.id.merchant_value_layout);
		amountTextLay.setOnClickListener(new RefreshClickListener(this));

		final LinearLayout detailStLay = (LinearLayout) rootView.findViewById(R.id.detail_statement_lay);
		detailStLay.setOnClickListener(new DetailStatementClickListener(this));

		// Same amount derivation as in loadBeneDetails, repeated so the figures are set even when
		// loadBeneDetails did not run.
		if (WalletApi.overDraftStatus.equals("true")) {
			assignedAmount = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim()) + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
		} else {
			assignedAmount = (double) 0;
			balanceAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			availableAmount = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
		}
		availableValueTemp.setText(AppUtils.formatAmount(availableAmount));

		WalletApi.isSessionActive = false;

		// Starts the background load of the last statement, handing it this fragment.
		LastStatementLoadTask lastStatementLoadTask = new LastStatementLoadTask(this);
		lastStatementLoadTask.execute(new Void[0]);

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// All five slots go back to "+" before reloading, so slots beyond a shorter list do not
		// keep a stale nickname. The reload reads WalletApi.beneList in stored order, not the
		// reversed beneEntries. Before onCreateView there are no slots, and it fills them itself.
		if (visible && BeneDeletionFragment.refreshPending == true && beneImage1 != null) {
			// Reset the beneficiary images and reload them
			beneImage1.setImageDrawable(buildAddIcon("+"));
			beneImage2.setImageDrawable(buildAddIcon("+"));
			beneImage3.setImageDrawable(buildAddIcon("+"));
			beneImage4.setImageDrawable(buildAddIcon("+"));
			beneImage5.setImageDrawable(buildAddIcon("+"));
			beneImage1.setTag("+");
			beneImage2.setTag("+");
			beneImage3.setTag("+");
			beneImage4.setTag("+");
			beneImage5.setTag("+");
			beneImage1.setOnClickListener(beneClickListener);
			beneImage2.setOnClickListener(beneClickListener);
			beneImage3.setOnClickListener(beneClickListener);
			beneImage4.setOnClickListener(beneClickListener);
			beneImage5.setOnClickListener(beneClickListener);
			beneImages = new ArrayList();
			beneImages.add(beneImage1);
			beneImages.add(beneImage2);
			beneImages.add(beneImage3);
			beneImages.add(beneImage4);
			beneImages.add(beneImage5);
			populateBeneImages();
			// Clearing the flag means later visibility changes skip the reload until
			// BeneDeletionFragment sets it again.
			BeneDeletionFragment.refreshPending = false;
		}
	}

}
