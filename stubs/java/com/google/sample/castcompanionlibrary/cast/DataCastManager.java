// Stand-in for the Cast Companion Library's DataCastManager (no registry serves the CCL): the cast manager for
// custom data channels. No cast device is ever connected here, so sending a message fails with NoConnectionException.
package com.google.sample.castcompanionlibrary.cast;

import android.content.Context;

import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DataCastManager extends BaseCastManager {
    private static DataCastManager sInstance;

    private final List<String> mNamespaceList;
    private final Set<IDataCastConsumer> mDataConsumers = new CopyOnWriteArraySet<>();

    private DataCastManager(Context context, String applicationId, String... namespaces) {
        super(context, applicationId);
        mNamespaceList = Arrays.asList(namespaces);
    }

    public static synchronized DataCastManager initialize(Context context, String applicationId, String... namespaces) {
        if (sInstance == null) {
            sInstance = new DataCastManager(context, applicationId, namespaces);
        }
        return sInstance;
    }

    public void addDataCastConsumer(IDataCastConsumer listener) {
        if (listener != null) {
            mDataConsumers.add(listener);
        }
    }

    public void removeDataCastConsumer(IDataCastConsumer listener) {
        if (listener != null) {
            mDataConsumers.remove(listener);
        }
    }

    /** Sends a message on one of the namespaces the manager was made with; needs a connected device. */
    public void sendDataMessage(String message, String namespace)
            throws IllegalArgumentException, IllegalStateException, IOException,
            TransientNetworkDisconnectionException, NoConnectionException {
        if (namespace == null || !mNamespaceList.contains(namespace)) {
            throw new IllegalArgumentException("Not a registered namespace: " + namespace);
        }
        if (!isConnected()) {
            throw new NoConnectionException();
        }
        throw new IOException("No cast channel on this device");
    }
}
