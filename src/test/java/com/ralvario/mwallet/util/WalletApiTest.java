/*
 * Calls WalletApi directly against the server object and checks the status string each call
 * returns, along with the static fields a successful login fills.
 */
package com.ralvario.mwallet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvario.mwallet.StandInTest;
import com.ralvario.mwallet.model.IfscRule;
import com.ralvario.mwallet.model.PartyDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The status strings that WalletApi makes of the server's replies, which every screen acts on. */
public class WalletApiTest extends StandInTest {

    @Test
    public void repliesBecomeTheStatusesTheScreensRead() {
        AppUtils.loadServiceUrls(RuntimeEnvironment.getApplication());

        // A wrong password gives a reply starting with "fail" rather than an exception.
        assertTrue(WalletApi.loginUser("agent02", "wrong1").startsWith("fail"));

        assertEquals("success", WalletApi.loginUser("agent02", "ravi34"));
        assertTrue(WalletApi.menuName, WalletApi.menuName.contains("'27'"));
        assertTrue(WalletApi.partyList.firstElement() instanceof PartyDetails);
        // A successful login fills menuName, partyList and bankList, which later screens read.
        assertTrue(((IfscRule) WalletApi.bankList.firstElement()).getBankPrefix().length() > 0);

        assertTrue(WalletApi.changeMpin("1111", "5679", "").startsWith("fail"));
        server.expireSessions();
        // After the server drops its sessions, a change with the old MPIN 5678 gets
        // "sessiontimedout" instead of a result.
        assertEquals("sessiontimedout", WalletApi.changeMpin("5678", "5679", ""));

        Constants.userName = "http://127.0.0.1:1/";
        // With the URL field pointed at a port that accepts no connection, the failure comes back
        // as the "Error: NoNetworkIssue" string.
        assertEquals("Error: NoNetworkIssue", WalletApi.loginUser("agent02", "ravi34"));
        AppUtils.loadServiceUrls(RuntimeEnvironment.getApplication());
    }
}
