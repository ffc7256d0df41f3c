/*
 * Stand-in for React Native's com.facebook.react.ReactInstanceManager. No JavaScript bundle runs here:
 * build() creates each added package's native modules on one ReactApplicationContext, so the app's
 * own modules exist; back presses go straight to the default handler, as they do when no JavaScript
 * is loaded.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;
    private final DevSupportManager mDevSupportManager;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    private ReactInstanceManager(Builder builder) {
        mReactContext = new ReactApplicationContext(builder.mApplication);
        for (ReactPackage reactPackage : builder.mPackages) {
            reactPackage.createNativeModules(mReactContext);
        }
        mDevSupportManager = new DevSupportManager(builder.mUseDeveloperSupport);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The context every module was created on; its jsCalls show what Java sent to JavaScript. */
    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    public void showDevOptionsDialog() {
        // Dev options need the JavaScript packager, which doesn't exist here.
    }

    public void onBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mReactContext.onHostResume(activity);
        mBackBtnHandler = defaultBackButtonImpl;
    }

    public void onHostPause() {
        mBackBtnHandler = null;
    }

    public void onHostDestroy() {
    }

    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private boolean mUseDeveloperSupport;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            mUseDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
