// Stand-in for androidx FragmentTransaction (obfuscated name b.j.a.r): hands on to the real androidx
// FragmentTransaction: a(fragment) hides, c(fragment) shows, a(containerId, fragment) adds, a()
// commits.
package b.j.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class r {

    public final FragmentTransaction transaction;

    public r(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void a(Fragment fragment) {
        transaction.hide(fragment);
    }

    public void c(Fragment fragment) {
        transaction.show(fragment);
    }

    public void a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
    }

    public int a() {
        return transaction.commit();
    }
}
