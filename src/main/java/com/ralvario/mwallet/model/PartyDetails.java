/*
 * Builds a read-only party record from an XML response string, taking each field from its own
 * WalletApi.extractXmlTag lookup in the constructor. Every value stays a String, including limits
 * and check flags, so callers parse numbers or flags themselves. Getter names drop the bv prefix,
 * so getTxnLimit returns bvTxnLimit and getIsCarded returns bvIsCarded.
 */
package com.ralvario.mwallet.model;

import com.ralvario.mwallet.util.WalletApi;

public class PartyDetails {
	/**
	 * These "" initializers never last, since the constructor reassigns all 28 fields from the
	 * lookup results.
	 */
	private String partyId = "";
	private String carded = "";
	private String partyName = "";
	private String partyCardedDesc = "";
	private String partyCarded = "";
	/**
	 * Fields with the bv prefix come from tags starting with BV; the five above them come from
	 * tags without it.
	 */
	private String bvPartyId = "";
	private String bvIsCarded = "";
	/**
	 * Limits are kept exactly as the text in the response, e.g. "5000" stays a String and is never
	 * checked as a number here.
	 */
	private String bvFinoCardTxnLimit = "";
	private String bvInterTxnLimit = "";
	private String bvTxnLimit = "";
	private String bvSendToMobileTxnLimit = "";
	private String bvChkIfsc = "";
	private String bvChkSend2Mobile = "";
	private String bvChkHome = "";
	private String bvChkFinoCard = "";
	private String bvIfscIdentifier = "";
	private String bvFtoTp = "";
	private String bvUpdateMobile = "";
	private String bvBeneHomeOtp = "";
	private String bvBeneOtherOtp = "";
	private String bvBeneCardOtp = "";
	private String bvBeneMobileOtp = "";
	private String bvMobileParam = "";
	private String bvDefaultOption = "";
	private String bvDisplayDob = "";
	private String bvCustEnroll = "";
	private String bvReversal = "";
	private String bvRelaxCharges = "";

	/**
	 * xmlString goes unchanged to every lookup, and the literal tag names below are what is
	 * searched for, so each field depends only on its own tag.
	 */
	public PartyDetails(String xmlString) {
		partyId = WalletApi.extractXmlTag("PartyID", xmlString);
		carded = WalletApi.extractXmlTag("Carded", xmlString);
		partyName = WalletApi.extractXmlTag("PartyName", xmlString);
		partyCardedDesc = WalletApi.extractXmlTag("PartyCardedDesc", xmlString);
		partyCarded = WalletApi.extractXmlTag("PartyCarded", xmlString);
		bvPartyId = WalletApi.extractXmlTag("BVPartyID", xmlString);
		bvIsCarded = WalletApi.extractXmlTag("BVIsCarded", xmlString);
		bvFinoCardTxnLimit = WalletApi.extractXmlTag("BVFinoCardTxnLimit",
				xmlString);
		bvInterTxnLimit = WalletApi.extractXmlTag("BVInterTxnLimit", xmlString);
		bvTxnLimit = WalletApi.extractXmlTag("BVTxnLimit", xmlString);
		bvSendToMobileTxnLimit = WalletApi.extractXmlTag(
				"BVSendToMobileTxnLimit", xmlString);
		bvChkIfsc = WalletApi.extractXmlTag("BVChkIFSC", xmlString);
		bvChkSend2Mobile = WalletApi.extractXmlTag("BVChkSend2Mobile",
				xmlString);
		bvChkHome = WalletApi.extractXmlTag("BVChkHome", xmlString);
		bvChkFinoCard = WalletApi.extractXmlTag("BVChkFinoCard", xmlString);
		bvIfscIdentifier = WalletApi
				.extractXmlTag("BVIFSCIdentifier", xmlString);
		// This value ends up as the transfer option: RetryListener and RetryMpinListener pass
		// getFtoTp() to startTransfer, in the slot where the choice listeners pass "1" or "2".
		bvFtoTp = WalletApi.extractXmlTag("BVFTOTP", xmlString);
		// BVFTOTP and BVUPDATEMOBILE are written in capitals, unlike the mixed-case names around
		// them.
		bvUpdateMobile = WalletApi.extractXmlTag("BVUPDATEMOBILE", xmlString);
		bvBeneHomeOtp = WalletApi.extractXmlTag("BVBeneHomeOTP", xmlString);
		bvBeneOtherOtp = WalletApi.extractXmlTag("BVBeneOtherOTP", xmlString);
		bvBeneCardOtp = WalletApi.extractXmlTag("BVBeneCardOTP", xmlString);
		bvBeneMobileOtp = WalletApi.extractXmlTag("BVBeneMobileOTP", xmlString);
		bvMobileParam = WalletApi.extractXmlTag("BVMobileParam", xmlString);
		bvDefaultOption = WalletApi.extractXmlTag("BVDefaultOption", xmlString);
		bvDisplayDob = WalletApi.extractXmlTag("BVDisplayDOB", xmlString);
		bvCustEnroll = WalletApi.extractXmlTag("BVCustEnroll", xmlString);
		bvReversal = WalletApi.extractXmlTag("BVReversal", xmlString);
		bvRelaxCharges = WalletApi.extractXmlTag("BVRelaxCharges", xmlString);
	}

	/**
	 * Each getter returns the stored string as extracted, with no defaulting or parsing.
	 */
	public String getBeneMobileOtp() {
		return bvBeneMobileOtp;
	}

	public String getBeneOtherOtp() {
		return bvBeneOtherOtp;
	}

	public String getChkFinoCard() {
		return bvChkFinoCard;
	}

	public String getChkHome() {
		return bvChkHome;
	}

	public String getChkIfsc() {
		return bvChkIfsc;
	}

	public String getChkSend2Mobile() {
		return bvChkSend2Mobile;
	}

	public String getDefaultOption() {
		return bvDefaultOption;
	}

	public String getFtoTp() {
		return bvFtoTp;
	}

	public String getFinoCardTxnLimit() {
		return bvFinoCardTxnLimit;
	}

	public String getInterTxnLimit() {
		return bvInterTxnLimit;
	}

	public String getIsCarded() {
		return bvIsCarded;
	}

	public String getMobileParam() {
		return bvMobileParam;
	}

	public String getSendToMobileTxnLimit() {
		return bvSendToMobileTxnLimit;
	}

	public String getTxnLimit() {
		return bvTxnLimit;
	}

	public String getUpdateMobile() {
		return bvUpdateMobile;
	}

	/**
	 * Returns the value of the Carded tag, which is kept apart from BVIsCarded (getIsCarded) and
	 * PartyCarded (getPartyCarded).
	 */
	public String getCarded() {
		return carded;
	}

	public String getPartyCarded() {
		return partyCarded;
	}

	public String getPartyCardedDesc() {
		return partyCardedDesc;
	}

	public String getPartyId() {
		return partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getDisplayDob() {
		return bvDisplayDob;
	}

	public String getCustEnroll() {
		return bvCustEnroll;
	}

	public String getReversal() {
		return bvReversal;
	}

	public String getRelaxCharges() {
		return bvRelaxCharges;
	}

}
