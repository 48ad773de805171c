/*
 * Static client for the remittance server. Each public request method builds an XML or JSON
 * request from its arguments and from session fields held here, encrypts the body with AesCipher
 * and posts it through RemittanceClient. It then decrypts the reply and copies reply values into
 * static fields for other classes to read. XML calls go through buildRequest or buildAuthEnvelope,
 * postForm or postFormDirect, and decodeEncryptedResponse, with getXmlTagValue pulling out each
 * value; JSON calls go through buildMwRequest, encryptRequest, postJson and decryptPayload. Most
 * request methods return a status string such as success, sessiontimedout for reply code -3,
 * invalidresponse, or fail followed by the server message, while the details stay in
 * responseMessage and the other fields. Most requests embed userId, mobileNo or partyList, which
 * stay empty or null until parseLoginResponse fills them, and multi-step flows hand ids such as
 * transId, lastRequestId and refTxnId from one call to the next.
 */
package com.ralvario.mwallet.util;

import android.content.Context;

import com.ralvario.mwallet.activity.Insurance;
import com.ralvario.mwallet.activity.Transactions;
import com.ralvario.mwallet.activity.remittance.NonCardedReversalActivity;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;
import com.ralvario.mwallet.sqlite_models.Transaction_Status_Table;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one copy of the session and reply values; a field
 * read after a call holds whatever the most recent assigning call left there, not necessarily the
 * call the reader made.
 */
public class WalletApi {
    public static String reservedText1;
    public static String reservedText2;
    public static String reservedText3;
    public static int reservedCount1;
    public static boolean reservedFlag1;
    public static String reservedText4;
    public static String reservedText5;
    /**
     * Set by initiateFundTransfer: the reply's TransID when the transfer completes with code 0, or
     * the text 0 when the server answers 101 and confirmation is still pending.
     */
    public static String fundTransferTxnId;
    /**
     * Filled by submitEnrollment from the URN element of a successful reply; it is not cleared
     * when a later enrollment fails.
     */
    public static String enrolledUrn;
    public static String ageBand;
    /**
     * reverseAmount, totalTxnAmount and txnCount hold the summary that fetchServiceHistory reads
     * from the TxnDetail element before it lists the individual services.
     */
    public static String reverseAmount;
    public static String totalTxnAmount;
    public static String txnCount;
    public static String serviceTxnDate;
    public static String serviceTxnId;
    public static String serviceName;
    public static String serviceAmount;
    public static String beneTableData;
    /**
     * Reference id passed between refund and IMPS steps: fetchBeneficiaryDetails,
     * sendImpsTransfer, verifyImpsOtp and sendMisscallOtp assign it, and initiateRefund,
     * verifyImpsOtp and sendMisscallOtp send it, so the order of these calls decides which
     * transaction it names.
     */
    public static String refTxnId;
    public static String beneAmount;
    public static String tranDateTime;
    public static String merchantMobile;
    public static String merchantName;
    public static String merchantUrn;
    public static String customerUrnDetail;
    public static String customerNameDetail;
    public static String srNo;
    public static String transactionAmount;
    public static String requestDate;
    public static String requestTime;
    public static String requestStatus;
    public static String remarks;
    public static String statementDate;
    public static String statementTime;
    public static String statementTxnId;
    public static String statementTranType;
    public static String subscriptionId;
    public static String transId;
    /**
     * Holds the part of the Msg block that fetchCardedReversals has not parsed yet; each pass of
     * its loop removes one Table from the front.
     */
    public static String reversalTableData;
    /**
     * The reversal fields are rewritten for every row fetchCardedReversals parses; each row is
     * written to the database, but after the loop only the final row's values remain in these
     * fields.
     */
    public static String reversalDate;
    public static String reversalTime;
    public static String reversalTxnId;
    public static String reversalTranType;
    public static String reversalAgentMobileNo;
    public static String reversalRemeUrn;
    public static String reversalCustomerMobileNo;
    public static String reversalBeneUrn;
    public static String reversalTxnAmount;
    public static String reversalChannel;
    public static String reversalBeneNickName;
    public static String reversalRemitterName;
    public static String reversalTxnStatus;
    public static String reversalBeneAccountNo;
    public static String reversalRejectionReason;
    public static String reversalBeneficiaryName;
    public static String reversalCustomerMobile;
    public static String reversalProductCode;
    public static String serviceDetails;
    public static String serviceUserName;
    public static String serviceUserId;
    /**
     * chargesTotalAmount and chargesAmount come from the TotalAmount and Charges keys of the JSON
     * that fetchTransferCharges finds inside the Params element.
     */
    public static String chargesTotalAmount;
    public static String chargesAmount;
    public static String availableBalanceCust;
    /**
     * Request id carried into follow-up steps: registerCustomer, addBeneficiaryDetails,
     * initiateFundTransfer, sendMoneyToBene and others write it, and the OTP and missed-call
     * requests that follow send it as RefRequestId, RefRequestID or RequestID.
     */
    public static String lastRequestId;
    /**
     * Stays null until fetchLocations creates it on its first successful reply with location data.
     */
    public static Vector locationList;
    public static String mobileNumber;
    public static String beneCharges;
    public static String refundableAmount;
    public static String beneficiaryMobileNo;
    /**
     * partyId, isCarded and beneficiaryName are set by fetchBeneficiaryDetails and then sent by
     * initiateRefund and verifyTransferOtp, so those two calls depend on that lookup having run
     * first.
     */
    public static String partyId;
    public static String isCarded;
    public static String beneficiaryName;
    /**
     * Taken by initiateRefund from the TransID of every decoded reply, whatever its code, and sent
     * by verifyTransferOtp as RefTxnid.
     */
    public static String transferId;
    /**
     * Rows of three strings: TxnAmount, ServiceCharge and TotalAmount of each charge slab.
     * fetchTransferCharges sets it to null before parsing and builds it only when lstCharges is
     * present.
     */
    public static String[][] chargesTable;
    /**
     * Read from the DistributerId element of the login reply and sent in fetchTransferCharges and
     * initiateFundTransfer.
     */
    public static String distributerId;
    public static String firstTimeLogin;
    public static String stateName;
    public static String districtName;
    private static String partyIdReversal;
    public static String statementRemeUrn;
    public static String statementBeneAccount;
    public static String statementTxnAmount;
    public static String statementBeneNickName;
    public static String statementBalance;
    /**
     * partyList and bankList stay null until parseLoginResponse replaces them. customerDetailList
     * and beneList are replaced with new vectors at the start of every fetchCustomerDetails call.
     */
    public static Vector customerDetailList;
    public static Vector partyList;
    public static Vector beneList;
    public static Vector bankList;
    /**
     * Parsed as an int from each customer row in fetchCustomerDetails; after the loop it holds the
     * last row's MobileUpdateCnt.
     */
    public static int mobileUpdateCount;
    public static String customerName;
    public static String customerGender;
    public static String reservedText6;
    public static String reservedText7;
    public static String reservedText8;
    public static String reservedText9;
    public static String reservedText10;
    public static String reservedText11;
    public static String reservedText12;
    public static String reservedText13;
    public static String reservedText14;
    public static String reservedText15;
    public static String reservedText16;
    public static String reservedText17;
    public static String reservedText18;
    public static String reservedText19;
    public static String reservedText20;
    public static String reservedText21;
    public static String reservedText22;
    public static String reservedText23;
    public static String reservedText24;
    public static String reservedText25;
    public static String reservedText26;
    public static boolean reservedFlag2 = false;
    public static boolean reservedFlag3 = false;
    public static boolean reservedFlag4 = false;
    public static String reservedText27 = "";
    public static boolean reservedFlag5 = false;
    public static String reservedText28 = "";
    /**
     * sourceCode, sourceType and channelCode are read when each request is built: sourceCode as
     * SRC or VirtualNo, sourceType as Source in JSON headers, channelCode as ChannelCode. A few
     * requests write the same values as literals instead, and changing these fields does not
     * affect those requests.
     */
    public static String sourceCode = "910000000000";
    public static String sourceType = "3";
    public static String channelCode = "14";
    /**
     * The session identity fields below are empty strings until parseLoginResponse copies them
     * from UserDetails, so any request built before that sends empty tags for them.
     */
    public static String userId = "";
    public static String userUrn = "";
    public static String loginUserId = "";
    /**
     * The agent's mobile number, sent as RemMobileNo, AgentMobileNo or Msisdn in most requests;
     * parseLoginResponse sets it and requestTemporaryPassword overwrites it.
     */
    public static String mobileNo = "";
    public static String entityLevel = "";
    public static String entityType = "";
    public static String firstName = "";
    public static String middleName = "";
    public static String lastName = "";
    public static String email = "";
    public static String intimationType = "";
    public static String languageId = "";
    public static String blocked = "";
    public static String profileId = "";
    public static String approved = "";
    public static String expiryDate = "";
    public static String expired = "";
    public static String parentUserId = "";
    public static String roleId = "";
    public static String status = "";
    public static String loginDateTime = "";
    public static String headerText = "";
    public static String displayDob = "";
    public static String welcomeText = "Welcome to Sample Wallet";
    /**
     * Inserted between statement records by formatStatementText; a change here changes the layout
     * of statementText.
     */
    public static String separatorLine = "\n-------------------------------------------------------\n";
    public static String menuName = "";
    public static String reservedText29 = "";
    /**
     * Set from the TxnID of a successful initiateCustomerTxn and sent by updateCustomerMobile as
     * RefTranID.
     */
    public static String customerTxnId = "";
    public static String reservedText30 = "";
    public static String accountNo = "";
    /**
     * Written by the login reply and by verifyTransferOtp, verifyImpsOtp, sendMisscallOtp,
     * verifyTransferMisscall and fetchBalance, each from a different reply element, so it holds
     * whichever of these ran last.
     */
    public static String balance = "";
    public static String limit = "";
    public static String overDraftStatus = "";
    public static String sessionKey = "";
    public static String reservedText31 = "";
    public static String reservedText32 = "";
    public static String reservedText33 = "";
    public static String reservedText34 = "";
    public static String reservedText35 = "";
    public static String reservedText36 = "";
    public static String reservedText37 = "";
    public static String reservedText38 = "";
    public static String reservedText39 = "";
    public static String cardMobileNo = "";
    public static String reservedText40 = "";
    public static boolean reservedFlag6 = false;
    public static String reservedText41 = "";
    public static String reservedText42 = "";
    public static int reservedCount2 = 0;
    public static int reservedCount3 = 0;
    public static int reservedCount4 = 0;
    public static int reservedCount5 = 0;
    public static int reservedCount6 = 1;
    public static int reservedCount7 = 0;
    /**
     * Server message of the latest call. resetResponseState blanks it before most posts, and
     * several branches replace it with fixed text such as Session Timed Out or a composed
     * confirmation.
     */
    public static String responseMessage = "";
    /**
     * replyText keeps the strReply of the login reply; replyParams is a scratch buffer that
     * several methods reuse and cut down while parsing rows.
     */
    public static String replyText = "";
    public static String replyParams = "";
    /**
     * Reply code of the latest call for the methods that store it; resetResponseState does not
     * clear it.
     */
    public static String replyCode = "";
    public static String cardNumber = "";
    public static String cardHolderName = "";
    public static String cardAccountNo = "";
    public static String beneAccount = "";
    public static String beneName = "";
    public static String transferAmount = "";
    public static String serviceCharge = "";
    public static String availableBalance = "";
    public static String transferDate = "";
    /**
     * Written from the reply's TransID or RequestID by sendMoneyToBene, sendAmountToBene,
     * addBeneficiaryDetails, verifyTransferMisscall, sendImpsTransfer, verifyImpsOtp and
     * sendMisscallOtp. Later steps send it as RefTxnid or RefRequestID.
     */
    public static String lastTransactionId = "";
    public static String replyPayload = "";
    /**
     * Receives the StateMent element from fetchFullStatement or fetchDetailedStatement, rewritten
     * into lines by formatStatementText.
     */
    public static String statementText = "";
    public static String productDataSet = "";
    public static String productTableData = "";
    public static String productName = "";
    public static String productId = "";
    public static String policyTable = "";
    public static String policyHolderUrn = "";
    public static String enrollmentId = "";
    public static String mfiId = "";
    public static String mapindId = "";
    public static String nameOnCard = "";
    public static String fhNameOnCard = "";
    public static String address1 = "";
    public static String address2 = "";
    public static String address3 = "";
    public static String address4 = "";
    public static String customerState = "";
    public static String customerDistrict = "";
    public static String branchName = "";
    public static String blockAddress = "";
    public static String schemeCode = "";
    public static String pensionId = "";
    public static String habitationCode = "";
    public static String bankName = "";
    public static String birthDate = "";
    public static String customerAge = "";
    public static String gender = "";
    public static String maritalStatus = "";
    public static String customerMobile = "";
    public static String otc = "";
    public static String hostMfiCode = "";
    public static String telephoneNo = "";
    public static String enrollmentDate = "";
    public static String pin = "";
    public static String customerFirstName = "";
    public static String customerMiddleName = "";
    public static String customerLastName = "";
    public static String insuranceProductId = "";
    public static String ageBandId = "";
    public static String ageBandFrom = "";
    public static String ageBandTo = "";
    public static String premiumAmount = "";
    public static String sumAssured = "";
    public static String createdDate = "";
    public static String effectiveDate = "";
    public static String secondaryProductId = "";
    public static String counter = "";
    public static String compId = "";
    public static String policyType = "";
    public static String insuranceProductName = "";
    public static String policyValidityPeriod = "";
    public static String paymentFrequency = "";
    public static String multiplePolicySale = "";
    public static String policyRenewal = "";
    public static String minimumLockinPeriod = "";
    public static String productValidityFrom = "";
    public static String productValidityTo = "";
    public static String autoRejectionDay = "";
    public static String createdDateSecondary = "";
    public static String effectiveDateSecondary = "";
    public static String policyUrn = "";
    public static String productMobile = "";
    public static String reservedText43 = "";
    public static String nomineeName = "";
    public static String nomineeRelation = "";
    public static String reservedText44 = "";
    public static String reservedText45 = "";
    public static String reservedText46 = "";
    public static Vector reservedList1 = new Vector<>();
    public static Vector reservedList2 = new Vector<>();
    /**
     * Charge slabs of the last Fund Transfer lookup in fetchCustomerDetails, each as
     * MinAmount|MaxAmount|Charges|PartyId|IsCarded|RegType.
     */
    public static Vector slabCharges = new Vector<>();
    /**
     * productNames, productIds and ageBands are cleared and filled together by
     * fetchInsuranceProducts, so the same index refers to the same product in all three.
     */
    public static Vector productNames = new Vector<>();
    public static Vector productIds = new Vector<>();
    /**
     * Shared by several list fetchers: fetchMiniStatement, fetchBankTxnHistory,
     * fetchStatementByDate, fetchProfileTxnLimits and fetchServiceHistory each clear it and fill
     * it in their own entry format.
     */
    public static Vector historyList = new Vector<>();
    public static Vector reservedList3 = new Vector<>();
    public static Vector reservedList4 = new Vector<>();
    public static Vector reservedList5 = new Vector<>();
    public static Vector reservedList6 = new Vector<>();
    public static String reservedText47 = "";
    public static String reservedText48 = "";
    public static String reservedText49 = "";
    public static Vector reservedList7 = new Vector<>();
    public static Vector reservedList8 = new Vector<>();
    public static Vector reservedList9 = new Vector<>();
    public static Vector reservedList10 = new Vector<>();
    public static Vector reservedList11 = new Vector<>();
    public static Vector reservedList12 = new Vector<>();
    public static Vector reservedList13 = new Vector<>();
    public static Vector reservedList14 = new Vector<>();
    public static Vector reservedList15 = new Vector<>();
    public static Vector reservedList16 = new Vector<>();
    public static Vector reservedList17 = new Vector<>();
    /**
     * Holds the raw IFSCDetail element briefly, then fetchIfscDetails replaces it with
     * code|bank|branch|address|centre|district|state|.
     */
    public static String ifscDetail = "";
    public static Vector ageBands = new Vector<>();
    public static Vector dthOperators = new Vector<>();
    public static Vector mobileOperators = new Vector<>();
    public static Vector bankNames = new Vector<>();
    public static Vector bankDetails = new Vector<>();
    public static Vector reservedList18 = new Vector<>();
    public static Vector reservedList19 = new Vector<>();
    public static Vector reservedList20 = new Vector<>();
    public static String reservedText50 = "";
    public static String reservedText51 = "";
    public static String reservedText52 = "";
    public static String reservedText53 = "";
    public static String reservedText54 = "";
    public static String reservedText55 = "";
    public static String reservedText56 = "";
    public static String reservedText57 = "";
    public static String reservedText58 = "";
    public static String reservedText59 = "15";
    /**
     * True only if the last slab parsed by fetchCustomerDetails contains the text Charges; it is
     * reset for every slab.
     */
    public static boolean hasChargesSlab = false;
    public static String reservedText60 = "";
    public static String reservedText61 = "";
    public static String reservedText62 = "";
    /**
     * beneAmountValue and availableBalanceBene are filled only by parseTransferResponse from the
     * Params element of a completed transfer.
     */
    public static String beneAmountValue = "";
    public static String availableBalanceBene = "";
    // Flow flags and holders of the remittance, single-screen, customer-wallet and cash-collection screens.
    public static boolean isOtpRequired, isSessionActive, isRefreshing, isCardedSelected, isAutoRefresh, isSecureMode;
    public static boolean finishOnWalletFlow, walletExistingBene, agentLoggedIn, loginCompleted;
    public static String lookupMobileNo = "", lastMessage = "", lastDetail = "", ifscLookupBankName = "", lastBalance = "";
    public static String gpsLatitude = "", gpsLongitude = "", pushMessageStart = "", pushMessageMiddle = "", pushMessageEnd = "";
    public static String customerTypeCode = "", pendingLimitJ = "", agentCode = "";
    public static int retryCount;
    public static Vector pendingSlabList = new Vector(), cachedBillerList = new Vector(), cachedServiceList = new Vector();
    // Last statement entry of TransactionService.getStatement.
    public static String txnAmount, pendingTxnDate, pendingReply, fundingAccountNo, lastAccountNo, remitterMobile, sourceCode2;
    public static String ifscCodeValue, bankBranchCode, lastLoginMessage, merchantCode, pendingCustomerName, pendingCustomerMobile;
    public static String pendingCustomerUrn, pendingBeneName, pendingBeneAccount, pendingBeneIfsc, pendingBeneBank, pendingBeneBranch, pendingPinCode;
    public static String pendingAmount, pendingRemarks, pendingOtp, cachedResponse, pendingProfileToken;

    /**
     * Fetches the transactions between startDate and endDate, optionally narrowed by txnId and
     * beneficiary account, and on reply code 0 writes one transaction-status row per Table element
     * to the local database before returning success. A reply starting with Error: is returned
     * unchanged; -3 gives sessiontimedout, an empty strResponse invalidresponse, any other code
     * fail plus the message, and an exception fail plus the exception and the response text held
     * at that moment.
     */
    public static String fetchTransactionStatus(Context context, String startDate, String endDate, String txnId, String beneAcctNo) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            // ReqID joins userId, an underscore and AppUtils.createRequestId, and the txnId passes
            // through AppUtils.formatTxnId before it is written into the request.
            params.put("XmlData",
                    buildRequest("<Request><FromDate>" + startDate + "</FromDate><ToDate>" + endDate + "</ToDate><RemeUserID>" + userId
                    + "</RemeUserID><ChannelCode>" + channelCode + "</ChannelCode><SRC>" + sourceCode + "</SRC><ReqID>" + userId + "_"
                    + AppUtils.createRequestId() + "</ReqID><Method>1</Method><TxnID>" + AppUtils.formatTxnId(txnId)
                    + "</TxnID><BeneAccountNo>" + beneAcctNo + "</BeneAccountNo></Request>", "51"));
            // The message and reply buffers are blanked before posting so that, if the post fails
            // or the reply lacks them, nothing from an earlier call is mistaken for this call's
            // result.
            resetResponseState();
            // The endpoint is Constants.userName followed by ProcessRequest. RemittanceClient
            // reports transport failure as text beginning with Error:, which this method returns
            // unchanged.
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                // The raw reply has its encrypted strReply and strParam contents replaced by plain
                // text so the tag lookups below can read them.
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("Params", response);
                    response = null;
                    // deleteAllData(9) runs once, before the first row of this reply is inserted;
                    // rows written before an exception in the loop stay written.
                    SqliteDBHandler.getInstance(context).deleteAllData(9);
                    // index is the first constructor argument of each row; it starts at 0 and
                    // rises by one per parsed Table, so rows are numbered in reply order.
                    long index = 0L;
                    // Each pass reads the first occurrence of every tag in the remaining text,
                    // which belongs to the first unparsed Table, then cuts that Table off. Once 30
                    // or fewer characters remain, the loop ends.
                    while (replyParams.length() > 30) {
                        String table = getXmlTagValue("Table", replyParams);
                        String txnId1 = getXmlTagValue("TxnId", replyParams);
                        String transDate = getXmlTagValue("TranDate", replyParams);
                        String transTime = getXmlTagValue("TranTime", replyParams);
                        String amount = getXmlTagValue("Amount", replyParams);
                        getXmlTagValue("CustomerName", replyParams);
                        String customerMobileNo = getXmlTagValue("CustomerMobileNo", replyParams);
                        String beneName1 = getXmlTagValue("BeneName", replyParams);
                        String beneAccountNo = getXmlTagValue("Bene_Account_No", replyParams);
                        String beneBankIfsc = getXmlTagValue("BeneBank_IFSCCode", replyParams);
                        String beneBankName = getXmlTagValue("Bene_Bank_name ", replyParams);
                        String beneBranchName = getXmlTagValue("Bene_Branch_Name ", replyParams);
                        String txnStatus = getXmlTagValue("Transaction_Status", replyParams);
                        String reversalDate1 = getXmlTagValue("Reversed_date", replyParams);
                        getXmlTagValue("Status", table);
                        getXmlTagValue("CustomerProductCode", replyParams);
                        // Every value is trimmed before it is stored, and the last three
                        // constructor arguments are always empty strings.
                        Transaction_Status_Table tst = new Transaction_Status_Table(Long.valueOf(index), txnId1.trim(),
                                transDate.trim(), transTime.trim(), amount.trim(), customerMobileNo.trim(), beneName1.trim(),
                                beneAccountNo.trim(), beneBankIfsc.trim(), beneBankName.trim(), beneBranchName.trim(),
                                txnStatus.trim(), reversalDate1.trim(), "", "", "");
                        SqliteDBHandler.getInstance(context).insertOrReplaceDataIn_TransactionStatus(tst);
                        index = index + 1L;
                        try {
                            // indexOf("/Table") + 7 lands just after the seven characters of
                            // /Table>, so the next pass starts at the following Table. A failure
                            // in substring empties replyParams and ends the loop.
                            replyParams = replyParams.substring(replyParams.indexOf("/Table") + 7);
                        } catch (Exception e7) {
                            replyParams = "";
                        }
                    }
                    replyParams = null;
                    return "success";
                }
                // Code -3 is tested before the empty-message check, so a timeout always maps to
                // sessiontimedout even when strResponse is empty.
                if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e8) {
            response = "fail" + e8 + response;
        }
        return response;
    }

    /**
     * Fetches the reversal list for a card on behalf of the agent's mobileNo and, on reply code 0,
     * runs deleteAllData(8) and then inserts each Table of the Msg block into the carded-reversal
     * table. Other codes map -3 to sessiontimedout with a fixed message, -885 to bloc, 5 to
     * incorrect and anything else to fail plus strResponse. Transport errors and exceptions are
     * handled as in fetchTransactionStatus.
     */
    public static String fetchCardedReversals(NonCardedReversalActivity activity, String cardNo) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            // The card number is sent with the literal 91 in front of it, and the date, agent pin
            // and reference tags go out empty.
            params.put("XmlData",
                    buildRequest("<WebRequest><Method>0</Method><Data><request><TranCode>55</TranCode><RemMobileNo>" + mobileNo
                    + "</RemMobileNo><CardNo>91" + cardNo + "</CardNo><ChannelCode>" + channelCode + "</ChannelCode><SRC>" + sourceCode
                    + "</SRC><FromDate></FromDate><ToDate></ToDate><AgentPinCode></AgentPinCode><RefTxnid></RefTxnid></request></Data><Msisdn>"
                    + mobileNo + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (code.trim().equals("0")) {
                    SqliteDBHandler.getInstance(activity).deleteAllData(8);
                    // Rows here come from the Msg element, and each field is read from the
                    // isolated Table text, so a tag outside the current row cannot supply a value.
                    reversalTableData = getXmlTagValue("Msg", response);
                    // The loop runs while a closing Table tag remains; the + 8 below skips exactly
                    // the eight characters of </Table>.
                    while (reversalTableData.indexOf("</Table>") != -1) {
                        String beneAccountDetail = getXmlTagValue("Table", reversalTableData);
                        reversalDate = getXmlTagValue("Date", beneAccountDetail);
                        reversalTime = getXmlTagValue("Time", beneAccountDetail);
                        reversalTxnId = getXmlTagValue("TxnID", beneAccountDetail);
                        reversalTranType = getXmlTagValue("TranType", beneAccountDetail);
                        reversalAgentMobileNo = getXmlTagValue("AgentMobileNo", beneAccountDetail);
                        reversalRemeUrn = getXmlTagValue("RemeURN", beneAccountDetail);
                        reversalCustomerMobileNo = getXmlTagValue("CustomerMobileNo", beneAccountDetail);
                        reversalBeneUrn = getXmlTagValue("BeneURN", beneAccountDetail);
                        reversalTxnAmount = getXmlTagValue("TxnAmount", beneAccountDetail);
                        reversalChannel = getXmlTagValue("Channel", beneAccountDetail);
                        reversalBeneNickName = getXmlTagValue("BeneNickName", beneAccountDetail);
                        reversalRemitterName = getXmlTagValue("RemitterName", beneAccountDetail);
                        reversalTxnStatus = getXmlTagValue("TransactionStatus", beneAccountDetail);
                        reversalBeneAccountNo = getXmlTagValue("BeneAccountNo", beneAccountDetail);
                        reversalRejectionReason = getXmlTagValue("ReasonofRejection", beneAccountDetail);
                        reversalBeneficiaryName = getXmlTagValue("BeneficiaryName", beneAccountDetail);
                        // CustomerMobileNo is read twice, into reversalCustomerMobileNo and
                        // reversalCustomerMobile, and both values are passed to the row.
                        reversalCustomerMobile = getXmlTagValue("CustomerMobileNo", beneAccountDetail);
                        reversalProductCode = getXmlTagValue("ProductCode", beneAccountDetail);
                        partyIdReversal = getXmlTagValue("PartyId", beneAccountDetail);
                        String refTranCode = getXmlTagValue("refTranCode", beneAccountDetail);
                        // The row constructor takes the transaction id first, then the other
                        // fields in the order read, then refTranCode and four empty strings.
                        Carded_Reversal_Table crt = new Carded_Reversal_Table(reversalTxnId, reversalDate, reversalTime,
                                reversalTranType, reversalAgentMobileNo, reversalRemeUrn, reversalCustomerMobileNo,
                                reversalBeneUrn, reversalTxnAmount, reversalChannel, reversalBeneNickName,
                                reversalRemitterName, reversalTxnStatus, reversalBeneAccountNo, reversalRejectionReason,
                                reversalBeneficiaryName, reversalCustomerMobile, reversalProductCode, partyIdReversal,
                                refTranCode, "", "", "", "");
                        SqliteDBHandler.getInstance(activity).insertOrReplaceDataIn_CardedReversal(crt);
                        try {
                            reversalTableData = reversalTableData.substring(reversalTableData.indexOf("</Table>") + 8);
                        } catch (Exception e7) {
                            reversalTableData = "";
                        }
                    }
                    return "success";
                }
                if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (code.trim().equals("-885")) {
                    response = "bloc";
                } else if (code.trim().equals("5")) {
                    response = "incorrect";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e8) {
            response = "fail" + e8 + response;
        }
        return response;
    }

    /** Replaces the encrypted strReply and strParam (or inner Params) contents of a reply with their decrypted text. */
    public static String decodeEncryptedResponse(String response) {
        // The + 10 is the length of <strReply>, so replyStart points at the first content
        // character. Both positions are taken from the reply as received, before any splicing.
        int replyStart = response.indexOf("<strReply>") + 10;
        int replyEnd = response.indexOf("</strReply>");
        String strReply = getXmlTagValue("strReply", response);
        // Blank or missing strReply content is left alone. Otherwise the decrypted text replaces
        // exactly the characters between the opening and closing tags, and the tags themselves
        // stay.
        if (strReply.trim().length() > 0) {
            String decrypted = AesCipher.getInstance().decrypt(strReply.trim());
            String part1 = response.substring(0, replyStart);
            String part2 = response.substring(replyEnd, response.length());
            response = part1 + decrypted + part2;
        }
        // The strParam positions are computed on the text after the strReply splice, because that
        // splice changes the length of everything before the closing strReply tag.
        int paramStart = response.indexOf("<strParam>") + 10;
        int paramEnd = response.indexOf("</strParam>");
        String strParam = getXmlTagValue("strParam", response);
        boolean encryptedTagPresent;
        if (strParam.trim().length() > 0) {
            encryptedTagPresent = true;
            // When strParam wraps a Params element, only the Params content is decrypted: the
            // splice positions move to the Params tags (8 is the length of <Params>), and the
            // Params wrapper stays in place. A non-empty trimmed strParam shorter than eight
            // characters makes this substring throw to the caller.
            if (strParam.trim().substring(0, 8).equals("<Params>")) {
                strParam = getXmlTagValue("Params", response);
                paramStart = response.indexOf("<Params>") + 8;
                paramEnd = response.indexOf("</Params>");
            }
        } else {
            encryptedTagPresent = false;
        }
        // Exceptions from AesCipher.decrypt are not caught here; they reach the calling method,
        // and most callers turn them into fail text.
        if (encryptedTagPresent) {
            String decrypted = AesCipher.getInstance().decrypt(strParam.trim());
            String part1 = response.substring(0, paramStart);
            String part2 = response.substring(paramEnd, response.length());
            response = part1 + decrypted + part2;
        }
        return response;
    }

    /** Wraps an encrypted request body in the MWallet envelope for the given method. */
    public static String buildRequest(String xmlRequest, String method) {
        // The request XML is trimmed and encrypted, and the result goes straight into RequestData.
        // RequestID, Requester, VirtualNo and AdditionalData stay empty, and SRC is read from
        // sourceCode when the envelope is built.
        String base64Body = AesCipher.getInstance().encrypt(xmlRequest.trim());
        return "<MWallet><MWRequest><RequestID></RequestID><Requester></Requester><VirtualNo></VirtualNo><Method>" + method
                + "</Method><SRC>" + sourceCode + "</SRC><RequestData>" + base64Body
                + "</RequestData><AdditionalData></AdditionalData></MWRequest></MWallet>";
    }

    /**
     * Passes its arguments to buildRequest unchanged, so both names produce identical envelopes.
     */
    public static String buildEnvelope(String xmlRequest, String method) { return buildRequest(xmlRequest, method); }

    /**
     * Starts a customer transaction for the given URN and mobile number with pinCode. On reply
     * code 0 it stores the reply's TxnID in customerTxnId, which updateCustomerMobile later sends
     * as RefTranID. The message is first read from ResMsg; for codes other than 0 and -3 it is
     * replaced with strResponse before fail plus that text is returned.
     */
    public static String initiateCustomerTxn(String customerUrn, String custMobileNo, String pinCode) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data> <request><TranCode>88</TranCode><CustomerMobileNo>" + custMobileNo
                    + "</CustomerMobileNo><PinCode>" + pinCode + "</PinCode><CustomerUrn>" + customerUrn
                    + "</CustomerUrn><RefTranCode>78</RefTranCode><AgentMobileNo>" + mobileNo + "</AgentMobileNo><ChannelCode>"
                    + channelCode + "</ChannelCode><SRC>" + sourceCode + "</SRC></request> </Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn> </WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("ResMsg", response);
                if (replyCode.trim().equals("0")) {
                    customerTxnId = getXmlTagValue("TxnID", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else {
                    responseMessage = getXmlTagValue("strResponse", response);
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Submits a refund of amount for the customer and sends refTxnId, partyId, isCarded and
     * beneficiaryName as left by fetchBeneficiaryDetails, so that lookup must have filled them
     * first. transferId is taken from TransID on every decoded reply, whatever the code, and
     * verifyTransferOtp sends it next. An exception returns fail plus the exception text only.
     */
    public static String initiateRefund(String pinCode, String amount, String customerUrn, String custMobileNo) {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>88</TranCode><CustomerMobileNo>" + custMobileNo
                    + "</CustomerMobileNo><CustomerUrn>" + customerUrn + "</CustomerUrn><PinCode>" + pinCode
                    + "</PinCode><RefTranCode>64</RefTranCode><AgentMobileNo>" + mobileNo + "</AgentMobileNo><ChannelCode>" + channelCode
                    + "</ChannelCode><SRC>" + sourceCode + "</SRC><Amount>" + amount + "</Amount><RefTxnID>" + refTxnId
                    + "</RefTxnID><PartyID>" + partyId + "</PartyID><IsCarded>" + isCarded
                    + "</IsCarded><RegistrationType>4</RegistrationType><BeneName>" + beneficiaryName
                    + "</BeneName></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                responseMessage.trim().length();
                transferId = getXmlTagValue("TransID", reply);
                if (code.trim().equals("0")) {
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
            return response;
        } catch (Exception e) {
            return "fail" + e;
        }
    }

    /**
     * Registers a customer under the party named partyName, which lookupPartyValue translates to
     * its id (empty when no party matches). Method is 29 when authType is 2 and 27 otherwise. On
     * code 0 or 101 the reply's SubID, TransID and RequestID go to subscriptionId, transId and
     * lastRequestId, which submitKycWithMisscall sends next. Code 0 returns succ plus strResponse,
     * 101 returns the bare text 101 with ResMsg in responseMessage, and -3 returns
     * sessiontimedout.
     */
    public static String registerCustomer(String partyName, String name, String custMobileNo, String dob, char customerGender1,
            String addressLine1, String addressLine2, String city, String district, String state, String pinCode,
            String ignoredText, String authType, int ignoredCount) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            // CustomerURN carries the customer's mobile number. The request holds two ReqID
            // elements: the first generated, the second empty.
            params.put("XmlData",
                    buildRequest("<Request><Method>" + (authType.equals("2") ? 29 : 27)
                    + "</Method><Ctype>1</Ctype><ProductCode>00</ProductCode><PartyID>" + lookupPartyValue(partyName) + "</PartyID><Name>"
                    + name + "</Name><Address1>" + addressLine1 + "</Address1><Address2>" + addressLine2 + "</Address2><City>" + city
                    + "</City><District>" + district + "</District><State>" + state + "</State><PinCode>" + pinCode
                    + "</PinCode><AgentMobileNo>" + mobileNo + "</AgentMobileNo><ReqID>" + AppUtils.createRequestId() + "</ReqID><CustomerMobileNo>"
                    + custMobileNo + "</CustomerMobileNo><CustomerImage></CustomerImage><KycImage></KycImage><ChannelCode>" + channelCode
                    + "</ChannelCode><DOB>" + dob + "</DOB><Gender>" + customerGender1
                    + "</Gender><TranCode>45</TranCode><Mode>1</Mode><OpenWallet>0</OpenWallet><CardedCustomer>False</CardedCustomer><CustomerURN>"
                    + custMobileNo + "</CustomerURN><Authtype>" + authType
                    + "</Authtype><RefRequestId>0</RefRequestId><RefTxnId>0</RefTxnId><ReqID></ReqID></Request>", "43"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (code.trim().equals("0")) {
                    subscriptionId = getXmlTagValue("SubID", response);
                    transId = getXmlTagValue("TransID", response);
                    lastRequestId = getXmlTagValue("RequestID", response);
                    response = "succ" + responseMessage;
                } else if (code.trim().equals("101")) {
                    responseMessage = getXmlTagValue("ResMsg", response);
                    subscriptionId = getXmlTagValue("SubID", response);
                    transId = getXmlTagValue("TransID", response);
                    lastRequestId = getXmlTagValue("RequestID", response);
                    response = "101";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Confirms the refund started by initiateRefund with the TPIN and OTP. It sends transferId as
     * RefTxnid plus partyId and isCarded from the earlier steps, and the agent's mobileNo as
     * BeneMobileNo. On code 0 balance takes AvailableBalanceBene; code 1 returns Invalid, -125
     * bloc and -3 sessiontimedout. Any exception returns a fixed message asking the user to check
     * the balance, not the exception text.
     */
    public static String verifyTransferOtp(String txnId, String amount, String altMobile, String tpin, String otpPin) {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><Method>18</Method><TranCode>64</TranCode><RemMobileNo></RemMobileNo><BeneMobileNo>" + mobileNo
                    + "</BeneMobileNo><TPIN>" + tpin + "</TPIN><TxnID>" + txnId + "</TxnID><Amount>" + amount
                    + "</Amount><RefTxnid>" + transferId + "</RefTxnid><PartyID>" + partyId + "</PartyID><IsCarded>" + isCarded
                    + "</IsCarded><OTPPin>" + otpPin + "</OTPPin><AlternateMsisdn>" + altMobile + "</AlternateMsisdn><ChannelCode>"
                    + channelCode + "</ChannelCode><ReqID>" + userId + "_" + AppUtils.createRequestId() + "</ReqID><SRC>" + sourceCode
                    + "</SRC></Request>", "43"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                responseMessage.trim().length();
                if (code.trim().equals("0")) {
                    balance = getXmlTagValue("AvailableBalanceBene", reply);
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (code.trim().equals("1")) {
                    response = "Invalid";
                } else if (code.trim().equals("-125")) {
                    response = "bloc";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "failServer communication failed. Please check balance before another initiating transaction.";
        }
        return response;
    }

    /**
     * Links a beneficiary, identified by its mobile number sent as CardNo, to the agent's mobileNo
     * under the given party and carded flag, with RequestType 1. It returns success on code 0,
     * sessiontimedout on -3 and fail plus strResponse otherwise.
     */
    public static String addBeneficiary(String partyId1, String isCarded1, String selectedBeneficiaryId, String benename,
            String benemobileno, String pinCode) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><Request><TranCode>43</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><CardNo>"
                    + benemobileno + "</CardNo><NickName>" + benename + "</NickName><BeneficiaryID>" + selectedBeneficiaryId
                    + "</BeneficiaryID><PartyID>" + partyId1 + "</PartyID><IsCarded>" + isCarded1 + "</IsCarded><PinCode>" + pinCode
                    + "</PinCode><ChannelCode>" + channelCode + "</ChannelCode><SRC>" + sourceCode
                    + "</SRC><RequestType>1</RequestType></Request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "8"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                responseMessage.trim().length();
                if (replyCode.trim().equals("0")) {
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Reports a bank deposit made by the agent, sending the session's mobileNo, userId, userUrn
     * and profileId with the deposit details under InnerMethod 10.
     */
    public static String submitDepositRequest(String branchDeposited, String bankId, String depositAccountNo, String transactionId,
            String amount, String transactionDate, String txnRemarks) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            // MerchantUserName joins first, middle and last name with single spaces, so an empty
            // middleName gives two spaces between first and last name.
            params.put("XmlData",
                    buildRequest("<Request><TransactionID>" + transactionId + "</TransactionID><Amount>" + amount + "</Amount><TxnRemarks>"
                    + txnRemarks + "</TxnRemarks><MerchantMobileNo>" + mobileNo + "</MerchantMobileNo><MerchantUserID>" + userId
                    + "</MerchantUserID><MerchantUserURN>" + userUrn + "</MerchantUserURN><MerchantUserName>" + firstName + " "
                    + middleName + " " + lastName + "</MerchantUserName><TransactionDate>" + transactionDate + "</TransactionDate><BankID>"
                    + bankId + "</BankID><AccountNo>" + depositAccountNo + "</AccountNo><ProfId>" + profileId
                    + "</ProfId><BranchDeposited>" + branchDeposited + "</BranchDeposited><ChannelCode>" + channelCode
                    + "</ChannelCode><InnerMethod>10</InnerMethod></Request>", "48"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                responseMessage.trim().length();
                if (code.trim().equals("0")) {
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Starts an IMPS transfer over the JSON channel. buildMwRequest supplies the outer header, a
     * wrapper object carries the transfer object in RequestData, and the wrapper is encrypted and
     * posted with postJson to Constants.transactionType. On any reply that parses, TransID goes to
     * refTxnId, RequestID to lastTransactionId and DisplayMessage to responseMessage before the
     * code is mapped: 0 success, 101, -3 sessiontimedout, -885 bloc, 5 incorrect, else fail. A
     * JSONException returns null; other exception types are not caught here.
     */
    public static String sendImpsTransfer(String originalTxnId, String amount, String remMobileNo, String remProductCode,
            String authType, String refTxnCode, String outletId, String isRelax) {
        String retVal;
        try {
            JSONObject jsonObject = buildMwRequest("68", "0", authType);
            JSONObject mwrequest = new JSONObject();
            // authType 1 puts TransactionCode, RefTransactionCode and PinCode in the wrapper;
            // every other authType puts IsMissCall 1 and an empty RequestData instead.
            if (authType.equals("1")) {
                mwrequest.put("Src", sourceCode);
                mwrequest.put("MobileNo", "");
                mwrequest.put("AltMobileNo", "");
                mwrequest.put("RequestID", "");
                mwrequest.put("UniqueID", "");
                mwrequest.put("Channelcode", channelCode);
                mwrequest.put("TransactionCode", "0");
                mwrequest.put("RefTransactionCode", refTxnCode);
                mwrequest.put("PinCode", "0");
            } else {
                mwrequest.put("IsMissCall", "1");
                mwrequest.put("Src", sourceCode);
                mwrequest.put("MobileNo", "");
                mwrequest.put("AltMobileNo", "");
                mwrequest.put("RequestID", "");
                mwrequest.put("UniqueID", "");
                mwrequest.put("Channelcode", channelCode);
                mwrequest.put("RequestData", "");
            }
            // obj is the transfer itself. Most of its fields are fixed empty or zero values; the
            // amount, reference ids, product code, outlet, profile, user and auth type come from
            // the arguments or the session.
            JSONObject obj = new JSONObject();
            obj.put("$type",
                    "FINO.MW.BusinessLogics.Remittance.Modal.FundTransfer.MWIMPSFTRequest, FINO.MW.BusinessLogics.Remittance.Modal");
            obj.put("AgentURN", "");
            obj.put("TransactionCode", "0");
            obj.put("Src", sourceCode);
            obj.put("CustomerMobileNo", remMobileNo);
            obj.put("RefTransactionCode", refTxnCode);
            obj.put("BeneficiaryIFSCCode", "");
            obj.put("RemMobileNo", mobileNo);
            obj.put("AltMobileNo", "");
            obj.put("BeneType", "0");
            obj.put("MobileNo", "");
            obj.put("BeneficiaryAccountNo", "");
            obj.put("CardNo", "");
            obj.put("RequestID", "");
            obj.put("RemeName", "");
            obj.put("BeneficiaryNickName", "");
            obj.put("PinCode", "0");
            // UniqueID here joins userId and a dashed timestamp with an underscore, while the
            // header from buildMwRequest joins the same pair with a tilde.
            obj.put("UniqueID", userId + "_" + AppUtils.getCurrentTimestampDashed());
            obj.put("BeneState", "");
            obj.put("RequestType", "0");
            obj.put("ChannelCode", channelCode);
            obj.put("BeneDistrict", "");
            obj.put("OTPPin", "");
            obj.put("RequestData", "");
            obj.put("BeneBank", "");
            obj.put("RefTxnID", originalTxnId);
            obj.put("BeneBranch", "");
            obj.put("lstSplitTxn", "");
            obj.put("CustomerType", "0");
            obj.put("BeneName", "");
            obj.put("RequestObject", "");
            obj.put("TxnID", "0");
            obj.put("TxnDateTime", AppUtils.getIsoTimestamp());
            obj.put("BeneMobileNo", "");
            obj.put("TotalAmount", amount);
            obj.put("Amount", amount);
            obj.put("NickName", "");
            obj.put("Narration", "");
            if (isRelax.equals("1")) {
                obj.put("IsRelax", Boolean.TRUE);
            } else {
                obj.put("IsRelax", Boolean.FALSE);
            }
            obj.put("ProfileID", profileId);
            obj.put("Userid", userId);
            obj.put("TransactionLimit", "0");
            obj.put("PartyID", outletId);
            obj.put("isCarded", false);
            obj.put("DistributerID", "0");
            obj.put("BeneficiaryID", "0");
            obj.put("RemittanceProductCode", remProductCode);
            obj.put("SevaShulk", "0.0");
            obj.put("RFU", "");
            obj.put("AuthType", authType);
            // In both branches RequestData ends up holding obj; for any authType other than 1,
            // putOpt replaces the empty string put in the wrapper earlier.
            mwrequest.putOpt("RequestData", obj);
            // Only the wrapper is encrypted. The outer header goes as plain JSON and carries the
            // encrypted text under InnerRequest.
            jsonObject.put("InnerRequest", encryptRequest(mwrequest.toString()));
            String jsonString = jsonObject.toString();
            retVal = RemittanceClient.postJson(Constants.transactionType, jsonString.getBytes());
            if (!retVal.startsWith("Error:")) {
                JSONObject reply = new JSONObject(retVal);
                // getString throws when a key is absent, so the first missing key among
                // ResponseCode, TransID, RequestID and DisplayMessage jumps to the catch; fields
                // read before it keep their new values, and the method returns null.
                String msgCode = reply.getString("ResponseCode");
                refTxnId = reply.getString("TransID");
                lastTransactionId = reply.getString("RequestID");
                responseMessage = reply.getString("DisplayMessage");
                if (msgCode.equals("0")) {
                    retVal = "success";
                } else if (msgCode.trim().equals("101")) {
                    retVal = "101";
                } else if (msgCode.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    retVal = "sessiontimedout";
                } else if (msgCode.trim().equals("-885")) {
                    retVal = "bloc";
                } else if (msgCode.trim().equals("5")) {
                    retVal = "incorrect";
                } else {
                    retVal = "fail" + responseMessage;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            retVal = null;
        }
        return retVal;
    }

    /**
     * Asks the server for the charges on a transfer and fills chargesTotalAmount, chargesAmount
     * and chargesTable from the JSON inside the Params element. The first block returns early on
     * every non-zero outcome, so the parsing block runs only for code 0. There the result starts
     * as failCharges not found and becomes success only if parsing completes and TotalAmount and
     * Charges are not both empty.
     */
    public static String fetchTransferCharges(String customerMobileNo, String beneIfsc, String beneAccountNo, String beneNickName,
            String beneTypeId, String productCode, String transferAmt, String partyId1, String isCarded1) {
        String result;
        String responseData;
        try {
            Hashtable params = new Hashtable();
            // The customer mobile is sent with the literal 91 in front, and distributerId comes
            // from the login reply.
            params.put("XmlData",
                    buildRequest("<Request><Method>5</Method><ChannelCode>" + channelCode + "</ChannelCode><TranCode>27</TranCode><AgentURN>"
                    + userUrn + "</AgentURN><RemMobileNo>" + mobileNo + "</RemMobileNo><CustomerMobileNo>91" + customerMobileNo
                    + "</CustomerMobileNo><BeneIFSCCode>" + beneIfsc + "</BeneIFSCCode><BeneAccountNo>" + beneAccountNo
                    + "</BeneAccountNo><BeneNickName>" + beneNickName + "</BeneNickName><BeneTypeID>" + beneTypeId
                    + "</BeneTypeID><ProductCode>" + productCode + "</ProductCode><TxnAmount>" + transferAmt + "</TxnAmount><PartyID>"
                    + partyId1 + "</PartyID><IsCarded>" + isCarded1 + "</IsCarded><DistributerID>" + distributerId
                    + "</DistributerID></Request>", "55"));
            resetResponseState();
            result = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (result.startsWith("Error:")) {
                return result;
            }
            responseData = decodeEncryptedResponse(result);
            replyCode = getXmlTagValue("ReplyCode", responseData);
            responseMessage = getXmlTagValue("strResponse", responseData);
            if (!replyCode.trim().equals("0")) {
                if (replyCode.trim().equals("-3")) {
                    responseMessage = "Session Timed out";
                    return "sessiontimedout";
                }
                if (responseMessage.trim().length() <= 0) {
                    return "invalidresponse";
                }
                return "fail" + responseMessage;
            }
            // The failure text is set first so that any exception in the parsing block, which is
            // swallowed, still leaves a defined result to return.
            result = "failCharges not found.";
        } catch (Exception e) {
            return "fail" + e;
        }
        try {
            String params1 = getXmlTagValue("Params", responseData);
            // The JSON is taken from the first brace in Params onward; with no brace,
            // substring(-1) throws and the method returns failCharges not found. For example, a
            // Params value containing {"TotalAmount":"1010","Charges":"10","TxnAmount":"1000"}
            // gives a total of 1010 and charges of 10.
            String charges = params1.substring(params1.indexOf('{'));
            JSONObject jSONObject = new JSONObject(charges);
            chargesTotalAmount = jSONObject.getString("TotalAmount");
            chargesAmount = jSONObject.getString("Charges");
            // The value is not kept, but getString still throws when TxnAmount is absent, which
            // ends parsing and leaves the failure result.
            jSONObject.getString("TxnAmount");
            JSONArray jSONArray = null;
            // lstCharges is optional: a missing or non-array value is swallowed and chargesTable
            // stays null.
            try {
                jSONArray = jSONObject.getJSONArray("lstCharges");
            } catch (Exception e3) {
            }
            chargesTable = null;
            if (jSONArray != null) {
                int chargesArrayLength = jSONArray.length();
                // Array.newInstance with dimensions {n, 3} creates a String[n][3]; column 0 gets
                // the slab's TxnAmount, column 1 its ServiceCharge and column 2 its TotalAmount.
                chargesTable = (String[][]) Array.newInstance(String.class, new int[]{chargesArrayLength, 3});
                for (int index = 0; index < chargesArrayLength; index++) {
                    JSONObject chargeRow = jSONArray.getJSONObject(index);
                    chargesTable[index][0] = chargeRow.getString("TxnAmount");
                    chargesTable[index][1] = chargeRow.getString("ServiceCharge");
                    chargesTable[index][2] = chargeRow.getString("TotalAmount");
                }
            }
            // The non-short-circuit & evaluates both lengths; only two empty values give the
            // failure, so a TotalAmount of "" with Charges of "10" still returns success.
            if (chargesTotalAmount.length() < 1 & chargesAmount.length() < 1) {
                result = "failCharges not found.";
            } else {
                result = "success";
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Completes the registration begun by registerCustomer, sending subscriptionId, transId and
     * lastRequestId along with the OTP, photos and KYC data. authType 2 uses Method 30 and may
     * post several times, up to the attempt limit read from the first party's mobile parameter;
     * any other authType uses Method 28 and a single post. The final code maps 0 to success, a
     * remaining 101 to fail plus message, -3 to sessiontimedout, -885 to bloc, 5 to incorrect,
     * otherwise fail; a transport error on any pass returns at once.
     */
    public static String submitKycWithMisscall(String callerPartyName, String ignoredName, String ignoredId, String otpPin,
            String custMobileNo, String customerImage, String idProofType, String idProofImage, String kycType,
            String kycImage, String custType, String authType) {
        String response = "";
        try {
            String partyValue = lookupPartyValue(callerPartyName);
            int method;
            int maxMisscallCount;
            if (authType.equals("2")) {
                // The limit is field 11, counting from 0, of the first PartyDetails' mobile
                // parameter split on |, trimmed and parsed; if that field is " 3", up to three
                // posts are made. An empty partyList or a non-numeric field throws, and the catch
                // returns fail text.
                maxMisscallCount = Integer.parseInt(AppUtils.splitToVector(((PartyDetails) partyList.firstElement()).getMobileParam(), '|')
                        .elementAt(11).toString().trim());
                method = 30;
            } else {
                method = 28;
                maxMisscallCount = 1;
            }
            // This override runs after Method and the limit are fixed, so a custType of 4 changes
            // only the Authtype tag sent, not Method 30 or the number of attempts.
            if (custType.equals("4") && authType.equals("2")) {
                authType = custType;
            }
            resetResponseState();
            String responseCode = "";
            int iteration = 0;
            // Missed-call authentication repeats the request while the server answers 101
            while (iteration < maxMisscallCount) {
                iteration++;
                // Each pass builds a new request with a fresh ReqID and a MisscallIteration that
                // counts from 1 up to the limit. PartyID appears twice, both times from the same
                // party lookup.
                String xmlData = buildRequest("<Request><Method>" + method + "</Method><PartyID>" + partyValue + "</PartyID><EnrollmentID>"
                        + subscriptionId + "</EnrollmentID><TranCode>45</TranCode><RefTranID>" + transId + "</RefTranID><CustomerMobileNo>"
                        + custMobileNo + "</CustomerMobileNo><AgentMobileNo>" + mobileNo + "</AgentMobileNo><ReqID>" + AppUtils.createRequestId()
                        + "</ReqID><OTPPin>" + otpPin + "</OTPPin><ChannelCode>" + channelCode + "</ChannelCode><CustomerImage>" + customerImage
                        + "</CustomerImage><IDProofType>" + idProofType
                        + "</IDProofType><IDProofTypeValue></IDProofTypeValue><IDProofImage>" + idProofImage
                        + "</IDProofImage><KYCType>" + kycType + "</KYCType><KYCTypeValue></KYCTypeValue><KycImage>" + kycImage
                        + "</KycImage><Authtype>" + authType + "</Authtype><RefRequestId>" + lastRequestId
                        + "</RefRequestId><MisscallIteration>" + iteration + "</MisscallIteration><MisscallMaxCount>"
                        + maxMisscallCount + "</MisscallMaxCount><PartyID>" + lookupPartyValue(callerPartyName) + "</PartyID></Request>", "43");
                Hashtable params = new Hashtable();
                params.put("XmlData", xmlData);
                response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
                if (response.startsWith("Error:")) {
                    return response;
                }
                response = decodeEncryptedResponse(response);
                responseCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                // Any code other than 101 ends the loop at once. If every pass answers 101, the
                // loop stops at the limit with responseCode still 101.
                if (!responseCode.trim().equals("101")) {
                    break;
                }
            }
            // With a limit of zero or less the loop never runs, responseCode stays empty and the
            // method falls through to fail with the blank responseMessage.
            if (responseCode.trim().equals("0")) {
                return "success";
            }
            if (responseCode.trim().equals("101")) {
                return "fail" + responseMessage;
            }
            if (responseCode.trim().equals("-3")) {
                responseMessage = "Session Timed Out";
                return "sessiontimedout";
            }
            if (responseCode.trim().equals("-885")) {
                return "bloc";
            }
            if (responseCode.trim().equals("5")) {
                return "incorrect";
            }
            return "fail" + responseMessage;
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Adds a beneficiary with bank and location details for the customer. ReplyCode 0 and 101 both
     * count as success and store TransID in lastTransactionId and RequestID in lastRequestId;
     * submitOtpVerification and retryOtpVerification send these next as RefTxnid and RefRequestID.
     */
    public static String addBeneficiaryDetails(String registrationType, String authType, String custMobileNo, String pinCode,
            String customerUrn, String beneMobileNo, String beneNickName, String beneName1, String beneAccountNo,
            String partyId1, String isCardedBene, String beneState, String beneDistrict, String beneBranch, String block,
            String blockId, String gramPanchayat, String gramPanchayatId, String landmark, String beneUrn, String ifscCode,
            String beneBankName) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            String method = "";
            // authType 1 or 4 selects Method 0, 2 selects 2 and 0 selects 4; any other value
            // leaves Method empty in the request.
            if (!authType.equals("1") && !authType.equals("4")) {
                if (authType.equals("2")) {
                    method = "2";
                } else if (authType.equals("0")) {
                    method = "4";
                }
            } else {
                method = "0";
            }
            // StateID and DistrictID are always sent as 0; the state and district go only as
            // names.
            params.put("XmlData",
                    buildRequest("<Request><Method>" + method + "</Method><TranCode>88</TranCode><CustomerMobileNo>" + custMobileNo
                    + "</CustomerMobileNo><PinCode>" + pinCode + "</PinCode><CustomerUrn>" + customerUrn
                    + "</CustomerUrn><RefTranCode>41</RefTranCode><AgentMobileNo>" + mobileNo + "</AgentMobileNo><ChannelCode>"
                    + channelCode + "</ChannelCode><SRC>" + sourceCode + "</SRC><RegistrationType>" + registrationType
                    + "</RegistrationType><BeneficiaryMobileNo>" + beneMobileNo + "</BeneficiaryMobileNo><BeneficiaryNickName>"
                    + beneNickName + "</BeneficiaryNickName><BeneName>" + beneName1 + "</BeneName><BeneAccountNo>" + beneAccountNo
                    + "</BeneAccountNo><BankName>" + beneBankName + "</BankName><BeneURN>" + beneUrn + "</BeneURN><PartyID>" + partyId1
                    + "</PartyID><IsCarded>" + isCardedBene + "</IsCarded><IFSCCode>" + ifscCode + "</IFSCCode><BranchName>" + beneBranch
                    + "</BranchName><BeneState>" + beneState + "</BeneState><StateID>0</StateID><BeneDistrict>" + beneDistrict
                    + "</BeneDistrict><DistrictID>0</DistrictID><Block>" + block + "</Block><BlockID>" + blockId
                    + "</BlockID><GramPanchayat>" + gramPanchayat + "</GramPanchayat><GramPanchayatID>" + gramPanchayatId
                    + "</GramPanchayatID><Landmark>" + landmark + "</Landmark><AuthType>" + authType + "</AuthType><ReqID>"
                    + AppUtils.createRequestId() + "</ReqID></Request> ", "60"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (!code.trim().equals("0") && !code.trim().equals("101")) {
                    // The empty-message test comes before the -3 test, so a timeout reply without
                    // strResponse returns invalidresponse, not sessiontimedout.
                    if (responseMessage.trim().length() <= 0) {
                        response = "invalidresponse";
                    } else if (code.trim().equals("-3")) {
                        responseMessage = "Session Timed Out";
                        response = "sessiontimedout";
                    } else {
                        response = "fail" + responseMessage;
                    }
                } else {
                    lastTransactionId = getXmlTagValue("TransID", response);
                    lastRequestId = getXmlTagValue("RequestID", response);
                    response = "success";
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Sends an insurance enrollment for productid with the applicant, nominee, guardian, policy
     * and image data, authorised by mpinNo. On code 0 the returned URN goes to enrolledUrn; other
     * outcomes follow the common mapping.
     */
    public static String submitEnrollment(String mpinNo, String enrolFirstName, String enrolMiddleName, String enrolLastName,
            String dob, String age, String enrolGender, String fatherHusbandName, String addressLine1, String addressLine2,
            String block, String district, String state, String pinCode, String premiumMode, String enrolNomineeName,
            String enrolNomineeRelation, String nomineeAge, String guardianName, String guardianRelation, String kycDate,
            String policyNo, String premium, String premiumFrequency, String policyCount, String enrolSumAssured,
            String endDate, int productid, String photo, String image) {
        Hashtable params = new Hashtable();
        // The enrollment id is the device clock in milliseconds, written as decimal text.
        String subsId = "" + System.currentTimeMillis();
        // endDate is reformatted by AppUtils.formatDashDate before it is written into IED.
        String formattedEndDate = AppUtils.formatDashDate(endDate);
        String response = "";
        try {
            // ChannelCode is the literal 14 here instead of channelCode, and ten empty RFU
            // elements follow the image.
            params.put("XmlData",
                    buildRequest("<Request><LoginUserID>" + userId + "</LoginUserID><ChannelCode>14</ChannelCode><ProductId>" + productid
                    + "</ProductId><Enrollment><Eid>" + subsId + "</Eid><FN>" + enrolFirstName + "</FN><MN>" + enrolMiddleName
                    + "</MN><LN>" + enrolLastName + "</LN><DOB>" + dob + "</DOB><AGE>" + age + "</AGE><GEN>" + enrolGender
                    + "</GEN><FHN>" + fatherHusbandName + "</FHN><AD1>" + addressLine1 + "</AD1><AD2>" + addressLine2 + "</AD2><BL>"
                    + block + "</BL><DI>" + district + "</DI><ST>" + state + "</ST><PIN>" + pinCode + "</PIN><PM>" + premiumMode
                    + "</PM><NN>" + enrolNomineeName + "</NN><REL>" + enrolNomineeRelation + "</REL><NAGE>" + nomineeAge + "</NAGE><GN>"
                    + guardianName + "</GN><GR>" + guardianRelation + "</GR><KDT>" + kycDate + "</KDT><PN>" + policyNo + "</PN><PRE>"
                    + premium + "</PRE><PFR>" + premiumFrequency + "</PFR><NOP>" + policyCount + "</NOP><SUA>" + enrolSumAssured
                    + "</SUA><IED>" + formattedEndDate + "</IED><PH>" + photo + "</PH><IMG>" + image
                    + "</IMG><RFU0></RFU0><RFU1></RFU1><RFU2></RFU2><RFU3></RFU3><RFU4></RFU4><RFU5></RFU5><RFU6></RFU6><RFU7></RFU7><RFU8></RFU8><RFU9></RFU9></Enrollment><Method>5</Method><Mpin>"
                    + mpinNo + "</Mpin></Request>", "20"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    enrolledUrn = getXmlTagValue("URN", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Replaces each occurrence of from in str with to, matching exactly or ignoring case. str
     * comes back unchanged when any argument is null, from is empty, or from equals to under the
     * chosen matching. Searching resumes just past each inserted text, so replacing a with aa in
     * aXa gives aaXaa and does not loop. For example, replaceText("x<TABLE>y", "<Table>", "",
     * false) returns xy.
     */
    public static String replaceText(String str, String from, String to, boolean caseSensitive) {
        if (str != null && from != null && to != null && from.length() != 0
                && (caseSensitive ? !from.equals(to) : !from.equalsIgnoreCase(to))) {
            int length = from.length();
            int length2 = to.length();
            int indexOf;
            if (caseSensitive) {
                indexOf = str.indexOf(from);
            } else {
                indexOf = str.toLowerCase().indexOf(from.toLowerCase());
            }
            while (indexOf != -1) {
                str = str.substring(0, indexOf) + to + str.substring(indexOf + length);
                if (caseSensitive) {
                    // indexOf + length2 is the first character after the text just inserted, so
                    // the replacement text itself is never searched again.
                    indexOf = str.indexOf(from, indexOf + length2);
                    continue;
                }
                indexOf = str.toLowerCase().indexOf(from.toLowerCase(), indexOf + length2);
            }
        }
        return str;
    }

    /**
     * Blanks responseMessage, replyParams, replyPayload and statementText. Callers run it before
     * posting so that a failed call leaves these empty rather than holding an older reply;
     * replyCode is not touched.
     */
    public static void resetResponseState() {
        responseMessage = "";
        replyParams = "";
        replyPayload = "";
        statementText = "";
    }

    /**
     * Requests the agent's statement with empty dates and keeps only the first entry: nine values
     * joined with |, plus a trailing |, as the single element of historyList. historyList is
     * cleared on every decoded reply, so a failed request also leaves it empty.
     */
    public static String fetchMiniStatement() {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            String req = "<request><TranCode>53</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><ChannelCode>" + channelCode
                    + "</ChannelCode><SRC>" + sourceCode + "</SRC><FromDate></FromDate><ToDate></ToDate></request>";
            params.put("XmlData",
                    buildRequest("<WebRequest><Data>" + req + " </Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                historyList.removeAllElements();
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    // Each lookup takes the first matching tag in strReply, so when the reply
                    // holds several entries only the earliest one is read.
                    statementTxnId = getXmlTagValue("TxnID", replyParams);
                    statementTranType = getXmlTagValue("TranType", replyParams);
                    statementRemeUrn = getXmlTagValue("RemeURN", replyParams);
                    statementDate = getXmlTagValue("Date", replyParams);
                    statementBeneAccount = getXmlTagValue("BeneficiaryAccountNo", replyParams);
                    statementTime = getXmlTagValue("Time", replyParams);
                    statementTxnAmount = getXmlTagValue("TxnAmount", replyParams);
                    statementBeneNickName = getXmlTagValue("BeneNickName", replyParams);
                    statementBalance = getXmlTagValue("Balance", replyParams);
                    historyList.addElement(new String(statementDate + "|" + statementTime + "|" + statementTxnId + "|"
                            + statementTranType + "|" + statementRemeUrn + "|" + statementBeneAccount + "|"
                            + statementTxnAmount + "|" + statementBeneNickName + "|" + statementBalance + "|"));
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Returns the id of the first PartyDetails in partyList whose name equals partyName exactly,
     * or an empty string when none matches. In this class only parseLoginResponse assigns
     * partyList; until then it is null and this loop throws.
     */
    public static String lookupPartyValue(String partyName) {
        String partyValue;
        for (int i = 0; i < partyList.size(); i++) {
            PartyDetails bd = (PartyDetails) partyList.elementAt(i);
            if (bd.getPartyName().equals(partyName)) {
                partyValue = bd.getPartyId();
                return partyValue;
            }
        }
        partyValue = "";
        return partyValue;
    }

    /** Like buildRequest, but with the additional authentication block in AdditionalData. */
    public static String buildAuthEnvelope(String xmlRequest, String method) {
        // Unlike buildRequest, RequestID, Requester and VirtualNo carry 0, and the AdditionalData
        // block is fixed text. Only the method, SRC and encrypted body vary between calls.
        String base64Body = AesCipher.getInstance().encrypt(xmlRequest.trim());
        return "<MWallet><MWRequest><RequestID>0</RequestID><Requester>0</Requester><VirtualNo>0</VirtualNo><Method>"
                + method + "</Method><SRC>" + sourceCode + "</SRC><RequestData>" + base64Body
                + "</RequestData><AdditionalData><MWAddRequest><RequestID>0</RequestID><AccountNo></AccountNo><MSISDN></MSISDN><URN></URN><Q1>127.0.0.1|0</Q1><Q2></Q2><Authentication>AUTHENTICATION_TOKEN_PLACEHOLDER</Authentication><AdditionalData></AdditionalData></MWAddRequest></AdditionalData><MTRXID></MTRXID></MWRequest></MWallet>";
    }

    /**
     * Changes a customer's mobile number with an OTP, sending customerTxnId from
     * initiateCustomerTxn as RefTranID; if that call has not succeeded, the tag goes out empty.
     */
    public static String updateCustomerMobile(String customerUrn, String newMobileNo, String otpPin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><AgentMobileNo>" + mobileNo + "</AgentMobileNo><CustomerURN>" + customerUrn
                    + "</CustomerURN><NewMobileNo>" + newMobileNo + "</NewMobileNo><OTPPin>" + otpPin + "</OTPPin><RefTranID>" + customerTxnId
                    + "</RefTranID><InnerMethod>19</InnerMethod></Request>", "42"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Requests a mobile number change for a customer URN under userId with envelope method 5.
     * Success, sessiontimedout, invalidresponse and fail follow the common mapping.
     */
    public static String changeMobileNumber(String customerUrn, String oldMobileNo, String newMobileNo, String ignoredConfirmMobileNo) {
        String retValue = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><UserID>" + userId + "</UserID><CustomerURN>" + customerUrn + "</CustomerURN><OldMobileNo>" + oldMobileNo
                    + "</OldMobileNo><NewMobileNo>" + newMobileNo + "</NewMobileNo></Request>", "5"));
            resetResponseState();
            retValue = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!retValue.startsWith("Error:")) {
                retValue = decodeEncryptedResponse(retValue);
                replyCode = getXmlTagValue("ReplyCode", retValue);
                responseMessage = getXmlTagValue("strResponse", retValue);
                if (replyCode.trim().equals("0")) {
                    retValue = "success";
                } else if (replyCode.trim().equals("-3")) {
                    retValue = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    retValue = "invalidresponse";
                } else {
                    retValue = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            retValue = "fail" + e + retValue;
        }
        return retValue;
    }

    /**
     * Creates a policy from values left by earlier calls. The customer's names, age, gender,
     * address, district, state and birth date come from fetchPolicyDetails; payment frequency,
     * premium, sum assured, validity end and product mobile come from its Table1 part; productId
     * holds whatever last assigned it, such as the last product parsed by fetchInsuranceProducts.
     * Premiums comes from Insurance.getPremiumDueFlag. On code 0 responseMessage is replaced with
     * a confirmation quoting the reply's two ids.
     */
    public static String createInsurancePolicy(String urn, String pinCode, String policyNomineeName, String policyNomineeRelation,
            String custMobileNo) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            String amountPaid = Insurance.getPremiumDueFlag();
            // CustomerName joins the three name parts with single spaces.
            String nameStr = customerFirstName + " " + customerMiddleName + " " + customerLastName;
            // birthDate keeps only the text before its first T, so a value of the form dateTtime
            // keeps the date part. Without a T, substring(0, -1) throws and the method returns
            // fail plus the exception.
            String dob = birthDate.substring(0, birthDate.indexOf('T'));
            params.put("XmlData",
                    buildRequest("<Request><LoginUserID>" + userId + "</LoginUserID><Age>" + customerAge + "</Age><ProductrID>" + productId
                    + "</ProductrID><ProductrMobile>" + productMobile + "</ProductrMobile><CustURN>" + urn
                    + "</CustURN><PaymentFrequency>" + paymentFrequency + "</PaymentFrequency><Premiums>" + amountPaid
                    + "</Premiums><PremAmt>" + premiumAmount + "</PremAmt><SumAsu>" + sumAssured + "</SumAsu><ExpDate>" + productValidityTo
                    + "</ExpDate><CustomerName>" + nameStr + "</CustomerName><Addr1>" + address1 + "</Addr1><Addr2>" + address2
                    + "</Addr2><Addr3>" + address3 + "</Addr3><Fname>" + customerFirstName + "</Fname><Mname>" + customerMiddleName
                    + "</Mname><Lname>" + customerLastName + "</Lname><DATEOFBIRTH>" + dob + "</DATEOFBIRTH><GENDER>" + gender
                    + "</GENDER><DISTRICT>" + customerDistrict + "</DISTRICT><PINCODE>" + pinCode + "</PINCODE><STATE>" + customerState
                    + "</STATE><AMOUNTRS>" + premiumAmount + "</AMOUNTRS><NomineeName>" + policyNomineeName + "</NomineeName><NomineeRelation>"
                    + policyNomineeRelation + "</NomineeRelation><CustMobileNo>" + custMobileNo + "</CustMobileNo><RemMobileNo>" + mobileNo
                    + "</RemMobileNo><Msisdn>" + mobileNo + "</Msisdn><AlternateMsisdn></AlternateMsisdn><ChannelCode>" + channelCode
                    + "</ChannelCode><Method>4</Method></Request>", "20"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    responseMessage = "New Policy Created Successfully. Current RequestID is " + getXmlTagValue("TransID", response)
                            + " and TransactionID is " + getXmlTagValue("RequestID", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Updates a customer's address under Method 26, with Gender always sent as M. On code 0 SubID
     * and TransID go to subscriptionId and transId, and the method returns succ plus strResponse;
     * -3 gives sessiontimedout, anything else fail.
     */
    public static String updateCustomerAddress(String addressLine1, String addressLine2, String ignoredText, String district,
            String state, String pinCode, String customerId) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><Method>26</Method><CustomerID>" + customerId + "</CustomerID><Address1>" + addressLine1
                    + "</Address1><Address2>" + addressLine2 + "</Address2><Pincode>" + pinCode + "</Pincode><District>" + district
                    + "</District><State>" + state + "</State><Gender>M</Gender><TranCode>45</TranCode><ChannelCode>" + channelCode
                    + "</ChannelCode></Request>", "43"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (code.trim().equals("0")) {
                    subscriptionId = getXmlTagValue("SubID", response);
                    transId = getXmlTagValue("TransID", response);
                    response = "succ" + responseMessage;
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Starts a remittance to a bank beneficiary. Code 0 completes it: TransID goes to
     * fundTransferTxnId and lastRequestId becomes 0, and for authType 0 parseTransferResponse also
     * fills the beneficiary and balance fields. Code 101 also returns success but sets
     * fundTransferTxnId to 0 and lastRequestId to the reply's RequestID, which
     * verifyTransferMisscall then sends as RefRequestID. Exceptions return a fixed message asking
     * the user to check the balance.
     */
    public static String initiateFundTransfer(String amount, String custAmount, String chargesAmt, String beneMobileNo,
            String mpin, String nickName, String beneIfsc, String beneAccNo, String custName, String custMobileNo,
            String partyId1, String isCarded1, String beneficiaryId, String registrationType, String remProductCode,
            String beneBank, String beneState, String beneDistrict, String beneBranch, String authType, String beneUrn,
            String narration) {
        String response;
        try {
            Hashtable params = new Hashtable();
            String method = "8";
            // authType 1 gives Method 8, 2 gives 10 and 0 gives 13; any other value keeps the
            // default 8.
            if (authType.equals("1")) {
                method = "8";
            } else if (authType.equals("2")) {
                method = "10";
            } else if (authType.equals("0")) {
                method = "13";
            }
            // The customer mobile fills CardNo, CustMobileNo, CustomerUrn and AlternateMsisdn,
            // registrationType fills both RegistrationType and BeneTypeID, beneBank fills both
            // BankName and BeneBank, and SRC is a literal rather than sourceCode.
            params.put("XmlData",
                    buildRequest("<Request><TranCode>27</TranCode><RemURN>" + userUrn + "</RemURN><Method>" + method
                    + "</Method><RemMobileNo>" + mobileNo + "</RemMobileNo><Amount>" + amount + "</Amount><CustAmt>" + custAmount
                    + "</CustAmt><ChargesAmt>" + chargesAmt + "</ChargesAmt><BeneMobileNo>" + beneMobileNo + "</BeneMobileNo><MPIN>" + mpin
                    + "</MPIN><NickName>" + nickName + "</NickName><CardNo>" + custMobileNo + "</CardNo><BeneIFSC>" + beneIfsc
                    + "</BeneIFSC><CustName>" + custName + "</CustName><CustMobileNo>" + custMobileNo + "</CustMobileNo><CustomerUrn>"
                    + custMobileNo + "</CustomerUrn><RegistrationType>" + registrationType + "</RegistrationType><Narration>" + narration
                    + "</Narration><BeneURN>" + beneUrn + "</BeneURN><PartyID>" + partyId1 + "</PartyID><IsCarded>" + isCarded1
                    + "</IsCarded><BeneficiaryID>" + beneficiaryId
                    + "</BeneficiaryID><RefTranCode>27</RefTranCode><AgentMobileNo>" + mobileNo
                    + "</AgentMobileNo><ChannelCode>" + channelCode + "</ChannelCode><SRC>910000000000</SRC><BeneTypeID>" + registrationType
                    + "</BeneTypeID><BeneState>" + beneState + "</BeneState><BeneBranch>" + beneBranch + "</BeneBranch><BeneAccNo>"
                    + beneAccNo + "</BeneAccNo><BankName>" + beneBank + "</BankName><BeneDistrict>" + beneDistrict
                    + "</BeneDistrict><BeneBank>" + beneBank + "</BeneBank><AuthType>" + authType
                    + "</AuthType><RemittanceProductCode>" + remProductCode + "</RemittanceProductCode><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn>" + custMobileNo + "</AlternateMsisdn><ReqID>" + AppUtils.createRequestId()
                    + "</ReqID><DistributerID>" + distributerId + "</DistributerID></Request>", "55"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                responseMessage.trim().length();
                if (code.trim().equals("0")) {
                    if (authType.equals("0")) {
                        parseTransferResponse(reply);
                    }
                    fundTransferTxnId = getXmlTagValue("TransID", reply);
                    lastRequestId = "0";
                    response = "success";
                } else if (code.trim().equals("101")) {
                    fundTransferTxnId = "0";
                    lastRequestId = getXmlTagValue("RequestID", reply);
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "failServer communication failed. Please check balance before another initiating transaction.";
        }
        return response;
    }

    /**
     * Loads the insurance product list. Table tags are removed from NewDataSet, the text is split
     * at each ProductName element, and every piece after the first adds one entry to productNames,
     * productIds and ageBands. The three vectors are cleared and filled together, so an index
     * refers to one product in all of them; productName, productId and ageBand end with the last
     * product's values.
     */
    public static String fetchInsuranceProducts() {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><LoginUserID>" + userId + "</LoginUserID><Method>1</Method></Request>", "20"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    productDataSet = getXmlTagValue("NewDataSet", response);
                    // Both removals ignore case, so <TABLE> and </table> are stripped as well.
                    productTableData = replaceText(productDataSet, "<Table>", "", false);
                    productTableData = replaceText(productTableData, "</Table>", "", false);
                    String[] rows = AppUtils.splitBySeparator(productTableData, "<ProductName");
                    if (rows.length >= 0) {
                        productNames.removeAllElements();
                        productIds.removeAllElements();
                        ageBands.removeAllElements();
                        for (int i = 1; i < rows.length; i++) {
                            String row = "<" + rows[i];
                            productName = getXmlTagValue("ProductName", row);
                            productId = getXmlTagValue("ProductID", row);
                            ageBand = getXmlTagValue("AgeBand", row);
                            productNames.addElement(productName.trim());
                            productIds.addElement(productId.trim());
                            ageBands.addElement(ageBand.trim());
                        }
                    }
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Looks up the mobile number of a customer URN and stores it in mobileNumber without its first
     * two characters, so XY0123456789 becomes 0123456789. A value shorter than two characters
     * makes substring throw, and the catch returns fail text.
     */
    public static String fetchMobileNumber(String urn) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><AgentMobileNo>" + mobileNo + "</AgentMobileNo><CustomerURN>" + urn
                    + "</CustomerURN><InnerMethod>18</InnerMethod></Request>", "42"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    mobileNumber = getXmlTagValue("MobileNumber", response).substring(2);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Logs in with loginId and password and hands the raw reply to parseLoginResponse, which fills
     * the session fields, partyList and bankList that later requests rely on. parseLoginResponse
     * handles the Error: check and decoding itself.
     */
    public static String loginUser(String loginId, String password) {
        String response = "";
        String result;
        try {
            Hashtable params = new Hashtable();
            // SRC inside the request body is the literal ANDROIDAPP, while the envelope's SRC
            // still comes from sourceCode.
            params.put("XmlData",
                    buildRequest("<Request><Menu>1</Menu><SRC>ANDROIDAPP</SRC><ApplicationID>1</ApplicationID><LoginID>" + loginId
                    + "</LoginID> <LoginPwd>" + password + "</LoginPwd><OTP>N</OTP><InnerMethod>0</InnerMethod><ReqID>"
                    + AppUtils.createRequestId() + "</ReqID><PhysicalIP></PhysicalIP><PrivateIP></PrivateIP><PublicIP></PublicIP> </Request>",
                    "1"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            result = parseLoginResponse(response);
        } catch (Exception e) {
            result = "fail" + e + response;
        }
        return result;
    }

    /**
     * Changes the agent's MPIN from oldMpin to newMpin for userId and mobileNo, with the common
     * result mapping.
     */
    public static String changeMpin(String oldMpin, String newMpin, String ignoredText) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><UserID>" + userId + "</UserID><MobileNo>" + mobileNo + "</MobileNo><Old_PIN>" + oldMpin
                    + "</Old_PIN><M_Pin>" + newMpin + "</M_Pin></Request>", "4"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Sends amount from the agent's wallet to the beneficiary mobile under TranCode 28. On code 0
     * the beneficiary account, name, amount, service charge, AvailableBalance and date are read
     * from strReply.
     */
    public static String sendMoneyToBene(String benemobileno, String amount, String pinCode, String narration) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>28</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><Amount>"
                    + amount + "</Amount><BeneMobileNo>" + benemobileno
                    + "</BeneMobileNo><NickName></NickName><CardNo></CardNo><PinCode>" + pinCode + "</PinCode><ChannelCode>"
                    + channelCode + "</ChannelCode><SRC>" + sourceCode + "</SRC><Narration>" + narration + "</Narration><ReqID>" + userId + "_"
                    + AppUtils.createRequestId() + "</ReqID></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "16"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                // RequestID and TransID are stored before the code is checked, so they reflect
                // this reply even when it reports a failure.
                lastRequestId = getXmlTagValue("RequestID", response);
                lastTransactionId = getXmlTagValue("TransID", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    beneAccount = getXmlTagValue("BeneAccount", replyParams);
                    // The lookup needs the exact element <Bene>, so it does not pick up
                    // BeneAccount or BeneAmount.
                    beneName = getXmlTagValue("Bene", replyParams);
                    transferAmount = getXmlTagValue("Amount", replyParams);
                    serviceCharge = getXmlTagValue("ServiceCharge", replyParams);
                    availableBalance = getXmlTagValue("AvailableBalance", replyParams);
                    transferDate = getXmlTagValue("Date", replyParams);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Pays a premium on policyNo for the policy holder, authorised by pinCode. On code 0 it
     * returns succ, then the message, then lines with the reply's TransID and RequestID; a failure
     * while reading them leaves the request line empty.
     */
    public static String submitPolicyPayment(String policyHolderName, String custMobileNo, String policyNo, String amount,
            String pinCode) {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request> <AgentUserID>" + userId + "</AgentUserID><AgentMobileNo>" + mobileNo
                    + "</AgentMobileNo><URN></URN><ReqID>" + userId + "_" + AppUtils.createRequestId() + "</ReqID><ChannelCode>" + channelCode
                    + "</ChannelCode><PIN>" + pinCode + "</PIN><InnerMethod>1</InnerMethod><PolicyDetails><PolicyHolderName>"
                    + policyHolderName + "</PolicyHolderName><CustomerMobileNo>" + custMobileNo + "</CustomerMobileNo><PolicyNo>" + policyNo
                    + "</PolicyNo><Amount>" + amount + "</Amount></PolicyDetails></Request>", "45"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                String txnText = "";
                if (replyCode.trim().equals("0")) {
                    String requestText;
                    try {
                        txnText = "Txn Id: " + getXmlTagValue("TransID", reply);
                        requestText = "Req Id: " + getXmlTagValue("RequestID", reply);
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestText = "";
                    }
                    response = "succ" + responseMessage + "\n" + txnText + "\n" + requestText;
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
            return response;
        } catch (Exception e) {
            return "fail" + e;
        }
    }

    /**
     * Loads the DTH operator list into dthOperators as entries of the form description$flag#id; a
     * description of Name with flag 1 and id 7 becomes Name$1#7. Table tags are removed, the text
     * is split at each ID element, and each piece after the first is read with <ID put back in
     * front.
     */
    public static String fetchDthOperators() {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            // MasterType selects the DTH list, and DateTime comes from
            // AppUtils.getCurrentTimestampNoMillis.
            params.put("XmlData",
                    buildRequest("<Request><AgentUserID>" + userId + "</AgentUserID><MasterType>DTHTOPUP</MasterType><DateTime>"
                    + AppUtils.getCurrentTimestampNoMillis() + "</DateTime><InnerMethod>1</InnerMethod></Request>", "38"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    String[] rows = AppUtils.splitByString(replaceText(replaceText(getXmlTagValue("NewDataSet", response), "<Table>", "", false),
                            "</Table>", "", false), "<ID");
                    if (rows.length >= 0) {
                        dthOperators.removeAllElements();
                        for (int i = 1; i < rows.length; i++) {
                            String row = "<ID" + rows[i];
                            String id = getXmlTagValue("ID", row);
                            String description = getXmlTagValue("DESCRIPTION", row);
                            String flag = getXmlTagValue("FLAG", row);
                            String entry = description + "$" + flag + "#" + id;
                            dthOperators.addElement(entry.trim());
                        }
                    }
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Looks up one IFSC code and, on code 0 with strResponse exactly Successful, rewrites
     * ifscDetail as code|bank|branch|address|centre|district|state|. Results use four-letter
     * prefixes: Succ, Fail, Erro for transport errors and Exce for exceptions, plus
     * sessiontimedout for -3.
     */
    public static String fetchIfscDetails(String ifscCode) {
        Hashtable params = new Hashtable();
        params.put("XmlData", buildRequest("<Request><IFSCCODE>" + ifscCode + "</IFSCCODE></Request>", "40"));
        // The post and decode run outside the try, so an exception from either reaches the caller.
        // Error: text that holds no strReply or strParam element passes through decode unchanged
        // and is caught by the check below.
        String response = decodeEncryptedResponse(RemittanceClient.postForm(Constants.userName + "ProcessRequest", params));
        String result;
        try {
            if (response.startsWith("Error:")) {
                result = "Erro" + response;
            } else {
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                // Both conditions must hold; code 0 with any other message text returns Fail plus
                // that message.
                if (replyCode.equals("0") && responseMessage.equals("Successful")) {
                    ifscDetail = getXmlTagValue("IFSCDetail", response);
                    String state = getXmlTagValue("STATE", ifscDetail);
                    String ifscBankName = getXmlTagValue("BANKNAME", ifscDetail);
                    String district = getXmlTagValue("DISTRICT", ifscDetail);
                    String ifscBranchName = getXmlTagValue("BRANCHNAME", ifscDetail);
                    String code = getXmlTagValue("IFSCCODE", ifscDetail);
                    String address = getXmlTagValue("ADDRESS", ifscDetail);
                    String centre = getXmlTagValue("CENTRE", ifscDetail);
                    ifscDetail = code + "|" + ifscBankName + "|" + ifscBranchName + "|" + address + "|" + centre + "|" + district
                            + "|" + state + "|";
                    result = "Succ" + responseMessage;
                } else {
                    result = replyCode.trim().equals("-3") ? "sessiontimedout" : "Fail" + responseMessage;
                }
            }
            return result;
        } catch (Exception e) {
            return "Exce" + e;
        }
    }

    /**
     * Fetches a customer's bank links, and depending on caller also their beneficiaries and charge
     * slabs. There is no try block, so exceptions such as a non-numeric MobileUpdateCnt reach the
     * caller; the final failure text is fail followed by a space.
     */
    public static String fetchCustomerDetails(String customerMobileNo, String caller) {
        // Both lists are replaced before any network work, so they are empty after any failure.
        customerDetailList = new Vector<>();
        beneList = new Vector<>();
        Hashtable params = new Hashtable();
        String type = "0";
        // Bene Deletion sends RequestType 1, Fund Transfer 2, and any other caller 0; the type
        // also decides below whether beneficiaries (1 and 2) and slabs (2 only) are parsed.
        if (caller.equals("Bene Deletion")) {
            type = "1";
        } else if (caller.equals("Fund Transfer")) {
            type = "2";
        }
        params.put("XmlData",
                buildRequest("<WebRequest><Data><Request><TranCode>45</TranCode><RefTranCode>27</RefTranCode><RemMobileNo>" + mobileNo
                + "</RemMobileNo><CardNo>" + customerMobileNo + "</CardNo><ChannelCode>" + channelCode + "</ChannelCode><RequestType>" + type
                + "</RequestType><PinCode>1000</PinCode><SRC>910000000000</SRC></Request></Data><Msisdn>" + mobileNo
                + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
        resetResponseState();
        String response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
        if (!response.startsWith("Error:")) {
            String reply = decodeEncryptedResponse(response);
            replyCode = getXmlTagValue("ReplyCode", reply);
            responseMessage = getXmlTagValue("strResponse", reply);
            if (replyCode.trim().equals("0")) {
                String customerDetail = getXmlTagValue("CustomerDetail", reply);
                String[] customerList = AppUtils.splitBySeparator(customerDetail, "<CustomerBankDetail>");
                // Element 0 is skipped by the loop below, so a result with one element is treated
                // as having no bank data and the method stops.
                if (customerList.length <= 0) {
                    return "false Bank Data not found";
                }
                if (customerList.length == 1) {
                    return "false Bank Data not found";
                }
                for (int i = 1; i < customerList.length; i++) {
                    String input = "<" + customerList[i];
                    // Each entry joins 16 values with |, in this order: PartyID, PartyName,
                    // CustomerID, CustomerURN, MobileNumber, IsCarded, AccountNo, PartyDetails,
                    // IsCardedDetails, IsPartyCardDetails, MobileUpdateCnt, TranLimitDaily,
                    // TranLimitMonthly, TransactedAmtMonthly, TransactedAmtDaily and Address1.
                    String nextInputData = getXmlTagValue("PartyID", input) + "|" + getXmlTagValue("PartyName", input) + "|"
                            + getXmlTagValue("CustomerID", input) + "|" + getXmlTagValue("CustomerURN", input) + "|"
                            + getXmlTagValue("MobileNumber", input) + "|" + getXmlTagValue("IsCarded", input) + "|"
                            + getXmlTagValue("AccountNo", input) + "|" + getXmlTagValue("PartyDetails", input) + "|"
                            + getXmlTagValue("IsCardedDetails", input) + "|" + getXmlTagValue("IsPartyCardDetails", input) + "|"
                            + getXmlTagValue("MobileUpdateCnt", input) + "|" + getXmlTagValue("TranLimitDaily", input) + "|"
                            + getXmlTagValue("TranLimitMonthly", input) + "|" + getXmlTagValue("TransactedAmtMonthly", input) + "|"
                            + getXmlTagValue("TransactedAmtDaily", input) + "|" + getXmlTagValue("Address1", input);
                    // mobileUpdateCount, customerName and customerGender are overwritten for every
                    // row, so they end with the last row's values; an empty or non-numeric
                    // MobileUpdateCnt throws here.
                    mobileUpdateCount = Integer.parseInt(getXmlTagValue("MobileUpdateCnt", input));
                    customerName = getXmlTagValue("CustomerName", input);
                    customerGender = getXmlTagValue("Gender", input);
                    customerDetailList.addElement(nextInputData);
                }
                if (!type.equals("0")) {
                    String[] rList = AppUtils.splitBySeparator(customerDetail, "<Bene>");
                    if (rList.length <= 0) {
                        return "false Bene Data not found";
                    }
                    for (int i = 1; i < rList.length; i++) {
                        String eachData = rList[i];
                        // Beneficiary entries join 16 values with $. BeneBank appears at positions
                        // 11 and 13, counting from 1, with ProductType between them.
                        String nextBeneData = getXmlTagValue("Urn", eachData) + "$" + getXmlTagValue("Name", eachData) + "$"
                                + getXmlTagValue("NickName", eachData) + "$" + getXmlTagValue("AccountNo", eachData) + "$"
                                + getXmlTagValue("CustMobileNo", eachData) + "$" + getXmlTagValue("BeneTypeID", eachData) + "$"
                                + getXmlTagValue("BeneType", eachData) + "$" + getXmlTagValue("BeneficiaryID", eachData) + "$"
                                + getXmlTagValue("CustomerPartyId", eachData) + "$" + getXmlTagValue("IsCardedCustomer", eachData)
                                + "$" + getXmlTagValue("BeneBank", eachData) + "$" + getXmlTagValue("ProductType", eachData) + "$"
                                + getXmlTagValue("BeneBank", eachData) + "$" + getXmlTagValue("BeneState", eachData) + "$"
                                + getXmlTagValue("BeneDistrict", eachData) + "$" + getXmlTagValue("BeneBranch", eachData);
                        beneList.add(nextBeneData);
                    }
                }
                if (type.equals("2")) {
                    slabCharges.removeAllElements();
                    String[] charges = AppUtils.splitBySeparator(customerDetail, "<SlabCharge>");
                    if (charges.length <= 0) {
                        return "false Slab Data not found";
                    }
                    for (int i = 1; i < charges.length; i++) {
                        String eachData = charges[i];
                        // hasChargesSlab is reset for each slab, so after the loop it only tells
                        // whether the last slab's text contains Charges.
                        hasChargesSlab = false;
                        if (eachData.indexOf("Charges") != -1) {
                            hasChargesSlab = true;
                        }
                        // Slab entries are MinAmount|MaxAmount|Charges|PartyId|IsCarded|RegType.
                        String chargesEntry = getXmlTagValue("MinAmount", eachData) + "|" + getXmlTagValue("MaxAmount", eachData)
                                + "|" + getXmlTagValue("Charges", eachData) + "|" + getXmlTagValue("PartyId", eachData) + "|"
                                + getXmlTagValue("IsCarded", eachData) + "|" + getXmlTagValue("RegType", eachData);
                        slabCharges.addElement(chargesEntry);
                    }
                }
            }
            // Reached for every decoded reply: code 0 returns success even though the lists above
            // were filled or left empty, -3 returns sessiontimedout, and others return fail, a
            // space and the message.
            response = replyCode.trim().equals("0") ? "success"
                    : replyCode.trim().equals("-3") ? "sessiontimedout" : "fail " + responseMessage;
        }
        return response;
    }

    /**
     * Changes the login password of userId under envelope method 3, with the common result
     * mapping.
     */
    public static String changePassword(String oldPassword, String newPassword, String ignoredConfirmPassword) {
        String retValue = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><UserID>" + userId + "</UserID><OldPassword>" + oldPassword + "</OldPassword><NewPassword>"
                    + newPassword + "</NewPassword></Request>", "3"));
            resetResponseState();
            retValue = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!retValue.startsWith("Error:")) {
                retValue = decodeEncryptedResponse(retValue);
                replyCode = getXmlTagValue("ReplyCode", retValue);
                responseMessage = getXmlTagValue("strResponse", retValue);
                if (replyCode.trim().equals("0")) {
                    retValue = "success";
                } else if (replyCode.trim().equals("-3")) {
                    retValue = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    retValue = "invalidresponse";
                } else {
                    retValue = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            retValue = "fail" + e + retValue;
        }
        return retValue;
    }

    /**
     * Confirms an IMPS transfer with the OTP over the JSON channel, sending lastRequestId as
     * RequestID and refTxnId as ReferenceTxnID. On ResponseCode 0, refTxnId, lastTransactionId and
     * responseMessage take the new reply values; 404 returns newcust, -3 sessiontimedout, and
     * other codes fail, a space and DisplayMessage. A JSONException returns null.
     */
    public static String verifyImpsOtp(String otpPin, String ignoredRefTxnId, String authType, String remitterMobileNo) {
        String response;
        try {
            JSONObject jsonObject = buildMwRequest("68", "1", authType);
            JSONObject mwrequest = new JSONObject();
            mwrequest.put("Src", sourceCode);
            mwrequest.put("MobileNo", remitterMobileNo);
            mwrequest.put("AltMobileNo", "");
            mwrequest.put("RequestID", lastRequestId);
            mwrequest.put("UniqueID", "");
            mwrequest.put("ChannelCode", channelCode);
            mwrequest.put("ReferenceTxnID", refTxnId);
            mwrequest.put("RequestData", "");
            mwrequest.put("OTP", otpPin);
            mwrequest.put("IsFinancial", "true");
            jsonObject.put("InnerRequest", encryptRequest(mwrequest.toString()));
            String jsonString = jsonObject.toString();
            response = RemittanceClient.postJson(Constants.transactionType, jsonString.getBytes());
            if (!response.startsWith("Error:")) {
                JSONObject reply = new JSONObject(response);
                String statusCode = reply.getString("ResponseCode");
                if (statusCode.equals("0")) {
                    // ResponseData is itself encrypted JSON; it is decrypted and parsed only to
                    // read AvailableBalanceBene into balance.
                    String responseData = decryptPayload(reply.getString("ResponseData"));
                    balance = new JSONObject(responseData).getString("AvailableBalanceBene");
                    refTxnId = reply.getString("TransID");
                    lastTransactionId = reply.getString("RequestID");
                    responseMessage = reply.getString("DisplayMessage");
                    response = "success";
                } else if (statusCode.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (statusCode.trim().equals("404")) {
                    responseMessage = reply.getString("DisplayMessage");
                    response = "newcust";
                } else {
                    response = "fail " + reply.getString("DisplayMessage");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Completes a fund transfer that initiateFundTransfer left pending with code 101, confirming
     * by OTP or by repeated missed-call checks. The refTxnId parameter hides the static field, so
     * the argument is sent, not the stored value.
     */
    public static String verifyTransferMisscall(String altMobileNo, String otpPin, String refTxnId, String custType, String authType) {
        String response;
        try {
            // authType 2 selects Method 11 and the party's attempt limit; any other value selects
            // Method 9 and one attempt. A custType of 4 replaces the AuthType sent only after both
            // are fixed.
            String method = authType.equals("2") ? "11" : "9";
            int maxNoOfAttempts;
            if (authType.equals("2")) {
                maxNoOfAttempts = Integer.parseInt(AppUtils.splitToVector(((PartyDetails) partyList.firstElement()).getMobileParam(), '|')
                        .elementAt(11).toString().trim());
            } else {
                maxNoOfAttempts = 1;
            }
            if (custType.equals("4") && authType.equals("2")) {
                authType = custType;
            }
            String code = "";
            resetResponseState();
            String responseData = "";
            int attempt = 0;
            // Missed-call authentication repeats the request while the server answers 101
            while (attempt < maxNoOfAttempts) {
                attempt++;
                String xmlData = buildRequest("<Request><Method>" + method + "</Method><ChannelCode>" + channelCode
                        + "</ChannelCode><TranCode>27</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><SRC>" + sourceCode
                        + "</SRC><OTPPin>" + otpPin + "</OTPPin><RefTxnid>" + refTxnId + "</RefTxnid><AlternateMsisdn>" + altMobileNo
                        + "</AlternateMsisdn><ReqID>" + AppUtils.createRequestId() + "</ReqID><AuthType>" + authType + "</AuthType><RefRequestID>"
                        + lastRequestId + "</RefRequestID><CustomerMobileNo>" + altMobileNo + "</CustomerMobileNo><MisscallIteration>" + attempt
                        + "</MisscallIteration><MisscallMaxCount>" + maxNoOfAttempts + "</MisscallMaxCount></Request>", "55");
                Hashtable params = new Hashtable();
                params.put("XmlData", xmlData);
                response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
                if (response.startsWith("Error:")) {
                    return response;
                }
                responseData = decodeEncryptedResponse(response);
                code = getXmlTagValue("ReplyCode", responseData);
                responseMessage = getXmlTagValue("strResponse", responseData);
                if (!code.trim().equals("101")) {
                    break;
                }
            }
            // RequestID and TransID are read from the last reply on every path, failures included,
            // and the final fail text quotes them.
            lastRequestId = getXmlTagValue("RequestID", responseData);
            lastTransactionId = getXmlTagValue("TransID", responseData);
            if (code.trim().equals("0")) {
                parseTransferResponse(responseData);
                return "success";
            }
            if (code.trim().equals("101")) {
                return "fail" + responseMessage;
            }
            if (code.trim().equals("-3")) {
                responseMessage = "Session Timed Out";
                return "sessiontimedout";
            }
            // A reply that is neither 0, 101 nor -3 but carries a strParam with Status 1 is
            // handled as pending. UpdateBalance 1 refreshes availableBalance and balance from
            // Params and returns IMPSUnderProcess; otherwise NEFTOpt 1 returns IMPSNotAvailable,
            // and anything else falls through to fail.
            if (getXmlTagValue("strParam", responseData).length() > 0 && getXmlTagValue("Status", responseData).equals("1")) {
                String updateBalance = getXmlTagValue("UpdateBalance", responseData);
                String neftOption = getXmlTagValue("NEFTOpt", responseData);
                if (updateBalance.equals("1")) {
                    replyParams = getXmlTagValue("Params", responseData);
                    availableBalance = getXmlTagValue("AvailableBalance", replyParams);
                    balance = availableBalance;
                    return "IMPSUnderProcess";
                }
                if (neftOption.equals("1")) {
                    return "IMPSNotAvailable";
                }
            }
            // The failure text adds the request id and the transaction id on separate lines after
            // the message.
            return "fail" + responseMessage + " \nRequest Id: " + lastRequestId + " \nCurrent Transaction Id: " + lastTransactionId;
        } catch (Exception e) {
            response = "failServer communication failed. Please check balance before another initiating transaction.";
        }
        return response;
    }

    /**
     * Same parsing as fetchDthOperators, but the MOBTOPUP list goes into mobileOperators.
     */
    public static String fetchMobileOperators() {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><AgentUserID>" + userId + "</AgentUserID><MasterType>MOBTOPUP</MasterType><DateTime>"
                    + AppUtils.getCurrentTimestampNoMillis() + "</DateTime><InnerMethod>1</InnerMethod></Request>", "38"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    String[] rows = AppUtils.splitByString(replaceText(replaceText(getXmlTagValue("NewDataSet", response), "<Table>", "", false),
                            "</Table>", "", false), "<ID");
                    if (rows.length >= 0) {
                        mobileOperators.removeAllElements();
                        for (int i = 1; i < rows.length; i++) {
                            String row = "<ID" + rows[i];
                            String id = getXmlTagValue("ID", row);
                            String description = getXmlTagValue("DESCRIPTION", row);
                            String flag = getXmlTagValue("FLAG", row);
                            String entry = description + "$" + flag + "#" + id;
                            mobileOperators.addElement(entry.trim());
                        }
                    }
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Lists the agent's deposit requests for bankTranId in historyList as readable blocks with
     * serial number, amount, date, time, status and remarks.
     */
    public static String fetchBankTxnHistory(String bankTranId) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><BankTranId>" + bankTranId + "</BankTranId><AgentUserID>" + userId + "</AgentUserID><ChannelCode>"
                    + channelCode + " </ChannelCode><InnerMethod>16</InnerMethod></Request>", "48"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    historyList.removeAllElements();
                    // The do-while assumes at least one Table. With none, substring(-1, -1) throws
                    // and the catch returns fail plus the exception and the decoded reply.
                    do {
                        int startPos = response.indexOf("<Table>");
                        int endPos = response.indexOf("</Table>");
                        String strTable = response.substring(startPos, endPos);
                        srNo = getXmlTagValue("SrNo", strTable);
                        transactionAmount = getXmlTagValue("TransactionAmount", strTable);
                        requestDate = getXmlTagValue("RequestDate", strTable);
                        requestTime = getXmlTagValue("RequestTime", strTable);
                        requestStatus = getXmlTagValue("RequestStatus", strTable);
                        remarks = getXmlTagValue("Remarks", strTable);
                        // Remarks longer than 50 characters are cut to the first 50; shorter ones
                        // are kept whole.
                        if (remarks.length() > 50) {
                            remarks = remarks.substring(0, 50);
                        }
                        historyList.addElement(new String("Sr No: " + srNo + "\nTxn Amount: " + transactionAmount + "\nRequest Date: "
                                + requestDate + "\nRequest Time: " + requestTime + "\nRequest Status: " + requestStatus + "\nRemarks: "
                                + remarks + "\n\n"));
                        // The row fields are blanked after each row, so after the loop they are
                        // empty rather than holding the last row.
                        srNo = "";
                        transactionAmount = "";
                        requestDate = "";
                        requestTime = "";
                        requestStatus = "";
                        remarks = "";
                        // Cutting at endPos + 1 leaves /Table> at the front of the rest, which has
                        // no opening <Table>, so the next search finds the following row.
                        response = response.substring(endPos + 1);
                    } while (response.indexOf("<Table>") != -1);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Looks up a past transaction by txnId with the TPIN. When the reply has a Table, it stores
     * the amounts, times, merchant and customer data, and sets refTxnId, partyId, isCarded and
     * beneficiaryName for initiateRefund and verifyTransferOtp.
     */
    public static String fetchBeneficiaryDetails(String txnId, String tpin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><InnerMethod>5</InnerMethod><ChannelCode>" + channelCode + "</ChannelCode><TxnID>" + txnId
                    + "</TxnID><TPIN>" + tpin + "</TPIN><MerchantUserID>" + userId + "</MerchantUserID><AgentMobileNo>" + mobileNo
                    + "</AgentMobileNo></Request>", "53"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                responseMessage.trim().length();
                if (code.trim().equals("0")) {
                    beneTableData = getXmlTagValue("Table", response);
                    // A code 0 reply without a Table element returns failUnable to Fetch the Bene
                    // data, and none of the fields are changed.
                    if (beneTableData.length() > 0) {
                        refTxnId = getXmlTagValue("TxnID", beneTableData);
                        beneAmount = getXmlTagValue("BeneAmount", beneTableData);
                        beneCharges = getXmlTagValue("BeneCharges", beneTableData);
                        refundableAmount = getXmlTagValue("RefundableAmount", beneTableData);
                        beneficiaryMobileNo = getXmlTagValue("Beneficiarymobileno", beneTableData);
                        tranDateTime = getXmlTagValue("TranDateTime", beneTableData);
                        merchantMobile = getXmlTagValue("MerchantMobile", beneTableData);
                        merchantName = getXmlTagValue("MerchantName", beneTableData);
                        merchantUrn = getXmlTagValue("MerchantURN", beneTableData);
                        customerUrnDetail = getXmlTagValue("CustomerURN", beneTableData);
                        customerNameDetail = getXmlTagValue("CustomerName", beneTableData);
                        partyId = getXmlTagValue("PartyID", beneTableData);
                        isCarded = getXmlTagValue("IsCarded", beneTableData);
                        beneficiaryName = getXmlTagValue("BeneficiaryName", beneTableData);
                        response = "success";
                    } else {
                        response = "failUnable to Fetch the Bene data";
                    }
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Sends the same envelope-method 5 request as changeMobileNumber, with CustomerURN left empty.
     */
    public static String requestMobileChange(String oldMobileNo, String newMobileNo, String ignoredText) {
        String retValue = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><UserID>" + userId + "</UserID><CustomerURN></CustomerURN><OldMobileNo>" + oldMobileNo
                    + "</OldMobileNo><NewMobileNo>" + newMobileNo + "</NewMobileNo></Request>", "5"));
            resetResponseState();
            retValue = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!retValue.startsWith("Error:")) {
                retValue = decodeEncryptedResponse(retValue);
                replyCode = getXmlTagValue("ReplyCode", retValue);
                responseMessage = getXmlTagValue("strResponse", retValue);
                if (replyCode.trim().equals("0")) {
                    retValue = "success";
                } else if (replyCode.trim().equals("-3")) {
                    retValue = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    retValue = "invalidresponse";
                } else {
                    retValue = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            retValue = "fail" + e + retValue;
        }
        return retValue;
    }

    /**
     * Checks the OTP or missed-call authentication of an IMPS transfer over the JSON channel,
     * repeating while ResponseCode is 101. For authType 2 the limit comes from the first party's
     * mobile parameter; a custType of 4 then becomes the header's authentication type, and any
     * other custType resets refTxnId to 0.
     */
    public static String sendMisscallOtp(String txnRef, String custType, String authType, String customerMobileNo) {
        int maxNoOfAttempts = 1;
        String result;
        try {
            if (authType.equals("2")) {
                maxNoOfAttempts = Integer.parseInt(AppUtils.splitToVector(((PartyDetails) partyList.firstElement()).getMobileParam(), '|')
                        .elementAt(11).toString().trim());
                if (custType.equals("4")) {
                    authType = custType;
                }
                if (!custType.equals("4")) {
                    refTxnId = "0";
                }
            }
            // Empty and null-looking text, including null with a trailing space and Null, is
            // replaced with 0, so "null " becomes "0" before RefTxnID is sent.
            if (refTxnId == null || refTxnId.equals("") || refTxnId.equals("null") || refTxnId.equals("null ")
                    || refTxnId.equals("Null")) {
                refTxnId = "0";
            }
            int attempt = 0;
            String code = "";
            JSONObject reply = null;
            // Missed-call authentication repeats the request while the server answers 101
            while (attempt < maxNoOfAttempts) {
                // The header is rebuilt for each pass, so its UniqueID gets a fresh timestamp on
                // every attempt.
                JSONObject jsonObject = buildMwRequest("68", "1", authType);
                JSONObject jsonObject1 = new JSONObject();
                attempt++;
                jsonObject1.put("IsMissCall", "1");
                jsonObject1.put("RefTxnID", refTxnId);
                // RefRequestID takes lastTransactionId and RequestID takes lastRequestId, while
                // AuthenticationType in this inner object is always the custType argument.
                jsonObject1.put("RefRequestID", lastTransactionId);
                jsonObject1.put("AuthenticationType", custType);
                jsonObject1.put("GenerateMisscallTime", AppUtils.getIsoTimestamp());
                jsonObject1.put("MisscallMaxCount", maxNoOfAttempts);
                jsonObject1.put("MisscallIteration", attempt);
                jsonObject1.put("Src", sourceCode);
                jsonObject1.put("MobileNo", "");
                jsonObject1.put("AltMobileNo", "");
                jsonObject1.put("RequestID", lastRequestId);
                jsonObject1.put("UniqueID", "");
                jsonObject1.put("ChannelCode", channelCode);
                jsonObject1.put("RequestData", "");
                jsonObject.put("InnerRequest", encryptRequest(jsonObject1.toString()));
                String jsonString = jsonObject.toString();
                String headerInfo = RemittanceClient.postJson(Constants.transactionType, jsonString.getBytes());
                if (headerInfo.startsWith("Error:")) {
                    return headerInfo;
                }
                reply = new JSONObject(headerInfo);
                code = reply.getString("ResponseCode");
                if (!code.trim().equals("101")) {
                    break;
                }
            }
            // DisplayMessage, TransID and RequestID are read from the last reply whatever its
            // code, overwriting responseMessage, refTxnId and lastTransactionId; a missing key
            // throws JSONException and the method returns null.
            responseMessage = reply.getString("DisplayMessage");
            refTxnId = reply.getString("TransID");
            lastTransactionId = reply.getString("RequestID");
            if (code.equals("0")) {
                String responseData = decryptPayload(reply.getString("ResponseData"));
                balance = new JSONObject(responseData).getString("AvailableBalanceBene");
                return "success";
            }
            if (code.trim().equals("101")) {
                // A remaining 101 means every attempt was used; the request id is appended to the
                // message on its own line.
                responseMessage = responseMessage + " \nRequest Id: " + lastTransactionId;
                return "fail" + responseMessage;
            }
            if (code.trim().equals("-3")) {
                responseMessage = "Session Timed Out";
                return "sessiontimedout";
            }
            if (code.trim().equals("-885")) {
                return "bloc";
            }
            if (code.trim().equals("5")) {
                return "incorrect";
            }
            responseMessage = responseMessage;
            return "fail" + responseMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Loads the deposit banks into Transactions.txnHistory as BANKID|BankName|FLAG from Table
     * rows, and their accounts into Transactions.txnQueue as BANKID|AccountNo|FLAG from Table1
     * rows. Success needs at least one bank row; otherwise it returns failError in Fetching Bank
     * data.
     */
    public static String fetchDepositBanks() {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><UserID>" + userId + "</UserID><ChannelCode>" + channelCode
                    + "</ChannelCode><InnerMethod>0</InnerMethod></Request>", "59"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                if (code.trim().equals("0")) {
                    String dataSet = getXmlTagValue("NewDataSet", reply);
                    // Both vectors are replaced on every code 0 reply, before parsing, so a reply
                    // without rows leaves them empty.
                    Transactions.txnHistory = new Vector<>();
                    Transactions.txnQueue = new Vector<>();
                    // The separator <Table> differs from <Table1> at the character after Table, so
                    // bank rows and account rows are collected by separate splits; the first piece
                    // of each split is skipped.
                    String[] banks = AppUtils.splitBySeparator(dataSet, "<Table>");
                    for (int i = 1; i < banks.length; i++) {
                        String row = banks[i];
                        String bankId = getXmlTagValue("BANKID", row);
                        String depositBankName = getXmlTagValue("BankName", row);
                        String flag = getXmlTagValue("FLAG", row);
                        Transactions.txnHistory.addElement(bankId + "|" + depositBankName + "|" + flag);
                    }
                    String[] accounts = AppUtils.splitBySeparator(dataSet, "<Table1>");
                    for (int i = 1; i < accounts.length; i++) {
                        String row = accounts[i];
                        String bankId = getXmlTagValue("BANKID", row);
                        String depositAccountNo = getXmlTagValue("AccountNo", row);
                        String flag = getXmlTagValue("FLAG", row);
                        Transactions.txnQueue.addElement(bankId + "|" + depositAccountNo + "|" + flag);
                    }
                    if (Transactions.txnHistory != null && !Transactions.txnHistory.isEmpty()) {
                        return "success";
                    }
                    return "failError in Fetching Bank data";
                }
                if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
            return response;
        } catch (Exception e) {
            return "fail" + e;
        }
    }

    /**
     * Looks up the card registered to cardMobile and stores the card number, holder name and
     * account number from the first Table, without trimming.
     */
    public static String fetchCardDetails(String cardMobile) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData", buildRequest("<Request><MobileNo>" + cardMobile + "</MobileNo></Request>", "37"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    String table = getXmlTagValue("Table", response);
                    cardNumber = getXmlTagValue("CardNumber", table);
                    cardHolderName = getXmlTagValue("Name", table);
                    cardAccountNo = getXmlTagValue("ACCOUNTNO", table);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    responseMessage = getXmlTagValue("strResponse", response);
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Requests the agent's statement between two dates and adds one historyList entry per Table in
     * strReply: date, time, TranType, DrCr, CustomerURN, Name, RemitterMobileNo, BeneNickName,
     * BeneAccountNo, TxnAmount, Payout, TDS and Commission, joined by | with no trailing |.
     */
    public static String fetchStatementByDate(String startdate, String enddate) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            String req = "<request><TranCode>53</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><ChannelCode>" + channelCode
                    + "</ChannelCode><SRC>" + sourceCode + "</SRC><FromDate>" + startdate + "</FromDate><ToDate>" + enddate
                    + "</ToDate></request>";
            params.put("XmlData",
                    buildRequest("<WebRequest><Data>" + req + " </Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    historyList.removeAllElements();
                    // Values come from the isolated Table text; the loop ends once 20 or fewer
                    // characters remain, and each pass cuts past /Table> as in
                    // fetchTransactionStatus.
                    while (replyParams.length() > 20) {
                        String table = getXmlTagValue("Table", replyParams);
                        String tranType = getXmlTagValue("TranType", table);
                        String remitterMobileNo = getXmlTagValue("RemitterMobileNo", table);
                        String txnAmount = getXmlTagValue("TxnAmount", table);
                        String beneNickName = getXmlTagValue("BeneNickName", table);
                        String date = getXmlTagValue("Date", table);
                        String time = getXmlTagValue("Time", table);
                        String drCr = getXmlTagValue("DrCr", table);
                        String customerUrn = getXmlTagValue("CustomerURN", table);
                        String beneAccountNo = getXmlTagValue("BeneAccountNo", table);
                        String name = getXmlTagValue("Name", table);
                        getXmlTagValue("mWalletAccountBalance", table);
                        String payout = getXmlTagValue("Payout", table);
                        String tds = getXmlTagValue("TDS", table);
                        String commission = getXmlTagValue("Commission", table);
                        historyList.addElement(new String(date + "|" + time + "|" + tranType + "|" + drCr + "|" + customerUrn + "|"
                                + name + "|" + remitterMobileNo + "|" + beneNickName + "|" + beneAccountNo + "|" + txnAmount + "|"
                                + payout + "|" + tds + "|" + commission));
                        try {
                            replyParams = replyParams.substring(replyParams.indexOf("/Table") + 7);
                        } catch (Exception e) {
                            replyParams = "";
                        }
                    }
                    return "success";
                }
                if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e2) {
            System.out.println("exception in upload :" + e2);
            response = "fail" + e2 + response;
        }
        return response;
    }

    /**
     * Like sendMoneyToBene but with TranCode 29, the remMobNum argument as RemMobileNo, the
     * agent's mobileNo as BeneMobileNo, and the balance read from AvailableBalanceBene instead of
     * AvailableBalance.
     */
    public static String sendAmountToBene(String remMobNum, String amount, String txnPin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>29</TranCode><RemMobileNo>" + remMobNum + "</RemMobileNo><Amount>"
                    + amount + "</Amount><BeneMobileNo>" + mobileNo
                    + "</BeneMobileNo><NickName></NickName><CardNo></CardNo><PinCode>" + txnPin + "</PinCode><ChannelCode>"
                    + channelCode + "</ChannelCode><SRC>" + sourceCode + "</SRC><Narration></Narration><ReqID>" + userId + "_"
                    + AppUtils.createRequestId() + "</ReqID></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "16"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                lastRequestId = getXmlTagValue("RequestID", response);
                lastTransactionId = getXmlTagValue("TransID", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    beneAccount = getXmlTagValue("BeneAccount", replyParams);
                    beneName = getXmlTagValue("Bene", replyParams);
                    transferAmount = getXmlTagValue("Amount", replyParams);
                    serviceCharge = getXmlTagValue("ServiceCharge", replyParams);
                    availableBalance = getXmlTagValue("AvailableBalanceBene", replyParams);
                    transferDate = getXmlTagValue("Date", replyParams);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Changes the password and the MPIN in one request under envelope method 61 and inner Method
     * 0. Failures return fail followed by the reply code and then the message, so code 7 with
     * message X gives fail7X.
     */
    public static String changeMpinAndPassword(String oldPassword, String newPassword, String oldMpin, String newMpin) {
        String retValue = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><Method>0</Method><UserID>" + userId + "</UserID><OldPassword>" + oldPassword
                    + "</OldPassword><NewPassword>" + newPassword + "</NewPassword><MobileNo>" + mobileNo + "</MobileNo><NewMpin>" + newMpin
                    + "</NewMpin><OldMpin>" + oldMpin + "</OldMpin><ChannelCode>" + channelCode + "</ChannelCode></Request>", "61"));
            resetResponseState();
            // This request is posted with postFormDirect instead of postForm, as are the other
            // password, MPIN and session calls below.
            retValue = RemittanceClient.postFormDirect(Constants.userName + "ProcessRequest", params);
            if (!retValue.startsWith("Error:")) {
                retValue = decodeEncryptedResponse(retValue);
                String code = getXmlTagValue("ReplyCode", retValue);
                responseMessage = getXmlTagValue("strResponse", retValue);
                responseMessage.trim().length();
                if (code.trim().equals("0")) {
                    retValue = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    retValue = "sessiontimedout";
                } else {
                    retValue = "fail" + code + responseMessage;
                }
            }
        } catch (Exception e) {
            retValue = "fail" + e + retValue;
        }
        return retValue;
    }

    /**
     * Probes the session with a bare envelope of method 25 whose RequestData is empty, so nothing
     * is encrypted. The reply is read as it arrives, without the Error: check or decryption the
     * other calls use, and resetResponseState is not run first.
     */
    public static String checkSessionStatus() {
        String response = "";
        String result;
        try {
            Hashtable params = new Hashtable();
            // The envelope is written out here rather than built by buildRequest, because there is
            // no body to encrypt.
            params.put("XmlData",
                    "<MWallet><MWRequest><RequestID></RequestID><Requester></Requester><VirtualNo></VirtualNo><Method>25</Method><SRC>"
                    + sourceCode + "</SRC><RequestData></RequestData><AdditionalData></AdditionalData></MWRequest></MWallet>");
            response = RemittanceClient.postFormDirect(Constants.userName + "ProcessRequest", params);
            String code = getXmlTagValue("ReplyCode", response);
            responseMessage = getXmlTagValue("strResponse", response);
            result = code.trim().equals("0") ? "success"
                    : code.trim().equals("-3") ? "sessiontimedout" : "fail" + code + responseMessage;
        } catch (Exception e) {
            result = "fail" + e + response;
        }
        return result;
    }

    /**
     * Sends the same request as fetchCardDetails, but trims every value and also keeps the card's
     * MobileNo in cardMobileNo.
     */
    public static String fetchCardDetailsWithMobile(String cardMobile) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData", buildRequest("<Request><MobileNo>" + cardMobile + "</MobileNo></Request>", "37"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("strReply", response);
                    String table = getXmlTagValue("Table", response);
                    cardNumber = getXmlTagValue("CardNumber", table).trim();
                    cardHolderName = getXmlTagValue("Name", table).trim();
                    cardAccountNo = getXmlTagValue("ACCOUNTNO", table).trim();
                    cardMobileNo = getXmlTagValue("MobileNo", table).trim();
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    responseMessage = getXmlTagValue("strResponse", response);
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Fetches remitter details for urn with pinCode and keeps the whole decoded strReply in
     * replyPayload; no individual values are extracted here.
     */
    public static String fetchRemitterDetail(String pinCode, String urn) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>11</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><RemUrn>"
                    + urn + "</RemUrn><PinCode>" + pinCode + "</PinCode><ChannelCode>" + channelCode + "</ChannelCode><SRC>" + sourceCode
                    + "</SRC></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyPayload = getXmlTagValue("strReply", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Changes the login password through buildAuthEnvelope and postFormDirect, identifying the
     * user by Constants.userId (set by requestTemporaryPassword) rather than the userId field. The
     * empty-message test comes before the code checks, so any reply without strResponse, even one
     * with code 0, returns invalidresponse.
     */
    public static String changeLoginPassword(String oldPassword, String newPassword, String ignoredMpin, String ignoredNewMpin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildAuthEnvelope("<Request><Method>5</Method><UserID>" + Constants.userId + "</UserID><OldPassword>" + oldPassword
                    + "</OldPassword><NewPassword>" + newPassword + "</NewPassword><MobileNo>" + mobileNo
                    + "</MobileNo><NewMpin></NewMpin><OldMpin></OldMpin><ChannelCode>14</ChannelCode></Request>", "22"));
            resetResponseState();
            response = RemittanceClient.postFormDirect(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else if (code.trim().equals("0")) {
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Builds the plain JSON header shared by the JSON calls: the method, inner method and
     * authentication type from the arguments, then the agent's mobileNo, sourceType, sourceCode,
     * channelCode, the requester block and a UniqueID made of userId, a tilde and a dashed
     * timestamp, with $type entries on the outer and inner objects. A JSONException is printed and
     * the partly built object is still returned.
     */
    private static JSONObject buildMwRequest(String method, String innerMethod, String authType) {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("$type", "FINO.MW.Modal.Framework.MWIncomingRequest, FINO.MW.Modal");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("$type", "FINO.MW.Modal.Framework.MWRequest, FINO.MW.Modal");
            jSONObject.put("Method", method);
            jSONObject.put("InnerMethod", innerMethod);
            jSONObject.put("AuthenticationType", authType);
            // MtrxID and RequestObject are the four-letter string null here, not JSON null;
            // buildMwRequestWithSource sends real JSON nulls instead.
            jSONObject.put("MtrxID", "null");
            jSONObject.put("RequestObject", "null");
            jSONObject.put("RequestID", "0");
            jSONObject.put("RequesterMobileNo", mobileNo);
            jSONObject.put("Source", sourceType);
            jSONObject.put("VirtualNo", sourceCode);
            jSONObject.put("UniqueID", userId + "~" + AppUtils.getCurrentTimestampDashed());
            jSONObject.put("RequesterIPDetails", buildRequesterDetails());
            jSONObject.put("Channelcode", channelCode);
            rootJson.put("Request", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootJson;
    }

    /**
     * Loads the bank list into bankNames and, at the same index, bankDetails entries of
     * IFSCCode|ImpsStatus|VerifyStatus|DefaultIIFSCCode|. Exceptions return failBank Details
     * Fetching error.
     */
    public static String fetchBankDetails() {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><Method>14</Method><ChannelCode>" + channelCode + "</ChannelCode></Request>", "55"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                if (code.trim().equals("0")) {
                    String dataSet = getXmlTagValue("NewDataSet", reply);
                    // The vectors are cleared only when NewDataSet has content; an empty set
                    // returns failBank Details not found and keeps the previous lists.
                    if (dataSet.length() > 0) {
                        bankNames.removeAllElements();
                        bankDetails.removeAllElements();
                        String[] rows = AppUtils.splitBySeparator(dataSet, "<Table>");
                        for (int i = 1; i < rows.length; i++) {
                            String row = rows[i];
                            String rowBankName = getXmlTagValue("BankName", row);
                            String ifscCode = getXmlTagValue("IFSCCode", row);
                            String impsStatus = getXmlTagValue("ImpsStatus", row);
                            String verifyStatus = getXmlTagValue("VerifyStatus", row);
                            String defaultIfscCode = getXmlTagValue("DefaultIIFSCCode", row);
                            bankNames.addElement(rowBankName);
                            bankDetails.addElement(ifscCode + "|" + impsStatus + "|" + verifyStatus + "|" + defaultIfscCode + "|");
                        }
                        return "success";
                    }
                    response = "failBank Details not found";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "failBank Details Fetching error";
        }
        return response;
    }

    /**
     * Reads the agent's wallet balance with the MPIN; on code 0, strReply goes to replyPayload and
     * balance takes the first balance1 element found anywhere in the reply.
     */
    public static String fetchBalance(String mpin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>13</TranCode><RemMobileNo>" + mobileNo
                    + "</RemMobileNo><RemUrn></RemUrn><PinCode>" + mpin + "</PinCode><ChannelCode>" + channelCode
                    + "</ChannelCode><SRC>" + sourceCode + "</SRC></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "10"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyPayload = getXmlTagValue("strReply", response);
                    balance = getXmlTagValue("balance1", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Fetches the statement for urn under TranCode 31. On code 0 the StateMent element goes to
     * statementText and formatStatementText rewrites it into lines.
     */
    public static String fetchFullStatement(String pinCode, String urn) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>31</TranCode><RemMobileNo>" + mobileNo + "</RemMobileNo><RemUrn>"
                    + urn + "</RemUrn><PinCode>" + pinCode + "</PinCode><ChannelCode>" + channelCode + "</ChannelCode><SRC>" + sourceCode
                    + "</SRC></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "11"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    statementText = getXmlTagValue("StateMent", response);
                    formatStatementText();
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /** Turns the Statement elements into readable lines separated by separatorLine. */
    private static void formatStatementText() {
        // Traced on <Statement SrNo="1" TranDate="d" TranType="t" Amount="a" /><Statement SrNo="2"
        // ... />: the first three steps remove the element name, the self-closing end and the
        // quotes. The next four put separatorLine before each SrNo and | before TranDate, TranType
        // and Amount, giving SrNo=1|TranDate=d|TranType=t|Amount=a, then separatorLine, then
        // SrNo=2. The last step removes the separator before SrNo=1 so the text does not start
        // with a line. All matching ignores case.
        statementText = replaceText(statementText, "<Statement", "", false);
        statementText = replaceText(statementText, " />", "", false);
        statementText = replaceText(statementText, "\"", "", false);
        statementText = replaceText(statementText, " SrNo", separatorLine + " SrNo", false);
        statementText = replaceText(statementText, " TranDate", "|TranDate", false);
        statementText = replaceText(statementText, " TranType", "|TranType", false);
        statementText = replaceText(statementText, " Amount", "|Amount", false);
        statementText = replaceText(statementText, separatorLine + " SrNo=1", " SrNo=1", false);
    }

    /**
     * Sets a new MPIN through buildAuthEnvelope and postFormDirect under inner Method 0, with the
     * password tags empty. As in changeLoginPassword, a reply with an empty strResponse returns
     * invalidresponse before the code is checked.
     */
    public static String resetMpin(String ignoredPassword, String ignoredNewPassword, String oldMpin, String newMpin) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildAuthEnvelope("<Request><Method>0</Method><UserID>" + userId
                    + "</UserID><OldPassword></OldPassword><NewPassword></NewPassword><MobileNo>" + mobileNo
                    + "</MobileNo><NewMpin>" + newMpin + "</NewMpin><OldMpin>" + oldMpin
                    + "</OldMpin><ChannelCode>14</ChannelCode></Request>", "61"));
            resetResponseState();
            response = RemittanceClient.postFormDirect(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else if (code.trim().equals("0")) {
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Loads the transaction slabs of the agent's profile into historyList, one min|max|payout|
     * entry per Table in NewDataSet.
     */
    public static String fetchProfileTxnLimits() {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><AgentUserID>" + userId + "</AgentUserID><ProfileID>" + profileId
                    + "</ProfileID><Method>3</Method><ChannelCode>" + channelCode + "</ChannelCode></Request>", "51"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    replyParams = getXmlTagValue("NewDataSet", response);
                    historyList.removeAllElements();
                    // Values are read from the whole remaining text, whose first matches belong to
                    // the first unparsed Table; the loop ends when no closing Table tag is left.
                    while (replyParams.indexOf("</Table>") != -1) {
                        getXmlTagValue("Table", replyParams);
                        String minAmount = getXmlTagValue("TxnMinAmt", replyParams);
                        String maxAmount = getXmlTagValue("TxnMaxAmt", replyParams);
                        String payout = getXmlTagValue("Payout", replyParams);
                        historyList.addElement(new String(minAmount + "|" + maxAmount + "|" + payout + "|"));
                        try {
                            replyParams = replyParams.substring(replyParams.indexOf("/Table") + 7);
                        } catch (Exception e) {
                            replyParams = "";
                        }
                    }
                    return "success";
                }
                if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e2) {
            response = "fail" + e2 + response;
        }
        return response;
    }

    /**
     * Same handling as fetchFullStatement, but with TranCode 33 and an empty URN.
     */
    public static String fetchDetailedStatement(String pinCode) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<WebRequest><Data><request><TranCode>33</TranCode><RemMobileNo>" + mobileNo
                    + "</RemMobileNo><RemUrn></RemUrn><PinCode>" + pinCode + "</PinCode><ChannelCode>" + channelCode
                    + "</ChannelCode><SRC>" + sourceCode + "</SRC></request></Data><Msisdn>" + mobileNo
                    + "</Msisdn><AlternateMsisdn></AlternateMsisdn></WebRequest>", "11"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    statementText = getXmlTagValue("StateMent", response);
                    formatStatementText();
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Loads a customer's policy for a product and URN. Customer and card fields are read from the
     * whole reply; then response is narrowed to its Table1 element and the product and premium
     * fields are read from that, so same-named tags can resolve differently in the two parts.
     * MobileNo, for example, fills customerMobile from the first match in the whole reply and
     * productMobile from Table1.
     */
    public static String fetchPolicyDetails(String policyProductId, String urn) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><LoginUserID>" + userId + "</LoginUserID><URN>" + urn + "</URN><ProductrID>" + policyProductId
                    + "</ProductrID><Method>2</Method></Request>", "20"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (replyCode.trim().equals("0")) {
                    policyTable = getXmlTagValue("Table", response);
                    policyHolderUrn = getXmlTagValue("Urn", response);
                    enrollmentId = getXmlTagValue("Enrollment_id", response);
                    mfiId = getXmlTagValue("MFI_ID", response);
                    mapindId = getXmlTagValue("Mapind_ID", response);
                    nameOnCard = getXmlTagValue("Name_On_Card", response);
                    fhNameOnCard = getXmlTagValue("Fh_Name_On_Card", response);
                    address1 = getXmlTagValue("Addressoncard", response);
                    address2 = getXmlTagValue("Addressoncard2", response);
                    address3 = getXmlTagValue("Addressoncard3", response);
                    address4 = getXmlTagValue("Addressoncard4", response);
                    customerState = getXmlTagValue("State", response);
                    customerDistrict = getXmlTagValue("district", response);
                    branchName = getXmlTagValue("Branch", response);
                    blockAddress = getXmlTagValue("Address3_block", response);
                    schemeCode = getXmlTagValue("SchemeCode", response);
                    pensionId = getXmlTagValue("Pension_id", response);
                    habitationCode = getXmlTagValue("Habitation_code", response);
                    bankName = getXmlTagValue("BankName", response);
                    birthDate = getXmlTagValue("Birthdate", response);
                    customerAge = getXmlTagValue("AGE", response);
                    gender = getXmlTagValue("Gender", response);
                    maritalStatus = getXmlTagValue("MaritalStatus", response);
                    customerMobile = getXmlTagValue("MobileNo", response).trim();
                    otc = getXmlTagValue("otc", response);
                    hostMfiCode = getXmlTagValue("Host_MFI_Code", response);
                    telephoneNo = getXmlTagValue("TelephoneNo", response);
                    enrollmentDate = getXmlTagValue("EnrollmentDate", response);
                    pin = getXmlTagValue("PIN", response);
                    customerFirstName = getXmlTagValue("FirstName", response);
                    customerMiddleName = getXmlTagValue("MiddleName", response);
                    customerLastName = getXmlTagValue("LastName", response);
                    nomineeName = getXmlTagValue("NomineeName", response).trim();
                    nomineeRelation = getXmlTagValue("NomineeRelation", response).trim();
                    // From here on response holds only the Table1 content. If an exception
                    // follows, the fail text carries that content, and the fields assigned so far
                    // keep their new values.
                    response = getXmlTagValue("Table1", response);
                    insuranceProductId = getXmlTagValue("ProductID", response);
                    ageBandId = getXmlTagValue("Age_Band_ID", response);
                    ageBandFrom = getXmlTagValue("Age_Band_From", response);
                    ageBandTo = getXmlTagValue("Age_Band_To", response);
                    premiumAmount = getXmlTagValue("Premium", response);
                    sumAssured = getXmlTagValue("SumAssured", response);
                    createdDate = getXmlTagValue("CreatedDate", response);
                    effectiveDate = getXmlTagValue("EffectiveDate", response);
                    secondaryProductId = getXmlTagValue("ProductID1", response);
                    counter = getXmlTagValue("Counter", response);
                    compId = getXmlTagValue("CompId", response);
                    policyType = getXmlTagValue("PolicyType", response);
                    insuranceProductName = getXmlTagValue("ProductName", response);
                    policyValidityPeriod = getXmlTagValue("PolicyValidityPeriod", response);
                    paymentFrequency = getXmlTagValue("PaymentFrequency", response);
                    multiplePolicySale = getXmlTagValue("MultiplePolicySale", response);
                    policyRenewal = getXmlTagValue("PolicyRenewal", response);
                    minimumLockinPeriod = getXmlTagValue("MinimumLockinPeriod", response);
                    productValidityFrom = getXmlTagValue("ProductValidityFrom", response);
                    productValidityTo = getXmlTagValue("ProductValidityTo", response);
                    // The validity end keeps only the text before its first T. Without a T,
                    // substring(0, -1) throws and the method returns fail text, with the later
                    // fields left unchanged.
                    productValidityTo = productValidityTo.substring(0, productValidityTo.indexOf('T'));
                    autoRejectionDay = getXmlTagValue("AutoRejectionConsiderDay", response);
                    createdDateSecondary = getXmlTagValue("CreatedDate1", response);
                    effectiveDateSecondary = getXmlTagValue("EffectiveDate1", response);
                    policyUrn = getXmlTagValue("URN", response);
                    productMobile = getXmlTagValue("MobileNo", response);
                    response = "success";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Variant of buildMwRequest without the $type entries, with MtrxID and RequestObject as JSON
     * null; checkRemitterSession is its caller in this class.
     */
    private static JSONObject buildMwRequestWithSource(String method, String innerMethod, String authType, String ignoredText) {
        JSONObject rootJson = new JSONObject();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Method", method);
            jSONObject.put("InnerMethod", innerMethod);
            jSONObject.put("AuthenticationType", authType);
            jSONObject.put("MtrxID", JSONObject.NULL);
            jSONObject.put("RequestObject", JSONObject.NULL);
            jSONObject.put("RequestID", "0");
            jSONObject.put("RequesterMobileNo", mobileNo);
            jSONObject.put("Source", sourceType);
            jSONObject.put("VirtualNo", sourceCode);
            jSONObject.put("UniqueID", userId + "~" + AppUtils.getCurrentTimestampDashed());
            jSONObject.put("RequesterIPDetails", buildRequesterDetails());
            jSONObject.put("Channelcode", channelCode);
            rootJson.put("Request", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootJson;
    }

    /**
     * Checks the remitter's session over the JSON channel (method 70, inner method 2,
     * authentication type 0), sending LoginUserID, RemMobileNumber and ChannelCode as the
     * encrypted inner request. -3 gives sessiontimedout, an empty DisplayMessage invalidresponse,
     * and other non-zero codes fail plus the message. A JSONException, including one from a
     * missing RequestID or TransID key, returns fail Service is currently unavailable.
     */
    public static String checkRemitterSession() {
        JSONObject mwrequest = buildMwRequestWithSource("70", "2", "0", "3");
        JSONObject jSONObject = new JSONObject();
        String retVal;
        try {
            jSONObject.put("LoginUserID", userId);
            jSONObject.put("RemMobileNumber", mobileNo);
            jSONObject.put("ChannelCode", channelCode);
            jSONObject.toString();
            mwrequest.put("InnerRequest", encryptRequest(jSONObject.toString()));
            String jsonString = mwrequest.toString();
            retVal = RemittanceClient.postJson(Constants.transactionType, jsonString.getBytes());
            if (!retVal.startsWith("Error:")) {
                JSONObject reply = new JSONObject(retVal);
                String code = reply.getString("ResponseCode");
                String message = reply.getString("DisplayMessage");
                reply.getString("RequestID");
                reply.getString("TransID");
                if (code.equals("0")) {
                    // On code 0 the ResponseData is decrypted, but no value from it is stored.
                    decryptPayload(reply.getString("ResponseData"));
                    retVal = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    retVal = "sessiontimedout";
                } else if (message.trim().length() <= 0) {
                    retVal = "invalidresponse";
                } else {
                    retVal = "fail" + message;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            retVal = "fail Service is currently unavailable.";
        }
        return retVal;
    }

    /**
     * Searches the locations that match prefixText and fills locationList with
     * LocDesc|LocationID|BlockID entries. An empty NewDataSet returns failLocation not found and
     * keeps the previous list; exceptions return failLocation Data Fetching error.
     */
    public static String fetchLocations(String prefixText) {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><DateTime>" + AppUtils.getIsoTimestamp() + "</DateTime><ChannelCode>" + channelCode
                    + "</ChannelCode><PrefixText>" + prefixText + "</PrefixText><InnerMethod>20</InnerMethod></Request>", "42"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                if (code.trim().equals("0")) {
                    String strReplyData = getXmlTagValue("NewDataSet", reply);
                    if (strReplyData.length() > 0) {
                        // The vector is created here on first use, because the field has no
                        // initial value.
                        if (locationList == null) {
                            locationList = new Vector<>();
                        }
                        locationList.removeAllElements();
                        String[] loctable = AppUtils.splitBySeparator(strReplyData, "<Table>");
                        for (int i = 1; i < loctable.length; i++) {
                            String locationData = loctable[i];
                            String locationDescription = getXmlTagValue("LocDesc", locationData);
                            String locationId = getXmlTagValue("LocationID", locationData);
                            String blockId = getXmlTagValue("BlockID", locationData);
                            locationList.addElement(locationDescription + "|" + locationId + "|" + blockId);
                        }
                        return "success";
                    }
                    response = "failLocation not found";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e1) {
            response = "failLocation Data Fetching error";
        }
        return response;
    }

    /**
     * Returns the text between the first <tagName> and the first </tagName> in xml, with no
     * unescaping and no handling of nesting or attributes; ReplyCode in
     * <R><ReplyCode>0</ReplyCode></R> gives 0. Any exception, such as a null xml or a missing
     * closing tag, is swallowed and yields an empty string, so callers cannot tell an empty
     * element from a missing one.
     */
    public static String getXmlTagValue(String tagName, String xml) {
        String strResult = "";
        try {
            // A self-closing <tagName /> found after position 0 yields an empty string; one at
            // position 0 is not treated as empty and falls through to the normal search.
            if (xml.indexOf("<" + tagName + " />") > 0) {
                strResult = "";
            } else {
                String openingTag = "<" + tagName + ">";
                String closingTag = "</" + tagName + ">";
                int openTagStartPos = xml.indexOf(openingTag);
                // The opening tag must appear exactly as <tagName>, so Bene does not match
                // <BeneAccount>, and an opening tag carrying attributes is not found.
                strResult = xml.substring(openingTag.length() + openTagStartPos, xml.indexOf(closingTag));
            }
        } catch (Exception e) {
        }
        return strResult;
    }

    /**
     * Delegates to getXmlTagValue with the same arguments.
     */
    public static String extractXmlTag(String tagName, String xml) { return getXmlTagValue(tagName, xml); }

    /**
     * Delegates to getXmlTagValue with the same arguments.
     */
    public static String getTagValue(String tagName, String xml) { return getXmlTagValue(tagName, xml); }

    /**
     * Requests a temporary password for loginId through buildAuthEnvelope and postFormDirect. On
     * code 0 it reads Params, sets Constants.userId from UserId and overwrites mobileNo from
     * MobileNo; changeLoginPassword sends both values next. An empty strResponse returns
     * invalidresponse before the code is checked.
     */
    public static String requestTemporaryPassword(String loginId) {
        String retStr = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildAuthEnvelope("<Request><Method>4</Method><LoginUserId>" + loginId
                    + "</LoginUserId><Flag>0</Flag><ChannelCode>14</ChannelCode></Request>", "22"));
            resetResponseState();
            retStr = RemittanceClient.postFormDirect(Constants.userName + "ProcessRequest", params);
            if (!retStr.startsWith("Error:")) {
                retStr = decodeEncryptedResponse(retStr);
                String code = getXmlTagValue("ReplyCode", retStr);
                responseMessage = getXmlTagValue("strResponse", retStr);
                if (responseMessage.trim().length() <= 0) {
                    retStr = "invalidresponse";
                } else if (code.trim().equals("0")) {
                    replyParams = getXmlTagValue("Params", retStr);
                    String userIdDetail = getXmlTagValue("UserId", replyParams);
                    // mobileNo is the same field that most other requests send, so from here on
                    // they carry the number from this reply.
                    mobileNo = getXmlTagValue("MobileNo", replyParams);
                    Constants.userId = userIdDetail;
                    retStr = "success";
                } else {
                    retStr = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            retStr = "fail" + e + retStr;
        }
        return retStr;
    }

    /**
     * Loads the agent's service transactions between two dates. The first TxnDetail fills the
     * summary fields, and each later ServiceDetail adds a block with date, service, amount and
     * transaction id to historyList. A code 0 reply with empty ServiceDetails returns No Data, and
     * exceptions return failData fetching error.
     */
    public static String fetchServiceHistory(String startDate, String endDate) {
        String response;
        try {
            Hashtable params = new Hashtable();
            // ChannelCode is the literal 3 here rather than channelCode, and Flag is D.
            params.put("XmlData",
                    buildRequest("<Request><AgentUserID>" + userId + "</AgentUserID><FromDate>" + startDate + "</FromDate><ToDate>" + endDate
                    + "</ToDate><UserID>" + userId
                    + "</UserID><Flag>D</Flag><TransactionID></TransactionID><ChannelCode>3</ChannelCode><InnerMethod>3</InnerMethod></Request>",
                    "38"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                replyCode = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                if (replyCode.trim().equals("0")) {
                    historyList.removeAllElements();
                    serviceDetails = getXmlTagValue("ServiceDetails", reply);
                    if (serviceDetails.length() > 0) {
                        String txnDetail = getXmlTagValue("TxnDetail", serviceDetails);
                        serviceUserName = getXmlTagValue("UserName", txnDetail);
                        serviceUserId = getXmlTagValue("UserID", txnDetail);
                        reverseAmount = getXmlTagValue("ReverseAmt", txnDetail);
                        totalTxnAmount = getXmlTagValue("TotalTxnAmount", txnDetail);
                        txnCount = getXmlTagValue("TxnCount", txnDetail);
                        try {
                            // + 12 is the length of </TxnDetail>, so the service loop starts right
                            // after the summary.
                            serviceDetails = serviceDetails.substring(serviceDetails.indexOf("</TxnDetail>") + 12);
                        } catch (Exception e7) {
                            e7.getMessage();
                        }
                        while (serviceDetails.indexOf("</ServiceDetail>") != -1) {
                            String strTable = getXmlTagValue("ServiceDetail", serviceDetails);
                            serviceTxnDate = getXmlTagValue("TXNDATE", strTable);
                            serviceTxnId = getXmlTagValue("TransID", strTable);
                            serviceName = getXmlTagValue("SERVICE", strTable);
                            serviceAmount = getXmlTagValue("AMOUNT", strTable);
                            String strInformation = "Txn Date: " + serviceTxnDate + "\nService: " + serviceName + "\nAmount: "
                                    + serviceAmount + "\nTxn ID: " + serviceTxnId + "\n\n";
                            historyList.addElement(strInformation);
                            historyList.size();
                            try {
                                // + 16 is the length of </ServiceDetail>, so each pass drops
                                // exactly the row it just read.
                                serviceDetails = serviceDetails.substring(serviceDetails.indexOf("</ServiceDetail>") + 16);
                            } catch (Exception e7) {
                                serviceDetails = "";
                                e7.getMessage();
                            }
                        }
                        return "success";
                    }
                    response = "No Data";
                } else if (replyCode.trim().equals("-3")) {
                    response = "sessiontimedout";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e5) {
            response = "failData fetching error.";
        }
        return response;
    }

    /**
     * Builds the requester block added to every JSON header: an empty IP address and the
     * four-letter string null as the physical address.
     */
    private static JSONObject buildRequesterDetails() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("RequesterIPAddress", "");
            jSONObject.put("RequesterPhysicalAddress", "null");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Decodes the login reply. On code 0 it rebuilds partyList and bankList and copies the user
     * profile into the session fields; code 4 returns download, an empty message invalidresponse,
     * and other codes fail plus the message. A reply starting with Error: is returned unchanged.
     */
    private static String parseLoginResponse(String str) {
        int index = 1;
        if (!str.startsWith("Error:")) {
            String reply = decodeEncryptedResponse(str);
            replyCode = getXmlTagValue("ReplyCode", reply);
            responseMessage = getXmlTagValue("strResponse", reply);
            replyText = getXmlTagValue("strReply", reply);
            if (replyCode.trim().equals("0")) {
                menuName = getXmlTagValue("Menu", getXmlTagValue("MENUS", reply));
                try {
                    // Both lists are replaced before parsing. An exception in either loop is
                    // swallowed and leaves the lists with the entries parsed so far, so party
                    // lookups and missed-call limits then work from that partial data.
                    partyList = new Vector<>();
                    String[] parties = AppUtils.splitBySeparator(reply, "<PartyDetails>");
                    if (parties.length > 0) {
                        for (int i = 1; i < parties.length; i++) {
                            PartyDetails bd = new PartyDetails("<" + parties[i]);
                            partyList.addElement(bd);
                        }
                    }
                    bankList = new Vector<>();
                    String[] banks = AppUtils.splitBySeparator(reply, "<BankDetails>");
                    if (banks.length > 0) {
                        // index was set to 1 at the start, so this loop, like the party loop,
                        // skips the first piece of the split.
                        for (; index < banks.length; index++) {
                            IfscRule ifscObject = new IfscRule("<" + banks[index]);
                            bankList.addElement(ifscObject);
                        }
                    }
                } catch (Exception e) {
                }
                // UserDetails is split on |, and each piece overwrites every session field, so
                // with several pieces the last one wins and tags missing from it become empty
                // strings.
                String[] userDetails = AppUtils.splitByString(getXmlTagValue("UserDetails", reply), "|");
                if (userDetails.length > 0) {
                    for (int i = 0; i < userDetails.length; i++) {
                        String detail = userDetails[i];
                        userId = getXmlTagValue("UserID", detail);
                        userUrn = getXmlTagValue("URN", detail);
                        loginUserId = getXmlTagValue("LoginUserID", detail);
                        mobileNo = getXmlTagValue("MobileNo", detail);
                        entityLevel = getXmlTagValue("EntityLevel", detail);
                        entityType = getXmlTagValue("EntityType", detail);
                        firstName = getXmlTagValue("FirstName", detail);
                        middleName = getXmlTagValue("MiddleName", detail);
                        lastName = getXmlTagValue("LastName", detail);
                        email = getXmlTagValue("Email", detail);
                        intimationType = getXmlTagValue("TypeofIntimation", detail);
                        languageId = getXmlTagValue("LanguageID", detail);
                        blocked = getXmlTagValue("Blocked", detail);
                        profileId = getXmlTagValue("ProfileID", detail);
                        approved = getXmlTagValue("Approved", detail);
                        expiryDate = getXmlTagValue("ExpiryDate", detail);
                        expired = getXmlTagValue("Expired", detail);
                        parentUserId = getXmlTagValue("ParentUserID", detail);
                        roleId = getXmlTagValue("RoleID", detail);
                        accountNo = getXmlTagValue("ACCOUNTNO", detail);
                        balance = getXmlTagValue("BALANCE", detail);
                        limit = getXmlTagValue("LIMIT", detail);
                        overDraftStatus = getXmlTagValue("OverDraftSatus", detail);
                        sessionKey = getXmlTagValue("SessionKey", detail);
                        status = getXmlTagValue("Status", detail);
                        loginDateTime = getXmlTagValue("LoginDateTime", detail);
                        headerText = getXmlTagValue("HeaderText", detail);
                        displayDob = getXmlTagValue("DisplayDOB", detail);
                        firstTimeLogin = getXmlTagValue("FirstTimeLogin", detail);
                        distributerId = getXmlTagValue("DistributerId", detail);
                        stateName = getXmlTagValue("StateName", detail);
                        districtName = getXmlTagValue("DistrictName", detail);
                        String activeMpin = getXmlTagValue("ActiveMpin", detail);
                        // ActiveMpin true sets Constants.confirmFlag to Y, false sets it to N, and
                        // any other value leaves the flag unchanged.
                        if (activeMpin.equalsIgnoreCase("true")) {
                            Constants.confirmFlag = "Y";
                        } else if (activeMpin.equalsIgnoreCase("false")) {
                            Constants.confirmFlag = "N";
                        }
                    }
                }
                str = "success";
            } else if (replyCode.trim().equals("4")) {
                str = "download";
            } else if (responseMessage.trim().length() <= 0) {
                str = "invalidresponse";
            } else {
                str = "fail" + responseMessage;
            }
        }
        return str;
    }

    /**
     * Checks an MPIN against transaction txnId for the agent: success on 0, sessiontimedout on -3,
     * fail plus message otherwise, and fail plus the exception when anything throws.
     */
    public static String verifyTxnMpin(String txnId, String mpin) {
        String response;
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><TxnID>" + txnId + "</TxnID><Mpin>" + mpin + "</Mpin><AgentUserID>" + userId
                    + "</AgentUserID><ChannelCode>" + channelCode + "</ChannelCode><Method>19</Method></Request>", "43"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                String reply = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", reply);
                responseMessage = getXmlTagValue("strResponse", reply);
                if (code.trim().equals("0")) {
                    response = "success";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
            return response;
        } catch (Exception e) {
            return "fail" + e;
        }
    }

    /**
     * Trims the text and encrypts it with the shared AesCipher instance; used for the InnerRequest
     * of every JSON call.
     */
    private static String encryptRequest(String input) {
        return AesCipher.getInstance().encrypt(input.trim());
    }

    /**
     * Checks the customer's OTP for the step begun by addBeneficiaryDetails, sending
     * lastTransactionId and lastRequestId from that call. AuthType is fixed at 1 and both
     * missed-call counts at 1. The empty-message test runs before the -3 test, so a timeout
     * without text returns invalidresponse.
     */
    public static String submitOtpVerification(String otpPin, String custMobileNo) {
        String response = "";
        try {
            Hashtable params = new Hashtable();
            params.put("XmlData",
                    buildRequest("<Request><Method>1</Method><OTPPin>" + otpPin + "</OTPPin><ChannelCode>" + channelCode + "</ChannelCode><SRC>"
                    + sourceCode + "</SRC><RefTxnid>" + lastTransactionId + "</RefTxnid><AuthType>1</AuthType><AgentMobileNo>" + mobileNo
                    + "</AgentMobileNo><CustomerMobileNo>" + custMobileNo
                    + "</CustomerMobileNo><MaxMisscallCount>1</MaxMisscallCount><MisscallIterationCount>1</MisscallIterationCount><ReqID>"
                    + AppUtils.createRequestId() + "</ReqID><RefRequestID>" + lastRequestId + "</RefRequestID></Request>", "60"));
            resetResponseState();
            response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
            if (!response.startsWith("Error:")) {
                response = decodeEncryptedResponse(response);
                String code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (code.trim().equals("0")) {
                    responseMessage = getXmlTagValue("strResponse", response);
                    response = "success";
                } else if (responseMessage.trim().length() <= 0) {
                    response = "invalidresponse";
                } else if (code.trim().equals("-3")) {
                    responseMessage = "Session Timed Out";
                    response = "sessiontimedout";
                } else {
                    response = "fail" + responseMessage;
                }
            }
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Trims and decrypts the ResponseData of JSON replies with the shared AesCipher instance; a
     * null input throws on trim.
     */
    private static String decryptPayload(String input) {
        return AesCipher.getInstance().decrypt(input.trim());
    }

    /**
     * Repeats the missed-call check for the addBeneficiaryDetails step (Method 3, empty OTP),
     * sending lastTransactionId and lastRequestId, until a reply other than 101 arrives or the
     * attempt limit is reached. Code 0 returns success; an empty message, including a final 101
     * without text, returns invalidresponse; -3 gives sessiontimedout, and anything else fail plus
     * message.
     */
    public static String retryOtpVerification(String authType, String custMobileNo) {
        String response = "";
        try {
            // Unlike the other loops, the limit here is always read from the first party's mobile
            // parameter, whatever authType is; an empty partyList throws and returns fail text.
            int maxNoOfAttempts = Integer.parseInt(AppUtils.splitToVector(((PartyDetails) partyList.firstElement()).getMobileParam(), '|')
                    .elementAt(11).toString().trim());
            resetResponseState();
            String code = "";
            int attempt = 0;
            // Missed-call authentication repeats the request while the server answers 101
            while (attempt < maxNoOfAttempts) {
                attempt++;
                String xmlData = buildRequest("<Request><Method>3</Method><OTPPin></OTPPin><ChannelCode>" + channelCode + "</ChannelCode><SRC>"
                        + sourceCode + "</SRC><RefTxnid>" + lastTransactionId + "</RefTxnid><AuthType>" + authType + "</AuthType><AgentMobileNo>"
                        + mobileNo + "</AgentMobileNo><CustomerMobileNo>" + custMobileNo + "</CustomerMobileNo><MaxMisscallCount>"
                        + maxNoOfAttempts + "</MaxMisscallCount><MisscallIterationCount>" + attempt + "</MisscallIterationCount><ReqID>"
                        + AppUtils.createRequestId() + "</ReqID><RefRequestID>" + lastRequestId + "</RefRequestID></Request>", "60");
                Hashtable params = new Hashtable();
                params.put("XmlData", xmlData);
                response = RemittanceClient.postForm(Constants.userName + "ProcessRequest", params);
                if (response.startsWith("Error:")) {
                    return response;
                }
                response = decodeEncryptedResponse(response);
                code = getXmlTagValue("ReplyCode", response);
                responseMessage = getXmlTagValue("strResponse", response);
                if (!code.trim().equals("101")) {
                    break;
                }
            }
            if (code.trim().equals("0")) {
                responseMessage = getXmlTagValue("strResponse", response);
                return "success";
            }
            if (responseMessage.trim().length() <= 0) {
                return "invalidresponse";
            }
            if (code.trim().equals("-3")) {
                responseMessage = "Session Timed Out";
                return "sessiontimedout";
            }
            return "fail" + responseMessage;
        } catch (Exception e) {
            response = "fail" + e + response;
        }
        return response;
    }

    /**
     * Copies a transfer summary from the Params element of a decoded reply into the beneficiary,
     * amount, charge, balance and date fields; initiateFundTransfer and verifyTransferMisscall
     * call it on code 0.
     */
    private static void parseTransferResponse(String input) {
        replyParams = getXmlTagValue("Params", input);
        // Tags are matched exactly, so Bene, BeneAccount and BeneAmount, and likewise
        // AvailableBalance, AvailableBalanceBene and AvailableBalanceCust, each read their own
        // element.
        beneAccount = getXmlTagValue("BeneAccount", replyParams);
        beneName = getXmlTagValue("Bene", replyParams);
        beneAmountValue = getXmlTagValue("BeneAmount", replyParams);
        transferAmount = getXmlTagValue("Amount", replyParams);
        serviceCharge = getXmlTagValue("ServiceCharge", replyParams);
        availableBalance = getXmlTagValue("AvailableBalance", replyParams);
        availableBalanceBene = getXmlTagValue("AvailableBalanceBene", replyParams);
        availableBalanceCust = getXmlTagValue("AvailableBalanceCust", replyParams);
        transferDate = getXmlTagValue("Date", replyParams);
    }
}
