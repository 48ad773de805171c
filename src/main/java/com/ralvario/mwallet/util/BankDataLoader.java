/*
 * Keeps a local SQLite copy of banks and of each bank's states and districts, and turns it into
 * plain name lists for screens to read. There are two ways to fill it: downloadAll (the built-in
 * bank list, plus one server request per bank), or downloadBankList followed by
 * downloadBankMaster. Both paths share the bankEntries array of "NAME:code" strings, so the bank
 * list must be loaded before any per-bank step runs. Server replies are read by cutting text
 * between the ResponseCode and responseString tags, and only code "0" counts as success.
 * fetchIfscCodes is a separate static lookup that touches no stored data.
 */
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
	
	/**
	 * These arrays are parallel: branchEntries[m] holds the server's branch string for the bank at
	 * bankEntries[m], or "" if that bank has none.
	 */
	private String[] bankEntries, branchEntries;
	/**
	 * Each load method rebuilds its own Vector from scratch, so callers should read the field only
	 * after the matching load call.
	 */
	public Vector bankNames, bankStates, bankDistricts;
	private Context context;
	/**
	 * This field is static but is assigned by every constructor call, so the most recently built
	 * loader decides which handler all instances use.
	 */
	private static SqliteDBHandler dbHandler;
	
	private static BankDataLoader instance;
	
	public BankDataLoader(Context _context){
		// init instances
		context = _context;
		dbHandler = SqliteDBHandler.getInstance(context);
	}
	
	/**
	 * Only the first call creates the instance. Later calls return that same object and ignore
	 * their context; setContext is the way to replace it.
	 */
	public static BankDataLoader getInstance(Context _context) {
		if (instance == null) { 
			instance = new BankDataLoader(_context);
		}
		return instance;
	}
	
	/**
	 * Results are signalled by prefix. A reply with code "0" returns the bare responseString
	 * content. Any other code returns a string starting with "false". Any exception, such as a
	 * missing tag making substring throw, returns the default "falseError in Data".
	 */
	public static String fetchIfscCodes(String bankName, String stateName,String districts, String branch){
		String response="falseError in Data";
		try
		{
			Hashtable param = new Hashtable();
			param.put("bank", bankName);
			param.put("state", stateName);
			param.put("district", districts);
			param.put("branch", branch);

			String RequestURL = Constants.baseUrl+ "Get_IFSCCodes";
			String reponseOutput=HttpHelper.postForm(RequestURL, param);
			
			// The offsets 14 and 16 are the lengths of "<ResponseCode>" and "<responseString>", so
			// the cut starts just after each opening tag.
			String controlResult= reponseOutput.substring(reponseOutput.indexOf("<ResponseCode>") + 14,reponseOutput.indexOf("</ResponseCode>")).trim();
			if(controlResult.equals("0")){
				response= reponseOutput.substring(reponseOutput.indexOf("<responseString>") + 16,	reponseOutput.indexOf("</responseString>"));
				return response;
			}else{
				response = "falseNo Data Found. Please input correct branch details.";
				return response;
			}
		}
		catch(Exception ex)
		{
			return response;
		}
	}
	
	/**
	 * This method needs bankEntries and branchEntries filled to the same length, which downloadAll
	 * ensures by calling loadBanks and loadBranches first.
	 */
	private void insertStatesAndDistricts(){
		String prevStateName = "";
		
		for(int m=0;m<bankEntries.length;m++){
		
			String bankName=bankEntries[m].split(":")[0];
			String branchString= branchEntries[m];
			// Resetting the previous state for each bank means every bank gets its own state rows,
			// even when it starts with the same state the last bank ended with.
			prevStateName = "";
			
			if(!branchString.equals(""))
			{
				// "&amp;" becomes "AND", the spelling the bank list itself uses for names with an
				// ampersand.
				String[] branchstrs=AppUtils.splitByAnyChar(branchString.replaceAll("&amp;", "AND"), "|");
				ArrayList<Bank_State_Table> bankStateTableList = new ArrayList<Bank_State_Table>();
				ArrayList<Bank_District_Table> bankDistTableList = new ArrayList<Bank_District_Table>();
				
				for(int cnt=0; cnt< branchstrs.length; cnt++){
					
					// each entry holds "...:district:state"
					int index1=branchstrs[cnt].indexOf(":");
					int index2=branchstrs[cnt].indexOf(":", index1+1);
						
					// An entry with fewer than two colons makes substring throw
					// StringIndexOutOfBoundsException. Nothing here catches it, so it propagates
					// out of downloadAll.
					String currDistrictName=branchstrs[cnt].substring(index1+1, index2).trim().toUpperCase();
					String currStateName=branchstrs[cnt].substring(index2+1).trim().toUpperCase();
					
					// A state row is added only when the state differs from the one just before
					// it. For example, "a:PUNE:MAHARASHTRA|b:NAGPUR:MAHARASHTRA|c:SURAT:GUJARAT"
					// yields states MAHARASHTRA and GUJARAT but three district rows. A state that
					// comes back after another state gets a second row.
					if(!prevStateName.equals(currStateName)){
						prevStateName = currStateName;
						bankStateTableList.add(new Bank_State_Table(null, bankName, currStateName));
					}
					
					Bank_District_Table currBankDist_Table = new Bank_District_Table(null, bankName, currStateName, currDistrictName);
					
					bankDistTableList.add(currBankDist_Table);
				}
				
				// Each bank's rows are written in one batch after its entries are parsed, so a
				// bank with an empty branch string writes nothing.
				dbHandler.insertDataInTxn_BankStateTable(bankStateTableList);
				dbHandler.insertDataInTxn_BankDistTable(bankDistTableList);
			}
		}
	}
	
	private void loadBanks(){
		
		// This clears the state and district tables before bank rows are rewritten, so the two
		// sets never mix old and new data from this path.
		dbHandler.deleteStateDistrictMaster();
		
		bankEntries = AppUtils.splitByAnyChar(
			"ABHYUDAYA CO-OP BANK:1|ABUDHABI COMMERCIAL BANK:2|AHMEDABAD MERCANTILE CO-OP:3|" + 
			"AKOLA DIST CENTRAL CO-OP:4|ALLAHABAD BANK:5|ALMORA URBAN CO-OP BANK:6|" + 
			"ANDHRA BANK:7|ANDHRA PRAGATHI GRAMEENA BANK:8|APMAHESH CO-OP URBAN BANK:9|" + 
			"APNA SAHAKARI BANK:10|AUSTRALIA AND NEWZEALAND BANK:11|AXIS BANK:12|" + 
			"BANK OF AMERICA:13|BANK OF BAHRAIN AND KUWAIT:14|BANK OF BARODA:15|" + 
			"BANK OF CEYLON:16|BANK OF INDIA:17|BANK OF MAHARASHTRA:18|" + 
			"BANK OF NOVASCOTIA:19|BANK OF TOKYO-MITSUBISHI UFJ:20|BARCLAYS BANK PLC:21|" + 
			"BASSEIN CATHOLIC CO-OP BANK:22|BHARAT CO-OP BANK:23|BNP PARI BAS BANK:24|" + 
			"CANARA BANK:25|CAPITAL LOCAL AREA BANK:26|CATHOLIC SYRIAN BANK:27|" + 
			"CENTRAL BANK OF INDIA:28|CHINA TRUST COMMERCIAL BANK:29|CITI BANK:30|" + 
			"CITIZEN CREDIT CO-OP BANK:31|CITY UNION BANK:32|COMON WEALTH BANK OF AUSTRALIA:33|" + 
			"CORPORATION BANK:34|COSMOS CO-OP BANK:35|CREDIT AGRICOLE CORP N INVSMNT:36|" + 
			"CREDIT SUISSE AG:37|DENA BANK:38|DEPOSIT INS AND CR GUAR CORPN:39|DEUTSCHE BANK:40|" + 
			"DEVELOPMENT BANK OF SINGAPORE:41|DEVELOPMENT CREDIT BANK:42|DHANALAKSHMI BANK:43|" + 
			"DICGC:44|DOMBIVLI NAGARI SAHAKARI BANK:45|FEDERAL BANK:46|FIRSTRAND BANK:47|" + 
			"GADCHIROLI DISTRICT CO-OP BANK:48|GREATER BOMBAY CO-OP BANK:49|" + 
			"GUJARAT STATE CO-OP BANK:50|GURGAON GRAMIN BANK:51|HDFC BANK:52|HSBC:53|" + 
			"ICICI BANK:54|IDBI BANK:55|INDIAN BANK:56|INDIAN OVERSEAS BANK:57|INDUSIND BANK:58|" + 
			"ING VYSYA BANK:59|JALGAON JANATA SAHKARI BANK:60|JALGAON PEOPLES CO-OP BANK:61|" + 
			"JAMMU AND KASHMIR BANK:62|JANAKALYAN SAHAKARI BANK:63|JANASEVA SAHAKARI BANK:64|" + 
			"JANATA SAHAKARI BANK:65|JP MORGANCHASE BANK:66|KALLAPPANNA AWADE ICH JANATAS:67|" + 
			"KALUPUR COMMERCIAL CO-OP BANK:68|KALYAN JANATA SAHAKARI BANK:69|" + 
			"KANGRA CENTRAL CO-OP BANK:70|KAPOLE CO-OP BANK:71|" + 
			"KARAD URBAN CO-OP BANK:72|KARNATAKA BANK:73|" + 
			"KARNATAKA STATE CO-OP APEX:74|KARNATAKA VIKAS GRAMEENA BANK:75|KARUR VYSYA BANK:76|" + 
			"KOTAK MAHINDRA BANK:77|KRUNG THAI BANK PCL:78|KURMANCHAL NAGAR SAHKARI BANK:79|" + 
			"LAKSHMI VILAS BANK:80|MAHANAGAR CO-OP BANK:81|MAHARASHTRA STATE CO-OP BANK:82|" + 
			"MASHREQ BANK PSC:83|MEHSANA URBAN CO-OP BANK:84|MIZUHO CORPORATE BANK:85|" + 
			"MUMBAI DIST CENTRAL CO-OP BANK:86|MUNICIPAL CO-OP BANK:87|NAGPUR NAGRIK SAHAKARI BANK:88|" + 
			"NAINITAL BANK:89|NASIK MERCHANTS CO-OP BANK:90|NATIONAL AUSTRALIA BANK:91|NEW INDIA CO-OP BANK:92|" + 
			"NKGSB CO-OP BANK:93|NORTH KANARA GSB CO-OP BANK:94|NORTH MALABAR GRAMIN BANK:95|NUTAN NAGARIK SAHAKARI BANK:96|" + 
			"OMAN INTERNATIONAL BANK SAOG:97|ORIENTAL BANK OF COMMERCE:98|PARSIK JANATA SAHAKARI BANK:99|PRATHAMA BANK:100|" + 
			"PRIME CO-OP BANK:101|PUNJ AND MAH CO-OP BANK:102|PUNJAB AND SIND BANK:103|PUNJAB NATIONAL BANK:104|" + 
			"RABO BANK INTERNATIONAL (CCRB):105|RAJASTHAN STATE CO-OP BANK:106|" + 
			"RAJKOT NAGARIK SAHAKARI BANK:107|RATNAKAR BANK:108|RESERVE BANK OF INDIA:109|ROYAL BANK OF SCOTLAND NV:110|" + 
			"SARASWAT CO-OP BANK:111|SBER BANK:112|SEVA VIKAS CO-OP BANK:113|" +
			"SHAMRAO VITHAL CO-OP BANK:114|SHINHAN BANK:115|SCRS URBAN CO-OP BANK:116|" + 
			"SOCIETE GENERALE:117|SOUTH INDIAN BANK:118|STANDARD CHARTERED BANK:119|" + 
			"SB BIKANER AND JAIPUR:120|STATE BANK OF HYDERABAD:121|STATE BANK OF INDIA:122|" + 
			"STATE BANK OF INDORE:123|STATE BANK OF MAURITIUS:124|STATE BANK OF MYSORE:125|" + 
			"STATE BANK OF PATIALA:126|STATE BANK OF TRAVANCORE:127|SUMITOMO MITSUI BANK:128|" + 
			"SURAT DISTRICT CO-OP BANK:129|SURAT PEOPLES CO-OP BANK:130|SUTEX CO-OP BANK:131|" +
			"SYNDICATE BANK:132|TAMILNAD MERCANTILE BANK:133|TAMILNADU STATE APEX CO-OP:134|" +
			"THANE BHARAT SAHAKARI BANK:135|THANE DISTRICT CENTRAL CO-OP:136|" + 
			"THANE JANTA SHAKARI BANK:137|TUMKUR GRAIN MERCHANTS CO-OP:138|UBS AG:139|UCO BANK:140|UNION BANK OF INDIA:141|" + 
			"UNITED BANK OF INDIA:142|VARACHHA CO-OP BANK:143|VASAI VIKAS SAHAKARI BANK:144|VIJAYA BANK:145|" + 
			"VISHWESHWAR SAHAKARI BANK:146|WEST BENGAL CO-OP BANK:147|" + 
			"WEST BENGAL STATE CO-OP BANK:148|WESTPAC BANKING CORPORATION:149|WOORI BANK:150|" + 
			"YESBANK:151|", "|");
		
		ArrayList<Bank_Table> bankTableList = new ArrayList<Bank_Table>();
		for(int x=0; x<bankEntries.length;x++){
			String[] bankNmCode=bankEntries[x].split(":");
			// Bank_Table takes the code before the name, so the split parts go in reversed order:
			// index 1 (code), then index 0 (name).
			bankTableList.add(new Bank_Table(null, bankNmCode[1], bankNmCode[0]));
		}
		dbHandler.insertDataInTxn_BankTable(bankTableList);
		
	}

	/**
	 * The bank table is read first. Only if it is empty does the full rebuild run (network
	 * requests included), after which it is read again; a failed rebuild leaves bankNames empty.
	 */
	public void loadBankNames() {
		bankNames = new Vector();
		List<Bank_Table> bankList = dbHandler.readAllData(0);
		if(bankList.size() == 0) {
			downloadAll();
			bankList = dbHandler.readAllData(0);
		}
		bankNames.removeAllElements();
		
		for(Bank_Table bank : bankList) {
			bankNames.addElement(bank.getBANK_NAME());
		}
		
	}
	
	
	/**
	 * States come straight from the stored rows for that bank, in the order the handler returns
	 * them; nothing is deduplicated here.
	 */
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
	
	
	/**
	 * The request sends an empty form. A reply starting with "Error:" is returned unchanged, a
	 * non-"0" code returns a retry message, and "success" is returned only after the banks are
	 * inserted.
	 */
	public String downloadBankList() {
		String result;
		try {
			Hashtable ht = new Hashtable();
			String url = Constants.baseUrl+"Download_BankList";
			String xml = HttpHelper.postForm(url, ht);
			
			if(xml.startsWith("Error:")) {
				return xml;
			}
			
			String tag = "<ResponseCode>";
			String endTag = "</ResponseCode>";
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
				
				// Filling bankEntries here is what lets downloadBankMaster run afterwards.
				bankEntries = AppUtils.splitByAnyChar(bankListStr, "|");
				
				ArrayList<Bank_Table> banks = new ArrayList<Bank_Table>();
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
	
	/**
	 * This makes one server request per bank in bankEntries. A reply starting with "Error:" stops
	 * the whole loop and returns that text, but banks already handled keep their stored rows. A
	 * bank whose code is not "0" is skipped without a message.
	 */
	public String downloadBankMaster() {
		String result;
		
		try {
			String bankName, bankCode ;
			ArrayList<Bank_State_Table> bankStates;
			ArrayList<Bank_District_Table> bankDists;
			String currentState = "";
			String nextState;
			String nextDist;
			int stateCount = 0;
			
			// bankEntries is filled by downloadBankList (or loadBanks), so that must run first; otherwise
			// the null array throws here and the catch returns the Bank Master error text.
			for(int i=0;i<bankEntries.length;i++) {
				
				//split bank name and bank code
				String[] banknameCode = bankEntries[i].split(":");
				bankName = banknameCode[0];
				bankCode = banknameCode[1];
				// currentState is reset per bank for the same reason as in
				// insertStatesAndDistricts: each bank needs its own first state row.
				currentState = "";
				
				Hashtable ht = new Hashtable();
				ht.put("bankname", bankName.trim());
				String url = Constants.baseUrl + "Download_BankMaster1";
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
				if(responseCode.equals("0")) {
					
					tag = "<responseString>";
					endTag = "</responseString>";
					index = xml.indexOf(tag) + tag.length();
					endIndex = xml.indexOf(endTag);
					String bankMaster = xml.substring(index, endIndex);
					// "&amp;" is rewritten to "AND" here as well, so names match the spelling used
					// by the stored bank list.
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
						
						((HelpActivity)context).showMessage("Downloading Bank master data...\n" + bankName + " : " + String.valueOf(distCount));
					}
					((HelpActivity)context).showMessage("Saving Bank master data for "+bankName);
					// States and districts are saved per bank inside the loop, so an exception
					// part way through keeps earlier banks' data.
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

	/**
	 * The order matters here: loadBanks fills bankEntries, loadBranches sizes branchEntries from
	 * it, and insertStatesAndDistricts reads both by the same index.
	 */
	public void downloadAll() {
		dbHandler.deleteAllBankMasters();
		loadBanks();
		loadBranches();
		insertStatesAndDistricts();
	}

	/**
	 * Fills branchEntries, one "x:district:state|..." string per bank of bankEntries, from the
	 * server's bank master; a bank without data gets "".
	 */
	private void loadBranches() {
		// Unlike downloadBankMaster, a failure for one bank is swallowed here. That bank keeps ""
		// and the loop moves on, so one bad reply never stops the rest.
		branchEntries = new String[bankEntries.length];
		for (int m = 0; m < bankEntries.length; m++) {
			branchEntries[m] = "";
			try {
				Hashtable ht = new Hashtable();
				ht.put("bankname", bankEntries[m].split(":")[0].trim());
				String xml = HttpHelper.postForm(Constants.baseUrl + "Download_BankMaster1", ht);
				String code = xml.substring(xml.indexOf("<ResponseCode>") + 14, xml.indexOf("</ResponseCode>")).trim();
				if (code.equals("0")) {
					branchEntries[m] = xml.substring(xml.indexOf("<responseString>") + 16, xml.indexOf("</responseString>"));
				}
			} catch (Exception e) {
			}
		}
	}

}
