/*
 * Holds the views of one biller row. They are found by ID once, when the row is inflated, so
 * BillerListAdapter.getView can rebind a recycled row straight from fields. The adapter reference
 * is kept alongside them.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class BillerViewHolder {
	final BillerListAdapter adapter;
	RelativeLayout mainLayout;
	TextView nickName;
	TextView status;
	TextView billerName;
	TextView details;
	ImageView deleteImage;
	ImageView billerIcon;
	public BillerViewHolder(BillerListAdapter adapter, View view) {
		this.adapter = adapter;
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
		nickName = (TextView) view.findViewById(R.id.txtNickName);
		status = (TextView) view.findViewById(R.id.txtStatus);
		billerName = (TextView) view.findViewById(R.id.txtBIllerName);
		details = (TextView) view.findViewById(R.id.txtDetails);
		deleteImage = (ImageView) view.findViewById(R.id.imageViewDelete);
		billerIcon= (ImageView) view.findViewById(R.id.imageView); 
	}
}
