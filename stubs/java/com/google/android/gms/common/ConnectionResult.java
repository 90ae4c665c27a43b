/*
 * Play services stand-in (stubs/): why a connection failed. The in-process data layer never fails
 * to connect, so none is made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
