package com.ralvario.mwallet.util;

import android.content.Context;

import com.ralvario.mwallet.activity.HelpActivity;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Bank_District_Table;
import com.ralvario.mwallet.sqlite_models.Bank_State_Table;
import com.ralvario.mwallet.sqlite_models.Bank_Table;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class BankDataLoader {

	
	private String[] bankEntries;
	private Context context;
	public Vector bankNames;
	public Vector bankStates;
	public Vector bankDistricts;
	
	
	private static SqliteDBHandler dbHandler;
	
	
	public void loadBankNames() {
		bankNames = new Vector();
		List<Bank_Table> bankList = dbHandler.readAllData(0);
		// An empty bank table triggers a full download, and the table is read again after it.
		if(bankList.size() == 0) {
			downloadAll();
			bankList = dbHandler.readAllData(0);
		}
		bankNames.removeAllElements();
		
		for(Bank_Table bank : bankList) {
			bankNames.addElement(bank.getBANK_NAME());
		}
		
	}
	
	
	public void loadBankStates(String bankName) {
		bankStates = new Vector();
		
		List<Bank_State_Table> bankStateList = dbHandler.readBankState(bankName);
		for(Bank_State_Table bs : bankStateList) {
			bankStates.addElement(bs.getSTATE_NAME());
		}
	}
	
	
	public void loadBankDistricts(String bankName, String stateName) {
		bankDistricts = new Vector();
		
		List<Bank_District_Table> bankDistList = dbHandler.readBankDist(bankName, stateName);
		for(Bank_District_Table bd : bankDistList) {
			bankDistricts.addElement(bd.getDIST_NAME());
		}
	}
	
	
	public String downloadBankList() {
		String result;
		try {
			Hashtable ht = new Hashtable();
			String url = Constants.mobileNumber+"Download_BankList";
			String xml = HttpHelper.postForm(url, ht);
			
			// Transport failures come back prefixed with "Error:" and are returned to the caller
			// unchanged.
			if(xml.startsWith("Error:")) {
				return xml;
			}
			
			String tag = "<ResponseCode>";
			String endTag = "</ResponseCode>";
			// If the tag is absent, indexOf gives -1 and index becomes 13, so the substring
			// usually throws and the catch returns the retry message.
			int index = xml.indexOf(tag) + tag.length();
			int endIndex = xml.indexOf(endTag);
			String responseCode = xml.substring(index, endIndex).trim();
			if(responseCode.equals("0")) {
				//parse bank list here and return success
				//delete Bank_Table table and store data
				dbHandler.deleteAllBankMasters();
				
				tag = "<responseString>";
				endTag = "</responseString>";
				index = xml.indexOf(tag) + tag.length();
				endIndex = xml.indexOf(endTag);
				String bankListStr = xml.substring(index, endIndex);
				
				bankEntries = AppUtils.splitByAnyChar(bankListStr, "|");
				
				List<Bank_Table> banks = new ArrayList<Bank_Table>();
				for(int i=0;i<bankEntries.length;i++) {
					//split bank name and bank code
					String[] banknameCode = bankEntries[i].split(":");
					//store all banks in list
					banks.add(new Bank_Table(null, banknameCode[1], banknameCode[0]));
				}
				dbHandler.insertDataInTxn_BankTable(banks);
			} else {
				return "No data downloaded for Bank List. Please try again.";
			}
			return "success";
		}catch(Exception e) {
			result = "Download error in Bank List. Please try again";
			
		}
		return result;
	}
	
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public String downloadBankMaster() {
		String result;
		
		try {
			String bankName, bankCode ;
			List<Bank_State_Table> bankStates;
			List<Bank_District_Table> bankDists;
			String currentState = "";
			String nextState;
			String nextDist;
			int stateCount = 0;
			
			// bankEntries is filled only by downloadBankList, so that must run first; otherwise
			// the null array throws here and the catch returns the Bank Master error text.
			for(int i=0;i<bankEntries.length;i++) {
				
				//split bank name and bank code
				String[] banknameCode = bankEntries[i].split(":");
				bankName = banknameCode[0];
				bankCode = banknameCode[1];
				
				Hashtable ht = new Hashtable();
				ht.put("bankname", bankName.trim());
				String url = Constants.mobileNumber + "Download_BankMaster1";
				String xml = HttpHelper.postForm(url, ht);
				
				//in case of server error do not proceed to further processing
				if(xml.startsWith("Error:")) {
					result = xml;
					return result;
				}
				
				String tag = "<ResponseCode>";
				String endTag = "</ResponseCode>";
				int index = xml.indexOf(tag) + tag.length();
				int endIndex = xml.indexOf(endTag);
				String responseCode = xml.substring(index, endIndex).trim();
				// A bank whose response code is not "0" is skipped without error, and the loop
				// moves on to the next bank.
				if(responseCode.equals("0")) {
					
					tag = "<responseString>";
					endTag = "</responseString>";
					index = xml.indexOf(tag) + tag.length();
					endIndex = xml.indexOf(endTag);
					String bankMaster = xml.substring(index, endIndex);
					// Escaped ampersands become the word AND, so stored names do not keep the
					// entity text.
					bankMaster = bankMaster.replaceAll("&amp;", "AND");
					//splitting the string to get the data
					String[] bankStateDist = AppUtils.splitByAnyChar(bankMaster, "|");
					bankStates = new ArrayList<Bank_State_Table>();
					bankDists = new ArrayList<Bank_District_Table>();
					int distCount = 0;
					
					for(int j=0;j<bankStateDist.length;j++) {
						// each entry holds three ':'-separated fields: the district is the second, the state the third
						String stateDist = bankStateDist[j];
						int separator1Index = stateDist.indexOf(":");
						// For an entry "A:PUNE:MAHARASHTRA" the district is PUNE and the state
						// MAHARASHTRA; with only one ':' this index is -1 and the substring below
						// throws.
						int separator2Index = stateDist.indexOf(":", separator1Index+1);
						
						nextDist = stateDist.substring(separator1Index+1, separator2Index).trim().toUpperCase();
						nextState = stateDist.substring(separator2Index+1).trim().toUpperCase();
						// a new state row is stored only when the state changes between consecutive entries
						if(!currentState.equals(nextState)) {
							stateCount++;
							bankStates.add(new Bank_State_Table(null, bankName, nextState));
							currentState = nextState;
						}
						//insert to bank_dist_tabel
						bankDists.add(new Bank_District_Table(null, bankName, currentState, nextDist));
						distCount++;
						
						((HelpActivity)context).updateProgressMessage("Downloading Bank master data...\n" + bankName + " : " + String.valueOf(distCount));
					}
					((HelpActivity)context).updateProgressMessage("Saving Bank master data for "+bankName);
					dbHandler.insertDataInTxn_BankStateTable(bankStates);
					dbHandler.insertDataInTxn_BankDistTable(bankDists);
					
				}
			}
			
			
			
			result = "Data download complete. Bank master data downloaded.";
		}catch(Exception e) {
			result = "Download error in Bank Master. Please try again";
			
		}
		return result;
	}

	public void downloadAll() {
		clearBankTables();
		loadBanks();
		insertStatesAndDistricts();
	}
	
	
}
