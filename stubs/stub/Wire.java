// Stand-in for the bank's servers, for tests and local runs: wire helpers (AES as the app's
// AesCipher does it, tag reading as the app's getXmlTagValue does it, form decoding).
package stub;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Wire {
    private static byte[] key, iv;

    private Wire() {}

    /** Reads aes.key and aes.iv from the class-path resource /mwallet.properties (or src/main/resources). */
    private static synchronized void loadKeys() {
        if (key != null) return;
        Properties p = new Properties();
        try (InputStream in = Wire.class.getResourceAsStream("/mwallet.properties")) {
            if (in != null) {
                p.load(in);
            } else {
                try (InputStream f = Files.newInputStream(Path.of("src/main/resources/mwallet.properties"))) {
                    p.load(f);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub: cannot read mwallet.properties (aes.key, aes.iv)", e);
        }
        key = p.getProperty("aes.key", "").getBytes(StandardCharsets.UTF_8);
        iv = p.getProperty("aes.iv", "").getBytes(StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        loadKeys();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.trim().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("stub: encrypt failed", e);
        }
    }

    /** Decrypts Base64 text; "" when it cannot. A space is taken for a '+' lost to form decoding. */
    public static String decrypt(String base64) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64.trim().replace(' ', '+'));
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Text between the first <name> and the first </name> after it, trimmed; "" when absent. */
    public static String tag(String name, String xml) {
        if (xml == null) return "";
        int s = xml.indexOf("<" + name + ">");
        if (s < 0) return "";
        s += name.length() + 2;
        int e = xml.indexOf("</" + name + ">", s);
        return e < 0 ? "" : xml.substring(s, e).trim();
    }

    /** Decodes an application/x-www-form-urlencoded body. */
    public static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public static String unescapeXml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Appends {@code <tag>value</tag>}; a missing value is an empty element. */
    static void el(StringBuilder b, String tag, String value) {
        b.append('<').append(tag).append('>').append(value == null ? "" : value).append("</").append(tag).append('>');
    }
}
