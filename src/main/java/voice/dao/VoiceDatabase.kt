/*
 * Keeps one lazily created VoiceDatabase that opens the greenDAO database file, makes a session
 * and exposes a VoiceInfoDao built over it. Either init or initWithSession must run before
 * voiceInfoStore is used. OpenHelper handles schema version changes: on upgrade it drops the voice
 * info table and recreates all tables, so stored rows are lost. On downgrade it drops every table
 * and calls onCreate.
 */
package voice.dao

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.facedata.ClipLog
import migration.MigrationHelper
import com.velmetix.egm_home.db.entity.DBVoiceInfo
import storage.DaoMaster
import storage.DaoSession
import org.greenrobot.greendao.database.Database

/**
 * 语音数据库（face_voice.db）
 */
class VoiceDatabase private constructor() {

    /**
     * Stays null until init or initWithSession has run.
     */
    var voiceInfoStore: VoiceInfoDao? = null

    companion object {

        const val DATABASE_NAME = "face_voice.db"

        private val instanceLazy = lazy { VoiceDatabase() }

        fun getInstance(): VoiceDatabase {
            return instanceLazy.value
        }

    }

    class OpenHelper(context: Context?, name: String?) : DaoMaster.OpenHelper(context, name) {
        override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
            super.onUpgrade(db, oldVersion, newVersion)
            ClipLog.log("ProjectDaoImpl", "onUpgrade Database SQLiteDatabase")
            // Rows are discarded, not migrated, so every upgrade leaves the voice info table
            // empty.
            MigrationHelper.dropTable(db, DBVoiceInfo::class.java)
            DaoMaster.createAllTables(db, true)
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            ClipLog.log("ProjectDaoImpl", "onDowngrade Database SQLiteDatabase")
            // wrap adapts the platform SQLiteDatabase to greenDAO's Database type, which
            // dropAllTables expects.
            DaoMaster.dropAllTables(wrap(db), true)
            onCreate(db)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            super.onUpgrade(db, oldVersion, newVersion)
            ClipLog.log("ProjectDaoImpl", "onUpgrade SQLiteDatabase SQLiteDatabase")
        }
    }

    fun init(context: Application) {
        val helper = OpenHelper(context, DATABASE_NAME)
        // Opening the writable database runs the helper's create, upgrade or downgrade step when
        // the file's version differs.
        val db = helper.writableDb
        val mDaoMaster = DaoMaster(db)
        val mDaoSession = mDaoMaster.newSession()
        initWithSession(mDaoSession)
    }

    fun initWithSession(session: DaoSession) {
        // Calling this again replaces the store with one bound to the new session.
        voiceInfoStore = VoiceInfoStoreImpl(session)
    }

}
