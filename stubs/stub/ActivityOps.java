// Stand-in for the bank's servers, for tests and local runs: the operations of the top-level
// screens (Admin: own and customer mobile changes, customer mobile update with OTP; non-carded
// enrollment with OTP or missed call). XML channel.
package stub;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ActivityOps {
    private ActivityOps() {}

    /** Mobile updates waiting for their OTP (X 10 / 88 / 78 -> X 42 / 19), by transaction id. */
    private static final Map<String, String[]> mobileUpdates = new ConcurrentHashMap<>();
    /** Enrollments waiting for their OTP or missed call (X 43 / 27, 29 -> 28, 30), by enrollment id. */
    private static final Map<String, Map<String, String>> enrollments = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.on("X5", true, ActivityOps::changeMobile);
        s.on("X42/18", true, ActivityOps::customerMobile);
        s.on("X10/88/78", true, ActivityOps::requestMobileUpdate);
        s.on("X42/19", true, ActivityOps::confirmMobileUpdate);
        s.on("X43/27", true, ActivityOps::enrol);
        s.on("X43/29", true, ActivityOps::enrol);
        s.on("X43/28", true, ActivityOps::confirmEnrolment);
        s.on("X43/30", true, ActivityOps::confirmEnrolment);
    }

    /** A customer by URN: the registered URN or the 16-digit card number. */
    private static Bank.Customer byUrn(Call c, String urn) {
        Bank.Customer k = c.bank.customerByUrn(urn);
        if (k != null || urn.isEmpty()) return k;
        for (Bank.Customer x : c.bank.customers()) if (urn.equals(x.info.get("CardNumber"))) return x;
        return null;
    }

    private static String checkNewMobile(Call c, String old, String mobile) {
        if (!mobile.matches("[7-9][0-9]{9}")) return "Invalid New Mobile No.";
        if (mobile.equals(old)) return "New Mobile No should not be same as the old one.";
        if (c.bank.customer(mobile) != null) return "Mobile No " + mobile + " is already registered.";
        for (Bank.Agent a : c.bank.agents()) if (a.mobile.equals(mobile)) return "Mobile No " + mobile + " is already registered.";
        return null;
    }

    /** X 5: UserID, CustomerURN (empty = the agent's own number), OldMobileNo, NewMobileNo. */
    static String changeMobile(Call c) {
        Bank.Agent a = c.agent();
        String urn = c.tag("CustomerURN"), old = c.tag("OldMobileNo"), mobile = c.tag("NewMobileNo");
        if (!c.tag("UserID").equals(a.userId)) return c.fail("Invalid User.");
        String err = checkNewMobile(c, old, mobile);
        if (err != null) return c.fail(err);
        if (urn.isEmpty()) {
            if (!old.equals(a.mobile)) return c.fail("Old Mobile No does not match your registered mobile number.");
            a.mobile = mobile;
            return c.xml("0", "Mobile No changed successfully. Please use " + mobile + " from now on.", "");
        }
        Bank.Customer k = byUrn(c, urn);
        if (k == null) return c.fail("No customer with URN " + urn + ".");
        if (!k.mobile.equals(old)) return c.fail("Old Cust Mobile No does not match the customer's mobile number.");
        c.bank.changeCustomerMobile(k, mobile);
        return c.xml("0", "Customer Mobile No changed successfully.", "");
    }

    /** X 42 / InnerMethod 18: CustomerURN -> MobileNumber (with the 91 country code). */
    static String customerMobile(Call c) {
        Bank.Customer k = byUrn(c, c.tag("CustomerURN"));
        if (k == null) return c.fail("No customer with URN " + c.tag("CustomerURN") + ".");
        return c.ok("<MobileNumber>91" + k.mobile + "</MobileNumber>");
    }

    /** X 10 / TranCode 88 / RefTranCode 78: CustomerUrn, CustomerMobileNo (new), PinCode (agent MPIN) -> OTP to the new number. */
    static String requestMobileUpdate(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = byUrn(c, c.tag("CustomerUrn"));
        if (k == null) return c.fail("No customer with URN " + c.tag("CustomerUrn") + ".");
        String mobile = c.tag("CustomerMobileNo"), err = checkNewMobile(c, k.mobile, mobile);
        if (err != null) return c.fail(err);
        c.transId = c.bank.nextId();
        mobileUpdates.put(c.transId, new String[] {k.urn, mobile});
        c.bank.issueOtp(mobile, "customer mobile update", 4);
        return c.ok("<ResMsg>OTP sent to " + mobile + ". Please enter it to confirm the new mobile number.</ResMsg><TxnID>"
                + c.transId + "</TxnID>");
    }

    /** X 42 / InnerMethod 19: CustomerURN, NewMobileNo, OTPPin, RefTranID. */
    static String confirmMobileUpdate(Call c) {
        String[] p = mobileUpdates.get(c.tag("RefTranID"));
        Bank.Customer k = byUrn(c, c.tag("CustomerURN"));
        if (p == null || k == null || !p[0].equals(k.urn) || !p[1].equals(c.tag("NewMobileNo")))
            return c.fail("No pending mobile update for this customer.");
        if (!c.bank.checkOtp(p[1], c.tag("OTPPin"))) return c.fail("Invalid OTP.");
        mobileUpdates.remove(c.tag("RefTranID"));
        c.bank.changeCustomerMobile(k, p[1]);
        return c.xml("0", "Customer Mobile No updated successfully.", "");
    }

    private static String tenDigits(String mobile) {
        return mobile.length() == 12 && mobile.startsWith("91") ? mobile.substring(2) : mobile;
    }

    /**
     * X 43 / Method 27 (OTP) or 29 (missed call): the new customer's details. Keeps the enrollment
     * and sends an OTP (27, ReplyCode 0) or asks for a missed call (29, ReplyCode 101).
     */
    static String enrol(Call c) {
        String mobile = tenDigits(c.tag("CustomerMobileNo")), party = c.tag("PartyID");
        boolean known = false;
        for (Map<String, String> p : c.bank.parties) known |= p.get("PartyID").equals(party) && "0".equals(p.get("BVIsCarded"));
        if (!known) return c.fail("Merchant is not allowed to enroll customers of this party.");
        if (c.tag("Name").length() < 3) return c.fail("Invalid customer name.");
        if (!mobile.matches("[7-9][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        if (c.bank.customer(mobile) != null) return c.fail("Customer is already registered with mobile " + mobile + ".");
        Map<String, String> e = new LinkedHashMap<>();
        for (String t : new String[] {"Name", "Address1", "Address2", "City", "District", "State", "PinCode", "DOB", "Gender", "PartyID"})
            e.put(t, c.tag(t));
        e.put("mobile", mobile);
        String subId = c.bank.nextId();
        c.transId = c.bank.nextId();
        e.put("txn", c.transId);
        enrollments.put(subId, e);
        if (c.key.equals("X43/29"))
            return c.xml("101", "Waiting for missed call", "<ResMsg>Please give a missed call from " + mobile + ".</ResMsg><SubID>" + subId + "</SubID>");
        c.bank.issueOtp(mobile, "customer enrollment", 4);
        return c.xml("0", "OTP sent to customer mobile " + mobile + ". Please enter the OTP.", "<SubID>" + subId + "</SubID>");
    }

    /** A photo or proof type the app sent; with none taken it sends the text "null". */
    private static boolean given(Call c, String tag) {
        return !c.tag(tag).isEmpty() && !c.tag(tag).equals("null");
    }

    /**
     * X 43 / Method 28 (OTP) or 30 (missed call): EnrollmentID, RefTranID, CustomerMobileNo,
     * OTPPin, the photo and proofs. Registers the customer and opens the wallet.
     */
    static String confirmEnrolment(Call c) {
        Map<String, String> e = enrollments.get(c.tag("EnrollmentID"));
        String mobile = tenDigits(c.tag("CustomerMobileNo"));
        if (e == null || !e.get("txn").equals(c.tag("RefTranID")) || !e.get("mobile").equals(mobile))
            return c.fail("No pending enrollment for " + mobile + ".");
        if (c.key.equals("X43/30")) {
            if (!c.bank.takeMissedCall(mobile)) return c.xml("101", "Missed call not received yet.", "");
        } else if (!c.bank.checkOtp(mobile, c.tag("OTPPin"))) {
            return c.fail("5", "Incorrect OTP. Please try again.");
        }
        enrollments.remove(c.tag("EnrollmentID"));
        Bank.Customer k = new Bank.Customer();
        k.mobile = mobile;
        k.urn = mobile;
        k.name = e.remove("Name");
        k.partyId = e.remove("PartyID");
        k.account = "7" + String.format("%011d", Long.parseLong(c.bank.nextId()));
        e.remove("txn");
        e.remove("mobile");
        k.info.putAll(e);
        if (given(c, "IDProofType")) k.info.put("AddressProofType", c.tag("IDProofType"));
        if (given(c, "KYCType")) k.info.put("IdProofType", c.tag("KYCType"));
        k.kyc = given(c, "CustomerImage") && given(c, "IDProofImage") && given(c, "KycImage");
        c.bank.addCustomer(k, BigDecimal.ZERO);
        return c.xml("0", "Customer " + k.name + " enrolled successfully. URN " + k.urn + ".", "");
    }
}
