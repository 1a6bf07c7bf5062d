/*
 * Wraps values as OkHttp request bodies: strings as text/plain and any object as JSON from a fresh
 * Gson. A file's media type comes from its name.
 */
package com.obvalin.retrofit2;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {

    public static RequestBody getRequestBodyFromString(String value) {
        // OkHttp appends charset=utf-8 when the type has none, so this part's header reads
        // text/plain; charset=utf-8.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static RequestBody getRequestBodyFromJson(Object value) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(value));
    }

    /**
     * The media type guessed from the file's name, or application/octet-stream when none is known.
     */
    public static String getMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }
}
