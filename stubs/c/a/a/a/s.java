// Stand-in for the billing library's result (obfuscated c.a.a.a.s, BillingResult): its response code.
package c.a.a.a;

public class s {
    /** Response code: 0 OK, 1 USER_CANCELED, ... */
    public final int a;

    public s(int a) {
        this.a = a;
    }
}
