/*
 * Supplies a list of fragments chosen by an integer index.
 */
package com.ralvario.mwallet.newutilitites;

import java.util.ArrayList;

public interface FragmentListProvider {
    ArrayList getFragments(int index);
}
