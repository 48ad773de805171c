/*
 * Runs the login screen: it checks the format of the entered credentials and turns the server's
 * login result into the next step. That step can be storing the login data, opening a change
 * password or MPIN dialog, loading master data, or starting the next activity. State is shared
 * through WalletApi statics and the static appContext. The change-dialog field references are
 * overwritten by whichever change dialog was built last, and the clear and close methods act on
 * those. Listener classes receive this activity and call back into its package-level methods.
 * setUpLoginScreen must run first because it sets appContext and dbHandler.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.BillPaymentClient;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

import java.lang.reflect.Field;
import java.util.List;

public class LoginScreen extends SherlockActivity {

	/**
	 * Set to this activity in setUpLoginScreen. The change dialogs, showAlert and the preference
	 * writes in clearCachedData all depend on it, so they need setup to have run first.
	 */
	public static Context appContext;
	TextView forgotPasswordView;
	/**
	 * The old, new and confirm fields are reassigned each time a change dialog is built, so they
	 * point at the most recently built dialog's views. They stay null until a change dialog has
	 * been shown.
	 */
	EditText userNameField,passwordField,oldPasswordField,newPasswordField,confirmPasswordField;
	EditText oldMpinField,newMpinField,confirmMpinField;
	/**
	 * Holds the most recently shown change dialog so that closeChangeDialog can dismiss it from a
	 * listener.
	 */
	private Dialog changeDialog;
	private Button loginButton;

	private SqliteDBHandler dbHandler;
	/**
	 * Rows read from master data table 0; when there are none, a master data load is started.
	 */
	private List dataList;
	
	/**
	 * Reacts only to the login password view (et2) and swaps its right-hand icon between the
	 * focused and unfocused drawables; any other view is ignored.
	 */
	private View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.getId() != R.id.et2)
				return;
			if (hasFocus) {
				((EditText) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass_focus, 0);
			} else {
				((EditText) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pass,0);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setUpLoginScreen();

	}

	/**
	 * Returns "true", or "false " followed by a message, so callers must test the prefix. Example:
	 * "ab_1" gives "false Invalid User Name" because '_' is not a letter or digit. A null name
	 * throws NullPointerException from equals.
	 */
	public static String validateUserName(String userName) {
		if (userName.equals(""))
			return "false Username Mandatory";
		else if (!isAlphanumeric(userName))
			return "false Invalid User Name";
		else
			return "true";
	}

	/**
	 * The emptiness check runs first and covers both fields, so a name of "x" with an empty
	 * password gives the mandatory message before any format check.
	 */
	public static String validateCredentials(String userName, String password) {
		if (userName.equals("") || password.equals(""))
			return "false Username & Password Mandatory";
		else if (!isAlphanumeric(userName))
			return "false Invalid User Name";
		else if (!isValidPassword(password))
			return "false Invalid Password";
		else
			return "true";
	}

	// change password and pin code
	private void showChangePinPasswordDialog(final int action) {

		final Dialog dialog2 = new Dialog(appContext);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.dialog_change_pin_psswrd_layout);
		dialog2.setCancelable(false);
		TextView tempView = (TextView) dialog2.findViewById(R.id.lblTitle);
		String spTitle = "";
		// Action 0 means password and MPIN, 1 means password only, and 2 means MPIN only. Any
		// other value leaves the title empty, all rows visible and the login ID and mobile number
		// unset.
		if (action == 0) {
			spTitle = "Change Password & MPIN";
		} else if (action == 1) {
			spTitle = "Change Password";
		} else if (action == 2) {
			spTitle = "Change MPIN";
		}
		tempView.setText(spTitle);

		LinearLayout rootLlLoginId = (LinearLayout) dialog2.findViewById(R.id.llLoginID);
		LinearLayout rootLlPassword = (LinearLayout) dialog2.findViewById(R.id.llPassword);
		LinearLayout rootLlMobileNo = (LinearLayout) dialog2.findViewById(R.id.llMobileNo);
		LinearLayout rootLlMpin = (LinearLayout) dialog2.findViewById(R.id.llMpin);

		TextView etLoginId = (TextView) dialog2.findViewById(R.id.tvLoginID);
		TextView etMobileNo = (TextView) dialog2.findViewById(R.id.tvMobileNo);
		oldPasswordField = (EditText) dialog2.findViewById(R.id.etOldPassword);
		newPasswordField = (EditText) dialog2.findViewById(R.id.etNewPassword);
		confirmPasswordField = (EditText) dialog2.findViewById(R.id.etConfirmNewPassword);

		oldMpinField = (EditText) dialog2.findViewById(R.id.etOldPin);
		newMpinField = (EditText) dialog2.findViewById(R.id.etNewPin);
		confirmMpinField = (EditText) dialog2.findViewById(R.id.etConfirmNewPin);

		// Action 0 shows every row; action 1 hides the mobile and MPIN rows; action 2 hides the
		// login ID and password rows.
		if (action == 0) {
			etLoginId.setText(WalletApi.loginUserId);
			etMobileNo.setText(WalletApi.mobileNo);
		} else if (action == 1) {
			rootLlMobileNo.setVisibility(View.GONE);
			rootLlMpin.setVisibility(View.GONE);
			etLoginId.setText(WalletApi.loginUserId);
		} else if (action == 2) {
			etMobileNo.setText(WalletApi.mobileNo);
			rootLlLoginId.setVisibility(View.GONE);
			rootLlPassword.setVisibility(View.GONE);
		}

		Button tempBt2 = (Button) dialog2.findViewById(R.id.btnOk);
		// OK passes the action to OldCredentialsChangeListener; Cancel gets the dialog so it can
		// close it.
		tempBt2.setOnClickListener(new OldCredentialsChangeListener(LoginScreen.this,action));
		Button tempBt3 = (Button) dialog2.findViewById(R.id.btnCancel);
		tempBt3.setOnClickListener(new ResendDialogListener(LoginScreen.this,dialog2));

		dialog2.show();
		// Replaces any earlier reference, so closeChangeDialog only reaches the dialog built last.
		changeDialog = dialog2;
		
	}

	/**
	 * Shows the server's WalletApi.responseMessage; the dialog is cancelable, and OK is handled by
	 * DownloadUpdateListener with the dialog.
	 */
	private void showUpdateVersionDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_one_btn_layout);
		dialog.setCancelable(true);
		
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Update Version");
		((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);

		Button tempButton =((Button) dialog.findViewById(R.id.btnOk));
		tempButton.setText("OK");
		tempButton.setOnClickListener(new DownloadUpdateListener(LoginScreen.this,dialog));
		dialog.show();
	}

	/**
	 * The entry is numeric and capped at 4 characters by the LengthFilter; PasswordCheckListener
	 * receives the field and the dialog to check the value.
	 */
	private void showSettingsDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_settings);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Confirmation");
		((TextView) dialog.findViewById(R.id.lblMsg)).setText("\nEnter Settings Password:");
		final EditText editText = (EditText) dialog.findViewById(R.id.etData);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pass,0);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		
		Button tempButton1 = (Button) dialog.findViewById(R.id.bt1);
		tempButton1.setText("CANCEL");
		tempButton1.setOnClickListener(new CloseDialogListener(LoginScreen.this,dialog));
		Button tempButton2 = (Button) dialog.findViewById(R.id.bt2);
		tempButton2.setText("OK");
		tempButton2.setOnClickListener(new PasswordCheckListener(LoginScreen.this,editText,dialog));
		dialog.show();
	}

	/**
	 * Dispatches on the server result string. The "Error: DateTimeIssue" and "Error:
	 * NoNetworkIssue" prefixes are tested before the plain "Error:" prefix; reversing that order
	 * would show them as raw error text. Any unmatched value shows WalletApi.responseMessage.
	 */
	final void handleLoginResponse(final String response) {
		
		if (response.equals("success")) {
			SharedPreferences userDetails = getSharedPreferences("loginRMS",MODE_PRIVATE);
			SharedPreferences.Editor edit = userDetails.edit();
			// The stored value is the user id, then ':', then Constants.sslEnabled directly
			// followed by the session key with no separator. commit writes it synchronously before
			// the flow continues.
			edit.putString("LOGINDATA",WalletApi.loginUserId + ":" + Constants.sslEnabled + WalletApi.sessionKey);
			edit.commit();

			int actionType = -1;

			try {
				// The value is trimmed before parsing; null or non-numeric text lands in the
				// catch, shows a message and stops the login.
				actionType = Integer.parseInt(WalletApi.firstTimeLogin.trim());
			} catch (Exception e) {
				AppUtils.showInfoDialog(LoginScreen.this, "Info","Invalid First Login Value.", false);
				return;
			}

			// Values 0 to 2 open the change dialog for that action, 3 continues to agent login,
			// and any other number is rejected.
			if (actionType == 0 || actionType == 1 || actionType == 2) {
				showChangePinPasswordDialog(actionType);
			} else if (actionType == 3) {
				// The Validator returns "true" or a reason, and the reason is appended to the
				// failure text.
				String processStatus = Validator.validateServerDateTime(WalletApi.loginDateTime);
				if (!processStatus.equals("true")) {
					AppUtils.showInfoDialog(LoginScreen.this, "Info","Agent login fail. " + processStatus, false);
				} else {
					
					// The agent code is the tenth '|'-separated field (index 9) of the first
					// party's mobile parameter, trimmed, and it is copied into
					// Constants.missedCallNumber.
					WalletApi.agentCode = AppUtils.splitToVector(((PartyDetails) WalletApi.partyList.firstElement()).getMobileParam(), '|').elementAt(9).toString().trim();
					Constants.missedCallNumber = WalletApi.agentCode;
					// The master data load runs asynchronously and only when table 0 is empty; the
					// next activity starts without waiting for it.
					dataList=dbHandler.readAllData(0);
					if(dataList.size()==0){
					new MasterDataLoadTask(LoginScreen.this).execute();
					}
					
					// Both flags are set before the next activity starts; CLEAR_TOP removes
					// activities above it if it is already in the stack.
					WalletApi.agentLoggedIn = true;
					WalletApi.loginCompleted = true;
					startActivity(new Intent(LoginScreen.this,LoginFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				}
			} else {
				AppUtils.showInfoDialog(LoginScreen.this, "Info","Invalid First Login Value from Server.", false);
			}

		} else if (response.equals("download")) {
			showUpdateVersionDialog();
		} else if (response.equals("invalidresponse")) {
			AppUtils.showInfoDialog(LoginScreen.this, "Info","Please contact Fino Help desk!", false);
		} else if (response.startsWith("Error: DateTimeIssue")) {
			// The dialog cannot be cancelled, so only OK, through DismissListener, closes it.
			final Dialog dialog = new Dialog(LoginScreen.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			
			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) dialog.findViewById(R.id.lblMsg)).setText("Please check Date of Phone and Login again.");

			((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new DismissListener(LoginScreen.this,dialog));
			dialog.show();
		} else if (response.startsWith("Error: NoNetworkIssue")) {
			// Same non-cancelable form as above, with the network_unavailable string resource as
			// the message.
			final Dialog dialog = new Dialog(LoginScreen.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			
			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) dialog.findViewById(R.id.lblMsg)).setText(getResources().getString(R.string.network_unavailable));
			((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new DialogDismissListener(LoginScreen.this,dialog));
			dialog.show();
		} else if (response.startsWith("Error:")) {
			AppUtils.showInfoDialog(LoginScreen.this, "Info",response, false);
		}

		else {
			AppUtils.showInfoDialog(LoginScreen.this, "Info",WalletApi.responseMessage, false);
		}
	}

	/**
	 * Empties the shared static vectors for bill-payment categories, field definitions, request
	 * values, client details and cached service and biller lists, skipping any that are null. It
	 * then blanks state, district, address and pin code both in preferences and in WalletService
	 * statics, so it needs appContext to be set.
	 */
	final void clearCachedData() {
		if (BillPaymentClient.serviceCategories != null) {
			BillPaymentClient.serviceCategories.removeAllElements();
		}

		if (BillPaymentClient.billerCategories != null) {
			BillPaymentClient.billerCategories.removeAllElements();
		}

		if (BillPaymentClient.fieldDefinitions != null) {
			BillPaymentClient.fieldDefinitions.removeAllElements();
		}

		if (BillPaymentClient.billerFieldDefinitions != null) {
			BillPaymentClient.billerFieldDefinitions.removeAllElements();
		}

		if (RequestBuilder.fieldValues != null) {
			RequestBuilder.fieldValues.removeAllElements();
		}

		if (WalletApi.cachedServiceList != null) {
			WalletApi.cachedServiceList.removeAllElements();
		}

		if (WalletApi.cachedBillerList != null) {
			WalletApi.cachedBillerList.removeAllElements();
		}

		if (RequestBuilder.clientDetails != null) {
			RequestBuilder.clientDetails.removeAllElements();
		}
		
		PrefHelper.putString(appContext, "STATE", "");
		PrefHelper.putString(appContext, "DISTRICT", "");
		PrefHelper.putString(appContext, "ADDRESS", "");
		PrefHelper.putString(appContext, "PIN_CODE", "");
		WalletService.state = "";
		WalletService.district = "";
		WalletService.pincode = "";
		WalletService.address = "";

	}

	/**
	 * Each range stops at the character just after its last letter or digit: '[' follows 'Z', '{'
	 * follows 'z', and ':' follows '9'. Only ASCII letters and digits pass, so "José" fails. An
	 * empty string returns true, which is why callers test for empty first.
	 */
	private static boolean isAlphanumeric(String userName) {
		for (int i = 0; i < userName.length(); i++) {
			char c = userName.charAt(i);
			if ((c >= 'A' && c < '[') || (c >= 'a' && c < '{') || (c >= '0' && c < ':')) {
				continue;
			} else
				return false;
		}
		return true;
	}

	/**
	 * Same rule as isAlphanumeric: ASCII letters and digits only, and an empty string returns
	 * true.
	 */
	private static boolean isValidPassword(String password) {
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if ((c >= 'A' && c < '[') || (c >= 'a' && c < '{') || (c >= '0' && c < ':')) {
				continue;
			} else
				return false;
		}
		return true;
	}

	// change password
	final void showChangeCredentialsDialog(final int action) {
		// custom dialog
		final Dialog dialog = new Dialog(appContext);
		// Uses the dialog_change_password layout, which has no login ID or mobile rows. Only
		// action 1 changes visibility, hiding the MPIN section; actions 0 and 2 keep the layout's
		// own visibility. OK goes to CurrentCredentialsChangeListener.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_change_password);
		dialog.setCancelable(false);
		TextView tempView = (TextView) dialog.findViewById(R.id.lblTitle);
		String spTitle = "";
		if (action == 0) {
			spTitle = "Change Password & MPIN";
		} else if (action == 1) {
			spTitle = "Change Password";
		} else if (action == 2) {
			spTitle = "Change MPIN";
		}
		tempView.setText(spTitle);

		LinearLayout rootLlPassword = (LinearLayout) dialog.findViewById(R.id.llPassword);
		LinearLayout rootLlMpin = (LinearLayout) dialog.findViewById(R.id.llMpin);

		oldPasswordField = (EditText) dialog.findViewById(R.id.etOldPassword);
		newPasswordField = (EditText) dialog.findViewById(R.id.etNewPassword);
		confirmPasswordField = (EditText) dialog.findViewById(R.id.etConfirmNewPassword);

		oldMpinField = (EditText) dialog.findViewById(R.id.etOldPin);
		newMpinField = (EditText) dialog.findViewById(R.id.etNewPin);
		confirmMpinField = (EditText) dialog.findViewById(R.id.etConfirmNewPin);

		if (action == 1) {
			rootLlPassword.setVisibility(View.VISIBLE);
			rootLlMpin.setVisibility(View.GONE);
		}

		
		((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new CurrentCredentialsChangeListener(LoginScreen.this,action));
		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new CancelDialogListener2(LoginScreen.this,dialog));

		dialog.show();
		changeDialog = dialog;

	}

	/**
	 * Needs a change dialog to have been built first; before that these fields are null and
	 * setText throws NullPointerException.
	 */
	final void clearPasswordFields() {
		oldPasswordField.setText("");
		newPasswordField.setText("");
		confirmPasswordField.setText("");
	}

	final void clearPinFields() {
		oldMpinField.setText("");
		newMpinField.setText("");
		confirmMpinField.setText("");
	}

	final void clearChangeFields() {
		clearPasswordFields();
		clearPinFields();
	}

	final void closeChangeDialog() {
		// Does nothing when no change dialog was built yet or the dialog is already dismissed.
		if (changeDialog != null && changeDialog.isShowing())
			changeDialog.dismiss();
	}

	public void setUpLoginScreen() {
		
		// appContext and dbHandler are assigned here, before any click listener below can fire and
		// use them.
		setContentView(R.layout.login_screen);
		getSupportActionBar().setTitle("Login");
		appContext=LoginScreen.this;
		dbHandler=SqliteDBHandler.getInstance(appContext);
		((TextView)findViewById(R.id.tvTicker)).setText(WalletApi.welcomeText);
		((TextView)findViewById(R.id.tvTicker)).setSelected(true);
		userNameField = (EditText) findViewById(R.id.et1);
		userNameField.requestFocus();		
		passwordField = (EditText) findViewById(R.id.et2);
		passwordField.setOnFocusChangeListener(focusListener);
		forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_pass);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setText("LOGIN");

		// Both listeners get this activity so they can call back into its methods, such as
		// handleLoginResponse.
		loginButton.setOnClickListener(new LoginClickListener(LoginScreen.this));
		forgotPasswordView.setOnClickListener(new RequestPasswordListener(LoginScreen.this));
		// Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
		// action bar shows an overflow button for the settings menu even on devices with a
		// hardware menu key. If the field is missing or inaccessible, the exception is swallowed
		// and the default behaviour stays.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only the settings item is consumed; other items return false and go to default handling.
		case R.id.settings:
			showSettingsDialog();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Cannot be cancelled; OK is handled by DismissAndRunListener with the dialog.
	 */
	public void showAlert(String message) {
		final Dialog dialog = new Dialog(appContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_one_btn_layout);
		dialog.setCancelable(false);
		
		((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
		((TextView) dialog.findViewById(R.id.lblMsg)).setText(message);

		((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new DismissAndRunListener(LoginScreen.this,dialog));
		dialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog and is consumed; the dialog's YES finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_two_btn_layout);
			dialog.setCancelable(true);
			
			((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
			((TextView) dialog.findViewById(R.id.lblMsg)).setText("Do you want to Exit?");

			Button tempButton1 = (Button) dialog.findViewById(R.id.bt1);
			tempButton1.setText("NO");
			tempButton1.setOnClickListener(new OkDialogListener(LoginScreen.this,dialog));
			Button tempButton2 = (Button) dialog.findViewById(R.id.bt2);
			tempButton2.setText("YES");
			tempButton2.setOnClickListener(new DismissAndFinishListener(LoginScreen.this,dialog));
			dialog.show();
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
