/*
 * Closes the given dialog, then starts the camera through an image-capture intent whose result
 * goes back to NonCardedInsurance under request code 1220.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

class CameraCaptureClickListener implements OnClickListener {
	private final Dialog dialog;
	final NonCardedInsurance activity;

	CameraCaptureClickListener(NonCardedInsurance activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Code 1220 keeps this result apart from the 1210 used by DocumentCaptureClickListener.
		activity.startActivityForResult(intent, 1220);
	}
}
