/*
 * Holds one process-wide manager. Once init is called with a Context, it opens the analysis
 * database for writing and exposes it through an AnalysisDao; getDatabase returns null until then.
 */
package app.analysis;

import android.content.Context;

import app.analysisdb.AnalysisDao;

public class AnalysisDbManager {

    public static AnalysisDbManager INSTANCE;

    public AnalysisDao database;
    public boolean initialized;
    public AnalysisDbHelper helper;


    public static synchronized AnalysisDbManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalysisDbManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalysisDbManager();
                }
            }
        }
        return INSTANCE;
    }

    public AnalysisDao getDatabase() {
        return database;
    }

    /**
     * Only the first call has any effect; later calls return at once, even with a different
     * Context. Opening the writable database here may run the helper's onCreate or onDowngrade.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (AnalysisDbManager.class) {
            this.initialized = true;
            this.helper = new AnalysisDbHelper(context);
            database = new AnalysisDao(helper.getWritableDatabase());
        }
    }
}
