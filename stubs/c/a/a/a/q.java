// Stand-in for the billing library's connection state listener (obfuscated c.a.a.a.q).
package c.a.a.a;

public interface q {
    /** The outcome of connecting to the billing service. */
    void a(s billingResult);
}
