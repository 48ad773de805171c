/*
 * Builds one vehicle model entry from an XML string, using one WalletApi.extractXmlTag lookup per
 * field in the constructor. No setter exists, so the strings stay as extracted; six of the
 * thirteen fields have getters.
 */
package com.ralvario.mwallet.model;

import com.ralvario.mwallet.util.WalletApi;

public class VehicleModel {
	private String tmpId;
	private String modelId;
	private String modelCode;
	private String modelDescription;
	private String numberOfWheels;
	private String cubicCapacity;
	private String seatingCapacity;
	private String startDate;
	private String endDate;
	private String vehicleModelStatus;
	private String activeFlag;
	/**
	 * Prices stay text, so compare them only after parsing: as strings "900" sorts after "1000"
	 * because '9' follows '1'.
	 */
	private String minimumPrice;
	private String maximumPrice;

	public VehicleModel(String xmlString) {
		tmpId = WalletApi.extractXmlTag("TmpID", xmlString);
		modelId = WalletApi.extractXmlTag("ModelID", xmlString);
		modelCode = WalletApi.extractXmlTag("ModelCode", xmlString);
		modelDescription = WalletApi.extractXmlTag("ModelDescription",
				xmlString);
		numberOfWheels = WalletApi.extractXmlTag("NumberOfWheels", xmlString);
		cubicCapacity = WalletApi.extractXmlTag("CubicCapacity", xmlString);
		seatingCapacity = WalletApi.extractXmlTag("SeatingCapacity", xmlString);
		// Date tags keep their mixed forms Start_Date and END_Date, and their text is stored
		// without date parsing.
		startDate = WalletApi.extractXmlTag("Start_Date", xmlString);
		endDate = WalletApi.extractXmlTag("END_Date", xmlString);
		vehicleModelStatus = WalletApi.extractXmlTag("VehicleModelStatus",
				xmlString);
		activeFlag = WalletApi.extractXmlTag("Active_Flag", xmlString);
		// The minimum price is looked up under the literal tag MimimumPrice.
		minimumPrice = WalletApi.extractXmlTag("MimimumPrice", xmlString);
		maximumPrice = WalletApi.extractXmlTag("MaximumPrice", xmlString);
	}

	public String getTmpId() {
		return tmpId;
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelDescription() {
		return modelDescription;
	}

	public String getCubicCapacity() {
		return cubicCapacity;
	}

	public String getMinimumPrice() {
		return minimumPrice;
	}

	public String getMaximumPrice() {
		return maximumPrice;
	}

}
