/*
 * Carries one transaction's details as a plain mutable object: a nullable Long ID plus fifteen
 * String fields, with amount, date and time held as text exactly as given. No validation, parsing
 * or conversion happens here, so the code that fills or reads an object must do any format or
 * value checks. An object is built all at once through the full constructor, from a transaction id
 * alone, or empty and then filled through setters.
 */
package com.ralvario.mwallet.sqlite_models;

public class Transaction_Status_Table {

    /**
     * Nullable, so a record can have no ID; only the full constructor or setID sets it.
     */
    private Long ID;
    private String TXN_ID;
    private String DATE;
    private String TIME;
    /**
     * Kept as a String, so the caller must parse amounts before comparing or summing them; "10.0"
     * and "10" are different values here.
     */
    private String AMOUNT;
    private String CUSTOMER_MOBILE_NUMBER;
    private String BENE_NAME;
    private String BENE_ACC_NO;
    private String IFSC_CODE;
    private String BANK_NAME;
    private String BRANCH_NAME;
    private String TXN_STATUS;
    private String REVERSDED_DATE;
    private String RFU2;
    private String RFU3;
    private String RFU4;

    public Transaction_Status_Table() {
    }

    /**
     * Arguments are positional and all but the first are Strings, so swapping two of them, such as
     * BENE_NAME and BENE_ACC_NO, still compiles and stores the values in the wrong fields. The
     * parameter order follows the field declarations.
     */
    public Transaction_Status_Table(Long ID, String TXN_ID, String DATE, String TIME, String AMOUNT, String CUSTOMER_MOBILE_NUMBER, String BENE_NAME, String BENE_ACC_NO, String IFSC_CODE, String BANK_NAME, String BRANCH_NAME, String TXN_STATUS, String REVERSDED_DATE, String RFU2, String RFU3, String RFU4) {
        this.ID = ID;
        this.TXN_ID = TXN_ID;
        this.DATE = DATE;
        this.TIME = TIME;
        this.AMOUNT = AMOUNT;
        this.CUSTOMER_MOBILE_NUMBER = CUSTOMER_MOBILE_NUMBER;
        this.BENE_NAME = BENE_NAME;
        this.BENE_ACC_NO = BENE_ACC_NO;
        this.IFSC_CODE = IFSC_CODE;
        this.BANK_NAME = BANK_NAME;
        this.BRANCH_NAME = BRANCH_NAME;
        this.TXN_STATUS = TXN_STATUS;
        this.REVERSDED_DATE = REVERSDED_DATE;
        this.RFU2 = RFU2;
        this.RFU3 = RFU3;
        this.RFU4 = RFU4;
    }
    /**
     * Sets only TXN_ID; ID and every other field stay null until set.
     */
    public Transaction_Status_Table(String TXN_ID) {

        this.TXN_ID = TXN_ID;
    }
    /**
     * The accessors are listed alphabetically, not in constructor order, and each one only returns
     * or replaces its field, with no copying or checks.
     */
    public String getAMOUNT() {
        return AMOUNT;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public String getBENE_ACC_NO() {
        return BENE_ACC_NO;
    }

    public String getBENE_NAME() {
        return BENE_NAME;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getCUSTOMER_MOBILE_NUMBER() {
        return CUSTOMER_MOBILE_NUMBER;
    }

    public String getDATE() {
        return DATE;
    }

    public Long getID() {
        return ID;
    }

    public String getIFSC_CODE() {
        return IFSC_CODE;
    }

    public String getREVERSDED_DATE() {
        return REVERSDED_DATE;
    }

    public String getRFU2() {
        return RFU2;
    }

    public String getRFU3() {
        return RFU3;
    }

    public String getRFU4() {
        return RFU4;
    }

    public String getTIME() {
        return TIME;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    public String getTXN_STATUS() {
        return TXN_STATUS;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public void setBENE_ACC_NO(String BENE_ACC_NO) {
        this.BENE_ACC_NO = BENE_ACC_NO;
    }

    public void setBENE_NAME(String BENE_NAME) {
        this.BENE_NAME = BENE_NAME;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public void setCUSTOMER_MOBILE_NUMBER(String CUSTOMER_MOBILE_NUMBER) {
        this.CUSTOMER_MOBILE_NUMBER = CUSTOMER_MOBILE_NUMBER;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setIFSC_CODE(String IFSC_CODE) {
        this.IFSC_CODE = IFSC_CODE;
    }

    public void setREVERSDED_DATE(String REVERSDED_DATE) {
        this.REVERSDED_DATE = REVERSDED_DATE;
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

    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }

    public void setTXN_STATUS(String TXN_STATUS) {
        this.TXN_STATUS = TXN_STATUS;
    }
}
