/*
 * Carries one plan's five string values between screens as a Parcelable. writeToParcel writes
 * them, and the Parcel constructor reads them back in the same order. planId travels with the
 * parcel but has no getter.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recharge plan of a category, handed back to the top-up screen through an intent.
 */
public class RechargeBean implements Parcelable {

	public static final Parcelable.Creator<RechargeBean> CREATOR = new RechargeBeanCreator();

	private final String amount;
	private final String talkTime;
	private final String validity;
	private final String planId;
	private final String description;

	public RechargeBean(String amount, String talkTime, String validity, String planId, String description) {
		this.amount = amount;
		this.talkTime = talkTime;
		this.validity = validity;
		this.planId = planId;
		this.description = description;
	}

	/**
	 * Arguments are evaluated left to right, so the five reads match the write order: amount,
	 * talkTime, validity, planId, description. Reordering either side shifts every value into the
	 * wrong field.
	 */
	RechargeBean(Parcel source) {
		this(source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
	}

	public String getAmount() {
		return amount;
	}

	public String getTalkTime() {
		return talkTime;
	}

	public String getValidity() {
		return validity;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amount);
		dest.writeString(talkTime);
		dest.writeString(validity);
		dest.writeString(planId);
		dest.writeString(description);
	}
}
