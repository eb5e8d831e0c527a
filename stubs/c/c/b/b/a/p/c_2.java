// Stand-in for the ad SDK's initialisation listener (obfuscated c.c.b.b.a.p.c_2).
package c.c.b.b.a.p;

public interface c_2 {
    void a(b_2 status);
}
