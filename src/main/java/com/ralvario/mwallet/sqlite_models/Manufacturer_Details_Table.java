/*
 * Holds one manufacturer row with a Long id and three text values, MANUFACTURER_ID,
 * MANUFACTURER_NAME and MANUFACTURER_DESC, with no validation.
 */
package com.ralvario.mwallet.sqlite_models;

public class Manufacturer_Details_Table {
    private Long id;
    private String MANUFACTURER_ID,MANUFACTURER_NAME;
    private String MANUFACTURER_DESC;


    public Manufacturer_Details_Table(){

    }

    /**
     * Sets only id; the three string fields stay null until their setters run.
     */
    public Manufacturer_Details_Table(Long id){
        this.id=id;
    }

    /**
     * The three strings are positional and share a type, so callers must pass ID, name, then
     * description in that order. A mix-up compiles and is stored as given.
     */
    public Manufacturer_Details_Table(Long id, String MANUFACTURER_ID, String MANUFACTURER_NAME, String MANUFACTURER_DESC){
        this.id=id;
        this.MANUFACTURER_ID=MANUFACTURER_ID;
        this.MANUFACTURER_NAME=MANUFACTURER_NAME;
        this.MANUFACTURER_DESC=MANUFACTURER_DESC;
    }


    /**
     * Returns the boxed Long, which is null for an object made with the no-argument constructor
     * and never given an id. Unboxing that null to long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public String getMANUFACTURER_DESC() {
        return this.MANUFACTURER_DESC;
    }

    public String getMANUFACTURER_ID() {
        return this.MANUFACTURER_ID;
    }

    public String getMANUFACTURER_NAME() {
        return this.MANUFACTURER_NAME;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMANUFACTURER_DESC(String MANUFACTURER_DESC) {
        this.MANUFACTURER_DESC = MANUFACTURER_DESC;
    }

    public void setMANUFACTURER_ID(String MANUFACTURER_ID) {
        this.MANUFACTURER_ID = MANUFACTURER_ID;
    }

    public void setMANUFACTURER_NAME(String MANUFACTURER_NAME) {
        this.MANUFACTURER_NAME = MANUFACTURER_NAME;
    }
}
