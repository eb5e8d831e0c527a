// Stand-in for the billing library's purchase (obfuscated c.a.a.a.u): the store's JSON and its signature.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class u {
    /** The purchase as JSON (the signed data); its sku is "productId". */
    public final String a;
    /** The store's signature of a, Base64. */
    public final String b;
    public boolean acknowledged;

    public u(String json, String signature) {
        a = json;
        b = signature;
    }

    /** The sku. */
    public String a() {
        try {
            return new JSONObject(a).optString("productId");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The purchases query's answer. */
    public static class a_2 {
        public final List<u> a;
        public final s b;

        public a_2(s billingResult, List<u> purchases) {
            b = billingResult;
            a = purchases;
        }
    }
}
