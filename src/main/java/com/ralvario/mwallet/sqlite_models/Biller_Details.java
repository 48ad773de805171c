/*
 * Holds one biller's string attributes: mode, identifiers, name, subcategory, location, charges
 * and three flags, each with a getter and a setter. PaymentClickListener reads BILLER_ID from the
 * entry at the fragment's selected biller position to build a payment request.
 */
package com.ralvario.mwallet.sqlite_models;

public class Biller_Details {

    /**
     * Every field is a String, including CHARGES, so any numeric use must parse it first.
     */
    private String MODE;
    private String MODE_ID;
    private String BILLER_CODE;
    private String BILLER_ID;
    private String BILLER_NAME;
    private String SUBCATEGORY;
    private String LOCATION;
    private String CHARGES;
    private String FLAG1;
    private String FLAG2;
    private String FLAG3;

    public Biller_Details() {
    }

    /**
     * Only SUBCATEGORY is set, and every other field stays null, so getBILLER_ID on such an object
     * returns null.
     */
    public Biller_Details(String SUBCATEGORY) {
        this.SUBCATEGORY = SUBCATEGORY;
    }

    /**
     * Arguments must follow the field order exactly, because all eleven parameters are Strings and
     * a swapped pair still compiles.
     */
    public Biller_Details(String MODE, String MODE_ID, String BILLER_CODE, String BILLER_ID, String BILLER_NAME, String SUBCATEGORY, String LOCATION, String CHARGES, String FLAG1, String FLAG2, String FLAG3) {
        this.MODE = MODE;
        this.MODE_ID = MODE_ID;
        this.BILLER_CODE = BILLER_CODE;
        this.BILLER_ID = BILLER_ID;
        this.BILLER_NAME = BILLER_NAME;
        this.SUBCATEGORY = SUBCATEGORY;
        this.LOCATION = LOCATION;
        this.CHARGES = CHARGES;
        this.FLAG1 = FLAG1;
        this.FLAG2 = FLAG2;
        this.FLAG3 = FLAG3;
    }

    public String getBILLER_CODE() {
        return BILLER_CODE;
    }

    public String getBILLER_ID() {
        return BILLER_ID;
    }

    public String getBILLER_NAME() {
        return BILLER_NAME;
    }

    public String getCHARGES() {
        return CHARGES;
    }

    public String getFLAG1() {
        return FLAG1;
    }

    public String getFLAG2() {
        return FLAG2;
    }

    public String getFLAG3() {
        return FLAG3;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public String getMODE() {
        return MODE;
    }

    public String getMODE_ID() {
        return MODE_ID;
    }

    public String getSUBCATEGORY() {
        return SUBCATEGORY;
    }

    public void setBILLER_CODE(String BILLER_CODE) {
        this.BILLER_CODE = BILLER_CODE;
    }

    public void setBILLER_ID(String BILLER_ID) {
        this.BILLER_ID = BILLER_ID;
    }

    public void setBILLER_NAME(String BILLER_NAME) {
        this.BILLER_NAME = BILLER_NAME;
    }

    public void setCHARGES(String CHARGES) {
        this.CHARGES = CHARGES;
    }

    public void setFLAG1(String FLAG1) {
        this.FLAG1 = FLAG1;
    }

    public void setFLAG2(String FLAG2) {
        this.FLAG2 = FLAG2;
    }

    public void setFLAG3(String FLAG3) {
        this.FLAG3 = FLAG3;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public void setMODE_ID(String MODE_ID) {
        this.MODE_ID = MODE_ID;
    }

    public void setSUBCATEGORY(String SUBCATEGORY) {
        this.SUBCATEGORY = SUBCATEGORY;
    }
}
