/*
 * Shows the stored beneficiaries as a row of tabs and fills detail views for the one picked, and
 * validateAndDelete starts BeneDeleteTask for it. onCreateView copies WalletApi.beneList in
 * reverse into beneList and builds one tab per entry, labelled with its '$'-separated field 2. It
 * then fills the details from the first entry and selects its tab, or shows the empty label when
 * the list is empty. Tabs are LinearLayouts in horScroll_lay added in beneList order, so a tab's
 * child index is its list position. selectTab recolours the tabs through resetTabBackgrounds and
 * highlightTab.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.CustomerLookupTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;
import com.ralvario.mwallet.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BeneDeletionFragment extends SherlockFragment {
	public static boolean refreshPending=false;
	String nickName;
	String ifscCode;
	String accountNumber;
	String bankName;
	String beneCode;
	String custMobileNo;
	List bankNames;
	Spinner beneNameSpinner;
	TextView nickNameText;
	TextView accountNumberText;
	TextView ifscText;
	TextView bankNameText;
	EditText mpinEdit;
	LinearLayout beneDetailsLayout;
	Button deleteButton;
	TextView noBeneLabel;
	Context context;
	private String selectedBankName;
	ArrayAdapter bankAdapter;
	/**
	 * Entries of WalletApi.beneList in reverse order, each a '$'-separated string. onCreateView
	 * reads field 0 as the IFSC, 1 as the nickname, 2 as the tab label, 3 as the account number, 7
	 * as the bene code and 10 as the bank name.
	 */
	Vector beneList;
	View rootView;
	private TextView mpinLabel;
	 TextView changeMpinText;
	 int selectedPosition;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.benedeletion_frag_lay, null);
		context=getSherlockActivity();
		beneNameSpinner=(Spinner)rootView.findViewById(R.id.spnbeneName);
		nickNameText=(TextView)rootView.findViewById(R.id.txtNickName);
		accountNumberText=(TextView)rootView.findViewById(R.id.txtAccountNumber);
		ifscText=(TextView)rootView.findViewById(R.id.txtIfscCode);
		bankNameText=(TextView)rootView.findViewById(R.id.txtBank);
		mpinEdit=(EditText)rootView.findViewById(R.id.edtMpin);
		mpinLabel=(TextView)rootView.findViewById(R.id.tvMPin);
		deleteButton=(Button)rootView.findViewById(R.id.btnDelete);
		noBeneLabel=(TextView)rootView.findViewById(R.id.no_bene_label);
		changeMpinText = (TextView) rootView.findViewById(R.id.tv_change_mpin);
		beneDetailsLayout=(LinearLayout)rootView.findViewById(R.id.bene_de_ui);
		
		bankNames=new ArrayList();
		selectedBankName = getSherlockActivity().getIntent().getStringExtra("selectedBankName");
		custMobileNo=getSherlockActivity().getIntent().getStringExtra("custMobNo");
		// A confirmFlag of "N", in any case, hides the MPIN input, its label and the change-MPIN
		// link, and validateAndDelete then skips the MPIN checks.
		if(Constants.confirmFlag.equalsIgnoreCase("N"))
		{
			mpinEdit.setVisibility(View.GONE);
			mpinLabel.setVisibility(View.GONE);
			changeMpinText.setVisibility(View.GONE);
		}
			else
			{
			mpinEdit.setVisibility(View.VISIBLE);
			mpinLabel.setVisibility(View.VISIBLE);
			changeMpinText.setVisibility(View.VISIBLE);
			}
		
			 // loadBeneList must run before the loop below, because it creates beneList when it is
			 // still null.
			 PartyDetails billerEntry =findDefaultBene();
			 loadBeneList(billerEntry.getPartyId(), billerEntry.getCarded());
			// Each entry needs at least three '$' fields. Field 2 becomes both the spinner item
			// and the tab label, and the loop index is passed as the tab's position.
			for (int index = 0; index < beneList.size(); index++) {
				String beneCard = beneList.elementAt(index).toString();

				String[] beneDetails = AppUtils.splitByAnyChar(
						beneCard.trim(), "$");
				bankNames.add(beneDetails[2]);
				addBeneTab(beneDetails[2], "007", index);
				
			}
			bankAdapter=new ArrayAdapter(context, android.R.layout.simple_spinner_item, bankNames);
			bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			beneNameSpinner.setAdapter(bankAdapter);
			// The spinner is hidden, so the tab row is the visible selector, but the spinner still
			// gets an adapter and a selection listener.
			beneNameSpinner.setVisibility(View.GONE);
			beneNameSpinner.setOnItemSelectedListener(new ItemSelectionListener(this));
			deleteButton.setOnClickListener(new ChangeMPinClickListener(this));
			// The first entry needs at least 11 '$'-separated fields, since index 10 is read. For
			// fields f0 to f10, f0 goes to the IFSC view, f1 to the nickname, f3 to the account
			// number and f10 to the bank name, and f7 is kept as beneCode.
			if(beneList!=null && beneList.size()>0)
			{
				String[] beneDetails=AppUtils.splitByAnyChar(beneList.elementAt(0).toString().trim(),"$");
				nickName=beneDetails[1];
				ifscCode=beneDetails[0];
				accountNumber=beneDetails[3];
				beneCode=beneDetails[7];
				bankName=beneDetails[10];
				ifscText.setText(ifscCode);
				bankNameText.setText(bankName);
				nickNameText.setText(nickName);
				accountNumberText.setText(accountNumber);
				selectTab(0);
				noBeneLabel.setVisibility(View.GONE);
			}	
			else
			{
				
				noBeneLabel.setVisibility(View.VISIBLE);
				beneDetailsLayout.setVisibility(View.GONE);
			}
			// Starts a wallet refresh through CustomerLookupTask only when auto refresh is on and
			// the activity has flagged that one is needed.
			if( WalletApi.isAutoRefresh && CustomerWalletActivity.walletRefreshNeeded )
			{
				 
				 new CustomerLookupTask(context, getActivity(),WalletApi.lookupMobileNo,"Refreshing wallet, Please wait...").execute();
			}
	
		
		changeMpinText.setOnClickListener(new BalanceRefreshListener(this));
		
		return rootView;
	}
	/**
	 * Checks the MPIN only when confirmFlag is not "N". A blank value, fewer than 4 characters
	 * after trimming, or any character outside '0' to '9' clears the field, shows an info dialog
	 * and returns without starting the task. When confirmFlag is "N", the field is filled with
	 * "1000" instead. BeneDeleteTask then starts with this fragment.
	 */
	final void validateAndDelete()
	{
		String mPin=mpinEdit.getText().toString();
		if(!Constants.confirmFlag.equalsIgnoreCase("N"))
		{	
		if(!Validator.isNotBlank(mPin))
		{
			
			mpinEdit.setText("");
			AppUtils.showInfoDialog(context, "Info", "Please enter Mpin", false);
			return;
		}
		else if(!Validator.hasMinTrimmedLength(mPin,4))
		{
			mpinEdit.setText("");
			AppUtils.showInfoDialog(context, "Info", "Mpin should be 4 digits", false);
			return;
		}
		else
		{
			for(int index=0;index<mPin.length();index++)
			{
				// 48 and 58 bound the ASCII codes of '0' to '9'. For example, "12a4" passes the
				// length check but fails here at 'a', code 97.
				if(mPin.charAt(index) < 48 || mPin.charAt(index) >=58)
				{
					mpinEdit.setText("");
					AppUtils.showInfoDialog(context, "Info", "Invalid Agent MPIN", false);
					return;
				}
			}
		}
		}
		else
		{
			mpinEdit.setText("1000");
		}
		new BeneDeleteTask(this).execute();	
	}
	/**
	 * Gives the tab at current_position the center background, the tabs before it the left
	 * background and the tabs after it the right background; at position 0 there are only tabs
	 * after it. current_position must be a valid child index, since getChildAt is dereferenced
	 * directly.
	 */
	void highlightTab(int current_position,LinearLayout horScrollLayout) {
    	if(current_position==0)
    	{
    		horScrollLayout.getChildAt(current_position).setBackgroundResource(R.drawable.center_selector);	
    		for (int nextTab = current_position + 1; nextTab < horScrollLayout.getChildCount(); nextTab++) {

				horScrollLayout.getChildAt(nextTab).setBackgroundResource(R.drawable.right_selector);
			}
    	}
    	else if(current_position==horScrollLayout.getChildCount())
    	{
    		horScrollLayout.getChildAt(current_position).setBackgroundResource(R.drawable.center_selector);
    		for (int previousTab = 0; previousTab < current_position; previousTab++) {
				horScrollLayout.getChildAt(previousTab).setBackgroundResource(R.drawable.left_selector);
				
    		}
    	}
    	else
    	{
    		horScrollLayout.getChildAt(current_position).setBackgroundResource(R.drawable.center_selector);
    		for (int previousTab = 0; previousTab < current_position; previousTab++) {
    		horScrollLayout.getChildAt(previousTab).setBackgroundResource(R.drawable.left_selector);

    		}
    		for (int nextTab = current_position + 1; nextTab < horScrollLayout.getChildCount(); nextTab++) {

    		horScrollLayout.getChildAt(nextTab).setBackgroundResource(R.drawable.right_selector);

    		}
    	
    	}
	}
    
	/**
	 * Puts every tab back to the left background and black text. Each child must be a LinearLayout
	 * whose first two children are TextViews, as addBeneTab builds them.
	 */
	void resetTabBackgrounds(LinearLayout horScrollLayout) {
		
		for (int tab = 0; tab < horScrollLayout.getChildCount(); tab++) {

			if (tab < horScrollLayout.getChildCount())
			{
				horScrollLayout.getChildAt(tab).setBackgroundResource(R.drawable.left_selector);
			}
			else
			{
				horScrollLayout.getChildAt(tab).setBackgroundResource(R.drawable.last_selector);
			}

			LinearLayout tabLayout = (LinearLayout) horScrollLayout.getChildAt(tab);

			TextView beneNameInisialTxt = (TextView) tabLayout.getChildAt(0);
			beneNameInisialTxt.setTextColor(Color.parseColor("#000000"));

			TextView beneNameTxt = (TextView) tabLayout.getChildAt(1);
			beneNameTxt.setTextColor(Color.parseColor("#000000"));

			}
		
	}
	/**
	 * Refills beneList with the entries of WalletApi.beneList, last first: stored entries A, B, C
	 * end up as C, B, A. An existing Vector is cleared in place rather than replaced, and each
	 * stored element is cast to String.
	 */
	private void loadBeneList(String billingAgentPin , String partnerPin) {
		Vector temp= com.ralvario.mwallet.util.WalletApi.beneList;
		
		if (beneList != null) {
			beneList.removeAllElements();
		}else {
			beneList = new Vector();
		}
		
		// Copies the stored bene entries in reverse order
		for(int index=temp.size()-1;index>=0;index--)
		{
			
			String currentItem=(String)temp.elementAt(index);
			
			String[] beneDetails= AppUtils.splitByAnyChar(currentItem, "$");
			beneList.addElement(currentItem);
		}
		
		
	}
	/**
	 * Appends one tab to horScroll_lay: a vertical LinearLayout of width ll_width. It holds the
	 * first character of beneName in 25sp monospace, tagged with finalTabvalue, above the full
	 * name in 15sp, both black. Existing tabs are reset before the new one is added, and each tab
	 * gets a BeneItemClickListener for this fragment. beneName must be non-empty, because
	 * substring(0, 1) throws otherwise.
	 */
	final void addBeneTab(String beneName, String beneCode, final int finalTabvalue) {

		LinearLayout horScrollLayout = (LinearLayout) rootView
				.findViewById(R.id.horScroll_lay);

		LinearLayout tabLayputButton = new LinearLayout(getActivity());
		tabLayputButton.setOrientation(LinearLayout.VERTICAL);

		resetTabBackgrounds(horScrollLayout);

		ViewGroup.LayoutParams layoutParames = new ViewGroup.LayoutParams(
				(int) getResources().getDimension(R.dimen.ll_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		tabLayputButton.setLayoutParams(layoutParames);

		TextView beneNameInisial = new TextView(getActivity());
		beneNameInisial.setTypeface(Typeface.MONOSPACE);
		beneNameInisial.setGravity(Gravity.CENTER_HORIZONTAL);
		beneNameInisial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

		ViewGroup.LayoutParams beneNameInisialParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		beneNameInisial.setLayoutParams(beneNameInisialParams);
		beneNameInisial.setText(beneName.substring(0, 1));
		beneNameInisial.setTextColor(Color.parseColor("#000000"));
		beneNameInisial.setTag(finalTabvalue);

		TextView beneNameTxt = new TextView(getActivity());
		ViewGroup.LayoutParams beneNameTxtParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		beneNameTxt.setLayoutParams(beneNameTxtParams);
		beneNameTxt.setText(beneName);
		beneNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		beneNameTxt.setTextColor(Color.parseColor("#000000"));
		beneNameTxt.setGravity(Gravity.CENTER_HORIZONTAL);
		beneNameTxt.setPadding(0, 0, 0, 3);

		tabLayputButton.addView(beneNameInisial);
		tabLayputButton.addView(beneNameTxt);

		horScrollLayout.addView(tabLayputButton);

		tabLayputButton.setOnClickListener(new BeneItemClickListener(this));

	}
	/**
	 * Scans WalletApi.partyList for the first entry with party id "10" and returns it. If none
	 * matches, the loop runs to the end and returns the last entry, and an empty list returns
	 * null.
	 */
	final PartyDetails findDefaultBene() {

		String defaultBill = selectedBankName;
		int size = WalletApi.partyList.size();
		PartyDetails billerEntry = null;

		int index = 0;
		for (index = 0; index < size; index++) {
			billerEntry = (PartyDetails) WalletApi.partyList.elementAt(index);

			if (billerEntry.getPartyId().equals("10")) {
				break;
			}
		}

		return billerEntry;
	}
	
    /**
     * Marks the tab at current_position as chosen. It resets all tabs, sets the left, center and
     * right backgrounds around it, colours its two TextViews #00c4e4 and scrolls the row. The
     * scroll first jumps to the right end and then to current_position * 15 pixels, so the fourth
     * tab, at index 3, gives 45.
     */
    public void selectTab(int current_position) {

		LinearLayout horScrollLayout = (LinearLayout) rootView.findViewById(R.id.horScroll_lay);
		resetTabBackgrounds(horScrollLayout);

		highlightTab(current_position, horScrollLayout);
		LinearLayout tabLayputButton = (LinearLayout) horScrollLayout.getChildAt(current_position);
		TextView beneNameInisialTxt = (TextView) tabLayputButton.getChildAt(0);

		TextView beneNameTxt = (TextView) tabLayputButton.getChildAt(1);
		beneNameInisialTxt.setTextColor(Color.parseColor("#00c4e4"));
		beneNameTxt.setTextColor(Color.parseColor("#00c4e4"));
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.horizontal_scroll);
		horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
		horizontalScrollView.scrollTo(current_position * 15, 0);

	}

}
