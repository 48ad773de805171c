// Stand-in for the bank's servers, for tests and local runs: single-screen remittance operations
// (JSON channel): customer lookup (59/0), the one request that carries enrollment, bene registration
// and fund transfer with its OTP / missed-call confirmation (66/0, 66/1), charges (64/2), bene
// deletion (63/0), bene verification by penny drop (67/0, 67/1) and the MPIN-change pre-check (70/2).
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SingleScreenOps {
    /** A 66/0 request waiting for its OTP or missed call. */
    private static final class Pending {
        JSONObject request;
        String mobile, agent;
        int wrongOtps;
    }

    private final Bank bank;
    private final JSONObject data;
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, JSONObject> verifications = new HashMap<>();

    private SingleScreenOps(Bank bank, JSONObject data) throws JSONException {
        this.bank = bank;
        this.data = data;
        JSONArray c = data.getJSONArray("customers");
        for (int i = 0; i < c.length(); i++) {
            JSONObject o = c.getJSONObject(i);
            Bank.Customer k = new Bank.Customer();
            k.mobile = o.getString("mobile");
            k.urn = k.mobile;
            k.name = o.getString("name");
            k.partyId = o.getString("partyId");
            k.account = o.getString("account");
            JSONObject info = o.getJSONObject("info");
            for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                String key = it.next();
                k.info.put(key, info.getString(key));
            }
            bank.addCustomer(k, new BigDecimal(o.getString("balance")));
        }
        JSONArray b = data.getJSONArray("beneficiaries");
        for (int i = 0; i < b.length(); i++) {
            JSONObject o = b.getJSONObject(i);
            Bank.Beneficiary n = new Bank.Beneficiary();
            n.customerMobile = o.getString("customerMobile");
            n.name = o.getString("name");
            n.nickName = o.getString("nickName");
            n.mobile = o.getString("mobile");
            n.accountNo = o.getString("accountNo");
            n.ifsc = o.getString("ifsc");
            n.bankName = o.getString("bankName");
            bank.addBeneficiary(n);
        }
    }

    static void register(StubServer s) {
        SingleScreenOps o;
        try {
            o = new SingleScreenOps(s.bank(), new JSONObject(Files.readString(StubServer.seedPath().resolveSibling("singlescreen.json"))));
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read singlescreen.json: " + e, e);
        }
        s.on("J59/0", true, o::lookup);
        s.on("J66/0", true, o::request);
        s.on("J66/1", true, o::confirm);
        s.on("J64/2", true, o::charges);
        s.on("J63/0", true, o::deleteBene);
        s.on("J67/0", true, o::verifyBene);
        s.on("J67/1", true, o::pollBene);
        s.on("J70/2", true, o::mpinPrecheck);
    }

    private static String mobile(String s) {
        s = s == null ? "" : s.trim();
        return s.length() == 12 && s.startsWith("91") ? s.substring(2) : s;
    }

    private Map<String, String> party(String id) {
        for (Map<String, String> p : bank.parties) if (id.equals(p.get("PartyID"))) return p;
        return new HashMap<>();
    }

    private synchronized BigDecimal transacted(Bank.Customer c) {
        return new BigDecimal(c.info.getOrDefault("Transacted" + YearMonth.now(), "0"));
    }

    private static String amt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- 59/0 customer lookup ----

    /** CardNo = customer mobile. 405 = not registered (new customer). */
    String lookup(Call c) throws JSONException {
        Bank.Customer k = bank.customer(mobile(c.tag("CardNo")));
        if (k == null) return c.fail("405", "Customer not registered. Please enroll the customer.");
        JSONObject out = new JSONObject();
        out.put("IsPPIOpen", k.partyId.equals("10") ? "1" : "0");
        JSONArray banks = new JSONArray();
        banks.put(bankDetail(k, k.partyId.equals("10") ? "00" : k.partyId));
        if (k.partyId.equals("10")) banks.put(bankDetail(k, "10"));
        out.put("ObjCustBankDetail", banks);
        JSONArray benes = new JSONArray();
        for (Bank.Beneficiary b : bank.beneficiaries(k.mobile)) {
            JSONObject o = new JSONObject();
            String type = b.info.getOrDefault("BeneTypeID", "3");
            o.put("Urn", b.ifsc);
            o.put("Name", b.name);
            o.put("NickName", b.nickName);
            o.put("AccountNo", b.accountNo);
            o.put("CustMobileNo", b.mobile);
            o.put("BeneTypeID", type);
            o.put("BeneType", type.equals("4") ? "Account2Cash" : "Other Bank");
            o.put("BeneficiaryID", b.id);
            o.put("CustomerPartyId", k.partyId);
            o.put("IsCardedCustomer", party(k.partyId).getOrDefault("Carded", "0"));
            o.put("BeneBank", b.bankName);
            o.put("ProductType", b.info.getOrDefault("ProductType", ""));
            o.put("BeneState", b.info.getOrDefault("State", ""));
            o.put("BeneDistrict", b.info.getOrDefault("District", ""));
            o.put("BeneBranch", b.info.getOrDefault("Branch", ""));
            benes.put(o);
        }
        out.put("ObjBeneDetail", benes);
        return c.json("0", "Successful", out);
    }

    private JSONObject bankDetail(Bank.Customer k, String partyId) throws JSONException {
        Map<String, String> p = party(partyId);
        synchronized (this) {
            if (!k.info.containsKey("CustomerID")) k.info.put("CustomerID", bank.nextId());
        }
        String limit = data.getString("monthlyLimit");
        JSONObject o = new JSONObject();
        o.put("PartyID", partyId);
        o.put("PartyName", p.getOrDefault("PartyName", partyId));
        o.put("CustomerID", k.info.get("CustomerID"));
        o.put("CustomerURN", k.urn);
        o.put("MobileNumber", k.mobile);
        o.put("IsCarded", p.getOrDefault("Carded", "0"));
        o.put("AccountNo", k.account);
        o.put("PartyDetails", p.getOrDefault("PartyCardedDesc", ""));
        o.put("IsCardedDetails", p.getOrDefault("Carded", "0"));
        o.put("IsPartyCardDetails", p.getOrDefault("PartyCarded", "0"));
        o.put("MobileUpdateCnt", k.info.getOrDefault("MobileUpdateCnt", "0"));
        o.put("TranLimitDaily", data.getString("dailyLimit"));
        o.put("TranLimitMonthly", limit);
        o.put("TransactedAmtMonthly", amt(transacted(k)));
        o.put("TransactedAmtDaily", "0");
        o.put("Address1", k.info.getOrDefault("Address1", ""));
        o.put("Address2", k.info.getOrDefault("Address2", ""));
        o.put("CustomerName", k.name);
        o.put("Gender", k.info.getOrDefault("Gender", ""));
        o.put("State", k.info.getOrDefault("State", ""));
        o.put("District", k.info.getOrDefault("District", ""));
        o.put("Pincode", k.info.getOrDefault("PinCode", ""));
        o.put("City", k.info.getOrDefault("City", ""));
        o.put("ISP2P", partyId.equals("10"));
        BigDecimal balance = bank.balance(k.account);
        o.put("WalletBalance", amt(balance));
        o.put("LoadingLimit", amt(new BigDecimal(data.getString("walletMaxBalance")).subtract(balance).max(BigDecimal.ZERO)));
        return o;
    }

    // ---- 64/2 charges ----

    /** Charge of one transfer of amount, from the slabs; 0 when the amount is above every slab. */
    private int slab(int amount) throws JSONException {
        JSONArray s = data.getJSONArray("charges");
        for (int i = 0; i < s.length(); i++)
            if (amount <= s.getJSONObject(i).getInt("upTo")) return s.getJSONObject(i).getInt("charge");
        return 0;
    }

    /** The transfer split in chunks with their charges: rows of {amount, charge}. */
    private int[][] split(int amount) throws JSONException {
        int chunk = data.getInt("chunk"), n = (amount + chunk - 1) / chunk;
        int[][] rows = new int[n][2];
        for (int i = 0; i < n; i++) {
            rows[i][0] = Math.min(chunk, amount - i * chunk);
            rows[i][1] = slab(rows[i][0]);
        }
        return rows;
    }

    private static int total(int[][] rows, int col) {
        int t = 0;
        for (int[] r : rows) t += r[col];
        return t;
    }

    String charges(Call c) throws JSONException {
        int amount = c.json.optInt("Amount", 0);
        if (amount <= 0) return c.fail("Invalid amount");
        int[][] rows = split(amount);
        int charge = total(rows, 1);
        JSONObject out = new JSONObject();
        out.put("TxnAmount", String.valueOf(amount));
        out.put("Charges", String.valueOf(charge));
        out.put("TotalAmount", String.valueOf(amount + charge));
        if (rows.length > 1) {
            JSONArray l = new JSONArray();
            for (int[] r : rows)
                l.put(new JSONObject().put("TxnAmount", String.valueOf(r[0])).put("ServiceCharge", String.valueOf(r[1]))
                        .put("TotalAmount", String.valueOf(r[0] + r[1])));
            out.put("lstCharges", l);
        }
        return c.json("0", "Successful", out);
    }

    // ---- 66/0 and 66/1: enrollment + bene registration + fund transfer ----

    /** The customer's mobile named by whichever part the request carries. */
    private static String customerOf(JSONObject r) {
        JSONObject e = r.optJSONObject("Enrollmentobj"), b = r.optJSONObject("BeneRegobj"), f = r.optJSONObject("FTReqobj");
        if (f != null) return mobile(f.optString("CustomerMobileNo"));
        if (b != null) return mobile(b.optString("CustomerMobileNo"));
        return e == null ? "" : mobile(e.optString("CustomerURN"));
    }

    String request(Call c) throws JSONException {
        JSONObject r = c.json;
        if (r == null || (r.optJSONObject("Enrollmentobj") == null && r.optJSONObject("BeneRegobj") == null
                && r.optJSONObject("FTReqobj") == null)) return c.fail("Nothing to submit");
        String auth = c.params.getOrDefault("AuthenticationType", "0"), mobile = customerOf(r);
        if (mobile.length() != 10) return c.fail("Invalid customer mobile number");
        c.transId = bank.nextId();
        if (auth.equals("0")) return c.json("0", "Successful", execute(c, r, null));
        Pending p = new Pending();
        p.request = r;
        p.mobile = mobile;
        p.agent = c.agent().loginId;
        synchronized (this) {
            pending.put(c.transId, p);
        }
        JSONObject out = new JSONObject().put("TxnID", c.transId).put("MisscallRequestID", c.requestId);
        if (auth.equals("2")) {
            out.put("ResponseMessage", "Please give a missed call from " + mobile);
        } else {
            bank.issueOtp(mobile, "single screen request " + c.transId, 4);
            out.put("ResponseMessage", "OTP has been sent to the customer's mobile number " + mobile + ". Please enter OTP");
        }
        return c.json("101", "Request accepted, authentication pending", out);
    }

    String confirm(Call c) throws JSONException {
        String ref = c.json == null ? "" : c.json.optString("RefTxnID");
        Pending p;
        synchronized (this) {
            p = pending.get(ref);
        }
        if (p == null || !p.agent.equals(c.agent().loginId)) return c.fail("No pending request " + ref);
        c.transId = ref;
        if (c.params.getOrDefault("AuthenticationType", "1").equals("2")) {
            if (!bank.takeMissedCall(p.mobile)) return c.json("101", "Missed call not received yet", null);
        } else if (!bank.checkOtp(p.mobile, c.json.optString("OTP"))) {
            JSONObject out = new JSONObject();
            String msg = ++p.wrongOtps >= 3 ? "Incorrect OTP. Request cancelled, please start again" : "Incorrect OTP";
            if (p.wrongOtps >= 3) synchronized (this) { pending.remove(ref); }
            for (String part : new String[] {"Enrollmentobj", "BeneRegobj", "FTReqobj"})
                out.put(part.equals("Enrollmentobj") ? "EnrollDetailobj" : part, p.request.optJSONObject(part) == null ? JSONObject.NULL
                        : new JSONArray().put(new JSONObject().put("ResponseCode", "1").put("DisplayMessage", msg).put("TxnID", "0")
                                .put("IsUpdateBalance", "false").put("IsNEFTOpt", "false")));
            return c.json("1", msg, out);
        }
        synchronized (this) {
            pending.remove(ref);
        }
        return c.json("0", "Successful", execute(c, p.request, c.json.optJSONObject("Enrollmentobj")));
    }

    /** Carries out the parts of a single-screen request in order; one reply section per part. */
    private synchronized JSONObject execute(Call c, JSONObject r, JSONObject kyc) throws JSONException {
        JSONObject out = new JSONObject().put("TxnID", c.transId);
        JSONObject e = r.optJSONObject("Enrollmentobj"), b = r.optJSONObject("BeneRegobj"), f = r.optJSONObject("FTReqobj");
        String bene = "0";
        out.put("EnrollDetailobj", e == null ? JSONObject.NULL : new JSONArray().put(new JSONObject().put("DisplayMessage", enroll(e, kyc))));
        if (b != null) {
            String[] res = registerBene(b);
            bene = res[0];
            out.put("BeneRegobj", new JSONArray().put(new JSONObject().put("ResponseCode", bene.equals("0") ? "1" : "0").put("DisplayMessage", res[1])));
        } else {
            out.put("BeneRegobj", JSONObject.NULL);
        }
        out.put("FTReqobj", f == null ? JSONObject.NULL : new JSONArray().put(transfer(c, f, bene)));
        return out;
    }

    private String enroll(JSONObject e, JSONObject kyc) {
        String mobile = mobile(e.optString("CustomerURN"));
        Bank.Customer k = bank.customer(mobile);
        boolean wallet = e.optString("IsPPIOpen").equals("1");
        if (e.optString("FirstName").trim().isEmpty() || mobile.length() != 10) return "Enrollment failed: name and mobile are required";
        if (k != null && !wallet) return "Enrollment failed: customer already registered";
        if (k != null && k.partyId.equals("10")) return "Enrollment failed: wallet already open";
        if (k == null) {
            k = new Bank.Customer();
            k.mobile = mobile;
            k.urn = mobile;
            k.name = (e.optString("FirstName") + " " + e.optString("MiddleName") + " " + e.optString("LastName")).replaceAll("\\s+", " ").trim();
            k.account = "7" + String.format("%011d", Long.parseLong(bank.nextId()));
            bank.addCustomer(k, BigDecimal.ZERO);
        }
        for (String t : new String[] {"Gender", "Address1", "Address2", "City", "District", "State", "PinCode"})
            k.info.put(t, e.optString(t));
        k.info.put("DOB", e.optString("BirthDate"));
        if (wallet) k.partyId = "10";
        if (kyc != null && !kyc.optString("PhotoGraphImage").isEmpty() && !kyc.isNull("PhotoGraphImage")) {
            k.kyc = true;
            k.info.put("KYCPhoto", String.valueOf(kyc.optString("PhotoGraphImage").length()));
            k.info.put("KYCType", kyc.optString("KYCType"));
        }
        return wallet ? "Wallet opened successfully" : "Enrollment successful";
    }

    /** Returns {bene id or "0", message}. */
    private String[] registerBene(JSONObject b) {
        String customer = mobile(b.optString("CustomerMobileNo"));
        if (bank.customer(customer) == null) return new String[] {"0", "Customer not registered"};
        String nick = b.optString("BeneficiaryNickName").trim(), acc = b.optString("BeneficiaryAccountNo").trim();
        String type = b.optString("BeneType", "3");
        if (nick.isEmpty() || b.optString("BeneficiaryName").trim().isEmpty() || acc.isEmpty())
            return new String[] {"0", "Bene name, nick name and account are required"};
        for (Bank.Beneficiary x : bank.beneficiaries(customer)) {
            if (x.nickName.equalsIgnoreCase(nick)) return new String[] {"0", "Nick name already in use"};
            if (x.accountNo.equals(acc) && x.info.getOrDefault("BeneTypeID", "3").equals(type))
                return new String[] {"0", "Beneficiary already registered"};
        }
        Bank.Beneficiary n = new Bank.Beneficiary();
        n.customerMobile = customer;
        n.name = b.optString("BeneficiaryName").trim();
        n.nickName = nick;
        n.mobile = mobile(b.optString("BeneficiaryMobileNo"));
        n.accountNo = acc;
        n.ifsc = b.optString("IFSCCode").trim();
        n.bankName = b.optString("BankName").trim();
        n.info.put("BeneTypeID", type);
        n.info.put("Branch", b.optString("BranchName", b.optString("Block")));
        n.info.put("State", b.optString("State", b.optString("BeneState")));
        n.info.put("District", b.optString("District", b.optString("BeneDistrict")));
        if (type.equals("4")) n.info.put("GramPanchayat", b.optString("GramPanchayat"));
        return new String[] {bank.addBeneficiary(n).id, "Successful"};
    }

    private JSONObject transfer(Call c, JSONObject f, String newBene) throws JSONException {
        JSONObject o = new JSONObject().put("TxnID", "0").put("IsUpdateBalance", "false").put("IsNEFTOpt", "false");
        Bank.Agent a = c.agent();
        Bank.Customer k = bank.customer(mobile(f.optString("CustomerMobileNo")));
        String beneId = f.optString("BeneficiaryID", "0");
        if (beneId.equals("0")) beneId = newBene;
        Bank.Beneficiary b = k == null ? null : bank.beneficiary(k.mobile, beneId);
        // A bene registered and paid in one go: its details ride in the transfer, its type as BeneficiaryID.
        boolean register = k != null && b == null && beneId.equals(f.optString("BeneType"));
        int amount = f.optInt("Amount"), charges = f.optInt("Charges"), total = f.optInt("TotalAmount");
        String fail = null;
        if (k == null) fail = "Customer not registered";
        else if (b == null && !register) fail = "Beneficiary not registered";
        else if (!a.mpin.equals(f.optString("PinCode")) && !(f.optString("PinCode").equals("1000") && !a.activeMpin)) fail = "Invalid MPIN";
        else if (amount <= 0 || charges != total(split(amount), 1) || total != amount + charges) fail = "Charges do not match the amount, please calculate again";
        else if (transacted(k).add(BigDecimal.valueOf(amount)).compareTo(new BigDecimal(data.getString("monthlyLimit"))) > 0)
            fail = "Customer monthly limit exceeded";
        String from = f.optString("PartyID").equals("10") && k != null ? k.account : a.account;
        if (fail == null && bank.balance(from).compareTo(BigDecimal.valueOf(total)) < 0) fail = "Insufficient balance";
        if (fail == null && register) {
            String[] res = registerBene(new JSONObject(f.toString()).put("BeneficiaryName", f.optString("BeneName"))
                    .put("IFSCCode", f.optString("BeneficiaryIFSCCode")).put("BankName", f.optString("BeneBank"))
                    .put("BranchName", f.optString("BeneBranch")).put("BeneficiaryMobileNo", f.optString("BeneMobileNo")));
            if (res[0].equals("0")) fail = res[1];
            else b = bank.beneficiary(k.mobile, res[0]);
        }
        if (fail != null) return o.put("ResponseCode", "1").put("DisplayMessage", fail);
        String txn = bank.transfer(from, bank.settlementAccount, BigDecimal.valueOf(total), "Remittance to " + b.nickName + " " + b.accountNo);
        k.info.put("Transacted" + YearMonth.now(), amt(transacted(k).add(BigDecimal.valueOf(amount))));
        return o.put("ResponseCode", "0").put("TxnID", txn).put("DisplayMessage", "Transaction Successful")
                .put("BeneAccount", b.accountNo).put("Bene", b.name).put("BeneAmount", String.valueOf(amount))
                .put("Amount", String.valueOf(total)).put("ServiceCharge", String.valueOf(charges))
                .put("AvailableBalance", amt(bank.balance(a.account))).put("AvailableBalanceBene", amt(bank.balance(k.account)))
                .put("AvailableBalanceCust", amt(transacted(k)))
                .put("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
    }

    // ---- 63/0 bene deletion ----

    String deleteBene(Call c) {
        Bank.Agent a = c.agent();
        String customer = mobile(c.tag("CardNo")), id = c.tag("BeneficiaryID"), pin = c.tag("PinCode");
        if (!a.mpin.equals(pin) && !(pin.equals("1000") && !a.activeMpin)) return c.fail("Invalid MPIN");
        // The bene is the customer's BeneficiaryID; as NickName the app sends the name its deletion
        // page shows (the lookup's Name), or the nick name after an earlier deletion.
        String n = c.tag("NickName");
        for (Bank.Beneficiary b : bank.beneficiaries(customer))
            if (b.id.equals(id) && (b.nickName.equalsIgnoreCase(n) || b.name.equalsIgnoreCase(n)) && bank.removeBeneficiary(id))
                return c.json("0", "Successful", null);
        return c.fail("Beneficiary not found");
    }

    // ---- 67/0, 67/1 bene verification (penny drop) ----

    String verifyBene(Call c) throws JSONException {
        Bank.Agent a = c.agent();
        String pin = c.tag("MPIN"), acc = c.tag("BeneBankAccountNo"), ifsc = c.tag("BeneIFSCCode");
        if (!a.mpin.equals(pin) && !(pin.equals("1000") && !a.activeMpin)) return c.fail("Invalid MPIN");
        JSONObject found = null;
        JSONArray l = data.getJSONArray("otherBankAccounts");
        for (int i = 0; i < l.length(); i++) {
            JSONObject o = l.getJSONObject(i);
            if (o.getString("accountNo").equals(acc) && ifsc.length() >= 4 && o.getString("ifsc").startsWith(ifsc.substring(0, 4))) found = o;
        }
        if (found == null) return c.fail("Beneficiary account could not be verified");
        int charge = c.json.optInt("TotalAmount");
        if (charge > 0) bank.transfer(a.account, bank.settlementAccount, BigDecimal.valueOf(charge), "Bene verification " + acc);
        c.transId = bank.nextId();
        synchronized (this) {
            verifications.put(c.requestId + "/" + c.transId, found);
        }
        return c.json("-7", "Verification in process, please wait", null);
    }

    String pollBene(Call c) throws JSONException {
        JSONObject o;
        synchronized (this) {
            o = verifications.remove(c.tag("RefRequestID") + "/" + c.tag("RefTxnID"));
        }
        if (o == null) return c.fail("No verification pending");
        c.transId = c.tag("RefTxnID");
        JSONObject out = new JSONObject().put("BeneBankAccountNo", o.getString("accountNo")).put("BeneIFSCCode", o.getString("ifsc"))
                .put("BeneName", o.getString("name")).put("BeneMMID", "")
                .put("RFU1", "<BRANCHNAME>" + o.getString("branch") + "</BRANCHNAME><DISTRICT>" + o.getString("district")
                        + "</DISTRICT><STATE>" + o.getString("state") + "</STATE>");
        return c.json("0", "Successful", out);
    }

    // ---- 70/2 MPIN-change pre-check ----

    String mpinPrecheck(Call c) throws JSONException {
        Bank.Agent a = c.agent();
        if (!a.userId.equals(c.tag("LoginUserID")) || !a.mobile.equals(c.tag("RemMobileNumber")))
            return c.fail("Request does not match the logged-in user");
        return c.json("0", "Successful", new JSONObject().put("LoginUserID", a.userId).put("ActiveMpin", a.activeMpin));
    }
}
