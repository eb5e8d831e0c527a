// Stand-in for androidx FileProvider (obfuscated name b.f.e.b_2): a(Context, String, File) hands on
// to FileProvider.getUriForFile.
package b.f.e;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class b_2 {

    public static Uri a(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
