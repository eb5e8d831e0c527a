// Stand-in for androidx Fragment (obfuscated name b.j.a.d): extends the real androidx Fragment and
// hands its callbacks on to the obfuscated names that the tabs override: a(LayoutInflater,
// ViewGroup, Bundle) creates the view (kept in H), a(Bundle) activity created, A() resume,
// a(int, int, Intent) activity result, a(int, String[], int[]) permission result. F is the called
// flag, g() the hosting activity, r() its Resources.
package b.j.a;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class d extends Fragment {

    public boolean F;

    public View H;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        H = a(inflater, container, savedInstanceState);
        return H;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        F = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        A();
    }

    public void A() {
        F = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public e_2 g() {
        return (e_2) getActivity();
    }

    public Resources r() {
        return getResources();
    }
}
