/*
 * Tests the hidden log viewer. It writes today's log file, then checks that a wrong password keeps
 * the log hidden and that the accepted one shows the whole file, scrolled to its end.
 */
package com.telvavan.app.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.storage.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void passwordOpensTodaysLogScrolledToEndWrongOneKeepsItHidden() throws Exception {
        FileStorage.instance = null;
        // The file name is today's date as yyyy-MM-dd, so the screen finds it as today's log.
        File log = new File(Environment.getExternalStorageDirectory(),
                "telvavan/log/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        log.getParentFile().mkdirs();
        // Three hundred lines make the text taller than the scroll view, so a scroll offset above
        // zero can be measured.
        String text = "crash line\n".repeat(300) + "last line";
        Files.writeString(log.toPath(), text);
        LogActivity a = Robolectric.buildActivity(LogActivity.class).setup().get();
        assertEquals(View.GONE, a.logLayout.getVisibility());

        a.pwdInput.setText("123456");
        // Setting the text alone triggers the password check; no other step follows it.
        assertEquals(View.GONE, a.logLayout.getVisibility());
        assertEquals(View.VISIBLE, a.pwdLayout.getVisibility());
        // The volume-down key is not consumed while the log is locked.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        a.pwdInput.setText("PASSWORD_PLACEHOLDER");
        assertEquals(View.VISIBLE, a.logLayout.getVisibility());
        assertEquals(View.GONE, a.pwdLayout.getVisibility());
        assertEquals(text, a.logText.getText().toString());
        // The scroll to the end is posted, so the looper runs 100 ms before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(a.scrollView.getScrollY() > 0);
        // At the end, scrollY equals the text height minus the view height.
        assertEquals(a.logText.getHeight() - a.scrollView.getHeight(), a.scrollView.getScrollY());
    }
}
