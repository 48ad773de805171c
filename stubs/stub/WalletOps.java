// Stand-in for the bank's servers, for tests and local runs: the customer wallet (PPI) operations
// of the JSON channel: statements of a wallet (73/0 last transaction, 73/1 by date range) and the
// wallet-to-wallet transfer (73/2) with its OTP or missed-call confirmation (73/3).
package stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class WalletOps {
    private WalletOps() {}

    /** A wallet-to-wallet transfer waiting for its OTP or missed call, by TxnID. */
    private static final class Pending {
        String from, to, authType;
        BigDecimal amount;
    }

    private static final Map<String, Pending> pending = new HashMap<>();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    static void register(StubServer s) {
        s.on("J73/0", true, c -> statement(c, false));
        s.on("J73/1", true, c -> statement(c, true));
        s.on("J73/2", true, WalletOps::walletTransfer);
        s.on("J73/3", true, WalletOps::confirmTransfer);
    }

    /** A wallet of party "10", by mobile (with or without the "91" prefix), or null. */
    private static Bank.Customer wallet(Call c, String mobile) {
        String m = mobile.length() == 12 && mobile.startsWith("91") ? mobile.substring(2) : mobile;
        Bank.Customer k = c.bank.customer(m);
        return k != null && k.partyId.equals("10") ? k : null;
    }

    /**
     * 73/0 (the last transaction) and 73/1 (FromDate..ToDate, MM-dd-yyyy): CustMobileNo. Reply
     * {MWStatement:[{Date, Time, TxnID, TxnType, DrCr (D/C), Amount, Name, BeneNickName,
     * BeneficiaryAccountNo, RemitterURN, AccountBalance, SenderMobileNo}]}, oldest first; -31 when
     * the range holds none.
     */
    static String statement(Call c, boolean byRange) throws Exception {
        Bank.Customer k = wallet(c, c.tag("CustMobileNo"));
        if (k == null) return c.fail("Customer wallet not found.");
        List<Bank.Entry> lines = c.bank.ledger(k.account);
        if (byRange) {
            LocalDate from, to;
            try {
                from = LocalDate.parse(c.tag("FromDate"), ASKED);
                to = LocalDate.parse(c.tag("ToDate"), ASKED);
            } catch (Exception e) {
                return c.fail("Invalid date range.");
            }
            lines.removeIf(e -> e.time.toLocalDate().isBefore(from) || e.time.toLocalDate().isAfter(to));
            if (lines.isEmpty()) return c.fail("-31", "No Record Found");
        } else if (lines.size() > 1) {
            lines = lines.subList(lines.size() - 1, lines.size());
        }
        JSONArray rows = new JSONArray();
        for (Bank.Entry e : lines) {
            Bank.Customer other = c.bank.customerByAccount(e.counterparty);
            Bank.Beneficiary bene = null;
            for (Bank.Beneficiary b : c.bank.beneficiaries(k.mobile)) if (b.accountNo.equals(e.counterparty)) bene = b;
            JSONObject r = new JSONObject();
            r.put("Date", e.time.format(DATE));
            r.put("Time", e.time.format(TIME));
            r.put("TxnID", e.txnId);
            boolean debit = e.drCr.equals("Dr"), w2w = other != null;
            r.put("TxnType", e.narration);
            r.put("DrCr", e.drCr.substring(0, 1));
            r.put("Amount", e.amount.toPlainString());
            r.put("Name", other != null ? other.name : bene != null ? bene.name : "");
            // wallet to wallet: the receiver's mobile as the party, the sender's as SenderMobileNo
            r.put("BeneNickName", w2w ? (debit ? other.mobile : k.mobile) : bene != null ? bene.nickName : "");
            r.put("BeneficiaryAccountNo", w2w ? other.mobile : e.counterparty);
            r.put("RemitterURN", k.urn);
            r.put("AccountBalance", e.balance.toPlainString());
            r.put("SenderMobileNo", w2w && !debit ? other.mobile : k.mobile);
            rows.put(r);
        }
        return c.json("0", "Successful", new JSONObject().put("MWStatement", rows));
    }

    /**
     * 73/2 wallet to wallet: CustomerMobileNo, BeneMobileNo, PinCode (the agent's MPIN), TotalAmount,
     * AuthType. "0" moves the money now ({TxnID, AvailableBalance, AvailableBalanceCust}); "1" sends
     * an OTP to the customer and "2" waits for a missed call ({Msg, TxnID}); 73/3 then completes it.
     */
    static String walletTransfer(Call c) throws Exception {
        Bank.Customer from = wallet(c, c.tag("CustomerMobileNo"));
        Bank.Customer to = wallet(c, c.tag("BeneMobileNo"));
        String err = from == null ? "Customer wallet not found." : to == null ? "Beneficiary mobile number has no wallet."
                : from == to ? "Beneficiary wallet should not be the customer's own wallet."
                : c.agent().activeMpin && !c.agent().mpin.equals(c.tag("PinCode")) ? "Invalid MPIN." : null;
        BigDecimal amount = BigDecimal.ZERO;
        try {
            amount = new BigDecimal(c.tag("TotalAmount"));
        } catch (NumberFormatException e) {
            if (err == null) err = "Invalid amount.";
        }
        if (err == null && amount.signum() <= 0) err = "Invalid amount.";
        if (err == null && c.bank.balance(from.account).compareTo(amount) < 0) err = "Insufficient balance in customer wallet.";
        if (err != null) return c.fail(err);
        String auth = c.tag("AuthType");
        if (auth.equals("0")) return done(c, from, to, amount);
        if (!auth.equals("1") && !auth.equals("2")) return c.fail("Invalid Auth Type for W2W.");
        Pending p = new Pending();
        p.from = from.mobile;
        p.to = to.mobile;
        p.amount = amount;
        p.authType = auth;
        String txnId = c.bank.nextId();
        synchronized (pending) {
            pending.put(txnId, p);
        }
        String msg;
        if (auth.equals("1")) {
            c.bank.issueOtp(from.mobile, "wallet to wallet transfer of Rs. " + amount.toPlainString(), 4);
            msg = "OTP has been sent to Customer Mobile Number.Please enter the same.";
        } else {
            msg = "Please give a missed call from the customer's mobile number.";
        }
        c.transId = txnId;
        return c.json("0", "Successful", new JSONObject().put("Msg", msg).put("TxnID", txnId));
    }

    /**
     * 73/3: CustomerMobileNo (91...), ReferenceTxnID, OTP. An OTP transfer needs the OTP sent to the
     * customer; a missed-call one needs the customer's missed call to have arrived.
     */
    static String confirmTransfer(Call c) throws Exception {
        Pending p;
        synchronized (pending) {
            p = pending.get(c.tag("ReferenceTxnID"));
        }
        Bank.Customer from = wallet(c, c.tag("CustomerMobileNo"));
        if (p == null || from == null || !from.mobile.equals(p.from)) return c.fail("No pending transaction for this reference.");
        if (p.authType.equals("1") && !c.bank.checkOtp(p.from, c.tag("OTP"))) return c.fail("Invalid OTP.");
        if (p.authType.equals("2") && !c.bank.takeMissedCall(p.from)) return c.fail("Missed call not received. Please try again.");
        synchronized (pending) {
            if (pending.remove(c.tag("ReferenceTxnID")) == null) return c.fail("No pending transaction for this reference.");
        }
        if (c.bank.balance(from.account).compareTo(p.amount) < 0) return c.fail("Insufficient balance in customer wallet.");
        return done(c, from, c.bank.customer(p.to), p.amount);
    }

    private static String done(Call c, Bank.Customer from, Bank.Customer to, BigDecimal amount) throws Exception {
        String id = c.bank.transfer(from.account, to.account, amount, "W2W");
        c.transId = id;
        BigDecimal month = BigDecimal.ZERO;
        LocalDate now = LocalDate.now();
        for (Bank.Entry e : c.bank.ledger(from.account))
            if (e.drCr.equals("Dr") && e.time.getYear() == now.getYear() && e.time.getMonth() == now.getMonth()) month = month.add(e.amount);
        return c.json("0", "Transaction successful.", new JSONObject().put("TxnID", id)
                .put("AvailableBalance", c.bank.balance(from.account).toPlainString())
                .put("AvailableBalanceCust", month.toPlainString()));
    }
}
