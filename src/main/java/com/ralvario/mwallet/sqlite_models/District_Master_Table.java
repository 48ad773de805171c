/*
 * Holds one district row: a Long id plus the state and district names as text, with constructors
 * taking nothing, only the id, or all three values.
 */
package com.ralvario.mwallet.sqlite_models;

public class District_Master_Table {
    private Long id;
    private String STATE_NAME,DIST_NAME;

    public District_Master_Table() {
    }

    /**
     * Leaves both names null. The id is a boxed Long and may itself be null.
     */
    public District_Master_Table(Long id ){
        this.id=id;
    }

    public District_Master_Table(Long id,String STATE_NAME, String DIST_NAME) {
        this.id=id;
        this.STATE_NAME = STATE_NAME;
        this.DIST_NAME = DIST_NAME;
    }

    public String getDIST_NAME() {
        return this.DIST_NAME;
    }
    public Long getId() {
        return this.id;
    }
    public String getSTATE_NAME() {
        return this.STATE_NAME;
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
