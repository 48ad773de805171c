// Stand-in for the bank's servers, for tests and local runs: one request as an operation sees
// it, and the builders of the four reply shapes.
package stub;

import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class Call {
    public final StubServer server;
    public final Bank bank;
    /** "X" XML/form, "J" JSON, "I" plain IFSC service, "S" SOAP master data. */
    public final String channel;
    /** Decrypted RequestData (X), decrypted InnerRequest text (J), SOAP body (S), "" (I). */
    public final String data;
    /** Parsed InnerRequest (J) when it is a JSON object, else null. */
    public final JSONObject json;
    /** Form fields (X: XmlData; I: the operation's fields), or SOAP parameters (S). */
    public final Map<String, String> params;
    /** The caller's live session, or null. */
    public final StubServer.Session session;
    /** The registry key this call was dispatched under, e.g. "X1/0". */
    public String key = "";
    /** RequestID and TransID put into the reply; an operation may set transId. */
    public String requestId, transId = "";

    Call(StubServer server, String channel, String data, JSONObject json, Map<String, String> params, StubServer.Session session) {
        this.server = server;
        this.bank = server.bank();
        this.channel = channel;
        this.data = data == null ? "" : data;
        this.json = json;
        this.params = params;
        this.session = session;
        this.requestId = bank.nextId();
    }

    /** The agent logged in on this call's session, or null. */
    public Bank.Agent agent() {
        return session == null ? null : session.agent;
    }

    /** First <name> value in the request (X, S), or the inner JSON field (J), or the form field (I). */
    public String tag(String name) {
        if (json != null) return json.optString(name, "").trim();
        if (channel.equals("I")) return params.getOrDefault(name, "").trim();
        if (channel.equals("S")) return params.getOrDefault(name, "").trim();
        return Wire.tag(name, data);
    }

    // ---- XML channel ----

    /** XML reply; payload (plain XML) goes AES-encrypted into strReply, param into strParam as <Params>AES</Params>. */
    public String xml(String code, String message, String payload, String param) {
        String reply = payload == null || payload.isEmpty() ? "" : Wire.encrypt(payload);
        String p = param == null || param.isEmpty() ? "" : "<Params>" + Wire.encrypt(param) + "</Params>";
        return "<MWallet><MWResponse><ReplyCode>" + code + "</ReplyCode><strResponse>" + message
                + "</strResponse><RequestID>" + requestId + "</RequestID><TransID>" + transId
                + "</TransID><strReply>" + reply + "</strReply><strParam>" + p + "</strParam></MWResponse></MWallet>";
    }

    public String xml(String code, String message, String payload) {
        return xml(code, message, payload, "");
    }

    /** Success: ReplyCode 0, strResponse "Successful". */
    public String ok(String payload) {
        return xml("0", "Successful", payload, "");
    }

    // ---- JSON channel ----

    /** JSON reply with all six keys as strings; data (object, array or text) goes AES-encrypted into ResponseData. */
    public String json(String code, String message, Object data) {
        try {
            JSONObject o = new JSONObject();
            o.put("ResponseCode", code);
            o.put("DisplayMessage", message);
            o.put("RequestID", requestId);
            o.put("TransID", transId);
            o.put("TxnID", transId);
            o.put("ResponseData", data == null ? "" : Wire.encrypt(data.toString()));
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- IFSC and SOAP channels ----

    public String ifsc(String code, String text) {
        return "<Response><ResponseCode>" + code + "</ResponseCode><responseString>" + text + "</responseString></Response>";
    }

    public String soap(String code, String message, String param) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><Result><ReplyCode>" + code + "</ReplyCode><strResponse>" + message + "</strResponse><strParam>"
                + param + "</strParam></Result></soap:Body></soap:Envelope>";
    }

    // ---- any channel ----

    /** A failure in this call's channel shape (code 1). */
    public String fail(String message) {
        return fail("1", message);
    }

    public String fail(String code, String message) {
        switch (channel) {
            case "J": return json(code, message, null);
            case "I": return ifsc(code, message);
            case "S": return soap(code, message, "");
            default: return xml(code, message, "", "");
        }
    }

    /** Session missing, unknown or expired: -3. */
    public String expired() {
        return fail("-3", "Session timed out. Please login again.");
    }
}
