/*
 * Stand-in for React Native's com.facebook.react.bridge.ReactContext. No JavaScript runs here, so each
 * call made on a JavaScript module is recorded in jsCalls (as {"Interface.method", args...}) instead.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> jsCalls = Collections.synchronizedList(new ArrayList<Object[]>());

    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Only stores the activity, and keeps a strong reference to it; React Native's ReactContext
     * holds it weakly, moves to the resumed state and calls each registered lifecycle listener.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        List<Object> call = new ArrayList<>();
                        call.add(jsInterface.getSimpleName() + "." + method.getName());
                        if (args != null) {
                            Collections.addAll(call, args);
                        }
                        jsCalls.add(call.toArray());
                        return null;
                    }
                }));
    }
}
