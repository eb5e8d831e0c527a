// Stand-in for the ad SDK's initialisation status (obfuscated c.c.b.b.a.p.b_2): carries nothing.
package c.c.b.b.a.p;

public class b_2 {
}
