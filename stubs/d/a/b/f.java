// Stand-in for the deep-link SDK's error (obfuscated d.a.b.f): the stand-in never gives one.
package d.a.b;

public class f {
}
