/*
 * Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the type of the native views a
 * package offers JavaScript. No package here offers any.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
