/*
 * Wraps React Native's stock MainReactPackage, passing JS module and view manager creation
 * straight through and changing only native module creation. There it finds the networking module
 * by name and builds an OkHttp client with certificate pins, no timeouts, React's cookie jar and
 * an app interceptor. It installs that client as the shared provider client, then swaps a newly
 * built networking module into the same list slot. Each call to createNativeModules rebuilds and
 * reinstalls the client.
 */
package com.lanravo.util;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.lanravo.api.LanravoInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class LanravoMainReactPackage implements ReactPackage {

  /**
   * Created once in the constructor; all three ReactPackage methods forward to this instance.
   */
  private MainReactPackage mMainReactPackage;

  public LanravoMainReactPackage() {
    mMainReactPackage = new MainReactPackage();
  }

  @Override
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return mMainReactPackage.createJSModules();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return mMainReactPackage.createViewManagers(reactContext);
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = mMainReactPackage.createNativeModules(reactContext);

    // Linear search by module name, checking index 0 first; if no module matches, the stock list
    // is returned untouched and no client is installed. Example: with three modules and no match,
    // index goes 1, 2, 3, and 3 >= 3 returns.
    int index = 0;
    while (!modules.get(index).getName().equals("RCTNetworking")) {
      index++;

      if (index >= modules.size()) {
        return modules;
      }
    }

    // Pin the certificates of the backend hosts
    CertificatePinner certificatePinner = new CertificatePinner.Builder()
        .add("*.ts.qa.vendor.example", "sha1/5WW3CVnzoqPyUVJvCwG2FDMeyVY=")
        .add("*.ts.qa.vendor.example", "sha1/kX5KDRRDLew7r/fGwdIcmfyE5X8=")
        .add("*.ts.qa.vendor.example", "sha1/rrK4/kR5x6+s6f+HesY0oy12tc8=")
        .add("*.ts.qa.vendor.example", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
        .add("*.ts.qa.vendor.example", "sha256/HnuS3KH4cv7KyV+Vba5v9uIeLr59JBKpcBbBTSRJLgY=")
        .add("payment.qa.vendor.example", "sha1/rrK4/kR5x6+s6f+HesY0oy12tc8=")
        .add("payment.qa.vendor.example", "sha1/5WW3CVnzoqPyUVJvCwG2FDMeyVY=")
        .add("payment.qa.vendor.example", "sha1/kX5KDRRDLew7r/fGwdIcmfyE5X8=")
        .build();

    // A zero value for each timeout makes OkHttp apply no limit, so connect, read and write can
    // wait indefinitely.
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .certificatePinner(certificatePinner)
        .connectTimeout(0, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .cookieJar(new ReactCookieJarContainer());

    // Added as an application interceptor, so it sees every request sent through this client.
    builder.interceptors().add(new LanravoInterceptor.Creator().create());
    OkHttpClientProvider.replaceOkHttpClient(builder.build());

    // Replace the stock networking module so it picks up the client built above
    NetworkingModule networkingModule = new NetworkingModule(reactContext);
    // set keeps the list's size and order, so only the networking entry changes.
    modules.set(index, networkingModule);

    return modules;
  }
}
