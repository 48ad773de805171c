package com.ralvario.mwallet.newutilitites;

import java.util.ArrayList;

/**
 * Groups a biller id and name with a list of fields, and the operator lookup of a mobile number:
 * the operator, its circle and the circles to choose from. setFields stores the given list
 * reference as is.
 */
public class RechargeCircleHolder {
	
private String operatorName;
private String circleName;
private ArrayList<CircleItem> circles;
public void setOperatorName(String operatorName) {
	this.operatorName = operatorName;
}
/** The lookup names the operator by the biller code of its MOBILE biller. */
public String getBillerCode() {
	return operatorName;
}
public String getCircleName() {
	return circleName;
}
public void setCircleName(String circleName) {
	this.circleName = circleName;
}
public ArrayList<CircleItem> getCircles() {
	return circles;
}
public void setCircles(ArrayList<CircleItem> circles) {
	this.circles = circles;
}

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
