// Stand-in for the deep-link SDK's link data (obfuscated d.a.a.a_2): the stand-in never gives any.
package d.a.a;

public class a_2 {
}
