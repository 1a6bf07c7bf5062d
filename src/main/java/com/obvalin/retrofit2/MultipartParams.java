/*
 * Collects named multipart parts through a chained Builder and exposes them as a map of part names
 * to request bodies. Plain values, JSON objects and files each become a RequestBody. Null inputs
 * are dropped rather than added. getMap also logs the parts, first converting each body to text.
 */
package com.obvalin.retrofit2;

import com.obvalin.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class MultipartParams {
    private HashMap<String, RequestBody> map;

    private MultipartParams(Builder builder) {
        // The builder's map is taken by reference, not copied, so later adds on the same Builder
        // also show up in this object.
        map = builder.map;
    }

    public HashMap<String, RequestBody> getMap() {
        if (map != null) {
            try {
                HashMap<String, String> tempMap = new HashMap<>();
                for (Map.Entry<String,RequestBody> entry : map.entrySet()) {
                    // Each body is written fully into an in-memory buffer to produce text for
                    // logging, and file parts are read in the same way.
                    tempMap.put(entry.getKey(), bodyToString(entry.getValue()));
                }
                Utils.logRequestBody(tempMap);
            } catch (Exception e) {
                // If any conversion throws, the raw map of bodies is logged instead, and the map
                // is still returned.
                Utils.logRequestBody(map);
            }
        }
        return map;
    }

    private static String bodyToString(RequestBody request){
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        }
        catch(final IOException e) {
            // A body that fails to write is logged as an empty string rather than stopping the
            // loop.
            return "";
        }
    }

    public static class Builder {
        /**
         * Keys are part names, and adding an existing key replaces the earlier part.
         */
        HashMap<String, RequestBody> map = new HashMap<>();

        public Builder add(String key, Object value) {
            if (value == null) {
                return this;
            }
            // Values are stringified, so 5 becomes "5" and an object uses its toString.
            map.put(key, RetrofitUtils.getRequestBodyFromString(String.valueOf(value)));
            return this;
        }

        public Builder addJsonObject(String key, Object value) {
            if (value == null) {
                return this;
            }
            map.put(key, RetrofitUtils.getRequestBodyFromJson(value));
            return this;
        }

        public Builder addFile(String key, File file) {
            if (file == null) {
                return this;
            }
            // The filename is appended to the part name so it ends up in the Content-Disposition header
            map.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(file)), file));
            return this;
        }

        public Builder addAudioFile(String key, File file) {
            if (file == null) {
                return this;
            }
            map.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("audio/*"), file));
            return this;
        }

        public Builder addArrayOfFiles(String key, ArrayList<File> files) {
            if (files == null || files.size() == 0) {
                return this;
            }

            for (int i = 0; i < files.size(); i++) {
                if (files.get(i) != null) {
                    // The key includes the file name, so two files both named a.jpg under the same
                    // key collapse into one part. Null entries are skipped.
                    map.put(key + "\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(files.get(i))), files.get(i)));
                }
            }
            return this;
        }

        public MultipartParams build() {
            return new MultipartParams(this);
        }
    }

}
