// Part of the stand-in for the bank's servers, for tests and local runs: the remittance area
// (plain IFSC / bank-master channel, IFSC details, customer details, beneficiaries, fund transfer
// with its confirmation, address update, reversal of failed transfers). Masters: remittance.json.
package stub;

import static stub.Wire.el;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class RemitOps {
    /** Bene registration types as the app numbers them. */
    private static final String[] BENE_TYPES = {"", "Home Bank", "Wallet Card", "Other Bank", "Account2Cash"};

    /** One fund transfer as the bank keeps it. */
    static final class Transfer {
        String id, agentLogin, agentMobile, customer, beneId, beneNick, beneName, beneAccount, mode, productCode, typeId;
        BigDecimal amount, charges;
        String status = "Success", reason = "";
        final LocalDateTime time = LocalDateTime.now();
    }

    /** Something waiting for the customer's OTP or missed call. */
    private static final class Pending {
        String kind, customer;
        Bank.Agent agent;
        Bank.Beneficiary bene;                 // registration
        Map<String, String> request;           // fund transfer: the checked request
        Transfer transfer;                     // reversal
    }

    private final Bank bank;
    /** IFSC bank master: code -> branch record (ifsc, bank, branch, address, centre, district, state). */
    private final Map<String, Map<String, String>> branches = new LinkedHashMap<>();
    /** Bank name -> bank code, in the order of the list. */
    private final Map<String, String> banks = new LinkedHashMap<>();
    private final JSONObject data;
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<String, Pending> pending = new HashMap<>();

    private RemitOps(Bank bank) {
        this.bank = bank;
        try {
            data = new JSONObject(Files.readString(StubServer.seedPath().resolveSibling("remittance.json")));
            JSONArray b = data.getJSONArray("banks");
            for (int i = 0; i < b.length(); i++) banks.put(b.getJSONObject(i).getString("name"), b.getJSONObject(i).getString("code"));
            JSONArray r = data.getJSONArray("branches");
            for (int i = 0; i < r.length(); i++) {
                Map<String, String> m = new LinkedHashMap<>();
                JSONObject x = r.getJSONObject(i);
                for (String k : new String[] {"ifsc", "bank", "branch", "address", "centre", "district", "state"}) m.put(k, x.getString(k));
                branches.put(m.get("ifsc"), m);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read remittance.json", e);
        }
    }

    static void register(StubServer s) {
        RemitOps o = new RemitOps(s.bank());
        s.on("I/Get_IFSCCodes", false, o::ifscCodes);
        s.on("I/Download_BankList", false, o::bankList);
        s.on("I/Download_BankMaster1", false, o::bankMaster);
        s.on("X40", true, o::ifscDetails);
        s.on("X10/45", true, o::customerDetails);
        s.on("X42/20", true, o::locations);
        for (String m : new String[] {"0", "2", "4"}) s.on("X60/" + m, true, o::registerBene);
        s.on("X60/1", true, o::confirmBeneByOtp);
        s.on("X60/3", true, o::confirmBeneByMissedCall);
        s.on("X8/43", true, o::deleteBene);
        s.on("X43/26", true, o::updateAddress);
        s.on("X55/5", true, o::charges);
        s.on("X55/14", true, o::verificationBanks);
        for (String m : new String[] {"8", "10", "13"}) s.on("X55/" + m, true, o::startTransfer);
        s.on("X55/9", true, o::confirmTransfer);
        s.on("X55/11", true, o::confirmTransfer);
        s.on("X10/55", true, o::reversalList);
        s.on("J68/0", true, o::startReversal);
        s.on("J68/1", true, o::confirmReversal);
    }

    // ---- plain IFSC / bank-master channel ----

    /** I Get_IFSCCodes: bank, state, district, branch (part of the name, optional) -> "IFSC:BRANCH:ADDRESS|...". */
    String ifscCodes(Call c) {
        String branch = c.tag("branch").toUpperCase();
        StringBuilder b = new StringBuilder();
        for (Map<String, String> m : branches.values()) {
            if (m.get("bank").equalsIgnoreCase(c.tag("bank")) && m.get("state").equalsIgnoreCase(c.tag("state"))
                    && m.get("district").equalsIgnoreCase(c.tag("district")) && m.get("branch").contains(branch))
                b.append(m.get("ifsc")).append(':').append(m.get("branch")).append(':').append(m.get("address")).append('|');
        }
        return b.length() == 0 ? c.ifsc("1", "No Data Found") : c.ifsc("0", b.toString());
    }

    /** I Download_BankList: "BANK NAME:code|...". */
    String bankList(Call c) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : banks.entrySet()) b.append(e.getKey()).append(':').append(e.getValue()).append('|');
        return c.ifsc("0", b.toString());
    }

    /** I Download_BankMaster1: bankname -> "code:DISTRICT:STATE|..." one entry per district, a state's entries together. */
    String bankMaster(Call c) {
        String bank = c.tag("bankname");
        List<String> states = new ArrayList<>(), rows = new ArrayList<>();
        for (Map<String, String> m : branches.values())
            if (m.get("bank").equalsIgnoreCase(bank) && !states.contains(m.get("state"))) states.add(m.get("state"));
        for (String state : states) {
            for (Map<String, String> m : branches.values()) {
                String row = banks.get(m.get("bank")) + ":" + m.get("district") + ":" + state;
                if (m.get("bank").equalsIgnoreCase(bank) && m.get("state").equals(state) && !rows.contains(row)) rows.add(row);
            }
        }
        return rows.isEmpty() ? c.ifsc("1", "No Data Found") : c.ifsc("0", String.join("|", rows) + "|");
    }

    // ---- IFSC details (XML method 40) ----

    /** X 40: IFSCCODE -> IFSCDetail (IFSCCODE, BANKNAME, BRANCHNAME, ADDRESS, CENTRE, DISTRICT, STATE). */
    String ifscDetails(Call c) {
        Map<String, String> m = branch(c.tag("IFSCCODE"));
        if (m == null) return c.fail("Invalid IFSC Code.");
        return c.ok("<IFSCDetail><IFSCCODE>" + m.get("ifsc") + "</IFSCCODE><BANKNAME>" + m.get("bank") + "</BANKNAME><BRANCHNAME>"
                + m.get("branch") + "</BRANCHNAME><ADDRESS>" + m.get("address") + "</ADDRESS><CENTRE>" + m.get("centre")
                + "</CENTRE><DISTRICT>" + m.get("district") + "</DISTRICT><STATE>" + m.get("state") + "</STATE></IFSCDetail>");
    }

    /** The branch of an IFSC as the app sends it (plain, or "IFSC-" + code, maybe with spaces), or null. */
    private Map<String, String> branch(String ifsc) {
        String code = ifsc.trim().toUpperCase();
        if (code.startsWith("IFSC-")) code = code.substring(5).trim();
        return branches.get(code);
    }

    // ---- customer details (X 10 / TranCode 45) ----

    /** X 10 / 45: CardNo (customer mobile), RequestType 0 / 1 (with benes) / 2 (with benes and charge slabs). */
    String customerDetails(Call c) {
        Bank.Customer k = customer(c.tag("CardNo"));
        if (k == null) return c.fail("Customer not registered. Please enroll the customer first.");
        Map<String, String> p = party(k.partyId);
        if (p == null) return c.fail("Customer's party is not served.");
        StringBuilder b = new StringBuilder("<CustomerDetail><CustomerBankDetail>");
        el(b, "PartyID", k.partyId);
        el(b, "PartyName", p.get("PartyCardedDesc"));
        el(b, "CustomerID", k.urn);
        el(b, "CustomerURN", k.urn);
        el(b, "MobileNumber", k.mobile);
        el(b, "IsCarded", p.get("Carded"));
        el(b, "AccountNo", k.account);
        el(b, "PartyDetails", p.get("PartyName"));
        el(b, "IsCardedDetails", p.get("Carded"));
        el(b, "IsPartyCardDetails", p.get("PartyCarded"));
        el(b, "MobileUpdateCnt", k.info.getOrDefault("MobileUpdateCnt", "0"));
        JSONObject lim = data.optJSONObject("customerLimits");
        el(b, "TranLimitDaily", lim.optString("TranLimitDaily"));
        el(b, "TranLimitMonthly", lim.optString("TranLimitMonthly"));
        el(b, "TransactedAmtMonthly", transacted(k.mobile, true).toPlainString());
        el(b, "TransactedAmtDaily", transacted(k.mobile, false).toPlainString());
        el(b, "Address1", k.info.getOrDefault("Address1", ""));
        el(b, "CustomerName", k.name);
        el(b, "Gender", k.info.getOrDefault("Gender", ""));
        b.append("</CustomerBankDetail>");
        if (!c.tag("RequestType").equals("0")) {
            for (Bank.Beneficiary n : bank.beneficiaries(k.mobile)) {
                String type = n.info.getOrDefault("BeneTypeID", "3");
                Map<String, String> br = branch(n.ifsc);
                b.append("<Bene>");
                el(b, "Urn", k.partyId.equals("00") && p.get("Carded").equals("0") ? n.ifsc + "-" + n.bankName : n.bankName);
                el(b, "Name", n.name);
                el(b, "NickName", n.nickName);
                el(b, "AccountNo", n.accountNo);
                el(b, "CustMobileNo", k.mobile);
                el(b, "BeneTypeID", type);
                el(b, "BeneType", BENE_TYPES[Integer.parseInt(type)]);
                el(b, "BeneficiaryID", n.id);
                el(b, "CustomerPartyId", k.partyId);
                el(b, "IsCardedCustomer", p.get("Carded"));
                el(b, "BeneBank", n.ifsc);
                el(b, "ProductType", productType(type, n.bankName));
                el(b, "BeneState", br == null ? n.info.getOrDefault("State", "") : br.get("state"));
                el(b, "BeneDistrict", br == null ? n.info.getOrDefault("District", "") : br.get("district"));
                el(b, "BeneBranch", br == null ? n.info.getOrDefault("Block", "") : br.get("branch"));
                b.append("</Bene>");
            }
        }
        if (c.tag("RequestType").equals("2")) {
            JSONArray s = data.optJSONArray("charges");
            for (int i = 0; i < s.length(); i++) {
                b.append("<SlabCharge>");
                el(b, "MinAmount", s.optJSONObject(i).optString("min"));
                el(b, "MaxAmount", s.optJSONObject(i).optString("max"));
                el(b, "Charges", s.optJSONObject(i).optString("charge"));
                el(b, "PartyId", k.partyId);
                el(b, "IsCarded", p.get("Carded"));
                el(b, "RegType", "3");
                b.append("</SlabCharge>");
            }
        }
        return c.ok(b.append("</CustomerDetail>").toString());
    }

    /** "MODE-code|..." of the products a bene can be paid by. */
    private String productType(String type, String bankName) {
        JSONObject p = data.optJSONObject("products");
        if (type.equals("4")) return "A2C-" + p.optString("A2C");
        String neft = "NEFT-" + p.optString("NEFT");
        return "IMPS-" + p.optString("IMPS") + "|" + neft;
    }

    /** Amount the customer sent this month (or today), counting transfers not reversed. */
    private synchronized BigDecimal transacted(String mobile, boolean month) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        LocalDate today = LocalDate.now();
        for (Transfer t : transfers) {
            LocalDate d = t.time.toLocalDate();
            boolean in = month ? d.getYear() == today.getYear() && d.getMonth() == today.getMonth() : d.equals(today);
            if (t.customer.equals(mobile) && in && !t.status.equals("Reversed")) sum = sum.add(t.amount);
        }
        return sum;
    }

    // ---- Account-to-Cash locations (X 42 / InnerMethod 20) ----

    /** X 42 / 20: PrefixText (first letters of the gram panchayat) -> NewDataSet of Table (LocDesc, LocationID, BlockID). */
    String locations(Call c) {
        String prefix = c.tag("PrefixText").toUpperCase();
        StringBuilder b = new StringBuilder();
        JSONArray l = data.optJSONArray("locations");
        for (int i = 0; i < l.length(); i++) {
            JSONObject o = l.optJSONObject(i);
            if (prefix.isEmpty() || !o.optString("LocDesc").startsWith(prefix)) continue;
            b.append("<Table><LocDesc>").append(o.optString("LocDesc")).append("</LocDesc><LocationID>").append(o.optString("LocationID"))
                    .append("</LocationID><BlockID>").append(o.optString("BlockID")).append("</BlockID></Table>");
        }
        return b.length() == 0 ? c.fail("No location found for " + prefix) : c.ok("<NewDataSet>" + b + "</NewDataSet>");
    }

    // ---- beneficiary registration (X 60) ----

    /**
     * X 60 / Method 0 (OTP), 2 (missed call), 4 (no second factor): RegistrationType 3 (other bank:
     * IFSCCode, BeneAccountNo) or 4 (Account-to-Cash: GramPanchayatID, BeneficiaryMobileNo).
     */
    String registerBene(Call c) {
        Bank.Customer k = customer(c.tag("CustomerMobileNo"));
        if (k == null) return c.fail("Customer not registered.");
        Bank.Beneficiary n = new Bank.Beneficiary();
        n.customerMobile = k.mobile;
        n.name = c.tag("BeneName");
        n.nickName = c.tag("BeneficiaryNickName");
        n.mobile = c.tag("BeneficiaryMobileNo");
        n.accountNo = c.tag("BeneAccountNo");
        String type = c.tag("RegistrationType");
        if (n.name.isEmpty() || n.nickName.isEmpty() || n.accountNo.isEmpty()) return c.fail("Bene name, nick name and account are required.");
        for (Bank.Beneficiary o : bank.beneficiaries(k.mobile))
            if (o.nickName.equalsIgnoreCase(n.nickName)) return c.fail("A beneficiary with nick name " + n.nickName + " already exists.");
        if (type.equals("3")) {
            Map<String, String> br = branch(c.tag("IFSCCode"));
            if (br == null) return c.fail("Invalid IFSC Code.");
            n.ifsc = br.get("ifsc");
            n.bankName = br.get("bank");
        } else if (type.equals("4")) {
            JSONObject loc = null;
            JSONArray l = data.optJSONArray("locations");
            for (int i = 0; i < l.length(); i++)
                if (l.optJSONObject(i).optString("LocationID").equals(c.tag("GramPanchayatID"))) loc = l.optJSONObject(i);
            if (loc == null) return c.fail("Invalid Gram Panchayat.");
            if (!n.mobile.matches("[6-9][0-9]{9}")) return c.fail("Invalid Bene Mobile No.");
            n.ifsc = "";
            n.bankName = c.tag("BankName");
            String[] d = loc.optString("LocDesc").split("-");
            n.info.put("GramPanchayat", d[0]);
            n.info.put("Block", d[1]);
            n.info.put("District", d[2]);
            n.info.put("State", d[3]);
            n.info.put("Landmark", c.tag("Landmark"));
        } else {
            return c.fail("This registration type is not offered.");
        }
        n.info.put("BeneTypeID", type);
        String method = c.tag("Method");
        if (method.equals("4")) {
            bank.addBeneficiary(n);
            return c.xml("0", "Beneficiary " + n.nickName + " registered successfully.", "");
        }
        Pending w = new Pending();
        w.kind = "bene";
        w.customer = k.mobile;
        w.agent = c.agent();
        w.bene = n;
        c.transId = hold(w);
        if (method.equals("0")) {
            bank.issueOtp(k.mobile, "beneficiary registration", 4);
            return c.xml("101", "OTP sent to customer's mobile number.", "");
        }
        return c.xml("101", "Please give a missed call from the customer's mobile number.", "");
    }

    /** X 60 / Method 1: RefTxnid, OTPPin, CustomerMobileNo. */
    String confirmBeneByOtp(Call c) {
        Pending w = take(c.tag("RefTxnid"), "bene", c);
        if (w == null) return c.fail("No registration is waiting for this OTP.");
        if (!bank.checkOtp(w.customer, c.tag("OTPPin"))) {
            hold(c.tag("RefTxnid"), w);
            return c.fail("5", "Incorrect OTP.");
        }
        bank.addBeneficiary(w.bene);
        return c.xml("0", "Beneficiary " + w.bene.nickName + " registered successfully.", "");
    }

    /** X 60 / Method 3: RefTxnid; 101 while the customer's missed call has not come (MisscallIterationCount of MaxMisscallCount). */
    String confirmBeneByMissedCall(Call c) {
        String ref = c.tag("RefTxnid");
        Pending w = take(ref, "bene", c);
        if (w == null) return c.fail("No registration is waiting for a missed call.");
        if (!bank.takeMissedCall(w.customer)) {
            if (c.tag("MisscallIterationCount").equals(c.tag("MaxMisscallCount"))) return c.fail("Missed call not received. Please try again.");
            hold(ref, w);
            return c.xml("101", "Missed call not received yet.", "");
        }
        bank.addBeneficiary(w.bene);
        return c.xml("0", "Beneficiary " + w.bene.nickName + " registered successfully.", "");
    }

    // ---- beneficiary deletion (X 8 / TranCode 43) ----

    /** X 8 / 43: CardNo (customer mobile), BeneficiaryID, NickName, PinCode (agent's MPIN). */
    String deleteBene(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = customer(c.tag("CardNo"));
        if (k == null) return c.fail("Customer not registered.");
        for (Bank.Beneficiary n : bank.beneficiaries(k.mobile)) {
            if (n.id.equals(c.tag("BeneficiaryID")) && n.nickName.equals(c.tag("NickName"))) {
                bank.removeBeneficiary(n.id);
                return c.xml("0", "Beneficiary " + n.nickName + " deleted successfully.", "");
            }
        }
        return c.fail("Beneficiary not found.");
    }

    // ---- address update (X 43 / Method 26) ----

    /** X 43 / 26: CustomerID, Address1, Address2, Pincode, District, State. */
    String updateAddress(Call c) {
        Bank.Customer k = bank.customerByUrn(c.tag("CustomerID"));
        // The single-screen lookup hands out a short customer id instead of the URN.
        for (Bank.Customer o : bank.customers()) if (k == null && c.tag("CustomerID").equals(o.info.get("CustomerID"))) k = o;
        if (k == null) return c.fail("Customer not registered.");
        if (c.tag("Address1").isEmpty() || c.tag("State").isEmpty() || c.tag("District").isEmpty() || !c.tag("Pincode").matches("[1-9][0-9]{5}"))
            return c.fail("Address1, state, district and a 6 digit pincode are required.");
        synchronized (bank) {
            for (String t : new String[] {"Address1", "Address2", "District", "State"}) k.info.put(t, c.tag(t));
            k.info.put("PinCode", c.tag("Pincode"));
        }
        c.transId = bank.nextId();
        return c.xml("0", "Customer address updated successfully.", "<SubID>" + k.urn + "</SubID>");
    }

    // ---- fund transfer (X 55) ----

    /** X 55 / Method 14: the banks whose accounts can be verified, as NewDataSet/Table rows. */
    String verificationBanks(Call c) {
        StringBuilder rows = new StringBuilder("<NewDataSet>");
        for (Map.Entry<String, String> b : banks.entrySet()) {
            for (Map<String, String> r : branches.values()) {
                if (!r.get("bank").equals(b.getKey())) continue;
                String imps = data.optJSONObject("impsBanks").optBoolean(b.getKey(), false) ? "1" : "0";
                rows.append("<Table><BankName>").append(b.getValue()).append(" - ").append(b.getKey())
                        .append("</BankName><IFSCCode>").append(r.get("ifsc")).append("</IFSCCode><ImpsStatus>").append(imps)
                        .append("</ImpsStatus><VerifyStatus>").append(imps).append("</VerifyStatus><DefaultIIFSCCode>")
                        .append(r.get("ifsc")).append("</DefaultIIFSCCode></Table>");
                break;
            }
        }
        return c.xml("0", "Successful", rows.append("</NewDataSet>").toString());
    }

    /** X 55 / Method 5: the charges of one transfer -> Params {TotalAmount, Charges, TxnAmount}. */
    String charges(Call c) {
        Bank.Customer k = customer(c.tag("CustomerMobileNo"));
        if (k == null) return c.fail("Customer not registered.");
        Bank.Beneficiary n = null;
        for (Bank.Beneficiary o : bank.beneficiaries(k.mobile))
            if (o.accountNo.equals(c.tag("BeneAccountNo")) && o.ifsc.equalsIgnoreCase(c.tag("BeneIFSCCode"))) n = o;
        if (n == null) return c.fail("Beneficiary not found.");
        BigDecimal amount = amount(c.tag("TxnAmount"));
        String err = limitError(k, n, c.tag("ProductCode"), amount);
        if (err != null) return c.fail(err);
        BigDecimal fee = charge(amount);
        return c.xml("0", "Successful", "", "{\"TotalAmount\":\"" + amount.add(fee) + "\",\"Charges\":\"" + fee + "\",\"TxnAmount\":\"" + amount + "\"}");
    }

    /**
     * X 55 / Method 8 (OTP), 10 (missed call), 13 (no second factor): MPIN, CardNo (91 + customer
     * mobile), BeneficiaryID, CustAmt (amount), ChargesAmt, Amount (total), RemittanceProductCode.
     */
    String startTransfer(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("MPIN"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = customer(c.tag("CardNo"));
        if (k == null) return c.fail("Customer not registered.");
        Bank.Beneficiary n = bank.beneficiary(k.mobile, c.tag("BeneficiaryID"));
        if (n == null) return c.fail("Beneficiary not found.");
        BigDecimal amount = amount(c.tag("CustAmt")), fee = amount(c.tag("ChargesAmt"));
        String err = limitError(k, n, c.tag("RemittanceProductCode"), amount);
        if (err == null && fee.compareTo(charge(amount)) != 0) err = "Charges do not match. Please calculate again.";
        if (err == null && amount(c.tag("Amount")).compareTo(amount.add(fee)) != 0) err = "Total amount does not match.";
        if (err == null && bank.balance(a.account).compareTo(amount.add(fee)) < 0) err = "Insufficient balance in agent account.";
        if (err != null) return c.fail(err);
        Map<String, String> r = new HashMap<>();
        r.put("bene", n.id);
        r.put("amount", amount.toPlainString());
        r.put("charges", fee.toPlainString());
        r.put("product", c.tag("RemittanceProductCode"));
        r.put("narration", c.tag("Narration"));
        Pending w = new Pending();
        w.kind = "ft";
        w.customer = k.mobile;
        w.agent = a;
        w.request = r;
        if (c.tag("Method").equals("13")) {
            c.transId = "";
            return finishTransfer(c, w);
        }
        hold(c.requestId, w);
        if (c.tag("Method").equals("8")) {
            bank.issueOtp(k.mobile, "fund transfer of " + amount, 4);
            return c.xml("101", "OTP sent to customer's mobile number.", "");
        }
        return c.xml("101", "Please give a missed call from the customer's mobile number.", "");
    }

    /** X 55 / Method 9 (OTPPin) or 11 (missed call, asked again while 101): RefRequestID of the waiting transfer. */
    String confirmTransfer(Call c) {
        String ref = c.tag("RefRequestID");
        Pending w = take(ref, "ft", c);
        if (w == null) return c.fail("No transfer is waiting for confirmation.");
        if (c.tag("Method").equals("9")) {
            if (!bank.checkOtp(w.customer, c.tag("OTPPin"))) {
                hold(ref, w);
                return c.fail("5", "Incorrect OTP.");
            }
        } else if (!bank.takeMissedCall(w.customer)) {
            if (c.tag("MisscallIteration").equals(c.tag("MisscallMaxCount"))) return c.fail("Missed call not received. Please try again.");
            hold(ref, w);
            return c.xml("101", "Missed call not received yet.", "");
        }
        return finishTransfer(c, w);
    }

    /** Moves the money (agent -> settlement: amount and charges) and answers with the receipt. */
    private String finishTransfer(Call c, Pending w) {
        Bank.Beneficiary n = bank.beneficiary(w.customer, w.request.get("bene"));
        if (n == null) return c.fail("Beneficiary not found.");
        JSONObject p = data.optJSONObject("products");
        String mode = w.request.get("product").equals(p.optString("IMPS")) ? "IMPS" : w.request.get("product").equals(p.optString("NEFT")) ? "NEFT" : "A2C";
        if (mode.equals("IMPS") && !data.optJSONObject("impsBanks").optBoolean(n.bankName, true))
            return c.xml("1", "IMPS is not available for " + n.bankName + ".", "", "<Status>1</Status><UpdateBalance>0</UpdateBalance><NEFTOpt>1</NEFTOpt>");
        Transfer t = new Transfer();
        t.agentLogin = w.agent.loginId;
        t.agentMobile = w.agent.mobile;
        t.customer = w.customer;
        t.beneId = n.id;
        t.beneNick = n.nickName;
        t.beneName = n.name;
        t.beneAccount = n.accountNo;
        t.mode = mode;
        t.productCode = w.request.get("product");
        t.typeId = n.info.getOrDefault("BeneTypeID", "3");
        t.amount = amount(w.request.get("amount"));
        t.charges = amount(w.request.get("charges"));
        try {
            t.id = bank.transfer(w.agent.account, bank.settlementAccount, t.amount, "Fund transfer to " + n.nickName + " " + w.request.get("narration"));
            bank.transfer(w.agent.account, bank.settlementAccount, t.charges, "Fund transfer charges " + t.id);
        } catch (RuntimeException e) {
            return c.fail(e.getMessage());
        }
        c.transId = t.id;
        BigDecimal balance = bank.balance(w.agent.account);
        if (data.optJSONArray("closedAccounts").toString().contains("\"" + n.accountNo + "\"")) {
            t.status = "Failed";
            t.reason = "Beneficiary account closed";
        }
        synchronized (this) {
            transfers.add(t);
        }
        String params = "<BeneAccount>" + n.accountNo + "</BeneAccount><Bene>" + n.nickName + "</Bene><BeneAmount>" + t.amount
                + "</BeneAmount><Amount>" + t.amount + "</Amount><ServiceCharge>" + t.charges + "</ServiceCharge><AvailableBalance>"
                + balance + "</AvailableBalance><AvailableBalanceBene>" + balance + "</AvailableBalanceBene><AvailableBalanceCust>"
                + transacted(w.customer, true) + "</AvailableBalanceCust><Date>"
                + t.time.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")) + "</Date>";
        if (t.status.equals("Failed"))
            return c.xml("1", "Transfer " + t.id + " failed: " + t.reason + ". It can be reversed.", "",
                    "<Status>1</Status><UpdateBalance>1</UpdateBalance><NEFTOpt>0</NEFTOpt>" + params);
        return c.xml("0", "Fund transfer successful.", "", params);
    }

    /** Why the amount may not go to the bene by that product, or null: the party's range for the bene type and mode, the customer's month. */
    private String limitError(Bank.Customer k, Bank.Beneficiary n, String product, BigDecimal amount) {
        Map<String, String> p = party(k.partyId);
        String type = n.info.getOrDefault("BeneTypeID", "3");
        String range = type.equals("1") ? p.get("BVTxnLimit") : type.equals("2") ? p.get("BVFinoCardTxnLimit")
                : type.equals("4") ? p.get("BVSendToMobileTxnLimit") : p.get("BVInterTxnLimit");
        if (type.equals("3")) {
            String[] modes = range.split("\\|");
            range = product.equals(data.optJSONObject("products").optString("NEFT")) && modes.length > 1 ? modes[1] : modes[0];
        }
        String[] mm = range.split("-");
        if (mm.length < 2 || amount.compareTo(new BigDecimal(mm[0].trim())) < 0 || amount.compareTo(new BigDecimal(mm[1].trim())) > 0)
            return "Amount should be between " + (mm.length < 2 ? "0" : mm[0]) + " and " + (mm.length < 2 ? "0" : mm[1]) + ".";
        BigDecimal left = new BigDecimal(data.optJSONObject("customerLimits").optString("TranLimitMonthly")).subtract(transacted(k.mobile, true));
        return amount.compareTo(left) > 0 ? "Amount is more than the customer's available monthly limit of " + left + "." : null;
    }

    private BigDecimal charge(BigDecimal amount) {
        JSONArray s = data.optJSONArray("charges");
        for (int i = 0; i < s.length(); i++) {
            JSONObject o = s.optJSONObject(i);
            if (amount.compareTo(new BigDecimal(o.optString("min"))) >= 0 && amount.compareTo(new BigDecimal(o.optString("max"))) <= 0)
                return new BigDecimal(o.optString("charge")).setScale(2);
        }
        return BigDecimal.ZERO.setScale(2);
    }

    // ---- reversal of failed transfers ----

    /** X 10 / TranCode 55: CardNo (91 + customer mobile) -> Msg with a Table per failed transfer not yet reversed. */
    String reversalList(Call c) {
        Bank.Customer k = customer(c.tag("CardNo"));
        if (k == null) return c.fail("Customer not registered.");
        StringBuilder b = new StringBuilder();
        synchronized (this) {
            for (Transfer t : transfers) {
                if (!t.customer.equals(k.mobile) || !t.status.equals("Failed")) continue;
                b.append("<Table>");
                el(b, "Date", t.time.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                el(b, "Time", t.time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                el(b, "TxnID", t.id);
                el(b, "TranType", t.mode);
                el(b, "AgentMobileNo", t.agentMobile);
                el(b, "RemeURN", k.urn);
                el(b, "CustomerMobileNo", k.mobile);
                el(b, "BeneURN", t.beneId);
                el(b, "TxnAmount", t.amount.add(t.charges).toPlainString());
                el(b, "Channel", "Mobile");
                el(b, "BeneNickName", t.beneNick);
                el(b, "RemitterName", k.name);
                el(b, "TransactionStatus", t.status);
                el(b, "BeneAccountNo", t.beneAccount);
                el(b, "ReasonofRejection", t.reason);
                el(b, "BeneficiaryName", t.beneName);
                el(b, "ProductCode", t.productCode);
                el(b, "PartyId", k.partyId);
                el(b, "refTranCode", "27");
                b.append("</Table>");
            }
        }
        if (b.length() == 0) return c.fail("No failed transaction found for reversal.");
        return c.ok("<Msg>" + b + "</Msg>");
    }

    /** J 68 / 0: RequestData {RefTxnID, CustomerMobileNo, Amount, AuthType 1 (OTP) or 2 (missed call)}. */
    String startReversal(Call c) {
        JSONObject r = c.json == null ? null : c.json.optJSONObject("RequestData");
        if (r == null) return c.fail("Invalid request.");
        Transfer t = transfer(r.optString("RefTxnID"));
        if (t == null) return c.fail("Transaction not found.");
        if (t.status.equals("Reversed")) return c.fail("Transaction " + t.id + " is already reversed.");
        if (!t.status.equals("Failed")) return c.fail("Only a failed transaction can be reversed.");
        if (!t.agentLogin.equals(c.agent().loginId)) return c.fail("The transaction was made by another agent.");
        if (amount(r.optString("Amount")).compareTo(t.amount.add(t.charges)) != 0) return c.fail("Amount does not match the transaction.");
        Pending w = new Pending();
        w.kind = "rev";
        w.customer = t.customer;
        w.agent = c.agent();
        w.transfer = t;
        if (r.optString("AuthType").equals("2")) {
            hold(c.requestId, w);                  // the app confirms by RefRequestID (its RefTxnID is "0")
            c.transId = c.requestId;
            return c.json("101", "Please give a missed call from the customer's mobile number.", null);
        }
        c.transId = hold(w);
        bank.issueOtp(t.customer, "reversal of " + t.id, 4);
        return c.json("0", "OTP sent to customer's mobile number.", null);
    }

    /** J 68 / 1: ReferenceTxnID + OTP, or IsMissCall 1 + RefTxnID ("0": RefRequestID) (asked again while 101). Refunds amount and charges to the agent. */
    String confirmReversal(Call c) {
        boolean missed = c.tag("IsMissCall").equals("1");
        String ref = missed ? (c.tag("RefTxnID").equals("0") ? c.tag("RefRequestID") : c.tag("RefTxnID")) : c.tag("ReferenceTxnID");
        Pending w = take(ref, "rev", c);
        if (w == null) return c.fail("No reversal is waiting for confirmation.");
        if (missed ? !bank.takeMissedCall(w.customer) : !bank.checkOtp(w.customer, c.tag("OTP"))) {
            if (missed && c.tag("MisscallIteration").equals(c.tag("MisscallMaxCount"))) return c.fail("Missed call not received. Please try again.");
            hold(ref, w);
            return missed ? c.json("101", "Missed call not received yet.", null) : c.fail("5", "Incorrect OTP.");
        }
        Transfer t = w.transfer;
        synchronized (this) {
            if (!t.status.equals("Failed")) return c.fail("Transaction " + t.id + " is already reversed.");
            t.status = "Reversed";
        }
        c.transId = bank.transfer(bank.settlementAccount, w.agent.account, t.amount.add(t.charges), "Reversal of " + t.id);
        try {
            return c.json("0", "Reversal of transaction " + t.id + " successful.",
                    new JSONObject().put("AvailableBalanceBene", bank.balance(w.agent.account).toPlainString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Transfer transfer(String id) {
        for (Transfer t : transfers) if (t.id.equals(id)) return t;
        return null;
    }

    // ---- helpers ----

    private synchronized String hold(Pending w) {
        String id = bank.nextId();
        pending.put(id, w);
        return id;
    }

    private synchronized void hold(String id, Pending w) {
        pending.put(id, w);
    }

    /** Takes the waiting item of that kind, made by the calling agent; null when there is none. */
    private synchronized Pending take(String id, String kind, Call c) {
        Pending w = pending.get(id);
        if (w == null || !w.kind.equals(kind) || w.agent != c.agent()) return null;
        return pending.remove(id);
    }

    /** The customer of a mobile number as the app sends it (10 digits, or 91 + 10 digits). */
    private Bank.Customer customer(String mobile) {
        String m = mobile.trim();
        return bank.customer(m.length() == 12 && m.startsWith("91") ? m.substring(2) : m);
    }

    private Map<String, String> party(String id) {
        for (Map<String, String> p : bank.parties) if (p.get("PartyID").equals(id)) return p;
        return null;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }
}
