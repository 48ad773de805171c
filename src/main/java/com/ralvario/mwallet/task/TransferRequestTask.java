/*
 * Runs one remittance request on a worker thread through RemittanceClient.requestOtp and turns the
 * reply into the next dialog. The request type picks the path: 0 parses a transfer reply and may
 * re-authenticate automatically, 1 and 4 decrypt the reply into an OTP prompt, and 2 asks for a
 * missed call. The task shares its package-level fields with its listener classes (context,
 * requestType, attemptCount, the dialogs and the timeout handler), and those listeners start the
 * later steps. Results are also written to static flags in Constants, WalletApi,
 * CustomerWalletActivity and BeneDeletionFragment. navigateAfterResult later reads those flags to
 * stay put, rerun a customer lookup or restart an activity.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.customerwallet.BeneDeletionFragment;
import com.ralvario.mwallet.customerwallet.CustomerWalletActivity;
import com.ralvario.mwallet.customerwallet.DynamicBeneDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * Task for transferring Money in fund transfer
 * also asks for OTP and sends it to host  
 **/
public class TransferRequestTask extends AsyncTask<Void, Void, String> {

    /**
     * Static, so every task instance shares one reference. showMissedCallContinueDialog dismisses
     * whatever dialog it holds before showing its own.
     */
    static Dialog activeDialog;
    /**
     * Filled by showMissedCallDialog from field 9 of the matching party's pipe-separated mobile
     * parameter, and stays empty when no party matches.
     */
    private String missedCallNumber = "";
	/**
	 * Also cast to Activity for finish, startActivity and response dialogs, so the task must be
	 * built with an Activity.
	 */
	Context context;
    /**
     * When false, showConfirmationDialog reads the customer record at customerRecordIndex in
     * WalletApi.customerDetailList.
     */
    private boolean isNewCustomer;
    private int customerRecordIndex;
	ProgressBarDialog progressDialog;
	/**
	 * Stored on the task because the OK and Cancel listeners are given the task, not this dialog.
	 */
	Dialog otpDialog;
    /**
     * Stays 0 if the constructor finds no matching party, so the first 101 reply already reaches
     * the limit and goes straight to handleResponse.
     */
    private int maxAttempts;
    /**
     * Counts code 101 transfer replies. It starts at 0 here, and RetryClickListener sets it to 1
     * before re-authenticating.
     */
    protected int attemptCount;
    /**
     * Created in showOtpDialog together with timeoutRunnable, which clears the OTP input. It is
     * posted only for request type 4.
     */
    protected Handler timeoutHandler;
    protected Runnable timeoutRunnable;
    /**
     * Compared with equals throughout, so it must not be null. RetryClickListener and
     * handleTransferResponse read it to choose the next authentication type.
     */
    String requestType;

	/***
	 * @param contexts (activity that runs the task)
	 * @param reqType (0-transfer request, 1/4-OTP request, 2-missed call request)
	 ***/
	public TransferRequestTask(Context contexts, String reqType, boolean newCustomer, int index) {

		context = contexts;
		requestType = reqType;
		isNewCustomer = newCustomer;
		customerRecordIndex = index;

        attemptCount = 0;

        // Picks party 10 when OTP is required and party 00 otherwise, stopping at the first match,
        // and takes field 11 of its pipe-separated mobile parameter as the retry limit. Fewer than
        // 12 fields makes elementAt throw, and non-numeric text makes parseInt throw.
        for (int i = 0; i < WalletApi.partyList.size(); i++) {
            PartyDetails pd = (PartyDetails) WalletApi.partyList.get(i);
            if (WalletApi.isOtpRequired && pd.getPartyId().equalsIgnoreCase("10")) {
                Vector<?> mpinparam = AppUtils.splitToVector(pd.getMobileParam(), '|');
                maxAttempts = Integer.parseInt(mpinparam.elementAt(11).toString().trim());
                break;
            } else if (!WalletApi.isOtpRequired && pd.getPartyId().equalsIgnoreCase("00")) {
                Vector<?> mpinparam = AppUtils.splitToVector(pd.getMobileParam(), '|');
                maxAttempts = Integer.parseInt(mpinparam.elementAt(11).toString().trim());
                break;
            }
        }
	}

	/***
	 * @param message (String from response data)
	 * @param responseData (fund transfer details from the response, or "null")
	 ***/
    @SuppressWarnings("SameParameterValue")
    private void showInfoDialog(String message, String responseData, JSONObject responseObj) {
		
		// The dialog cannot be cancelled, so OK is the only exit. Its BalanceUpdateListener gets
		// the FT block text (or the string "null") and the decrypted reply object, which is null
		// when the reply carried no data.
		final Dialog dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.dialog_one_btn_layout);
    	dialog.setCancelable(false);
    	TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle); // sets header title
    	lblTitle.setText("Info");
    	TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg); // sets message text
    	lblMsg.setText(message);
    	
    	Button btn = (Button) dialog.findViewById(R.id.btnOk); // sets button click listener
		btn.setOnClickListener(new BalanceUpdateListener(this, dialog, responseData, responseObj));
		
    	dialog.show();
	}

    /**
     * Builds one message from up to three optional blocks (enrollment, bene registration, fund
     * transfer) in the decrypted reply, and sets the static flags that navigateAfterResult reads
     * later. Any missing key raises JSONException, which the catch shows as a JSON Error dialog.
     */
    @SuppressWarnings("ConstantConditions")
    private void handleResponse(JSONObject responseObj, String message) {
    	
    	try {
    		
            String encryptedObj = responseObj.getString("ResponseData");
            
            // The server sends the literal string "null" when there is no payload, so that text is
            // checked as well as Java null.
            if (encryptedObj != null && !encryptedObj.equals("null")) {
            	
            	AesCipher cipher = AesCipher.getInstance();
            	String decryptedObj = cipher.decrypt(encryptedObj.trim());
            	JSONObject requestResponseObj = new JSONObject(decryptedObj);
            	
            	// Kept globally because the message text and showConfirmationDialog both show the
            	// last request ID.
            	WalletApi.lastRequestId = responseObj.getString("RequestID");
            	
            	// All three keys must exist even when their value is "null"; a missing key throws
            	// JSONException.
            	String enrollDetailObjStr = requestResponseObj.getString("EnrollDetailobj");
            	String beneRegObjStr = requestResponseObj.getString("BeneRegobj");
            	String ftDetailObjStr = requestResponseObj.getString("FTReqobj");
            	
            	String responseMessage = "";
            	
            	if (!enrollDetailObjStr.equals("null")) { // enrollment details
            		
            		String fieldString = "EnrollDetailobj";
                	
            		JSONArray jsonArray = requestResponseObj.getJSONArray(fieldString);
            		
            		// Only the first array element is read. With enrollment text Done and request
            		// ID 77, responseMessage becomes "Done\nRequest Id: 77", because
            		// responseMessage is still empty at this point.
            		JSONObject existCustJsonObj = jsonArray.getJSONObject(0);
            		
            		String displayMessage = existCustJsonObj.getString("DisplayMessage"); 
            		String requestIdText;
            		
            		if (!responseMessage.equals("")) {
            			
            			responseMessage = responseMessage + "\n";
            			requestIdText = "";
            			
            		} else {
            			
            			requestIdText = "\nRequest Id: " + WalletApi.lastRequestId;
            			responseMessage = "";
            		}
            		
            		responseMessage = responseMessage + displayMessage + requestIdText;
            		
            		// enrollmentFailed later sends navigateAfterResult (offline OTP mode) back to
            		// LoginFragmentActivity. A message lacking "uccessful" instead sets both OTP
            		// flags, which navigateAfterResult clears without leaving the screen.
            		if (displayMessage != null && displayMessage.contains("Enrollment failed")) {
            			Constants.enrollmentFailed = true;
            		} else if (displayMessage != null && !displayMessage.contains("uccessful")) {
            			Constants.authenticated = true;
            			Constants.otpRequired = true;
            		}
            		
            	}
            	
            	if (!beneRegObjStr.equals("null")) { //bene registration details
            		
            		String fieldString = "BeneRegobj";
                	
            		JSONArray jsonArray = requestResponseObj.getJSONArray(fieldString);
            		
            		JSONObject responseJsonObj = jsonArray.getJSONObject(0);
            		
            		responseJsonObj.getString("ResponseCode");
            		String displayMessage = responseJsonObj.getString("DisplayMessage");
            		String requestIdText;
            		
            		// If enrollment text came first, the request ID is already shown, so only a
            		// line break is added. Otherwise the ID follows the bene message.
            		if (!responseMessage.equals("")) {
            			
            			responseMessage = responseMessage + "\n";
            			requestIdText = "";
            			
            		} else {
            			
            			requestIdText = "\nRequest Id: " + WalletApi.lastRequestId + "\n";
            		}
            		
            		responseMessage = responseMessage + "Bene Registration: " + displayMessage + requestIdText + "\n";
            		
            		// beneRegistered ends true only for an exact, case-insensitive "successful".
            		// Any other text, including Incorrect OTP, leaves it false.
            		if (displayMessage != null && !displayMessage.equalsIgnoreCase("successful")) {
                		CustomerWalletActivity.beneRegistered = false;
                	}
            		
            		if (displayMessage != null && displayMessage.contains("Incorrect OTP")) {
            			Constants.authenticated = true;
            			Constants.otpRequired = true;
            			CustomerWalletActivity.beneRegistered = false;
            		}
                	
                	if (displayMessage != null && displayMessage.equalsIgnoreCase("successful")) {
                		
                		CustomerWalletActivity.beneRegistered = true;

                	}
                	
                	// Cleared whenever a bene block is present, whatever its outcome.
                	BeneDeletionFragment.refreshPending = false;
            	}
            	
                if (!ftDetailObjStr.equals("null")) { //fund transfer details
                	
                	System.out.println("FTDetailObjStr");
                	
                	String fieldString = "FTReqobj";
                	
            		JSONArray jsonArray = requestResponseObj.getJSONArray(fieldString);
            		
            		JSONObject responseJsonObj = jsonArray.getJSONObject(0);
            		
            		// Replaces the "0" that handleTransferResponse set, so showConfirmationDialog
            		// shows the real transaction ID.
            		WalletApi.lastTransactionId = responseJsonObj.getString("TxnID");
            		
            		String displayMessage = responseJsonObj.getString("DisplayMessage");
            		
            		// The FT block always adds its own request ID and transaction ID lines,
            		// whatever text came before.
            		responseMessage = responseMessage + "Fund Transfer: " + displayMessage + "\n";
            		responseMessage = responseMessage + "Request Id: " + WalletApi.lastRequestId + "\n";
            		responseMessage = responseMessage + "Current Transaction Id: " + WalletApi.lastTransactionId + "\n";
            		
            		if (responseJsonObj.getString("DisplayMessage") != null && responseJsonObj.getString("DisplayMessage").contains("Incorrect OTP")) {
            			Constants.authenticated = true;
            			Constants.otpRequired = true;
            		}
                }
                
                if (responseMessage.equals("")) { // fall back to the server's message
                	responseMessage = message + "\nRequest Id: " + WalletApi.lastRequestId;
                }
                
                showInfoDialog(responseMessage, ftDetailObjStr, requestResponseObj);
                
            } else {

            	// With no payload, the server's DisplayMessage is shown without a request ID, and
            	// no static flags change.
            	showInfoDialog(message, "null", null);
            }
            
        } catch (JSONException e) {
        	
        	String title = "Info";
        	AppUtils.showInfoDialog(context, title, "JSON Error: " + e.getLocalizedMessage(), false);
        }
	}

    /**
     * Opened from handleResult for request types 1 and 4. OK hands the typed value to
     * PaymentSubmitListener and Cancel goes to CancelClickListener.
     */
    @SuppressWarnings("ConstantConditions")
    private void showOtpDialog(String message) {
    	
    	otpDialog = new Dialog(context);
    	otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	otpDialog.setContentView(R.layout.dialog_input_layout);
    	otpDialog.setCancelable(false);
    	TextView lblTitle = (TextView) otpDialog.findViewById(R.id.lblTitle); // sets header title
    	lblTitle.setText("Info");
    	TextView lblMsg = (TextView) otpDialog.findViewById(R.id.lblMsg); // sets message text
    	lblMsg.setText(message);
    	
    	EditText etMpin = (EditText) otpDialog.findViewById(R.id.etInput);
        // The input is numeric, masked and capped at four characters by the LengthFilter, so a
        // longer OTP cannot be typed.
        etMpin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etMpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(4);
        etMpin.setFilters(filterArray);
        etMpin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass, 0);

       	Button btn = (Button) otpDialog.findViewById(R.id.btnOk); // sets button click listener
       	btn.setOnClickListener(new PaymentSubmitListener(this, etMpin));
       	btn = (Button) otpDialog.findViewById(R.id.btnCancel); // sets button click listener
       	btn.setOnClickListener(new CancelClickListener(this));
       	
       	otpDialog.show();
       	
       	// new Handler() binds to the calling thread's looper. This runs from onPostExecute on the
       	// UI thread, so the clear-input runnable runs there too, after Constants.timeoutMillis and
       	// only for type 4.
       	timeoutHandler = new Handler();
       	timeoutRunnable = new ClearInputRunnable(this, etMpin);
       	
       	if (requestType.equals("4")) {
       		timeoutHandler.postDelayed(timeoutRunnable, Constants.timeoutMillis);
       	}
    }

	@Override
    protected String doInBackground(Void... params) {

		// Runs on a worker thread; the returned string reaches onPostExecute on the UI thread.
		return sendRequest(params);
	}
	
	@Override
    protected void onPostExecute(String result) {
		
		handleResult(result);
	}

	@Override
    protected void onPreExecute() {
		
		// Must be shown before the request runs, because handleResult cancels it first and relies
		// on it existing.
		progressDialog = new ProgressBarDialog(context, "Submitting data,Please wait...");
		progressDialog.showDialog();
	}
	
	/* show missed call dialog */
	@SuppressWarnings("ConstantConditions")
    final void showMissedCallDialog() {
		
		final Dialog dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.dialog_two_btn_layout);
    	dialog.setCancelable(false);
    	TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
    	lblTitle.setText("Alert");
    	TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
    	
    	// Unlike the constructor, this loop does not break, so the last matching party's field 9
    	// wins.
    	for (int i = 0; i < WalletApi.partyList.size(); i++) {
			PartyDetails pd = (PartyDetails) WalletApi.partyList.get(i);
			if (WalletApi.isOtpRequired &&pd.getPartyId().equalsIgnoreCase("10")) {
				Vector<?> mpinparam = AppUtils.splitToVector(pd.getMobileParam(), '|');
				missedCallNumber = (mpinparam.elementAt(9).toString().trim());
			} else if (!WalletApi.isOtpRequired && pd.getPartyId().equalsIgnoreCase("00")) {
				Vector<?> mpinparam = AppUtils.splitToVector(pd.getMobileParam(), '|');
				missedCallNumber = (mpinparam.elementAt(9).toString().trim());
			}
		}
		
    	lblMsg.setText("Please give a missed call on " + missedCallNumber + " and then press OK");
    	
    	Button btn = (Button) dialog.findViewById(R.id.bt2);
		btn.setText("OK");
		// OK re-authenticates through RetryClickListener; CANCEL goes to MissedCallCancelListener.
		btn.setOnClickListener(new RetryClickListener(this, dialog));
		
		btn = (Button) dialog.findViewById(R.id.bt1);
		btn.setText("CANCEL");
		btn.setOnClickListener(new MissedCallCancelListener(this, dialog));
		
    	dialog.show();
	}
	
	/**
	 * Parses a type 0 reply. Code 101 retries authentication until maxAttempts; every other code,
	 * or the final 101, goes to handleResponse.
	 */
	final void handleTransferResponse(String startsWith) {
		
		// Reset first so that a reply without a transfer block leaves the transaction ID at 0
		// instead of a previous value.
		WalletApi.lastTransactionId = "0";
        
        try {
        	
        	JSONObject jsonObj = new JSONObject(startsWith);
        	String respCode = jsonObj.getString("ResponseCode");
        	String displayMessage = jsonObj.getString("DisplayMessage");
        	
        	if (respCode.trim().equals("101")) {
        		
        		if (requestType.equalsIgnoreCase("4")) {
        			Constants.otpRequired = true;
    				Constants.authenticated = true;
        		}
        		
        		// With maxAttempts 3, the first 101 makes attemptCount 1 and retries, the second
        		// makes it 2 and retries, and the third makes it 3 and falls through to
        		// handleResponse.
        		attemptCount++;
        		
        		if (attemptCount < maxAttempts) {
            		
        			if (AppUtils.isNetworkAvailable(context)) {
        				// This automatic retry always authenticates as type 2, whereas
        				// RetryClickListener keeps type 4.
        				new AuthenticationTask(this, "2", "").execute();
        			} else {
                		String title = "Info";
                		String msg = context.getResources().getString(R.string.network_unavailable);
                		AppUtils.showInfoDialogFlag(context, title, msg, false);
                	}
        			
        		} else {
        			
        			handleResponse(jsonObj, displayMessage);
        		}
        		
        	} else {
        		
        		handleResponse(jsonObj, displayMessage);
        	}
        	
		} catch (JSONException e) {
			 
			String title = "Info";
        	AppUtils.showInfoDialog(context, title, "JSON Error: " + e.getLocalizedMessage(), false);
		}
     }
	
	@SuppressWarnings("ConstantConditions")
    final void showMissedCallContinueDialog() {
		
		// Dismisses any dialog held in the shared static field before the new alert appears.
		if (activeDialog != null) {
			activeDialog.dismiss();
		}
		
		final Dialog dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.dialog_two_btn_layout);
    	dialog.setCancelable(false);
    	TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
    	lblTitle.setText("Alert");
    	TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
    	
    	lblMsg.setText("Do you want to continue with missed call?");
    	
    	Button btn = (Button) dialog.findViewById(R.id.bt2);
		btn.setText("YES");
		// YES goes to ConfirmClickListener, NO to DismissClickListener.
		btn.setOnClickListener(new ConfirmClickListener(this, dialog));
		
		btn = (Button) dialog.findViewById(R.id.bt1);
		btn.setText("NO");
		btn.setOnClickListener(new DismissClickListener(this, dialog));
		
    	dialog.show();
	}
	
	@SuppressWarnings("ConstantConditions")
    final void showNeftDialog() {
		
		final Dialog dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.dialog_two_btn_layout);
    	dialog.setCancelable(false);
    	TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
    	lblTitle.setText("Alert");
    	TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
    	
    	lblMsg.setText("Do you want to transfer money by NEFT option?");
    	
    	Button btn = (Button) dialog.findViewById(R.id.bt2);
		btn.setText("YES");
		// YES hands off to ReturnToScreenListener; NO only dismisses the dialog.
		btn.setOnClickListener(new ReturnToScreenListener(this, dialog));
		
		btn = (Button) dialog.findViewById(R.id.bt1);
		btn.setText("NO");
		btn.setOnClickListener(new NeftCancelListener(this, dialog));
		
    	dialog.show();
	}
	
	protected String sendRequest(Void... params) {
		
		// Type 4 is sent to the server as 1, so both OTP types make the same request; the other
		// types pass through unchanged.
		String reqType = requestType;

    	if (reqType.equals("4")) {
    		reqType = "1";
    	}

		return RemittanceClient.getInstance().requestOtp(reqType);
	}
	
	/**
	 * Run from ContinueClickListener after the summary dialog closes. It reads the static flags
	 * set by the response handlers, and its branches clear the flags they act on before the next
	 * result.
	 */
	@SuppressWarnings("ConstantConditions")
    protected void navigateAfterResult() {
		
		if (WalletApi.isOtpRequired && Constants.isOffline) {
			
			// Enrollment failure resets the amount, finishes this activity and restarts
			// LoginFragmentActivity with CLEAR_TOP.
			if (Constants.enrollmentFailed) {
				DynamicBeneDetails.transferAmount = 0.0;
				Constants.enrollmentFailed = false;
				((Activity) context).finish();
				Intent intent = new Intent(context, LoginFragmentActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				
			} else if (Constants.otpRequired && Constants.authenticated) {
				Constants.isFirstLaunch = true;
				Constants.otpRequired = false;
				Constants.authenticated = false;
				
			} else {
				// Otherwise the task leaves offline mode, locks, and reloads customer data for
				// Constants.selectedAccount.
				DynamicBeneDetails.transferAmount = 0.0;
				Constants.isOffline = false;
		    	Constants.isFirstLaunch = true;
		    	Constants.isLocked = true;
				new CustomerLookupTask(context, (Activity) context, Constants.selectedAccount, "Fetching Customer Data, Please wait...").execute();
			}
			
		} else if (WalletApi.isOtpRequired) {
			
			if (Constants.otpRequired && Constants.authenticated) {
				Constants.otpRequired = false;
				Constants.authenticated = false;
				
			} else {
				// Finishes the current activity and reopens CustomerWalletActivity with CLEAR_TOP,
				// passing stored WalletApi values as extras.
				DynamicBeneDetails.transferAmount = 0.0;
				((Activity) context).finish();
				WalletApi.isAutoRefresh = true;
				Intent intent = new Intent((Activity) context, CustomerWalletActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("custMobNo", WalletApi.lookupMobileNo);
				intent.putExtra("selectedBankIndex", WalletApi.retryCount);
				intent.putExtra("existingBene", true);
				intent.putExtra("custName", WalletApi.customerName);
				intent.putExtra("selectedBankName", WalletApi.lastDetail);
				intent.putExtra("bankName", WalletApi.lastMessage);
				((Activity) context).startActivity(intent);
			}
			
		} else if (Constants.otpRequired && Constants.authenticated) {
			Constants.otpRequired = false;
			Constants.authenticated = false;
			
		} else if (Constants.hasPendingOtp || RemittanceClient.newCustomer) {
			DynamicBeneDetails.transferAmount = 0.0;
			((Activity) context).finish();
			Intent intent = new Intent(context, LoginFragmentActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			Constants.hasPendingOtp = false;
			RemittanceClient.newCustomer = false;
			
		} else {
			DynamicBeneDetails.transferAmount = 0.0;
	    	// A logged-out session opens Remittance. Otherwise non-secure mode restarts
	    	// LoginFragmentActivity and secure mode reruns the customer lookup for lookupMobileNo.
	    	if (Constants.isLoggedOut) {
	    		Constants.isLoggedOut = false;
				((Activity) context).finish();
				Intent intent = new Intent(context, Remittance.class);
				context.startActivity(intent);
			} else {
				if (!WalletApi.isSecureMode) {
					((Activity) context).finish();
					Intent intent = new Intent(context, LoginFragmentActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else {
					Constants.isTestMode = true;
					new CustomerLookupTask(context, (Activity) context, WalletApi.lookupMobileNo, "Fetching Customer Data, Please wait...").execute();
				}
			}
		}
	}
	
	protected void handleResult(String startsWith) {
		
		progressDialog.cancel();
		
		// Successful replies start with "success" followed by JSON. substring(7) drops that
		// seven-letter prefix, so "success{...}" becomes "{...}". Any other string is shown as an
		// error through showActivityResponseDialog.
		if (startsWith.startsWith("success")) {
			
			String respStr = startsWith.substring(7);
			
			//handle transfer response
			if (requestType.equals("0")) {

				handleTransferResponse(respStr);
				
			//ask for OTP
			} else if (requestType.equals("1") || requestType.equals("4")) {
				
				String message = null;

				try {
					JSONObject json = new JSONObject(respStr);
					String encryptedObj = json.getString("ResponseData");
                    AesCipher cipher = AesCipher.getInstance();
                    String decryptedObj = cipher.decrypt(encryptedObj.trim());
					json = new JSONObject(decryptedObj);
					message = json.getString("ResponseMessage");
				} catch (JSONException e) {
					// If the reply cannot be parsed, the prompt falls back to this fixed text.
					message = "Please enter OTP";
					e.printStackTrace();
				}

				showOtpDialog(message);
				
                
            //handle missed call
			} else if (requestType.equals("2")) {
				
				// A success reply with any other request type shows nothing after the progress bar
				// closes.
				showMissedCallDialog();
			}
			
		//handle error responses
		} else {

			AppUtils.showActivityResponseDialog((Activity) context, startsWith);
		}
	}
	
	/**
	 * Shows a non-cancelable transfer summary. Its OK button dismisses it and calls
	 * navigateAfterResult through ContinueClickListener.
	 */
	protected void showConfirmationDialog() {
		
		final Dialog dialog = new Dialog(context);
			
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_fundtrans_con_layout);
	        
		 dialog.setCancelable(false);
		
		 final TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		 lblTitle.setText("Info");
		 
		 final TextView tvCustLimit = (TextView) dialog.findViewById(R.id.tvCustomerLimit);
		 final TextView tvTranAmount = (TextView) dialog.findViewById(R.id.tvTransactedAmount);
		 final TextView tvAvailLimit = (TextView) dialog.findViewById(R.id.tvAvailableLimit);
		 final TextView tvBeneAccNo = (TextView) dialog.findViewById(R.id.BeneAcctNo);
		 final TextView tvBeneAccMobNo = (TextView) dialog.findViewById(R.id.tvBeneAccMobNo);
		 final TextView tvBalance = (TextView) dialog.findViewById(R.id.tvBalance);
		 
		 // Not a new customer: the customer limit is field 12 of the selected customer record. Both amounts
		 // are shown through formatAmount.
		 if (!isNewCustomer) {
			 // customerRecordIndex must be valid in customerDetailList and the record must have at
			 // least 13 pipe-separated fields, or elementAt or the array access throws.
			 String custData = (String) WalletApi.customerDetailList.elementAt(customerRecordIndex);
			 String[] custFields = AppUtils.splitByAnyChar(custData, "|");
			 
			 double customerLimit = Double.parseDouble(custFields[12]);
			 // Double.parseDouble throws NumberFormatException on blank or non-numeric text, and
			 // nothing in this method catches it.
			 double transactedAmount = Double.parseDouble(WalletApi.availableBalanceCust);
			 double availableLimit = customerLimit - transactedAmount;
			 
			 tvCustLimit.setText(AppUtils.formatAmount(customerLimit));
			 tvTranAmount.setText(AppUtils.formatAmount(transactedAmount));
			 double balance = AppUtils.parseDoubleSafe(WalletApi.balance.trim());
			 double limit = AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			 // Balance 1000 and limit 500 show 1500. The limit branch below sets this view again,
			 // so that later value is the one displayed.
			 tvAvailLimit.setText(AppUtils.formatAmount(balance + limit));
		 } else {
			 // For a new customer in OTP mode the whole customer block is hidden.
			 if (WalletApi.isOtpRequired) {
				 LinearLayout llCustDetails = (LinearLayout) dialog.findViewById(R.id.llcustDetails);
				 llCustDetails.setVisibility(View.GONE);
			 }
		 }
		 
		 double tranLimit = AppUtils.parseDoubleSafe(RemittanceClient.tranLimitMonthly);
		 // Uses plain parseDouble, so a blank monthly transacted amount throws.
		 double transacted = Double.parseDouble(RemittanceClient.transactedAmtMonthly);
		 double defaultLimit;

		 // OTP mode shows wallet figures from RemittanceClient and sets the available limit to
		 // defaultLimit. A monthly limit of zero or less hides the lytAvailableLimit row.
		 if (WalletApi.isOtpRequired) {
			 
			 tvBeneAccNo.setText("Bene Account No:");
			 tvBeneAccMobNo.setText(Constants.mobileNumber);
			 
			 tvBalance.setText(AppUtils.formatAmount(Double.parseDouble(RemittanceClient.walletBalance)));
			 defaultLimit = Double.parseDouble(RemittanceClient.defaultLimit);
			 tvAvailLimit.setText(AppUtils.formatAmount(defaultLimit));

			 if (tranLimit > 0) {
				 tvCustLimit.setText(AppUtils.formatAmount(tranLimit));
			 } else {
				 LinearLayout llAvailLimit = (LinearLayout) dialog.findViewById(R.id.lytAvailableLimit);
				 llAvailLimit.setVisibility(View.GONE);
			 }
			 tvTranAmount.setText(AppUtils.formatAmount(transacted));

		 } else {
			 
			 // Non-OTP mode shows the bene account and sets the available limit to balance plus
			 // limit again.
			 tvBeneAccNo.setText("Bene Account/Mobile No:");
			 tvBeneAccMobNo.setText(WalletApi.beneAccount);
			 tvBalance.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.availableBalance)));
			 defaultLimit = AppUtils.parseDoubleSafe(WalletApi.balance.trim()) + AppUtils.parseDoubleSafe(WalletApi.limit.trim());
			 tvAvailLimit.setText(AppUtils.formatAmount(defaultLimit));
		 }
		
		 final TextView tvBeneNick = (TextView) dialog.findViewById(R.id.tvBeneNick);
		 final TextView tvAmount = (TextView) dialog.findViewById(R.id.tvAmount);
		 final TextView tvSercCharge = (TextView) dialog.findViewById(R.id.tvServiceCharge);
		 final TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);
		 
		 tvBeneNick.setText(WalletApi.beneName);
		 // The amount and service charge also go through Double.parseDouble, so both must be
		 // numeric strings.
		 tvAmount.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.beneAmountValue)));
		 tvSercCharge.setText(AppUtils.formatAmount(Double.parseDouble(WalletApi.serviceCharge)));
		 tvDate.setText(WalletApi.transferDate);
		 
		 final TextView tvRequestId = (TextView) dialog.findViewById(R.id.tvRequestId);
		 final TextView tvCurrTxnId = (TextView) dialog.findViewById(R.id.tvCurrTxnId);
		 
		 // Shows the IDs stored by the response handlers; the transaction ID reads 0 when no
		 // transfer block replaced it.
		 tvRequestId.setText(WalletApi.lastRequestId);
		 tvCurrTxnId.setText(WalletApi.lastTransactionId);
		 
		 final Button btn = (Button) dialog.findViewById(R.id.btnOk);
		 btn.setOnClickListener(new ContinueClickListener(this, dialog));
		 
		 dialog.show();
	}
}
