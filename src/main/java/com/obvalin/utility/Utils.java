package com.obvalin.utility;

import java.util.Map;
import java.util.logging.Logger;

public class Utils {
    private static final Logger LOGGER = Logger.getLogger(Utils.class.getName());

    /**
     * Logs each part's name and text as one line.
     */
    public static void logRequestBody(Map<String, ?> map) {
        LOGGER.info("Request body: " + map);
    }

    public static String assign(String value) {
        // A null becomes an empty string, so callers can concatenate without a null check.
        return value == null ? "" : value;
    }
}
