/*
 * Holds one row pairing an HP_ID with an HP_NAME under a Long id, with getters and setters that
 * store and return values unchanged.
 */
package com.ralvario.mwallet.sqlite_models;

public class HP_Details_Table {
    private Long id;
    private String HP_ID;
    private String HP_NAME;

    public HP_Details_Table() {
    }
    /**
     * Sets only id, so HP_ID and HP_NAME stay null until their setters run.
     */
    public HP_Details_Table(Long id){
        this.id=id;
    }

    public HP_Details_Table(Long id, String HP_ID,String HP_NAME){
        this.id=id;
        this.HP_ID=HP_ID;
        this.HP_NAME=HP_NAME;

    }

    public String getHP_ID() {
        return this.HP_ID;
    }
    public String getHP_NAME() {
        return this.HP_NAME;
    }
    public Long getId() {
        return this.id;
    }
    public void setHP_ID(String HP_ID) {
        this.HP_ID = HP_ID;
    }
    public void setHP_NAME(String HP_NAME) {
        this.HP_NAME = HP_NAME;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
