/*
 * Sends the two-wheeler insurance requests for the wallet app and turns each reply into a status
 * string. Most calls build an XML request, wrap it with WalletApi.buildEnvelope and post it to
 * ProcessRequest, then decode the reply. The master-data and HP calls go through SOAP and read the
 * reply text as it is. Every request method calls clearState first. It then maps ReplyCode to
 * "success", "sessiontimedout", "fail" plus the message, or "invalidresponse", and passes on
 * unchanged any "Error:" result from the HTTP helper. The calls share state and must run in order:
 * fetchCustomerDetails fills customerDetails and smcResponseCode before makePayment and
 * submitEnrollment, and submitPersonalDetails stores tmpId and refTxnId before
 * submitVehicleImages. fetchMasterData and DownloadSaveTask take turns to page master data into
 * SQLite.
 */
package com.ralvario.mwallet.service;

import android.util.Log;

import com.ralvario.mwallet.activity.insurance.TwoWheelerInsurance;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.PremiumDetails;
import com.ralvario.mwallet.model.VehicleEnrollment;
import com.ralvario.mwallet.model.VehicleModel;
import com.ralvario.mwallet.sqlite_models.HP_Details_Table;
import com.ralvario.mwallet.sqlite_models.Insurer_Details_Table;
import com.ralvario.mwallet.sqlite_models.Manufacturer_Details_Table;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Mixes static state, used by the static request methods, with per-instance state. The static
 * methods reach the key and instance fields through getInstance(), so an instance built with the
 * public constructor does not share that state.
 */
public class InsuranceService {
    /**
     * Passed to WalletApi.buildEnvelope for every request; the static methods read it through
     * getInstance().
     */
    private final String encryptionKey = "56";
    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static InsuranceService instance;

    /**
     * strResponse text from the most recent reply. clearState resets it to "", a -3 reply sets it
     * to "Session Timed out", and a successful submitPersonalDetails replaces it with ResMsg.
     */
    public static String lastMessage;
    /**
     * Set only when makePayment succeeds, from the reply's TransID.
     */
    public static String transactionId;
    /**
     * Fields of strParam from a successful fetchHpData, split at '$'. clearState sets it to null
     * before every request, so it stays null unless the latest fetchHpData succeeded.
     */
    public static Vector paramList;
    /**
     * Parsed from the Table of fetchCustomerDetails. makePayment and submitEnrollment read the
     * amount, enrollment id and mobile number from it. Until it is set they throw
     * NullPointerException, which becomes a "fail" status.
     */
    public static VehicleEnrollment customerDetails;
    /**
     * Taken from a successful fetchCustomerDetails reply and sent back as SMCResponseCode in
     * submitEnrollment.
     */
    public static String smcResponseCode;
    public VehicleModel selectedVehicle;
    /**
     * PremiumDetails parsed from the Table of a successful fetchVehicleModel reply.
     */
    public PremiumDetails vehicleModel;
    /**
     * Replaced with a new Vector of VehicleModel entries each time parseVehicleTables runs.
     */
    public Vector vehicleRecords;
    /**
     * Holds "id|description" strings. parseVehicleTables empties and refills it in place, so the
     * Vector object itself is never replaced.
     */
    public Vector rtoLocations = new Vector();
    /**
     * fetchMasterData adds each page's count to recordTotal, and nothing in this class resets it.
     * remainingRecords is overwritten by each page and read later by DownloadSaveTask.
     */
    public int recordTotal, remainingRecords;
    /**
     * submitPersonalDetails sets both: refTxnId from TransID on any decoded reply, tmpId from
     * TmpID only on success. submitVehicleImages sends both.
     */
    private String refTxnId, tmpId;

    public InsuranceService() {
    }

    public static InsuranceService getInstance() {
        if (instance == null) {
            instance = new InsuranceService();
        }
        return instance;
    }

    /**
     * Escapes text for use inside an element; quotes are left alone because no value goes into an
     * attribute. A null comes back as null, and string concatenation then writes the word null
     * into the element.
     */
    private static String xmlText(String value) {
        if (value == null) {
            return null;
        }
        // '&' must be replaced first, or the entities added next would be escaped again. For
        // example, "a<b&c" becomes "a&lt;b&amp;c", not "a&amp;lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Sends the payment request (InnerMethod 5) for the amount held in customerDetails, so
     * fetchCustomerDetails must succeed first. Vehicle type, company and manufacturer are fixed at
     * 2, 1 and 0.
     */
    public static String makePayment(String mobileNo, String mpin) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            // ReqID is the agent user id, an underscore and the current timestamp, so two requests
            // within the same timestamp step share an id.
            String requestXml = "<Request>" + "<MobileNo>" + xmlText(mobileNo)
                    + "</MobileNo>" + "<VehicleType>2</VehicleType>"
                    + "<CompanyID>1</CompanyID>" + "<ManufacturerID>0</ManufacturerID>"
                    + "<Amount>" + InsuranceService.getInstance().customerDetails.getAmount()
                    + "</Amount>" + "<MPIN>" + xmlText(mpin) + "</MPIN>"
                    + "<ChannelCode>" + WalletApi.channelCode
                    + "</ChannelCode>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo
                    + "</AgentMobileNo>" + "<SRC>" + WalletApi.sourceCode
                    + "</SRC>" + "<ReqID>" + WalletApi.userId + "_"
                    + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>5</InnerMethod>" + "</Request>";
            String requestEnvelope = WalletApi.buildEnvelope(requestXml, getInstance().encryptionKey);


            requestParams.put("XmlData", requestEnvelope);

            // Clearing before the post means a transport error does not leave the previous call's
            // message in lastMessage.
            InsuranceService.getInstance().clearState();
            // An "Error:" prefix marks a transport failure; that text is returned to the caller
            // unchanged.
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest",
                    requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);

                String responseCode = WalletApi.extractXmlTag("ReplyCode",
                        decryptedResponse);

                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                // ReplyCode "0" gives success and "-3" a session timeout. Any other code gives
                // "fail" plus strResponse when strResponse is not blank, and "invalidresponse"
                // otherwise. For example, code "5" with strResponse "Low balance" returns "failLow
                // balance".
                if (responseCode.trim().equals("0")) // OK
                {
                    // transactionId is updated only on success, so after a failure it still holds
                    // the previous payment's id.
                    transactionId = WalletApi.extractXmlTag("TransID", decryptedResponse);
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null customerDetails, is returned as "fail" followed by the
            // exception's toString().
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Confirms a payment with the OTP and reference id (InnerMethod 7). The enrollment id goes
     * into both ID and EnrollmentID. Unlike makePayment, it does not update transactionId.
     */
    public static String confirmPayment(String mobileNo, String totalAmount, String otp, String refTxnId, String cardNo, String enrollmentId) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String requestXml = "<Request>"
                    + "<OTP>" + xmlText(otp) + "</OTP>"
                    + "<RefTxnID>" + xmlText(refTxnId) + "</RefTxnID>"
                    + "<ID>" + xmlText(enrollmentId) + "</ID>"
                    + "<MobileNo>" + xmlText(mobileNo) + "</MobileNo>"
                    + "<EnrollmentID>" + xmlText(enrollmentId) + "</EnrollmentID>"
                    + "<VehicleType>2</VehicleType>"
                    + "<CompanyID>1</CompanyID>"
                    + "<ManufacturerID>0</ManufacturerID>"
                    + "<TotalAmount>" + xmlText(totalAmount) + "</TotalAmount>"
                    + "<AlternateMsisdn></AlternateMsisdn>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<SRC>" + WalletApi.sourceCode + "</SRC>"
                    + "<CardNo>" + xmlText(cardNo) + "</CardNo>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>7</InnerMethod>"
                    + "</Request>";

            String requestEnvelope = WalletApi.buildEnvelope(requestXml, getInstance().encryptionKey);

            requestParams.put("XmlData", requestEnvelope);

            InsuranceService.getInstance().clearState();
            // The reply is handled with the same status mapping as makePayment.
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Replaces the shared customerDetails with a new object parsed from the given Table text.
     */
    public static void setCustomerDetails(String detailsTable) {
        customerDetails = new VehicleEnrollment(detailsTable);
    }

    /**
     * Sends the enrollment image (InnerMethod 6) with the enrollment id, amount and mobile number
     * from customerDetails, and the smcResponseCode, all set by fetchCustomerDetails. It fails
     * with a NullPointerException status if that call has not succeeded.
     */
    public static String submitEnrollment(String imageString) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            // RequestID is always sent as 0, and RefTxnID and AlternateMsisdn are sent empty.
            String requestXml = "<Request>" + "<Image>" + xmlText(imageString) + "</Image>" + "<EnrollmentID>" + customerDetails.getEnrollmentId() + "</EnrollmentID>"
                    + "<SMCResponseCode>" + smcResponseCode + "</SMCResponseCode>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<RequestID>0</RequestID>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<AgentURN>" + WalletApi.userUrn + "</AgentURN>"
                    + "<SRC>" + WalletApi.sourceCode + "</SRC>"
                    + "<TotalAmount>" + customerDetails.getAmount() + "</TotalAmount>"
                    + "<MobileNo>" + customerDetails.getMobileNo() + "</MobileNo>"
                    + "<RefTxnID></RefTxnID>"
                    + "<AlternateMsisdn></AlternateMsisdn>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>6</InnerMethod>"
                    + "</Request>";
            String requestEnvelope = WalletApi.buildEnvelope(requestXml, getInstance().encryptionKey);
            requestParams.put("XmlData", requestEnvelope);

            InsuranceService.getInstance().clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }
        return status;
    }

    /**
     * Replaces paramList with the given text split at each '$'.
     */
    public static void setParams(String strParam) {
        paramList = AppUtils.splitToVector(strParam, '$');
    }

    /**
     * Calls the GetHPData SOAP operation. Its reply carries ReplyCode and strResponse directly, so
     * there is no decode step here.
     */
    public static String fetchHpData(String hpData) {
        String status;
        try {
            Hashtable param = new Hashtable();
            param.put("HpData", hpData);
            InsuranceService.getInstance().clearState();
            status = HttpHelper.callSoap(Constants.soapServiceNamespace,"GetHPData", param);
            if (!(status.startsWith("Error:"))) {
                String responseCode = WalletApi.extractXmlTag("ReplyCode", status);
                lastMessage = WalletApi.extractXmlTag("strResponse", status);
                if (responseCode.trim().equals("0")) // OK
                {
                    // paramList is set only on success; on any other path it keeps the null that
                    // clearState gave it.
                    setParams(WalletApi.extractXmlTag("strParam", status));
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    private void setVehicleModel(String vehicleTable) {
        vehicleModel = new PremiumDetails(vehicleTable);
    }

    /**
     * Requests one page of master data: method 0 for manufacturers, 1 for HP data, 3 for insurers.
     * It resumes from the last record id saved in preferences. Any other method leaves the
     * operation name and the id empty. It returns the status of this page only; saving and
     * fetching the next page happen later through DownloadSaveTask.
     */
    public String fetchMasterData(TwoWheelerInsurance w, int method) {
        String wsName = "";
        String status;
        try {
            Hashtable param = new Hashtable();
            String nextId = "";
            // These preference keys, including the different case of "Lastid_Insurer", must match
            // the ones saveDownloadedDetails writes, or paging restarts from the same id.
            if (method == 0) {
                nextId = PrefHelper.getString(w, "LastId_Manufacturer");
                wsName = "FetchManufacturer";
            } else if (method == 1) {
                nextId = PrefHelper.getString(w, "LastId_Hp");
                wsName = "FetchHPData";
            } else if (method == 3) {
                nextId = PrefHelper.getString(w, "Lastid_Insurer");
                wsName = "FetchPreviousVehicleInsurerDetails";
            }

            // The server returns records after this id. An empty id, as on the first run when
            // nothing is stored, is sent as it is.
            param.put("NextRecordID", nextId);
            this.clearState();
            status = HttpHelper.callSoap(Constants.soapServiceNamespace, wsName,param);
            if (!(status.startsWith("Error:"))) {
                String responseCode = WalletApi.extractXmlTag("ReplyCode", status);
                lastMessage = WalletApi.extractXmlTag("strResponse", status);
                if (responseCode.trim().equals("0")) // OK
                {
                    // strParam is "<records>^<count>|<remaining>|<next>"
                    String strParam = WalletApi.extractXmlTag("strParam", status);
                    // Without a '^' the index is -1, and substring(0, -1) throws. The exception is
                    // caught below and returned as a "fail" status.
                    int index = strParam.indexOf('^');
                    String strLastId = strParam.substring(index + 1);
                    String strResponseData = strParam.substring(0, index);
                    index = strLastId.indexOf('|');
                    // Worked case: a trailer of "2|40|38" adds 2 to recordTotal, sets
                    // remainingRecords to 40 and nextRecords to 38.
                    recordTotal = recordTotal + AppUtils.parseIntSafe(strLastId.substring(0, index));
                    strLastId = strLastId.substring(index + 1);
                    index = strLastId.indexOf('|');
                    remainingRecords = AppUtils.parseIntSafe(strLastId.substring(0, index));

                    // strLastId has not changed since the previous lookup, so this finds the same
                    // '|' and everything after it becomes nextRecords.
                    index = strLastId.indexOf('|');
                    int nextRecords = AppUtils.parseIntSafe(strLastId.substring(index + 1));

                    // Saving runs on the activity's UI thread. When nextRecords is above zero, the
                    // task calls this method again with the same method, so paging repeats until a
                    // page reports zero.
                    w.runOnUiThread(new DownloadSaveTask(this, w, strResponseData, method, nextRecords));

                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }
        return status;
    }

    /**
     * Sends the engine and vehicle images with the OTP (Method 3). It relies on tmpId and
     * refTxnId, which submitPersonalDetails stores, so that call must come first.
     */
    public String submitVehicleImages(String engineImage, String vehicleImage, String otp, String amount, String isRFU3) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String requestXml = "<Request>"
                    + "<Method>3</Method>"
                    + "<TmpID>" + xmlText(tmpId) + "</TmpID>"
                    + "<OTP>" + xmlText(otp) + "</OTP>"
                    + "<Amount>" + xmlText(amount) + "</Amount>"
                    + "<RefTxnID>" + xmlText(refTxnId) + "</RefTxnID>"
                    + "<Image2>" + xmlText(engineImage) + "</Image2>"
                    + "<Image3>" + xmlText(vehicleImage) + "</Image3>"
                    + "<PartyID>00</PartyID>"
                    + "<RFU3>" + xmlText(isRFU3) + "</RFU3>"
                    + "<IsCarded>0</IsCarded>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<AgentURN>" + WalletApi.userUrn + "</AgentURN>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>3</InnerMethod>"
                    + "</Request>";
            String requestEnvelope = WalletApi.buildEnvelope(requestXml, encryptionKey);
            requestParams.put("XmlData", requestEnvelope);
            this.clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Requests the premium details for the chosen model, HP code, price, registration type and RTO
     * (Method 1). The tmpId argument shadows the field, so the value the caller passes is sent,
     * not the stored one.
     */
    public String fetchVehicleModel(String tmpId, String vehicleModelId, String hpDescription, String vehiclePrice, String registrationType, String rtoLocation) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String requestXml = "<Request>"
                    + "<Method>1</Method>"
                    + "<TmpID>" + xmlText(tmpId) + "</TmpID>"
                    + "<RTOID>" + xmlText(rtoLocation) + "</RTOID>"
                    + "<ModelID>" + xmlText(vehicleModelId) + "</ModelID>"
                    + "<HPCode>" + xmlText(hpDescription) + "</HPCode>"
                    + "<VehiclePrice>" + xmlText(vehiclePrice) + "</VehiclePrice>"
                    + "<RegistrationType>" + xmlText(registrationType) + "</RegistrationType>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<AgentURN>" + WalletApi.userUrn + "</AgentURN>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>1</InnerMethod>"
                    + "</Request>";
            String requestEnvelope = WalletApi.buildEnvelope(requestXml, encryptionKey);

            requestParams.put("XmlData", requestEnvelope);

            this.clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    // On success the reply's Table text becomes the new vehicleModel.
                    String vehicleTable = WalletApi.extractXmlTag("Table", decryptedResponse);
                    setVehicleModel(vehicleTable);
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Sends the vehicle registration and previous-policy details (Method 0). On success the
     * reply's NewDataSet fills vehicleRecords and rtoLocations through parseVehicleTables.
     */
    public String submitVehicleDetails(String registrationId, String vehicleRegistrationDate, String vehicleMakeId, String manufacturingYear, String prevPolicyType, String prevPolicyNo, String prevInsCompanyId, String policyStartDate, String policyEndDate) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String requestXml = "<Request>" + "<Method>0</Method>"
                    + "<RegistrationNo>" + xmlText(registrationId) + "</RegistrationNo>"
                    + "<RegistrationDate>" + xmlText(vehicleRegistrationDate) + "</RegistrationDate>"
                    + "<ManufacturerID>" + xmlText(vehicleMakeId) + "</ManufacturerID>"
                    + "<ManufacturingYear>" + xmlText(manufacturingYear) + "</ManufacturingYear>"
                    + "<PolicyType>" + xmlText(prevPolicyType) + "</PolicyType>"
                    + "<PrevPolicyNo>" + xmlText(prevPolicyNo) + "</PrevPolicyNo>"
                    + "<PrevInsurerID>" + xmlText(prevInsCompanyId) + "</PrevInsurerID>"
                    + "<PrevInsuranceStartDate>" + xmlText(policyStartDate) + "</PrevInsuranceStartDate>"
                    + "<PrevInsuranceEndDate>" + xmlText(policyEndDate) + "</PrevInsuranceEndDate>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<AgentURN>" + WalletApi.userUrn + "</AgentURN>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>0</InnerMethod>"
                    + "</Request>";

            String requestEnvelope = WalletApi.buildEnvelope(requestXml, encryptionKey);

            requestParams.put("XmlData", requestEnvelope);

            this.clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                // This call alone also copies strResponse into WalletApi.responseMessage, which
                // clearState resets before the next request.
                WalletApi.responseMessage = lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    String newDataTable = WalletApi.extractXmlTag("NewDataSet", decryptedResponse);
                    parseVehicleTables(newDataTable);
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Sends the owner's personal details, engine and chassis numbers, ID image, MPIN and amount
     * (Method 2). On success it stores the TmpID that submitVehicleImages sends next.
     */
    public String submitPersonalDetails(String aadharImageURI, String tmpId, String mobileNo, String title, String firstName, String middleName, String lastName, String dob, String gender, String emailId, String address1, String address2, String pincode, String state, String engineNo, String chassisNo, String mpin, String amount) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String requestXml = "<Request>" + "<Method>2</Method>"
                    + "<TmpID>" + xmlText(tmpId) + "</TmpID>"
                    + "<MobileNo>91" + xmlText(mobileNo) + "</MobileNo>"
                    + "<Salutation>" + xmlText(title) + "</Salutation>"
                    + "<FirstName>" + xmlText(firstName) + "</FirstName>"
                    + "<MiddleName>" + xmlText(middleName) + "</MiddleName>"
                    + "<LastName>" + xmlText(lastName) + "</LastName>"
                    + "<DOB>" + xmlText(dob) + "</DOB>"
                    + "<Gender>" + xmlText(gender) + "</Gender>"
                    + "<EMailID>" + xmlText(emailId) + "</EMailID>"
                    + "<Address1>" + xmlText(address1) + "</Address1>"
                    + "<Address2>" + xmlText(address2) + "</Address2>"
                    + "<PINCode>" + xmlText(pincode) + "</PINCode>"
                    + "<State>" + xmlText(state) + "</State>"
                    + "<EngineNo>" + xmlText(engineNo) + "</EngineNo>"
                    + "<ChassisNo>" + xmlText(chassisNo) + "</ChassisNo>"
                    + "<Image1>" + xmlText(aadharImageURI) + "</Image1>"
                    + "<MPIN>" + xmlText(mpin) + "</MPIN>"
                    + "<Amount>" + xmlText(amount) + "</Amount>"
                    + "<AgentUserID>" + WalletApi.userId + "</AgentUserID>"
                    + "<AgentURN>" + WalletApi.userUrn + "</AgentURN>"
                    + "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>"
                    + "<ChannelCode>" + WalletApi.channelCode + "</ChannelCode>"
                    + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>2</InnerMethod>"
                    + "</Request>";

            String requestEnvelope = WalletApi.buildEnvelope(requestXml, encryptionKey);

            requestParams.put("XmlData", requestEnvelope);

            this.clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);
            if (!(status.startsWith("Error:"))) {
                String decryptedResponse = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode", decryptedResponse);
                lastMessage = WalletApi.extractXmlTag("strResponse", decryptedResponse);
                // refTxnId is overwritten before the reply code is checked, so a failed reply
                // replaces it too.
                refTxnId = WalletApi.extractXmlTag("TransID", decryptedResponse);
                if (responseCode.trim().equals("0")) // OK
                {
                    // On success the user-facing text comes from ResMsg instead of strResponse.
                    lastMessage = WalletApi.extractXmlTag("ResMsg", decryptedResponse);
                    this.tmpId = WalletApi.extractXmlTag("TmpID", decryptedResponse);
                    status = "success";
                } else if (responseCode.trim().equals("-3"))
                {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }

        return status;
    }

    /**
     * Splits a page at '$' into records and each record at '|' into fields. It builds rows for the
     * method's table, inserts them in one call, then saves the first field of the last record as
     * the resume id for fetchMasterData.
     */
    public void saveDownloadedDetails(TwoWheelerInsurance w, String data, int method, String numRecords) {
        try {
            Vector list = AppUtils.splitToVector(data, '$');
            Vector cList;
            String details, recordId = "";

            if (method == 0) {
                ArrayList<Manufacturer_Details_Table> manList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    details = (String) list.elementAt(i);
                    cList = AppUtils.splitToVector(details, '|');
                    // Manufacturer rows use three fields, and HP and insurer rows use two. A
                    // record with fewer fields throws before the insert, so none of that page is
                    // stored and the resume id is not updated.
                    manList.add(new Manufacturer_Details_Table(null, (String) cList.elementAt(0), (String) cList.elementAt(1), (String) cList.elementAt(2)));
                    recordId = (String) cList.elementAt(0);
                }
                SqliteDBHandler.getInstance(w).insertDataIn_ManufacturerTable(manList);
                // If the list had no records, recordId is still "" and that empty id is what gets
                // stored.
                PrefHelper.putString(w, "LastId_Manufacturer", recordId);
            } else if (method == 1) {
                ArrayList<HP_Details_Table> hpList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    details = (String) list.elementAt(i);
                    cList = AppUtils.splitToVector(details, '|');
                    hpList.add(new HP_Details_Table(null, (String) cList.elementAt(0), (String) cList.elementAt(1)));
                    recordId = (String) cList.elementAt(0);
                }
                SqliteDBHandler.getInstance(w).insertDataIn_HpDetailsTable(hpList);
                PrefHelper.putString(w, "LastId_Hp", recordId);
            } else if (method == 3) {
                ArrayList<Insurer_Details_Table> hpList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    details = (String) list.elementAt(i);
                    cList = AppUtils.splitToVector(details, '|');
                    hpList.add(new Insurer_Details_Table(null, (String) cList.elementAt(0), (String) cList.elementAt(1)));
                    recordId = (String) cList.elementAt(0);
                }
                SqliteDBHandler.getInstance(w).insertDataIn_InsurerTable(hpList);
                PrefHelper.putString(w, "Lastid_Insurer", recordId);
            }
        } catch (Exception e) {
            // Failures are only logged. DownloadSaveTask still fetches the next page, which, with
            // the resume id unchanged, asks from the same id again.
            Log.i("exception in saveVehicleInsDownloadDetails :", e.getMessage());
        }
    }

    /**
     * Splits the NewDataSet text at each "<Table>" into VehicleModel entries and at each
     * "<Table1>" into RTO entries. Both loops start at index 1, skipping element 0 of each split.
     */
    public void parseVehicleTables(String data) {

        String[] MakeTable = AppUtils.splitByString(data, "<Table>");
        String[] rtoList = AppUtils.splitByString(data, "<Table1>");

        int length = MakeTable.length;

        vehicleRecords = new Vector();
        for (int i = 1; i < length; i++) {
            VehicleModel item = new VehicleModel(MakeTable[i]);
            vehicleRecords.addElement(item);
        }

        String rtoId, rtoDescription;
        // rtoLocations is cleared only when the split returns at least one element; otherwise the
        // earlier entries stay.
        if (rtoList.length > 0) {
            rtoLocations.removeAllElements();
            for (int i = 1; i < rtoList.length; i++) {
                rtoId = WalletApi.extractXmlTag("RTOID", rtoList[i]);
                rtoDescription = WalletApi.extractXmlTag("RTO_Location_Desc", rtoList[i]);
                rtoLocations.addElement(rtoId + "|" + rtoDescription);
            }
        }
    }

    /**
     * Looks up a customer by URN (InnerMethod 8). Success needs ReplyCode "0" and a non-empty
     * SMCResponseCode. Both customerDetails and smcResponseCode are replaced before that check, so
     * an empty code still overwrites them while returning a failure.
     */
    public String fetchCustomerDetails(String custURN) {
        String status;
        try {
            Hashtable requestParams = new Hashtable();
            String xml = "<Request>" + "<MerchantUserID>" + WalletApi.userId + "</MerchantUserID>"
                    + "<CustURN>" + xmlText(custURN) + "</CustURN>" + "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>"
                    + "<InnerMethod>8</InnerMethod>" + "</Request>";
            String requestEnvelope = WalletApi.buildEnvelope(xml, encryptionKey);
            requestParams.put("XmlData", requestEnvelope);
            this.clearState();
            status = HttpHelper.postForm(Constants.userName + "ProcessRequest", requestParams);

            if (!(status.startsWith("Error:"))) {
                String decrypted = WalletApi.decodeEncryptedResponse(status);
                String responseCode = WalletApi.extractXmlTag("ReplyCode",decrypted);
                lastMessage = WalletApi.extractXmlTag("strResponse",decrypted);
                if (responseCode.trim().equals("0")) {
                    setCustomerDetails(WalletApi.extractXmlTag("Table",decrypted));
                    smcResponseCode = WalletApi.extractXmlTag("SMCResponseCode", decrypted);
                    if (smcResponseCode.length() == 0) {
                        // The "fail" prefix keeps this in the same form as the other failure
                        // statuses, with the message after it.
                        status = "failFailed in fetching record.";
                    } else {
                        status = "success";
                    }
                } else if (responseCode.trim().equals("-3")) {
                    lastMessage = "Session Timed out";
                    status = "sessiontimedout";
                } else if (lastMessage.trim().length() > 0) {
                    status = "fail" + lastMessage;
                } else {
                    status = "invalidresponse";
                }
            }
        } catch (Exception e) {
            status = "fail" + e;
        }
        return status;
    }

    /**
     * Each request method calls this before its network call, so lastMessage,
     * WalletApi.responseMessage and paramList reflect only the latest request.
     */
    public void clearState() {
        lastMessage = "";
        WalletApi.responseMessage = "";
        paramList = null;
    }
}
