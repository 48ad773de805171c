/*
 * Pairs a mobile number with a count, both stored as strings. MobileNumberWatcher reads
 * getMobileno from bookmark search results to fill its suggestions.
 */
package com.ralvario.mwallet.sqlite_models;

public class BookMark {

    private String Mobileno;
    private String Count;

    public BookMark() {
    }

    /**
     * Count is left null.
     */
    public BookMark(String Mobileno) {
        this.Mobileno = Mobileno;
    }

    public BookMark(String Mobileno, String Count) {
        this.Mobileno = Mobileno;
        this.Count = Count;
    }

    public String getCount() {
        return Count;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public void setMobileno(String Mobileno) {
        this.Mobileno = Mobileno;
    }

}
