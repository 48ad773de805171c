package com.ralvario.mwallet.util;

/**
 * Values shared by the screens and the service classes: the service endpoints chosen by
 * {@link AppUtils#loadServiceUrls}, the flags of the login and transfer flows, and the small
 * selections that one screen hands to the next.
 */
public class Constants {

    // Service endpoints, set by AppUtils.loadServiceUrls.
    public static String serviceUrl = "";
    public static String walletServiceUrl = "";
    public static String ifscServiceUrl = "";
    public static String downloadMasterUrl = "";
    public static String serviceKey = "";
    // The same endpoints under the names their readers use.
    public static String userName = "";
    public static String transactionType = "";
    public static String baseUrl = "";
    public static String soapServiceNamespace = "";
    public static String serverUrl = "";
    public static String mobileNumber = "";

    public static String missedCallNumber = "";
    public static String sslEnabled = "true:";
    public static String confirmFlag = "N";
    public static String userId = "";
    public static String selectedAccount = "";
    public static String lastResponse = "";
    public static String beneAccNo = "";
    public static String statusCode = "";
    public static String serviceName = "";
    public static String walletEnabledFlag = "0";
    public static String walletServiceFlag = "0";
    public static String deviceId = "0";
    public static String otpSentMessage = "OTP has been sent to the customer's registered mobile number";

    public static boolean isPaused;
    public static boolean isOffline;
    public static boolean otpRequired;
    public static boolean authenticated;
    public static boolean enrollmentFailed;
    public static boolean hasPendingOtp;
    public static boolean isLoggedOut;
    public static boolean isFirstLaunch;
    public static boolean isBiometric;
    public static boolean isLocked;
    public static boolean isSyncing;
    public static boolean isTestMode;
    public static boolean isUpgraded;
    public static boolean isRegistered;
    public static boolean networkReady;
    public static boolean forceChangeMpin;
    public static boolean fromBankSelection;
    public static boolean walletPromptShown;
    public static boolean serviceDetailsRefreshNeeded = true;

    public static int selectedIndex = -1;
    public static int pinLength = 14;

    public static long timeoutMillis = 60000;
    public static long otpTimeout = 60000;
}
