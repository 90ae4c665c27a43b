/*
 * Play services stand-in (stubs/): data items, kept by URI. getDataItem answers the stored item,
 * or success with no item; storing one tells every DataListener.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;

public final class DataApi {

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        DataLayer layer = DataLayer.of(client);
        return new PendingResult<>(new DataLayer.Answer(layer.mItems.get(uri.toString()), null));
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataLayer layer = DataLayer.of(client);
        Uri uri = new Uri.Builder().scheme("wear").authority(layer.mLocalNode.getId())
                .path(request.mPath).build();
        DataItem item = new DataItem(uri, request.mData);
        layer.mItems.put(uri.toString(), item);
        // Every put tells each listener, even when the bytes are unchanged; the library sends no
        // event for an item whose data did not change.
        for (DataListener listener : layer.mDataListeners.keySet()) {
            layer.post(() -> listener.onDataChanged(new DataEventBuffer(
                    Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item)))));
        }
        return new PendingResult<>(new DataLayer.Answer(item, null));
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client).mDataListeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client).mDataListeners.remove(listener);
    }

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }
}
