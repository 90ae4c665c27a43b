/*
 * Play services stand-in (stubs/): the local node, and the clients that come to it. A client's
 * connected nodes are the node its connected peers sit on, which is the local node.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.List;

public final class NodeApi {

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(new DataLayer.Answer(null, DataLayer.of(client).mLocalNode));
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        DataLayer layer = DataLayer.of(client);
        Node peers = null;
        for (GoogleApiClient other : layer.mClients) {
            if (other != client && other.isConnected()) {
                peers = layer.mLocalNode;
            }
        }
        return new PendingResult<>(new DataLayer.Answer(null, peers));
    }

    public void addListener(GoogleApiClient client, NodeListener listener) {
        DataLayer.of(client).mNodeListeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, NodeListener listener) {
        DataLayer.of(client).mNodeListeners.remove(listener);
    }

    public interface NodeListener {
        void onPeerConnected(Node peer);

        void onPeerDisconnected(Node peer);
    }

    public interface GetLocalNodeResult extends Result {
        Node getNode();
    }

    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }
}
