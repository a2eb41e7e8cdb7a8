// Stands in for Google app indexing's AppIndexApi (com.google.android.gms.appindexing.AppIndexApi): it
// records which action a client is viewing between start and end; nothing is reported anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

public class AppIndexApi {
    private final Map<GoogleApiClient, Action> viewing = new WeakHashMap<GoogleApiClient, Action>();

    public synchronized void start(GoogleApiClient client, Action action) {
        viewing.put(client, action);
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        viewing.remove(client);
    }

    /** The action started on a client and not yet ended, or null. */
    public synchronized Action getViewing(GoogleApiClient client) {
        return viewing.get(client);
    }
}
