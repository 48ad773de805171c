package com.ralvario.mwallet.model;

import com.ralvario.mwallet.util.WalletApi;

/**
 * Account-number rule of one bank, parsed from a BankDetails element of the login reply: the
 * bank/IFSC prefix it applies to, the account input type ("1" = alphanumeric), the allowed
 * account-number prefixes (comma list) and the account-number length. The screens read the
 * same four values under several getter names.
 */
public class IfscRule {
	private String bankPrefix = "";
	private String accountType = "";
	private String allowedPrefixes = "";
	private String accountNoLength = "";

	public IfscRule(String xmlString) {
		bankPrefix = WalletApi.getXmlTagValue("BankPrefix", xmlString);
		accountType = WalletApi.getXmlTagValue("AccountType", xmlString);
		allowedPrefixes = WalletApi.getXmlTagValue("AllowedPrefixes", xmlString);
		accountNoLength = WalletApi.getXmlTagValue("AccountNoLength", xmlString);
	}

	public String getBankPrefix() {
		return bankPrefix;
	}

	public String getPrefix() {
		return bankPrefix;
	}

	public String getIfscPrefix() {
		return bankPrefix;
	}

	public String getBankCode() {
		return bankPrefix;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getInputType() {
		return accountType;
	}

	public String getTypeFlag() {
		return accountType;
	}

	public String getAlphanumericFlag() {
		return accountType;
	}

	public String getAllowedPrefixes() {
		return allowedPrefixes;
	}

	public String getAllowedValues() {
		return allowedPrefixes;
	}

	public String getRules() {
		return allowedPrefixes;
	}

	public String getAllowedCodes() {
		return allowedPrefixes;
	}

	public String getAccountNoLength() {
		return accountNoLength;
	}

	public String getMaxLength() {
		return accountNoLength;
	}
}
