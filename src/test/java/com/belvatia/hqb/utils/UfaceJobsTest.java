/*
 * Tests uploads through OssHelper against a stub server that issues temporary OSS credentials and
 * stores the objects it receives. setUp signs in, so that credentials can be requested with the
 * account's token, and builds a bare Activity as the context. photo writes test files, get
 * downloads what the server stored, and status sends raw requests so that refusals can be checked.
 * The first test uploads two photos and compares the returned URLs and the stored bytes. The
 * second test checks that requests with a forged signature or no signature are refused, and that
 * credentials which are already expired end the upload without any callback.
 */
package com.belvatia.hqb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Photos uploaded to OSS through OssHelper, as the screens that take photos call it. */
@RunWith(RobolectricTestRunner.class)
public class UfaceJobsTest {
    private StubServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the file with i * 31 plus the name length, cut to a byte. For "IMG_001.jpg", which has
     * 11 characters, byte 1 is 42. This makes the content depend on both the position and the
     * name, so a downloaded copy can be compared byte for byte.
     */
    private File photo(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + name.length());
        }
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * The 200 check comes before the read, so an object that was never stored fails here rather
     * than as a byte mismatch.
     */
    private static byte[] get(String url) throws IOException {
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The headers come as name and value pairs. A PUT also sends a three-byte body, so the status
     * reflects the server's check of the request and not a missing body.
     */
    private static int status(String method, String url, String... headers) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        request.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2) {
            request.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (method.equals("PUT")) {
            request.setDoOutput(true);
            try (OutputStream out = request.getOutputStream()) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        return request.getResponseCode();
    }

    @Test
    public void photosAreUploadedAndTheirUrlsReturned() throws Exception {
        File one = photo("IMG_001.jpg", 3000);
        File two = photo("IMG_002.jpg", 70000);
        // A mutable copy is needed, because OssHelper empties this list, as the paths.isEmpty()
        // assertion below shows. A list from Arrays.asList alone has a fixed size.
        List<String> paths = new ArrayList<>(Arrays.asList(one.getPath(), two.getPath()));
        // One-element holders let the anonymous callbacks store values that the test reads
        // afterwards.
        final String[] joined = new String[1];
        final List<String> urls = new ArrayList<>();
        OssHelper.with(screen).setList_photo(paths).setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
            @Override
            public void getUrlString(String urlString) {
                joined[0] = urlString;
            }

            @Override
            public void getUrlList(List<String> urlList) {
                urls.addAll(urlList);
            }
        }).build();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress text ends in the total count of photos, here 2.
        assertTrue(((TextView) progress.findViewById(R.id.index)).getText().toString().endsWith("/2"));
        idleUntil(() -> joined[0] != null);

        JsonObject sts = server.data.getAsJsonArray("ossSts").get(0).getAsJsonObject();
        // The returned URLs use http and a host with a bucket prefix. The stored copies are
        // fetched below over https from the bare endpoint.
        String host = "http://hqb-photos." + sts.get("ossEndpoint").getAsString() + "/photos/";
        assertEquals(Arrays.asList(host + "IMG_001.jpg", host + "IMG_002.jpg"), urls);
        // The joined form is the two URLs, in upload order, separated by a single comma.
        assertEquals(host + "IMG_001.jpg," + host + "IMG_002.jpg", joined[0]);
        assertTrue(paths.isEmpty());
        assertFalse(progress.isShowing());
        String stored = "https://" + sts.get("ossEndpoint").getAsString() + "/photos/";
        assertArrayEquals(Files.readAllBytes(one.toPath()), get(stored + "IMG_001.jpg"));
        assertArrayEquals(Files.readAllBytes(two.toPath()), get(stored + "IMG_002.jpg"));
    }

    @Test
    public void uploadsWithoutValidCredentialsAreRefusedAndNothingIsStored() throws Exception {
        // Fetches credentials directly with the signed-in token, the same way OssHelper does, so
        // that raw requests can be built from them.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "oss/getSts")
                .post(new FormBody.Builder().add("token", AccountsHelper.with(screen).getTOKEN()).build()).build()).execute().body().string();
        JsonObject sts = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("param");
        String objects = "https://" + sts.get("ossEndpoint").getAsString() + "/photos/";
        // A valid key id and security token with a made-up signature is refused with 403. A
        // request with no credentials is refused the same way, and the 404 shows that neither
        // refused request stored anything.
        assertEquals(403, status("PUT", objects + "forged.jpg", "Authorization", "OSS " + sts.get("accessKeyId").getAsString() + ":Zm9yZ2Vk",
                "x-oss-security-token", sts.get("securityToken").getAsString()));
        assertEquals(403, status("PUT", objects + "forged.jpg"));
        assertEquals(404, status("GET", objects + "forged.jpg"));

        // credentials that have run out by the time the photo is sent: the upload stops, the progress closes
        server.data.getAsJsonObject("oss").addProperty("durationSeconds", -60);
        final boolean[] returned = {false};
        OssHelper.with(screen).setList_photo(new ArrayList<>(Arrays.asList(photo("IMG_003.jpg", 2000).getPath())))
                .setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                    @Override
                    public void getUrlString(String urlString) {
                        returned[0] = true;
                    }

                    @Override
                    public void getUrlList(List<String> urlList) {
                        returned[0] = true;
                    }
                }).build();
        // The wait ends only when the error code has been logged and the progress dialog has
        // closed.
        idleUntil(() -> !ShadowLog.getLogsForTag("ErrorCode").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SecurityTokenExpired", ShadowLog.getLogsForTag("ErrorCode").get(0).msg);
        assertFalse(returned[0]);
        // Entry 1 is the second credential the server issued in this test, the one OssHelper
        // received after the direct request above.
        JsonObject expired = server.data.getAsJsonArray("ossSts").get(1).getAsJsonObject();
        assertEquals(404, status("GET", "https://" + expired.get("ossEndpoint").getAsString() + "/photos/IMG_003.jpg"));
    }
}
