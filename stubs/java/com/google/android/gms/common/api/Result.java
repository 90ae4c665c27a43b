/* Play services stand-in (stubs/): the answer to a call. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
