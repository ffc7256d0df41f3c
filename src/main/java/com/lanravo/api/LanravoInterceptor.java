package com.lanravo.api;

import android.os.Build;

import com.lanravo.util.Timber;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.RequestInterceptor;

/**
 * Adds the service headers either as an OkHttp interceptor, with retries, or as a Retrofit request
 * interceptor. All header values except the auth token are static, so every instance shares them.
 */
public class LanravoInterceptor implements Interceptor, RequestInterceptor {

	private static String deviceId;
	private static String fingerPrint;
	private static String gameId;
	private static String acceptLanguage;
	private static String MACAddress;
	private static String location;
	private static String serverURL;
	private static ApiCommon apiCommon;
	private String mAuth;


	/**
	 * header() replaces any existing value with the same name rather than adding a second one.
	 */
	private Request addLanravoHeaders(Request originalRequest) {

		Request request = originalRequest.newBuilder()
				.header("Authorization", mAuth)
				.header("X-Lanravo-Fingerprint", fingerPrint)
				.header("X-Lanravo-Sdk-Version", "3.0.4.12")
				.header("X-Lanravo-Device-Id", deviceId)
				.header("X-Lanravo-Platform", "Android")
				.header("X-Lanravo-OS-Version", Build.VERSION.RELEASE)
				.header("X-Lanravo-Device", Build.MODEL)
				.header("X-Lanravo-Game", gameId)
				.header("Accept-Language", acceptLanguage)
				.build();

		return request;

	}


	public synchronized String getAuthHeader() {
		return mAuth;
	}

	/**
	 * Hosts outside the service domain pass through once without the headers; if that call throws
	 * IOException, it is passed on.
	 */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = null;
		Request originalRequest = chain.request();

		//Requests to other hosts proceed without retries or our headers
		if (!originalRequest.url().host().endsWith(".gameservice.example")) {
			response = chain.proceed(originalRequest);
			Timber.d("REQUEST %s", originalRequest.url().toString());
			Timber.d("RESPONSE %d",response.code());

			if (response != null) return response;
			return new Response.Builder().code(0).message("LanravoInterceptor Failure").request(originalRequest).build();
		}

		//Now we build our attempts to call the service endpoint in a loop with retries
		int attempts = 1;
		// Thrown exceptions and 401s raise attempts; thrown exceptions wait 15 seconds between
		// tries.
		while (attempts <= 5) {
			try{
				//Add our headers
				Request request = addLanravoHeaders(originalRequest);

				//Save the auth header for later refresh potentially
				String lastAuth = getAuthHeader();


				//Proceed with the call and then extract response for later check
				response = chain.proceed(request);
				Timber.d("REQUEST %s", originalRequest.url().toString());
				Timber.d("RESPONSE %d",response.code());

				//A 401 goes around again while attempts remain; any other status ends the loop
				switch(response.code()){
					case 200:
						Timber.d("RESPONSE BODY content length: %d",response.body().contentLength());
						break;
					// Refresh only if no other thread has changed the token since this request was
					// built, so concurrent 401s do not each trigger a refresh.
					case 401:
						if(lastAuth.equals(getAuthHeader()))
							apiCommon.refreshToken();
						attempts += 1;
						if (attempts > 5)
							break;
						response.close();
						response = null;
						continue;
					// A 403 is sent once more as the original request, without the service
					// headers.
					case 403:
						response.close();
						response = null;
						response = chain.proceed(originalRequest);
						break;

				}
				break;
			}catch (Exception e){
				Timber.e("Request failed", e);
				//We will sleep for 15 seconds before retrying if there are more attempts left
				attempts += 1;
				if (attempts <= 5){
					try {
						Thread.sleep(15 * 1000);
					} catch (InterruptedException ie) {
						Timber.e("Interrupted Exception", ie);
						Thread.currentThread().interrupt();
						break;
					}
				}

			}
		}

		// When every attempt threw, or the wait was interrupted, the failure is an IOException: OkHttp
		// refuses a response without a body.
		if (response == null) {
			throw new IOException("LanravoInterceptor Failure");
		}

		return response;

	}


	/**
	 * Retrofit path: same headers, plus location only when non-empty, and no retries.
	 */
	@Override
	public void intercept(RequestFacade request) {
		request.addHeader("Authorization", mAuth);

		if(location != null && !"".equals(location))
			request.addHeader("X-Lanravo-Location", location);

		request.addHeader("X-Lanravo-Fingerprint", fingerPrint);
		request.addHeader("X-Lanravo-Sdk-Version", "3.0.4.12");
		request.addHeader("X-Lanravo-Device-Id", deviceId);
		request.addHeader("X-Lanravo-Platform", "Android");
		request.addHeader("X-Lanravo-OS-Version", Build.VERSION.RELEASE);
		request.addHeader("X-Lanravo-Device", Build.MODEL);
		request.addHeader("X-Lanravo-Game", gameId);
		request.addHeader("Accept-Language", acceptLanguage);
	}

	public static class Creator {
		public LanravoInterceptor create() {
			return new LanravoInterceptor();
		}
	}

	//Setters for header values
	public void setAcceptLanguage(String acceptLanguage) {
		this.acceptLanguage = acceptLanguage;
	}

	public void setApiCommon(ApiCommon apiCommon) {
		this.apiCommon = apiCommon;
	}

	/**
	 * Synchronized with getAuthHeader so the 401 comparison reads a consistent token.
	 */
	public synchronized void setAuthHeader(String mAuth) {
		this.mAuth = mAuth;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMACAddress(String MACAddress) {
		this.MACAddress = MACAddress;
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}
}
