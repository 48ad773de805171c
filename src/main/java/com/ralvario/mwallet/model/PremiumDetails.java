/*
 * Parses a premium quote from an XML string. Each field is extracted in the constructor and
 * printed to standard output with a label, right after extraction. The result is held as strings
 * for the getters.
 */
package com.ralvario.mwallet.model;

import com.ralvario.mwallet.util.WalletApi;

public class PremiumDetails {
	/**
	 * Extracted text is kept as given: totals such as TotalPremium and TotalPremiumCharges are
	 * read from the response, not computed from the parts.
	 */
	private final String urn;
	private final String ownDamage;
	private final String thirdPartyPremium;
	private final String personalAccident;
	private final String serviceTax;
	private final String serviceTaxValue;
	private final String charges;
	private final String idvPercentage;
	private final String insuredAmount;
	private final String ncbPer;
	private final String ncbValue;
	private final String totalPremium;
	private final String totalPremiumCharges;
	private final String ncbOdTotAmt;
	
	
	/**
	 * The one field that isn't final; still, only the constructor sets it, since there is no
	 * setter.
	 */
	private String vehicleSlabMappingId;

	public PremiumDetails(String xmlString) {
		// The whole input is printed first, then each value right after its lookup, so the output
		// lists tag and value pairs in extraction order.
		System.out.println("table ::" + xmlString);
		urn = WalletApi.extractXmlTag("URN", xmlString);
		System.out.println("URN ::" + urn);
		// The OD, TP and PA tags fill ownDamage, thirdPartyPremium and personalAccident.
		ownDamage = WalletApi.extractXmlTag("OD", xmlString);
		System.out.println("OD ::" + ownDamage);
		thirdPartyPremium = WalletApi.extractXmlTag("TP", xmlString);
		System.out.println("TP ::" + thirdPartyPremium);
		personalAccident = WalletApi.extractXmlTag("PA", xmlString);
		System.out.println("PA ::" + personalAccident);
		serviceTax = WalletApi.extractXmlTag("ServiceTax", xmlString);
		System.out.println("serviceTax ::" + serviceTax);
		serviceTaxValue = WalletApi.extractXmlTag("ServiceTaxValue", xmlString);
		System.out.println("serviceTaxValue ::" + serviceTaxValue);
		charges = WalletApi.extractXmlTag("Charges", xmlString);
		System.out.println("charges ::" + charges);
		idvPercentage = WalletApi.extractXmlTag("IDVPercentage", xmlString);
		System.out.println("IDVPercentage ::" + idvPercentage);
		insuredAmount = WalletApi.extractXmlTag("InsuredAmount", xmlString);
		System.out.println("insuredAmount ::" + insuredAmount);
		ncbPer = WalletApi.extractXmlTag("NCBPer", xmlString);
		System.out.println("NCBPer ::" + ncbPer);
		ncbValue = WalletApi.extractXmlTag("NCBValue", xmlString);
		System.out.println("NCBValue ::" + ncbValue);
		totalPremium = WalletApi.extractXmlTag("TotalPremium", xmlString);
		System.out.println("totalPremium ::" + totalPremium);
		totalPremiumCharges = WalletApi.extractXmlTag("TotalPremiumCharges",
				xmlString);
		System.out.println("totalPremiumCharges ::" + totalPremiumCharges);
		ncbOdTotAmt = WalletApi.extractXmlTag("NCBODTotAMT", xmlString);
		System.out.println("NCBODTotAmt ::" + ncbOdTotAmt);
		// Read from the VehicalSlabMappingID tag, spelled as written here.
		vehicleSlabMappingId = WalletApi.extractXmlTag("VehicalSlabMappingID", xmlString);
		System.out.println("VehicalSlabMappingID ::" + vehicleSlabMappingId);
	}

	public String getNcbOdTotAmt() {
		return ncbOdTotAmt;
	}

	public String getNcbValue() {
		return ncbValue;
	}

	public String getOwnDamage() {
		return ownDamage;
	}

	public String getInsuredAmount() {
		return insuredAmount;
	}

	public String getServiceTax() {
		return serviceTax;
	}

	public String getServiceTaxValue() {
		return serviceTaxValue;
	}

	public String getTotalPremium() {
		return totalPremium;
	}

	/**
	 * Returns vehicleSlabMappingId; no separate variant field exists.
	 */
	public String getVariantId() {
		return vehicleSlabMappingId;
	}

	public String getTotalPremiumCharges() {
		return totalPremiumCharges;
	}
}
