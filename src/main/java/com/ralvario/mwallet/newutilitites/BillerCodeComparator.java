/*
 * Orders Biller_Details by calling compareTo on their biller codes, so a sorted list follows code
 * order rather than the displayed names.
 */
package com.ralvario.mwallet.newutilitites;

import com.ralvario.mwallet.sqlite_models.Biller_Details;

import java.util.Comparator;

class BillerCodeComparator implements Comparator<Biller_Details> {

	public int compare(Biller_Details lhs, Biller_Details rhs) {
		int compareResult = -1;
		compareResult = lhs.getBILLER_CODE().compareTo(
                   rhs.getBILLER_CODE());
		return compareResult;
	}

}
