/*
 * Gson deserializer for the API's Response envelope. It reads the "code" field first and only
 * builds the requested type when the code is 200. Any other code becomes an APIException carrying
 * the code, the message and the envelope.
 */
package com.veldezo.aviation.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.veldezo.aviation.exception.APIException;
import com.veldezo.aviation.response.Response;

import java.lang.reflect.Type;

public class ResponseAdapter implements JsonDeserializer<Response> {

    /**
     * A plain Gson without this adapter, so the parsing below does not call back into deserialize.
     */
    private Gson defaultGson = new Gson();

    @Override
    public Response deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A body that is not a JSON object, or that has no "code" field, fails here before any
        // parsing takes place.
        JsonObject jsonObject = json.getAsJsonObject();
        int result = jsonObject.get("code").getAsInt();

        if (result != 200) {
            // The error body is parsed as a raw Response, so its value is not typed.
            Response response = defaultGson.fromJson(json, Response.class);
            throw new APIException(response.code, response.message, response);
        }

        // Parses with the full generic type, such as Response<ListData<X>>, so the value gets its
        // real element type.
        return defaultGson.fromJson(jsonObject.toString(), type);
    }

}
