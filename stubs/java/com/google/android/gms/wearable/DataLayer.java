/*
 * Play services stand-in (stubs/), not part of the real API: the Wearable Data Layer inside this
 * process. All clients of one application share it and sit on one local node; data items are kept
 * by URI (wear://<node>/<path>). To each client, the others are its peers. Listeners are called
 * later on the main thread.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class DataLayer {
    private static DataLayer sLayer;

    final Node mLocalNode = new Node("local");
    final Map<String, DataItem> mItems = new HashMap<>();
    final Map<DataApi.DataListener, GoogleApiClient> mDataListeners = new LinkedHashMap<>();
    final Map<MessageApi.MessageListener, GoogleApiClient> mMessageListeners = new LinkedHashMap<>();
    final Map<NodeApi.NodeListener, GoogleApiClient> mNodeListeners = new LinkedHashMap<>();
    final Set<GoogleApiClient> mClients = Collections.newSetFromMap(new WeakHashMap<>());
    private final Context mApplication;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DataLayer(Context application) {
        mApplication = application;
    }

    /** One layer a process: a new application (a new process) starts with an empty one. */
    static synchronized DataLayer of(GoogleApiClient client) {
        Context application = client.getContext().getApplicationContext();
        if (sLayer == null || sLayer.mApplication != application) {
            sLayer = new DataLayer(application);
        }
        return sLayer;
    }

    void post(Runnable call) {
        mHandler.post(call);
    }

    /** Tells the node listeners added through other clients that this one has come. */
    void onClientConnected(GoogleApiClient client) {
        mClients.add(client);
        for (Map.Entry<NodeApi.NodeListener, GoogleApiClient> entry : mNodeListeners.entrySet()) {
            if (entry.getValue() != client) {
                post(() -> entry.getKey().onPeerConnected(mLocalNode));
            }
        }
    }

    /** The answer to every call of the in-process layer, which always succeeds. */
    static final class Answer implements DataApi.DataItemResult, MessageApi.SendMessageResult,
            NodeApi.GetLocalNodeResult, NodeApi.GetConnectedNodesResult {
        private final DataItem mDataItem;
        private final Node mNode;

        Answer(DataItem dataItem, Node node) {
            mDataItem = dataItem;
            mNode = node;
        }

        @Override
        public Status getStatus() {
            return Status.SUCCESS;
        }

        @Override
        public DataItem getDataItem() {
            return mDataItem;
        }

        @Override
        public Node getNode() {
            return mNode;
        }

        @Override
        public List<Node> getNodes() {
            return mNode == null ? Collections.<Node>emptyList() : Collections.singletonList(mNode);
        }
    }
}
