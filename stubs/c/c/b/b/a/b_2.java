// Stand-in for the ad SDK's ad listener (obfuscated c.c.b.b.a.b_2, AdListener).
package c.c.b.b.a;

public abstract class b_2 {
    /** Loaded. */
    public abstract void d();

    /** Closed. */
    public abstract void a();

    /** Failed to load. */
    public abstract void a(int errorCode);
}
