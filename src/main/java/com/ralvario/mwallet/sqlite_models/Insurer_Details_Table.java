/*
 * Holds one insurer row: a Long id, an INSURER_ID and a PREV_INSURER_NAME, all stored and returned
 * unchanged.
 */
package com.ralvario.mwallet.sqlite_models;

public class Insurer_Details_Table {
    private Long id;
    private String INSURER_ID;
    private String PREV_INSURER_NAME;
    public Insurer_Details_Table() {
    }

    /**
     * Sets only id, leaving INSURER_ID and PREV_INSURER_NAME null.
     */
    public Insurer_Details_Table(Long id){
        this.id=id;
    }

    /**
     * Parameters are id, INSURER_ID, then PREV_INSURER_NAME. The two strings share a type, so
     * swapping them still compiles.
     */
    public Insurer_Details_Table(Long id, String INSURER_ID,String PREV_INSURER_NAME){

        this.id=id;
        this.INSURER_ID=INSURER_ID;
        this.PREV_INSURER_NAME=PREV_INSURER_NAME;
    }

    public String getINSURER_ID() {
        return this.INSURER_ID;
    }
    public Long getId() {
        return this.id;
    }
    public String getPREV_INSURER_NAME() {
        return this.PREV_INSURER_NAME;
    }
    public void setINSURER_ID(String INSURER_ID) {
        this.INSURER_ID = INSURER_ID;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPREV_INSURER_NAME(String PREV_INSURER_NAME) {
        this.PREV_INSURER_NAME = PREV_INSURER_NAME;
    }
}
