/*
 * Opens the analysis SQLite database at schema version 1. AnalysisTables builds its tables the
 * first time the database is created, and rebuilds them from scratch when the file on disk has a
 * newer version.
 */
package app.analysis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analysisdb.AnalysisTables;

public class AnalysisDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "kaka_analysis.db";

    public Context context;

    public AnalysisDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        AnalysisTables.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * SQLiteOpenHelper throws on a downgrade by default, so this override drops and recreates the
     * tables instead, which discards every stored row.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AnalysisTables.dropTables(db);
        AnalysisTables.createTables(db);
    }

}
