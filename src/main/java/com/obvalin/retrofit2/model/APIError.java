/*
 * Holds an error response's status, message variants and payload, with accessors that fall back
 * across alternative field names. The status and message getters pick the first populated field.
 * getStatusCode can write 900 into statusCode, which changes what isEmptyObject reports
 * afterwards.
 */
package com.obvalin.retrofit2.model;

import com.google.gson.Gson;
import com.obvalin.utility.Utils;

public class APIError<T> {
    private int statusCode;

    private T data;

    private String message, error, status, error_message;

    private String app_id;

    private int code;

    public APIError(int statusCode, String message, T data) {
        this.message = message;
        this.statusCode = statusCode;
        this.data = data;
    }

    public APIError(int statusCode, String message) {
        this.message = message;
        this.statusCode = statusCode;
    }

    /**
     * Falls back to code when statusCode is 0. If both are 0, it stores and returns 900.
     */
    public int getStatusCode() {
        if (statusCode == 0) {
            if(code != 0) {
                return code;
            } else {
                // Neither status field was set by the response
                statusCode = 900;
            }
        }
        return statusCode;
    }

    /**
     * Converts data by serialising it to JSON and parsing it back as tClass, for example turning a
     * generic map into a typed model.
     */
    public <T> T toResponseModel(Class<T> tClass) {
        return new Gson().fromJson(new Gson().toJson(data), tClass);
    }

    public String getData() {
        return data.toString();
    }


    /**
     * Uses message, then error, then error_message, then a default. One specific message text is
     * replaced by a fixed alternative.
     */
    public String getMessage() {
        String m = "";
        if (message == null) {
            if (error != null) {
                m = error;
            } else if (error_message != null) {
                m = error_message;
            } else {
                m = "Something went wrong. Please try again later";
            }
        } else {
            if (message.contains("Este número de teléfono ya está registrado")) {
                return "Este nombre de usuario ya está registrado!";
            }
            m = message;
        }
        return m;
    }

    public boolean isEmptyObject() {
        // app_id is not checked.
        if (statusCode == 0 && code == 0 && message == null && error == null && error_message == null && status == null && data == null) {
            return true;
        }
        return false;
    }

    public String getAppId() {
        return Utils.assign(app_id);
    }
}
