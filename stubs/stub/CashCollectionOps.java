// Part of the stand-in for the bank's servers, for tests and local runs: cash collection (JSON
// method 71). 71/0 client configuration, 71/1 a client's record by its search key, 71/2 a
// collection (the agent pays the client's collection account), 71/3 the OTP step before an
// OTP-confirmed collection. Clients and their records: cashcollection.json.
package stub;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class CashCollectionOps {
    /** One client of the cash-collection service, as configured in cashcollection.json. */
    private static final class Client {
        JSONObject config;
        String id, account, notFound, keyField;
        int cap;
        boolean duplicate;
        final List<String> fields = new ArrayList<>();
        final Map<String, List<String>> records = new LinkedHashMap<>();
    }

    /** An OTP step (71/3) waiting for its collection: by transaction id. */
    private static final class Pending {
        String requestId, clientId, mobile, agent;
        BigDecimal amount;
    }

    private final Bank bank;
    private final Map<String, Client> clients = new LinkedHashMap<>();
    /** Collections made: "clientId|key|amount" of each, for the duplicate rule. */
    private final List<String> collected = new ArrayList<>();
    private final Map<String, Pending> pending = new HashMap<>();

    private CashCollectionOps(Bank bank) throws Exception {
        this.bank = bank;
        JSONArray a = new JSONObject(Files.readString(StubServer.seedPath().resolveSibling("cashcollection.json"))).getJSONArray("clients");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Client k = new Client();
            k.config = o;
            k.id = o.getString("ClientID");
            k.account = o.getString("account");
            k.notFound = o.optString("notFound", "No record found.");
            k.keyField = o.optString("keyField", "");
            k.cap = o.getInt("cap");
            k.duplicate = o.getBoolean("duplicate");
            JSONArray f = o.getJSONArray("fields");
            for (int j = 0; j < f.length(); j++) k.fields.add(f.getString(j));
            JSONObject r = o.getJSONObject("records");
            for (Iterator<String> it = r.keys(); it.hasNext(); ) {
                String key = it.next();
                List<String> values = new ArrayList<>();
                for (int j = 0; j < r.getJSONArray(key).length(); j++) values.add(r.getJSONArray(key).getString(j));
                k.records.put(key, values);
            }
            clients.put(k.id, k);
            bank.openAccount(k.account, BigDecimal.ZERO);
        }
    }

    static void register(StubServer s) {
        CashCollectionOps ops;
        try {
            ops = new CashCollectionOps(s.bank());
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read cashcollection.json", e);
        }
        s.on("J71/0", true, ops::configuration);
        s.on("J71/1", true, ops::record);
        s.on("J71/2", true, ops::collect);
        s.on("J71/3", true, ops::otpStep);
    }

    /** 71/0: FetchClientDetails (one row a client) and MWwhiteLabelFieldDetails (one row a generated field). */
    private String configuration(Call c) throws Exception {
        JSONArray details = new JSONArray(), fields = new JSONArray();
        for (Client k : clients.values()) {
            JSONObject row = new JSONObject();
            for (String name : new String[] {"ClientName", "GLMobile", "UniqueIDMinLength", "UniqueIDMaxLength", "IsVarchar", "ClientID", "IsWhiteLabel"})
                row.put(name, k.config.getString(name));
            details.put(row);
            JSONArray wl = k.config.optJSONArray("whiteLabelFields");
            for (int i = 0; wl != null && i < wl.length(); i++) {
                JSONObject f = wl.getJSONObject(i), out = new JSONObject();
                out.put("ClientID", k.id).put("ClientName", k.config.getString("ClientName"));
                for (String name : new String[] {"FieldName", "FieldType", "FieldLength"}) out.put(name, f.getString(name));
                out.put("FieldVisibility", "1").put("Active", "1").put("CreatedDate", "").put("ModifiedDate", "");
                out.put("Type", f.getString("Type")).put("IsDuplicate", "0").put("FieldMinLength", f.getString("FieldMinLength"))
                        .put("FieldFormat", "");
                fields.put(out);
            }
        }
        return c.json("0", "Successful", new JSONObject().put("MWwhiteLabelFieldDetails", fields).put("FetchClientDetails", details));
    }

    /** 71/1: ClientId, ClientUniqueid -> the record's rows; 19 when the key is unknown. */
    private String record(Call c) throws Exception {
        Client k = clients.get(c.tag("ClientId"));
        if (k == null) return c.fail("Client is not configured.");
        List<String> values = k.records.get(c.tag("ClientUniqueid").toUpperCase());
        if (values == null) return c.fail("19", k.notFound);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < values.size(); i++)
            rows.put(new JSONObject().put("Fieldid", String.valueOf(i + 1)).put("FieldLabel", k.fields.get(i))
                    .put("FieldValue", values.get(i)).put("FiledType", "0").put("RFU1", "").put("RFU2", ""));
        return c.json("0", "Successful", rows);
    }

    /** The FieldValue of the FieldDetails entry labelled label, or "". */
    private static String field(JSONObject request, String label) {
        JSONArray a = request.optJSONArray("FieldDetails");
        for (int i = 0; a != null && i < a.length(); i++)
            if (label.equals(a.optJSONObject(i).optString("FieldLabel"))) return a.optJSONObject(i).optString("FieldValue", "");
        return "";
    }

    /** 71/3: the agent asks to collect Amount for ClientId; an OTP goes to the customer's mobile. */
    private synchronized String otpStep(Call c) throws Exception {
        JSONObject r = c.json.getJSONObject("RequestData").getJSONObject("RequestObject");
        Client k = clients.get(r.optString("ClientId"));
        if (k == null) return c.fail("Client is not configured.");
        if (!c.agent().mpin.equals(r.optString("MPin"))) return c.fail("Invalid MPIN.");
        Pending p = new Pending();
        p.requestId = c.requestId;
        p.clientId = k.id;
        p.mobile = field(r, "CustomerMobileNo");
        p.agent = c.agent().loginId;
        p.amount = new BigDecimal(r.optString("Amount", "0"));
        if (p.mobile.length() != 10) return c.fail("Invalid Customer Mobile No.");
        c.transId = bank.nextId();
        pending.put(c.transId, p);
        bank.issueOtp(p.mobile, "cash collection of Rs " + p.amount.toPlainString() + " to " + k.config.getString("ClientName"), 4);
        return c.json("0", "OTP sent to the customer's mobile.", new JSONObject().put("TxnID", c.transId));
    }

    /**
     * 71/2: the agent pays Amount (MPIN-checked) for a client's customer found by ClientUniqueid (or the
     * client's keyField); the client's account is credited. An OTP-confirmed collection (AuthType 1) needs the
     * OTP of its 71/3 step; a client that "enrols" takes RFU 1 as a new customer's first collection.
     */
    private synchronized String collect(Call c) throws Exception {
        JSONObject r = c.json;
        Client k = clients.get(r.optString("ClientId"));
        if (k == null) return c.fail("Client is not configured.");
        Bank.Agent agent = c.agent();
        if (!agent.mpin.equals(r.optString("MPin"))) return c.fail("Invalid MPIN.");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.optString("Amount"));
        } catch (NumberFormatException e) {
            return c.fail("Invalid Amount.");
        }
        String key = r.optString("ClientUniqueid").toUpperCase();
        if (key.isEmpty() && !k.keyField.isEmpty()) key = field(r, k.keyField).toUpperCase();
        if (field(r, "AuthType").equals("1")) {
            Pending p = pending.get(field(r, "RefTxnId"));
            if (p == null || !p.clientId.equals(k.id) || !p.agent.equals(agent.loginId) || !p.requestId.equals(field(r, "RefRequestId"))
                    || p.amount.compareTo(amount) != 0)
                return c.fail("Invalid reference for the OTP.");
            if (!bank.checkOtp(p.mobile, field(r, "OtpPin"))) return c.fail("Invalid OTP.");
            pending.remove(field(r, "RefTxnId"));
        }
        List<String> values = k.records.get(key);
        if (k.config.optBoolean("enrols") && field(r, "RFU").equals("1")) {
            // Enrolment of a new customer of this client with the first collection.
            if (values != null) return c.fail("Client is already enrolled.");
            values = new ArrayList<>();
            for (String label : new String[] {"BranchCode", "BranchName", "MobileNo", "AgentName"}) values.add(field(r, label));
            values.addAll(List.of("", "", "", "", ""));
        } else if (values == null && !k.fields.isEmpty()) {
            return c.fail("19", k.notFound);
        }
        String done = k.id + "|" + key + "|" + amount.stripTrailingZeros().toPlainString();
        if (k.duplicate && collected.contains(done)) return c.fail("-27", "Duplicate transaction: this amount was already collected for " + key + ".");
        if (k.cap >= 0 && amount.compareTo(new BigDecimal(values.get(k.cap))) > 0)
            return c.fail("Amount is more than the payable amount (Rs " + values.get(k.cap) + ").");
        try {
            c.transId = bank.transfer(agent.account, k.account, amount, "Cash collection " + k.config.getString("ClientName") + " " + key);
        } catch (RuntimeException e) {
            return c.fail(e.getMessage() + ".");
        }
        if (values != null) k.records.put(key, values);
        if (k.cap >= 0) values.set(k.cap, new BigDecimal(values.get(k.cap)).subtract(amount).stripTrailingZeros().toPlainString());
        collected.add(done);
        return c.json("0", "Successful", new JSONObject().put("TxnID", c.transId));
    }
}
