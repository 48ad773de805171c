/*
 * Holds a bank name and a state name with a nullable Long id, and its constructors leave any field
 * they are not given null.
 */
package com.ralvario.mwallet.sqlite_models;

public class Bank_State_Table {

    /**
     * id stays null unless it is passed to a constructor or to setId.
     */
    private Long id;
    private String BANK_NAME;
    private String STATE_NAME;

    public Bank_State_Table() {
    }

    public Bank_State_Table(Long id) {
        this.id = id;
    }

    public Bank_State_Table(Long id, String BANK_NAME, String STATE_NAME) {
        this.id = id;
        this.BANK_NAME = BANK_NAME;
        this.STATE_NAME = STATE_NAME;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public Long getId() {
        return id;
    }

    public String getSTATE_NAME() {
        return STATE_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

}
