/*
 * Stand-in for React Native's com.facebook.react.ReactInstanceManager. No JavaScript bundle runs here:
 * build() creates each added package's native modules on one ReactApplicationContext, so the app's
 * own modules exist; the host lifecycle calls are kept, and back presses go straight to the default
 * handler, as they do when no JavaScript is loaded.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final DevSupportManager mDevSupportManager;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    private ReactInstanceManager(Builder builder) {
        mReactContext = new ReactApplicationContext(builder.mApplication);
        for (ReactPackage reactPackage : builder.mPackages) {
            mNativeModules.addAll(reactPackage.createNativeModules(mReactContext));
        }
        mDevSupportManager = new DevSupportManager(builder.mUseDeveloperSupport);
        mLifecycleState = builder.mInitialLifecycleState;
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
        mCurrentActivity = activity;
        mReactContext.onHostResume(activity);
        mBackBtnHandler = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause() {
        mBackBtnHandler = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private String mJSMainModuleName;
        private String mJSBundleFile;
        private String mBundleAssetName;
        private boolean mUseDeveloperSupport;
        private LifecycleState mInitialLifecycleState;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            mJSMainModuleName = jsMainModuleName;
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            mJSBundleFile = jsBundleFile;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            mBundleAssetName = bundleAssetName;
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
            mInitialLifecycleState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
