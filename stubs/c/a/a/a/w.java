// Stand-in for the billing library's sku details (obfuscated c.a.a.a.w): the sku only.
package c.a.a.a;

public class w {
    private final String sku;

    public w(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
