// Stand-in for the bank's servers, for tests and local runs: the Transactions menu (cash in/out,
// balances and statements, transaction status, deposits, payouts, reversal, cash payback, cancel).
// Money moves on the Bank's ledger; transfers, paybacks and deposit requests are kept here.
package stub;

import static stub.Wire.el;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class TxnOps {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A transaction made through an agent (cash in/out, remittance, account to cash). */
    static final class Txn {
        String id, agent, type, customerMobile, beneName, beneNick, beneMobile, beneAccount, ifsc, bankName, branch,
                status, reason = "", tpin = "", reversedDate = "";
        BigDecimal amount, charges = BigDecimal.ZERO;
        LocalDateTime time = LocalDateTime.now();
        boolean cancelRequested;
    }

    /** A step waiting for its OTP: what it is for and who got the OTP. */
    static final class Pending {
        final String mobile, ref;
        final BigDecimal amount;

        Pending(String mobile, String ref, BigDecimal amount) {
            this.mobile = mobile;
            this.ref = ref;
            this.amount = amount;
        }
    }

    private final Bank bank;
    private final JSONObject data;
    private final Map<String, Txn> txns = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> paybacks = new LinkedHashMap<>();
    private final List<Map<String, String>> deposits = new ArrayList<>();
    private final Map<String, Pending> pending = new HashMap<>();

    private TxnOps(Bank bank) throws Exception {
        this.bank = bank;
        data = new JSONObject(Files.readString(StubServer.seedPath().resolveSibling("txn.json")));
        JSONArray t = data.getJSONArray("transfers");
        for (int i = 0; i < t.length(); i++) {
            JSONObject o = t.getJSONObject(i);
            Txn x = new Txn();
            x.id = o.getString("txnId");
            x.agent = o.getString("agent");
            x.type = o.getString("type");
            x.time = LocalDateTime.now().minusDays(o.getInt("daysAgo"));
            x.customerMobile = o.getString("customerMobile");
            x.beneName = o.getString("beneName");
            x.beneNick = o.getString("beneNickName");
            x.beneMobile = o.getString("beneMobile");
            x.beneAccount = o.getString("beneAccount");
            x.ifsc = o.getString("ifsc");
            x.bankName = o.getString("bankName");
            x.branch = o.getString("branch");
            x.amount = new BigDecimal(o.getString("amount"));
            x.charges = new BigDecimal(o.getString("charges"));
            x.status = o.getString("status");
            x.reason = o.optString("reason", "");
            x.tpin = o.optString("tpin", "");
            txns.put(x.id, x);
        }
        JSONArray p = data.getJSONArray("paybacks");
        for (int i = 0; i < p.length(); i++) {
            JSONObject o = p.getJSONObject(i);
            Map<String, String> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, o.getString(k));
            }
            m.put("start", LocalDate.now().minusDays(o.getInt("startDaysAgo")).format(DAY));
            m.put("end", LocalDate.now().plusDays(o.getInt("endDaysAhead")).format(DAY));
            paybacks.put(m.get("txnId"), m);
        }
    }

    static void register(StubServer s) {
        TxnOps t;
        try {
            t = new TxnOps(s.bank());
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read txn.json: " + e, e);
        }
        s.on("X37", true, t::cardByMobile);
        s.on("X16/28", true, t::cashIn);
        s.on("X16/29", true, t::cashOut);
        s.on("X10/13", true, t::balance);
        s.on("X10/11", true, t::customerBalance);
        s.on("X10/53", true, t::statement);
        s.on("X11/33", true, t::miniStatement);
        s.on("X11/31", true, t::customerMiniStatement);
        s.on("X51/1", true, t::transactionStatus);
        s.on("X51/3", true, t::commissionSlabs);
        s.on("X59/0", true, t::depositBanks);
        s.on("X48/10", true, t::depositRequest);
        s.on("X48/16", true, t::depositStatus);
        s.on("X53/5", true, t::payoutDetails);
        s.on("X10/88/64", true, t::payoutOtp);
        s.on("X43/18", true, t::payoutConfirm);
        s.on("X43/9", true, t::reversalDetails);
        s.on("X43/10", true, t::reversalOtp);
        s.on("X43/11", true, t::reversal);
        s.on("X43/15", true, t::paybackDetails);
        s.on("X43/16", true, t::paybackOtp);
        s.on("X43/17", true, t::payback);
        s.on("X52/0", true, t::payoutBalance);
        s.on("X52/1", true, t::cashPayout);
        s.on("X43/19", true, t::cancelRequest);
    }

    // ---- helpers ----

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private String balanceOf(Bank.Agent a) {
        return money(bank.balance(a.account));
    }

    private Bank.Customer customerByCard(String urn) {
        Bank.Customer c = bank.customerByUrn(urn);
        if (c != null) return c;
        for (String mobile : customerMobiles()) {
            Bank.Customer k = bank.customer(mobile);
            if (k != null && urn.equals(k.info.get("CardNumber"))) return k;
        }
        return null;
    }

    /** Mobiles of the customers the seed names (the Bank has no list of them). */
    private List<String> customerMobiles() {
        List<String> out = new ArrayList<>();
        JSONArray c = bank.seed.optJSONArray("customers");
        for (int i = 0; c != null && i < c.length(); i++) out.add(c.optJSONObject(i).optString("mobile"));
        return out;
    }

    private Txn record(Call c, String id, String type, Bank.Customer k, BigDecimal amt) {
        Txn x = new Txn();
        x.id = id;
        x.agent = c.agent().loginId;
        x.type = type;
        x.customerMobile = k.mobile;
        x.beneName = k.name;
        x.beneNick = k.name;
        x.beneMobile = k.mobile;
        x.beneAccount = k.account;
        x.ifsc = "";
        x.bankName = "";
        x.branch = "";
        x.amount = amt;
        x.status = "Success";
        synchronized (this) {
            txns.put(id, x);
        }
        return x;
    }

    private synchronized Txn txn(String id) {
        return txns.get(id.trim());
    }

    // ---- cash in / cash out ----

    /** X 37: MobileNo -> <Table> CardNumber, Name, ACCOUNTNO, MobileNo of the customer. */
    String cardByMobile(Call c) {
        Bank.Customer k = bank.customer(c.tag("MobileNo"));
        if (k == null) return c.fail("Customer not registered with this mobile number.");
        StringBuilder b = new StringBuilder("<Table>");
        el(b, "CardNumber", k.info.getOrDefault("CardNumber", k.urn));
        el(b, "Name", k.name);
        el(b, "ACCOUNTNO", k.account);
        el(b, "MobileNo", k.mobile);
        return c.ok(b.append("</Table>").toString());
    }

    /** X 16 / TranCode 28: the agent pays cash in to the customer's wallet (agent MPIN). */
    String cashIn(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = bank.customer(c.tag("BeneMobileNo"));
        if (k == null) return c.fail("Customer not registered with this mobile number.");
        return move(c, a.account, k.account, k, "Cash-In", "AvailableBalance", a);
    }

    /** X 16 / TranCode 29: the customer (own PIN) draws cash from the agent; the agent's wallet is credited. */
    String cashOut(Call c) {
        Bank.Agent a = c.agent();
        Bank.Customer k = bank.customer(c.tag("RemMobileNo"));
        if (k == null) return c.fail("Customer not registered with this mobile number.");
        if (!c.tag("BeneMobileNo").equals(a.mobile)) return c.fail("Invalid agent mobile number.");
        if (!c.tag("PinCode").equals(k.info.get("CardPin"))) return c.fail("Invalid customer PIN.");
        return move(c, k.account, a.account, k, "Cash-Out", "AvailableBalanceBene", a);
    }

    private String move(Call c, String from, String to, Bank.Customer k, String type, String balanceTag, Bank.Agent a) {
        BigDecimal amt = amount(c.tag("Amount"));
        if (amt == null || amt.signum() <= 0) return c.fail("Invalid amount.");
        String id;
        try {
            id = bank.transfer(from, to, amt, type);
        } catch (IllegalStateException e) {
            return c.fail("Insufficient balance.");
        }
        record(c, id, type, k, amt);
        c.transId = id;
        StringBuilder b = new StringBuilder();
        el(b, "BeneAccount", k.account);
        el(b, "Bene", k.name);
        el(b, "Amount", money(amt));
        el(b, "ServiceCharge", "0.00");
        el(b, balanceTag, balanceOf(a));
        el(b, "Date", LocalDateTime.now().format(DAY) + " " + LocalDateTime.now().format(TIME));
        return c.ok(b.toString());
    }

    // ---- balances and statements ----

    /** X 10 / TranCode 13: the agent's balance as a text the screen cuts at its markers. */
    String balance(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        LocalDateTime now = LocalDateTime.now();
        String bal = balanceOf(a);
        return c.ok("Dear Agent, your available balance: Rs." + bal + " Date:" + now.format(DAY) + " Time:" + now.format(TIME)
                + " Thank you<balance1>" + bal + "</balance1>");
    }

    /** X 10 / TranCode 11: a customer's balance by URN/card number (agent MPIN). */
    String customerBalance(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = customerByCard(c.tag("RemUrn"));
        if (k == null) return c.fail("Customer URN not found.");
        LocalDateTime now = LocalDateTime.now();
        return c.ok("Balance:Rs." + money(bank.balance(k.account)) + " Date:" + now.format(DAY) + " Time:" + now.format(TIME)
                + " Thank you for banking with us.");
    }

    /** X 10 / TranCode 53: without dates the agent's last transaction, with dates (dd/MM/yyyy) all in the range. */
    String statement(Call c) {
        Bank.Agent a = c.agent();
        List<Bank.Entry> lines = bank.ledger(a.account);
        String from = c.tag("FromDate"), to = c.tag("ToDate");
        if (from.isEmpty() && to.isEmpty()) {
            if (lines.isEmpty()) return c.fail("No transactions found.");
            Bank.Entry e = lines.get(lines.size() - 1);
            Txn x = txn(e.txnId);
            StringBuilder b = new StringBuilder();
            el(b, "TxnID", e.txnId);
            el(b, "TranType", e.narration + " " + e.drCr);
            el(b, "RemeURN", x == null ? "" : x.customerMobile);
            el(b, "Date", e.time.format(DAY));
            el(b, "BeneficiaryAccountNo", x == null ? e.counterparty : x.beneAccount);
            el(b, "Time", e.time.format(TIME));
            el(b, "TxnAmount", money(e.amount));
            el(b, "BeneNickName", x == null ? "" : x.beneNick);
            el(b, "Balance", money(e.balance));
            return c.ok(b.toString());
        }
        LocalDate f, t;
        try {
            f = LocalDate.parse(from, SLASH);
            t = LocalDate.parse(to, SLASH);
        } catch (Exception ex) {
            return c.fail("Invalid date.");
        }
        StringBuilder b = new StringBuilder();
        for (Bank.Entry e : lines) {
            LocalDate d = e.time.toLocalDate();
            if (d.isBefore(f) || d.isAfter(t)) continue;
            Txn x = txn(e.txnId);
            Bank.Customer k = x == null ? null : bank.customer(x.customerMobile);
            b.append("<Table>");
            el(b, "TranType", e.narration);
            el(b, "RemitterMobileNo", x == null ? "" : x.customerMobile);
            el(b, "TxnAmount", money(e.amount));
            el(b, "BeneNickName", x == null ? "" : x.beneNick);
            el(b, "Date", e.time.format(DAY));
            el(b, "Time", e.time.format(TIME));
            el(b, "DrCr", e.drCr);
            el(b, "CustomerURN", k == null ? "" : k.urn);
            el(b, "BeneAccountNo", x == null ? e.counterparty : x.beneAccount);
            el(b, "Name", k == null ? "" : k.name);
            el(b, "mWalletAccountBalance", money(e.balance));
            el(b, "Payout", "0.00");
            el(b, "TDS", "0.00");
            el(b, "Commission", "0.00");
            b.append("</Table>");
        }
        if (b.length() == 0) return c.fail("No transactions found for the selected dates.");
        return c.ok(b.toString());
    }

    /** <StateMent> rows of an account's last five ledger lines, newest first. */
    private String statementRows(String account) {
        List<Bank.Entry> lines = bank.ledger(account);
        StringBuilder b = new StringBuilder("<StateMent>");
        int n = 1;
        for (int i = lines.size() - 1; i >= 0 && n <= 5; i--, n++) {
            Bank.Entry e = lines.get(i);
            b.append("<Statement SrNo=\"").append(n).append("\" TranDate=\"").append(e.time.format(DAY))
                    .append("\" TranType=\"").append(e.narration).append(' ').append(e.drCr)
                    .append("\" Amount=\"").append(money(e.amount)).append("\" />");
        }
        return b.append("</StateMent>").toString();
    }

    /** X 11 / TranCode 33: the agent's mini statement (agent MPIN). */
    String miniStatement(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        return c.ok(statementRows(a.account));
    }

    /** X 11 / TranCode 31: a customer's mini statement by URN/card number (agent MPIN). */
    String customerMiniStatement(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Bank.Customer k = customerByCard(c.tag("RemUrn"));
        if (k == null) return c.fail("Customer URN not found.");
        return c.ok(statementRows(k.account));
    }

    // ---- transaction status and commission ----

    /** X 51 / Method 1: the agent's transactions by TxnID ("0" = any), bene account and/or dates (MM/dd/yyyy). */
    String transactionStatus(Call c) {
        Bank.Agent a = c.agent();
        String id = c.tag("TxnID"), acc = c.tag("BeneAccountNo"), from = c.tag("FromDate"), to = c.tag("ToDate");
        LocalDate f = null, t = null;
        try {
            if (!from.isEmpty()) f = LocalDate.parse(from, US);
            if (!to.isEmpty()) t = LocalDate.parse(to, US);
        } catch (Exception e) {
            return c.fail("Invalid date.");
        }
        StringBuilder b = new StringBuilder();
        List<Txn> all;
        synchronized (this) {
            all = new ArrayList<>(txns.values());
        }
        for (Txn x : all) {
            LocalDate d = x.time.toLocalDate();
            if (!x.agent.equalsIgnoreCase(a.loginId)) continue;
            if (!id.isEmpty() && !id.equals("0") && !id.equals(x.id)) continue;
            if (!acc.isEmpty() && !acc.equals(x.beneAccount)) continue;
            if ((f != null && d.isBefore(f)) || (t != null && d.isAfter(t))) continue;
            b.append("<Table>");
            el(b, "TxnId", x.id);
            el(b, "TranDate", x.time.format(DAY));
            el(b, "TranTime", x.time.format(TIME));
            el(b, "Amount", money(x.amount));
            Bank.Customer k = bank.customer(x.customerMobile);
            el(b, "CustomerName", k == null ? "" : k.name);
            el(b, "CustomerMobileNo", x.customerMobile);
            el(b, "BeneName", x.beneName);
            el(b, "Bene_Account_No", x.beneAccount);
            el(b, "BeneBank_IFSCCode", x.ifsc);
            el(b, "Bene_Bank_name ", x.bankName);
            el(b, "Bene_Branch_Name ", x.branch);
            el(b, "Transaction_Status", x.status + (x.cancelRequested ? " (cancel requested)" : ""));
            el(b, "Reversed_date", x.reversedDate);
            el(b, "Status", x.status);
            el(b, "CustomerProductCode", k == null ? "" : k.partyId);
            b.append("</Table>");
        }
        if (b.length() == 0) return c.fail("No transactions found.");
        return c.xml("0", "Successful", "", b.toString());
    }

    /** X 51 / Method 3: commission slabs of the agent's profile. */
    String commissionSlabs(Call c) throws Exception {
        JSONArray slabs = data.getJSONObject("commissionSlabs").optJSONArray(c.agent().profile.getOrDefault("ProfileID", ""));
        if (slabs == null || slabs.length() == 0) return c.fail("No commission slabs for this profile.");
        StringBuilder b = new StringBuilder("<NewDataSet>");
        for (int i = 0; i < slabs.length(); i++) {
            JSONObject o = slabs.getJSONObject(i);
            b.append("<Table>");
            for (String k : new String[] {"TxnMinAmt", "TxnMaxAmt", "Payout"}) el(b, k, o.getString(k));
            b.append("</Table>");
        }
        return c.ok(b.append("</NewDataSet>").toString());
    }

    // ---- request limit (bank deposit slips) and cash-in status ----

    /** X 59 / InnerMethod 0: banks and accounts the agent can deposit into. */
    String depositBanks(Call c) throws Exception {
        StringBuilder b = new StringBuilder("<NewDataSet>");
        for (String[] part : new String[][] {{"depositBanks", "Table", "BANKID,BankName,FLAG"}, {"depositAccounts", "Table1", "BANKID,AccountNo,FLAG"}}) {
            JSONArray rows = data.getJSONArray(part[0]);
            for (int i = 0; i < rows.length(); i++) {
                b.append('<').append(part[1]).append('>');
                for (String k : part[2].split(",")) el(b, k, rows.getJSONObject(i).getString(k));
                b.append("</").append(part[1]).append('>');
            }
        }
        return c.ok(b.append("</NewDataSet>").toString());
    }

    /** X 48 / InnerMethod 10: records a deposit slip (the agent asks for limit against a bank deposit). */
    synchronized String depositRequest(Call c) {
        String bankTxn = c.tag("TransactionID");
        BigDecimal amt = amount(c.tag("Amount"));
        if (bankTxn.isEmpty()) return c.fail("Bank transaction ID is required.");
        if (amt == null || amt.signum() <= 0) return c.fail("Invalid amount.");
        for (Map<String, String> d : deposits)
            if (d.get("TransactionID").equals(bankTxn)) return c.fail("A request with this bank transaction ID already exists.");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("TransactionID", bankTxn);
        d.put("agent", c.agent().loginId);
        d.put("SrNo", String.valueOf(deposits.size() + 1));
        d.put("TransactionAmount", money(amt));
        d.put("RequestDate", LocalDate.now().format(DAY));
        d.put("RequestTime", LocalDateTime.now().format(TIME));
        d.put("RequestStatus", "Pending");
        d.put("Remarks", c.tag("TxnRemarks"));
        deposits.add(d);
        c.transId = bank.nextId();
        return c.ok("");
    }

    /** X 48 / InnerMethod 16: the agent's deposit requests with one bank transaction ID. */
    synchronized String depositStatus(Call c) {
        String id = c.tag("BankTranId");
        StringBuilder b = new StringBuilder();
        for (Map<String, String> d : deposits) {
            if (!d.get("TransactionID").equals(id) || !d.get("agent").equals(c.agent().loginId)) continue;
            b.append("<Table>");
            for (String k : new String[] {"SrNo", "TransactionAmount", "RequestDate", "RequestTime", "RequestStatus", "Remarks"})
                el(b, k, d.get(k));
            b.append("</Table>");
        }
        if (b.length() == 0) return c.fail("No request found for this bank transaction ID.");
        return c.ok(b.toString());
    }

    // ---- bene payout (account to cash, paid by the agent) ----

    /** X 53 / InnerMethod 5: an unpaid account-to-cash transfer by TxnID and its 8-digit TPIN. */
    String payoutDetails(Call c) {
        Txn x = txn(c.tag("TxnID"));
        if (x == null || x.tpin.isEmpty() || !x.tpin.equals(c.tag("TPIN"))) return c.fail("Invalid TxnID or TPIN.");
        if (!x.status.equals("Pending")) return c.fail("Transaction is already " + x.status + ".");
        Bank.Customer k = bank.customer(x.customerMobile);
        Bank.Agent m = bank.agent(x.agent);
        StringBuilder b = new StringBuilder("<Table>");
        el(b, "TxnID", x.id);
        el(b, "BeneAmount", money(x.amount));
        el(b, "BeneCharges", money(x.charges));
        el(b, "RefundableAmount", money(x.amount));
        el(b, "Beneficiarymobileno", x.beneMobile);
        el(b, "TranDateTime", x.time.format(DAY) + " " + x.time.format(TIME));
        el(b, "MerchantMobile", m == null ? "" : m.mobile);
        el(b, "MerchantName", m == null ? "" : m.profile.get("FirstName") + " " + m.profile.get("LastName"));
        el(b, "MerchantURN", m == null ? "" : m.profile.get("URN"));
        el(b, "CustomerURN", k == null ? "" : k.urn);
        el(b, "CustomerName", k == null ? "" : k.name);
        el(b, "PartyID", k == null ? "00" : k.partyId);
        el(b, "IsCarded", "0");
        el(b, "BeneficiaryName", x.beneName);
        return c.ok(b.append("</Table>").toString());
    }

    /** X 10 / TranCode 88, RefTranCode 64: agent MPIN checked, OTP sent to the beneficiary. */
    String payoutOtp(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Txn x = txn(c.tag("RefTxnID"));
        if (x == null || !x.status.equals("Pending")) return c.fail("Transaction not found or not payable.");
        if (!x.beneMobile.equals(c.tag("CustomerMobileNo"))) return c.fail("Beneficiary mobile does not match.");
        return otpStep(c, x.beneMobile, x.id, x.amount, "bene payout " + x.id);
    }

    private synchronized String otpStep(Call c, String mobile, String ref, BigDecimal amt, String purpose) {
        c.transId = bank.nextId();
        pending.put(c.transId, new Pending(mobile, ref, amt));
        bank.issueOtp(mobile, purpose, 4);
        return c.ok("<ResMsg>OTP sent to " + mobile + "</ResMsg>");
    }

    /** The pending step of refTxnId whose OTP matches, used up; null when none. */
    private synchronized Pending takeOtp(String refTxnId, String otp) {
        Pending p = pending.get(refTxnId.trim());
        if (p == null || !bank.checkOtp(p.mobile, otp)) return null;
        pending.remove(refTxnId.trim());
        return p;
    }

    /** X 43 / Method 18: OTP and TPIN checked, the agent's wallet is credited with what he paid out. */
    String payoutConfirm(Call c) {
        Txn x = txn(c.tag("TxnID"));
        if (x == null || !x.tpin.equals(c.tag("TPIN"))) return c.fail("Invalid TxnID or TPIN.");
        Pending p = takeOtp(c.tag("RefTxnid"), c.tag("OTPPin"));
        if (p == null || !p.ref.equals(x.id)) return c.fail("1", "Invalid OTP.");
        synchronized (this) {
            if (!x.status.equals("Pending")) return c.fail("Transaction is already " + x.status + ".");
            x.status = "Paid";
        }
        c.transId = bank.transfer(bank.settlementAccount, c.agent().account, x.amount, "Bene Payout");
        return c.ok("<AvailableBalanceBene>" + balanceOf(c.agent()) + "</AvailableBalanceBene>");
    }

    // ---- account to cash reversal ----

    /** X 43 / Method 9: a rejected or uncollected account-to-cash transfer of the customer. */
    String reversalDetails(Call c) {
        Txn x = txn(c.tag("TxnID"));
        if (x == null || !x.customerMobile.equals(c.tag("CustMobileNo")) || !x.type.equals("Account to Cash"))
            return c.fail("No account to cash transaction found for this mobile number and TxnID.");
        if (x.status.equals("Paid") || x.status.equals("Reversed")) return c.fail("Transaction is already " + x.status + ".");
        Bank.Agent m = bank.agent(x.agent);
        StringBuilder b = new StringBuilder("<Table>");
        el(b, "TxnID", x.id);
        el(b, "TranDate", x.time.format(DAY));
        el(b, "TranTime", x.time.format(TIME));
        el(b, "MerchantMobile", m == null ? "" : m.mobile);
        el(b, "MerchantName", m == null ? "" : m.profile.get("FirstName") + " " + m.profile.get("LastName"));
        el(b, "Amount", money(x.amount));
        el(b, "BeneficiaryName", x.beneName);
        el(b, "BeneNickName", x.beneNick);
        el(b, "BeneAccno", x.beneAccount);
        el(b, "CustomerMobileNo", x.customerMobile);
        el(b, "ReasonofRejection", x.reason);
        Bank.Customer k = bank.customer(x.customerMobile);
        el(b, "PartyID", k == null ? "00" : k.partyId);
        return c.ok(b.append("</Table>").toString());
    }

    /** X 43 / Method 10: agent MPIN checked, OTP sent to the customer. */
    String reversalOtp(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Txn x = txn(c.tag("RefTxnID"));
        if (x == null || !x.customerMobile.equals(c.tag("CustomerMobileNo")) || x.status.equals("Paid") || x.status.equals("Reversed"))
            return c.fail("Transaction can not be reversed.");
        return otpStep(c, x.customerMobile, x.id, x.amount, "reversal " + x.id);
    }

    /** X 43 / Method 11: OTP checked, the amount goes back from the held money to the customer's wallet. */
    String reversal(Call c) {
        Pending p = takeOtp(c.tag("RefTxnid"), c.tag("OTPPin"));
        if (p == null) return c.fail("Invalid OTP.");
        Txn x = txn(p.ref);
        Bank.Customer k = bank.customer(x.customerMobile);
        synchronized (this) {
            if (x.status.equals("Paid") || x.status.equals("Reversed")) return c.fail("Transaction is already " + x.status + ".");
            x.status = "Reversed";
            x.reversedDate = LocalDate.now().format(DAY);
        }
        c.transId = bank.transfer(bank.settlementAccount, k.account, x.amount, "A2C Reversal");
        return c.ok("<AvailableBalanceBene>" + balanceOf(c.agent()) + "</AvailableBalanceBene>");
    }

    // ---- cash payback withdrawal ----

    /** X 43 / Method 15: a payback held for the customer, within its dates. */
    synchronized String paybackDetails(Call c) {
        Map<String, String> p = paybacks.get(c.tag("TxnID"));
        if (p == null || !p.get("customerMobile").equals(c.tag("CustMobileNo")))
            return c.fail("No cash payback found for this mobile number and TxnID.");
        if (p.containsKey("paid")) return c.fail("Cash payback is already withdrawn.");
        StringBuilder b = new StringBuilder();
        el(b, "TxnID", p.get("txnId"));
        el(b, "CustomerMobNo", p.get("customerMobile"));
        el(b, "Amount", p.get("amount"));
        el(b, "Remarks", p.get("remarks"));
        el(b, "StartDate", p.get("start"));
        el(b, "EndDate", p.get("end"));
        el(b, "PartyID", p.get("partyId"));
        el(b, "IsCarded", p.get("isCarded"));
        return c.ok(b.toString());
    }

    /** X 43 / Method 16: agent MPIN checked, OTP sent to the customer. */
    String paybackOtp(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Map<String, String> p;
        synchronized (this) {
            p = paybacks.get(c.tag("RefTxnID"));
        }
        if (p == null || p.containsKey("paid") || !p.get("customerMobile").equals(c.tag("CustomerMobileNo")))
            return c.fail("Cash payback not found.");
        return otpStep(c, p.get("customerMobile"), p.get("txnId"), new BigDecimal(p.get("amount")), "cash payback " + p.get("txnId"));
    }

    /** X 43 / Method 17: OTP and agent MPIN checked; the agent pays the cash and his wallet is credited. */
    String payback(Call c) {
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        Map<String, String> held;
        synchronized (this) {
            held = paybacks.get(c.tag("RefTxnid"));
        }
        // A party whose mobile parameter's third field is not "1" withdraws without OTP (as the app decides).
        Pending p = held != null && !otpParty(held.get("partyId")) ? new Pending(held.get("customerMobile"), held.get("txnId"),
                new BigDecimal(held.get("amount"))) : takeOtp(c.tag("RefTxnid"), c.tag("OTPPin"));
        if (p == null) return c.fail("Invalid OTP.");
        synchronized (this) {
            Map<String, String> pb = paybacks.get(p.ref);
            if (pb.containsKey("paid")) return c.fail("Cash payback is already withdrawn.");
            pb.put("paid", "1");
        }
        c.transId = bank.transfer(bank.settlementAccount, c.agent().account, p.amount, "Cash Payback");
        return c.xml("0", "Cash payback of Rs." + money(p.amount) + " paid. TxnID " + c.transId, "");
    }

    private boolean otpParty(String partyId) {
        for (Map<String, String> party : bank.parties) {
            String[] f = party.getOrDefault("BVMobileParam", "").split("\\|");
            if (partyId.equals(party.get("PartyID"))) return f.length > 2 && f[2].equals("1");
        }
        return true;
    }

    // ---- merchant payout ----

    /** X 52 / Method 0: what the agent can pay out to his bank account (his wallet balance). */
    String payoutBalance(Call c) {
        return c.ok("<Balance>" + balanceOf(c.agent()) + "</Balance>");
    }

    /** X 52 / Method 1: agent MPIN checked, the amount leaves the wallet for the agent's bank account. */
    String cashPayout(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        BigDecimal amt = amount(c.tag("Amount"));
        if (amt == null || amt.signum() <= 0) return c.fail("Invalid amount.");
        try {
            c.transId = bank.transfer(a.account, bank.settlementAccount, amt, "Merchant Payout");
        } catch (IllegalStateException e) {
            return c.fail("Insufficient balance.");
        }
        return c.ok("<AvailableBalance>" + balanceOf(a) + "</AvailableBalance><CashPayOutBalance>" + balanceOf(a) + "</CashPayOutBalance>");
    }

    // ---- cancel request ----

    /** X 43 / Method 19: the agent asks (MPIN) to cancel one of his transactions. */
    String cancelRequest(Call c) {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("Mpin"))) return c.fail("Invalid MPIN.");
        Txn x = txn(c.tag("TxnID"));
        if (x == null || !x.agent.equalsIgnoreCase(a.loginId)) return c.fail("Transaction not found.");
        synchronized (this) {
            if (x.cancelRequested) return c.fail("Cancel request for this transaction is already registered.");
            if (x.status.equals("Reversed") || x.status.equals("Paid")) return c.fail("Transaction is already " + x.status + ".");
            x.cancelRequested = true;
        }
        return c.xml("0", "Cancel request for TxnID " + x.id + " registered.", "");
    }
}
