/*
 * Parcelable creator that rebuilds a RechargeBean through its Parcel constructor; newArray returns
 * an array of the requested size with every slot null.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Parcel;
import android.os.Parcelable;

class RechargeBeanCreator implements Parcelable.Creator<RechargeBean> {
	@Override
	public RechargeBean createFromParcel(Parcel source) {
		return parseRechargeBean(source);
	}

	@Override
	public RechargeBean[] newArray(int size) {
		return newRechargeBeanArray(size);
	}


	public RechargeBean parseRechargeBean(Parcel source) {
		return new RechargeBean(source);
	}


	public RechargeBean[] newRechargeBeanArray(int size) {
		return new RechargeBean[size];
	}
}
