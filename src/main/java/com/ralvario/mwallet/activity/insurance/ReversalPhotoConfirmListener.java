/*
 * Confirms the captured reversal photo: it closes the preview dialog, JPEG-encodes the activity's
 * capturedBitmap at quality 100, Base64-encodes the bytes and starts a ReversalRequestTask with
 * that string.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.ralvario.mwallet.task.ReversalRequestTask;

import java.io.ByteArrayOutputStream;

class ReversalPhotoConfirmListener implements View.OnClickListener {
	final TwoWheelerReversalActivity activity;
	private final Dialog dialog;
	
	ReversalPhotoConfirmListener(TwoWheelerReversalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();  
		// capturedBitmap must already be set on the activity when the confirm button is tapped.
		activity.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
         
         String imageStr = Base64.encodeToString(stream.toByteArray(),Base64.DEFAULT);
          

		new ReversalRequestTask(activity, imageStr).execute();
	        
	}
}
