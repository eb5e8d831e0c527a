package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefStore {
    public static PrefStore instance;
    public SharedPreferences prefs;
    public HashMap<String, String> cache = new HashMap<>();

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("DB_TraderGem", Context.MODE_PRIVATE);
    }

    /**
     * Reads straight from the preferences file, returning def when the key is absent.
     */
    public String getString(String key, String def) {
     return prefs.getString(key, def);
    }


}
