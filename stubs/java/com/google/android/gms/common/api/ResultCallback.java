/* Play services stand-in (stubs/): hears the answer to a call, on the main thread. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
