// Stand-in for androidx FragmentManager (obfuscated name b.j.a.j): hands on to the real androidx
// FragmentManager; a() begins a transaction.
package b.j.a;

import androidx.fragment.app.FragmentManager;

public class j {

    public final FragmentManager manager;

    public j(FragmentManager manager) {
        this.manager = manager;
    }

    public r a() {
        return new r(manager.beginTransaction());
    }
}
