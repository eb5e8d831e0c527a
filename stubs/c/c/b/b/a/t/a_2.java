// Stand-in for the ad SDK's reward item (obfuscated c.c.b.b.a.t.a_2): carries nothing.
package c.c.b.b.a.t;

public class a_2 {
}
