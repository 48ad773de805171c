/*
 * Sends HTTP POSTs (form-encoded, JSON or a SOAP envelope) and file downloads with 60-second
 * connect and read timeouts, and returns the reply as text instead of throwing. postForm,
 * postFormDirect, postData, postJson and callSoap each build a body and pass it to post. post sets
 * the content type, an optional SOAPAction header and a SessionKey header taken from
 * WalletApi.sessionKey when one is stored. Exceptions become an "Error:" text through error, and a
 * non-200 status becomes "Error: " plus the code and the body, so callers must check the prefix
 * rather than catch anything. Reply bodies are copied into memory by copy and decoded as UTF-8.
 */
package com.ralvario.mwallet.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.SSLException;

/**
 * Sends the app's requests to the service endpoints. Every call returns the reply body, or a text
 * starting with "Error:" ("Error: NoNetworkIssue" when the server cannot be reached,
 * "Error: DateTimeIssue" when its certificate is refused, as happens with a wrong device clock).
 */
public class HttpHelper {

    /**
     * Milliseconds, used for both the connect and the read timeout of every connection. A silent
     * server therefore fails a call with SocketTimeoutException, which error reports as "Error:
     * NoNetworkIssue".
     */
    private static final int TIMEOUT = 60000;

    /**
     * Builds key=value pairs, each URL-encoded as UTF-8, in the Hashtable's enumeration order, so
     * the field order is not fixed. Values pass through String.valueOf, so a non-string value is
     * sent as its toString text; for example {a=1 2} gives "a=1+2".
     */
    public static String postForm(String url, Hashtable params) {
        StringBuilder body = new StringBuilder();
        try {
            Enumeration keys = params.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement().toString();
                // The separator goes before every pair except the first, so no leading or trailing
                // '&' appears; an empty table posts an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            return post(url, "application/x-www-form-urlencoded", null, body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            // Only encoding failures land here, because post never throws and returns its own
            // error text instead.
            return error(e);
        }
    }

    /** The same form post, for the calls made before a session exists. */
    public static String postFormDirect(String url, Hashtable params) {
        // Sends exactly the same request and headers as postForm.
        return postForm(url, params);
    }

    public static String postData(String url, Hashtable<String, String> params) {
        return postForm(url, params);
    }

    /**
     * The bytes are sent unchanged, so the caller encodes the JSON itself.
     */
    public static String postJson(String url, byte[] body) {
        return post(url, "application/json; charset=utf-8", null, body);
    }

    /**
     * Wraps each entry of params as a child element of an element named operation inside a SOAP
     * 1.1 body, in enumeration order, and sends operation as the SOAPAction header. For example,
     * operation Login with {User=a&b} gives <Login><User>a&amp;b</User></Login>.
     */
    public static String callSoap(String url, String operation, Hashtable params) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(operation).append('>');
        Enumeration keys = params.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            xml.append('<').append(key).append('>').append(escape(String.valueOf(params.get(key))))
                    .append("</").append(key).append('>');
        }
        // The closing tags mirror the opening string above, innermost first: the operation
        // element, then Body, then Envelope.
        xml.append("</").append(operation).append("></soap:Body></soap:Envelope>");
        try {
            return post(url, "text/xml; charset=utf-8", operation, xml.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return error(e);
        }
    }

    /** Saves the file at url as dir + fileName; returns "true" when it is saved. */
    public static String downloadFile(String url, String dir, String fileName) {
        HttpURLConnection connection = null;
        try {
            // The request is a GET by default. A non-200 status returns "Error: " plus the code
            // before any file is created.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Error: " + connection.getResponseCode();
            }
            // FileOutputStream replaces any existing file of that name in dir.
            File file = new File(dir, fileName);
            OutputStream out = new FileOutputStream(file);
            // saved becomes true only after the whole stream is copied. If copy throws, the
            // finally block closes the file and deletes the partial copy, and the exception then
            // reaches the outer catch and becomes an error text.
            boolean saved = false;
            try {
                copy(connection.getInputStream(), out);
                saved = true;
            } finally {
                out.close();
                if (!saved) {
                    file.delete();
                }
            }
            // Success is reported as the text "true" so that the return type matches the other
            // calls.
            return "true";
        } catch (Exception e) {
            return error(e);
        } finally {
            // Runs on every path, including the early return for a bad status, so the connection
            // is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The order of steps matters here. Timeouts, method, doOutput and headers must all be set
     * before getOutputStream opens the request, because they can no longer change after that.
     */
    private static String post(String url, String contentType, String soapAction, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (soapAction != null) {
                connection.setRequestProperty("SOAPAction", soapAction);
            }
            // The header is added only when a non-empty key is stored, so calls made before login
            // go without it.
            if (WalletApi.sessionKey != null && !WalletApi.sessionKey.equals("")) {
                connection.setRequestProperty("SessionKey", WalletApi.sessionKey);
            }
            // The whole body is written and the stream closed before getResponseCode sends the
            // request and waits for the status.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // A status below 400 is read from the normal stream, and 4xx or 5xx from
            // getErrorStream. getErrorStream can return null when there is no body, which the next
            // line turns into an empty reply.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String reply = in == null ? "" : read(in);
            // Any status other than 200, including other 2xx and 3xx codes, is returned as an
            // error; for example, a 500 with body "fault" gives "Error: 500 fault".
            if (code != HttpURLConnection.HTTP_OK) {
                return "Error: " + code + " " + reply;
            }
            return reply;
        } catch (Exception e) {
            return error(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end into memory and decodes it as UTF-8; copy closes the input.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    /** Copies the stream to its end, then closes it. */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Reads in 8 KB chunks and writes only the bytes each read returned; -1 marks the end of
        // the stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
    }

    /**
     * Network failures (refused connection, unknown host, no route, timeout) give NoNetworkIssue,
     * and any SSLException gives DateTimeIssue. Everything else returns the exception's message,
     * which reads "Error: null" when the exception has none.
     */
    private static String error(Exception e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof NoRouteToHostException || e instanceof SocketTimeoutException) {
            return "Error: NoNetworkIssue";
        }
        if (e instanceof SSLException) {
            return "Error: DateTimeIssue";
        }
        return "Error: " + e.getMessage();
    }

    /**
     * The & replacement must come first, or the & inside "&lt;" and "&gt;" would be escaped again;
     * for example "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
