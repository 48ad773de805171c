/*
 * Holds one row of carded reversal data as 24 plain String fields. It has a no-argument
 * constructor that leaves every field null, a one-argument constructor that sets only TXN_ID, and
 * a full constructor that sets every field. DaoSession registers this class with
 * Carded_Reversal_TableDao, so instances pass between that DAO and its callers. The class itself
 * does no validation, conversion or persistence, and any field never set reads back as null.
 */
package com.ralvario.mwallet.sqlite_models;

public class Carded_Reversal_Table {
    private String DATE;
    private String TIME;
    /**
     * Several fields are declared together on one line, but each still has its own getter and
     * setter below.
     */
    private String CUSTOMER_MOBILE_NUMBER,TRAN_TYPE;
    private String BENE_ACCOUNT_NO,AGENT_MOBILE_NUMBER;
    private String BENE_NICK_NAME;
    private String REMITTER_NAME;
    private String BENEFICIARY_NAME;
    private String REME_URN;
    private String BENE_URN;
    private String TXN_ID;
    private String PARTY_ID;
    private String REASON_OF_REJECTION;
    /**
     * RFU1 to RFU4 are stored and returned unchanged, and nothing in this class reads or
     * interprets them.
     */
    private String RFU1,RFU2,RFU3,RFU4,REF_TRAN_CODE;
    /**
     * TXN_AMOUNT is kept as text, so any arithmetic or comparison needs the caller to parse it
     * first; for example, "100.50" and "100.5" are unequal as strings.
     */
    private String BENE_CUST_MOBILE_NUMBER,CHANNEL,PRODUCT_CODE,TRANSACTION_STATUS,TXN_AMOUNT;


    public Carded_Reversal_Table() {
    }

    /**
     * Sets only TXN_ID and leaves the other 23 fields null.
     */
    public Carded_Reversal_Table(String TXN_ID){
        this.TXN_ID=TXN_ID;
    }


    /**
     * Takes all 24 fields as positional String parameters in an order that differs from the field
     * declarations: TXN_ID first, then DATE, TIME, TRAN_TYPE, AGENT_MOBILE_NUMBER and so on.
     * Swapping two arguments still compiles and silently stores values in the wrong fields, so
     * check callers against this parameter list, not the field list.
     */
    public Carded_Reversal_Table( String TXN_ID,String DATE, String TIME, String TRAN_TYPE, String AGENT_MOBILE_NUMBER, String REME_URN, String BENE_CUST_MOBILE_NUMBER, String BENE_URN, String TXN_AMOUNT, String CHANNEL, String BENE_NICK_NAME, String REMITTER_NAME, String TRANSACTION_STATUS, String BENE_ACCOUNT_NO, String REASON_OF_REJECTION, String BENEFICIARY_NAME, String CUSTOMER_MOBILE_NUMBER, String PRODUCT_CODE, String PARTY_ID, String REF_TRAN_CODE, String RFU1,  String RFU2, String RFU3, String RFU4) {
                this.TXN_ID = TXN_ID;
                this.DATE = DATE;
                this.TIME = TIME;
        this.TRAN_TYPE=TRAN_TYPE;
                this.AGENT_MOBILE_NUMBER = AGENT_MOBILE_NUMBER;
                this.REME_URN = REME_URN;
                this.BENE_CUST_MOBILE_NUMBER = BENE_CUST_MOBILE_NUMBER;
                this.BENE_URN = BENE_URN;
                this.TXN_AMOUNT = TXN_AMOUNT;
                this.CHANNEL = CHANNEL;
                this.BENE_NICK_NAME = BENE_NICK_NAME;
                this.REMITTER_NAME=REMITTER_NAME;
                this.TRANSACTION_STATUS = TRANSACTION_STATUS;
                this.BENE_ACCOUNT_NO = BENE_ACCOUNT_NO;
                this.REASON_OF_REJECTION = REASON_OF_REJECTION;
                this.BENEFICIARY_NAME = BENEFICIARY_NAME;
        this.CUSTOMER_MOBILE_NUMBER=CUSTOMER_MOBILE_NUMBER;
                this.PRODUCT_CODE = PRODUCT_CODE;
                this.PARTY_ID = PARTY_ID;
                this.REF_TRAN_CODE = REF_TRAN_CODE;
                this.RFU1 = RFU1;
                this.RFU2 = RFU2;
                this.RFU3 = RFU3;
                this.RFU4 = RFU4;
    }

    /**
     * The getters and setters below copy the reference in and out with no null checks or trimming,
     * so whatever the DAO or a caller stored is returned as it is.
     */
    public String getAGENT_MOBILE_NUMBER() {
        return this.AGENT_MOBILE_NUMBER;
    }

    public String getBENEFICIARY_NAME() {
        return this.BENEFICIARY_NAME;
    }
    public String getBENE_ACCOUNT_NO() {
        return this.BENE_ACCOUNT_NO;
    }
    public String getBENE_CUST_MOBILE_NUMBER() {
        return this.BENE_CUST_MOBILE_NUMBER;
    }
    public String getBENE_NICK_NAME() {
        return this.BENE_NICK_NAME;
    }
    public String getBENE_URN() {
        return this.BENE_URN;
    }
    public String getCHANNEL() {
        return this.CHANNEL;
    }
    public String getCUSTOMER_MOBILE_NUMBER() {
        return CUSTOMER_MOBILE_NUMBER;
    }

    public String getDATE() {
        return this.DATE;
    }
    public String getPARTY_ID() {
        return this.PARTY_ID;
    }
    public String getPRODUCT_CODE() {
        return this.PRODUCT_CODE;
    }
    public String getREASON_OF_REJECTION() {
        return this.REASON_OF_REJECTION;
    }
    public String getREF_TRAN_CODE() {
        return this.REF_TRAN_CODE;
    }
    public String getREME_URN() {
        return this.REME_URN;
    }
    public String getREMITTER_NAME() {
        return this.REMITTER_NAME;
    }
    public String getRFU1() {
        return this.RFU1;
    }
    public String getRFU2() {
        return this.RFU2;
    }
    public String getRFU3() {
        return this.RFU3;
    }
    public String getRFU4() {
        return this.RFU4;
    }
    public String getTIME() {
        return this.TIME;
    }
    public String getTRANSACTION_STATUS() {
        return this.TRANSACTION_STATUS;
    }

    public String getTRAN_TYPE() {
        return TRAN_TYPE;
    }

    public String getTXN_AMOUNT() {
        return this.TXN_AMOUNT;
    }

    public String getTXN_ID() {
        return this.TXN_ID;
    }
    public void setAGENT_MOBILE_NUMBER(String AGENT_MOBILE_NUMBER) {
        this.AGENT_MOBILE_NUMBER = AGENT_MOBILE_NUMBER;
    }
    public void setBENEFICIARY_NAME(String BENEFICIARY_NAME) {
        this.BENEFICIARY_NAME = BENEFICIARY_NAME;
    }
    public void setBENE_ACCOUNT_NO(String BENE_ACCOUNT_NO) {
        this.BENE_ACCOUNT_NO = BENE_ACCOUNT_NO;
    }
    public void setBENE_CUST_MOBILE_NUMBER(String BENE_CUST_MOBILE_NUMBER) {
        this.BENE_CUST_MOBILE_NUMBER = BENE_CUST_MOBILE_NUMBER;
    }
    public void setBENE_NICK_NAME(String BENE_NICK_NAME) {
        this.BENE_NICK_NAME = BENE_NICK_NAME;
    }
    public void setBENE_URN(String BENE_URN) {
        this.BENE_URN = BENE_URN;
    }
    public void setCHANNEL(String CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    public void setCUSTOMER_MOBILE_NUMBER(String CUSTOMER_MOBILE_NUMBER) {
        this.CUSTOMER_MOBILE_NUMBER = CUSTOMER_MOBILE_NUMBER;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }
    public void setPARTY_ID(String PARTY_ID) {
        this.PARTY_ID = PARTY_ID;
    }
    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }
    public void setREASON_OF_REJECTION(String REASON_OF_REJECTION) {
        this.REASON_OF_REJECTION = REASON_OF_REJECTION;
    }
    public void setREF_TRAN_CODE(String REF_TRAN_CODE) {
        this.REF_TRAN_CODE = REF_TRAN_CODE;
    }
    public void setREME_URN(String REME_URN) {
        this.REME_URN = REME_URN;
    }
    public void setREMITTER_NAME(String REMITTER_NAME) {
        this.REMITTER_NAME = REMITTER_NAME;
    }

    public void setRFU1(String RFU1) {
        this.RFU1 = RFU1;
    }
    public void setRFU2(String RFU2) {
        this.RFU2 = RFU2;
    }
    public void setRFU3(String RFU3) {
        this.RFU3 = RFU3;
    }

    public void setRFU4(String RFU4) {
        this.RFU4 = RFU4;
    }
    public void setTIME(String TIME) {
        this.TIME = TIME;
    }
    public void setTRANSACTION_STATUS(String TRANSACTION_STATUS) {
        this.TRANSACTION_STATUS = TRANSACTION_STATUS;
    }

    public void setTRAN_TYPE(String TRAN_TYPE) {
        this.TRAN_TYPE = TRAN_TYPE;
    }

    public void setTXN_AMOUNT(String TXN_AMOUNT) {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }
    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }
}
