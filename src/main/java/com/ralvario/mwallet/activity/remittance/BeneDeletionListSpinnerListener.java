/*
 * Copies the item id of the bene chosen in the list screen's spinner into the static
 * BeneDeletionListActivity.selectedIndex, which BeneDeletionTask later uses to pick from
 * filteredBenes.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class BeneDeletionListSpinnerListener implements AdapterView.OnItemSelectedListener {
	final BeneDeletionListActivity activity;

	BeneDeletionListSpinnerListener(
			BeneDeletionListActivity activity) {
		this.activity = activity;
	}

	/**
	 * parent.getChildAt(0) is the view showing the current selection, and its text is recoloured
	 * black.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((TextView) parent.getChildAt(0))
				.setTextColor(activity.getResources().getColor(
						R.color.textcolorBlack));

		// The id is cast to int and used as an index, so it matches filteredBenes only when the
		// adapter's ids equal positions.
		BeneDeletionListActivity.selectedIndex = (int) activity.beneSpinner.getSelectedItemId();
	}

	/**
	 * Nothing is reset here, so selectedIndex keeps its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
