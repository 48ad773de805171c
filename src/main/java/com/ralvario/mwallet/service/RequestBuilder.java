package com.ralvario.mwallet.service;

import com.ralvario.mwallet.util.AesCipher;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RequestBuilder creates the request messages for all the functions and sends them to the server.
 */
public class RequestBuilder 
{
	/**
	 * Written only by submitTransfer on success; shared by every caller of the class.
	 */
	public static String requestId;
	public static String txnId;
	/**
	 * Set by fetchDetailsWithDistrict and fetchInquiryRows from the fourth returned row.
	 */
	public static String lastFieldValue;
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static RequestBuilder instance;
	
	/**
	 * These lists are static and live for the whole process. Each is cleared and refilled by its
	 * own fetch method, so a later call replaces what an earlier call stored.
	 */
	public static Vector clientDetails = new Vector();
	public static Vector fieldValues = new Vector();
	public static Vector responseValues = new Vector();
	public static Vector responseRows = new Vector();
	public static Vector bankList = new Vector();
	public static Vector fetchedFields = new Vector();
	public static Vector fieldRows = new Vector();
	public static Vector statusFields = new Vector();
	public static Vector fieldDetailRows = new Vector();
	public static Vector whiteLabelFields = new Vector();
	public static Vector fieldItems = new Vector();
	public static Vector inquiryRows = new Vector();
	
	/**
	 * Get the singleton instance of RequestBuilder.
	 * @return RequestBuilder instance.
	 */
	public static RequestBuilder getInstance()
	{
		// The instance is created lazily, on the first call only.
		if(instance == null)
		{
			instance = new RequestBuilder();
		}
		
		return instance;		
	}
	
	/**
	 * Encrypt the text.
	 * @param text the text.
	 * @return encrypted string.
	 */
	private static String encrypt(String text)
	{
		// Surrounding whitespace is trimmed before encryption, so text that differs only in
		// leading or trailing blanks encrypts the same. A null argument throws
		// NullPointerException.
		return AesCipher.getInstance().encrypt(text.trim());
	}
	
	/**
	 * Decrypt the text.
	 * @param text encrypted text.
	 * @return decrypted string.
	 */
	private static String decrypt(String text)
	{
		// Trims before decrypting. The response field must be non-null.
		return AesCipher.getInstance().decrypt(text.trim());
	}
	
	/**
	 * Get the current date and time.
	 * @return current timestamp as ddMMyyyy HHmmss followed by the milliseconds.
	 */
	public static String timestamp()
	{
		//get current date time
		Calendar cal = Calendar.getInstance();
		// Calendar.getInstance already holds the current time; this sets it again to now.
		cal.setTime(new Date());
		
		//get year, month, day, hour, minute, second and millisecond
		int nYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get month 1 to 12.
		int nMonth = cal.get(Calendar.MONTH) + 1;
		int nDay = cal.get(Calendar.DATE);
		int nHour = cal.get(Calendar.HOUR_OF_DAY);
		int nMin = cal.get(Calendar.MINUTE);
		int nSec = cal.get(Calendar.SECOND);
		// Milliseconds are appended without padding, so the length varies. For day 5, month 3,
		// 09:07:03 and 45 ms the result is "0503" + year + " 09070345", and 450 ms would end in
		// "090703450".
		int nMilli = cal.get(Calendar.MILLISECOND);
		
		//build date and time
		StringBuffer tm = new StringBuffer();
		// Day, month, hour, minute and second are padded to two digits, and one space separates
		// date from time.
		tm.append(nDay>9?String.valueOf(nDay):"0"+nDay)
		.append(nMonth>9?String.valueOf(nMonth):"0"+nMonth).append(nYear+" ")
	    .append(nHour>9?String.valueOf(nHour):"0"+nHour)
		.append(nMin>9?String.valueOf(nMin):"0"+nMin)
		.append(nSec>9?String.valueOf(nSec):"0"+nSec).append(nMilli);
		
		//return
		return tm.toString();
	}
	
	/**
	 * Returns empty requester IP address details JSON object.
	 * @return blank IP address details JSON object.
	 */
	private static JSONObject requesterIpDetails()
	{
		JSONObject requesterDetail = new JSONObject();
		
		try
		{
			// The IP is sent as an empty string and the physical address as JSON null. If put
			// throws, whatever was added so far is returned.
			requesterDetail.put("RequesterIPAddress", "");
			requesterDetail.put("RequesterPhysicalAddress", JSONObject.NULL);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return requesterDetail;
	}
	
	/**
	 * Constructs request JSON.
	 * @param method the method code.
	 * @param innerMethod the inner method code.
	 * @param authType the authentication type.
	 * @param reqId not used in the request.
	 * @return constructed request JSON object.
	 */
	private JSONObject buildRequestWithId(String method, String innerMethod, String authType, String reqId)
	{
		// Builds the outer envelope. The encrypted inner request and Timeout are added by the
		// caller. reqId is not read.
		JSONObject request = new JSONObject();
		
		try 
		{
			JSONObject innerRequest = new JSONObject();
			innerRequest.put("Method", method);
			innerRequest.put("InnerMethod", innerMethod);
			innerRequest.put("AuthenticationType", authType);
			innerRequest.put("MtrxID", JSONObject.NULL);
			innerRequest.put("RequestObject", JSONObject.NULL);
			// RequestID is the string "0" here, while buildRequest sends the number 0. The JSON
			// differs on the wire ("0" versus 0).
			innerRequest.put("RequestID", "0");
			innerRequest.put("RequesterMobileNo", WalletApi.mobileNo);
			innerRequest.put("Source", RemittanceClient.source);
			innerRequest.put("VirtualNo", WalletApi.sourceCode);
			// UniqueID is the user id, "~", then the timestamp, for example "u1~05032024
			// 09070345". Two requests within the same millisecond get the same value.
			innerRequest.put("UniqueID", WalletApi.userId + "~" + timestamp());
			innerRequest.put("RequesterIPDetails", requesterIpDetails());
			innerRequest.put("Channelcode", WalletApi.channelCode);

			request.put("Request", innerRequest);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return request;
	}
	
	/**
	 * Constructs request JSON with a numeric request id.
	 * @param method the method code.
	 * @param innerMethod the inner method code.
	 * @param authType the authentication type.
	 * @param reqField not used in the request.
	 * @return constructed request JSON object.
	 */
	private JSONObject buildRequest(String method, String innerMethod, String authType, int reqField)
	{
		// Same envelope as buildRequestWithId apart from the numeric RequestID. reqField is not
		// read.
		JSONObject request = new JSONObject();
		
		try 
		{
			JSONObject innerRequest = new JSONObject();
			innerRequest.put("Method", method);
			innerRequest.put("InnerMethod", innerMethod);
			innerRequest.put("AuthenticationType", authType);
			innerRequest.put("MtrxID", JSONObject.NULL);
			innerRequest.put("RequestObject", JSONObject.NULL);
			// Numeric 0, unlike the quoted "0" in buildRequestWithId. inquireFieldValues is the
			// only caller.
			innerRequest.put("RequestID", 0);
			innerRequest.put("RequesterMobileNo", WalletApi.mobileNo);
			innerRequest.put("Source", RemittanceClient.source);
			innerRequest.put("VirtualNo", WalletApi.sourceCode);
			innerRequest.put("UniqueID", WalletApi.userId + "~" + timestamp());
			innerRequest.put("RequesterIPDetails", requesterIpDetails());
			innerRequest.put("Channelcode", WalletApi.channelCode);

			request.put("Request", innerRequest);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return request;
	}
	
	/**
	 * Builds field details JSON array.
	 * @param inquiryLevel the inquiry level.
	 * @param policyNo the policy number.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildInquiryFields(String inquiryLevel,
                                         String policyNo)
	{		
		JSONArray fields = new JSONArray();
		
		for(int i=1; i<=2; i++)
		{
			try 
			{
				JSONObject field = new JSONObject();
				// The "$type" value names the server type for each entry and must be kept as is.
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				// The key names, including "FiledType" and "Fieldid", are sent exactly as written;
				// changing the spelling changes the wire format.
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "InquiryLevel");
						// In org.json, putting a null value removes the key, so a null argument
						// leaves this field without FieldValue.
						field.put("FieldValue", inquiryLevel);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "PolicyNo");
						field.put("FieldValue", policyNo);
						break;
					}
				}
				
				fields.put(field);
			} 
			catch (JSONException e) 
			{
				// A JSONException stops the loop, and the fields built so far are returned, so the
				// array can be shorter than two.
				break;
			}			
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param type the type.
	 * @param registrationNo the vehicle registration number.
	 * @param customerName the customer name.
	 * @param mobileNo the customer mobile number, without the country code.
	 * @param remark the remark.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildVehicleFields(String type,
			                             String registrationNo,
			                             String customerName,
			                             String mobileNo,
			                             String remark)
	{
		JSONArray fields = new JSONArray();
		
		// Six fields in case order. A JSONException ends the loop early and returns the fields
		// built so far.
		for(int i=1; i<=6; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "Type");
						field.put("FieldValue", type);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "VehicleRegNo");
						field.put("FieldValue", registrationNo);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "customername");
						field.put("FieldValue", customerName);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "customermobileno");
						// The prefix 91 is added to the number, so "1234567890" becomes
						// "911234567890". A null number gives "91null".
						field.put("FieldValue", "91" + mobileNo);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "Remark");
						field.put("FieldValue", remark);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "Location");
						
						String location = "";
						// districtName and stateName must be non-null, or trim throws. Both
						// present gives "North,East" with no space after the comma, one present
						// gives that one alone, and both blank gives "".
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param branchCode the branch code.
	 * @param branchName the branch name.
	 * @param batchNo the batch number.
	 * @param tcpslNo the TCPSL no.
	 * @param mobileNo the mobile no.
	 * @param agentName the agent name.
	 * @param uniqueId the unique id.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildBranchFields(String branchCode,
			                            String branchName,
			                            String batchNo,
			                            String tcpslNo,
			                            String mobileNo,
			                            String agentName,
			                            String uniqueId)
	{
		JSONArray fields = new JSONArray();
		
		// Eight fields in case order; the array ends early on a JSONException.
		for(int i=1; i<=8; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				// RFU1 and RFU2 are the four-letter string "null" in this builder, not JSON null
				// as in buildVehicleFields; the wire text differs.
				field.put("RFU1", "null");
				field.put("RFU2", "null");
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "BranchCode");
						field.put("FieldValue", branchCode);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "BranchName");
						field.put("FieldValue", branchName);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "BatchNo");
						field.put("FieldValue", batchNo);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "TcpslNo");
						field.put("FieldValue", tcpslNo);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "MobileNo");
						field.put("FieldValue", mobileNo);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "Location");
						
						String location = "";
						// Same Location rule: "District,State", either one alone, or "" when both
						// are blank. Both names must be non-null.
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "AgentName");
						field.put("FieldValue", agentName);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "UniqueID");
						field.put("FieldValue", uniqueId);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param phoneNo the phone number.
	 * @param amount the amount.
	 * @param merchantName the merchant name.
	 * @param location the location.
	 * @param driverName the driver name.
	 * @param amountToDeposit the amount to deposit.
	 * @param dateOfBirth the date of birth.
	 * @param verificationDocument the verification document.
	 * @param documentNumber the document number.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildPaymentFields(String phoneNo,
			                             String amount,
			                             String merchantName,
			                             String location,
			                             String driverName,
			                             String amountToDeposit,
			                             String dateOfBirth,
			                             String verificationDocument,
			                             String documentNumber)
	{
		JSONArray fields = new JSONArray();
		
		// Nine fields in case order; the array ends early on a JSONException.
		for(int i=1; i<=9; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				// Fieldid is a JSON number here, unlike the quoted ids in most builders.
				field.put("Fieldid", i);
				field.put("FiledType", "0");
				// RFU slots are the string "null" here.
				field.put("RFU1", "null");
				field.put("RFU2", "null");
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "phone_no");
						field.put("FieldValue", phoneNo);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "amount");
						field.put("FieldValue", amount);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "merchant_name");
						field.put("FieldValue", merchantName);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "location");
						field.put("FieldValue", location);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "driver_name");
						field.put("FieldValue", driverName);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "amount_to_deposit");
						field.put("FieldValue", amountToDeposit);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "dob");
						field.put("FieldValue", dateOfBirth);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "verification_document");
						field.put("FieldValue", verificationDocument);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "document_number");
						field.put("FieldValue", documentNumber);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Builds field details JSON array.
	 * @param operator the operator.
	 * @param type the type.
	 * @param balance the balance.
	 * @param minDeposit the minimum deposit.
	 * @param maxDeposit the maximum deposit.
	 * @return constructed MW Field Details JSON array.
	 */
    private JSONArray buildBalanceFields(String operator,
    		                             String type,
    		                             String balance,
    		                             String minDeposit,
    		                             String maxDeposit)
    {
    	JSONArray fields = new JSONArray();
		
    	// Six fields, the last being Location; the array ends early on a JSONException.
    	for(int i=1; i<=6; i++)
    	{
    		try 
    		{
    			JSONObject field = new JSONObject();
    			field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
    			field.put("Fieldid", "" + i);
    			field.put("FiledType", "0");
    			// RFU slots are the string "null" here.
    			field.put("RFU1", "null");
    			field.put("RFU2", "null");
    			
    			switch(i)
    			{
    				case 1:
    				{
    					field.put("FieldLabel", "operator");
    					field.put("FieldValue", operator);
    					break;
    				}
    				
    				case 2:
    				{
    					field.put("FieldLabel", "type");
    					field.put("FieldValue", type);
    					break;
    				}
    				
    				case 3:
    				{
    					field.put("FieldLabel", "balance");
    					field.put("FieldValue", balance);
    					break;
    				}
    				
    				case 4:
    				{
    					field.put("FieldLabel", "minDeposit");
    					field.put("FieldValue", minDeposit);
    					break;
    				}
    				
    				case 5:
    				{
    					field.put("FieldLabel", "maxDeposit");
    					field.put("FieldValue", maxDeposit);
    					break;
    				}
    				
    				case 6:
    				{
						field.put("FieldLabel", "Location");
						
						String location = "";
						// Same Location rule and non-null requirement as the other builders.
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
    				}
    			}
    			
    			fields.put(field);
    		} 
    		catch (JSONException e) 
    		{
    			break;
    		}			
    	}
    	
    	return fields;
    }
	
	/**
	 * Constructs field details JSON array.
	 * @param name the name.
	 * @param isAllowedToDeposit whether deposit is allowed.
	 * @param depositType the deposit type.
	 * @param amountToDeposit the amount to deposit.
	 * @param sfxId the SFX id.
	 * @param merchantName the merchant name.
	 * @param location the location.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildDetailedPaymentFields(String name,
			                                     String isAllowedToDeposit,
			                                     String depositType,
			                                     String amountToDeposit,
			                                     String sfxId,
			                                     String merchantName,
			                                     String location)
	{
		JSONArray fields = new JSONArray();
		
		// Seven fields in case order; location comes from the argument, not from WalletApi.
		for(int i=1; i<=7; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				// Fieldid is a JSON number here as well.
				field.put("Fieldid", i);
				field.put("FiledType", "0");
				// RFU slots are the string "null" here.
				field.put("RFU1", "null");
				field.put("RFU2", "null");
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "Name");
						field.put("FieldValue", name);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "is_allowed_to_deposit");
						field.put("FieldValue", isAllowedToDeposit);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "deposit_type");
						field.put("FieldValue", depositType);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "amount_to_deposit");
						field.put("FieldValue", amountToDeposit);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "SfxID");
						field.put("FieldValue", sfxId);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "merchant_name");
						field.put("FieldValue", merchantName);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "location");
						field.put("FieldValue", location);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array, numbered from 0.
	 * @param mobileNo the mobile number.
	 * @param amount the amount.
	 * @param detail1 the first detail.
	 * @param detail2 the second detail.
	 * @param detail3 the third detail.
	 * @param detail4 the fourth detail.
	 * @param detail5 the fifth detail.
	 * @param detail6 the sixth detail.
	 * @param primaryId the primary id.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildMobileFields(String mobileNo,
			                            String amount,
			                            String detail1,
			                            String detail2,
			                            String detail3,
			                            String detail4,
			                            String detail5,
			                            String detail6,
			                            String primaryId)
	{
		JSONArray fields = new JSONArray();
		
		// This array is numbered from 0 to 10, giving eleven fields, while the other builders
		// start at 1.
		for(int i=0; i<=10; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 0:
					{
						field.put("FieldLabel", "MobileNo");
						field.put("FieldValue", mobileNo);
						break;
					}
					
					case 1:
					{
						field.put("FieldLabel", "Amount");
						field.put("FieldValue", amount);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "Detail1");
						field.put("FieldValue", detail1);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "Detail2");
						field.put("FieldValue", detail2);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "Detail3");
						field.put("FieldValue", detail3);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "Detail4");
						field.put("FieldValue", detail4);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "Detail5");
						field.put("FieldValue", detail5);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "Detail6");
						field.put("FieldValue", detail6);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "PrimaryID");
						field.put("FieldValue", primaryId);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "District");
						
						// District and State are sent as separate fields, with JSON null when
						// blank, instead of the combined Location string used by the other
						// builders.
						if(WalletApi.districtName.trim().length() > 0)
						{
							field.put("FieldValue", WalletApi.districtName);
						}
						else
						{
							field.put("FieldValue", JSONObject.NULL);
						}
						
						break;
					}
					
					case 10:
					{
						field.put("FieldLabel", "State");
						
						// State gets JSON null when blank; the name must be non-null, or trim
						// throws.
						if(WalletApi.stateName.trim().length() > 0)
						{
							field.put("FieldValue", WalletApi.stateName);
						}
						else
						{
							field.put("FieldValue", JSONObject.NULL);
						}
						
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param partnerId the partner id.
	 * @param uniqueId the unique id.
	 * @param balanceAmount the balance amount.
	 * @param amountDetail the amount detail.
	 * @param customerName the customer name.
	 * @param customerState the customer state.
	 * @param customerCity the customer city.
	 * @param urnStatus the URN status.
	 * @param rejectReason the reject reason.
	 * @param baflTxnId the BAFL transaction id.
	 * @param customerMobile the customer mobile no.
	 * @param totalAmount the total amount.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildUrnFields(String partnerId,
			                         String uniqueId,
			                         String balanceAmount,
			                         String amountDetail,
			                         String customerName,
			                         String customerState,
			                         String customerCity,
			                         String urnStatus,
			                         String rejectReason,
			                         String baflTxnId,
			                         String customerMobile,
			                         String totalAmount)
	{
		JSONArray fields = new JSONArray();
		
		// Thirteen fields; the twelve arguments plus the Location field.
		for(int i=1; i<=13; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "Partner_ID");
						field.put("FieldValue", partnerId);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "URN");
						field.put("FieldValue", uniqueId);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "BalanceAmount");
						field.put("FieldValue", balanceAmount);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "Client_amtDtl");
						field.put("FieldValue", amountDetail);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "CustName");
						field.put("FieldValue", customerName);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "CustState");
						field.put("FieldValue", customerState);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "CustCity");
						field.put("FieldValue", customerCity);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "URNStatus");
						field.put("FieldValue", urnStatus);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "Reject_Reason");
						field.put("FieldValue", rejectReason);
						break;
					}
					
					case 10:
					{
						field.put("FieldLabel", "BAFL_TranID");
						field.put("FieldValue", baflTxnId);
						break;
					}
					
					// The case number, not the parameter order, fixes the array order: TotalAmt
					// goes out before CustomerMobileNo even though the parameters list them the
					// other way round.
					case 11:
					{
						field.put("FieldLabel", "TotalAmt");
						field.put("FieldValue", totalAmount);
						break;
					}
					
					case 12:
					{
						field.put("FieldLabel", "CustomerMobileNo");
						field.put("FieldValue", customerMobile);
						break;
					}
					
					case 13:
					{
						field.put("FieldLabel", "location");
						
						String location = "";
						// Same Location rule; this label is lower-case "location".
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param paymentType the authentication type.
	 * @param otpPin the OTP pin.
	 * @param reqId the reference request id.
	 * @param refTxnId the reference transaction id.
	 * @param customerName the customer name.
	 * @param emiAmount the EMI amount.
	 * @param merchantName the merchant name.
	 * @param otherAmount the other amount.
	 * @param customerMobileNo the customer mobile no.
	 * @param companyCode the company code.
	 * @param customerId the customer id.
	 * @param branchName the branch name.
	 * @param paymentMode the payment mode.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildAuthFields(String paymentType,
			                          String otpPin,
			                          String reqId,
			                          String refTxnId,
			                          String customerName,
			                          String emiAmount,
			                          String merchantName,
			                          String otherAmount,
			                          String customerMobileNo,
			                          String companyCode,
			                          String customerId,
			                          String branchName,
			                          String paymentMode)
	{
		JSONArray fields = new JSONArray();
		
		// Fourteen fields; thirteen arguments plus the Location field.
		for(int i=1; i<=14; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "AuthType");
						field.put("FieldValue", paymentType);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "OtpPin");
						field.put("FieldValue", otpPin);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "RefRequestId");
						field.put("FieldValue", reqId);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "RefTxnId");
						field.put("FieldValue", refTxnId);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "CustomerName");
						field.put("FieldValue", customerName);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "EMIAmount");
						field.put("FieldValue", emiAmount);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "merchant_name");
						field.put("FieldValue", merchantName);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "Location");
						
						String location = "";
						// Location sits at position 8, between merchant_name and OtherAmount, and
						// uses the shared District,State rule.
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "OtherAmount");
						field.put("FieldValue", otherAmount);
						break;
					}
					
					case 10:
					{
						field.put("FieldLabel", "CustomerMobileNo");
						field.put("FieldValue", customerMobileNo);
						break;
					}
					
					case 11:
					{
						field.put("FieldLabel", "CompanyCode");
						field.put("FieldValue", companyCode);
						break;
					}
					
					case 12:
					{
						field.put("FieldLabel", "CustomerId");
						field.put("FieldValue", customerId);
						break;
					}
					
					case 13:
					{
						field.put("FieldLabel", "BranchName");
						field.put("FieldValue", branchName);
						break;
					}
					
					case 14:
					{
						field.put("FieldLabel", "PaymentMode");
						field.put("FieldValue", paymentMode);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array; every field carries the id 1.
	 * @param address the address.
	 * @param pendingAmount the pending amount.
	 * @param shipperName the shipper name.
	 * @param pocName the point of contact name.
	 * @param pocMobile the point of contact mobile no.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildAddressFields(String address,
			                             String pendingAmount,
			                             String shipperName,
			                             String pocName,
			                             String pocMobile)
	{
		JSONArray fields = new JSONArray();
		
		for(int i=1; i<=5; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				// Every field in this array carries Fieldid "1"; entries are told apart only by
				// FieldLabel.
				field.put("Fieldid", "1");
				field.put("FiledType", "0");
				// RFU slots are the string "null" here.
				field.put("RFU1", "null");
				field.put("RFU2", "null");
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "address");
						field.put("FieldValue", address);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "pending_amount");
						field.put("FieldValue", pendingAmount);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "shippername");
						field.put("FieldValue", shipperName);
						break;
					}
					
					// poc_mobile is sent before poc_name, the reverse of the parameter order.
					case 4:
					{
						field.put("FieldLabel", "poc_mobile");
						field.put("FieldValue", pocMobile);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "poc_name");
						field.put("FieldValue", pocName);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param mobileNo the agent mobile no.
	 * @param agentName the agent name.
	 * @param clientCode the client code.
	 * @param errMsg the error message.
	 * @param rejectReason the reject reason.
	 * @param status the status.
	 * @param amountPaid the amount paid.
	 * @param customerName the depositor name.
	 * @param customerMobileNo the depositor mobile no.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildAgentFields(String mobileNo,
			                           String agentName,
			                           String clientCode,
			                           String errMsg,
			                           String rejectReason,
			                           String status,
			                           String amountPaid,
			                           String customerName,
			                           String customerMobileNo)
	{
		JSONArray fields = new JSONArray();
		
		// Ten fields; nine arguments plus the Location field.
		for(int i=1; i<=10; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "AgentMobile");
						field.put("FieldValue", mobileNo);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "AgentName");
						field.put("FieldValue", agentName);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "Client_Code");
						field.put("FieldValue", clientCode);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "ErrorMessage");
						field.put("FieldValue", errMsg);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "Reject_Reason");
						field.put("FieldValue", rejectReason);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "Status");
						field.put("FieldValue", status);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "AmountPaid");
						field.put("FieldValue", amountPaid);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "DepositerName");
						field.put("FieldValue", customerName);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "DepositerMobileNo");
						field.put("FieldValue", customerMobileNo);
						break;
					}
					
					case 10:
					{
						field.put("FieldLabel", "location");
						
						String location = "";
						// Same Location rule; it is the last of ten fields.
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Constructs field details JSON array.
	 * @param payableAmount the payable amount.
	 * @param clientCode the client code.
	 * @param customerName the customer name.
	 * @param errMsg the error message.
	 * @param accountNo the loan account number.
	 * @param rejectReason the reject reason.
	 * @param status the status.
	 * @param regNo the vehicle registration number.
	 * @param customerMobileNo the depositor mobile no.
	 * @param amountPaid the amount paid.
	 * @param customerName2 the depositor name.
	 * @return constructed MW Field Details JSON array.
	 */
	private JSONArray buildLoanFields(String payableAmount,
			                          String clientCode,
			                          String customerName,
			                          String errMsg,
			                          String accountNo,
			                          String rejectReason,
			                          String status,
			                          String regNo,
			                          String customerMobileNo,
			                          String amountPaid,
			                          String customerName2)
	{
		JSONArray fields = new JSONArray();
		
		// Twelve fields; eleven arguments plus the Location field.
		for(int i=1; i<=12; i++)
		{
			try
			{
				JSONObject field = new JSONObject();
				field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails, FINO.MW.BusinessLogics.CashCollection.Modal");
				field.put("Fieldid", "" + i);
				field.put("FiledType", "0");
				field.put("RFU1", JSONObject.NULL);
				field.put("RFU2", JSONObject.NULL);
				
				switch(i)
				{
					case 1:
					{
						field.put("FieldLabel", "PayableAmount");
						field.put("FieldValue", payableAmount);
						break;
					}
					
					case 2:
					{
						field.put("FieldLabel", "Client_Code");
						field.put("FieldValue", clientCode);
						break;
					}
					
					case 3:
					{
						field.put("FieldLabel", "CustomerName");
						field.put("FieldValue", customerName);
						break;
					}
					
					case 4:
					{
						field.put("FieldLabel", "ErrorMessage");
						field.put("FieldValue", errMsg);
						break;
					}
					
					case 5:
					{
						field.put("FieldLabel", "LoanAccountNumber");
						field.put("FieldValue", accountNo);
						break;
					}
					
					case 6:
					{
						field.put("FieldLabel", "Reject_Reason");
						field.put("FieldValue", rejectReason);
						break;
					}
					
					case 7:
					{
						field.put("FieldLabel", "Status");
						field.put("FieldValue", status);
						break;
					}
					
					case 8:
					{
						field.put("FieldLabel", "VehicleRegistrationNo");
						field.put("FieldValue", regNo);
						break;
					}
					
					case 9:
					{
						field.put("FieldLabel", "DepositerMobileNo");
						field.put("FieldValue", customerMobileNo);
						break;
					}
					
					case 10:
					{
						field.put("FieldLabel", "AmountPaid");
						field.put("FieldValue", amountPaid);
						break;
					}
					
					case 11:
					{
						field.put("FieldLabel", "DepositerName");
						field.put("FieldValue", customerName2);
						break;
					}
					
					case 12:
					{
						field.put("FieldLabel", "location");
						
						String location = "";
						// Same Location rule; it is the last of twelve fields.
						if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.districtName + "," + WalletApi.stateName;
						}
						else if(WalletApi.districtName.trim().length() > 0 && WalletApi.stateName.trim().length() == 0)
						{
							location = WalletApi.districtName;
						}
						else if(WalletApi.districtName.trim().length() == 0 && WalletApi.stateName.trim().length() > 0)
						{
							location = WalletApi.stateName;
						}
						
						field.put("FieldValue", location);
						break;
					}
				}
				
				fields.put(field);
			}
			catch(JSONException e)
			{
				break;
			}
		}
		
		return fields;
	}
	
	/**
	 * Submits the Cash Collection request to the server.
	 * @param clientId the client id.
	 * @param uniqueId the unique id.
	 * @param pin the M-PIN.
	 * @param amount the amount.
	 * @param customerName the depositor name.
	 * @param customerMobileNo the depositor mobile no.
	 * @param clientMobileNo the client mobile no.
	 * @param agentMobile the agent mobile no.
	 * @param agentName the agent name.
	 * @param clientCode the client code.
	 * @param errMsg the error message.
	 * @param rejectReason the reject reason.
	 * @param status the status.
	 * @return "success" followed by the transaction message, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitCashCollection(int clientId, 
			                           String uniqueId, 
			                           String pin,
			                           String amount, 
			                           String customerName,
			                           String customerMobileNo,
			                           String clientMobileNo,
			                           String agentMobile,
			                           String agentName,
			                           String clientCode,
			                           String errMsg,
			                           String rejectReason,
			                           String status)
	{
		// The shared submit flow: the inner request is built, encrypted and posted, and the reply
		// is mapped to a prefixed status string.
		String result;
		
		// Method 71 with inner method 2 and authentication 0; the last argument is not sent.
		JSONObject request = buildRequestWithId("71", "2", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			// Charges is fixed at "0.0" and TotalAmount repeats Amount, so no fee is added on the
			// client.
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			// Amount is also sent as AmountPaid inside the field details.
			innerRequest.put("FieldDetails", buildAgentFields(agentMobile, agentName, clientCode, errMsg, rejectReason, status, amount, customerName, customerMobileNo));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			// Only the inner request is encrypted; it travels as a string inside the plain outer
			// envelope.
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			// Timeout sits outside the encrypted part. The envelope is sent as bytes of the
			// platform default charset.
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				// Reached only when the reply does not start with "Error:"; otherwise the
				// transport text is returned unchanged. The empty defaults mean a reply that can
				// not be parsed ends as "invalidresponse".
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					// Parsing has its own catch, so a malformed reply or a missing key falls
					// through to the status mapping instead of aborting.
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					// Code "0" is set only after a successful parse, so response is non-null here.
					// A missing ResponseData or TxnID throws to the outer catch.
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					// The "success" prefix is joined directly to the message, for example
					// "successSuccessful\n Transaction ID is 77.".
					responseText = "successSuccessful\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					// "-3" is matched after trimming, while "0" must match exactly with no
					// padding.
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					// "fail" is joined to the server message with no separator.
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// Any JSON failure outside the inner parse, including a bad decrypted payload, yields
			// this fixed text.
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Submits the loan Cash Collection request to the server.
	 * @param clientId the client id.
	 * @param uniqueId the unique id, also sent as the loan account number.
	 * @param pin the M-PIN.
	 * @param amount the amount.
	 * @param customerName the depositor name.
	 * @param customerMobileNo the depositor mobile no.
	 * @param clientMobileNo the client mobile no.
	 * @param payableAmount the payable amount.
	 * @param clientCode the client code.
	 * @param loanCustomerName the customer name.
	 * @param errMsg the error message.
	 * @param rejectReason the reject reason.
	 * @param status the status.
	 * @param regNo the vehicle registration number.
	 * @return "success" followed by the transaction message, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitCashCollectionBatch(int clientId, 
			                                String uniqueId, 
			                                String pin,
			                                String amount, 
			                                String customerName,
			                                String customerMobileNo,
			                                String clientMobileNo,
			                                String payableAmount,
			                                String clientCode,
			                                String loanCustomerName,
			                                String errMsg,
			                                String rejectReason,
			                                String status,
			                                String regNo)
	{
		// Same flow and status mapping as submitCashCollection, with loan field details.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			// uniqueId is also sent as LoanAccountNumber and amount as AmountPaid.
			// loanCustomerName fills CustomerName and customerName fills DepositerName.
			innerRequest.put("FieldDetails", buildLoanFields(payableAmount, clientCode, loanCustomerName, errMsg, uniqueId, rejectReason, status, regNo, customerMobileNo, amount, customerName));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					responseText = "successSuccessful\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Submits the EMI payment request to the server.
	 * @param clientId the client id.
	 * @param pin the M-PIN.
	 * @param amount the amount.
	 * @param customerMobileNo the customer mobile no.
	 * @param clientMobileNo the client mobile no.
	 * @param uniqueId the unique id.
	 * @param partnerId the partner id.
	 * @param totalAmount the total amount.
	 * @param amountDetail the amount detail.
	 * @param customerName the customer name.
	 * @param customerState the customer state.
	 * @param customerCity the customer city.
	 * @param urnStatus the URN status.
	 * @param rejectReason the reject reason.
	 * @param baflTxnId the BAFL transaction id.
	 * @return "success" followed by the transaction message, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitEmiPayment(int clientId,
                                   String pin,
                                   String amount,
                                   String customerMobileNo,
                                   String clientMobileNo,
                                   String uniqueId,
                                   String partnerId,
                                   String totalAmount,
                                   String amountDetail,
                                   String customerName,
                                   String customerState,
                                   String customerCity,
                                   String urnStatus,
                                   String rejectReason,
                                   String baflTxnId)
	{
		// Same flow and status mapping as submitCashCollection, with URN field details.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			// TotalAmount repeats amount. The totalAmount argument goes only into the TotalAmt
			// field.
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			// amount is sent as BalanceAmount, and uniqueId fills both ClientUniqueid and URN.
			innerRequest.put("FieldDetails", buildUrnFields(partnerId, uniqueId, amount, amountDetail, customerName, customerState, customerCity, urnStatus, rejectReason, baflTxnId, customerMobileNo, totalAmount));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					responseText = "successSuccessful\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Submits the deposit request to the server.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @param refRequestId the reference request id.
	 * @param refTxnId the reference transaction id.
	 * @param clientUniqueId the client unique id.
	 * @param pin the M-PIN.
	 * @param otpPin the OTP pin.
	 * @param amount the amount.
	 * @param customerName the customer name.
	 * @param emiAmount the EMI amount.
	 * @param otherAmount the other amount.
	 * @param customerMobileNo the customer mobile no.
	 * @param companyCode the company code.
	 * @param customerId the customer id.
	 * @param branchName the branch name.
	 * @param paymentMode the payment mode.
	 * @return "success" followed by the transaction message, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitDepositRequest(String clientMobileNo,
			                           int clientId,
			                           String refRequestId,
			                           String refTxnId,
			                           String clientUniqueId,
			                           String pin,
			                           String otpPin,
			                           String amount,
			                           String customerName,
			                           String emiAmount,
			                           String otherAmount,
			                           String customerMobileNo,
			                           String companyCode,
			                           String customerId,
			                           String branchName,
			                           String paymentMode)
	{
		// Same flow and status mapping as submitCashCollection, with authentication field details.
		String result;
		
		//build request
		JSONObject request = buildRequestWithId("71", "2", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try 
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", clientUniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			// The same key is written twice with the same value, so only one entry results.
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			// AuthType is fixed at "1", and merchant_name comes from WalletApi.merchantName rather
			// than an argument.
			innerRequest.put("FieldDetails", buildAuthFields("1", otpPin, refRequestId, refTxnId, customerName, emiAmount, WalletApi.merchantName, otherAmount, customerMobileNo, companyCode, customerId, branchName, paymentMode));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					responseText = "successSuccessful\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Inquires about the field values by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String inquireFieldValues(String uniqueId, String clientMobileNo, int clientId)
	{
		// Inquiry on inner method 1. On success, fetchedFields holds one string of the returned
		// values.
		String result;
		
		// The only caller of buildRequest, so RequestID goes out as a number. No Timeout is added
		// to this request.
		JSONObject request = buildRequest("71", "1", "0", 4);
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			// "$id" is sent as the string "1".
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//check for success
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						fetchedFields.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							// Each value is followed by "|", so values "A" and "B" give "A|B|". An
							// empty array stores "".
							responseText += row.getString("FieldValue") + "|";
						}
						
						//add fetched values
						fetchedFields.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			// The exception text follows "fail" directly, for example "failorg.json.JSONException:
			// ...".
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Submits a payment whose field details carry the mobile number, amount, six details and the primary id.
	 * @param uniqueId the client unique id, also sent as the primary id.
	 * @param customerMobileNo the customer mobile no.
	 * @param clientId the client id.
	 * @param pin the M-PIN.
	 * @param amount the amount.
	 * @param clientMobileNo the client mobile no.
	 * @param detail1 the first detail.
	 * @param detail2 the second detail.
	 * @param detail3 the third detail.
	 * @param detail4 the fourth detail.
	 * @param detail5 the fifth detail.
	 * @param detail6 the sixth detail.
	 * @return "success" followed by the transaction message, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitDetailFieldsPayment(String uniqueId,
			                                String customerMobileNo,
			                                int clientId,
			                                String pin,
			                                String amount,
			                                String clientMobileNo,
			                                String detail1,
			                                String detail2,
			                                String detail3,
			                                String detail4,
			                                String detail5,
			                                String detail6)
	{
		// Same flow and status mapping as submitCashCollection. Transport errors are returned
		// unchanged, and JSON failures give "fail" plus the exception text.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "5");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("RFU", "");
			// uniqueId is sent both as ClientUniqueid and as PrimaryID.
			innerRequest.put("FieldDetails", buildMobileFields(customerMobileNo, amount, detail1, detail2, detail3, detail4, detail5, detail6, uniqueId));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					responseText = "successSuccessful\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Fetches the client details by sending a request to the server.
	 * @param clientId the client id.
	 * @param clientMobileNo the client mobile no.
	 * @param uniqueId the client unique id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchClientFields(String clientId, String clientMobileNo, String uniqueId)
	{
		// On success, fieldValues holds one pipe-joined string of the returned values.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "5");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				// Parsing is not guarded separately here, so a reply missing ResponseCode,
				// DisplayMessage or RequestID returns "fail" plus the exception text.
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				// The value is discarded; the call only requires RequestID to be present.
				response.getString("RequestID");
				
				//check for success
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					//decrypt response
					responseText = new String(decrypt(responseText));
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						fieldValues.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							// These reads discard their values; a row lacking any of the four keys
							// makes the whole call fail.
							row.getString("FieldLabel");
							row.getString("FieldValue");
							row.getString("RFU1");
							row.getString("RFU2");
							responseText += row.getString("FieldValue") + "|";
						}
						
						//add fetched values
						fieldValues.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Makes a transfer request by sending a request to the server.
	 * @param amount the amount.
	 * @param customerMobileNo the customer mobile no.
	 * @param uniqueId not sent in the request.
	 * @param clientMobileNo not sent in the request.
	 * @param clientId the client id.
	 * @param pin the M-PIN.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String submitTransfer(String amount, 
			                     String customerMobileNo, 
			                     String uniqueId,
			                     String clientMobileNo,
			                     int clientId,
			                     String pin)
	{
		// Transfer on inner method 3 with authentication type 1, using a nested request layout
		// unlike the other submit methods.
		String result;
		
		// The envelope's InnerMethod and AuthenticationType must match the values repeated in the
		// nested MWRequest.
		JSONObject request = buildRequestWithId("71", "3", "1", "3");
		JSONObject innerRequest = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray fieldArr = new JSONArray();
		JSONObject field = new JSONObject();
		
		try
		{			
			//build field details
			field.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWFieldDetails,FINO.MW.BusinessLogics.CashCollection.Modal");
			field.put("Fieldid", "1");
			field.put("FieldLabel", "CustomerMobileNo");
			field.put("FieldValue", customerMobileNo);
			field.put("FiledType", "0");
			field.put("RFU1", JSONObject.NULL);
			field.put("RFU2", JSONObject.NULL);
			
			// put(0, ...) sets the first slot, so the array always has exactly one field.
			fieldArr.put(0, field);
			
			//build MW Request
			data.put("$type", "FINO.MW.BusinessLogics.CashCollection.Modal.MWTxnRequest, FINO.MW.BusinessLogics.CashCollection.Modal");
			data.put("MerchantUrn", WalletApi.merchantUrn);
			data.put("ClientId", clientId);
			data.put("Amount", amount);
			// ClientMobileNo comes from WalletApi.mobileNo, not from the clientMobileNo argument.
			// uniqueId and clientMobileNo are never sent.
			data.put("ClientMobileNo", WalletApi.mobileNo);
			data.put("Charges", "0.0");
			// timestamp() is called here and again for the envelope, so the two UniqueID values
			// can differ by a few milliseconds.
			data.put("ClientUniqueid", WalletApi.userId + "~" + timestamp());
			data.put("TotalAmount", amount);
			data.put("InquiryFieldDetails", JSONObject.NULL);
			data.put("PartyId", "00");
			data.put("MPin", pin);
			data.put("FieldDetails", fieldArr);
			data.put("RFU", "");
			
			// The transaction object is nested twice: this MWRequest carries the MWTxnRequest as
			// RequestObject, and the whole thing goes under RequestData in the encrypted inner
			// request. The "$type" strings are sent exactly as written, including the missing
			// space after the comma.
			requestObject.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
			requestObject.put("Method", "71");
			requestObject.put("InnerMethod", "3");
			requestObject.put("AuthenticationType", "1");
			requestObject.put("MtrxID", JSONObject.NULL);
			requestObject.put("RequestObject", data);
			requestObject.put("RequestID", "0");
			requestObject.put("RequesterMobileNo", WalletApi.mobileNo);
			requestObject.put("Source", RemittanceClient.source);
			requestObject.put("VirtualNo", WalletApi.sourceCode);
			requestObject.put("UniqueID", WalletApi.userId + "~" + timestamp());
			requestObject.put("RequesterIPDetails", requesterIpDetails());
			requestObject.put("Channelcode", WalletApi.channelCode);
			
			//build inner request
			innerRequest.put("Src", WalletApi.sourceCode);
			innerRequest.put("MobileNo", WalletApi.mobileNo);
			innerRequest.put("AltMobileNo", JSONObject.NULL);
			innerRequest.put("RequestID", "0");
			innerRequest.put("UniqueID", JSONObject.NULL);
			innerRequest.put("ChannelCode", WalletApi.channelCode);
			// TransactionCode carries the client id.
			innerRequest.put("TransactionCode", clientId);
			innerRequest.put("RequestData", requestObject);
			innerRequest.put("RefTransactionCode", "0");
			innerRequest.put("PinCode", "0");
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			// The result is preset to the raw transport text. An "Error:" reply is returned
			// unchanged, and every other reply is replaced below.
			result = responseText;
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = null;
				String responseCode = "";
				String responseMessage = "";
				
				try 
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					// A reply that can not be parsed leaves an empty code and message and ends as
					// "invalidresponse".
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					// requestId and txnId are static and are written only here, on response code
					// 0. They keep the values of the last successful transfer until the next one
					// succeeds.
					requestId = response.getString("RequestID");
					txnId = content.getString("TxnID");
					// Only "success" is returned; the ids are read back from requestId and txnId.
					result = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					result = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					result = "fail" + responseMessage;
				}
				else
				{
					result = "invalidresponse";
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// A JSON failure, including one while reading TxnID, leaves requestId and txnId as
			// they were when it occurs before they are set.
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Makes an inquiry payment request by sending a request to the server.
	 * @param clientId the client id.
	 * @param customerMobileNo the customer mobile no.
	 * @param amount the amount.
	 * @param pin the M-PIN.
	 * @param inquiryLevel the inquiry level.
	 * @param policyNo the policy number.
	 * @return "success" followed by the request and transaction ids, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitInquiryRequest(String clientId,
			                           String customerMobileNo,
			                           String amount, 
			                           String pin,
			                           String inquiryLevel,
			                           String policyNo)
	{
		// Inquiry payment on inner method 2. The reply must carry RequestID and TransID whatever
		// its code, or the call returns "fail" plus the exception text.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "0");
		JSONObject innerRequest = new JSONObject();
		
		try 
		{
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientMobileNo", customerMobileNo);
			// ClientUniqueid is always empty here.
			innerRequest.put("ClientUniqueid", "");
			innerRequest.put("TotalAmount", amount);
			// PartyId is "0.0" here, not the "00" used by the other submit methods.
			innerRequest.put("PartyId", "0.0");
			innerRequest.put("MPin", pin);
			innerRequest.put("FieldDetails", buildInquiryFields(inquiryLevel, policyNo));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the complete request
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					// Success text, for example "successSuccessful\nCurrent Request ID is 12\n
					// Transaction ID is 34.".
					responseText = "successSuccessful\nCurrent Request ID is " + currentRequestId + "\n Transaction ID is " + requestTxnId + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Makes a vehicle payment request by sending a request to the server.
	 * @param clientId the client id.
	 * @param amount the amount.
	 * @param clientMobileNo the client mobile no.
	 * @param pin the M-PIN.
	 * @param type the type.
	 * @param registrationNo the registration no, also sent as the client unique id.
	 * @param customerName the customer name.
	 * @param customerMobileNo the customer mobile no.
	 * @param remark the remark.
	 * @param reserved not sent in the request.
	 * @return "success" followed by the request and transaction ids, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitRequestWithFields(String clientId,
                                          String amount,
                                          String clientMobileNo,
                                          String pin,
                                          String type,
                                          String registrationNo,
                                          String customerName,
                                          String customerMobileNo,
                                          String remark,
                                          String reserved)
	{
		// Vehicle payment. The reply must carry RequestID, and on code 0 the decrypted data must
		// carry TxnID.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "0");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			// The registration number doubles as the client unique id. reserved is not sent.
			innerRequest.put("ClientUniqueid", registrationNo);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("FieldDetails", buildVehicleFields(type, registrationNo, customerName, customerMobileNo, remark));
			innerRequest.put("RFU", "");
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = new String(decrypt(responseText));
					JSONObject content = new JSONObject(responseText);
					responseText = "successSuccessful\nCurrent Request ID is " + currentRequestId + 
					               "\n Transaction ID is " + content.getString("TxnID") + ".";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Submits the branch payment request to the server.
	 * @param clientId the client id.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param amount the amount.
	 * @param pin the M-PIN.
	 * @param branchCode the branch code.
	 * @param branchName the branch name.
	 * @param batchNo the batch number.
	 * @param tcpslNo the TCPSL no.
	 * @param mobileNo the mobile no.
	 * @param agentName the agent name.
	 * @return "success" followed by the request and transaction ids, "sessiontimedout", "invalidresponse",
	 * "fail" followed by the reason, the error text of the transport, or null if the response can not be read.
	 */
	public String submitSimplePayment(String clientId,
			                          String uniqueId,
                                      String clientMobileNo,
                                      String amount,
                                      String pin,
                                      String branchCode,
                                      String branchName,
                                      String batchNo,
                                      String tcpslNo,
                                      String mobileNo,
                                      String agentName)
	{
		// Branch payment. The reply must carry RequestID and TransID, or the method returns null.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "0");
		JSONObject innerRequest = new JSONObject();
		
		try 
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("Amount", amount);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			// RequestObject is the string "null" inside the inner request, separate from the JSON
			// null in the envelope.
			innerRequest.put("RequestObject", "null");
			innerRequest.put("RFU", "");
			// uniqueId is sent both as ClientUniqueid and as the UniqueID field.
			innerRequest.put("FieldDetails", buildBranchFields(branchCode, branchName, batchNo, tcpslNo, mobileNo, agentName, uniqueId));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					// Ids are joined by "|", for example "success12|34".
					responseText = "success" + currentRequestId + "|" + requestTxnId;
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set result
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// Unlike the other submit methods, this one returns null when the response or a field
			// in it can not be read, so callers must check for null before testing prefixes.
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Submits the deposit payment request to the server.
	 * @param clientId the client id.
	 * @param amount the amount.
	 * @param clientMobileNo the client mobile no.
	 * @param clientUniqueId the client unique id.
	 * @param pin the M-PIN.
	 * @param name the name.
	 * @param isAllowedToDeposit whether deposit is allowed.
	 * @param depositType the deposit type.
	 * @param amountToDeposit the amount to deposit.
	 * @param sfxId the SFX id.
	 * @param merchantName the merchant name.
	 * @param location the location.
	 * @return "success" followed by the request and transaction ids, "reversal" or "duplicate" followed by the message,
	 * "sessiontimedout", "invalidresponse", "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitDetailedPayment(String clientId,
			                            String amount, 
                                        String clientMobileNo,
                                        String clientUniqueId,
                                        String pin,
                                        String name,
                                        String isAllowedToDeposit,
                                        String depositType,
                                        String amountToDeposit,
                                        String sfxId,
                                        String merchantName,
                                        String location)
	{
		// Deposit payment. Codes 7 and -27 get their own prefixes before the usual mapping.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", clientUniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("RequestObject", "null");
			innerRequest.put("RFU", "");
			innerRequest.put("FieldDetails", buildDetailedPaymentFields(name, isAllowedToDeposit, depositType, amountToDeposit, sfxId, merchantName, location));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					// For example "success12|34"; no ResponseData is decrypted on this path.
					responseText = "success" + currentRequestId + "|" + requestTxnId;
				}
				else if(responseCode.equals("7"))
				{
					// "7" and "-27" must match exactly with no padding, like "0".
					responseText = "reversal" + responseMessage;
				}
				else if(responseCode.equals("-27"))
				{
					responseText = "duplicate" + responseMessage;
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set result
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Submits the Reversible Request to the server.
	 * @param clientId the client id.
	 * @param amount the amount.
	 * @param clientMobileNo the client mobile no.
	 * @param uniqueId the unique id.
	 * @param pin the M-PIN.
	 * @param phoneNo the phone number.
	 * @param merchantName the merchant name.
	 * @param location the location.
	 * @param driverName the driver name.
	 * @param amountToDeposit the amount to deposit.
	 * @param dateOfBirth the date of birth.
	 * @param verificationDocument the verification document.
	 * @param documentNumber the document number.
	 * @return "success" followed by the request and transaction ids, "reversal" or "duplicate" followed by the message,
	 * "sessiontimedout", "invalidresponse", "fail" followed by the reason, or the error text of the transport.
	 */
	public String submitReversibleRequest(String clientId,
			                              String amount,
			                              String clientMobileNo,
			                              String uniqueId,
			                              String pin,
			                              String phoneNo,
			                              String merchantName,
			                              String location,
			                              String driverName,
			                              String amountToDeposit,
			                              String dateOfBirth,
			                              String verificationDocument,
			                              String documentNumber)
	{
		// Same mapping as submitDetailedPayment: success ids, reversal, duplicate, session
		// timeout, fail, invalid.
		String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("RequestObject", "null");
			innerRequest.put("RFU", "");
			// amount also fills the amount field, and location comes from the argument, not from
			// WalletApi.
			innerRequest.put("FieldDetails", buildPaymentFields(phoneNo, amount, merchantName, location, driverName, amountToDeposit, dateOfBirth, verificationDocument, documentNumber));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					responseText = "success" + currentRequestId + "|" + requestTxnId;
				}
				else if(responseCode.equals("7"))
				{
					responseText = "reversal" + responseMessage;
				}
				else if(responseCode.equals("-27"))
				{
					responseText = "duplicate" + responseMessage;
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set result
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Fetches the White Label config from the server.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchClientConfig()
	{
		// Loads configuration on inner method 0. Both whiteLabelFields and clientDetails are
		// rebuilt from one reply.
		String result;
		
		JSONObject request = buildRequestWithId("71", "0", "0", "0");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("$id", "1");
			// This request uses URN and UserID instead of MerchantUrn and ClientId.
			innerRequest.put("URN", WalletApi.merchantUrn);
			innerRequest.put("UserID", WalletApi.userId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				// An unparseable reply or missing keys here give "fail" plus the exception text.
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				
				//check for success
				if(responseCode.equals("0"))
				{
					try 
					{
						//get Response data
						String contentText = decrypt(response.getString("ResponseData"));
						JSONObject content = new JSONObject(contentText);
						
						//get white label field details
						JSONArray fieldArr = content.getJSONArray("MWwhiteLabelFieldDetails");
						if(fieldArr != null)
						{
							int size = fieldArr.length();
							
							// The list is cleared only after MWwhiteLabelFieldDetails was found. A
							// row missing any of the thirteen keys throws mid-loop and leaves a
							// partial list.
							whiteLabelFields.removeAllElements();
							
							for(int i=0; i<size; i++)
							{
								JSONObject row = fieldArr.getJSONObject(i);
								String clientID = row.getString("ClientID");
								String clientName = row.getString("ClientName");
								String fieldName = row.getString("FieldName");
								String fieldType = row.getString("FieldType");
								String fieldLength = row.getString("FieldLength");
								String fieldVisibility = row.getString("FieldVisibility");
								String active = row.getString("Active");
								String createdDate = row.getString("CreatedDate");
								String modifiedDate = row.getString("ModifiedDate");
								String type = row.getString("Type");
								String isDuplicate = row.getString("IsDuplicate");
								String fieldMinLength = row.getString("FieldMinLength");
								String fieldFormat = row.getString("FieldFormat");
								
								// Thirteen values in fixed order, each followed by "|", so
								// thirteen rows of data give thirteen slots plus a trailing
								// separator. Readers depend on this order.
								String item = new String(clientID + "|" + clientName + "|" + fieldName + "|" + fieldType +
										                 "|" + fieldLength + "|" + fieldVisibility + "|" + active +
										                 "|" + createdDate + "|" + modifiedDate + "|" + type +
										                 "|" + isDuplicate + "|" + fieldMinLength + "|" + fieldFormat + "|");
								whiteLabelFields.addElement(item);
							}
						}
						
						//get config for all clients
						fieldArr = content.getJSONArray("FetchClientDetails");					
						if(fieldArr != null)
						{
							int size = fieldArr.length();
							
							//remove old items
							clientDetails.removeAllElements();
							
							for(int i=0; i<size; i++)
							{
								JSONObject row = fieldArr.getJSONObject(i);
								String clientName = row.getString("ClientName");
								String glMobile = row.getString("GLMobile");
								String uniqueIdMinLength = row.getString("UniqueIDMinLength");
								String uniqueIdMaxLength = row.getString("UniqueIDMaxLength");
								String isVarchar = row.getString("IsVarchar");
								String clientId = row.getString("ClientID");
								String isWhiteLabel = row.getString("IsWhiteLabel");
								
								// Each client becomes ten pipe-terminated slots with blanks at
								// positions 6, 8 and 9 (1-based), for example
								// "Name|Gl|5|10|1||42|||0|". Readers split by position, so the
								// blanks must stay where they are.
								String item = new String(clientName + "|" + glMobile + "|" + uniqueIdMinLength + "|" + uniqueIdMaxLength + 
										"|" + isVarchar + "|" + "" + "|" + clientId + "|" + "" + "|" + "" + "|" + isWhiteLabel + "|");
								clientDetails.addElement(item);
							}
						}
						
						responseText = "success";
					} 
					catch (JSONException e) 
					{
						// Errors inside the decrypted payload are reported here, and lists already
						// rebuilt keep their new contents.
						responseText = "fail" + e;
					}
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Fetches the customer fields by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchCustomerFields(String uniqueId, String clientMobileNo, int clientId)
	{
		// On success, fieldRows holds one pipe-joined string of the returned values.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//check for success
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					//decrypt response
					responseText = decrypt(responseText);
					// The decrypted payload must be a JSON array; an object throws to the outer
					// catch.
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						fieldRows.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							responseText += row.getString("FieldValue") + "|";
						}
						
						//add fetched values
						fieldRows.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Fetches the client transaction details by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "invalidId", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchClientRecords(String uniqueId, String clientMobileNo, String clientId)
	{
		// Client records. Code 19 maps to "invalidId" before the generic mapping.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "0");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				// Parsing is unguarded here, so a reply without ResponseCode or DisplayMessage
				// returns "fail" plus the exception text.
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				
				//check for success
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					//decrypt response
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						responseValues.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							responseText += row.getString("FieldValue") + "|";
						}
						
						//add fetched values
						responseValues.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.equals("19"))
				{
					// "19" must match exactly, with no padding.
					responseText = "invalidId";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Pays the shipment amount by sending a request to the server.
	 * @param clientId the client id.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param amount the amount.
	 * @param pin the M-PIN.
	 * @param address the address.
	 * @param pendingAmount the pending amount.
	 * @param shipperName the shipper name.
	 * @param pocName the point of contact name.
	 * @param pocMobile the point of contact mobile no.
	 * @return "success" followed by the request and transaction ids, "reversal" or "duplicate" followed by the message,
	 * "sessiontimedout", "invalidresponse", "fail" followed by the reason, or the error text of the transport.
	 */
    public String submitMobilePayment(String clientId,
                                      String uniqueId,
                                      String clientMobileNo,
                                      String amount,
                                      String pin,
                                      String address,
                                      String pendingAmount,
                                      String shipperName,
                                      String pocName,
                                      String pocMobile)
    {
        // Shipment payment with address field details. Codes 7 and -27 map to reversal and
        // duplicate.
        String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try 
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("Amount", amount);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("RequestObject", "null");
			innerRequest.put("RFU", "");
			innerRequest.put("FieldDetails", buildAddressFields(address, pendingAmount, shipperName, pocName, pocMobile));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					responseText = "success" + currentRequestId + "|" + requestTxnId;
				}
				else if(responseCode.equals("7"))
				{
					responseText = "reversal" + responseMessage;
				}
				else if(responseCode.equals("-27"))
				{
					responseText = "duplicate" + responseMessage;
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set result
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
    }
    
    /**
     * Submits the operator deposit payment with the agent location.
     * @param reserved not sent in the request.
     * @param clientId the client id.
     * @param uniqueId the client unique id.
     * @param clientMobileNo the client mobile no.
     * @param operator the operator.
     * @param balance the balance.
     * @param minDeposit the minimum deposit.
     * @param maxDeposit the maximum deposit.
     * @param amount the amount.
     * @param pin the M-PIN.
     * @param type the type.
     * @return "success" followed by the request and transaction ids, "reversal" or "duplicate" followed by the message,
     * "sessiontimedout", "invalidresponse", "fail" followed by the reason, or the error text of the transport.
     */
    public String fetchBillPaymentWithLocation(String reserved,
                                               String clientId,
                                               String uniqueId,
                                               String clientMobileNo,
                                               String operator,
                                               String balance,
                                               String minDeposit,
                                               String maxDeposit,
                                               String amount,
                                               String pin,
                                               String type)
    {
        // Operator deposit payment. reserved is not sent, and type goes out second after operator
        // in the field details.
        String result;
		
		JSONObject request = buildRequestWithId("71", "2", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try 
		{
			//build inner request
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("Amount", amount);
			innerRequest.put("Charges", "0.0");
			innerRequest.put("TotalAmount", amount);
			innerRequest.put("PartyId", "00");
			innerRequest.put("MPin", pin);
			innerRequest.put("RequestObject", "null");
			innerRequest.put("RFU", "");
			// The field order is operator, type, balance, minDeposit, maxDeposit, Location.
			innerRequest.put("FieldDetails", buildBalanceFields(operator, type, balance, minDeposit, maxDeposit));
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				JSONObject response = new JSONObject(responseText);
				String responseCode = response.getString("ResponseCode");
				String responseMessage = response.getString("DisplayMessage");
				String currentRequestId = response.getString("RequestID");
				String requestTxnId = response.getString("TransID");
				
				//get response message
				if(responseCode.equals("0"))
				{
					responseText = "success" + currentRequestId + "|" + requestTxnId;
				}
				else if(responseCode.equals("7"))
				{
					responseText = "reversal" + responseMessage;
				}
				else if(responseCode.equals("-27"))
				{
					responseText = "duplicate" + responseMessage;
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//set result
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
    }
	
	/**
	 * Fetches the agent transaction details by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchAgentFields(String uniqueId, String clientMobileNo, int clientId)
	{
		// On success, statusFields holds one pipe-joined string of the returned values.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					//decrypt response
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						statusFields.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							responseText += row.getString("FieldValue") + "|";
						}
						
						statusFields.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Fetches the client field values by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchClientRows(String uniqueId, String clientMobileNo, String clientId)
	{
		// On success, responseRows holds one pipe-joined string of the returned values.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "4");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			//build inner request
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						int size = fieldArr.length();
						
						//remove old items
						responseRows.removeAllElements();
						
						responseText = "";
						for(int i=0; i<size; i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							responseText += row.getString("FieldValue") + "|";
						}
						
						//add fetched values
						responseRows.add(responseText);
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			result = "fail" + e;
		}
		
		return result;
	}
	
	/**
	 * Inquires about the field details by sending a request to the server.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchDetailRows(String uniqueId, String clientMobileNo, int clientId)
	{
		// Unlike its sibling inquiries, this request has no "$id". Every row is kept in full.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{
						// Cleared only after the payload parsed, so a failed reply keeps the
						// previous rows.
						fieldDetailRows.removeAllElements();
						
						for(int i=0; i<fieldArr.length(); i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							// Every row must carry all six keys, or the call fails with the fixed
							// text.
							String fieldId = row.getString("Fieldid");
							String fieldExp = row.getString("FieldLabel");
							String fieldVal = row.getString("FieldValue");
							String fieldDesc = row.getString("FiledType");
							String fieldDesc2 = row.getString("RFU1");
							String fieldDesc3 = row.getString("RFU2");
							
							// Each row becomes "id|label|value|type|rfu1|rfu2|"; readers split on
							// the pipe.
							String item = new String(fieldId + "|" + fieldExp + "|" + fieldVal + "|" + 
									                 fieldDesc + "|" + fieldDesc2 + "|" + 
									                 fieldDesc3 + "|");
							fieldDetailRows.addElement(item);
						}
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}			
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Inquires about the field details by sending a request to the server and keeps the fourth field value.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchDetailsWithDistrict(String uniqueId, String clientMobileNo, int clientId)
	{
		// Like fetchDetailRows, but it also keeps the fourth row's value in lastFieldValue.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{						
						fieldItems.removeAllElements();
						
						for(int i=0; i<fieldArr.length(); i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							String fieldId = row.getString("Fieldid");
							String fieldExp = row.getString("FieldLabel");
							String fieldVal = row.getString("FieldValue");
							String fieldDesc = row.getString("FiledType");
							String fieldDesc2 = row.getString("RFU1");
							String fieldDesc3 = row.getString("RFU2");
							
							String item = new String(fieldId + "|" + fieldExp + "|" + fieldVal + "|" + 
									                 fieldDesc + "|" + fieldDesc2 + "|" + 
									                 fieldDesc3 + "|");
							fieldItems.addElement(item);
						}
						
						// Index 3 is the fourth row, so a successful response must carry at least
						// four rows. With fewer, getJSONObject throws and the call returns "fail
						// Service is currently unavailable.", while fieldItems already holds every
						// new row and lastFieldValue keeps its previous value.
						JSONObject row = fieldArr.getJSONObject(3);
						lastFieldValue = row.getString("FieldValue");
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))		
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
	
	/**
	 * Inquires about the field details by sending a request to the server and keeps the fourth field value.
	 * @param uniqueId the client unique id.
	 * @param clientMobileNo the client mobile no.
	 * @param clientId the client id.
	 * @return "success", "sessiontimedout", "invalidresponse", "fail" followed by the reason,
	 * or the error text of the transport.
	 */
	public String fetchInquiryRows(String uniqueId, String clientMobileNo, int clientId)
	{
		// Same as fetchDetailsWithDistrict, but it fills inquiryRows instead of fieldItems.
		String result;
		
		JSONObject request = buildRequestWithId("71", "1", "0", "3");
		JSONObject innerRequest = new JSONObject();
		
		try
		{
			innerRequest.put("$id", "1");
			innerRequest.put("MerchantUrn", WalletApi.merchantUrn);
			innerRequest.put("ClientId", clientId);
			innerRequest.put("ClientMobileNo", clientMobileNo);
			innerRequest.put("ClientUniqueid", uniqueId);
			innerRequest.put("InquiryFieldDetails", JSONObject.NULL);
			
			//encrypt inner request
			String innerRequestText = innerRequest.toString();
			innerRequestText = encrypt(innerRequestText);
			request.put("InnerRequest", innerRequestText);
			request.put("Timeout", 30);
			
			//get the request text
			String requestText = request.toString();
			
			//send request to the server
			String responseText = HttpHelper.postJson(Constants.walletServiceUrl, requestText.getBytes());
			
			//check for success
			if(!responseText.startsWith("Error:"))
			{
				String responseCode = "";
				String responseMessage = "";
				
				JSONObject response = null;
				
				try
				{
					response = new JSONObject(responseText);
					responseCode = response.getString("ResponseCode");
					responseMessage = response.getString("DisplayMessage");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				//decrypt response data
				if(responseCode.equals("0"))
				{
					responseText = response.getString("ResponseData");
					responseText = decrypt(responseText);
					JSONArray fieldArr = new JSONArray(responseText);
					if(fieldArr != null)
					{						
						inquiryRows.removeAllElements();
						
						for(int i=0; i<fieldArr.length(); i++)
						{
							JSONObject row = fieldArr.getJSONObject(i);
							String fieldId = row.getString("Fieldid");
							String fieldExp = row.getString("FieldLabel");
							String fieldVal = row.getString("FieldValue");
							String fieldDesc = row.getString("FiledType");
							String fieldDesc2 = row.getString("RFU1");
							String fieldDesc3 = row.getString("RFU2");
							
							String item = new String(fieldId + "|" + fieldExp + "|" + fieldVal + "|" + 
									                 fieldDesc + "|" + fieldDesc2 + "|" + 
									                 fieldDesc3 + "|");
							inquiryRows.addElement(item);
						}
						
						// Same four-row rule as fetchDetailsWithDistrict. With fewer rows the call
						// fails, inquiryRows already holds the new rows and lastFieldValue is left
						// unchanged.
						JSONObject row = fieldArr.getJSONObject(3);
						lastFieldValue = row.getString("FieldValue");
					}
					
					//set result
					responseText = "success";
				}
				else if(responseCode.trim().equals("-3"))		
				{
					responseText = "sessiontimedout";
				}
				else if(responseMessage.trim().length() > 0)
				{
					responseText = "fail" + responseMessage;
				}
				else
				{
					responseText = "invalidresponse";
				}
			}
			
			//return response
			result = responseText;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			result = "fail Service is currently unavailable.";
		}
		
		return result;
	}
}
