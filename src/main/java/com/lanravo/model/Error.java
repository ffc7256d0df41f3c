package com.lanravo.model;


import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One error of an error response; the server answers errors with a JSON array of them.
 */
public class Error {
    public String name;
    public String message;
    public String param;

    /**
     * The first error of the response's body, or null when there is none. The body is peeked, so
     * it stays readable for the caller.
     */
    public static Error fromResponse(Response response) {
        try {
            ResponseBody body = response.peekBody(Long.MAX_VALUE);
            Error[] errors = JsonParcelable.GSON.fromJson(body.charStream(), Error[].class);
            return errors != null && errors.length > 0 ? errors[0] : null;
        } catch (Exception e) {
            return null;
        }
    }
}
