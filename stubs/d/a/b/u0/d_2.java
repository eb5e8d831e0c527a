// Stand-in for the deep-link SDK's link properties (obfuscated d.a.b.u0.d_2): the stand-in never
// gives any.
package d.a.b.u0;

public class d_2 {
}
