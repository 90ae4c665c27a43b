/*
 * Stands in for the other device. The constructor builds and connects a data-layer client of its
 * own, registers itself for messages, asks for its node id and then idles the main looper, so all
 * of these have finished before it returns. Every later action (send, store, storedConfig) also
 * idles after its call, so a test can check the outcome on the very next line. Heard messages
 * build up in heard until a test clears them.
 */
package com.raldator.carbonium;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the other device: a client of the data layer of its own that notes every message it
 * hears, answers through messages and reads or writes the config data item.
 */
final class Peer implements MessageApi.MessageListener {
    /**
     * Equals PATH_WITH_FEATURE in AnalogWatchFaceUtil; tests match sent message paths against it,
     * so the two strings have to stay the same.
     */
    static final String CONFIG_PATH = "/watch_face_config/Analog";

    final GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
            .addApi(Wearable.API).build();
    final List<MessageEvent> heard = new ArrayList<>();
    /**
     * Set by the local-node callback while the constructor idles. send addresses messages to this
     * id.
     */
    String nodeId;

    Peer() {
        client.connect();
        Wearable.MessageApi.addListener(client, this);
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                (NodeApi.GetLocalNodeResult result) -> nodeId = result.getNode().getId());
        idle();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        heard.add(messageEvent);
    }

    List<String> heardPaths() {
        List<String> paths = new ArrayList<>();
        for (MessageEvent event : heard) {
            paths.add(event.getPath());
        }
        return paths;
    }

    void send(String path, DataMap message) {
        Wearable.MessageApi.sendMessage(client, nodeId, path, message.toByteArray());
        idle();
    }

    void store(DataMap config) {
        AnalogWatchFaceUtil.putConfigDataItem(client, config);
        idle();
    }

    DataMap storedConfig() {
        DataMap[] config = new DataMap[1];
        // The callback runs only during the idle below, so config[0] is read after it. With
        // nothing stored, the util passes an empty map rather than null.
        AnalogWatchFaceUtil.fetchConfigDataMap(client, fetched -> config[0] = fetched);
        idle();
        return config[0];
    }

    static DataMap map(String... keysAndValues) {
        DataMap map = new DataMap();
        // Reads arguments as key, value pairs, so the count must be even: map("THEME", "Red")
        // gives one string entry, and an odd count fails on the last key's missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void idle() {
        // Runs the main-looper tasks that are due. Every helper here depends on it for data-layer
        // callbacks and listener calls to arrive.
        shadowOf(getMainLooper()).idle();
    }
}
