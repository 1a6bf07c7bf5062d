/*
 * Runs a multipart upload through a real Retrofit proxy without sending it. Command-line triples
 * fill a MultipartParams builder, and the Api proxy turns its map into an OkHttp request whose
 * body is printed. The first argument names a file that is parsed as an error body by the same
 * Retrofit's Gson converter. The tests reuse request and readError, so both must keep working with
 * no server.
 */
package com.obvalin.retrofit2;

import com.google.gson.JsonParser;
import com.obvalin.retrofit2.model.APIError;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Example: does the part that a caller's Retrofit does, building a multipart upload from the
 * command line and reading an error body; nothing is sent.
 * Arguments: ERROR_JSON_FILE, then KIND NAME VALUE triples, where KIND is text, json (JSON text),
 * file, audio (a path) or files (paths joined by commas).
 */
public class Example {
    interface Api {
        @Multipart
        @POST("upload")
        Call<ResponseBody> upload(@PartMap Map<String, RequestBody> parts);
    }

    /**
     * The base URL is needed only to build requests; no call is ever executed, so localhost is
     * never contacted.
     */
    static final Retrofit RETROFIT = new Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create()).build();

    public static Request request(MultipartParams params) {
        // Only the OkHttp request is built from the part map, and each map key becomes a part
        // name.
        return RETROFIT.create(Api.class).upload(params.getMap()).request();
    }

    /**
     * The raw APIError.class gives an untyped converter, so the cast to APIError<Object> is
     * unchecked and its type argument is never verified.
     */
    @SuppressWarnings("unchecked")
    public static APIError<Object> readError(String json) throws IOException {
        Converter<ResponseBody, APIError<Object>> converter =
                RETROFIT.responseBodyConverter(APIError.class, new Annotation[0]);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    public static void main(String[] args) throws IOException {
        MultipartParams.Builder builder = new MultipartParams.Builder();
        // Triples start at index 1 because args[0] is the error file, and the i + 2 bound drops an
        // incomplete last triple. With 6 arguments, only indexes 1 to 3 are read, and 4 and 5 are
        // ignored.
        for (int i = 1; i + 2 < args.length; i += 3) {
            String name = args[i + 1], value = args[i + 2];
            switch (args[i]) {
                case "text": builder.add(name, value); break;
                case "json": builder.addJsonObject(name, JsonParser.parseString(value)); break;
                case "file": builder.addFile(name, new File(value)); break;
                case "audio": builder.addAudioFile(name, new File(value)); break;
                case "files":
                    ArrayList<File> files = new ArrayList<>();
                    // Paths are split on every comma, so a path that itself contains a comma
                    // cannot be given.
                    for (String path : value.split(",")) {
                        files.add(new File(path));
                    }
                    builder.addArrayOfFiles(name, files);
                    break;
                default: throw new IllegalArgumentException("Unknown kind: " + args[i]);
            }
        }
        RequestBody body = request(builder.build()).body();
        Buffer buffer = new Buffer();
        // Writing into an okio Buffer renders the whole multipart body, boundaries included, so it
        // can be printed as UTF-8.
        body.writeTo(buffer);
        System.out.println("Content-Type: " + body.contentType() + "\n\n" + buffer.readUtf8());

        APIError<Object> error = readError(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        // isEmptyObject() comes first: getStatusCode() stores 900 when no status was set.
        System.out.println("Empty object: " + error.isEmptyObject() + "\nStatus code: " + error.getStatusCode()
                + "\nMessage: " + error.getMessage() + "\nApp id: " + error.getAppId());
    }
}
