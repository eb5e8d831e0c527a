// Stand-in for the ad SDK's rewarded ad show callback (obfuscated c.c.b.b.a.t.c_2).
package c.c.b.b.a.t;

public abstract class c_2 {
    /** Opened. */
    public void b() {
    }

    /** Reward earned. */
    public abstract void a(a_2 rewardItem);

    /** Closed. */
    public void a() {
    }

    /** Failed to show. */
    public void a(int errorCode) {
    }
}
