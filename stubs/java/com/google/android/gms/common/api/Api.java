/*
 * Play services stand-in (stubs/): an API a client is built with, told when such a client connects.
 */
package com.google.android.gms.common.api;

public abstract class Api {
    protected abstract void onConnected(GoogleApiClient client);
}
