// Stand-in for androidx LruCache (obfuscated name b.e.f): extends the real androidx.collection
// LruCache, bounded by the size given to its constructor; a(K, V) puts, a(K) gets, and the
// overridable c(K, V) sizes an entry.
package b.e;

import androidx.collection.LruCache;

public class f<K, V> extends LruCache<K, V> {

    public f(int maxSize) {
        super(maxSize);
    }

    public V a(K key, V value) {
        return put(key, value);
    }

    public V a(K key) {
        return get(key);
    }

    @Override
    public int sizeOf(K key, V value) {
        return c(key, value);
    }

    public int c(K key, V value) {
        return 1;
    }
}
