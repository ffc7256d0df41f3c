/*
 * Declares the server's REST endpoints for Retrofit. Each method is asynchronous: it returns void
 * and delivers the converted body, or an error, through its Callback. Path segments come from
 * @Path arguments, query parameters from @Query (Retrofit leaves a null value out), and request
 * bodies from @Body through the adapter's converter. The two MoPub methods share one path and
 * differ only by the match query parameter.
 */
package com.lanravo.api;

import com.lanravo.model.EventSubscription;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.model.PromoCode;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.SettingCell;
import com.lanravo.model.Store;
import com.lanravo.model.SupportInfo;
import com.lanravo.model.TicketzPrize;
import com.lanravo.model.TicketzTierStatus;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit API interface for Lanravo API client
 */
public interface LanravoApi {

    // Retrieve a list of the leaderboards.
    @GET("/v1/leaderboards")
    void getLeaderboards(Callback<Leaderboard[]> callback);

    // Retrieve the players on a leaderboard. The query returns a page of results.
    @GET("/v1/leaderboards/{id}/players")
    void getLeaderboard(@Path("id") String id, @Query("limit") Integer limit,
                        @Query("starting_after") String startingAfter,
                        @Query("ending_before") String endingBefore,
                        @Query("sort") String sort,
                        Callback<Leaderboard.Player[]> callback);

    // Retrieve the list of tournament categories.
    @GET("/v1/tournament_categories")
    void getTournamentCategories(Callback<TournamentCategory[]> callback);

    // Retrieve the tournaments for a match code.
    @GET("/v1/tournaments")
    void getTournamentsByCode(@Header("Content-Type") String contentType,
                              @Query("match_code") String code,
                              Callback<Tournament[]> callback);

    // Retrieve an individual Tournament object.
    @GET("/v1/tournaments/{id}")
    void getTournament(@Path("id") String id,
                       Callback<Tournament> callback);

    // Check MoPub items
    @GET("/v1/ads/mopub")
    void getMoPubUnits(Callback<MoPubAdUnits[]> callback);

    //Check MoPub for a match
    @GET("/v1/ads/mopub")
    void getMoPubUnitsMatch(@Query("match") String matchCode, Callback<MoPubAdUnits[]> callback);

    // subscribe to a event
    @POST("/v1/tournaments/{id}/notification_subscriptions")
    void subscribeToEvent(@Path("id") String id,
                          @Body String system,
                          Callback<EventSubscription> callback);

    // unsubscribe to a event
    @DELETE("/v1/tournaments/{id}/notification_subscriptions")
    void unsubscribeToEvent(@Path("id") String id,
                            Callback<EventSubscription> callback);

    /**
     * Fetches the settings list as an array of SettingCell objects.
     */
    @GET("/v1/settings")
    void getSettings(Callback<SettingCell[]> callback);

    /**
     * Returns a single SupportInfo object rather than an array.
     */
    @GET("/v1/support")
    void getSupportTicketSubjects(Callback<SupportInfo> callback);

    /**
     * Checks a code with GET; Retrofit places the CharSequence in the path using its string form,
     * URL-encoded.
     */
    @GET("/v1/promos/{code}")
    void validatePromoCode(@Path("code") CharSequence code,
                           Callback<PromoCode> callback);

    /**
     * Uses PATCH on the same path as validatePromoCode and sends the PromoCode object as the
     * request body.
     */
    @PATCH("/v1/promos/{code}")
    void claimPromoCode(@Path("code") String code,
                        @Body PromoCode promoCode,
                        Callback<PromoCode> callback);

    /**
     * Lists the prizes as an array of TicketzPrize objects.
     */
    @GET("/v1/ticketz_prizes")
    void getTicketzPrizes(Callback<TicketzPrize[]> callback);

    /**
     * Returns one TicketzTierStatus object, not an array.
     */
    @GET("/v1/ticketz")
    void getTicketzTierStatus(Callback<TicketzTierStatus> callback);

    /**
     * Reads replay settings from a sub-path of /v1/settings, separately from getSettings.
     */
    @GET("/v1/settings/replay")
    void getReplaySettings(Callback<ReplaySettings> callback);

    /**
     * Fetches the store as one Store object.
     */
    @GET("/v1/store")
    void getStore(Callback<Store> callback);
}
