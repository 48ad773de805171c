package com.ralvario.mwallet.newutilitites;

import java.util.Comparator;

/**
 * Orders circle items by id, not name, using case-sensitive String.compareTo.
 */
class NameComparator implements Comparator<CircleItem> {

	public int compare(CircleItem lhs, CircleItem rhs) {
		int compareResult = -1;
		compareResult = (lhs).getId().compareTo(
				(rhs).getId());
		return compareResult;
	}

}
