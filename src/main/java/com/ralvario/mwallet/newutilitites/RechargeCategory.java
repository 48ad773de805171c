/*
 * Pairs a label with an untyped list of items. setItems keeps the caller's list reference, so
 * later changes to that list show through getItems.
 */
package com.ralvario.mwallet.newutilitites;

import java.util.ArrayList;

public class RechargeCategory {
	
	private String label;
	private ArrayList items;
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public ArrayList getItems() {
		return items;
	}


}
