/*
 * Static helpers that configure a Retrofit 1 RestAdapter.Builder. They point it at the game or
 * payment URL from preferences and install an OkHttp 3 client with retries, timeouts and optional
 * certificate pinning. Once the adapter is built, the get methods create the three API interfaces
 * from it. setClientRetry and one setup method act on the same builder before build is called.
 */
package com.lanravo.api;

import android.content.Context;

import com.lanravo.util.LanravoPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

public class LanravoClient {

    /**
     * Throws on any construction, including through reflection, so the class is only reachable
     * through its static methods.
     */
    private LanravoClient() {
        throw new RuntimeException("LanravoClient should only be used statically");
    }

    public static LanravoApi getApiInstance(RestAdapter restAdapter) {
        return restAdapter.create(LanravoApi.class);
    }
    public static PaymentApi getPaymentApiInstance(RestAdapter restAdapter) {
        return restAdapter.create(PaymentApi.class);
    }
    public static UserApi getUserApiInstance(RestAdapter restAdapter) {
        return restAdapter.create(UserApi.class);
    }
    
    /**
     * Installs an OkHttp client that retries through LanravoRetryInterceptor and allows at most 30
     * seconds each to connect, read and write.
     */
    public static void setClientRetry(RestAdapter.Builder builder, ApiCommon api, LanravoPreferences preferences ){

    	   OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    	   clientBuilder.interceptors().add(new LanravoRetryInterceptor(api));
    		
    		// Pins are set only outside a custom environment. With a custom environment, no pinner
    		// is added and any certificate the platform accepts is allowed.
    		boolean isCustomEnvironment = preferences.isCustomEnvironment();
    		if(!isCustomEnvironment){
    			// The four wildcard host patterns, covering the service hosts with their staging
    			// and ts subdomains, all pin to one certificate hash.
    			CertificatePinner certificatePinner = new CertificatePinner.Builder()
    			.add("*.gameservice.example", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
    			.add("*.ts.gameservice.example", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
    			.add("*.ts.staging.gameservice.example", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
    			.add("*.staging.gameservice.example", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
    			.build();

    			clientBuilder.certificatePinner(certificatePinner);
    		}
    	
    		clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
    		clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    		clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);

    		OkHttpClient client = clientBuilder.build();
    		// Ok3Client adapts the OkHttp 3 client to the client interface Retrofit 1 expects.
    		builder.setClient(new com.jakewharton.retrofit.Ok3Client(client));
    }
    public static void setup(RestAdapter.Builder builder, LanravoPreferences preferences, Context context) {
        builder.setEndpoint(preferences.getLanravoGameUrl());
    }

    public static void setupTransactions(RestAdapter.Builder builder, LanravoPreferences preferences, Context context) {
        builder.setEndpoint(preferences.getLanravoPaymentUrl());
    }

}
