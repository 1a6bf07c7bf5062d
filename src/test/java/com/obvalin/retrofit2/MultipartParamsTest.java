/*
 * Checks MultipartParams by rendering its parts through Example.request and comparing them with
 * hand-built part text. It also checks that null or empty inputs add no parts. Each test gets real
 * files from a JUnit temporary folder that is removed afterwards.
 */
package com.obvalin.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultipartParamsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, String content) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /**
     * Rebuilds one part as it appears inside the multipart body. Content-Length uses
     * content.length(), which equals the byte count only for ASCII content like the values used
     * here.
     */
    private static String part(String disposition, String type, String content) {
        return "Content-Disposition: form-data; " + disposition + "\r\nContent-Transfer-Encoding: binary\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + content.length() + "\r\n\r\n" + content + "\r\n";
    }

    @Test
    public void requestFromMapCarriesEveryPart() throws IOException {
        // Both files under docs share one part name yet stay separate parts, because each filename
        // is carried inside its own map key.
        MultipartParams params = new MultipartParams.Builder()
                .add("name", "Ana")
                .addJsonObject("profile", Collections.singletonMap("age", 30))
                .addFile("photo", file("a.png", "png"))
                .addAudioFile("voice", file("v.mp3", "mp3"))
                .addArrayOfFiles("docs", new ArrayList<>(Arrays.asList(file("b.pdf", "pdf"), file("c.txt", "txt"))))
                .build();
        Buffer buffer = new Buffer();
        Example.request(params).body().writeTo(buffer);
        String body = buffer.readUtf8();

        assertTrue(body, body.contains(part("name=\"name\"", "text/plain; charset=utf-8", "Ana")));
        assertTrue(body, body.contains(part("name=\"profile\"", "application/json; charset=utf-8", "{\"age\":30}")));
        assertTrue(body, body.contains(part("name=\"photo\"; filename=\"a.png\"", "image/png", "png")));
        assertTrue(body, body.contains(part("name=\"voice\"; filename=\"v.mp3\"", "audio/*", "mp3")));
        assertTrue(body, body.contains(part("name=\"docs\"; filename=\"b.pdf\"", "application/pdf", "pdf")));
        assertTrue(body, body.contains(part("name=\"docs\"; filename=\"c.txt\"", "text/plain", "txt")));
    }

    @Test
    public void skipsNullsAndFallsBackToOctetStream() throws IOException {
        // Each null value, the null list, the empty list and the null list element are expected to
        // add nothing, so only d.unknownext yields a part.
        HashMap<String, RequestBody> map = new MultipartParams.Builder()
                .add("name", null)
                .addJsonObject("profile", null)
                .addFile("photo", null)
                .addAudioFile("voice", null)
                .addArrayOfFiles("none", null)
                .addArrayOfFiles("empty", new ArrayList<File>())
                .addArrayOfFiles("docs", new ArrayList<>(Arrays.asList(null, file("d.unknownext", "?"))))
                .build().getMap();

        // The key holds the name plus a quoted filename, so the part header name="key" becomes
        // name="docs"; filename="d.unknownext".
        assertEquals(Collections.singleton("docs\"; filename=\"d.unknownext"), map.keySet());
        // An unknown extension gives application/octet-stream, the same fallback that
        // RetrofitUtils.getMimeType returns.
        assertEquals("application/octet-stream", map.values().iterator().next().contentType().toString());
    }
}
