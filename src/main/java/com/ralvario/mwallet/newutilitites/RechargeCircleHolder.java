package com.ralvario.mwallet.newutilitites;

import java.util.ArrayList;

/**
 * Groups a biller id and name with a list of fields. setFields stores the given list reference as
 * is.
 */
public class RechargeCircleHolder {
	
private String billerId;
private ArrayList fields;
private String billerName;
public String getBillerId() {
	return billerId;
}
public void setBillerId(String billerId) {
	this.billerId = billerId;
}
public void setFields(ArrayList fields) {
	this.fields = fields;
}
public String getBillerName() {
	return billerName;
}
public void setBillerName(String billerName) {
	this.billerName = billerName;
}
public ArrayList getFields() {
	return fields;
}

}
