// Stand-in for androidx PagerAdapter (obfuscated name b.q.a.a_2): extends the real androidx
// PagerAdapter and hands its getCount, instantiateItem, destroyItem and isViewFromObject on to
// a(), a(ViewGroup, int), a(ViewGroup, int, Object) and a(View, Object).
package b.q.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {

    public abstract int a();

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean a(View view, Object object);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }
}
