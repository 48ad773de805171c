/*
 * Plain holder for one state row: a nullable Long id and a state name, both left null by the
 * no-argument constructor and set only through the constructors or setters.
 */
package com.ralvario.mwallet.sqlite_models;

public class State_Master_Table {
    private Long id;

    private String STATE_NAME;

    public State_Master_Table() {
    }

    public State_Master_Table(Long id) {
        this.id = id;
    }

    public State_Master_Table(Long id, String STATE_NAME) {
        this.id = id;
        this.STATE_NAME = STATE_NAME;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSTATE_NAME() {
        return STATE_NAME;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

}
