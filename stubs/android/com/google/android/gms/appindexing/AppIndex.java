// Stands in for Google app indexing's entry point (com.google.android.gms.appindexing.AppIndex): the
// API a GoogleApiClient is built with, and the AppIndexApi that starts and ends viewed actions.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
