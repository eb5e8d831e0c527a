// Stand-in for the deep-link SDK's session request (obfuscated d.a.b.k): the listener it answers.
package d.a.b;

public class k {
    public final c_2.e_2 a;

    public k(c_2.e_2 listener) {
        a = listener;
    }
}
