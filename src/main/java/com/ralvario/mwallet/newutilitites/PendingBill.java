/*
 * Holds one bill as plain strings filled by setters, with no parsing or validation. The fragment
 * reads it to build the confirmation dialog, and the payment task receives it as the bill to pay.
 */
package com.ralvario.mwallet.newutilitites;

public class PendingBill {

	private String regionCode;
	private String channelCode;
	private String category;
	private String reference;
	private String consumerRef;
	/**
	 * showConfirmPaymentDialog slices this as yyyyMMdd, so it must hold at least six characters,
	 * and really eight for a correct display.
	 */
	private String billDate;
	/**
	 * Sliced the same way as billDate when shown.
	 */
	private String dueDate;
	private String billNumber;
	/**
	 * Kept as text and shown with a "Rs." prefix; the amount actually paid is the one typed in the
	 * dialog.
	 */
	private String amount;
	/**
	 * Shown unchanged in the dialog's STATUS row.
	 */
	private String status;
	private String billerName;
	private String billerType;
	private String remark;
	private String paymentRef;
	/**
	 * Key for looking up the biller's display name in the local SQLite biller details; a missing
	 * row shows "NA".
	 */
	private String billerId;
	/**
	 * Identifies the biller account when fetching its pending bill or deleting it, and onResult
	 * compares it to tell whether the same biller was tapped again.
	 */
	private String accountNo;
	
	public String getPaymentRef() {
		return paymentRef;
	}
	public void setPaymentRef(String paymentRef) {
		this.paymentRef = paymentRef;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	public String getBillNumber() {
		return billNumber;
	}
	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBillerName() {
		return billerName;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getBillerType() {
		return billerType;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getRemark() {
		return remark;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public String getBillerId() {
		return billerId;
	}
	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setBillerType(String billerType) {
		this.billerType = billerType;
	}
	public String getCategory() {
		return category;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getConsumerRef() {
		return consumerRef;
	}
	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}
	public String getStatus() {
		return status;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setConsumerRef(String consumerRef) {
		this.consumerRef = consumerRef;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
