/*
 * Checks the app's start and login against StubServer. Empty credentials are refused on the
 * screen, a wrong password shows the server's own message, and the home menu lists only the
 * entries the agent's permissions allow. agent01 sees Cash Collection and agent02 does not; the
 * older MainMenu, built directly after a login, filters the same way.
 */
package com.ralvario.mwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.StandInTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: splash, login screen, login against the stand-in, the home menu. */
public class LoginTest extends StandInTest {

    @Test
    public void startReachesLoginScreenAndEmptyFieldsShowTheCodesMessage() {
        LoginScreen screen = startApp();
        typeCredentials(screen, "", "");
        click(screen, R.id.login);
        // The message is read without waiting, since the check runs on the screen before any
        // request.
        assertEquals("Username & Password Mandatory", text(ShadowDialog.getLatestDialog(), R.id.lblMsg));
    }

    @Test
    public void agentSeesTheMenuItsPermissionCodesAllow() {
        LoginFragmentActivity home = login("agent01", "asha12");
        List<String> titles = menuTitles(home);
        assertTrue(titles.toString(), titles.contains("Transactions"));
        assertTrue(titles.toString(), titles.contains("Cash Collection"));

        // login starts again from the splash screen, so the second menu is built from agent02's
        // own login reply.
        LoginFragmentActivity other = login("agent02", "ravi34");
        List<String> fewer = menuTitles(other);
        assertTrue(fewer.toString(), fewer.contains("Transactions"));
        assertFalse(fewer.toString(), fewer.contains("Cash Collection"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginScreen screen = startApp();
        typeCredentials(screen, "agent02", "wrong1");
        // The dialog that is showing before the tap is kept, so waitForDialog ignores it and waits
        // for the one produced by the reply.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.login);
        Dialog dialog = waitForDialog(before);
        // Any message that contains "password" in any letter case passes, so the check does not
        // depend on the server's exact wording.
        assertTrue(text(dialog, R.id.lblMsg), text(dialog, R.id.lblMsg).toLowerCase().contains("password"));
    }

    /** MainMenu, the older main menu that no screen starts, lists the agent's entries when started. */
    @Test
    public void olderMainMenuOpensWhenStarted() {
        login("agent02", "ravi34");
        // Built with no intent, the menu relies on the logged-in state left by the login above.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        ListAdapter adapter = ((ListView) menu.findViewById(R.id.mainListView)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("TITLE")));
        }
        assertTrue(titles.toString(), titles.contains("Transactions"));
        assertFalse(titles.toString(), titles.contains("Insurance"));
    }
}
