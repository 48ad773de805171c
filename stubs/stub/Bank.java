// Stand-in for the bank's servers, for tests and local runs: the bank's books kept in memory
// (agents, customers, wallets, beneficiaries, ledger, OTPs, missed calls), seeded from seed.json.
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Bank {
    /** An agent (a user of the app). Tags of profile go into <UserDetails> as they are. */
    public static final class Agent {
        public String loginId, userId, password, mpin, mobile, account;
        public int firstLogin;          // 0/1/2 = must change password+MPIN/password/MPIN, 3 = normal
        public boolean blocked, activeMpin = true;
        public String appUpdate = "";   // file under stubs/stub/download/ offered at login (ReplyCode 4), "" = none
        public int failedLogins;
        public final List<String> menus = new ArrayList<>();
        public final Map<String, String> profile = new LinkedHashMap<>();

        /** Permission codes as the app searches them: 'a','b',... */
        public String menuText() {
            StringBuilder b = new StringBuilder();
            for (String m : menus) b.append(b.length() == 0 ? "" : ",").append('\'').append(m).append('\'');
            return b.toString();
        }
    }

    public static final class Customer {
        public String mobile, urn, name, partyId = "00", account;
        public boolean kyc;
        public final Map<String, String> info = new LinkedHashMap<>();   // address, DOB, gender, ...
    }

    public static final class Beneficiary {
        public String id, customerMobile, name, nickName, mobile, accountNo, ifsc, bankName;
        public final Map<String, String> info = new LinkedHashMap<>();   // bene type, branch, state, district, ...
    }

    /** One ledger line: a debit or credit of one account. */
    public static final class Entry {
        public final String txnId, account, drCr, narration, counterparty;
        public final BigDecimal amount, balance;
        public final LocalDateTime time = LocalDateTime.now();

        Entry(String txnId, String account, String drCr, BigDecimal amount, BigDecimal balance, String narration, String counterparty) {
            this.txnId = txnId; this.account = account; this.drCr = drCr; this.amount = amount;
            this.balance = balance; this.narration = narration; this.counterparty = counterparty;
        }
    }

    public final JSONObject seed;
    public final List<Map<String, String>> parties = new ArrayList<>();
    public final List<Map<String, String>> bankRules = new ArrayList<>();
    public final String settlementAccount;
    private final Map<String, Agent> agents = new LinkedHashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Beneficiary> beneficiaries = new ArrayList<>();
    private final Map<String, BigDecimal> accounts = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> missedCalls = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    public Bank(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONObject s = seed.getJSONObject("settlement");
        settlementAccount = s.getString("account");
        openAccount(settlementAccount, new BigDecimal(s.getString("balance")));
        readMaps(seed.getJSONArray("parties"), parties);
        readMaps(seed.getJSONArray("bankRules"), bankRules);
        JSONArray a = seed.getJSONArray("agents");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Agent g = new Agent();
            g.loginId = o.getString("loginId");
            g.userId = o.getString("userId");
            g.password = o.getString("password");
            g.mpin = o.getString("mpin");
            g.mobile = o.getString("mobile");
            g.account = o.getString("account");
            g.firstLogin = o.getInt("firstLogin");
            g.blocked = o.optBoolean("blocked", false);
            g.activeMpin = o.optBoolean("activeMpin", true);
            g.appUpdate = o.optString("appUpdate", "");
            JSONArray m = o.getJSONArray("menus");
            for (int j = 0; j < m.length(); j++) g.menus.add(m.getString(j));
            readMap(o.getJSONObject("profile"), g.profile);
            agents.put(g.loginId.toLowerCase(), g);
            openAccount(g.account, new BigDecimal(o.getString("balance")));
        }
        JSONArray c = seed.optJSONArray("customers");
        for (int i = 0; c != null && i < c.length(); i++) {
            JSONObject o = c.getJSONObject(i);
            Customer k = new Customer();
            k.mobile = o.getString("mobile");
            k.urn = o.optString("urn", k.mobile);
            k.name = o.getString("name");
            k.partyId = o.optString("partyId", "00");
            k.account = o.getString("account");
            k.kyc = o.optBoolean("kyc", false);
            if (o.has("info")) readMap(o.getJSONObject("info"), k.info);
            addCustomer(k, new BigDecimal(o.optString("balance", "0")));
        }
        JSONArray b = seed.optJSONArray("beneficiaries");
        for (int i = 0; b != null && i < b.length(); i++) {
            JSONObject o = b.getJSONObject(i);
            Beneficiary n = new Beneficiary();
            n.customerMobile = o.getString("customerMobile");
            n.name = o.getString("name");
            n.nickName = o.optString("nickName", n.name);
            n.mobile = o.optString("mobile", "");
            n.accountNo = o.getString("accountNo");
            n.ifsc = o.getString("ifsc");
            n.bankName = o.optString("bankName", "");
            addBeneficiary(n);
        }
    }

    private static void readMaps(JSONArray a, List<Map<String, String>> into) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            Map<String, String> m = new LinkedHashMap<>();
            readMap(a.getJSONObject(i), m);
            into.add(m);
        }
    }

    private static void readMap(JSONObject o, Map<String, String> into) throws JSONException {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, o.getString(k));
        }
    }

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    // ---- agents ----

    public synchronized Agent agent(String loginId) {
        return loginId == null ? null : agents.get(loginId.trim().toLowerCase());
    }

    public synchronized Agent agentByUserId(String userId) {
        for (Agent a : agents.values()) if (a.userId.equals(userId)) return a;
        return null;
    }

    public synchronized List<Agent> agents() {
        return new ArrayList<>(agents.values());
    }

    // ---- customers and beneficiaries ----

    public synchronized Customer customer(String mobile) {
        return customers.get(mobile);
    }

    public synchronized Customer customerByUrn(String urn) {
        for (Customer c : customers.values()) if (c.urn.equals(urn)) return c;
        return null;
    }

    public synchronized Customer customerByAccount(String account) {
        for (Customer c : customers.values()) if (c.account.equals(account)) return c;
        return null;
    }

    public synchronized List<Customer> customers() {
        return new ArrayList<>(customers.values());
    }

    /** Moves a customer (and its beneficiaries) to a new mobile number. */
    public synchronized void changeCustomerMobile(Customer c, String mobile) {
        if (customers.containsKey(mobile)) throw new IllegalStateException("Mobile number already registered");
        customers.remove(c.mobile);
        for (Beneficiary b : beneficiaries) if (b.customerMobile.equals(c.mobile)) b.customerMobile = mobile;
        c.mobile = mobile;
        customers.put(mobile, c);
    }

    /** Registers a customer and opens the wallet account. */
    public synchronized void addCustomer(Customer c, BigDecimal opening) {
        if (customers.containsKey(c.mobile)) throw new IllegalStateException("Customer already registered");
        customers.put(c.mobile, c);
        openAccount(c.account, opening);
    }

    public synchronized List<Beneficiary> beneficiaries(String customerMobile) {
        List<Beneficiary> out = new ArrayList<>();
        for (Beneficiary b : beneficiaries) if (b.customerMobile.equals(customerMobile)) out.add(b);
        return out;
    }

    /** A customer's bene by its id, or null. */
    public synchronized Beneficiary beneficiary(String customerMobile, String id) {
        for (Beneficiary b : beneficiaries(customerMobile)) if (b.id.equals(id)) return b;
        return null;
    }

    public synchronized Beneficiary addBeneficiary(Beneficiary b) {
        b.id = nextId();
        beneficiaries.add(b);
        return b;
    }

    public synchronized boolean removeBeneficiary(String id) {
        return beneficiaries.removeIf(b -> b.id.equals(id));
    }

    // ---- wallets and ledger ----

    public synchronized void openAccount(String account, BigDecimal opening) {
        if (accounts.containsKey(account)) throw new IllegalStateException("Account exists: " + account);
        accounts.put(account, opening.setScale(2, RoundingMode.HALF_UP));
    }

    /** Balance of an account, or null if there is no such account. */
    public synchronized BigDecimal balance(String account) {
        return accounts.get(account);
    }

    /**
     * Moves money: debits one account, credits the other, writes two ledger lines under one
     * transaction id and returns it. Refuses unknown accounts, amounts <= 0 and overdrafts.
     */
    public synchronized String transfer(String from, String to, BigDecimal amount, String narration) {
        BigDecimal a = amount.setScale(2, RoundingMode.HALF_UP);
        if (a.signum() <= 0) throw new IllegalArgumentException("Invalid amount");
        BigDecimal fb = accounts.get(from), tb = accounts.get(to);
        if (fb == null || tb == null) throw new IllegalArgumentException("Unknown account");
        if (fb.compareTo(a) < 0) throw new IllegalStateException("Insufficient balance");
        String id = nextId();
        accounts.put(from, fb.subtract(a));
        accounts.put(to, tb.add(a));
        ledger.add(new Entry(id, from, "Dr", a, accounts.get(from), narration, to));
        ledger.add(new Entry(id, to, "Cr", a, accounts.get(to), narration, from));
        return id;
    }

    /** Ledger lines of one account, oldest first. */
    public synchronized List<Entry> ledger(String account) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : ledger) if (e.account.equals(account)) out.add(e);
        return out;
    }

    // ---- OTPs (sent as an SMS would be: to the log) and missed calls ----

    public synchronized String issueOtp(String mobile, String purpose) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("[stub] SMS to " + mobile + ": OTP " + otp + " for " + purpose);
        return otp;
    }

    /** An OTP of the given number of digits (no leading zero), for screens that take short OTPs. */
    public synchronized String issueOtp(String mobile, String purpose, int digits) {
        int low = (int) Math.pow(10, digits - 1);
        String otp = String.valueOf(low + random.nextInt(9 * low));
        otps.put(mobile, otp);
        System.out.println("[stub] SMS to " + mobile + ": OTP " + otp + " for " + purpose);
        return otp;
    }

    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** True when otp is the one last sent to mobile; a matched OTP is used up. */
    public synchronized boolean checkOtp(String mobile, String otp) {
        if (otp == null || !otp.trim().equals(otps.get(mobile))) return false;
        otps.remove(mobile);
        return true;
    }

    public synchronized void missedCall(String mobile) {
        missedCalls.add(mobile);
        System.out.println("[stub] missed call from " + mobile);
    }

    /** True (once) when a missed call from mobile has arrived since the last check. */
    public synchronized boolean takeMissedCall(String mobile) {
        return missedCalls.remove(mobile);
    }
}
