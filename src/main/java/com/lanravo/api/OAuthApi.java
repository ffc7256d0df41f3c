package com.lanravo.api;

import com.lanravo.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Retrofit interface for the calls made with the game's Basic credentials: the OAuth2 token
 * grants (password and refresh_token), creating a user and asking for a password reset.
 */
public interface OAuthApi {

    @FormUrlEncoded
    @POST("/oauth/token")
    Grant token(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/oauth/token")
    void token(@FieldMap Map<String, String> params, Callback<Grant> callback);

    @POST("/v1/users")
    void createUser(@Body UserApi.UserPatch body, Callback<User> callback);

    @POST("/v1/users/password_reset")
    void resetPassword(@Body UserApi.ResetData body, Callback<Response> callback);

    /**
     * An issued grant; expiresIn is in seconds from the time the grant was received.
     */
    class Grant {
        public String accessToken;
        public String refreshToken;
        public long expiresIn;
    }
}
