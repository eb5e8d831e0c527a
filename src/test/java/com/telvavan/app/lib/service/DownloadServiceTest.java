/*
 * Tests the download service against a local HTTP server. The server sends the first half of a
 * 4096-byte file, then waits on secondHalf before sending the rest, so 50% progress can be seen in
 * the notification and broadcasts before release. The main test checks the broadcast sequence and
 * the removal of the notification. It also checks that the saved file matches byte for byte and
 * that an installer intent for it is started. The failure test covers unmounted storage, which
 * broadcasts state -2 with a toast, and three network failures, each broadcasting -1.
 */
package com.telvavan.app.lib.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.storage.FileStorage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    final byte[] apk = new byte[4096];
    /**
     * Released by a test to let the server send the second half; while it stays closed, a waiting
     * send gives up after 5 s.
     */
    final CountDownLatch secondHalf = new CountDownLatch(1);
    HttpServer server;
    Application app;
    NotificationManager nm;

    @Before
    public void serve() throws Exception {
        // Cleared so no storage instance from an earlier test is reused.
        FileStorage.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Byte i holds i mod 256, giving the file a pattern to compare.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", x -> send(x, false));
        server.createContext("/broken.apk", x -> send(x, true));
        server.start();
    }

    /** Half the file, then the rest once the test lets it go; a broken one is cut off after the half. */
    void send(HttpExchange x, boolean broken) throws IOException {
        // Length 0 makes the server send a chunked body with no declared size; otherwise the full
        // length is declared so the client can compute a percent.
        x.sendResponseHeaders(200, broken ? 0 : apk.length);
        OutputStream out = x.getResponseBody();
        out.write(apk, 0, apk.length / 2);
        out.flush();
        try {
            // A broken send, or a wait that times out, throws after the first half and cuts the
            // response.
            if (broken || !secondHalf.await(5, TimeUnit.SECONDS)) throw new IOException("cut off");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        out.write(apk, apk.length / 2, apk.length / 2);
        x.close();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    int start(String url) {
        // The service is expected to use nextId + 100 as notification id and in the file name,
        // read here before the service starts.
        int id = DownloadService.nextId + 100;
        // startCommand passes no flags and start id 1.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", url).putExtra("name", "Heart"))
                .create().startCommand(0, 1);
        return id;
    }

    /** [state, percent] of every broadcast so far. */
    List<int[]> progress() {
        // A missing extra reads as 9 or -9, which no assertion here expects.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().equals("com.telvavan.lib.download"))
                .map(i -> new int[]{i.getIntExtra("state", 9), i.getIntExtra("percent", -9)}).collect(Collectors.toList());
    }

    int lastState() {
        List<int[]> p = progress();
        // Nothing broadcast yet counts as 1, the in-progress state, so waits for 0, -1 or -2 keep
        // polling.
        return p.isEmpty() ? 1 : p.get(p.size() - 1)[0];
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, idling the main looper each time so posted
        // notification updates and broadcasts run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void downloadShowsProgressSavesApkAndStartsInstaller() throws Exception {
        int id = start(url("/app.apk"));
        Notification n = shadowOf(nm).getNotification(id);
        // The notification starts at 0% and is ongoing, so the user cannot swipe it away during
        // the download.
        assertEquals("正在下载: 0%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // With the server holding at 2048 of 4096 bytes, progress reaches exactly 50.
        waitFor(() -> progress().stream().anyMatch(p -> p[1] == 50));
        n = shadowOf(nm).getNotification(id);
        assertEquals("正在下载: 50%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(50, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));

        secondHalf.countDown();
        waitFor(() -> lastState() == 0);
        List<int[]> p = progress();
        // The last two broadcasts are state 1 at 100% and then state 0, the finished state.
        assertArrayEquals(new int[]{1, 100}, p.get(p.size() - 2));
        assertArrayEquals(new int[]{0, 100}, p.get(p.size() - 1));
        // Every broadcast between the first and the last has state 1, and its percent never falls.
        for (int i = 1; i < p.size() - 1; i++) assertTrue(p.get(i)[0] == 1 && p.get(i)[1] >= p.get(i - 1)[1]);
        assertNull(shadowOf(nm).getNotification(id));

        // With nextId at 5, for example, the file is telvavan/download/_105.apk under external
        // storage.
        File file = new File(Environment.getExternalStorageDirectory(), "telvavan/download/_" + id + ".apk");
        waitFor(() -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The intent's content URI must resolve to the same bytes as the downloaded file.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void noSdCardGivesMinus2AndToastFailuresGiveMinus1() throws Exception {
        // Released up front so no request in this test waits for the second half.
        secondHalf.countDown();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        int id = start(url("/app.apk"));
        waitFor(() -> lastState() == -2);
        assertEquals("没有检测到SDCard", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nm).getNotification(id));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // A port where this server does not listen, a response cut after half, and a path with no
        // context, which the server answers with 404.
        for (String url : List.of("http://127.0.0.1:1/app.apk", url("/broken.apk"), url("/missing.apk"))) {
            id = start(url);
            waitFor(() -> lastState() == -1);
            assertNull(shadowOf(nm).getNotification(id));
            // Cleared so the next round's lastState reads only its own broadcasts.
            shadowOf(app).clearBroadcastIntents();
        }
        // No installer is started after any of these failures.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
