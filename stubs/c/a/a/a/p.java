// Stand-in for the billing library's purchases query (obfuscated c.a.a.a.p): what the store holds
// (l.storePurchases, of any sku type).
package c.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class p implements Callable<u.a_2> {
    public p(l client, String skuType) {
    }

    @Override
    public u.a_2 call() {
        return new u.a_2(t.m, new ArrayList<>(l.storePurchases));
    }
}
