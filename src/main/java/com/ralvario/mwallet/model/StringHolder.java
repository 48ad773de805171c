/*
 * Wraps a single String set at construction and returns it unchanged, null included.
 */
package com.ralvario.mwallet.model;

public class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
