// Part of the stand-in for the bank's servers, for tests and local runs: insurance (micro-insurance
// products and policies, non-carded enrollment, two-wheeler policies, their masters over the SOAP
// master-data channel, reversal and image rectification) and Aadhaar card printing (print request,
// reversal with OTP). Masters and rates come from insurance.json; money moves through Bank.
package stub;

import static stub.Wire.el;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InsuranceOps {
    private final JSONObject data, motor;
    private final String premiumAccount, aadhaarAccount;
    /** Card holders by URN (seeded, plus customers enrolled here), as the tags fetchPolicyDetails reads. */
    private final Map<String, Map<String, String>> holders = new LinkedHashMap<>();
    /** Micro-insurance policies by URN + "/" + ProductID. */
    private final Map<String, Map<String, String>> policies = new HashMap<>();
    /** Two-wheeler proposals by TmpID, and issued two-wheeler policies by URN. */
    private final Map<String, Map<String, String>> proposals = new HashMap<>();
    private final Map<String, Map<String, String>> motorPolicies = new LinkedHashMap<>();
    /** Pending OTP confirmations by reference TransID: the record they act on. */
    private final Map<String, Map<String, String>> pending = new HashMap<>();
    /** Aadhaar print requests in the order made. */
    private final List<Map<String, String>> prints = new ArrayList<>();
    private long nextUrn = 1;

    private InsuranceOps(Bank bank) throws Exception {
        data = new JSONObject(Files.readString(StubServer.seedPath().resolveSibling("insurance.json")));
        motor = data.getJSONObject("motor");
        premiumAccount = data.getString("premiumAccount");
        aadhaarAccount = data.getString("aadhaarAccount");
        JSONArray h = data.getJSONArray("cardHolders");
        for (int i = 0; i < h.length(); i++) {
            Map<String, String> m = map(h.getJSONObject(i));
            holders.put(m.get("URN"), m);
        }
        BigDecimal premiums = BigDecimal.ZERO;
        JSONArray p = motor.getJSONArray("policies");
        for (int i = 0; i < p.length(); i++) {
            Map<String, String> m = map(p.getJSONObject(i));
            m.put("EnrollmentID", bank.nextId());
            m.put("EnrollmentDate", LocalDate.now().minusDays(2).toString());
            motorPolicies.put(m.get("URN"), m);
            premiums = premiums.add(new BigDecimal(m.get("Amount")));
        }
        BigDecimal fees = BigDecimal.ZERO;
        JSONArray a = data.getJSONObject("aadhaar").getJSONArray("prints");
        for (int i = 0; i < a.length(); i++) {
            prints.add(map(a.getJSONObject(i)));
            fees = fees.add(new BigDecimal(prints.get(i).get("Amount")));
        }
        // The pools hold what the seeded policies and print requests paid in.
        bank.openAccount(premiumAccount, premiums);
        bank.openAccount(aadhaarAccount, fees);
    }

    static void register(StubServer s) {
        InsuranceOps o;
        try {
            o = new InsuranceOps(s.bank());
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read insurance.json: " + e, e);
        }
        s.on("X20/1", true, o::products);
        s.on("X20/2", true, o::policyDetails);
        s.on("X20/4", true, o::createPolicy);
        s.on("X20/5", true, o::enroll);
        s.on("X56/0", true, o::vehicleDetails);
        s.on("X56/1", true, o::premium);
        s.on("X56/2", true, o::personalDetails);
        s.on("X56/3", true, o::issueMotorPolicy);
        s.on("X56/8", true, o::motorPolicy);
        s.on("X56/6", true, o::rectifyImage);
        s.on("X56/5", true, o::reversalOtp);
        s.on("X56/7", true, o::confirmReversal);
        s.on("S/FetchManufacturer", true, c -> o.page(c, "manufacturers"));
        s.on("S/FetchHPData", true, c -> o.page(c, "financiers"));
        s.on("S/FetchPreviousVehicleInsurerDetails", true, c -> o.page(c, "insurers"));
        s.on("S/GetHPData", true, o::searchFinanciers);
        s.on("J72/3", true, o::merchantLocation);
        s.on("J72/4", true, o::printRequest);
        s.on("J72/2", true, o::printList);
        s.on("J72/0", true, o::printReversalOtp);
        s.on("J72/1", true, o::confirmPrintReversal);
    }

    // ---- micro-insurance (X 20) ----

    /** X 20 / Method 1: the products, each with its age bands "min|max|premium|sum,...". */
    synchronized String products(Call c) throws JSONException {
        StringBuilder b = new StringBuilder("<NewDataSet>");
        JSONArray p = data.getJSONArray("products");
        for (int i = 0; i < p.length(); i++) {
            JSONObject o = p.getJSONObject(i);
            b.append("<Table>");
            for (String t : new String[] {"ProductName", "ProductID", "AgeBand"}) el(b, t, o.getString(t));
            b.append("</Table>");
        }
        return c.ok(b.append("</NewDataSet>").toString());
    }

    /** X 20 / Method 2: URN, ProductrID -> the card holder (Table) and the premium for his age (Table1). */
    synchronized String policyDetails(Call c) throws JSONException {
        Map<String, String> h = holders.get(c.tag("URN"));
        JSONObject p = product(c.tag("ProductrID"));
        if (h == null) return c.fail("No customer found for the URN.");
        if (p == null) return c.fail("Invalid product.");
        if (policies.containsKey(h.get("URN") + "/" + p.getString("ProductID"))) return c.fail("A policy of this product already exists for the URN.");
        int age = Period.between(LocalDate.parse(h.get("Birthdate")), LocalDate.now()).getYears();
        String[] band = band(p, age);
        if (band == null) return c.fail("Customer not eligible for this product. Age criteria failed.");
        StringBuilder b = new StringBuilder("<NewDataSet><Table>");
        for (Map.Entry<String, String> e : h.entrySet())
            el(b, e.getKey(), e.getKey().equals("Birthdate") ? e.getValue() + "T00:00:00" : e.getValue());
        el(b, "AGE", String.valueOf(age));
        b.append("</Table><Table1>");
        el(b, "ProductID", p.getString("ProductID"));
        el(b, "ProductName", p.getString("ProductName"));
        el(b, "Premium", band[2]);
        el(b, "SumAssured", band[3]);
        el(b, "PolicyValidityPeriod", p.getString("PolicyValidityPeriod"));
        el(b, "PaymentFrequency", p.getString("PaymentFrequency"));
        el(b, "ProductValidityTo", LocalDate.now().plusMonths(p.getInt("PolicyValidityPeriod")) + "T00:00:00");
        el(b, "URN", h.get("URN"));
        el(b, "MobileNo", h.get("MobileNo"));
        b.append("</Table1></NewDataSet>");
        return c.xml("0", "Customer " + h.get("FirstName") + " " + h.get("LastName") + " is eligible for "
                + p.getString("ProductName") + ".", b.toString());
    }

    /** X 20 / Method 4: a policy for a card holder; the agent's MPIN travels in PINCODE. Debits the premium. */
    synchronized String createPolicy(Call c) throws JSONException {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("PINCODE"))) return c.fail("Invalid MPIN.");
        Map<String, String> h = holders.get(c.tag("CustURN"));
        JSONObject p = product(c.tag("ProductrID"));
        if (h == null || p == null) return c.fail("Invalid customer URN or product.");
        String key = h.get("URN") + "/" + p.getString("ProductID");
        if (policies.containsKey(key)) return c.fail("A policy of this product already exists for the URN.");
        if (!c.tag("NomineeName").matches("[A-Za-z. ]+")) return c.fail("Invalid nominee name.");
        if (!c.tag("CustMobileNo").matches("[789][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        String[] band = band(p, Period.between(LocalDate.parse(h.get("Birthdate")), LocalDate.now()).getYears());
        if (band == null) return c.fail("Customer not eligible for this product. Age criteria failed.");
        if (!same(band[2], c.tag("PremAmt"))) return c.fail("Premium amount does not match the product.");
        String err = pay(c, a.account, premiumAccount, band[2], "Insurance premium " + h.get("URN"));
        if (err != null) return c.fail(err);
        Map<String, String> policy = new LinkedHashMap<>();
        policy.put("TransID", c.transId);
        policy.put("NomineeName", c.tag("NomineeName"));
        policy.put("NomineeRelation", c.tag("NomineeRelation"));
        policy.put("MobileNo", c.tag("CustMobileNo"));
        policy.put("Premium", band[2]);
        policies.put(key, policy);
        return c.ok("");
    }

    /** X 20 / Method 5: non-carded enrollment with both photos; gives the customer a new URN. Debits the premium. */
    synchronized String enroll(Call c) throws JSONException {
        Bank.Agent a = c.agent();
        if (!a.mpin.equals(c.tag("Mpin"))) return c.fail("Invalid MPIN.");
        JSONObject p = product(c.tag("ProductId"));
        if (p == null) return c.fail("Invalid product.");
        LocalDate dob;
        try {
            dob = LocalDate.parse(c.tag("DOB"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return c.fail("Invalid date of birth.");
        }
        int age = Period.between(dob, LocalDate.now()).getYears();
        String[] band = band(p, age);
        if (band == null) return c.fail("Customer not eligible for this product. Age criteria failed.");
        if (!String.valueOf(age).equals(c.tag("AGE"))) return c.fail("Age does not match the date of birth.");
        if (!same(band[2], c.tag("PRE")) || !same(band[3], c.tag("SUA"))) return c.fail("Premium or sum assured does not match the product.");
        if (c.tag("FN").isEmpty() || c.tag("LN").isEmpty() || c.tag("NN").isEmpty()) return c.fail("Customer and nominee names are required.");
        String mobile = c.tag("PM");
        if (!mobile.matches("[789][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        if (c.tag("PH").isEmpty() || c.tag("IMG").isEmpty()) return c.fail("Document photo and customer photo are required.");
        String err = pay(c, a.account, premiumAccount, band[2], "Insurance enrollment " + c.tag("FN") + " " + c.tag("LN"));
        if (err != null) return c.fail(err);
        String urn = newUrn("608003");
        Map<String, String> h = new LinkedHashMap<>();
        h.put("URN", urn);
        h.put("FirstName", c.tag("FN"));
        h.put("MiddleName", c.tag("MN"));
        h.put("LastName", c.tag("LN"));
        h.put("Birthdate", dob.toString());
        h.put("Gender", c.tag("GEN"));
        h.put("MobileNo", mobile);
        h.put("NomineeName", c.tag("NN"));
        h.put("NomineeRelation", c.tag("REL"));
        h.put("State", c.tag("ST"));
        h.put("district", c.tag("DI"));
        h.put("Addressoncard", c.tag("AD1"));
        h.put("PIN", c.tag("PIN"));
        holders.put(urn, h);
        Map<String, String> policy = new LinkedHashMap<>();
        policy.put("TransID", c.transId);
        policy.put("KYC", c.tag("KDT"));
        policy.put("Premium", band[2]);
        policies.put(urn + "/" + p.getString("ProductID"), policy);
        return c.xml("0", "Enrollment successful. Customer URN is " + urn + ".", "<URN>" + urn + "</URN>");
    }

    // ---- two-wheeler policy (X 56 / 0..3) ----

    /** X 56 / 0: registration details -> a proposal (TmpID) with the manufacturer's models (Table) and RTOs (Table1). */
    synchronized String vehicleDetails(Call c) throws JSONException {
        String reg = c.tag("RegistrationNo").toUpperCase();
        if (!reg.matches("[A-Z]{2}-[0-9]{1,2}-([A-Z0-9]{1,3}-)?[0-9]{4}")) return c.fail("Invalid registration number.");
        if (row("manufacturers", c.tag("ManufacturerID")) == null) return c.fail("Invalid manufacturer.");
        for (Map<String, String> m : motorPolicies.values())
            if (reg.equals(m.get("RegistrationNo")) && !"1".equals(m.get("Reversed"))) return c.fail("An active policy exists for " + reg + ".");
        boolean renewal = c.tag("PolicyType").equals("2");   // 1 fresh/new, 2 renewal
        if (renewal && (row("insurers", c.tag("PrevInsurerID")) == null || c.tag("PrevPolicyNo").isEmpty()))
            return c.fail("Previous policy number and insurer are required for a renewal.");
        StringBuilder models = new StringBuilder();
        String tmp = c.bank.nextId();
        JSONArray all = motor.getJSONArray("models");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (!m.getString("ManufacturerID").equals(c.tag("ManufacturerID"))) continue;
            models.append("<Table>");
            el(models, "TmpID", tmp);
            for (String t : new String[] {"ModelID", "ModelCode", "ModelDescription", "CubicCapacity", "MimimumPrice", "MaximumPrice"}) el(models, t, m.getString(t));
            el(models, "NumberOfWheels", "2");
            models.append("</Table>");
        }
        if (models.length() == 0) return c.fail("No models found for the manufacturer.");
        JSONArray rtos = motor.getJSONArray("rtos");
        for (int i = 0; i < rtos.length(); i++) {
            models.append("<Table1>");
            el(models, "RTOID", rtos.getJSONArray(i).getString(0));
            el(models, "RTO_Location_Desc", rtos.getJSONArray(i).getString(1));
            models.append("</Table1>");
        }
        Map<String, String> p = new HashMap<>();
        p.put("RegistrationNo", reg);
        p.put("ManufacturerID", c.tag("ManufacturerID"));
        p.put("ManufacturingYear", c.tag("ManufacturingYear"));
        p.put("Renewal", renewal ? "1" : "0");
        p.put("Agent", c.agent().loginId);
        proposals.put(tmp, p);
        return c.ok("<NewDataSet>" + models + "</NewDataSet>");
    }

    /** X 56 / 1: model, RTO, price -> the premium (Table), computed from the rates in insurance.json. */
    synchronized String premium(Call c) throws JSONException {
        Map<String, String> p = proposals.get(c.tag("TmpID"));
        if (p == null) return c.fail("Proposal not found. Please start again.");
        JSONObject model = null;
        JSONArray all = motor.getJSONArray("models");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("ModelID").equals(c.tag("ModelID")) && all.getJSONObject(i).getString("ManufacturerID").equals(p.get("ManufacturerID")))
                model = all.getJSONObject(i);
        if (model == null) return c.fail("Invalid vehicle model.");
        if (row("rtos", c.tag("RTOID")) == null) return c.fail("Invalid RTO location.");
        if (!c.tag("HPCode").equals("0") && row("financiers", c.tag("HPCode")) == null) return c.fail("Invalid HP financier.");
        BigDecimal price;
        try {
            price = new BigDecimal(c.tag("VehiclePrice"));
        } catch (Exception e) {
            return c.fail("Invalid vehicle price.");
        }
        if (price.compareTo(new BigDecimal(model.getString("MimimumPrice"))) < 0 || price.compareTo(new BigDecimal(model.getString("MaximumPrice"))) > 0)
            return c.fail("Vehicle price should be between " + model.getString("MimimumPrice") + " and " + model.getString("MaximumPrice") + ".");
        JSONArray dep = motor.getJSONArray("depreciation");
        int age = Math.max(0, LocalDate.now().getYear() - Integer.parseInt(p.get("ManufacturingYear")));
        int depPercent = dep.getInt(Math.min(age, dep.length() - 1));
        BigDecimal idv = price.multiply(BigDecimal.valueOf(100 - depPercent)).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP);
        BigDecimal od = percent(idv, motor.getString("odRate"));
        BigDecimal ncb = p.get("Renewal").equals("1") ? percent(od, motor.getString("ncbRenewal")) : BigDecimal.ZERO.setScale(2);
        BigDecimal netOd = od.subtract(ncb);
        int cc = model.getInt("CubicCapacity");
        BigDecimal tp = null;
        JSONArray slabs = motor.getJSONArray("thirdParty");
        String slab = "";
        for (int i = 0; i < slabs.length() && tp == null; i++)
            if (cc <= slabs.getJSONArray(i).getInt(0)) {
                tp = new BigDecimal(slabs.getJSONArray(i).getString(1)).setScale(2);
                slab = String.valueOf(i + 1);
            }
        BigDecimal pa = new BigDecimal(motor.getString("personalAccident")).setScale(2);
        BigDecimal tax = percent(netOd.add(tp).add(pa), motor.getString("serviceTax"));
        BigDecimal total = netOd.add(tp).add(pa).add(tax);
        BigDecimal charges = new BigDecimal(motor.getString("charges")).setScale(2);
        BigDecimal payable = total.add(charges);
        p.put("ModelID", c.tag("ModelID"));
        p.put("RTO", row("rtos", c.tag("RTOID")));
        p.put("Amount", payable.toPlainString());
        p.put("Charges", charges.toPlainString());
        StringBuilder b = new StringBuilder("<NewDataSet><Table>");
        el(b, "OD", od.toPlainString());
        el(b, "TP", tp.toPlainString());
        el(b, "PA", pa.toPlainString());
        el(b, "ServiceTax", motor.getString("serviceTax") + "%");
        el(b, "ServiceTaxValue", tax.toPlainString());
        el(b, "Charges", charges.toPlainString());
        el(b, "IDVPercentage", String.valueOf(100 - depPercent));
        el(b, "InsuredAmount", idv.toPlainString());
        el(b, "NCBPer", p.get("Renewal").equals("1") ? motor.getString("ncbRenewal") : "0");
        el(b, "NCBValue", ncb.toPlainString());
        el(b, "NCBODTotAMT", netOd.toPlainString());
        el(b, "TotalPremium", total.toPlainString());
        el(b, "TotalPremiumCharges", payable.toPlainString());
        el(b, "VehicalSlabMappingID", slab);
        return c.ok(b.append("</Table></NewDataSet>").toString());
    }

    /** X 56 / 2: the owner's details and signature; checks the MPIN and sends the customer an OTP (TransID = reference). */
    synchronized String personalDetails(Call c) {
        Map<String, String> p = proposals.get(c.tag("TmpID"));
        if (!c.agent().mpin.equals(c.tag("MPIN"))) return c.fail("Invalid MPIN.");
        if (p == null || p.get("Amount") == null) return c.fail("Proposal not found. Please start again.");
        if (!same(p.get("Amount"), c.tag("Amount"))) return c.fail("Amount does not match the premium.");
        String mobile = c.tag("MobileNo").replaceFirst("^91", "");
        if (!mobile.matches("[789][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        if (c.tag("FirstName").isEmpty() || c.tag("EngineNo").isEmpty() || c.tag("ChassisNo").isEmpty()) return c.fail("Owner name, engine and chassis numbers are required.");
        if (c.tag("Image1").isEmpty()) return c.fail("Signature image is required.");
        for (String t : new String[] {"FirstName", "LastName", "EngineNo", "ChassisNo"}) p.put(t, c.tag(t));
        p.put("mobileno", mobile);
        c.transId = c.bank.nextId();
        p.put("Ref", c.transId);
        c.bank.issueOtp(mobile, "two-wheeler policy " + p.get("RegistrationNo"), 4);
        return c.ok("<TmpID>" + c.tag("TmpID") + "</TmpID><ResMsg>OTP has been sent to the customer's mobile number.</ResMsg>");
    }

    /** X 56 / 3: OTP and the bike and engine photos -> the policy (new URN). Debits the premium. */
    synchronized String issueMotorPolicy(Call c) {
        Map<String, String> p = proposals.get(c.tag("TmpID"));
        if (p == null || !c.tag("RefTxnID").equals(p.get("Ref"))) return c.fail("Proposal not found. Please start again.");
        if (!c.bank.checkOtp(p.get("mobileno"), c.tag("OTP"))) return c.fail("Incorrect OTP");
        if (c.tag("Image2").isEmpty() || c.tag("Image3").isEmpty()) return c.fail("Vehicle and engine images are required.");
        if (!same(p.get("Amount"), c.tag("Amount"))) return c.fail("Amount does not match the premium.");
        String err = pay(c, c.agent().account, premiumAccount, p.get("Amount"), "Two-wheeler policy " + p.get("RegistrationNo"));
        if (err != null) return c.fail(err);
        proposals.remove(c.tag("TmpID"));
        String urn = newUrn("608009");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("URN", urn);
        for (String t : new String[] {"FirstName", "LastName", "RegistrationNo", "mobileno", "Amount", "Charges"}) m.put(t, p.get(t));
        m.put("ChessisNo", p.get("ChassisNo"));
        m.put("RTONO", p.get("RTO"));
        m.put("EnrollmentID", c.transId);
        m.put("EnrollmentDate", LocalDate.now().toString());
        m.put("SMCResponseCode", "0");
        motorPolicies.put(urn, m);
        return c.xml("0", "Policy issued successfully. URN is " + urn + ".", "");
    }

    // ---- two-wheeler reversal and image rectification (X 56 / 5..8) ----

    /** X 56 / 8: CustURN -> the policy (Table) and SMCResponseCode (0, or 1/2/3 = front/back/RC image to rectify). */
    synchronized String motorPolicy(Call c) {
        Map<String, String> m = motorPolicies.get(c.tag("CustURN"));
        if (m == null) return c.fail("No enrollment found for the URN.");
        if ("1".equals(m.get("Reversed"))) return c.fail("The policy is already reversed.");
        StringBuilder b = new StringBuilder("<NewDataSet><Table>");
        for (Map.Entry<String, String> e : m.entrySet()) if (!e.getKey().equals("SMCResponseCode")) el(b, e.getKey(), e.getValue());
        b.append("</Table></NewDataSet>");
        el(b, "SMCResponseCode", m.get("SMCResponseCode"));
        return c.ok(b.toString());
    }

    /** X 56 / 6: the retaken image for the enrollment whose image was rejected. */
    synchronized String rectifyImage(Call c) {
        Map<String, String> m = byEnrollment(c.tag("EnrollmentID"));
        if (m == null) return c.fail("No enrollment found.");
        if ("0".equals(m.get("SMCResponseCode"))) return c.fail("No image is pending rectification.");
        if (c.tag("Image").isEmpty()) return c.fail("Image is required.");
        m.put("SMCResponseCode", "0");
        m.put("RectifiedImageBytes", String.valueOf(c.tag("Image").length()));
        return c.xml("0", "Image rectified successfully.", "");
    }

    /** X 56 / 5: MPIN, customer mobile and amount of the policy to reverse -> OTP to the customer (TransID = reference). */
    synchronized String reversalOtp(Call c) {
        if (!c.agent().mpin.equals(c.tag("MPIN"))) return c.fail("Invalid MPIN.");
        Map<String, String> m = null;
        for (Map<String, String> x : motorPolicies.values())
            if (x.get("mobileno").equals(c.tag("MobileNo")) && same(x.get("Amount"), c.tag("Amount")) && !"1".equals(x.get("Reversed"))) m = x;
        if (m == null) return c.fail("No policy to reverse for the mobile number.");
        c.transId = c.bank.nextId();
        pending.put(c.transId, m);
        c.bank.issueOtp(m.get("mobileno"), "reversal of policy " + m.get("URN"), 4);
        return c.ok("");
    }

    /** X 56 / 7: OTP for the reference -> the premium goes back to the agent, the policy is reversed. */
    synchronized String confirmReversal(Call c) {
        Map<String, String> m = pending.get(c.tag("RefTxnID"));
        if (m == null || !m.get("EnrollmentID").equals(c.tag("EnrollmentID"))) return c.fail("No reversal is pending for the reference.");
        if (!c.bank.checkOtp(m.get("mobileno"), c.tag("OTP"))) return c.fail("Incorrect OTP");
        String err = pay(c, premiumAccount, c.agent().account, m.get("Amount"), "Reversal of policy " + m.get("URN"));
        if (err != null) return c.fail(err);
        pending.remove(c.tag("RefTxnID"));
        m.put("Reversed", "1");
        return c.xml("0", "Two wheeler Reversal Txn successful", "");
    }

    // ---- SOAP master data ----

    /** FetchManufacturer / FetchHPData / FetchPreviousVehicleInsurerDetails: rows after NextRecordID, a page at a time. */
    synchronized String page(Call c, String list) throws JSONException {
        JSONArray rows = motor.getJSONArray(list);
        long after = c.tag("NextRecordID").isEmpty() ? 0 : Long.parseLong(c.tag("NextRecordID"));
        int size = motor.getInt("pageSize"), count = 0, left = 0;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            if (Long.parseLong(r.getString(0)) <= after) continue;
            if (count == size) {
                left++;
                continue;
            }
            if (count++ > 0) b.append('$');
            for (int j = 0; j < r.length(); j++) b.append(j == 0 ? "" : "|").append(r.getString(j));
        }
        return c.soap("0", "Successful", b + "^" + count + "|" + rows.length() + "|" + left);
    }

    /** GetHPData: financiers whose name starts with HpData, "id|name$...". */
    synchronized String searchFinanciers(Call c) throws JSONException {
        String prefix = c.tag("HpData").toUpperCase();
        if (prefix.isEmpty()) return c.fail("Please enter the financier's name.");
        StringBuilder b = new StringBuilder();
        JSONArray rows = motor.getJSONArray("financiers");
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONArray(i).getString(1).startsWith(prefix))
                b.append(b.length() == 0 ? "" : "$").append(rows.getJSONArray(i).getString(0)).append('|').append(rows.getJSONArray(i).getString(1));
        return b.length() == 0 ? c.fail("No HP data found for " + prefix + ".") : c.soap("0", "Successful", b.toString());
    }

    // ---- Aadhaar card printing (J 72) ----

    /** J 72 / 3: URN of the agent -> [{Pincode, Address, State, District}]. */
    synchronized String merchantLocation(Call c) throws JSONException {
        JSONObject l = data.getJSONObject("aadhaar").getJSONObject("merchantLocations").optJSONObject(c.tag("URN"));
        if (l == null) return c.fail("Merchant location not found.");
        return c.json("0", "Successful", new JSONArray().put(l));
    }

    /** J 72 / 4: a print request for a UID; checks the MPIN and debits the fee per card. */
    synchronized String printRequest(Call c) throws JSONException {
        if (!c.agent().mpin.equals(c.tag("MPIN"))) return c.fail("Invalid MPIN.");
        if (!verhoeff(c.tag("UID"))) return c.fail("Invalid Aadhaar number.");
        int cards;
        try {
            cards = Integer.parseInt(c.tag("NoofCards"));
        } catch (NumberFormatException e) {
            cards = 0;
        }
        if (cards < 1 || cards > 5) return c.fail("Number of cards should be 1 to 5.");
        if (!c.tag("CustomerMobileNo").matches("[789][0-9]{9}")) return c.fail("Invalid customer mobile number.");
        if (c.tag("CustomerName").isEmpty() || !c.tag("Pincode").matches("[0-9]{6}") || c.tag("Address").isEmpty())
            return c.fail("Customer name, PIN code and address are required.");
        BigDecimal fee = new BigDecimal(data.getJSONObject("aadhaar").getString("feePerCard")).multiply(BigDecimal.valueOf(cards));
        String err = pay(c, c.agent().account, aadhaarAccount, fee.toPlainString(), "Aadhaar card printing " + c.tag("UID"));
        if (err != null) return c.fail(err);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("TxnId", c.transId);
        r.put("UID", c.tag("UID"));
        r.put("Amount", fee.setScale(2).toPlainString());
        r.put("Custmobileno", c.tag("CustomerMobileNo"));
        r.put("Agent", c.agent().loginId);
        prints.add(r);
        return c.json("0", "Print request accepted.", null);
    }

    /** J 72 / 2: the agent's print requests for a UID that can still be reversed. */
    synchronized String printList(Call c) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map<String, String> r : prints)
            if (r.get("UID").equals(c.tag("URN")) && r.get("Agent").equals(c.agent().loginId) && r.get("Reversed") == null)
                a.put(new JSONObject().put("TxnId", r.get("TxnId")).put("Amount", r.get("Amount")).put("Custmobileno", r.get("Custmobileno")));
        return a.length() == 0 ? c.fail("No transactions found for the UID.") : c.json("0", "Successful", a);
    }

    /** J 72 / 0: reversal of a print request (RequestData.RefTxnID) -> OTP to the customer (TransID = reference). */
    synchronized String printReversalOtp(Call c) {
        JSONObject d = c.json == null ? null : c.json.optJSONObject("RequestData");
        Map<String, String> r = d == null ? null : print(d.optString("RefTxnID"));
        if (r == null || !r.get("Agent").equals(c.agent().loginId)) return c.fail("Transaction not found.");
        if (r.get("Reversed") != null) return c.fail("The transaction is already reversed.");
        if (!same(r.get("Amount"), d.optString("TotalAmount"))) return c.fail("Amount does not match the transaction.");
        c.transId = c.bank.nextId();
        pending.put(c.transId, r);
        c.bank.issueOtp(r.get("Custmobileno"), "reversal of Aadhaar printing " + r.get("TxnId"), 4);
        return c.json("0", "OTP sent to the customer's mobile number.", null);
    }

    /** J 72 / 1: ReferenceTxnID and OTP -> the fee goes back to the agent. */
    synchronized String confirmPrintReversal(Call c) {
        Map<String, String> r = pending.get(c.tag("ReferenceTxnID"));
        if (r == null || r.get("Reversed") != null) return c.fail("No reversal is pending for the reference.");
        if (!c.bank.checkOtp(r.get("Custmobileno"), c.tag("OTP"))) return c.fail("Incorrect OTP");
        String err = pay(c, aadhaarAccount, c.agent().account, r.get("Amount"), "Reversal of Aadhaar printing " + r.get("TxnId"));
        if (err != null) return c.fail(err);
        pending.remove(c.tag("ReferenceTxnID"));
        r.put("Reversed", c.transId);
        return c.json("0", "Reversal done successfully.", null);
    }

    // ---- helpers ----

    /** Moves money and sets the call's TransID; null when done, else the message. */
    private static String pay(Call c, String from, String to, String amount, String narration) {
        try {
            c.transId = c.bank.transfer(from, to, new BigDecimal(amount), narration);
            return null;
        } catch (IllegalStateException e) {
            return "Insufficient balance.";
        } catch (IllegalArgumentException e) {
            return "Invalid amount.";
        }
    }

    private JSONObject product(String id) throws JSONException {
        JSONArray p = data.getJSONArray("products");
        for (int i = 0; i < p.length(); i++) if (p.getJSONObject(i).getString("ProductID").equals(id)) return p.getJSONObject(i);
        return null;
    }

    /** The age band {min, max, premium, sum} of product p that holds age, or null. */
    private static String[] band(JSONObject p, int age) throws JSONException {
        for (String b : p.getString("AgeBand").split(",")) {
            String[] f = b.split("\\|");
            if (age >= Integer.parseInt(f[0]) && age <= Integer.parseInt(f[1])) return f;
        }
        return null;
    }

    /** The name (second field) of the master row with id in motor.list, or null. */
    private String row(String list, String id) throws JSONException {
        JSONArray rows = motor.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONArray(i).getString(0).equals(id)) return rows.getJSONArray(i).getString(1);
        return null;
    }

    private Map<String, String> byEnrollment(String id) {
        for (Map<String, String> m : motorPolicies.values()) if (m.get("EnrollmentID").equals(id)) return m;
        return null;
    }

    private Map<String, String> print(String txnId) {
        for (Map<String, String> r : prints) if (r.get("TxnId").equals(txnId)) return r;
        return null;
    }

    /** A new 16-digit URN with a Luhn check digit, as the app's card-number check wants. */
    private String newUrn(String prefix) {
        String urn;
        do {
            urn = luhn(prefix + String.format("%09d", nextUrn++));
        } while (holders.containsKey(urn) || motorPolicies.containsKey(urn));
        return urn;
    }

    private static String luhn(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return body + (10 - sum % 10) % 10;
    }

    private static boolean verhoeff(String num) {
        int[][] d = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
                {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
                {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
        int[][] p = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
                {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1}, {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
        if (!num.matches("[0-9]{12}")) return false;
        int check = 0;
        for (int i = 0; i < 12; i++) check = d[check][p[i % 8][num.charAt(11 - i) - '0']];
        return check == 0;
    }

    private static BigDecimal percent(BigDecimal v, String rate) {
        return v.multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static boolean same(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> map(JSONObject o) throws JSONException {
        Map<String, String> m = new LinkedHashMap<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, o.getString(k));
        }
        return m;
    }
}
