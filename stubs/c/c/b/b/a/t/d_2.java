// Stand-in for the ad SDK's rewarded ad load callback (obfuscated c.c.b.b.a.t.d_2).
package c.c.b.b.a.t;

public abstract class d_2 {
    /** Loaded. */
    public abstract void a();

    /** Failed to load. */
    public abstract void a(int errorCode);
}
