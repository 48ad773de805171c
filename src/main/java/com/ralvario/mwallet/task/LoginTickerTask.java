/*
 * Refreshes the login screen's scrolling welcome text in the background. doInBackground checks the
 * saved login data and, when a session key is stored, runs a session status check with it before
 * refreshing. refreshTicker picks a starting text, and fetchLoginTicker then asks the server for a
 * header text and stores it in preferences. onPostExecute copies WalletApi.welcomeText into
 * LoginScreen's ticker view when that screen's context is set.
 */
package com.ralvario.mwallet.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class LoginTickerTask extends AsyncTask<Void, Void, String> {
	Context context;

	public LoginTickerTask(Context context1) {
		context = context1;
	}

	private void refreshTicker() {
		// The stored ticker is used only when the last login happened today by compact date. With
		// no login time, or an older one, the built-in default text applies.
		if (WalletApi.loginDateTime == null || WalletApi.loginDateTime.equals("") || !AppUtils.compactDate(WalletApi.loginDateTime).equals(AppUtils.getCurrentDateCompact())) {
			WalletApi.welcomeText = "Welcome to Acme Wallet";
		} else {
			WalletApi.welcomeText = PrefHelper.getString(context, "LOGIN_TICKER");
			if (WalletApi.welcomeText == null){
				WalletApi.welcomeText = "Welcome to Acme Wallet";
			}
		}
		
		// The fetch result string is discarded; only its update to welcomeText and the stored
		// preference matter.
		fetchLoginTicker();
	}
	
	private String fetchLoginTicker() {
		String result;
		try {
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			// Method 3 with flag 0 and the channel code forms the ticker request, and
			// buildEnvelope wraps it with "22" before it is posted as the XmlData form field.
			StringBuilder stringbuilder = new StringBuilder("<Request><Method>3</Method><BankName>ICICI</BankName><Flag>0</Flag><ChannelCode>");
			stringbuilder.append(WalletApi.channelCode).append("</ChannelCode></Request>");
			String s = WalletApi.buildEnvelope(stringbuilder.toString(), "22");
			hashtable.put("XmlData", s);
			WalletApi.resetResponseState();
			StringBuilder stringbuilder_1 = new StringBuilder(String.valueOf(Constants.userName)).append("ProcessRequest");
			String s1 = HttpHelper.postForm(stringbuilder_1.toString(), hashtable);
			// A reply that starts with "Error:" is returned as it is, without decoding.
			if (!s1.startsWith("Error:")) {
				String tempXml = WalletApi.decodeEncryptedResponse(s1);
				String ReplyCode = WalletApi.extractXmlTag("ReplyCode", tempXml);
				String strResponse = WalletApi.extractXmlTag("strResponse", tempXml);
				
				if (ReplyCode.trim().equals("0")) {
					result = "success";
					// A blank HeaderText keeps the current text, and that text is still written to
					// the LOGIN_TICKER preference.
					if (!WalletApi.extractXmlTag("HeaderText", tempXml).trim().equals("")) {
						WalletApi.welcomeText = WalletApi.extractXmlTag("HeaderText", tempXml);
					}
					
					PrefHelper.putString(context, "LOGIN_TICKER", WalletApi.welcomeText);
				} else {
					// Reply code -3 maps to "sessiontimedout", and any other nonzero code gives
					// "fail" followed by strResponse.
					if (ReplyCode.trim().equals("-3")) {
						result = "sessiontimedout";
					} else {
						result = (new StringBuilder("fail")).append(strResponse).toString();
					}
				}
			} else {
				result = s1;
			}
		} catch (Exception e) {
			// Any exception, including one from decoding or tag extraction, becomes "fail"
			// followed by the exception text.
			result = new StringBuilder("fail").append(e).toString();
		}
		
		return result;
	}

	protected String checkSavedLogin(Void... avoid) {
		SharedPreferences sharedpreferences = context.getSharedPreferences("loginRMS", 0);
		String s = sharedpreferences.getString("LOGINDATA", null);
		
		// Without saved data containing Constants.sslEnabled, the ticker is refreshed without a
		// session check.
		if (s == null || s.indexOf(Constants.sslEnabled) == -1) {
			refreshTicker();
			 return null;
		}
		
		String session = s.substring(s.indexOf("true:") + 5, s.length());
		if(session.length() > 0){
	        // The session key is set only for the status check and cleared right after. An empty
	        // remainder after the marker skips both the check and the ticker refresh.
	        WalletApi.sessionKey = session;
			WalletApi.checkSessionStatus();
			WalletApi.sessionKey = "";
			refreshTicker();
		}
		 
		return null;
	}

	protected void updateTickerView(String s) {
		super.onPostExecute(s);
		// The view is looked up through LoginScreen.appContext, not this task's context. It is
		// selected because a marquee-ellipsized TextView scrolls only while selected.
		if(LoginScreen.appContext != null){
			((TextView) ((SherlockActivity) LoginScreen.appContext).findViewById(R.id.tvTicker)).setText(WalletApi.welcomeText);
			((TextView) ((SherlockActivity) LoginScreen.appContext).findViewById(R.id.tvTicker)).setSelected(true);
		}
	}

	@Override
	protected String doInBackground(Void... avoid) {
		return checkSavedLogin(avoid);
	}

	@Override
	protected void onPostExecute(String s) {
		updateTickerView(s);
	}
}
