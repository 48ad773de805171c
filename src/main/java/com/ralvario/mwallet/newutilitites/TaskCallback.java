/*
 * Declares one callback that takes a request code, a status and a result object.
 */
package com.ralvario.mwallet.newutilitites;

public interface TaskCallback {

	public void onResult(int requestCode, int status,Object data);
}
