package com.ralvario.mwallet.customerwallet;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;

/** The nested tab host of the bene registration page. */
public class FragmentTabHostCust extends FragmentTabHost {

	public FragmentTabHostCust(Context context) {
		super(context);
	}
}
