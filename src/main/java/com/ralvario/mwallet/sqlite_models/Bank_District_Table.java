/*
 * Entity for one row of bank, state and district names with a nullable Long id.
 * Bank_District_TableDao binds and reads it, and it sets id from the new rowid after an insert.
 */
package com.ralvario.mwallet.sqlite_models;

public class Bank_District_Table {

    /**
     * id stays null until it is passed to a constructor, set, or filled in by the DAO after an
     * insert.
     */
    private Long id;
    private String BANK_NAME;
    private String STATE_NAME;
    private String DIST_NAME;

    public Bank_District_Table() {
    }

    public Bank_District_Table(Long id) {
        this.id = id;
    }

    public Bank_District_Table(Long id, String BANK_NAME, String STATE_NAME, String DIST_NAME) {
        this.id = id;
        this.BANK_NAME = BANK_NAME;
        this.STATE_NAME = STATE_NAME;
        this.DIST_NAME = DIST_NAME;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public String getDIST_NAME() {
        return DIST_NAME;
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

    public void setDIST_NAME(String DIST_NAME) {
        this.DIST_NAME = DIST_NAME;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

}
