// Stand-in for the deep-link SDK's preinstalled-apps reader (obfuscated d.a.b.g): the stand-in keeps
// no preinstall data, so it reads nothing.
package d.a.b;

import android.content.Context;

public class g implements Runnable {
    public g(String path, c_2 branch, Context context) {
    }

    @Override
    public void run() {
    }
}
