/*
 * Pairs a long timestamp with a boolean flag, both set in the constructor and read through two
 * getters; no time unit is fixed here.
 */
package com.ralvario.mwallet.model;

public class TimestampFlag {

    long timestamp;
    boolean active;

    public TimestampFlag(long timestamp, boolean active) {
        this.timestamp = timestamp;
        this.active = active;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getActive() {
        return active;
    }
}
