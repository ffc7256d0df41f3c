/*
 * Declares the Retrofit 1 REST interface for user resources and the request body classes it sends.
 * It covers matches, profile and personal data, transactions, scores and heartbeats, shoutouts,
 * trophies, push tokens, withdrawals, support tickets, avatar upload and email verification.
 * Methods that take a Callback run asynchronously and report on it. The others return the parsed
 * body on the calling thread and throw RetrofitError on failure. Path placeholders are filled from
 * the matching @Path arguments.
 */
package com.lanravo.api;

import android.content.Context;

import com.lanravo.model.FriendInvitation;
import com.lanravo.model.Heartbeat;
import com.lanravo.model.Match;
import com.lanravo.model.Shoutout;
import com.lanravo.model.SupportTicket;
import com.lanravo.model.SupportTicketComment;
import com.lanravo.model.Tournament;
import com.lanravo.model.Transaction;
import com.lanravo.model.TransactionCategory;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.model.UserProfile;
import com.lanravo.model.WithdrawalRequest;
import com.lanravo.push.PushToken;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface UserApi {

    @GET("/v1/users/{id}/matches/{match_id}")
    void getMatch(@Path("id") String userId,
                  @Path("match_id") String matchId,
                  Callback<Match> callback);

    /**
     * Same path as the short getMatch, with an explicit Content-Type and paging parameters.
     * Retrofit 1 omits any query parameter passed as null, so only the ones set are sent.
     */
    @GET("/v1/users/{id}/matches/{match_id}")
    void getMatch(@Header("Content-Type") String contentType,
                  @Path("id") String userId,
                  @Path("match_id") String matchId,
                  @Query("limit") Integer limit,
                  @Query("starting_after") String startingAfter,
                  @Query("ending_before") String endingBefore,
                  @Query("centered") Boolean centered,
                  Callback<Match> callback);

    /**
     * joinMatch and createRematch post to the same collection. They differ only in the body type,
     * JoinMatch or Rematch, and the transactionId query.
     */
    @POST("/v1/users/{id}/matches")
    void joinMatch(@Path("id") String userId,
                   @Query("transactionId") String transactionId,
                   @Body JoinMatch body,
                   Callback<Match> callback);

    @POST("/v1/users/{id}/matches")
    void createRematch(@Path("id") String userId,
                       @Body Rematch body,
                       Callback<Match> callback);

    /**
     * Adds the caller as a player of an existing match, sending an AcceptRematch whose state is
     * STARTED.
     */
    @POST("/v1/users/{id}/matches/{match}/players")
    void acceptMatch(@Path("id") String userId,
                     @Path("match") String matchId,
                     @Body AcceptRematch body,
                     Callback<Match> callback);

    /**
     * Callback<Response> receives the raw HTTP response with its body unparsed.
     */
    @DELETE("/v1/users/{userId}/matches/{matchId}")
    void declineMatch(@Path("userId") String userId,
                      @Path("matchId") String matchId,
                      Callback<Response> callback);


    /**
     * Returns every match of the user as an array, without paging parameters.
     */
    @GET("/v1/users/{id}/matches")
    void getMatches(@Path("id") String userId,
                    Callback<Match[]> callback);

    /**
     * This blocking form, like the next one, runs on the calling thread and so cannot be called
     * from Android's main thread.
     */
    @GET("/v1/user")
    User getUser();

    @GET("/v1/users/{id}")
    User getUser(@Path("id") String userId);

    @GET("/v1/user")
    void getUser(Callback<User> callback);

    /**
     * The asynchronous form of the id lookup, delivering the parsed User to the callback.
     */
    @GET("/v1/users/{id}")
    void getUser(@Path("id") String userId,
                 Callback<User> callback);

    @GET("/v1/users/{id}/personal")
    void getUserPersonalInfo(@Path("id") String userId,
                             Callback<UserPersonalInfo> callback);

    /**
     * Partial update of the user from a UserPatch, returning the updated user.
     */
    @PATCH("/v1/users/{id}")
    void updateUser(@Path("id") String userId,
                    @Body UserPatch patch,
                    Callback<User> callback);

    @PATCH("/v1/users/{id}/personal")
    void updateUserPersonalInfo(@Path("id") String userId,
                                @Body UserPersonalInfo patch,
                                Callback<UserPersonalInfo> callback);

    @GET("/v1/transaction_categories")
    void getTransactionCategories(Callback<ArrayList<TransactionCategory>> callback);

    /**
     * limit is a primitive int, so it is always sent. startingAfter and category are dropped when
     * null.
     */
    @GET("/v1/users/{id}/transactions")
    void getTransactions(@Path("id") String userId,
                         @Query("limit") int limit,
                         @Query("starting_after") String startingAfter,
                         @Query("category") String category,
                         Callback<Transaction[]> callback);

    /**
     * Reports a score by patching one player of a match. The MatchPatch body carries the score and
     * a state string.
     */
    @PATCH("/v1/users/{id}/matches/{match}/players/{player}")
    void updateScore(@Path("id") String userId,
                     @Path("match") String matchId,
                     @Path("player") String playerId,
                     @Query("transactionId") String transactionId,
                     @Body MatchPatch body,
                     Callback<Match> callback);

    @GET("/v1/users/{id}/shoutouts")
    void getShoutouts(@Path("id") String userId,
                      Callback<Shoutout[]> callback);

    /**
     * purchaseShoutout and updateUserShoutout send the identical PATCH with a Shoutout body and
     * differ only in name.
     */
    @PATCH("/v1/users/{userId}/shoutouts/{shoutoutId}")
    void purchaseShoutout(@Path("userId") String userId,
                          @Path("shoutoutId") String shoutoutId,
                          @Body Shoutout body,
                          Callback<Shoutout> callback);

    @PATCH("/v1/users/{userId}/shoutouts/{shoutoutId}")
    void updateUserShoutout(@Path("userId") String userId,
                            @Path("shoutoutId") String shoutoutId,
                            @Body Shoutout body,
                            Callback<Shoutout> callback);

    @GET("/v1/users/{id}/trophies")
    void getTrophies(@Path("id") String userId,
                     Callback<Trophy[]> callback);

    /**
     * The body is a DummyRequest with no fields, so an empty object is sent.
     */
    @POST("/v1/users/{user_id}/checkin")
    void userCheckin(@Path("user_id") String userId,
                     @Body DummyRequest dummy,
                     Callback<Response> callback);


    @PATCH("/v1/users/{userId}/trophies/{trophyId}")
    void claimTrophy(@Path("userId") String userId,
                     @Path("trophyId") String trophyId,
                     @Body Trophy body,
                     Callback<Trophy> callback);

    /**
     * Posts an interim score for one player, with its state and report time, and receives the
     * stored Heartbeat.
     */
    @POST("/v1/users/{id}/matches/{match}/players/{player}/heartbeats")
    void createHeartbeatScore(@Path("id") String userId,
                              @Path("match") String matchId,
                              @Path("player") String playerId,
                              @Body HeartbeatScore body,
                              Callback<Heartbeat> callback);

    // Push Tokens
    @POST("/v1/users/{id}/notification_tokens")
    PushToken registerPushToken(@Path("id") String userId,
                                @Body PushToken pushToken);

    /**
     * Removes one push token of the user by the token's id.
     */
    @DELETE("/v1/users/{user_id}/notification_tokens/{token_id}")
    void deletePushToken(@Path("user_id") String userId,
                         @Path("token_id") String tokenId,
                         Callback<Response> callback);

    /**
     * Posts a Transaction to create a download incentive token. Only the raw response comes back.
     */
    @POST("/v1/users/{id}/incentives/download_tokens")
    void createDownloadIncentiveToken(@Path("id") String userId,
                                      @Body Transaction transaction,
                                      Callback<Response> callback);

    @GET("/v1/users/{id}/friend_invitation")
    void getFriendInvitation(@Path("id") String userId,
                             Callback<FriendInvitation> callback);

    @GET("/v1/users/{id}/profile")
    void getUserProfile(@Path("id") String userId,
                        Callback<UserProfile> callback);

    @GET("/v1/users/{user_id}/withdrawal_requests")
    void getWithdrawalRequests(@Path("user_id") String userId,
                               Callback<WithdrawalRequest[]> callback);

    /**
     * Cancels one withdrawal request by its id. The raw response carries the outcome.
     */
    @DELETE("/v1/users/{user_id}/withdrawal_requests/{id}")
    void cancelWithdrawalRequest(@Path("user_id") String userId,
                                 @Path("id") String id,
                                 Callback<Response> callback);

    @GET("/v1/users/{id}/support_tickets")
    void getSupportTickets(@Path("id") String userId,
                           Callback<SupportTicket[]> callback);

    @POST("/v1/users/{id}/support_tickets")
    void sendSupportTicket(@Path("id") String userId,
                           @Body SupportTicket body,
                           Callback<SupportTicket> callback);

    /**
     * Comments are read back as SupportTicket objects, and adding a comment also returns a
     * SupportTicket.
     */
    @GET("/v1/users/{userId}/support_tickets/{ticketId}/comments")
    void getSupportTicketComments(@Path("userId") String userId,
                                  @Path("ticketId") String ticketId,
                                  Callback<SupportTicket[]> callback);

    @POST("/v1/users/{userId}/support_tickets/{ticketId}/comments")
    void addSupportTicketComment(@Path("userId") String userId,
                                 @Path("ticketId") String ticketId,
                                 @Body SupportTicketComment body,
                                 Callback<SupportTicket> callback);

    /**
     * Multipart upload: the TypedFile is sent as the part named avatar with its own MIME type, and
     * the updated User comes back.
     */
    @Multipart
    @POST("/v1/users/{id}/avatar")
    void setAvatar(@Path("id") String userId,
    		   @Part("avatar") TypedFile file,
    		   Callback<User> callback);
    
    /**
     * Like userCheckin, this sends a fieldless DummyRequest as its body.
     */
    @POST("/v1/users/{id}/email/verification_tokens")
    void sendEmailVerification(@Path("id") String userId,
            @Body DummyRequest body,
            Callback<Response> callback);

    /**
     * Body for updateUser. email_opt_in is a Boolean object rather than a primitive, so it can
     * stay null instead of defaulting to false.
     */
    class UserPatch {
        public String username;
        public String password;
        public String email;
        public String firstName;
        public String lastName;
        public String avatar;
        public String partnerId;
        public String old_password;
        public Boolean email_opt_in;

        public UserPatch() {
        }
    }

    class AcceptRematch {
        public String securityToken;
        public Status.State state;

        /**
         * Sets state to STARTED. securityToken is left null for the caller to fill.
         */
        public AcceptRematch(Context context) {
            state = Status.State.STARTED;
        }
    }

    /**
     * Body for createHeartbeatScore. BigDecimal keeps the score's decimal digits exact.
     */
    class HeartbeatScore {
        public BigDecimal score;
        public Status.State state;
        public String reportedAt;
    }

    /**
     * Body for updateScore. state here is a plain string, whereas HeartbeatScore uses the enum.
     */
    class MatchPatch {
        public BigDecimal score;
        public String state;
    }

    class Rematch {
        public BigDecimal entryFee;

        /**
         * A rematch sends only the entry fee, computed the same way as for joining the tournament.
         */
        public Rematch(Context context, Tournament tournament, Match match) {
            entryFee = JoinMatch.entryFee(tournament);
        }
    }

    class JoinMatch {
        public BigDecimal entryFee;
        public String securityToken;
        public String partnerCampaignId;
        public String partnerDynamicGameCode;

        /**
         * The security token names the tournament joined.
         */
        public JoinMatch(Context context, Tournament tournament) {
            // The fee follows the tournament type, and the security token is set to the
            // tournament's id.
            entryFee = entryFee(tournament);
            securityToken = tournament.getId();
        }

        /**
         * Cash tournaments convert the cash fee through its string form, so a fee that prints as
         * 0.1 becomes exactly 0.1 rather than a binary expansion. Other tournaments use the Z fee
         * through BigDecimal.valueOf.
         */
        static BigDecimal entryFee(Tournament tournament) {
            return tournament.isCash() ? new BigDecimal(String.valueOf(tournament.getCashFee()))
                    : BigDecimal.valueOf(tournament.getZFee());
        }
    }

    /**
     * Has no fields and serves as the body of the POST calls that have nothing to send.
     */
    class DummyRequest {
    }

    /**
     * Its single field takes either an email or a username.
     */
    class ResetData {
        public String email_or_username;
    }

}
