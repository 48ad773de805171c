/*
 * Handles OK in the secondary proof picker. It stores the spinner's choice as secondaryProofType,
 * closes the picker and opens the upload dialog with code 1002.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

	class OnSecondarySelectClickListener implements View.OnClickListener {
		
		final Enrollment enrollment;
		private final Spinner spinner;
		private final Dialog selectDiag;
		
		OnSecondarySelectClickListener(Enrollment enrollment, Spinner spinner,Dialog selectDiag) {
			this.enrollment = enrollment;
			this.spinner = spinner;
			this.selectDiag = selectDiag;
		}

		public void onClick(View v) {
			enrollment.secondaryProofType = spinner.getSelectedItem().toString();
			selectDiag.dismiss();		
			enrollment.showUploadDialog(1002);
		}
	}
