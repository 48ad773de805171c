/*
 * Builds an enrollment record from an XML string, with each of the twelve final fields taken from
 * one WalletApi.extractXmlTag lookup in the constructor. Values are kept as extracted strings, so
 * amount and charges are neither summed nor parsed here. A record never changes after
 * construction.
 */
package com.ralvario.mwallet.model;

import com.ralvario.mwallet.util.WalletApi;

public class VehicleEnrollment {
	private final String urn;
	private final String firstName;
	private final String middleName;
	private final String lastName;
	private final String registrationNo;
	private final String chassisNo;
	private final String rtoNo;
	private final String amount;
	private final String charges;
	private final String enrollmentId;
	private final String enrollmentDate;
	private final String mobileNo;

	public VehicleEnrollment(String xmlString) {
		urn = WalletApi.extractXmlTag("URN", xmlString);
		firstName = WalletApi.extractXmlTag("FirstName", xmlString);
		middleName = WalletApi.extractXmlTag("MiddleName", xmlString);
		lastName = WalletApi.extractXmlTag("LastName", xmlString);
		registrationNo = WalletApi.extractXmlTag("RegistrationNo", xmlString);
		// The chassis number is looked up under the literal tag ChessisNo, not a name that follows
		// the field.
		chassisNo = WalletApi.extractXmlTag("ChessisNo", xmlString);
		rtoNo = WalletApi.extractXmlTag("RTONO", xmlString);
		amount = WalletApi.extractXmlTag("Amount", xmlString);
		charges = WalletApi.extractXmlTag("Charges", xmlString);
		enrollmentId = WalletApi.extractXmlTag("EnrollmentID", xmlString);
		enrollmentDate = WalletApi.extractXmlTag("EnrollmentDate", xmlString);
		// The mobile number tag is written in lower case as mobileno, unlike the capitalized tags
		// above.
		mobileNo = WalletApi.extractXmlTag("mobileno", xmlString);
	}

	public String getUrn() {
		return urn;
	}

	/**
	 * Amount and charges are separate strings; any total or numeric check belongs to the caller.
	 */
	public String getAmount() {
		return amount;
	}

	public String getCharges() {
		return charges;
	}

	public String getChassisNo() {
		return chassisNo;
	}

	public String getEnrollmentDate() {
		return enrollmentDate;
	}

	public String getEnrollmentId() {
		return enrollmentId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getRegistrationNo() {
		return registrationNo;
	}

	public String getRtoNo() {
		return rtoNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}
}
