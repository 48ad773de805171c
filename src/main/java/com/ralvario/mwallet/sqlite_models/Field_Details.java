/*
 * Describes one input field tied to a biller code: its identifier, name, type, length limits,
 * visibility, validation and three flags, all held as strings. DaoSession registers this class
 * with Field_DetailsDao, and the class itself only stores and returns values.
 */
package com.ralvario.mwallet.sqlite_models;

public class Field_Details {

    /**
     * Unlike the table classes that carry a Long id, this class declares no id. Nothing here
     * requires BILLER_CODE or FIELD_ID to be non-null.
     */
    private String BILLER_CODE;
    private String FIELD_ID;
    private String FIELD_NAME;
    private String FIELD_TYPE;
    /**
     * FIELD_LENGTH and FIELD_MIN_LENGTH are strings, so a caller comparing lengths must parse them
     * first; as text, "9" sorts after "10".
     */
    private String FIELD_LENGTH;
    private String FIELD_VISIBILITY;
    private String FIELD_MIN_LENGTH;
    /**
     * FIELD_VALIDATION is stored as given and is not applied anywhere in this class.
     */
    private String FIELD_VALIDATION;
    private String FLAG1,FLAG2,FLAG3;


    public Field_Details(){}

    /**
     * Takes eleven positional String parameters of the same type, so arguments must follow this
     * order exactly. A swapped pair compiles and stores values in the wrong fields.
     */
    public Field_Details(String BILLER_CODE, String FIELD_ID, String FIELD_NAME, String FIELD_TYPE,
                         String FIELD_LENGTH, String FIELD_VISIBILITY, String FIELD_MIN_LENGTH,
                         String FIELD_VALIDATION, String FLAG1, String FLAG2, String FLAG3){
        this.BILLER_CODE=BILLER_CODE;
        this.FIELD_ID=FIELD_ID;
        this.FIELD_NAME=FIELD_NAME;
        this.FIELD_TYPE=FIELD_TYPE;
        this.FIELD_LENGTH=FIELD_LENGTH;
        this.FIELD_VISIBILITY=FIELD_VISIBILITY;
        this.FIELD_MIN_LENGTH=FIELD_MIN_LENGTH;
        this.FIELD_VALIDATION=FIELD_VALIDATION;
        this.FLAG1=FLAG1;
        this.FLAG2=FLAG2;
        this.FLAG3=FLAG3;
    }

    public String getBILLER_CODE() {
        return BILLER_CODE;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getFIELD_LENGTH() {
        return FIELD_LENGTH;
    }

    public String getFIELD_MIN_LENGTH() {
        return FIELD_MIN_LENGTH;
    }

    public String getFIELD_NAME() {
        return FIELD_NAME;
    }

    public String getFIELD_TYPE() {
        return FIELD_TYPE;
    }

    public String getFIELD_VALIDATION() {
        return FIELD_VALIDATION;
    }

    public String getFIELD_VISIBILITY() {
        return FIELD_VISIBILITY;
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

    public void setBILLER_CODE(String BILLER_CODE) {
        this.BILLER_CODE = BILLER_CODE;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setFIELD_LENGTH(String FIELD_LENGTH) {
        this.FIELD_LENGTH = FIELD_LENGTH;
    }

    public void setFIELD_MIN_LENGTH(String FIELD_MIN_LENGTH) {
        this.FIELD_MIN_LENGTH = FIELD_MIN_LENGTH;
    }

    public void setFIELD_NAME(String FIELD_NAME) {
        this.FIELD_NAME = FIELD_NAME;
    }

    public void setFIELD_TYPE(String FIELD_TYPE) {
        this.FIELD_TYPE = FIELD_TYPE;
    }

    public void setFIELD_VALIDATION(String FIELD_VALIDATION) {
        this.FIELD_VALIDATION = FIELD_VALIDATION;
    }

    public void setFIELD_VISIBILITY(String FIELD_VISIBILITY) {
        this.FIELD_VISIBILITY = FIELD_VISIBILITY;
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
}
