// Stand-in for the deep-link SDK's test-mode check (obfuscated d.a.b.l).
package d.a.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class l {
    /** Test mode in use. */
    public static boolean a;

    /** Whether the manifest's meta-data "io.branch.sdk.TestMode" asks for test mode. */
    public static boolean a(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("io.branch.sdk.TestMode");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
