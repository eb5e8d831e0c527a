// Stand-in for androidx FragmentActivity (obfuscated name b.j.a.e_2): hands on to the real androidx
// class that it extends; g() gives its fragment manager.
package b.j.a;

import androidx.fragment.app.FragmentActivity;

public class e_2 extends FragmentActivity {

    public j g() {
        return new j(getSupportFragmentManager());
    }
}
