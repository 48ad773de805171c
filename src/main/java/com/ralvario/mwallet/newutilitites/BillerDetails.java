/*
 * Holds one biller's details as plain fields, which BillerValidationTask fills from a decrypted
 * server reply and sends to a Handler as the message object. It implements Serializable, and its
 * authenticators list holds BillerField entries built from the same reply.
 */
package com.ralvario.mwallet.newutilitites;

import java.io.Serializable;
import java.util.LinkedList;

public class BillerDetails implements Serializable {
	
	/**
	 * Read and written by getBillerId and setBillerId, not by the billerInfo accessors.
	 */
	private String billerInfo;
	/**
	 * Backs getBillerInfo and setBillerInfo.
	 */
	private String billerPrefix;
	private String billerMessage;
	private String billerFullName;
	private String billerNickName;
	private String billerType;
	
	private String billerCategory;
	private String billerPresence;
	private String partialPayment;
	private String payAfterDueDate;
	private String billerLogo;
	
	/**
	 * Raw LinkedList; BillerValidationTask stores a LinkedList<BillerField> here with one entry
	 * per authenticator in the reply, so it may be empty.
	 */
	private LinkedList authenticators;
	
	public BillerDetails(){
		
	}
	
	public String getBillerInfo() {
		return billerPrefix;
	}
	
	public void setBillerInfo(String billerInfo) {
		this.billerPrefix = billerInfo;
	}
	
	public void setAuthenticators(LinkedList authenticators) {
		this.authenticators = authenticators;
	}
	
	public String getBillerMessage() {
		return billerMessage;
	}
	
	public void setBillerMessage(String billerMessage) {
		this.billerMessage = billerMessage;
	}
	
	public String getBillerId() {
		return billerInfo;
	}
	
	public void setBillerId(String billerId) {
		this.billerInfo = billerId;
	}
	
	public String getBillerFullName() {
		return billerFullName;
	}
	
	public void setBillerFullName(String billerFullName) {
		this.billerFullName = billerFullName;
	}
	
	public String getBillerCategory() {
		return billerCategory;
	}
	
	public void setBillerCategory(String billerCategory) {
		this.billerCategory = billerCategory;
	}
	
	/**
	 * Returns the stored list reference, so changes made through it are seen by this object as
	 * well.
	 */
	public LinkedList getAuthenticators() {
		return authenticators;
	}
	
	public String getBillerType() {
		return billerType;
	}
	
	public void setBillerType(String billerType) {
		this.billerType = billerType;
	}
	
	public void setBillerNickName(String billerNickName) {
		this.billerNickName = billerNickName;
	}
	
	public void setBillerPresence(String billerPresence) {
		this.billerPresence = billerPresence;
	}
	
	public void setPartialPayment(String partialPayment) {
		this.partialPayment = partialPayment;
	}
	
	public void setPayAfterDueDate(String payAfterDueDate) {
		this.payAfterDueDate = payAfterDueDate;
	}
	
	public void setBillerLogo(String billerLogo) {
		this.billerLogo = billerLogo;
	}
	
}
