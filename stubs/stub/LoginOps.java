// Stand-in for the bank's servers, for tests and local runs: login, session and credential
// operations (XML channel).
package stub;

import static stub.Wire.el;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class LoginOps {
    private LoginOps() {}

    static void register(StubServer s) {
        s.on("X1/0", false, LoginOps::login);
        s.on("X25", true, LoginOps::logout);
        s.on("X22/3", false, LoginOps::ticker);
        s.on("X22/4", false, LoginOps::lookupUser);
        s.on("X22/5", false, LoginOps::changeLoginPassword);
        s.on("X61/0", false, LoginOps::changeCredentials);
        s.on("X3", true, LoginOps::changePassword);
        s.on("X4", true, LoginOps::changeMpin);
    }

    /** X 1 / InnerMethod 0: LoginID, LoginPwd. Reply: MENUS, PartyDetails, BankDetails, UserDetails. */
    static String login(Call c) {
        Bank.Agent a = c.bank.agent(c.tag("LoginID"));
        if (a == null) return c.fail("Invalid Login ID or Password.");
        if (a.blocked) return c.fail("Your Login ID is blocked. Please contact the helpdesk.");
        if (!a.password.equals(c.tag("LoginPwd"))) {
            int max = c.bank.seed.optInt("maxLoginAttempts", 5);
            if (++a.failedLogins >= max) {
                a.blocked = true;
                return c.fail("Your Login ID is blocked after " + max + " wrong passwords. Please contact the helpdesk.");
            }
            return c.fail("Invalid Login ID or Password.");
        }
        a.failedLogins = 0;
        if (!a.appUpdate.isEmpty())   // a newer app version is out for this agent: ReplyCode 4, strReply = where to fetch it
            return c.xml("4", "A new version of the application is available. Press OK to download and install it.",
                    c.server.baseUrl() + "download/" + a.appUpdate);
        c.server.endSessions(a);                  // one session per agent
        StubServer.Session s = c.server.newSession(a);
        StringBuilder p = new StringBuilder("<MENUS><Menu>").append(a.menuText()).append("</Menu></MENUS>");
        for (Map<String, String> party : c.bank.parties) p.append(block("PartyDetails", party));
        for (Map<String, String> rule : c.bank.bankRules) p.append(block("BankDetails", rule));
        p.append("<UserDetails>");
        el(p, "UserID", a.userId);
        el(p, "LoginUserID", a.loginId);
        el(p, "MobileNo", a.mobile);
        el(p, "ACCOUNTNO", a.account);
        el(p, "BALANCE", c.bank.balance(a.account).toPlainString());
        el(p, "Blocked", "false");
        el(p, "Expired", "false");
        el(p, "ExpiryDate", LocalDate.now().plusDays(90).toString());
        el(p, "SessionKey", s.key);
        el(p, "Status", "Active");
        el(p, "LoginDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        el(p, "HeaderText", c.bank.seed.optString("ticker", ""));
        el(p, "FirstTimeLogin", String.valueOf(a.firstLogin));
        el(p, "ActiveMpin", String.valueOf(a.activeMpin));
        for (Map.Entry<String, String> e : a.profile.entrySet()) el(p, e.getKey(), e.getValue());
        p.append("</UserDetails>");
        return c.ok(p.toString());
    }

    /** X 25 (empty RequestData): ends the caller's session; -3 when it has none. Plain reply. */
    static String logout(Call c) {
        c.server.endSession(c.session.key);
        return c.xml("0", "Successful", "");
    }

    /** X 22 / Method 3: the login-screen ticker (HeaderText). */
    static String ticker(Call c) {
        return c.ok("<HeaderText>" + c.bank.seed.optString("ticker", "") + "</HeaderText>");
    }

    /** X 22 / Method 4 (forgot password): LoginUserId -> a temporary password by SMS; <Params> UserId, MobileNo. */
    static String lookupUser(Call c) {
        Bank.Agent a = c.bank.agent(c.tag("LoginUserId"));
        if (a == null) return c.fail("Invalid Login ID.");
        if (a.blocked) return c.fail("Your Login ID is blocked. Please contact the helpdesk.");
        c.bank.issueOtp(a.mobile, "temporary login password", 6);
        return c.xml("0", "Successful", "", "<UserId>" + a.userId + "</UserId><MobileNo>" + a.mobile + "</MobileNo>");
    }

    /**
     * X 22 / Method 5: UserID, MobileNo, OldPassword, NewPassword (login screen, no session). The
     * old password may be the temporary one sent by SMS at X 22 / 4.
     */
    static String changeLoginPassword(Call c) {
        Bank.Agent a = c.bank.agentByUserId(c.tag("UserID"));
        String err = a == null ? "Invalid User." : checkMobile(c, a);
        boolean temp = a != null && c.tag("OldPassword").equals(c.bank.lastOtp(a.mobile));
        if (err == null) err = checkPassword(a, temp ? a.password : c.tag("OldPassword"), c.tag("NewPassword"));
        if (err != null) return c.fail(err);
        if (temp) c.bank.checkOtp(a.mobile, c.tag("OldPassword"));
        a.password = c.tag("NewPassword");
        if (a.firstLogin == 1) a.firstLogin = 3;
        c.server.endSessions(a);
        return c.xml("0", "Password changed successfully.", "");
    }

    /**
     * X 61 / Method 0: UserID, MobileNo, OldPassword, NewPassword, OldMpin, NewMpin. Changes what is
     * given (forced change at first login, or MPIN reset); the first-login flag drops to 3 once its
     * change is done.
     */
    static String changeCredentials(Call c) {
        Bank.Agent a = c.bank.agentByUserId(c.tag("UserID"));
        String newPwd = c.tag("NewPassword"), newPin = c.tag("NewMpin");
        String err = a == null ? "Invalid User." : checkMobile(c, a);
        if (err == null && newPwd.isEmpty() && newPin.isEmpty()) err = "Nothing to change.";
        if (err == null && !newPwd.isEmpty()) err = checkPassword(a, c.tag("OldPassword"), newPwd);
        if (err == null && !newPin.isEmpty()) err = checkMpin(a, c.tag("OldMpin"), newPin);
        if (err != null) return c.fail(err);
        if (!newPwd.isEmpty()) a.password = newPwd;
        if (!newPin.isEmpty()) a.mpin = newPin;
        boolean pwd = !newPwd.isEmpty(), pin = !newPin.isEmpty();
        if ((a.firstLogin == 0 && pwd && pin) || (a.firstLogin == 1 && pwd) || (a.firstLogin == 2 && pin)) a.firstLogin = 3;
        return c.xml("0", "Changed successfully.", "");
    }

    /** X 3 (session): UserID, OldPassword, NewPassword. */
    static String changePassword(Call c) {
        Bank.Agent a = c.agent();
        String err = sameUser(c, a);
        if (err == null) err = checkPassword(a, c.tag("OldPassword"), c.tag("NewPassword"));
        if (err != null) return c.fail(err);
        a.password = c.tag("NewPassword");
        return c.xml("0", "Password changed successfully.", "");
    }

    /** X 4 (session): UserID, MobileNo, Old_PIN, M_Pin. */
    static String changeMpin(Call c) {
        Bank.Agent a = c.agent();
        String err = sameUser(c, a);
        if (err == null) err = checkMobile(c, a);
        if (err == null) err = checkMpin(a, c.tag("Old_PIN"), c.tag("M_Pin"));
        if (err != null) return c.fail(err);
        a.mpin = c.tag("M_Pin");
        return c.xml("0", "MPIN changed successfully.", "");
    }

    // ---- checks: null when fine, else the message ----

    private static String sameUser(Call c, Bank.Agent a) {
        String id = c.tag("UserID");
        return id.isEmpty() || id.equals(a.userId) ? null : "Invalid User.";
    }

    private static String checkMobile(Call c, Bank.Agent a) {
        String m = c.tag("MobileNo");
        return m.isEmpty() || m.equals(a.mobile) ? null : "Mobile number does not match the user.";
    }

    private static String checkPassword(Bank.Agent a, String oldPwd, String newPwd) {
        if (!a.password.equals(oldPwd)) return "Invalid Old Password.";
        if (!newPwd.matches("[A-Za-z0-9]{6,}") || !newPwd.matches(".*[A-Za-z].*") || !newPwd.matches(".*[0-9].*"))
            return "New Password should be at least 6 letters and digits, with both.";
        if (newPwd.equals(oldPwd)) return "Old Password and New Password can not be same.";
        return null;
    }

    private static String checkMpin(Bank.Agent a, String oldPin, String newPin) {
        if (!a.mpin.equals(oldPin)) return "Invalid Old MPIN.";
        if (!newPin.matches("[1-9][0-9]{3}")) return "New MPIN should be 4 digits, 1000 to 9999.";
        if (newPin.equals(oldPin)) return "Old MPIN and New MPIN can not be same.";
        return null;
    }

    private static String block(String name, Map<String, String> tags) {
        StringBuilder b = new StringBuilder("<").append(name).append('>');
        for (Map.Entry<String, String> e : tags.entrySet()) el(b, e.getKey(), e.getValue());
        return b.append("</").append(name).append('>').toString();
    }
}
