/*
 * Checks how APIError reads error bodies parsed by Example.readError. It covers which JSON field
 * supplies the status code and message, which defaults apply, when the object counts as empty, and
 * how its data converts to a model.
 */
package com.obvalin.retrofit2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.obvalin.retrofit2.Example.readError;

import java.io.IOException;

import org.junit.Test;

public class APIErrorTest {
    /**
     * Gson fills these fields by reflection from the id and name keys of the data object.
     */
    static class Item {
        int id;
        String name;
    }

    @Test
    public void errorBodyGivesStatusMessageAndAppId() throws IOException {
        APIError<Object> error = readError("{\"statusCode\":422,\"message\":\"Phone taken\",\"app_id\":\"driver-1\"}");

        assertEquals(422, error.getStatusCode());
        assertEquals("Phone taken", error.getMessage());
        assertEquals("driver-1", error.getAppId());
    }

    @Test
    public void statusFallsBackToCodeThen900() throws IOException {
        assertEquals(401, readError("{\"code\":401}").getStatusCode());
        // With neither statusCode nor code present, the status falls back to 900.
        assertEquals(900, readError("{\"message\":\"x\"}").getStatusCode());
    }

    @Test
    public void messageFallsBackInOrderAndReplacesSpanishText() throws IOException {
        // error wins over error_message when both are present, and with no message field at all
        // the fixed English sentence is returned.
        assertEquals("e", readError("{\"error\":\"e\",\"error_message\":\"em\"}").getMessage());
        assertEquals("em", readError("{\"error_message\":\"em\"}").getMessage());
        assertEquals("Something went wrong. Please try again later", readError("{}").getMessage());
        // The Spanish phone-number message is expected to come back as a different Spanish
        // username message.
        assertEquals("Este nombre de usuario ya está registrado!",
                readError("{\"message\":\"Este número de teléfono ya está registrado.\"}").getMessage());
    }

    @Test
    public void emptyObjectOnlyWhenNothingIsSet() throws IOException {
        APIError<Object> empty = readError("{}");
        assertTrue(empty.isEmptyObject());
        assertEquals("", empty.getAppId());
        assertFalse(readError("{\"status\":\"failed\"}").isEmptyObject());
    }

    @Test
    public void dataReadsAsTheGivenModel() throws IOException {
        APIError<Object> error = readError("{\"data\":{\"id\":5,\"name\":\"Ana\"}}");

        Item item = error.toResponseModel(Item.class);
        assertEquals(5, item.id);
        assertEquals("Ana", item.name);
        // Untyped Gson parsing reads the number 5 as the double 5.0, so getData prints id=5.0.
        assertEquals("{id=5.0, name=Ana}", error.getData());
    }
}
