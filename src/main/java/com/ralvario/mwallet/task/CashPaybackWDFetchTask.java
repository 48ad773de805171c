/*
 * Fetches a pending cash payback withdrawal for a customer mobile number and transaction ID in the
 * background, then reports the outcome in a dialog. onPreExecute shows a progress dialog,
 * doInBackground posts an encrypted XML request and parses the reply into package-visible fields,
 * and onPostExecute dismisses the progress dialog and branches on a result string. On success
 * those fields become shared state that CashPaybackDetailsClickListener and MpinSubmitListener
 * read to build the form and start the withdrawal.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;
import java.util.Vector;

public class CashPaybackWDFetchTask extends AsyncTask<Void, Integer, String> {

	Context context;
	com.ralvario.mwallet.util.ProgressBarDialog progressDialog;
	/**
	 * These are the request inputs; the similarly named customerMobile and txnId below are the
	 * values the server returns.
	 */
	String custMobile, txnIdParam;
	String txnId, customerMobile, amount, remarks, startDate, endDate, partyId, isCardedFlag;
	/**
	 * Filled in by MpinSubmitListener after validation, not by this task.
	 */
	String mpin;
	
	private String responseMessage;
		
	public CashPaybackWDFetchTask(Context context, String custMobile, 
			String txnIdParam) {
		this.context = context;
		this.custMobile = custMobile;
		this.txnIdParam = txnIdParam;
	}
	
	/**
	 * Linear search of WalletApi.partyList for partyId. If nothing matches, the loop ends on the
	 * last element and returns that party; an empty list returns null. partyId is set only by a
	 * successful fetch, and a null partyId throws on equals.
	 */
	private PartyDetails findTransaction() {		
		PartyDetails selectedParty = null;
		int len = WalletApi.partyList.size();
		for(int i = 0;i<len;i++){
			selectedParty = (PartyDetails)WalletApi.partyList.elementAt(i);	
			if(this.partyId.equals(selectedParty.getPartyId()))
				break;
		}
		return selectedParty;
	}
	
	final boolean isCardedTxn() {
		PartyDetails pd = findTransaction();
		// The mobile parameter is split on '|' and its third element decides: for "a|b|1" it is
		// "1", so the transaction counts as carded; any other value returns false, and fewer than
		// three elements makes elementAt throw.
		Vector params = AppUtils.splitToVector(pd.getMobileParam(), '|');
		String txnCardCode = params.elementAt(2).toString();
		if(txnCardCode.equals("1"))
			return true;
		
		return false;
	}

	protected String fetchWithdrawalData(Void... params) {

		String responseCode = "";
		
		try {
			
			//Post Data
			Hashtable<String,String> values = new Hashtable<String,String>();
			
			String encryptedXmlString = WalletApi.buildRequest("<Request>" +
					"<Method>15</Method>" +
					"<TranCode>68</TranCode>" +
					"<CustMobileNo>"+ custMobile +"</CustMobileNo>" +
					"<TxnID>" + txnIdParam + "</TxnID>" +
					"<ChannelCode>"+ WalletApi.channelCode +"</ChannelCode>" +
					"<SRC>" + WalletApi.sourceCode + "</SRC>" +
					"</Request>", "43");
			values.put("XmlData", encryptedXmlString);
			responseCode  = HttpHelper.postData(Constants.userName + "ProcessRequest", values);
			// A reply starting with "Error:" is returned unchanged, and showResult shows it
			// verbatim.
			if(!responseCode.startsWith("Error:")) {
				
				responseCode = WalletApi.decodeEncryptedResponse(responseCode);
				String replyCode = WalletApi.getTagValue("ReplyCode", responseCode);
				responseMessage = WalletApi.getTagValue("strResponse", responseCode);
					
				// Reply code 0 means success and fills the fields, and -3 means a session timeout;
				// anything else becomes "fail" plus strResponse, or "invalidresponse" when
				// strResponse is blank.
				if(replyCode.trim().equals("0")){	
					
					txnId = WalletApi.getTagValue("TxnID", responseCode);
					customerMobile = WalletApi.getTagValue("CustomerMobNo", responseCode);
					amount = WalletApi.getTagValue("Amount", responseCode);
					remarks = WalletApi.getTagValue("Remarks", responseCode);
					startDate = WalletApi.getTagValue("StartDate", responseCode);
					endDate = WalletApi.getTagValue("EndDate", responseCode);
					partyId = WalletApi.getTagValue("PartyID", responseCode);
					isCardedFlag = WalletApi.getTagValue("IsCarded", responseCode);
										
					return "success";
				}
				else if(replyCode.trim().equals("-3")){
					responseMessage = "Session Timed out";
					return "sessiontimedout";
				}
				else{
					if(responseMessage.trim().length() > 0)
						responseCode = "fail"+responseMessage;
					else
						responseCode = "invalidresponse";
				}
				return  responseCode;
			}
			else	
				return responseCode;
			
		} catch (Exception e) {
			// Any exception is folded into the "fail" prefix, so the user sees the exception's
			// toString text.
			return "fail" + e;
		}
		
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// progressDialog is created in onPreExecute, so this relies on the task having been
		// started through execute.
		progressDialog.dismissDialog();
		if(result.startsWith("success")) {
			Dialog dialog = new Dialog(this.context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// Cancelable: dismissing it without pressing OK skips CashPaybackDetailsClickListener,
			// so the details form is never built.
			dialog.setCancelable(true);
			
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText("Cash Payback Withdrawal Data fetched successfully.");
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new CashPaybackDetailsClickListener(this, dialog));				
			dialog.show();
			
		} else if(result.equals("sessiontimedout")){
			Dialog dialog = new Dialog(this.context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			// Not cancelable, so the only way out is OK, which logs the user out.
			dialog.setCancelable(false);
			
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new CashPaybackFetchTimeoutListener(this, dialog));				
			dialog.show();
			
		} else if(result.equals("invalidresponse")) {
			AppUtils.showAlertDialog(context,"Info", "Please contact Acme Help desk!", false);
		} else if(result.startsWith("Error:")) {
			AppUtils.showAlertDialog(context,"Info", result, false);
		} else if(result.startsWith("fail")) {
			// substring(4) strips the "fail" marker; "failInsufficient balance" shows
			// "Insufficient balance".
			AppUtils.showAlertDialog(context,"Info", result.substring(4), false);
		} else {
			AppUtils.showAlertDialog(context,"Info", result, false);
		}				
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchWithdrawalData(params);
	}

	@Override
	protected void onPostExecute(String result) {		
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message = "Fetching Cash Payback WD Data, Please wait.";
		progressDialog = new com.ralvario.mwallet.util.ProgressBarDialog(context, message);
		progressDialog.showDialog();
	}
	
}
