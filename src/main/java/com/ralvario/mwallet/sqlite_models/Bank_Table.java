/*
 * Holds one bank's string BANK_ID and name together with a separate nullable Long id, and the two
 * ids are independent fields.
 */
package com.ralvario.mwallet.sqlite_models;

public class Bank_Table {

    /**
     * This Long id is distinct from BANK_ID, and the no-argument constructor sets neither.
     */
    private Long id;
    private String BANK_ID;
    private String BANK_NAME;

    public Bank_Table() {
    }

    public Bank_Table(Long id) {
        this.id = id;
    }

    public Bank_Table(Long id, String BANK_ID, String BANK_NAME) {
        this.id = id;
        this.BANK_ID = BANK_ID;
        this.BANK_NAME = BANK_NAME;
    }

    public String getBANK_ID() {
        return BANK_ID;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public Long getId() {
        return id;
    }

    public void setBANK_ID(String BANK_ID) {
        this.BANK_ID = BANK_ID;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
