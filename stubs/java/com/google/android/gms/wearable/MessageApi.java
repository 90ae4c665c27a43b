/*
 * Play services stand-in (stubs/): messages. Each one reaches only the node it names: there, the
 * MessageListeners added through the other clients, never the sender's own.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class MessageApi {

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                        String path, byte[] data) {
        DataLayer layer = DataLayer.of(client);
        if (!layer.mLocalNode.getId().equals(nodeId)) {
            // No such node: nothing is delivered and the send fails.
            return new PendingResult<SendMessageResult>(() -> new Status(1));
        }
        MessageEvent event = new MessageEvent(path, data, layer.mLocalNode.getId());
        for (Map.Entry<MessageListener, GoogleApiClient> entry : layer.mMessageListeners.entrySet()) {
            if (entry.getValue() != client) {
                layer.post(() -> entry.getKey().onMessageReceived(event));
            }
        }
        return new PendingResult<>(new DataLayer.Answer(null, null));
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        DataLayer.of(client).mMessageListeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        DataLayer.of(client).mMessageListeners.remove(listener);
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public interface SendMessageResult extends Result {
    }
}
