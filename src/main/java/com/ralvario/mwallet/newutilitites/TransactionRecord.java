/*
 * Holds one bill payment row as nine immutable strings, set by the constructor and read through
 * getters; getTxnDate and getDateTime return the same value.
 */
package com.ralvario.mwallet.newutilitites;

/**
 * One bill payment of the transaction history reply.
 */
public class TransactionRecord {

	private final String billerId, nickName, field1, field2, field3, amount, txnDate, txnId, status;

	/**
	 * Arguments map to fields by position, so callers must pass biller id, nickname, the three
	 * fields, amount, date, id and status in exactly this order.
	 */
	public TransactionRecord(String billerId, String nickName, String field1, String field2, String field3,
			String amount, String txnDate, String txnId, String status, String filler1, String filler2,
			String filler3) {
		this.billerId = billerId;
		this.nickName = nickName;
		this.field1 = field1;
		this.field2 = field2;
		this.field3 = field3;
		this.amount = amount;
		this.txnDate = txnDate;
		this.txnId = txnId;
		this.status = status;
	}

	public String getBillerId() {
		return billerId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}

	public String getField3() {
		return field3;
	}

	public String getAmount() {
		return amount;
	}

	public String getTxnDate() {
		return txnDate;
	}

	public String getDateTime() {
		return txnDate;
	}

	public String getTxnId() {
		return txnId;
	}

	public String getStatus() {
		return status;
	}
}
