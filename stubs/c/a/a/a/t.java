// Stand-in for the billing library's fixed results (obfuscated c.a.a.a.t).
package c.a.a.a;

public class t {
    /** BILLING_UNAVAILABLE. */
    public static final s c_4 = new s(3);
    /** Already connecting: DEVELOPER_ERROR. */
    public static final s d = new s(5);
    /** No valid sku type: DEVELOPER_ERROR. */
    public static final s f = new s(5);
    /** ERROR. */
    public static final s j = new s(6);
    /** OK. */
    public static final s m = new s(0);
    /** SERVICE_DISCONNECTED. */
    public static final s n = new s(-1);
    /** SERVICE_TIMEOUT. */
    public static final s o = new s(-3);
}
