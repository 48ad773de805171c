/*
 * Builds the main menu screen from the menu codes held in WalletApi.menuName. buildTitles runs
 * first and records where each code was found; buildIcons and buildDescriptions then use those
 * positions with the same conditions in the same order, so entry i of all three lists describes
 * the same item. The lists become rows of a ListRowAdapter, and MenuItemClickListener maps a
 * tapped row back to its title to decide which screen to open. Before the list is built, a
 * one-time info message from the first party record may be shown.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ListRowAdapter;
import com.ralvario.mwallet.util.WalletApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuFragment extends SherlockFragment
{	private View rootView;
	/**
	 * c is the hosting Sherlock activity, set in onCreateView and used by the tasks and the click
	 * listener as their Context. Each index field holds the position of one menu code in
	 * WalletApi.menuName, or -1 when the code is absent.
	 */
	Context c; private int enrollmentCodeIndex, transactionsCodeIndex, remittanceCodeIndex, insuranceCodeIndex,utilitiesCodeIndex,npsCodeIndex,cashCodeIndex,cashCollectionCodeIndex,newUtilitiesCodeIndexA,newUtilitiesCodeIndexB,newUtilitiesCodeIndexC;
	
	/**
	 * Fixed titles indexed by position. The row lists hold copies of these strings, and
	 * MenuItemClickListener compares taps against them by prefix, so changing an entry here
	 * changes both what is shown and what is matched.
	 */
	String [] menuTitles = new String[]{
			"Enrollment",
			"Transactions",
			"Remittance",
			"Insurance",
			"Utilities",
			"NPS",
			"Cash Collection",
			"New Utilities"
	};

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_listview, null);
         
       rootView = view;
        c=this.getSherlockActivity();
         
        getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         
        // The birthday message check runs only when WalletApi.displayDob starts with "true" and
        // Constants.networkReady is set.
        if(WalletApi.displayDob.startsWith("true")){
        	if(Constants.networkReady){
        		// Clearing the flag keeps the message from appearing again when the view is
        		// recreated, until other code sets the flag again.
        		Constants.networkReady=false;
        	String res=((PartyDetails) WalletApi.partyList.elementAt(0)).getDisplayDob();
        	// The message is shown only when the text before the first "|" is exactly "1", which
        	// puts the pipe at index 1. substring(2) then starts just after it and stops at "["
        	// when one exists. For example, "1|Happy Birthday[x" shows "Happy Birthday".
        	if(res!=null && !res.trim().equals("") && res.indexOf("|")>=0 && (res.substring(0, res.indexOf("|")).equals("1")))
        	AppUtils.showInfoDialog(c, "Info", res.indexOf("[")>=0 ? res.substring(2,res.indexOf("[")) : res.substring(2),false);
        	}
        }
        
        
		ListView mainListView=(ListView)rootView.findViewById(R.id.mainListView);
		List<String> menuTitleList=buildTitles(); 
		List<String> menuIconList=buildIcons();
		List<String> menuAboutList=buildDescriptions();
		// Each row map uses the keys TITLE, IMGID and ABOUTTXT. The loop takes its bound from the
		// title list and relies on the icon and description lists being at least as long.
		ArrayList<HashMap<String, String>> createlistItem=new ArrayList<HashMap<String,String>>();
		HashMap<String, String> mapInfo=null;
		for(int i=0;i<menuTitleList.size();i++){
			mapInfo=new HashMap<String,String>();
			mapInfo.put("TITLE", menuTitleList.get(i));
			mapInfo.put("IMGID", menuIconList.get(i));
			mapInfo.put("ABOUTTXT", menuAboutList.get(i));
			createlistItem.add(mapInfo);
		}
		ListRowAdapter listAdapter=new ListRowAdapter(getActivity(),createlistItem);
	
		mainListView.setAdapter(listAdapter);
		mainListView.setOnItemClickListener(new MenuItemClickListener(this,menuTitleList));
		
    	// Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false, so the device
    	// is reported as having no hardware menu key and the action bar shows its overflow button.
    	// If the field is missing or inaccessible, the exception is swallowed and the default
    	// behaviour stays.
    	try {
    	    ViewConfiguration config = ViewConfiguration.get(c);
    	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    	    if(menuKeyField != null) {
    	        menuKeyField.setAccessible(true);
    	        menuKeyField.setBoolean(config, false);
    	    }
    	} catch (Exception ex) { }

		return rootView;
    }
 
	


	
	/**
	 * Must run before buildIcons and buildDescriptions, because those two only read the index
	 * fields set here.
	 */
	private List<String> buildTitles() {
		
		// Each code is searched with its quotes, so "'3'" does not match inside "'34'". For
		// example, a menuName holding only '3' and '34' yields the titles Transactions and
		// Insurance, in that order.
		enrollmentCodeIndex=WalletApi.menuName.indexOf("'87'");
		transactionsCodeIndex=WalletApi.menuName.indexOf("'3'");
		remittanceCodeIndex=WalletApi.menuName.indexOf("'27'");
		insuranceCodeIndex=WalletApi.menuName.indexOf("'34'");
		utilitiesCodeIndex=WalletApi.menuName.indexOf("'58'");
		npsCodeIndex=WalletApi.menuName.indexOf("'139'");
		cashCodeIndex=WalletApi.menuName.indexOf("'23'");
		cashCollectionCodeIndex=WalletApi.menuName.indexOf("'185'");	
		newUtilitiesCodeIndexA=WalletApi.menuName.indexOf("'206'");
		newUtilitiesCodeIndexB=WalletApi.menuName.indexOf("'207'");
		newUtilitiesCodeIndexC=WalletApi.menuName.indexOf("'210'");

		ArrayList<String> menuTitleList = new ArrayList<String>();
		
		if(enrollmentCodeIndex>=0){
			menuTitleList.add(menuTitles[0]);
		}
		if(transactionsCodeIndex>=0){
			menuTitleList.add(menuTitles[1]);
		}
		if(remittanceCodeIndex>=0){
			menuTitleList.add(menuTitles[2]);
		}
		if(insuranceCodeIndex>=0){
			menuTitleList.add(menuTitles[3]);
		}
		if(utilitiesCodeIndex>=0){
			menuTitleList.add(menuTitles[4]);
		}
		if (cashCollectionCodeIndex>=0){
			menuTitleList.add(menuTitles[6]);
		}
		// Any one of the three codes adds a single New Utilities entry, which keeps this list the
		// same length as the icon and description lists.
		if(newUtilitiesCodeIndexA>=0||newUtilitiesCodeIndexB>=0||newUtilitiesCodeIndexC>=0){
			menuTitleList.add(menuTitles[7]);
		}
		
		
		return menuTitleList;
	}
	
	/**
	 * Adds one icon resource id per title, written as a decimal string, under exactly the same
	 * conditions and in the same order as buildTitles.
	 */
	private List<String> buildIcons() {
		
		List<String> menuIconList=new ArrayList<String>();
		
		if(enrollmentCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_enrollment));
		}
		if(transactionsCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_transactions));
		}
		if(remittanceCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_remittance));
		}
		if(insuranceCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_insurance));
		}
		if(utilitiesCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_sewa));
		}
		if(cashCollectionCodeIndex>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_cashcollection));
		}
		if(newUtilitiesCodeIndexA>=0||newUtilitiesCodeIndexB>=0||newUtilitiesCodeIndexC>=0){
			menuIconList.add(Integer.toString(R.drawable.ic_sewa));
		}
		
		return menuIconList;
	}
	
	/**
	 * Adds one description per title, under exactly the same conditions and in the same order as
	 * buildTitles.
	 */
	private List<String> buildDescriptions() {
		
		List<String> menuAboutList=new ArrayList<String>();
		
		if(enrollmentCodeIndex>=0){
			menuAboutList.add("Register Walkin Customer");
		}
		if(transactionsCodeIndex>=0){
			menuAboutList.add("Check Balances/Statements and Raise Reversal/Cancelation/Limit Requests");
		}
		if(remittanceCodeIndex>=0){
			menuAboutList.add("Transfer Money");
		}
		if(insuranceCodeIndex>=0){
			menuAboutList.add("Customer and Two Wheeler Insurance");
		}
		if(utilitiesCodeIndex>=0){
			menuAboutList.add("Recharge and Pay Bills");
		}
		if(cashCollectionCodeIndex>=0){
			menuAboutList.add("Collect cash from other entities");
		}
		if(newUtilitiesCodeIndexA>=0||newUtilitiesCodeIndexB>=0||newUtilitiesCodeIndexC>=0){
			menuAboutList.add("Recharge and Pay Bills");
		}
		
		return menuAboutList;
	}
	


	
	/**
	 * Opens Enrollment only if some party in WalletApi.partyList has isCarded equal to "0". If the
	 * list is empty or every entry has another value, it shows the not-allowed message instead.
	 */
	final void startNonCardedEnrollment()
	{	int sizeOfLst=WalletApi.partyList.size();
		boolean isNonCardedEnrollment=false;
		for(int i=0;i<sizeOfLst;i++)
		{
			String isCarded=((PartyDetails) WalletApi.partyList.elementAt(i)).getIsCarded();
			if(isCarded.equals("0"))
			{	isNonCardedEnrollment=true;
				break;
			}
		}
		if(isNonCardedEnrollment)
		{
		Intent i = new Intent(c, Enrollment.class);
		startActivity(i);
		}
		else
		{
			AppUtils.showInfoDialog(c, "Info", "Merchant is not allowed to do Non-Carded Enrollment",false);
		}
	}
	
}
