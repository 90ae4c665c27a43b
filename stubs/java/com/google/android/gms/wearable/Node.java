/* Play services stand-in (stubs/): a device of the data layer. */
package com.google.android.gms.wearable;

public final class Node {
    private final String mId;

    Node(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "Node{" + mId + "}";
    }
}
