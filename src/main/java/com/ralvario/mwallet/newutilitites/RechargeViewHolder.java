/*
 * Caches the four child views of one recharge row so RechargeAdapter can fill a recycled row
 * without searching for them again.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class RechargeViewHolder {

	/**
	 * Kept from the constructor; nothing in this class reads it.
	 */
	final RechargeAdapter adapter;
	TextView talkTimeView, validityView, descriptionView;
	ImageView rateImage;

	public RechargeViewHolder(RechargeAdapter rechargeAdapter,
			View view) {
		this.adapter = rechargeAdapter;

		talkTimeView = (TextView) view.findViewById(R.id.txtTalkTimeValue);
		validityView = (TextView) view.findViewById(R.id.txtValidityValue);
		descriptionView = (TextView) view
				.findViewById(R.id.txtRechargeDescription);
		rateImage = (ImageView) view.findViewById(R.id.imageViewRate);
	}
}
