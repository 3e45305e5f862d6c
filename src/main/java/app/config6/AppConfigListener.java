package app.config6;

public interface AppConfigListener {
    // A cached config is available
    int STATUS_CACHE = 1;
    // A fresh config was fetched from the server
    int STATUS_NETWORK = 2;

    /**
     * Called with STATUS_CACHE at most once until reset, then with STATUS_NETWORK after each
     * successful fetch.
     */
    void onStatusChanged(int statusType);
}
