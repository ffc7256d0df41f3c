package com.lanravo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lanravo.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reaches Unity only through reflection, so the SDK has no compile-time dependency on Unity. Every
 * path logs and returns null or does nothing when Unity is absent.
 */
public class UnityUtils {

    /**
     * Grabs the currently running Unity Activity.
     * NOTE: We read the activity field using reflection
     *
     * @return The current Unity activity, or null if it can't be found.
     */
    public static Activity getUnityActivity() {
        Class clazz = getUnityClass();
        if (clazz == null) {
            return null;
        } else {
            try {
                // getField finds public fields only. The field is static, hence get(null).
                Field activity = clazz.getField("currentActivity");
                return (Activity)activity.get(null);
            } catch (NoSuchFieldException e){
                Timber.e(e, "Could not get current Unity Activity");
            } catch (IllegalAccessException e){
                Timber.e(e, "Could not get current Unity Activity");
            }
            return null;
        }
    }

    /**
     * Finds the name of the Unity player activity in the game's package,
     * so that the name of the activity doesn't have to be assumed.
     *
     * @param ctx The game's context.
     * @return The name of the Unity activity, or null if none is found
     */
    public static String getUnityActivityName(Context ctx) {
        final String COMPANY_NAME = ctx.getPackageName();
        // Candidates are tried in this order, and the first one that resolves wins.
        final String[] ACTIVITY_NAMES =
                {
                        "UnityPlayerActivity",
                        "UnityPlayerNativeActivity",
                        "UnityPlayerProxyActivity"
                };

        for (String name : ACTIVITY_NAMES) {
            Intent intent = new Intent();
            // Assumes the activity sits directly under the app's package name.
            intent.setComponent(new ComponentName(COMPANY_NAME, COMPANY_NAME + "." + name));
            if (isCallable(ctx, intent)) {
                return COMPANY_NAME + "." + name;
            }
        }
        return null;
    }

    /**
     * Just get the class reference from unity
     *
     * @return The unity class, or null if it can't be found.
     */
    private static Class getUnityClass() {
        Class clazz = null;
        try {
            clazz = Class.forName("com.unity3d.player.UnityPlayer");
        } catch (ClassNotFoundException e) {
            Timber.e(e, "Could not find UnityPlayer");
        }
        return clazz;
    }

    /**
     * Verifies that the intent resolves to at least one activity
     */
    private static boolean isCallable(Context ctx, Intent intent) {
        List<ResolveInfo> list =
                ctx.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // An empty result means no such activity is declared for this package.
        return list.size() > 0;
    }

    /**
     * Sends a message from Android, through Unity, to the gameObject specified in the method arguments.
     * @param ctx Context used to look up the error message
     * @param gameObject Which gameobject this method should be called on
     * @param method Method name that should be called on the gameObject
     * @param parameter Parameter to pass to the method call
     */
    public static void sendUnityMessage(Context ctx, String gameObject, String method, String parameter) {
        Class unityClass = getUnityClass();
        Timber.i("Try to call getUnityClass");
        if(unityClass == null) {
            Timber.i("Unity class was null");
        } else {
            // The lookup needs an exact (String, String, String) signature, or it throws
            // NoSuchMethodException.
            final Class[] CLASS_ARR = {String.class, String.class, String.class};
            Method unityMessage;
            try {
                Timber.i("Try to get unity method for UnitySendMessage");
                unityMessage = unityClass.getMethod("UnitySendMessage", CLASS_ARR);
            } catch (NoSuchMethodException e) {
                // Failures are only logged, using a user-facing string. The caller gets no return
                // value or exception.
                Timber.e(e,ctx.getString(R.string.skz_vs_fail_join_match));
                return;
            }

            try {
                Timber.i("Try to get Invoke method for UnitySendMessage");
                // The receiver is null because UnitySendMessage is static.
                // InvocationTargetException wraps anything thrown inside Unity.
                unityMessage.invoke(null,gameObject,method,parameter);
            } catch (IllegalAccessException e) {
                Timber.e(e,ctx.getString(R.string.skz_vs_fail_join_match));
            } catch (InvocationTargetException e) {
                Timber.e(e,ctx.getString(R.string.skz_vs_fail_join_match));
            }
        }
    }
}
