// Stand-in for the bank's servers, for tests and local runs: bill payment and recharge operations.
// J 69 (Utilities: service categories, bill inquiry, payment), J 75 (New Utilities: biller master,
// operator/circle lookup and plans, payment, registered billers, their bills and history),
// X 27 (Seva recharge), X 38 (Seva operator lists, service history), X 45 / 1 (LIC premium).
// Billers, operators, plans, bills and policies come from utilities.json beside seed.json.
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UtilityOps {
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A biller account a customer registered (J 75/3). */
    private static final class Account {
        String id, userId, billerId, shortName, status = "ACTIVE";
        final String[] auth = {"NA", "NA", "NA"};
    }

    /** One paid service of an agent (Seva report) or of a customer's registered biller (J 75/3 Sub 6). */
    private static final class Paid {
        final LocalDateTime time = LocalDateTime.now();
        String agent, customer, txnId, service, billerId, shortName;
        String[] auth;
        BigDecimal amount;
    }

    private final JSONObject data;
    private final Map<String, Map<String, String>> inquiries = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Set<String> paidBills = new HashSet<>();
    private final List<Paid> paid = new ArrayList<>();

    private UtilityOps(JSONObject data) {
        this.data = data;
    }

    static void register(StubServer s) {
        UtilityOps u = new UtilityOps(load());
        s.on("J69/3", true, u::services);
        s.on("J69/2", true, u::billInquiry);
        s.on("J69/1", true, u::payBill);
        s.on("J75/0", true, u::billerMaster);
        s.on("J75/1", true, u::operatorAndPlans);
        s.on("J75/2", true, u::pay);
        s.on("J75/3", true, u::registeredBills);
        s.on("X27", true, u::recharge);
        s.on("X38/1", true, u::operators);
        s.on("X38/3", true, u::serviceHistory);
        s.on("X45/1", true, u::licPremium);
    }

    private static JSONObject load() {
        try {
            Path p = StubServer.seedPath().resolveSibling("utilities.json");
            if (!Files.isRegularFile(p)) p = Path.of("stubs/stub/utilities.json");
            return new JSONObject(Files.readString(p));
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read utilities.json", e);
        }
    }

    // ---- helpers ----

    /** A text value, "" for an absent key or JSON null. */
    private static String str(JSONObject o, String key) {
        Object v = o == null ? null : o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    /** Billers of the J 75 master, each with its ModeID added. */
    private List<JSONObject> billers() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : list(data.getJSONArray("modes")))
            for (JSONObject b : list(m.getJSONArray("billers"))) out.add(new JSONObject(b.toString()).put("ModeID", m.getString("ModeID")));
        return out;
    }

    private JSONObject biller(String billerId) throws JSONException {
        for (JSONObject b : billers()) if (b.getString("BillerID").equals(billerId)) return b;
        return null;
    }

    /** The number series a mobile number belongs to (longest prefix), or null. */
    private JSONObject series(String mobile) throws JSONException {
        JSONObject best = null;
        for (JSONObject s : list(data.getJSONArray("numberSeries")))
            if (mobile.startsWith(s.getString("prefix")) && (best == null || s.getString("prefix").length() > best.getString("prefix").length()))
                best = s;
        return best;
    }

    /** Moves amount from the agent's wallet to the settlement account; null and the message in err[0] when refused. */
    private static String debit(Call c, BigDecimal amount, String narration, String[] err) {
        try {
            return c.bank.transfer(c.agent().account, c.bank.settlementAccount, amount, narration);
        } catch (RuntimeException e) {
            err[0] = e.getMessage();
            return null;
        }
    }

    /** The payment reply of J 75/2 and 75/3 Sub 4 (ResponseData read by PaymentRequestTask / PayBillTask). */
    private static JSONObject paymentReply(Call c, String txn, BigDecimal amount, BigDecimal charges, String message) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("Status", "Success").put("ResponseCode", "0").put("Msg", message).put("MessageString", message)
                .put("DisplayMessage", message).put("ResponseData", "").put("TxnID", txn).put("SubTranID", "")
                .put("AppResponse", "").put("BeneAccount", "").put("Bene", "").put("BeneAmount", "")
                .put("Amount", amount.toPlainString()).put("ServiceCharge", charges.toPlainString())
                .put("AvailableBalance", c.bank.balance(c.agent().account).toPlainString()).put("AvailableBalanceBene", "")
                .put("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("AvailableBalanceCust", "").put("IsUpdateBalance", "Y");
        return r;
    }

    // ---- J 69: Utilities (Top Up / Bill Payment) ----

    /** J 69/3: ServiceType "9" top-up or "8" bill-payment categories with their providers and fields. */
    synchronized String services(Call c) throws JSONException {
        String type = c.tag("ServiceType");
        JSONArray services = new JSONArray(), fields = new JSONArray();
        Set<String> ids = new HashSet<>();
        JSONObject bp = data.getJSONObject("billPayment");
        for (JSONObject s : list(bp.getJSONArray("services"))) {
            if (!s.getString("ServiceType").equals(type)) continue;
            ids.add(s.getString("ServiceID"));
            services.put(new JSONObject().put("CategoryID", s.getString("CategoryID")).put("ServiceID", s.getString("ServiceID"))
                    .put("CategoryName", s.getString("CategoryName")).put("ServiceName", s.getString("ServiceName"))
                    .put("GateID", s.getString("GateID")));
        }
        for (JSONObject f : list(bp.getJSONArray("fields"))) if (ids.contains(f.getString("ServiceID"))) fields.put(f);
        return c.json("0", "Service details", new JSONObject().put("ServiceDetails", services).put("FieldDetails", fields));
    }

    /** J 69/2: checks the provider's field values, opens a payment session with its charges. */
    synchronized String billInquiry(Call c) throws JSONException {
        String type = c.tag("RefTransactionCode").equals("82") ? "9" : "8";
        JSONObject bp = data.getJSONObject("billPayment"), service = null;
        for (JSONObject s : list(bp.getJSONArray("services")))
            if (s.getString("ServiceType").equals(type) && s.getString("GateID").equals(c.tag("GateID"))) service = s;
        if (service == null) return c.fail("Unknown service provider.");
        JSONArray given = c.json.optJSONArray("FieldDetails");
        String customerId = null;
        for (JSONObject f : list(bp.getJSONArray("fields"))) {
            if (!f.getString("ServiceID").equals(service.getString("ServiceID"))) continue;
            String value = "";
            for (JSONObject g : list(given)) if (str(g, "FieldID").equals(f.getString("FieldID"))) value = str(g, "FieldValue");
            int min = f.getInt("FieldMinLength"), max = f.getInt("FieldLength");
            if (min == 0 ? value.length() != max : value.length() < min || value.length() > max)
                return c.fail(f.getString("FieldName") + (min == 0 ? " should be " + max + " digits." : " should be " + min + " to " + max + " characters."));
            if (customerId == null) customerId = value;
        }
        if (c.json.optInt("Amount", 0) <= 0) return c.fail("Invalid amount.");
        Map<String, String> session = new HashMap<>();
        String id = "BPS" + c.bank.nextId();
        session.put("agent", c.agent().loginId);
        session.put("service", service.getString("ServiceName"));
        session.put("charges", service.getString("Charges"));
        inquiries.put(id, session);
        JSONObject r = new JSONObject().put("UniqueSessionId", id).put("FieldDetails", given == null ? new JSONArray() : given)
                .put("MerchantID", service.getString("GateID")).put("BillPaycharges", service.getString("Charges"))
                .put("CustomerId", customerId == null ? "" : customerId).put("Amount", String.valueOf(c.json.optInt("Amount")));
        return c.json("0", "Details verified for " + service.getString("ServiceName") + ".", r);
    }

    /** J 69/1: pays a verified session: MPIN, then amount plus the provider's charges leave the agent's wallet. */
    synchronized String payBill(Call c) throws JSONException {
        Map<String, String> session = inquiries.get(c.tag("UniqueSessionID"));
        if (session == null || !session.get("agent").equals(c.agent().loginId))
            return c.fail("Payment session expired. Please submit the details again.");
        if (!c.agent().mpin.equals(c.tag("PinCode"))) return c.fail("Invalid MPIN.");
        BigDecimal amount = amount(c.tag("Amount"));
        if (amount.signum() <= 0) return c.fail("Invalid amount.");
        String[] err = new String[1];
        String txn = debit(c, amount.add(amount(session.get("charges"))), session.get("service") + " " + c.tag("MSISDN"), err);
        if (txn == null) return c.fail(err[0]);
        inquiries.remove(c.tag("UniqueSessionID"));
        c.transId = txn;
        return c.json("0", session.get("service") + " payment successful.",
                new JSONObject().put("TxnID", txn).put("AvailableBalance", c.bank.balance(c.agent().account).toPlainString()));
    }

    // ---- J 75: New Utilities ----

    /** J 75/0: the full biller master every time (the app replaces its tables with it). */
    synchronized String billerMaster(Call c) throws JSONException {
        JSONArray modes = new JSONArray();
        for (JSONObject m : list(data.getJSONArray("modes"))) {
            JSONArray billers = new JSONArray();
            for (JSONObject b : list(m.getJSONArray("billers"))) {
                JSONArray fields = new JSONArray();
                for (JSONObject f : list(b.getJSONArray("fields")))
                    fields.put(new JSONObject().put("BillerCode", b.getString("BillerCode")).put("FieldID", f.getString("FieldID"))
                            .put("FieldName", f.getString("FieldName")).put("FieldType", f.getString("FieldType"))
                            .put("FieldLength", f.getString("FieldLength")).put("FieldVisibility", f.getString("FieldVisibility"))
                            .put("FieldMinLength", f.getString("FieldMinLength")).put("FieldValidation", f.getString("FieldValidation")));
                JSONObject o = new JSONObject();
                for (String k : new String[] {"BillerCode", "BillerID", "BillerName", "SubCategory", "Location", "Charges"}) o.put(k, b.getString(k));
                billers.put(o.put("LastDownload", data.getString("masterVersion")).put("OpratorFileldDetails", fields));
            }
            modes.put(new JSONObject().put("Mode", m.getString("Mode")).put("ModeID", m.getString("ModeID")).put("BillerDetails", billers));
        }
        JSONObject r = new JSONObject().put("ModeDetailsNew", modes).put("Status", "Success").put("ResponseCode", "0")
                .put("Msg", "").put("MessageString", "").put("TxnID", "").put("DisplayMessage", "Biller details")
                .put("AppResponse", "").put("SubTranID", "").put("ResponseData", "");
        return c.json("0", "Biller details", r);
    }

    /** J 75/1: operator and circle of a number; with PlanDetailsFlag "Y" also the plans for the given circle. */
    synchronized String operatorAndPlans(Call c) throws JSONException {
        String mobile = c.tag("MobileNo");
        boolean plans = c.tag("PlanDetailsFlag").equalsIgnoreCase("Y");
        JSONObject s = series(mobile), r = new JSONObject();
        r.put("BankId", "").put("TraceId", c.requestId).put("MessageCode", "").put("ErrorCode", "")
                .put("Timestamp", LocalDateTime.now().toString()).put("Filler1", "").put("Filler2", "").put("Filler3", "");
        String circle = s == null ? "" : plans ? c.tag("Circle") : s.getString("circle");
        JSONArray circles = data.getJSONArray("circles"), categories = new JSONArray();
        boolean known = false;
        for (JSONObject k : list(circles)) known |= k.getString("CircleId").equals(circle);
        for (JSONObject p : list(data.getJSONArray("plans")))
            if (plans && s != null && p.getString("operator").equals(s.getString("operator")) && p.getJSONArray("circles").toString().contains("\"" + circle + "\""))
                categories.put(new JSONObject().put("CategoryName", p.getString("CategoryName")).put("Specifications", p.getJSONArray("Specifications")));
        String error = s == null ? "Operator not found for mobile number " + mobile + "."
                : !known ? "Unknown circle " + circle + "."
                : plans && categories.length() == 0 ? "No recharge plans for this operator in this circle." : null;
        if (error != null) return c.json("0", "Success", r.put("Valid", "N").put("ErrorMessage", error).put("RechargeDetails", ""));
        JSONObject details = new JSONObject().put("operatorName", s.getString("operator")).put("circleName", circle)
                .put("CircleMasterList", circles).put("RechargeCategoryList", categories);
        return c.json("0", "Success", r.put("Valid", "Y").put("ErrorMessage", "").put("RechargeDetails", details));
    }

    /** J 75/2: top-up (ClientId 1, mode-1 billers) or instant bill payment (ClientId 2, mode 2). */
    synchronized String pay(Call c) throws JSONException {
        if (!c.agent().mpin.equals(c.tag("MPin"))) return c.fail("Invalid MPIN.");
        JSONObject pr = c.json.optJSONObject("PaymentRequest");
        JSONObject b = biller(str(pr, "BillerID"));
        if (b == null || !b.getString("ModeID").equals(c.tag("ClientId"))) return c.fail("Unknown biller.");
        JSONObject field = b.getJSONArray("fields").getJSONObject(0);
        String number = str(pr, "Authenticator1");
        if (!number.matches(field.getString("FieldValidation"))) return c.fail(field.getString("FieldName") + " " + number + " is not valid.");
        JSONObject s = b.getString("SubCategory").equalsIgnoreCase("MOBILE") ? series(number) : null;
        if (s != null && !s.getString("operator").equals(b.getString("BillerCode")))
            return c.fail("Mobile number " + number + " does not belong to " + b.getString("BillerName") + ".");
        BigDecimal amount = amount(c.tag("Amount")), charges = amount(b.getString("Charges"));
        if (amount.signum() <= 0) return c.fail("Invalid amount.");
        String[] err = new String[1];
        String txn = debit(c, amount.add(charges), b.getString("BillerName") + " " + number, err);
        if (txn == null) return c.fail(err[0]);
        c.transId = txn;
        String what = b.getString("ModeID").equals("1") ? "Recharge of " : "Bill payment for ";
        return c.json("0", "Successful", paymentReply(c, txn, amount, charges, what + number + " with " + b.getString("BillerName") + " is successful."));
    }

    /** J 75/3: registered billers, by SubInnerMethod (1 add, 2 delete, 3 bill, 4 pay, 5 list, 6 history, 7 biller rules). */
    synchronized String registeredBills(Call c) throws JSONException {
        Object o = c.json.opt("RegNPayRequestData");
        JSONObject rd = o instanceof JSONObject ? (JSONObject) o : new JSONObject(String.valueOf(o));
        switch (c.json.optInt("SubInnerMethod")) {
            case 1: return addBiller(c, rd);
            case 2: return deleteBiller(c, rd);
            case 3: return bill(c, rd);
            case 4: return payRegistered(c, rd);
            case 5: return listBillers(c, rd);
            case 6: return history(c, rd);
            case 7: return billerRules(c, rd);
            default: return c.fail("Unknown request.");
        }
    }

    private JSONObject registerable(String billerId) throws JSONException {
        JSONObject b = biller(billerId);
        return b != null && b.getString("ModeID").equals("3") ? b : null;
    }

    private String billerRules(Call c, JSONObject rd) throws JSONException {
        JSONObject b = registerable(str(rd, "BillerID"));
        if (b == null) return c.fail("Biller not available for registration.");
        JSONArray auth = new JSONArray();
        for (JSONObject f : list(b.getJSONArray("fields")))
            auth.put(new JSONObject().put("LableName", f.getString("FieldName")).put("RegExValidation", f.getString("FieldValidation"))
                    .put("ValueType", f.getString("FieldType").equals("4") ? "NUMERIC" : "TEXT").put("ValidationMessage", f.getString("ValidationMessage")));
        JSONObject r = new JSONObject().put("BillerId", b.getString("BillerID")).put("BillerFullName", b.getString("BillerName"))
                .put("BillerNickName", b.getString("BillerCode")).put("BillerType", b.getString("BillerType"))
                .put("BillerCategory", b.getString("SubCategory")).put("BillerPresence", b.getString("Location"))
                .put("PartialPayment", b.getString("PartialPayment")).put("PayAfterDueDate", b.getString("PayAfterDueDate"))
                .put("BillerLogo", "").put("Authenticators", auth.toString());
        return c.json("0", "Biller details", r);
    }

    private String addBiller(Call c, JSONObject rd) throws JSONException {
        JSONObject b = registerable(str(rd, "BillerID"));
        String user = str(rd, "UserId");
        if (b == null) return c.fail("Biller not available for registration.");
        if (!user.matches("[7-9][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        if (str(rd, "ShortName").isEmpty()) return c.fail("Nick name is required.");
        List<JSONObject> fields = list(b.getJSONArray("fields")), given = list(rd.optJSONArray("Authenticators"));
        if (given.size() != fields.size()) return c.fail("Biller needs " + fields.size() + " authenticator(s).");
        Account a = new Account();
        for (int i = 0; i < fields.size(); i++) {
            a.auth[i] = str(given.get(i), "Authenticator");
            if (!a.auth[i].matches(fields.get(i).getString("FieldValidation"))) return c.fail(fields.get(i).getString("ValidationMessage"));
        }
        for (Account x : accounts)
            if (x.userId.equals(user) && x.billerId.equals(b.getString("BillerID")) && x.auth[0].equals(a.auth[0]))
                return c.fail("This biller account is already registered for the customer.");
        a.id = "BA" + c.bank.nextId();
        a.userId = user;
        a.billerId = b.getString("BillerID");
        a.shortName = str(rd, "ShortName");
        accounts.add(a);
        return c.json("0", "Biller added successfully.", "");
    }

    private Account account(JSONObject inner) {
        for (Account a : accounts)
            if (a.userId.equals(str(inner, "UserId")) && a.id.equals(str(inner, "BillerAccountId"))) return a;
        return null;
    }

    private String deleteBiller(Call c, JSONObject rd) {
        Account a = account(rd);
        if (a == null) return c.fail("Biller account not found.");
        accounts.remove(a);
        return c.json("0", "Biller deleted.", "");
    }

    private String listBillers(Call c, JSONObject rd) throws JSONException {
        JSONArray out = new JSONArray();
        for (Account a : accounts)
            if (a.userId.equals(str(rd, "UserId")))
                out.put(new JSONObject().put("ShortName", a.shortName).put("BillerAccountID", a.id).put("BillerId", a.billerId)
                        .put("Status", a.status).put("Authenticator1", a.auth[0]).put("Authenticator2", a.auth[1]).put("Authenticator3", a.auth[2]));
        if (out.length() == 0) return c.fail("No billers registered for this customer.");
        return c.json("0", "Registered billers", out);
    }

    /** The open bill of an account, or null. */
    private JSONObject openBill(Account a) throws JSONException {
        for (JSONObject b : list(data.getJSONArray("bills")))
            if (b.getString("BillerID").equals(a.billerId) && b.getString("consumer").equals(a.auth[0]) && !paidBills.contains(b.getString("BillId")))
                return b;
        return null;
    }

    private String bill(Call c, JSONObject rd) throws JSONException {
        Account a = account(rd);
        if (a == null) return c.fail("Biller account not found.");
        JSONObject b = openBill(a);
        if (b == null) return c.fail("No pending bills for this biller account.");
        JSONObject o = new JSONObject().put("BillerAccountID", a.id).put("BillerId", a.billerId).put("Authenticator1", a.auth[0])
                .put("Authenticator2", a.auth[1]).put("Authenticator3", a.auth[2]).put("BillStatus", "UNPAID")
                .put("Filler1", "").put("Filler2", "").put("Filler3", "");
        for (String k : new String[] {"BillId", "BillDate", "BillDueDate", "BillNumber", "BillAmount"}) o.put(k, b.getString(k));
        return c.json("0", "Bill details", new JSONArray().put(o));
    }

    private String payRegistered(Call c, JSONObject rd) throws JSONException {
        JSONObject pr = rd.optJSONObject("PaymentRequest");
        if (!c.agent().mpin.equals(str(rd, "MPin"))) return c.fail("Invalid MPIN.");
        Account a = account(pr);
        JSONObject bill = a == null ? null : openBill(a);
        if (bill == null || !bill.getString("BillId").equals(str(pr, "BillId"))) return c.fail("Bill already paid or not found.");
        JSONObject b = biller(a.billerId);
        BigDecimal amount = amount(str(rd, "Amount")), due = amount(bill.getString("BillAmount"));
        if (amount.signum() <= 0 || amount.compareTo(due) > 0) return c.fail("Amount should be between Rs. 0.01 and the bill amount Rs. " + due + ".");
        if (b.getString("PartialPayment").equals("N") && amount.compareTo(due) != 0)
            return c.fail("Partial payment is not allowed for this biller. Please pay Rs. " + due + ".");
        String[] err = new String[1];
        String txn = debit(c, amount, b.getString("BillerName") + " bill " + bill.getString("BillNumber"), err);
        if (txn == null) return c.fail(err[0]);
        paidBills.add(bill.getString("BillId"));
        Paid p = new Paid();
        p.agent = c.agent().loginId;
        p.customer = a.userId;
        p.txnId = txn;
        p.billerId = a.billerId;
        p.shortName = a.shortName;
        p.auth = a.auth.clone();
        p.amount = amount;
        paid.add(p);
        c.transId = txn;
        return c.json("0", "Successful", paymentReply(c, txn, amount, BigDecimal.ZERO, "Bill " + bill.getString("BillNumber") + " paid successfully."));
    }

    private String history(Call c, JSONObject rd) throws JSONException {
        String from = str(rd, "FromDate"), to = str(rd, "ToDate");
        LocalDate f = from.isEmpty() ? LocalDate.MIN : LocalDate.parse(from, MDY), t = to.isEmpty() ? LocalDate.MAX : LocalDate.parse(to, MDY);
        JSONArray out = new JSONArray();
        for (Paid p : paid) {
            LocalDate d = p.time.toLocalDate();
            if (p.billerId == null || !p.customer.equals(str(rd, "UserId")) || d.isBefore(f) || d.isAfter(t)) continue;
            out.put(new JSONObject().put("BillerId", p.billerId).put("ShortName", p.shortName).put("Authenticator1", p.auth[0])
                    .put("Authenticator2", p.auth[1]).put("Authenticator3", p.auth[2]).put("PaymentAmount", p.amount.toPlainString())
                    .put("TransactionDate", p.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))).put("TransactionId", p.txnId)
                    .put("TransactionStatus", "SUCCESS").put("Filler1", "").put("Filler2", "").put("Filler3", ""));
        }
        return c.json("0", "Transaction history", out);
    }

    // ---- X 27, 38, 45: Seva ----

    /** X 38 / InnerMethod 1: operator list of MasterType MOBTOPUP or DTHTOPUP. */
    synchronized String operators(Call c) throws JSONException {
        JSONArray ops = data.getJSONObject("sevaOperators").optJSONArray(c.tag("MasterType"));
        if (ops == null) return c.fail("Unknown master type.");
        StringBuilder x = new StringBuilder("<NewDataSet>");
        for (JSONObject o : list(ops))
            x.append("<Table><ID>").append(o.getString("ID")).append("</ID><DESCRIPTION>").append(o.getString("DESCRIPTION"))
                    .append("</DESCRIPTION><FLAG>").append(o.getString("FLAG")).append("</FLAG></Table>");
        return c.ok(x.append("</NewDataSet>").toString());
    }

    private Paid sevaPaid(Call c, String txn, String service, BigDecimal amount) {
        Paid p = new Paid();
        p.agent = c.agent().loginId;
        p.txnId = txn;
        p.service = service;
        p.amount = amount;
        paid.add(p);
        c.transId = txn;
        return p;
    }

    /** X 27: mobile or DTH recharge; TelcoID names the operator, MobileNo is its FLAG then the number. Plain reply. */
    synchronized String recharge(Call c) throws JSONException {
        if (!c.agent().mpin.equals(c.tag("PIN"))) return c.xml("1", "Invalid MPIN.", "");
        JSONObject op = null;
        String kind = "";
        for (String type : new String[] {"MOBTOPUP", "DTHTOPUP"})
            for (JSONObject o : list(data.getJSONObject("sevaOperators").getJSONArray(type)))
                if (o.getString("ID").equals(c.tag("TelcoID"))) {
                    op = o;
                    kind = type.equals("MOBTOPUP") ? "Mobile Recharge" : "DTH Recharge";
                }
        if (op == null) return c.xml("1", "Unknown operator.", "");
        String number = c.tag("MobileNo");
        if (!number.startsWith(op.getString("FLAG")) || !number.substring(op.getString("FLAG").length()).matches(op.getString("numberPattern")))
            return c.xml("1", kind.startsWith("Mobile") ? "Invalid mobile number." : "Invalid subscriber ID.", "");
        BigDecimal amount = amount(c.tag("Amount"));
        if (amount.signum() <= 0) return c.xml("1", "Invalid amount.", "");
        String[] err = new String[1];
        String txn = debit(c, amount, kind + " " + op.getString("DESCRIPTION") + " " + number, err);
        if (txn == null) return c.xml("1", err[0], "");
        sevaPaid(c, txn, kind + " - " + op.getString("DESCRIPTION"), amount);
        return c.xml("0", "Successful", "");
    }

    /** X 45 / InnerMethod 1: LIC premium of a known policy, holder name and premium must match. */
    synchronized String licPremium(Call c) throws JSONException {
        if (!c.agent().mpin.equals(c.tag("PIN"))) return c.fail("Invalid MPIN.");
        JSONObject policy = null;
        for (JSONObject p : list(data.getJSONArray("licPolicies"))) if (p.getString("PolicyNo").equals(c.tag("PolicyNo"))) policy = p;
        if (policy == null) return c.fail("Policy " + c.tag("PolicyNo") + " not found.");
        if (!policy.getString("PolicyHolderName").equalsIgnoreCase(c.tag("PolicyHolderName").replaceAll("\\s+", " ")))
            return c.fail("Policy holder name does not match the policy.");
        if (!c.tag("CustomerMobileNo").matches("[1-9][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        BigDecimal amount = amount(c.tag("Amount")), premium = amount(policy.getString("Premium"));
        if (amount.compareTo(premium) != 0) return c.fail("Amount should be the premium due, Rs. " + premium + ".");
        String[] err = new String[1];
        String txn = debit(c, amount, "LIC premium " + policy.getString("PolicyNo"), err);
        if (txn == null) return c.fail(err[0]);
        sevaPaid(c, txn, "LIC Premium - " + policy.getString("PolicyNo"), amount);
        return c.xml("0", "Premium paid successfully.", "");
    }

    /** X 38 / InnerMethod 3: the agent's Seva services between FromDate and ToDate (MM/dd/yyyy). */
    synchronized String serviceHistory(Call c) {
        LocalDate from = LocalDate.parse(c.tag("FromDate"), MDY), to = LocalDate.parse(c.tag("ToDate"), MDY);
        StringBuilder rows = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Paid p : paid) {
            LocalDate d = p.time.toLocalDate();
            if (p.service == null || !p.agent.equals(c.agent().loginId) || d.isBefore(from) || d.isAfter(to)) continue;
            rows.append("<ServiceDetail><TXNDATE>").append(p.time.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"))).append("</TXNDATE><TransID>")
                    .append(p.txnId).append("</TransID><SERVICE>").append(p.service).append("</SERVICE><AMOUNT>").append(p.amount.toPlainString())
                    .append("</AMOUNT></ServiceDetail>");
            total = total.add(p.amount);
            count++;
        }
        if (count == 0) return c.ok("");
        Bank.Agent a = c.agent();
        String name = a.profile.getOrDefault("FirstName", "") + " " + a.profile.getOrDefault("LastName", "");
        return c.ok("<ServiceDetails><TxnDetail><UserName>" + name.trim() + "</UserName><UserID>" + a.userId + "</UserID><ReverseAmt>0.00</ReverseAmt>"
                + "<TotalTxnAmount>" + total.toPlainString() + "</TotalTxnAmount><TxnCount>" + count + "</TxnCount></TxnDetail>" + rows
                + "</ServiceDetails>");
    }
}
