/*
 * Reads string values from an app-private SharedPreferences file named DB_TraderGem, opened once
 * in the constructor.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefStore {
    public static PrefStore instance;
    public SharedPreferences preferences;
    public HashMap<String, String> pending = new HashMap<>();

    public PrefStore(Context context) {
        preferences = context.getSharedPreferences("DB_TraderGem", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
     // Returns def when the key has no stored value.
     return preferences.getString(key, def);
    }


}
