/* Play services stand-in (stubs/): the entry to the in-process Wearable Data Layer. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connecting only registers the client in-process, unlike Play services, which links devices.
 */
public final class Wearable {
    public static final Api API = new Api() {
        @Override
        protected void onConnected(GoogleApiClient client) {
            DataLayer.of(client).onClientConnected(client);
        }
    };
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    private Wearable() {
    }
}
