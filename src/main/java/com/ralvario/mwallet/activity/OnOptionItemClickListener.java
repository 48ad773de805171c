/*
 * Stores the tapped list item as the selected district. The item must be a String for the cast,
 * and unlike the state listener, nothing is reloaded afterwards.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;

 class OnOptionItemClickListener implements AdapterView.OnItemClickListener {

    final Enrollment enrollment;
	OnOptionItemClickListener(Enrollment enrollment) {
		this.enrollment = enrollment;
	}
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		enrollment.selectedDistrict = (String) parent.getItemAtPosition(position);
	}

}
