/*
 * Package-private interface declaring a single no-argument notifyChange method for implementers.
 */
package com.lanravo.fragment;

interface ActionListener {
    public void notifyChange();
}
