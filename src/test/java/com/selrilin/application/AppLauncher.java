/*
 * Looks up the activity that answers MAIN with LAUNCHER in the app's own package and starts it
 * through Robolectric. It then keeps starting whatever activity the current screen asks for,
 * sleeping 2 s and draining the main looper before each check, for at most 10 hops. The last
 * screen's decor view is drawn to an ARGB bitmap and saved at full quality as a PNG, and both the
 * screen class and the file path are printed.
 */
package com.selrilin.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: launches the manifest's MAIN/LAUNCHER activity (Robolectric creates the
 * manifest's Application first), follows the screens the app starts until it stops routing, prints the
 * screen reached and writes target/start-screen.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; an empty result throws here, so the manifest must declare a
        // launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // An explicit component lets start() load the class by its name.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = start(launch);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(2000); // the splash routes after a 1.5 s timer
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the next started intent removes it, so each intent is followed once; none
            // means routing has stopped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            screen = start(next);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // Relies on setup() having laid the decor view out at a non-zero size, because
        // createBitmap rejects zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory the tests run in.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
