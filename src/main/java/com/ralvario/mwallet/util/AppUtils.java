/*
 * Static helpers for a wallet Android app: formatting and parsing dates and amounts, hex and
 * Base64 encoding, string splitting and character checks, a check-digit test for 16-digit card
 * numbers, bitmap downscaling, dynamic form fields, bookmark counting in SQLite, and one-button
 * dialogs that turn server result strings into messages. The response-dialog methods sort a result
 * string by exact match and then by prefix. They either build a dialog themselves or pass the
 * message to one of the showInfoDialog variants, which differ only in the click listener wired to
 * OK. Some methods share static fields held elsewhere: computeBalance reads RemittanceClient
 * amounts and writes its defaultLimit, the biller lookups search WalletApi lists, and
 * loadServiceUrls fills the Constants endpoints before copying them into derived Constants fields.
 * The date helpers read the device clock through Calendar in the default time zone, and most of
 * them pad day, month, hour, minute and second to two digits by hand.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.TextDrawable;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.model.TimestampFlag;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.sqlite_models.Field_Details;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class AppUtils {

	public static Context appContext;

	/**
	 * The standard 64-character Base64 alphabet. A 6-bit value from 0 to 63 indexes its output
	 * character; only base64Encode uses it.
	 */
	static final char[] base64Alphabet = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ "abcdefghijklmnopqrstuvwxyz" + "0123456789+/").toCharArray();
	/**
	 * Maps a nibble value from 0 to 15 to its lowercase hex character, so toHexString output is
	 * always lowercase.
	 */
	public static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Returns dd/MM/yyyy HH:mm:ss:millis. The milliseconds are not padded, so 7 ms ends the string
	 * with ":7", not ":007".
	 */
	public static String getCurrentTimestamp() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), so 1 is added to get the month number
		// people read.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		StringBuffer buff = new StringBuffer();
		// Each value below 10 gets a leading "0" (day 5 becomes "05"). The year is followed by the
		// space that separates the date from the time.
		buff.append((day > 9 ? String.valueOf(day) : "0" + day)).append("/")
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append("/").append(String.valueOf(year) + " ")
				.append((hour > 9 ? String.valueOf(hour) : "0" + hour))
				.append(":")
				.append((minute > 9 ? String.valueOf(minute) : "0" + minute))
				.append(":")
				.append((second > 9 ? String.valueOf(second) : "0" + second))
				.append(":").append(millisecond);
		return buff.toString();
	}

	/**
	 * Rounds to at most two decimals, then pads to exactly two. For example 12.5 formats as "12.5"
	 * and gets "0" added to make "12.50", 12 becomes "12.00", and 3.456 becomes "3.46".
	 */
	public static String formatAmount(double amount) {
		// The "#.##" pattern drops trailing zeros and prints no decimal point for whole values,
		// which is why the padding below is needed.
		String s = new java.text.DecimalFormat("#.##").format(amount).trim();
		String newString = "";
		if (s.indexOf(".") != -1) {
			newString = s.substring(s.indexOf(".") + 1);
			if (newString.length() == 1) {
				s = s + "0";
			}
		} else {
			s = s + ".00";
		}
		return s;
	}

	/**
	 * Returns the date that lies the given number of days from now, as dd-MM-yyyy. A negative
	 * count moves back in time.
	 */
	public static String getDateAfterDays(long days) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		date = calendar.getTime();
		long currentTime = date.getTime();
		// One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so days = 2 adds 172,800,000 ms.
		// Multiplying in long keeps large day counts from overflowing int.
		currentTime += (24L * days * 60L * 60L * 1000L);
		date.setTime(currentTime);
		// The shifted instant is fed back into the calendar so that the day, month and year below
		// come from the new date.
		calendar.setTime(date);

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? String.valueOf(day) : "0" + day)).append("-")
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append("-").append(year);
		return buff.toString();
	}

	/**
	 * Returns today as dd-MM-yyyy. The dashes are built into the month and year pieces, not
	 * appended separately.
	 */
	public static String getCurrentDateDashed() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? String.valueOf(day) : "0" + day))
				.append((month > 9 ? ("-" + String.valueOf(month))
						: ("-0" + month))).append(("-" + year));
		return buff.toString();
	}

	/**
	 * Returns the given date as MM/dd/yyyy, with the month first, unlike most of the other
	 * formatters here.
	 */
	public static String formatDateMonthFirst(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		StringBuffer buff = new StringBuffer();
		buff.append((month > 9 ? ("" + String.valueOf(month))
				: ("0" + month)))
				.append((day > 9 ? ("/" + String.valueOf(day))
						: ("/0" + day))).append(("/" + year));
		return buff.toString();
	}

	/**
	 * Shows a non-cancelable dialog for a server result string. result must not be null, because
	 * equals is called on it. Exact matches are checked first, then prefixes. The two specific
	 * "Error: ..." prefixes must come before the generic "Error:" test, or they would be shown as
	 * raw text.
	 */
	public static void showContextResponseDialog(Context act, String result) {
		if (result.equals("sessiontimedout")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			// With cancelable set to false, Back and taps outside do not close the dialog, so it
			// only goes away through the listener on OK.
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			// The listener receives both the dialog and the context, so it can dismiss the dialog
			// and act on the screen.
			btnOk.setOnClickListener(new LogoutListener(dialogNext, act));
			dialogNext.show();
		} else if (result.equals("invalidresponse")) {
			showInfoDialog(act, "Info", "Please contact Example Help desk!", false);
		} else if (result.startsWith("fail") || result.startsWith("Fail")) {
			// Drops the first four characters, the "fail" or "Fail" marker, and shows the rest.
			// For example "failLimit exceeded" displays "Limit exceeded".
			showInfoDialog(act, "Info", result.substring(4), false);
			// display fail message
		} else if (result.startsWith("Error: DateTimeIssue")) {
			// Stores LOGINDATA = "true:" in the private "loginRMS" preferences. commit writes
			// synchronously, so the value is saved before the dialog appears.
			SharedPreferences prefs = act.getSharedPreferences("loginRMS",
					act.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("LOGINDATA", "true:");
			editor.commit();
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Please check Date of Phone and Login again.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new NetworkRetryContextListener(act,
					dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error: NoNetworkIssue")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText(act.getResources().getString(
					R.string.network_unavailable));
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new DismissListener(dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error:")) {
			// Any other "Error:" result is shown word for word, prefix included.
			showInfoDialog(act, "Info", result, false);
		} else {
			// Anything that matched no branch gets a generic message, and the server text is not
			// shown.
			showInfoDialog(act, "Info", "Error in request.", false);
			// display fail message
		}
	}

	/**
	 * Same as showInfoDialog with the same arguments.
	 */
	public static void showAlert(Context act, String title, String msg, boolean flag) { showInfoDialog(act, title, msg, flag); }

	/**
	 * Same as showInfoDialog with the same arguments.
	 */
	public static void showAlertDialog(Context act, String title, String msg, boolean flag) { showInfoDialog(act, title, msg, flag); }

	/**
	 * Builds the shared one-button dialog with the given title and message. Whether Back can close
	 * it follows the cancel argument.
	 */
	public static void showInfoDialog(Context act, String title, String msg,
			boolean cancel) {
		final Dialog dialogSuccessInfo = new Dialog(act);
		dialogSuccessInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSuccessInfo.setContentView(R.layout.dialog_one_btn_layout);
		dialogSuccessInfo.setCancelable(cancel);
		TextView lblTitle = (TextView) dialogSuccessInfo.findViewById(R.id.lblTitle);
		lblTitle.setText(title);
		TextView lblMsg = (TextView) dialogSuccessInfo.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		Button btnOk = (Button) dialogSuccessInfo.findViewById(R.id.btnOk);
		// Every dialog opened through this method, including showAlert and showAlertDialog, has
		// LogoutFragmentListener on OK.
		btnOk.setOnClickListener(new LogoutFragmentListener(dialogSuccessInfo, act));
		dialogSuccessInfo.show();
	}
	
	/**
	 * Produces two lowercase hex characters per byte, high nibble first. The byte 0xAB gives "ab",
	 * and an empty array gives "".
	 */
	public static String toHexString(byte[] block) {
		// Reserves two characters per byte so the buffer never has to grow.
		StringBuffer buf = new StringBuffer(block.length * 2);
		for (int i = 0; i < block.length; i++) {
			// look up high nibble char
			buf.append(hexDigits[(block[i] & 0xf0) >>> 4]);
			// look up low nibble char
			buf.append(hexDigits[block[i] & 0x0f]);
		}
		return buf.toString();
	}

	/**
	 * Inverse of toHexString. It accepts upper and lower case, so "0aFF" gives the bytes 0x0A and
	 * 0xFF. An odd length is rejected before any byte is built.
	 */
	public static byte[] fromHexString(String hex) {
		int length = hex.length();
		if ((length & 1) != 0) {
			throw new IllegalArgumentException("fromHexString requires an even number beof hex characters");
		}
		byte[] out = new byte[length / 2];
		for (int i = 0, j = 0; i < length; i += 2, j++) {
			// The first character of each pair becomes the high nibble through the shift by 4, and
			// the second is ORed in as the low nibble.
			out[j] = (byte) (hexCharToNibble(hex.charAt(i)) << 4 | hexCharToNibble(hex.charAt(i + 1)));
		}
		return out;
	}

	/**
	 * Converts one hex character to its value: '7' gives 7, 'c' and 'C' both give 12. Any other
	 * character, such as 'g', throws IllegalArgumentException.
	 */
	private static int hexCharToNibble(char c) {
		int value;
		if ('0' <= c && c <= '9') {
			value = c - '0';
		} else if ('a' <= c && c <= 'f') {
			value = c - 'a' + 10;
		} else {
			if ('A' > c || c > 'F') {
				throw new IllegalArgumentException("Invalid hex character: " + c);
			}
			value = c - 'A' + 10;
		}
		return value;
	}

	/**
	 * Standard Base64 with '=' padding. NO_WRAP keeps the output on one line with no line breaks.
	 */
	public static String toBase64String(byte[] bytes) {
		return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	// Encodes complete 3-byte groups between inPos and inEnd; no padding is written
	public static StringBuffer base64Encode(byte in[], int inPos, int inEnd,
			StringBuffer out) {

		// A null buffer is replaced by a new one. in.length * 3 / 2 is only its starting capacity,
		// and the buffer grows as needed.
		if (out == null) {
			out = new StringBuffer(in.length * 3 / 2);
		}
		int val;
		// inEnd is exclusive, and the loop stops once fewer than three bytes remain. With inPos 0
		// and inEnd 7, bytes 0 to 5 become 8 characters and byte 6 is skipped.
		for (int i = inPos; i <= inEnd - 3; i += 3) {
			// Packs the three bytes into one 24-bit value. The & 0xFF masks keep negative bytes
			// from spreading their sign bits into the higher positions.
			val = ((in[i + 0] & 0xFF) << 16) | ((in[i + 1] & 0xFF) << 8)
					| (in[i + 2] & 0xFF);

			// Splits the 24 bits into four 6-bit indexes, highest first, so each group of three
			// bytes gives four alphabet characters.
			out.append(base64Alphabet[(val >> 18) & 0x3F]);
			out.append(base64Alphabet[(val >> 12) & 0x3F]);
			out.append(base64Alphabet[(val >> 6) & 0x3F]);
			out.append(base64Alphabet[(val) & 0x3F]);
		}
		return out;

	}

	/**
	 * Splits on every occurrence of the character and keeps empty pieces, trailing ones included.
	 * "a,,b," split on ',' gives "a", "", "b", "". A string without the character, including "",
	 * gives one element.
	 */
	public static Vector splitToVector(String value, char a) {
		String val = value;
		int pos = val.indexOf(a);
		Vector output = new Vector();
		if (pos != -1) {
			while (pos != -1) {
				output.addElement(val.substring(0, pos));
				val = val.substring(pos + 1);
				pos = val.indexOf(a);
				// Once no separator is left, the remainder is added even when it is empty, which
				// keeps the trailing empty piece.
				if (pos == -1)
					output.addElement(val);
			}
		} else {
			output.addElement(val);
		}
		return output;
	}

	/**
	 * Does the same as showContextResponseDialog for an Activity, using activity-specific
	 * listeners for the timeout and date-time cases. It adds an "invalidId" prefix branch, which
	 * is checked before the generic "Error:" case.
	 */
	public static void showActivityResponseDialog(final Activity act, String result) {
		if (result.equals("sessiontimedout")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new LogoutActivityListener(dialogNext, act));
			dialogNext.show();
		} else if (result.equals("invalidresponse")) {
			showInfoDialog(act, "Info", "Please contact Example Help desk!", false);
		} else if (result.startsWith("fail") || result.startsWith("Fail")) {
			showInfoDialog(act, "Info", result.substring(4), false);
			// display fail message
		} else if (result.startsWith("Error: DateTimeIssue")) {
			SharedPreferences prefs = act.getSharedPreferences("loginRMS",
					act.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("LOGINDATA", "true:");
			editor.commit();
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Please check Date of Phone and Login again.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new NetworkRetryActivityListener(act, dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error: NoNetworkIssue")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText(act.getResources().getString(
					R.string.network_unavailable));
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new DismissListener(dialogNext));
			dialogNext.show();
		} else if (result.startsWith("invalidId")) {
			showInfoDialog(act, "Info",
					"Invalid unique id, please enter valid id.", false);
		} else if (result.startsWith("Error:")) {
			showInfoDialog(act, "Info", result, false);
		} else {
			showInfoDialog(act, "Info", "Error in request.", false);
			// display fail message
		}
	}

	/**
	 * Returns MM/dd/yyyy HH:mm:ss with the month first and no milliseconds, unlike
	 * getCurrentTimestamp, which puts the day first.
	 */
	public static String getCurrentTimestampNoMillis() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		StringBuffer buff = new StringBuffer();
		buff.append((month > 9 ? (String.valueOf(month)) : "0" + month))
				.append("/")
				.append(day > 9 ? (String.valueOf(day)) : "0" + day)
				.append("/").append((String.valueOf(year) + " "))
				.append(hour > 9 ? (String.valueOf(hour)) : "0" + hour)
				.append(":")
				.append(minute > 9 ? (String.valueOf(minute)) : "0" + minute)
				.append(":")
				.append(second > 9 ? (String.valueOf(second)) : "0" + second);
		return buff.toString();
	}


	/**
	 * Decodes an image file downscaled by a power of two, with the size limit and the lossless
	 * flag both taken from getImageSpec(code). It returns null if decoding fails. A code that
	 * getImageSpec does not know gives a null spec, and the calls on it then throw before the try
	 * block is reached.
	 */
	public static Bitmap loadScaledBitmap(File file, char code){

		TimestampFlag spec = getImageSpec(code);
		long largestDimen = spec.getTimestamp();
		boolean lossless = spec.getActive();

		Bitmap scaledBitmap = null;

		try {
			//Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass only fills outWidth and outHeight and reads no pixels, so the size
			// can be checked without loading a large image into memory.
			options.inJustDecodeBounds = true;

			FileInputStream stream1 = new FileInputStream(file);
			BitmapFactory.decodeStream(stream1, null, options);
			// The file is opened again for the second pass because the first stream has already
			// been read.
			stream1.close();

			//Figure out resampling
			int scale = 1;
			// Only images whose longer side exceeds the limit are downsampled. Smaller images keep
			// scale 1.
			if (options.outHeight > largestDimen || options.outWidth > largestDimen) { 
				// log(limit / size) / log(0.5) equals log2(size / limit), which is rounded to the
				// nearest integer and used as the power of 2. A 2000 px image with a 640 limit
				// gives log2(3.125) ≈ 1.64, rounded to 2, so the scale is 4 and the result is 500
				// px. A 1100 px image with an 800 limit rounds log2(1.375) ≈ 0.46 to 0, so it
				// stays at 1100 px.
				scale = (int)Math.pow(2, (int) Math.round(Math.log(largestDimen / (double)Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
			}

			//Decode resampled to scaled bitmap (with new dimensions)
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			// inSampleSize = n keeps every nth pixel in each direction, so 4 gives a quarter of
			// the width and height.
			options2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(file);
			scaledBitmap = BitmapFactory.decodeStream(stream2, null, options2);
			stream2.close();

			//Compress scaled bitmap to lossy image
			if (!lossless) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Re-encodes at JPEG quality 50 and decodes the result, so the returned bitmap has
				// been through lossy compression. Being JPEG, it also carries no transparency.
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				scaledBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
			}

		} catch (Exception e) {
			// Any failure is only logged. The method then returns whatever scaledBitmap held at
			// that point, which may be null.
			Log.e("TEST", e.toString());
		}

		return scaledBitmap;
	}

	/**
	 * Maps the digit code to a size limit and a lossless flag: codes 1 to 4 are lossy at 320, 480,
	 * 640 and 800, and codes 5 to 8 are lossless at the same sizes. Any other code returns null.
	 */
	public static TimestampFlag getImageSpec(char specCode) {
		TimestampFlag flagObject = null;

		// getNumericValue turns '1' into 1. Letters give values of 10 and up, and other characters
		// give -1 or -2, so all of them fall to default.
		switch (Character.getNumericValue(specCode)) {
		case 1: 
			flagObject = new TimestampFlag(320L, false);
			break;
		case 2: 
			flagObject = new TimestampFlag(480L, false);
			break;
		case 3: 
			flagObject = new TimestampFlag(640L, false);
			break;
		case 4: 
			flagObject = new TimestampFlag(800L, false);
			break;
		case 5: 
			flagObject = new TimestampFlag(320L, true);
			break;
		case 6: 
			flagObject = new TimestampFlag(480L, true);
			break;
		case 7: 
			flagObject = new TimestampFlag(640L, true);
			break;
		case 8: 
			flagObject = new TimestampFlag(800L, true);
			break;
		default:
			flagObject = null;
			break;
		}

		return flagObject;
	}

	/**
	 * Returns 0 when s is null or not a plain integer, for example "12.5" or "". A result of 0
	 * therefore cannot be told apart from an input of "0".
	 */
	public static int parseIntSafe(String s) {
		int cnt = 0;
		try {
			cnt = Integer.parseInt(s);
		} catch (NumberFormatException ex) {
		} catch (Exception e) {
		}
		return cnt;
	}

	/**
	 * Keeps the digits before the first '.', so "42.99" gives 42. Unlike parseIntSafe it throws
	 * NumberFormatException, for example for ".5" (an empty integer part) or for text.
	 */
	public static int parseIntegerPart(String s) {
		int point = s.indexOf('.');
		int intPart;
		if (point == -1) {
			intPart = Integer.parseInt(s);
		} else {
			intPart = Integer.parseInt(s.substring(0, point));
		}
		return intPart;
	}
	
	/**
	 * Returns 0 when s is null or not a valid long, in the same way as parseIntSafe.
	 */
	public static long parseLongSafe(String s) {
		long cnt = 0;
		try {
			cnt = Long.parseLong(s);
		} catch (NumberFormatException ex) {            
        } catch (Exception e) {            
        }
		return cnt;
	}
	
	/**
	 * Same as parseDoubleSafe: an amount that cannot be parsed becomes 0.0.
	 */
	public static double parseAmount(String s) { return parseDoubleSafe(s); }

	/**
	 * Returns 0.0 on failure. Double.parseDouble throws NullPointerException for null, and the
	 * general catch handles that case as well.
	 */
	public static double parseDoubleSafe(String s) {
		double cnt = 0.0;
		try {
			cnt = Double.parseDouble(s);
		} catch (NumberFormatException ex) {            
        } catch (Exception e) {
        }
		return cnt;
	}	

	public static boolean isLeapYear(int year) {
		// Gregorian rule: a year divisible by 4 is a leap year, except century years not divisible
		// by 400, so 1900 is not a leap year and 2000 is.
		return (year%400==0)||((year%4==0)&&(year%100!=0));
	}

	/**
	 * Returns true when at least one network reporting the type name WIFI or MOBILE is connected.
	 * Other network types are ignored.
	 */
	public static boolean isNetworkAvailable(Context cont) {
		boolean conStatus = false;
		boolean mobileConStatus = false;
		// The context is cast to Activity, so passing any other kind of Context throws
		// ClassCastException.
		ConnectivityManager conMgr = (ConnectivityManager) ((Activity) cont)
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] availableNetworkInfo = conMgr.getAllNetworkInfo();
		for (NetworkInfo ni : availableNetworkInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					conStatus = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					mobileConStatus = true;
		}
		if (conStatus == false && mobileConStatus == false)
			return false;
		else
			return true;
	}

	/**
	 * Compares calendar dates only, year then month then day, and ignores the time of day. Two
	 * moments on the same date return false.
	 */
	public static boolean isDateAfter(Calendar cal1, Calendar cal2) {
		int dd1 = cal1.get(Calendar.DAY_OF_MONTH);
		int mm1 = cal1.get(Calendar.MONTH);
		int yy1 = cal1.get(Calendar.YEAR);

		int dd2 = cal2.get(Calendar.DAY_OF_MONTH);
		int mm2 = cal2.get(Calendar.MONTH);
		int yy2 = cal2.get(Calendar.YEAR);

		if ((yy1 > yy2) || (yy1 == yy2 && mm1 > mm2)
				|| (yy1 == yy2 && mm1 == mm2 && dd1 > dd2)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns ddMMyyyyHHmmss, 14 digits with no separators.
	 */
	public static String getCompactTimestamp() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		calendar.get(Calendar.MILLISECOND);
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? String.valueOf(day) : "0" + day))
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append(String.valueOf(year))
				.append((hour > 9 ? String.valueOf(hour) : "0" + hour))
				.append((minute > 9 ? String.valueOf(minute) : "0" + minute))
				.append((second > 9 ? String.valueOf(second) : "0" + second));
		return buff.toString();
	}
	
	/**
	 * The id is the current time to the second, so two requests created in the same second get the
	 * same id.
	 */
	public static String createRequestId() { return getCompactTimestamp(); }

	/** A transaction id as the user typed it, without surrounding blanks. */
	public static String formatTxnId(String txnId) { return txnId.trim(); }

	/**
	 * Returns yyyyMMddHHmmss. The fields are fixed-width and the year comes first, so sorting
	 * these strings as text also sorts them by time.
	 */
	public static String getCompactTimestampYearFirst() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		calendar.get(Calendar.MILLISECOND);
		StringBuffer buff = new StringBuffer();
		buff.append(String.valueOf(year))
			.append((month > 9 ? String.valueOf(month) : "0" + month))
			.append((day > 9 ? String.valueOf(day) : "0" + day))
			.append((hour > 9 ? String.valueOf(hour) : "0" + hour))
			.append((minute > 9 ? String.valueOf(minute) : "0" + minute))
			.append((second > 9 ? String.valueOf(second) : "0" + second));
		return buff.toString();
	}
	
	/**
	 * Returns the current date as ddMMyyyy.
	 */
	public static String getCurrentDateCompact() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		StringBuffer buff = new StringBuffer();
		// Padding month and day keeps the result at exactly 8 characters.
		buff.append((day > 9 ? String.valueOf(day) : "0" + day))
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append(String.valueOf(year));
		return buff.toString();
	}
	
	/**
	 * Reads the day from positions 0 to 1, the month from 3 to 4 and the year from the last four
	 * characters, and returns yyyyMMdd. Any single separator works, so "dd-MM-yyyy" and
	 * "dd/MM/yyyy" both fit. Shorter input throws StringIndexOutOfBoundsException.
	 */
	public static String reformatDateCompact(String date) {
		int end = date.length();
		String year = date.substring(end - 4, end);
		String month = date.substring(3, 5);
		String day = date.substring(0, 2);
		StringBuffer buff = new StringBuffer(8);
		buff.append(year).append(month).append(day);
		return buff.toString();
	}

	// dd/MM/yyyy to MM/dd/yyyy
	public static String reorderDateSlash(String date) {
		// Works by fixed positions, so the input must pad day and month to two digits. The
		// characters at positions 2 and 5 are skipped whatever they are.
		String month = date.substring(3, 5);
		String day = date.substring(0, 2);
		String year = date.substring(6);
		return month+"/"+day+"/"+year;
	}

	/**
	 * Completed years since bday. One is taken off while this year's birthday is still ahead. Born
	 * in month 10 and asked in month 3, a year difference of 30 gives 29. A future bday gives a
	 * negative value.
	 */
	public static int getAgeInYears(Date bday) {
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(bday);
		Calendar today = Calendar.getInstance();
		int diff = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		if (birthday.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
			diff--;
		} else if (birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& birthday.get(Calendar.DAY_OF_MONTH) > today
						.get(Calendar.DAY_OF_MONTH)) {
			diff--;
		}
		return diff;
	}
	
	/**
	 * Age from a day-month-year string split on the first two '-' characters. The fields need no
	 * padding, so "5-3-yyyy" works. Input without two dashes throws
	 * StringIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
	 */
	public static int getAgeFromString(String date){
		
		int currentYear = 0, currentMonth = 0, currentDay = 0;
		Calendar today = Calendar.getInstance();
		currentYear = today.get(Calendar.YEAR);
		currentMonth = today.get(Calendar.MONTH);
		currentDay = today.get(Calendar.DAY_OF_MONTH);
		String dd = null, mm = null, yy = null;
		int day=0, month=0, year=0;
		
		int a = date.indexOf("-");
		int b = date.indexOf("-", a + 1);
		dd = date.substring(0, a);
		mm = date.substring(a + 1, b);
		yy = date.substring(b + 1);
		
		day = Integer.parseInt(dd);

		month = Integer.parseInt(mm);
		year = Integer.parseInt(yy);
		
		int age = currentYear - year;
		
		// The parsed month runs from 1 to 12 while Calendar.MONTH runs from 0 to 11, hence the + 1
		// in both comparisons.
		if(month > currentMonth + 1)
			age-- ;
		else if(month == currentMonth + 1 && day > currentDay)
			age--;
			
		return age;
	}

	/**
	 * Accepts only ASCII A to Z and a to z, so accented letters fail. An empty string returns true
	 * because the loop never runs.
	 */
	public static boolean isAlphabetic(String word) {
		boolean flag = true;
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')){
				flag = true;
			} else {
				flag = false; // FAILED
				break;
			}
		}
		return flag;
	}

	/**
	 * Accepts only ASCII digits and letters. An empty string returns true.
	 */
	public static boolean isAlphanumeric(String word) {
		boolean flag = true;
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			if ( (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')){
				flag = true;
			} else {
				flag = false; // FAILED
				break;
			}
		}
		return flag;
	}

	/**
	 * Accepts only ASCII digits, so "-1" and "1.5" return false. An empty string returns true.
	 */
	public static boolean isNumeric(String num) {
		boolean flag = true;
		char[] chars = num.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if ((c >= '0' && c <= '9')) {
				flag = true; // SUCCESS
			} else {
				flag = false; // FAILED
				break;
			}
		}
		return flag;
	}

	/**
	 * Splits on delim and keeps empty pieces, except for a last piece that is blank after trim.
	 * "a,,b," gives "a", "", "b", and "a, " gives only "a".
	 */
	public static String[] splitBySeparator(String data, String delim) {
		Vector cont = new Vector();
		while (data.indexOf(delim) != -1) {
			int pos = data.indexOf(delim);
			String splitData = data.substring(0, pos);
			// Each match consumes pos + 1, which is exactly one character past the start of the
			// match.
			data = data.substring(pos + 1);
			cont.addElement(splitData);
		}
		// The last piece is tested with trim but stored untrimmed, so "a, b" keeps " b".
		if (!(data.trim().equals(""))) {
			cont.addElement(data);
		}
		String output[] = new String[cont.size()];
		for (int i = 0; i < cont.size(); i++) {
			output[i] = (String) cont.elementAt(i); // Each delimited token will
													// be in the array
													// 'tokenized'.
		}
		return output;
	}

	/**
	 * Splits a string based on any character listed in the delim string and
	 * returns them in a string array. This may contain empty Strings.
	 */
	public static String[] splitKeepEmpty(String data, String delim) {
		// Every character in delim acts as a separator, and the final piece is always added. The
		// count is therefore separators + 1: "a|b|" gives "a", "b", "" and "" gives one empty
		// string.
		StringBuffer temp = new StringBuffer();
		Vector container = new Vector();
		char arr[] = data.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			char d = arr[i];
			if (delim.indexOf(d) != -1) {
				container.addElement(temp.toString());
				temp.setLength(0);
				continue;
			}
			temp.append(d);
		}
		container.addElement(temp.toString());
		String out[] = new String[container.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = (String) container.elementAt(i);
		}
		return out;
	}

	/**
	 * Splits a string based on any character listed in the delim string and
	 * returns them in a string array
	 */
	public static String[] split(String data, String delim) { return splitByAnyChar(data, delim); }

	/**
	 * Splits the same way as splitKeepEmpty, but drops a final piece that is blank after trim.
	 * "a||b|" gives "a", "", "b", and "" gives an empty array.
	 */
	public static String[] splitByAnyChar(String data, String delim) {
		StringBuffer temp = new StringBuffer();
		Vector container = new Vector();
		char arr[] = data.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			char d = arr[i];
			if (delim.indexOf(d) != -1) {
				container.addElement(temp.toString());
				temp.setLength(0);
				continue;
			}
			temp.append(d);
		}
		// Only the last piece is tested here. Empty pieces between separators stay in the result.
		if (temp.toString().trim().length() > 0) {
			container.addElement(temp.toString());
		}
		String out[] = new String[container.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = (String) container.elementAt(i);
		}
		return out;
	}

	/**
	 * Splits a string on every occurrence of the whole delim string.
	 */
	public static String[] splitByString(String data, String delim) {
		// Splits on the whole delim string and always keeps the remainder: "a::b::" split on "::"
		// gives "a", "b", "". delim must not be empty, because indexOf("") is always 0 and data
		// would never get shorter.
		Vector container = new Vector();
		for (int pos = data.indexOf(delim); pos >= 0; pos = data.indexOf(delim)) {
			container.addElement(data.substring(0, pos));
			// Skips the full delim length, unlike splitBySeparator, which moves past one
			// character.
			data = data.substring(pos + delim.length());
		}
		container.addElement(data);
		String out[] = new String[container.size()];
		if (container.size() > 0) {
			for (int i = 0; i < container.size(); i++) {
				out[i] = (String) container.elementAt(i);
			}
		}
		System.gc();
		return out;
	}

	/**
	 * Luhn check for exactly 16 characters. Any other length returns false, and a non-digit
	 * character throws NumberFormatException. The first 15 digits give the expected check digit,
	 * which is compared with the 16th.
	 */
	public static boolean isValidCardNumber(String cardNumber) {
		boolean isValid = false;
		String finalCardNumber = "";
		long totalA  = 0;
		long checkNumber = -1;
		long checkDigit = -1;
		long multiplier = 1;
		if(cardNumber.length()==16)
		{
			//Get the check digit
			String lastDigit = cardNumber.substring(cardNumber.length() - 1);
			
			//Start processing from rightmost -1 position
			finalCardNumber = cardNumber.substring(0, 15);
			
			//Reverse the sequence
			for (int i = finalCardNumber.length(); i >= 1; i--) {
				
				//Flop the bit
				if (multiplier == 1) {
					// The multiplier flips before each digit is used, so the rightmost of the 15
					// digits is doubled and every second digit to its left is doubled too.
					multiplier = 2;
				} else if (multiplier == 2) {
					multiplier = 1;
				}

				//Get the (flopped) digit
				checkNumber = Long.parseLong(finalCardNumber.substring(i-1, i)) * multiplier;

				//Process the digit
				if (checkNumber >= 10) {
					// A doubled digit of 10 or more adds its two digits, so 7 × 2 = 14 adds 1 + 4
					// = 5.
					totalA = totalA + Long.parseLong((checkNumber + "").substring(0,1)) + Long.parseLong((checkNumber + "").substring(1,2));
				} else {
					totalA = totalA + checkNumber;
				}
			}
			// The check digit is 10 minus the last digit of the total. A total of 67 gives 3, and
			// a total of 70 gives 10, which the next lines turn into 0.
			checkDigit = 10 -Long.parseLong((totalA + "").substring((totalA + "").length() - 1));
			if(checkDigit==10)
			{
				checkDigit=0;
			}
			isValid = lastDigit.equals("" + checkDigit);
		}
		return isValid;
	}

	/**
	 * Returns the current timestamp as dd-MM-yyyy HH:mm:ss:millis.
	 */
	public static String getCurrentTimestampDashed() {
		// Same fields as getCurrentTimestamp but with dashes in the date part. The milliseconds
		// are likewise not padded.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? String.valueOf(day) : "0" + day)).append("-")
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append("-").append(String.valueOf(year) + " ")
				.append((hour > 9 ? String.valueOf(hour) : "0" + hour))
				.append(":")
				.append((minute > 9 ? String.valueOf(minute) : "0" + minute))
				.append(":")
				.append((second > 9 ? String.valueOf(second) : "0" + second))
				.append(":").append(millisecond);
		return buff.toString();
	}

	// yyyy-MM-ddTHH:mm:ss.SSS with a fixed +05:30 offset
	public static String getIsoTimestamp() {
		// Formats the local time with a space at index 10. The code then replaces that space with
		// 'T' by joining the first 10 characters to everything from index 11 on.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		return timestamp.substring(0, 10) + "T" + timestamp.substring(11) + "+05:30";
	}

	/**
	 * Returns the given date as dd/MM/yyyy HH:mm:ss, with no milliseconds.
	 */
	public static String formatDateTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? String.valueOf(day) : "0" + day)).append("/")
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append("/").append(String.valueOf(year) + " ")
				.append((hour > 9 ? String.valueOf(hour) : "0" + hour))
				.append(":")
				.append((minute > 9 ? String.valueOf(minute) : "0" + minute))
				.append(":")
				.append((second > 9 ? String.valueOf(second) : "0" + second));
		return buff.toString();
	}

	/**
	 * Returns the last day of the one-year period starting on the given date,
	 * as dd-MM-yyyy.
	 */
	public static String getOneYearEndDate(Date date) {
		// The year moves forward unless the start is day 1 of month 1. In that case the period
		// ends on day 31 of month 12 of the same year.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// A start on day 15 of month 6 ends on day 14 of month 6 in the next year. A start on day
		// 1 of month 3 ends on the last day of month 2 in the next year.
		if (day != 1 || month != 1) {
			year++;
		}
		int endDay;
		if (day == 1) {
			// the period ends on the last day of the previous month
			month--;
			if (month == 0) {
				month = 12;
			}
			// February's length is taken from the year after the increment, the year the period
			// actually ends in.
			if (month == 2) {
				if (isLeapYear(year)) {
					endDay = 29;
				} else {
					endDay = 28;
				}
			} else if (month != 1 && month != 3 && month != 5 && month != 7
					&& month != 8 && month != 10 && month != 12) {
				endDay = 30;
			} else {
				endDay = 31;
			}
		} else {
			// Any day other than 1 ends the day before, in the same month. The day can never go
			// below 1 here.
			endDay = day - 1;
		}
		StringBuffer buff = new StringBuffer();
		buff.append((endDay > 9 ? String.valueOf(endDay) : "0" + endDay)).append("-")
				.append((month > 9 ? String.valueOf(month) : "0" + month))
				.append("-").append(year);
		return buff.toString();
	}

	/**
	 * Turns an unpadded "d-m-y" string into dd/MM/y, so "5-3-y" becomes "05/03/y". The year is
	 * printed from its parsed int, so any leading zeros in it are lost.
	 */
	public static String formatDashDate(String input) {
		int a = input.indexOf("-");
		int b = input.indexOf("-", a + 1);
		String strdd = input.substring(0, a);
		String strmm = input.substring(a + 1, b);
		String stryy = input.substring(b + 1);
		int day = Integer.parseInt(strdd);
		int month = Integer.parseInt(strmm);
		int year = Integer.parseInt(stryy);
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? ("" + String.valueOf(day)) : ("0" + day)))
				.append((month > 9 ? ("/" + String.valueOf(month))
						: ("/0" + month))).append(("/" + year));
		return buff.toString();
	}

	/**
	 * Reads yyyy-MM-dd HH:mm:ss by fixed positions, so the separator characters are never checked.
	 * Any failure, including text that is too short or not numeric, returns null.
	 */
	public static Date parseDateTime(String inputDateTime) {
		Date result = null;
		try {
			int day = Integer.parseInt(inputDateTime.substring(8, 10));
			int month = Integer.parseInt(inputDateTime.substring(5, 7));
			int year = Integer.parseInt(inputDateTime.substring(0, 4));
			int hour = Integer.parseInt(inputDateTime.substring(11, 13));
			int minute = Integer.parseInt(inputDateTime.substring(14, 16));
			int second = Integer.parseInt(inputDateTime.substring(17, 19));
			// The calendar starts at the current instant and MILLISECOND is never set, so the
			// result keeps the current milliseconds.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.SECOND, second);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			// The default Calendar is lenient, so out-of-range values roll over. For example, day
			// 32 moves into the next month.
			result = calendar.getTime();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reads yyyy-MM-dd by the same positions as parseDateTime and returns ddMMyyyy. It has no
	 * catch, so bad input throws.
	 */
	public static String compactDate(String inputDate) {
		int day = Integer.parseInt(inputDate.substring(8, 10));
		int month = Integer.parseInt(inputDate.substring(5, 7));
		int year = Integer.parseInt(inputDate.substring(0, 4));
		StringBuffer buff = new StringBuffer();
		buff.append((day > 9 ? (String.valueOf(day)) : ("0" + day)))
				.append((month > 9 ? (String.valueOf(month))
						: ("0" + month))).append((String.valueOf(year)));
		return buff.toString();
	}

	/**
	 * Sets defaultLimit to the smaller of wallet balance + loading limit and the monthly limit
	 * minus the amount transacted this month. If a field is null or not numeric, the parse throws
	 * and defaultLimit is left unchanged.
	 */
	public static void computeBalance() {
		double remWalBal = Double
				.parseDouble(RemittanceClient.walletBalance);
		double loadBal = Double
				.parseDouble(RemittanceClient.loadingLimit);

		double balanceLimit = remWalBal + loadBal;
		double monthlyLimit = Double
				.parseDouble(RemittanceClient.tranLimitMonthly);
		double transactedAmtMonthly = Double
				.parseDouble(RemittanceClient.transactedAmtMonthly);

		double monthlyLimitExceedLimit = monthlyLimit - transactedAmtMonthly;
		// With a wallet of 500, a loading limit of 1000, a monthly limit of 10000 and 9200
		// transacted, the values are 1500 and 800, so defaultLimit becomes "800.0", the string
		// form of a double.
		RemittanceClient.defaultLimit = "" + ((balanceLimit > monthlyLimitExceedLimit) ? monthlyLimitExceedLimit : balanceLimit);
	}

	/**
	 * Closes the soft keyboard for the window that v belongs to, so v must be attached to a window
	 * to have a token.
	 */
	public static void hideKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Adds a label and a text input to layout for one field, but only when FIELD_VISIBILITY is
	 * "1". The label ends with "*" when the minimum length or the length is above zero.
	 */
	public static void addFieldView(Context context, Field_Details fieldDet,
			LinearLayout layout) {
		if (fieldDet.getFIELD_VISIBILITY().equals("1")) {
			String star = "";
			// Integer.parseInt throws on a missing or non-numeric length, while the maximum length
			// below uses parseIntSafe.
			if (Integer.parseInt(fieldDet.getFIELD_MIN_LENGTH()) > 0) {
				star = "*";
			} else if (Integer.parseInt(fieldDet.getFIELD_LENGTH()) > 0) {
				star = "*";
			}
			
			TextView tv = new TextView(context);
			tv.setId(Integer.parseInt(fieldDet.getFIELD_ID()));
			tv.setTextSize(Constants.pinLength);
			tv.setLayoutParams(AppUtils.getMarginLayoutParams(context));
			// For type "109" the label shows the field name twice, the second time in parentheses.
			if (fieldDet.getFIELD_TYPE().equals("109")) {
				tv.setText(fieldDet.getFIELD_NAME() + " ("
						+ fieldDet.getFIELD_NAME() + ")" + star + ":");
			} else {
				tv.setText(fieldDet.getFIELD_NAME() + star + ":");
			}
			tv.setTextColor(context.getResources()
					.getColor(R.color.textcolorBlack));
			tv.setLayoutParams(AppUtils.getMarginLayoutParams(context));

			layout.addView(tv);
			// parseIntSafe turns a bad length into 0, and LengthFilter(0) then accepts no input at
			// all.
			int maxLength = AppUtils.parseIntSafe(fieldDet.getFIELD_LENGTH());
			EditText et = new EditText(context);
			et.setId(Integer.parseInt(fieldDet.getFIELD_ID()));

			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			et.setFilters(FilterArray);
			// Type "4" gets a numeric keyboard. Every other type gets plain text.
			if (fieldDet.getFIELD_TYPE().equals("4")) {
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			et.setLayoutParams(AppUtils.getDefaultLayoutParams(context));
			et.setBackgroundResource(R.drawable.bg_border_statelist);
			et.setSingleLine(true);
			// IME_ACTION_NEXT makes the keyboard's action key move focus to the next field.
			et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			
			String textFromTextViewID = tv.getText().toString();
			// The check compares the whole label text, star and colon included, so the phone icon
			// and the prefix watcher are only attached to required fields with one of these three
			// exact names.
			if(textFromTextViewID.equals("Mobile Number*:") || textFromTextViewID.equals("Mobile Number to be recharged*:") || textFromTextViewID.equals("MobileNo*:")){
				et.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);			
				et.addTextChangedListener(new MobileNumberPrefixWatcher(et, context));	
			}

			layout.addView(et);
		}
	}

	/**
	 * Full width, content height and a top margin read from a dimension resource. A new object is
	 * built on each call, so views never share one LayoutParams.
	 */
	public static ViewGroup.LayoutParams getMarginLayoutParams(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,
				context.getResources().getDimensionPixelSize(
						R.dimen.view_margin_top), 0, 0);

		return params;
	}

	/**
	 * Same as getMarginLayoutParams.
	 */
	public static ViewGroup.LayoutParams getLabelParams(Context context) { return getMarginLayoutParams(context); }

	/**
	 * Same as getMarginLayoutParams.
	 */
	public static ViewGroup.LayoutParams getLayoutParams(Context context) { return getMarginLayoutParams(context); }

	/**
	 * Same as getMarginLayoutParams.
	 */
	public static ViewGroup.LayoutParams getLabelLayoutParams(Context context) { return getMarginLayoutParams(context); }

	/**
	 * Full width and content height with no margins. It is used for the input under each label.
	 */
	public static ViewGroup.LayoutParams getDefaultLayoutParams(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		return params;
	}

	public static TextDrawable createMessageBar(Context context, String message) {
		TextDrawable textDrawable = null;
		float fontSize = 16;
		Resources r = context.getResources();
		// Converts 16 sp to pixels using the display metrics, so the text size follows the user's
		// font scale setting.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				fontSize, r.getDisplayMetrics());

		// Builds a rounded rectangle with white bold text and a border width of 3, filled with the
		// given fixed color.
		textDrawable = TextDrawable.builder().rect().textColor(Color.WHITE).borderWidth(3)
				.fontSize(Math.round(px)).bold().endConfig().buildRound(message, Color.parseColor("#00c4e4"));

		return textDrawable;
	}

	/**
	 * Builds the same kind of rounded bar without setting a font size, and shows the message in
	 * upper case.
	 */
	public static TextDrawable createInfoBar(String message) {
		TextDrawable textDrawable = null;
		textDrawable = TextDrawable.builder().rect().textColor(Color.WHITE).toUpperCase()
				.endConfig()
				.buildRound(message, Color.parseColor("#00c4e4"));
		return textDrawable;
	}

	/**
	 * Records a use of custMobile in the bookmark table. Every new or updated entry gets the
	 * current highest count + 1, so the latest number always has the top count. An empty table
	 * starts the count at "1".
	 */
	public static void updateBookmark(Context context, String custMobile) {
		BookMark currentBOobj = SqliteDBHandler.getInstance(context)
				.checkMobileNoisAvailable(custMobile);
		int bookmarkCount = (int) SqliteDBHandler.getInstance(context)
				.getRowCount(10);
		if(currentBOobj == null)
		{
			// drop the least used bookmark once the limit is reached
			if(bookmarkCount >= 250)
			{
				BookMark minObj = SqliteDBHandler.getInstance(context)
						.getMinBookarkCountObj();
				if(minObj!=null){
					SqliteDBHandler.getInstance(context).deleteBookMarkMob(minObj.getMobileno());
				}
			}	
		}
	
		BookMark maxObj = SqliteDBHandler.getInstance(context)
				.getMaxBookmarkCountObj();
		if (maxObj != null) {
			if (currentBOobj != null) {
				// update
				int countVal = Integer.parseInt(maxObj.getCount());
				currentBOobj.setCount(""
						+ (countVal + 1));
				SqliteDBHandler.getInstance(context).updateBookmarkDataByCount(currentBOobj);
			} else {
				// insert
				int countVal = Integer.parseInt(maxObj.getCount());
				BookMark bo = new BookMark(custMobile, "" + (countVal + 1));
				SqliteDBHandler.getInstance(context).insertMobileNo(bo);
			}
		} else {
			BookMark bo = new BookMark(custMobile, "1");
			SqliteDBHandler.getInstance(context).insertMobileNo(bo);
		}
	}

	/**
	 * Selects the service endpoints for the configured environment.
	 */
	public static void loadServiceUrls(Context context) {
		// Selects endpoints from the CONF_SETTINGS preference. A missing or empty value is saved
		// as "1" so the same set is chosen on later runs.
		String setting = PrefHelper.getString(context, "CONF_SETTINGS");
		if (setting == null || setting.equals("")) {
			PrefHelper.putString(context, "CONF_SETTINGS", "1");
			setting = "1";
		}
		// Values "1" to "10" each set all four endpoints. Any other value leaves the Constants
		// endpoints as they were.
		if (setting.equals("1")) {
			Constants.serviceUrl = "https://api.wallet.example:3691/service.asmx/";
			Constants.downloadMasterUrl = "https://api.wallet.example:3693/DownloadMaster/Service.svc/soap";
			Constants.walletServiceUrl = "https://api.wallet.example:3693/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://ifsc.wallet.example:3692/service.asmx/";
		} else if (setting.equals("2")) {
			Constants.serviceUrl = "http://203.0.113.10:7090/service.Main/service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.10:7090/DownloadMaster/service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.10:7090/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://ifsc.wallet.example:3692/service.asmx/";
		} else if (setting.equals("3")) {
			Constants.serviceUrl = "http://203.0.113.20:7090/service.Main/service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.20:7090/DownloadMaster/service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.20:7090/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://ifsc.wallet.example:3692/service.asmx/";
		} else if (setting.equals("4")) {
			Constants.serviceUrl = "http://203.0.113.30:7090/service.Main/service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.30:7090/DownloadMaster/service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.30:7090/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://ifsc.wallet.example:3692/service.asmx/";
		} else if (setting.equals("5")) {
			Constants.serviceUrl = "http://203.0.113.10:7080/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.10:7080/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.10:7080/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.10:7080/IFSCWebService/Service.asmx/";
		} else if (setting.equals("6")) {
			Constants.serviceUrl = "http://203.0.113.20:7080/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.20:7080/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.20:7080/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.20:7080/IFSCWebService/Service.asmx/";
		} else if (setting.equals("7")) {
			Constants.serviceUrl = "http://203.0.113.40:7080/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.40:7080/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.40:7080/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.40:7080/IFSCWebService/Service.asmx/";
		} else if (setting.equals("8")) {
			Constants.serviceUrl = "http://203.0.113.10:7095/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.10:7095/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.10:7095/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.10:7095/IFSCWebService/Service.asmx/";
		} else if (setting.equals("9")) {
			Constants.serviceUrl = "http://203.0.113.20:7095/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.20:7095/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.20:7095/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.20:7095/IFSCWebService/Service.asmx/";
		} else if (setting.equals("10")) {
			Constants.serviceUrl = "http://203.0.113.50:7095/service.mwallet/Service.asmx/";
			Constants.downloadMasterUrl = "http://203.0.113.50:7095/DownloadMasterService/Service.svc/soap";
			Constants.walletServiceUrl = "http://203.0.113.50:7095/App.MW.Service/MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = "http://203.0.113.50:7095/IFSCWebService/Service.asmx/";
		}
		// SERVER_URL points every endpoint at one server of this machine (the stand-in of stubs/).
		String server = PrefHelper.getString(context, "SERVER_URL");
		if (server != null && !server.equals("")) {
			Constants.serviceUrl = server + "service.asmx/";
			Constants.downloadMasterUrl = server + "DownloadMaster/Service.svc/soap";
			Constants.walletServiceUrl = server + "MWalletService.svc/ProcessRequest";
			Constants.ifscServiceUrl = server + "ifsc/service.asmx/";
		}
		// The chained assignment gives both userName and serverUrl the service endpoint. These
		// derived fields are copied last, so they reflect any SERVER_URL override.
		Constants.userName = Constants.serverUrl = Constants.serviceUrl;
		Constants.transactionType = Constants.walletServiceUrl;
		Constants.baseUrl = Constants.ifscServiceUrl;
		Constants.soapServiceNamespace = Constants.downloadMasterUrl;
		// serviceKey is reset to the same fixed value on every call.
		Constants.serviceKey = "aNXEqAX8VYPNwcM2ax/EpBrU7gRd/wFP3ZIHU0zFC+hSHwgjHQ9bu+LNi5V0kp1NLakatk/2RVljg/GuaVAkjuVpzQH/aBWVV9UGRmyQCmNh3yTmGbe3LtezQga6xeUr8jdgC80dPPJxnIP7G4TKUCmTKwAB6NqNiT/1fOaPInI=";
	}
	
	/**
	 * Returns the biller entry.
	 */
	public static PartyDetails findBillerEntry(boolean isRespSuccess,
			int position, String customerName) {
		// Returns a party entry. On a failed response it matches by the biller id taken from a
		// customer record, and on a successful one it matches by name.
		PartyDetails detail = null;
		String values[] = null;
		if (!isRespSuccess) {
			// get the biller id from the customer object
			String custDet = WalletApi.customerDetailList.elementAt(position)
					.toString();
			// The record must have at least ten '|'-separated fields, because index 9 is read
			// next. A blank last field is dropped by splitByAnyChar.
			values = AppUtils.splitByAnyChar(custDet, "|");
			// find the party entry with that biller id
			int size = WalletApi.partyList.size();
			for (int i = 0; i < size; i++) {
				detail = (PartyDetails) WalletApi.partyList.elementAt(i);
				// Stops at the first party whose getPartyCarded equals the tenth field of the
				// customer record.
				if (values[9].equals(detail.getPartyCarded())) {
					break;
				}
			}
		} else {
			detail = AppUtils.findBillerEntryByName(customerName);
		}
		return detail;
	}

	/**
	 * Returns the first party whose name matches exactly and whose getIsCarded is "0", or null if
	 * none does.
	 */
	public static PartyDetails findBillerEntryByName(String customerName) {
		int size = WalletApi.partyList.size();
		for (int i = 0; i < size; i++) {
			PartyDetails detail = (PartyDetails) WalletApi.partyList.elementAt(i);
			if (detail.getPartyName().equals(customerName)
					&& detail.getIsCarded().equals("0")) {
				return detail;
			}
		}

		return null;
	}

	/**
	 * Same kind of routing as showActivityResponseDialog, except that only lowercase "fail" is
	 * recognised, so "Fail..." falls through to the generic message. Plain messages go through
	 * showInfoDialogNoCancel. There is no "invalidId" branch.
	 */
	public static void showActivityErrorDialog(final Activity act, String result) {
		if (result.equals("sessiontimedout")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new LogoutActivityListener(dialogNext, act));
			dialogNext.show();
		} else if (result.equals("invalidresponse")) {
			showInfoDialogNoCancel(act, "Info", "Please contact Example Help desk!", false);
		} else if (result.startsWith("fail")) {
			showInfoDialogNoCancel(act, "Info", result.substring(4), false);
			// display fail message
		} else if (result.startsWith("Error: DateTimeIssue")) {
			SharedPreferences prefs = act.getSharedPreferences("loginRMS",
					act.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("LOGINDATA", "true:");
			editor.commit();
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Please check Date of Phone and Login again.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new NetworkRetryActivityListener(act, dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error: NoNetworkIssue")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText(act.getResources().getString(
							R.string.network_unavailable));
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new DialogDismissListener(dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error:")) {
			showInfoDialogNoCancel(act, "Info", result, false);
		} else {
			showInfoDialogNoCancel(act, "Info", "Error in request.", false);
			// display fail message
		}
	}
	
	/**
	 * Whether Back can close this dialog follows the cancel argument. Every call in this class
	 * passes false. OK is wired to FinishToLoginFragmentListener.
	 */
	public static void showInfoDialogNoCancel(Context act, String title,
			String msg, boolean cancel) {
		final Dialog dialogSuccessInfo = new Dialog(act);
		dialogSuccessInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSuccessInfo.setContentView(R.layout.dialog_one_btn_layout);
		dialogSuccessInfo.setCancelable(cancel);
		TextView lblTitle = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblTitle);
		lblTitle.setText(title);
		TextView lblMsg = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		Button btnOk = (Button) dialogSuccessInfo.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new FinishToLoginFragmentListener(dialogSuccessInfo,
				act));
		dialogSuccessInfo.show();
	}
	
	/**
	 * Same branches as showActivityErrorDialog, but with a different listener for each case. Plain
	 * messages go through showInfoDialogFlag.
	 */
	public static void showActivityErrorDialogV2(final Activity act, String result) {
		if (result.equals("sessiontimedout")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Session Timed Out.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new SessionLogoutActivityListener(dialogNext, act));
			dialogNext.show();
		} else if (result.equals("invalidresponse")) {
			showInfoDialogFlag(act, "Info", "Please contact Example Help desk!", false);
		} else if (result.startsWith("fail")) {
			showInfoDialogFlag(act, "Info", result.substring(4), false);
			// display fail message
		} else if (result.startsWith("Error: DateTimeIssue")) {
			SharedPreferences prefs = act.getSharedPreferences("loginRMS",
					act.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("LOGINDATA", "true:");
			editor.commit();
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText("Please check Date of Phone and Login again.");
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new NetworkRetryActivityAltListener(act, dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error: NoNetworkIssue")) {
			final Dialog dialogNext = new Dialog(act);
			dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogNext.setContentView(R.layout.dialog_one_btn_layout);
			dialogNext.setCancelable(false);
			TextView lblTitle = (TextView) dialogNext.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialogNext.findViewById(R.id.lblMsg);
			lblMsg.setText(act.getResources().getString(
							R.string.network_unavailable));
			Button btnOk = (Button) dialogNext.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new DialogCloseListener(dialogNext));
			dialogNext.show();
		} else if (result.startsWith("Error:")) {
			showInfoDialogFlag(act, "Info", result, false);
		} else {
			showInfoDialogFlag(act, "Info", "Error in request.", false);
			// display fail message
		}
	}
	
	/**
	 * Same dialog as showInfoDialog, except that OK is wired to FinishActivityListener.
	 */
	public static void showInfoDialogFlag(Context act, String title,
			String msg, boolean cancel) {
		final Dialog dialogSuccessInfo = new Dialog(act);
		dialogSuccessInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSuccessInfo.setContentView(R.layout.dialog_one_btn_layout);
		dialogSuccessInfo.setCancelable(cancel);
		TextView lblTitle = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblTitle);
		lblTitle.setText(title);
		TextView lblMsg = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		Button btnOk = (Button) dialogSuccessInfo.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new FinishActivityListener(dialogSuccessInfo,
				act));
		dialogSuccessInfo.show();
	}
	
	/**
	 * Same dialog as showInfoDialog, except that OK is wired to SessionExpiredListener.
	 */
	public static void showInfoDialogWithCancel(Context act, String title,
			String msg, boolean cancel) {
		final Dialog dialogSuccessInfo = new Dialog(act);
		dialogSuccessInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSuccessInfo.setContentView(R.layout.dialog_one_btn_layout);
		dialogSuccessInfo.setCancelable(cancel);
		TextView lblTitle = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblTitle);
		lblTitle.setText(title);
		TextView lblMsg = (TextView) dialogSuccessInfo
				.findViewById(R.id.lblMsg);
		lblMsg.setText(msg);
		Button btnOk = (Button) dialogSuccessInfo.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new SessionExpiredListener(dialogSuccessInfo,
				act));
		dialogSuccessInfo.show();
	}
	
	/**
	 * Maps a category name to its icon, matching exactly and with case. Unknown names return the
	 * launcher icon. A null category throws NullPointerException, because switching on a null
	 * String does.
	 */
	public static int getCategoryIcon(String category) {
		int icon = R.drawable.ic_launcher;
		switch (category) {
		case "MOBILE":
			icon = R.drawable.icon_category_mobile;
			break;
		case "POSTPAID/LANDLINE":
			icon = R.drawable.icon_category_mobile;
			break;
		case "LANDLINE":
			icon = R.drawable.icon_category_telephone;
			break;
		case "DTH":
			icon = R.drawable.icon_category_dth;
			break;
		case "BROADBAND/TELEPHONE":
			icon = R.drawable.icon_category_telephone;
			break;
		case "SUBSCRIPTION":
			icon = R.drawable.icon_category_subscribe;
			break;
		case "ELECTRICITY":
			icon = R.drawable.icon_category_electricity;
			break;
		case "GAS":
			icon = R.drawable.icon_category_gas;
			break;
		case "INSURANCE":
			icon = R.drawable.icon_category_insurance;
			break;
		case "TELEPHONE":
			icon = R.drawable.icon_category_telephone;
			break;
		case "CHARITY":
			icon = R.drawable.icon_category_charity;
			break;
		case "MUTUAL FUND":
			icon = R.drawable.icon_category_mutualfund;
			break;
		default:
			break;
		}
		return icon;
	}
}
