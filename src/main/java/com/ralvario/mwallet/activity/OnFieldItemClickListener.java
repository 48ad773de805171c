package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;

	  class OnFieldItemClickListener implements AdapterView.OnItemClickListener {
		
		final Enrollment enrollment;
		OnFieldItemClickListener(Enrollment enrollment) {
			this.enrollment = enrollment;
		}
		/**
		 * List items must be Strings for the cast. The new choice is stored before loadDistricts
		 * is called.
		 */
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			enrollment.selectedState = (String) parent.getItemAtPosition(position);
			enrollment.loadDistricts();
		}

	}
