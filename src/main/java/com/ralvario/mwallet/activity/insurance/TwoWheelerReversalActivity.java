/*
 * Runs a vehicle insurance reversal. The user enters a URN, and FETCH validates it and starts
 * ReversalDetailsTask. The other methods show the follow-up dialogs: confirming the enrolment with
 * an MPIN, choosing between rectifying a photo and reversal, and capturing and previewing a camera
 * photo. Shared fields link these steps: showConfirmationDialog sets mpinField, which validateMpin
 * and resetAndSubmit use; captureImage sets imageFile, which onActivityResult loads; and
 * InsuranceService.smcResponseCode decides which photo is named.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.task.OtpRequestTask;
import com.ralvario.mwallet.task.ReversalDetailsTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

import java.io.File;
import java.io.IOException;

public class TwoWheelerReversalActivity extends SherlockActivity implements View.OnClickListener {

	/**
	 * Request code that ties captureImage's camera request to the check in onActivityResult, so
	 * both sides read the same value.
	 */
	public static int requestCodeImage = 100;

	Context context;
	private EditText urnField;
	private Button fetchButton;
	private String urn;
	private File imageFile;
	private Uri imageUri;
	Bitmap capturedBitmap;
	String mpin;
	EditText mpinField;


	// Returns "true", or "false" followed by the error message
	final String validateMpin(String mpin) {
		// When confirmFlag is "N", the mpin argument is not checked: the hidden field gets "1000"
		// and "true" is returned. This branch needs mpinField to be set, that is,
		// showConfirmationDialog must have run, or it throws NullPointerException.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			this.mpinField.setText("1000");
		} else {
			// Otherwise the first failing check picks the message. A blank value gives "falseMPIN
			// is mandatory", which a caller turns into "MPIN is mandatory" by dropping the first
			// five characters.
			if (!Validator.isNotBlank(mpin)) {
				return "falseMPIN is mandatory";
			} else if (!Validator.hasMinTrimmedLength(mpin, 4)) {
				return "falseMPIN should be 4 digits";
			} else if (!Validator.isWithoutHyphen(mpin)) {
				return "falsePlease enter valid MPIN";
			}
		}
		return "true";
	}
	private String validateUrn() {
		// Stores the text in the urn field as a side effect; onClick passes that field to
		// ReversalDetailsTask, so this method has to run first.
		urn = urnField.getText().toString();
		if (!Validator.isNotBlank(urn)) {
			return "falseURN is mandatory";
		} else if (!Validator.hasMinTrimmedLength(urn, 16)) {
			return "falseURN should be 16 digits";
		} else if (!Validator.isWithoutHyphen(urn)) {
			return "falsePlease enter valid URN";
		}
		return "true";
	}

	/**
	 * Clears the MPIN field before asking for an OTP with the stored mpin. mpinField must already be
	 * set by showConfirmationDialog.
	 */
	final void resetAndSubmit(){
		mpinField.setText("");
		// The task receives the activity's mpin String field, not the text just cleared from
		// mpinField.
		new OtpRequestTask(this.context, mpin).execute();
	}
	public void captureImage(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo file is named after the current time in milliseconds plus ".jpg" and placed in
		// the external storage root.
		imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+".jpg");
		try {
			// If the empty file cannot be created, the stack trace is printed and the camera is
			// still launched with the same Uri.
			imageFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageUri = Uri.fromFile(imageFile);
		// The camera app writes the photo to this Uri, and onActivityResult reads it back through
		// imageFile, so both have to refer to the same file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		this.startActivityForResult(intent, requestCodeImage);
	}

	public void showRectifyDialog(){
		final Dialog confirmDialog = new Dialog(TwoWheelerReversalActivity.this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_two_btn_layout);
		confirmDialog.setCancelable(true);
		TextView title = (TextView) confirmDialog.findViewById(R.id.lblTitle);
		title.setText("Alert");
		TextView msg = (TextView) confirmDialog.findViewById(R.id.lblMsg);
		String temp = InsuranceService.smcResponseCode;
		String tempimg="";
		// smcResponseCode must not be null. "1", "2" and "3" name the photo to rectify; any other
		// value leaves the label empty, giving "Do you want to Rectify  ?".
		if (temp.equals("1")) {
			tempimg="Front Image/Bike Image";
		}else if (temp.equals("2")) {
			tempimg="Back Image/Engine Image";
		}else if (temp.equals("3")) {
			tempimg="RcBook Image/Signature Image";
		}

		msg.setText("Do you want to Rectify " + tempimg+" ?");
		Button rectifyBtn = (Button) confirmDialog.findViewById(R.id.bt1);
		rectifyBtn.setText("RECTIFY");
		rectifyBtn.setOnClickListener(new TwoWheelerDismissAndSubmitListener(this,confirmDialog));

		Button reversalBtn = (Button) confirmDialog.findViewById(R.id.bt2);
		reversalBtn.setText("REVERSAL");
		reversalBtn.setOnClickListener(new TwoWheelerDismissAndCalculateListener(this, confirmDialog));

		confirmDialog.show();
	}
	public void showConfirmationDialog(){

		final Dialog confirmDialog = new Dialog(context);

		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_rev_enroll_layout);
		// Not cancelable, so back presses and outside touches do not close it; the user leaves it
		// through its buttons.
		confirmDialog.setCancelable(false);
		TextView title = (TextView) confirmDialog.findViewById(R.id.lblTitle);
		title.setText("Confirmation");
		// validateMpin and resetAndSubmit depend on this assignment; each call replaces mpinField
		// with the field of the new dialog.
		mpinField=(EditText)confirmDialog.findViewById(R.id.etMpin);
		TextView tvMpin=(TextView)confirmDialog.findViewById(R.id.tvMpin);
		TextView tv_change_mpin=(TextView)confirmDialog.findViewById(R.id.tv_change_mpin);

		TextView tvUrn=(TextView)confirmDialog.findViewById(R.id.tvUrn);
		TextView tvFName=(TextView)confirmDialog.findViewById(R.id.tvFName);
		TextView tvLName=(TextView)confirmDialog.findViewById(R.id.tvLName);
		TextView tvRegNo=(TextView)confirmDialog.findViewById(R.id.tvRegNo);
		TextView tvChesisNo=(TextView)confirmDialog.findViewById(R.id.tvChesisNo);
		final TextView tvRtoNo=(TextView)confirmDialog.findViewById(R.id.tvRtoNo);
		TextView tvAmount=(TextView)confirmDialog.findViewById(R.id.tvAmount);
		TextView tvCharge=(TextView)confirmDialog.findViewById(R.id.tvCharge);
		TextView tvEnrollId=(TextView)confirmDialog.findViewById(R.id.tvEnrollId);
		TextView tvEnrollDate=(TextView)confirmDialog.findViewById(R.id.tvEnrollDate);
		TextView tvMobNo=(TextView)confirmDialog.findViewById(R.id.tvMobNo);

		// Every value comes from InsuranceService.customerDetails, which must be non-null when
		// this dialog opens.
		tvUrn.setText(InsuranceService.customerDetails.getUrn());
		tvFName.setText(InsuranceService.customerDetails.getFirstName());
		tvLName.setText(InsuranceService.customerDetails.getLastName());
		tvRegNo.setText(InsuranceService.customerDetails.getRegistrationNo());
		tvChesisNo.setText(InsuranceService.customerDetails.getChassisNo());
		tvRtoNo.setText(InsuranceService.customerDetails.getRtoNo());
		tvAmount.setText(InsuranceService.customerDetails.getAmount());
		tvCharge.setText(InsuranceService.customerDetails.getCharges());
		tvEnrollId.setText(InsuranceService.customerDetails.getEnrollmentId());
		tvEnrollDate.setText(InsuranceService.customerDetails.getEnrollmentDate());
		tvMobNo.setText(InsuranceService.customerDetails.getMobileNo());

		Button submit = (Button) confirmDialog.findViewById(R.id.btnOk);
		submit.setText("SUBMIT");

		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			mpinField.setVisibility(View.GONE);
			tvMpin.setVisibility(View.GONE);
			tv_change_mpin.setVisibility(View.GONE);
		} else {
			mpinField.setVisibility(View.VISIBLE);
			tvMpin.setVisibility(View.VISIBLE);
			tv_change_mpin.setVisibility(View.VISIBLE);
		}
		tv_change_mpin.setOnClickListener(new TwoWheelerFetchClickListener(this));
		submit.setOnClickListener(new TwoWheelerMPinSubmitListener(this));

		Button cancel = (Button) confirmDialog.findViewById(R.id.btnCancel);
		cancel.setText("CANCEL");
		cancel.setOnClickListener(new TwoWheelerCancelDismissListener(this,confirmDialog));
		confirmDialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for requestCodeImage shows the preview. A cancelled capture or
		// any other request code falls through to showRectifyDialog.
		if(resultCode == Activity.RESULT_OK && requestCode == requestCodeImage){

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_prev_image);
			dialog.setCancelable(true);
			TextView title = (TextView) dialog.findViewById(R.id.lblTitle);
			title.setText("Confirmation");
			TextView msg = (TextView) dialog.findViewById(R.id.lblMsg);
			String temp = InsuranceService.smcResponseCode;
			String tempimg="";
			if (temp.equals("1"))
				tempimg="Front Image/Bike Image";
			else if(temp.equals("2"))
				tempimg="Back Image/Engine Image";
			else if(temp.equals("3"))
				tempimg="RcBook Image/Signature Image";
			msg.setText(tempimg);

			ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
			// The photo is reloaded from imageFile, so captureImage must have set it in this
			// activity instance; the scaled bitmap is kept in capturedBitmap as well as displayed.
			capturedBitmap= AppUtils.loadScaledBitmap(imageFile, '1');
			imageView.setImageBitmap(capturedBitmap);
			Button ok=(Button)dialog.findViewById(R.id.bt2);
			ok.setText("SUBMIT");
			ok.setOnClickListener(new ReversalPhotoConfirmListener(this,dialog));

			Button notOk=(Button)dialog.findViewById(R.id.bt1);
			notOk.setText("RECAPTURE");
			notOk.setOnClickListener(new TwoWheelerDismissListener(this,dialog));
			dialog.show();
		}
		else{
			showRectifyDialog();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			// Only the FETCH button is handled; clicks from any other view fall through the switch
			// and do nothing.
			case R.id.btn:
				String valid = validateUrn();
				// Validation results carry their message after the "false" prefix. substring(5)
				// removes those five characters, so "falseURN should be 16 digits" is shown as
				// "URN should be 16 digits".
				if (valid.startsWith("false")) {
					AppUtils.showInfoDialog(this, "Info", valid.substring(5),
							false);
					return;
				} else {
					ReversalDetailsTask reversalDetailsTask=new ReversalDetailsTask(this, urn);
					reversalDetailsTask.execute();
				}
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twowheeler_reversal);
		getSupportActionBar().setTitle("Reversal");
		// context is set before any dialog can be built, since showConfirmationDialog and
		// resetAndSubmit both use it.
		this.context = this;
		urnField = (EditText) this.findViewById(R.id.etURN);
		fetchButton = (Button) this.findViewById(R.id.btn);
		fetchButton.setText("FETCH");
		fetchButton.setOnClickListener(this);
	}
}
