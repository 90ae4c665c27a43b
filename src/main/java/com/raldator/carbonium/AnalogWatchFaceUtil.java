package com.raldator.carbonium;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the watch face config data item that this node stores at
 * /watch_face_config/Analog.
 */
public final class AnalogWatchFaceUtil {

    private static final String PATH_WITH_FEATURE = "/watch_face_config/Analog";

    /**
     * Hears the config DataMap once it has been fetched.
     */
    public interface FetchConfigDataMapCallback {
        /**
         * An empty map is handed over when no config is stored yet.
         */
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Asks for the local node, then for the config data item stored under it.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client,
                                          final FetchConfigDataMapCallback callback) {
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                new ResultCallback<NodeApi.GetLocalNodeResult>() {
                    @Override
                    public void onResult(NodeApi.GetLocalNodeResult getLocalNodeResult) {
                        Uri uri = new Uri.Builder()
                                .scheme("wear")
                                .path(PATH_WITH_FEATURE)
                                .authority(getLocalNodeResult.getNode().getId())
                                .build();
                        Wearable.DataApi.getDataItem(client, uri)
                                .setResultCallback(new DataItemResultCallback(callback));
                    }
                }
        );
    }

    /**
     * Overwrites just the given keys in the stored config; every other key keeps its value.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client,
                                                    final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client,
                new FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap currentConfig) {
                        currentConfig.putAll(configKeysToOverwrite);
                        putConfigDataItem(client, currentConfig);
                    }
                }
        );
    }

    /**
     * Stores the given map as the whole config data item, which tells every DataListener.
     */
    public static void putConfigDataItem(GoogleApiClient client, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        putDataMapRequest.getDataMap().putAll(newConfig);
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }

    private static class DataItemResultCallback implements ResultCallback<DataApi.DataItemResult> {

        private final FetchConfigDataMapCallback mCallback;

        public DataItemResultCallback(FetchConfigDataMapCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onResult(DataApi.DataItemResult dataItemResult) {
            DataItem configDataItem = dataItemResult.getDataItem();
            if (dataItemResult.getStatus().isSuccess() && configDataItem != null) {
                mCallback.onConfigDataMapFetched(
                        DataMapItem.fromDataItem(configDataItem).getDataMap());
            } else {
                mCallback.onConfigDataMapFetched(new DataMap());
            }
        }
    }

    private AnalogWatchFaceUtil() {
    }
}
