/*
 * Declares two asynchronous POSTs under a user's path. Retrofit fills {id} from userId and hands
 * the response or error to the Callback.
 */
package com.lanravo.api;

import com.lanravo.model.PurchaseEntries;
import com.lanravo.model.PurchaseEntriesResponse;
import com.lanravo.model.Transaction;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for the payment host. transactionId is the caller's idempotency key.
 */
public interface PaymentApi {

    /**
     * transactionId goes in the query string and the transaction in the body; the answer is an
     * array of transactions.
     */
    @POST("/v1/users/{id}/transactions")
    void createNewTransaction(@Path("id") String userId,
                              @Query("transactionId") String transactionId,
                              @Body Transaction body,
                              Callback<Transaction[]> callback);

    @POST("/v1/users/{id}/ticket_purchases")
    void purchaseTickets(@Path("id") String userId,
                         @Body PurchaseEntries body,
                         Callback<PurchaseEntriesResponse> callback);
}
