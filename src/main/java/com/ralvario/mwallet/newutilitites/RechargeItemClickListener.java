/*
 * Finishes the host activity with RESULT_OK and an Intent carrying the tapped recharge plan and
 * the parent tab index from RechargeFragment.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class RechargeItemClickListener implements OnItemClickListener {

	final RechargeFragment fragment;

	RechargeItemClickListener(RechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// The parent tab index goes back with the result under the same "selected_tab" key.
		intent.putExtra("selected_tab", fragment.selectedParentTab);
		// The cast requires every item in rechargeList to implement Parcelable; any other item
		// throws ClassCastException.
		intent.putExtra("RECHARGE",
				(Parcelable) fragment.rechargeList.get(position));
		// The result is set before finish so that the calling activity receives it.
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}

}
