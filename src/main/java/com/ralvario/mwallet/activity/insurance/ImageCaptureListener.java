/*
 * Closes its dialog and starts the system camera app for a photo, using the request code given at
 * construction.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class ImageCaptureListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	private final Dialog dialog;
	private final int requestCode;
	
	ImageCaptureListener(VehicleInsuranceScreen4Activity activity, Dialog dialog, int requestCode)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The result arrives in the activity's onActivityResult with this same code, which is how
		// separate captures are told apart.
		activity.startActivityForResult(intent, requestCode);
	}

}
