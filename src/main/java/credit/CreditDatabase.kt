/*
 * Keeps a lazily opened SQLite helper in a process-wide singleton and wraps a new CreditDao around
 * it on each getDao call. The helper is created on the first call that finds a billing listener
 * with a context. Until then getDao returns null, so callers must handle a missing dao. The dao
 * writes rows with replace-on-conflict and reads them back ordered by id.
 */
package credit

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.billing2.BillingFacade
import com.xy.googlepaylib.db.entity.DBCreditInfo

/**
 * The credit accounts on this device, in a SQLite file. It opens on the context the billing library
 * was connected with; before that there is no dao.
 */
class CreditDatabase private constructor() {

    private var helper: Helper? = null

    /**
     * Synchronized so two threads cannot each build a Helper; once the helper is set, every later
     * dao reuses it.
     */
    @Synchronized
    fun getDao(): CreditDao? {
        if (helper == null) {
            // The application context is taken, so the helper does not keep the listener's
            // activity or other short-lived context alive.
            val context = BillingFacade.billingDataListener?.context?.applicationContext ?: return null
            helper = Helper(context)
        }
        return CreditDao(helper!!)
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            // Schema of version 1: SQLite assigns ids to rows saved without one.
            db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, credit_count INTEGER NOT NULL, overdraft INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    class CreditDao internal constructor(private val helper: SQLiteOpenHelper) {

        /** Inserts the row, or replaces the row with the same id; returns the row id. */
        fun save(info: DBCreditInfo): Long {
            val values = ContentValues()
            // A null id leaves the column out, so SQLite assigns a new id. A set id replaces the
            // row that has it; for example, saving id 3 twice leaves one row with id 3 and the
            // later counts.
            info.id?.let { values.put("id", it) }
            values.put("credit_count", info.creditCount)
            values.put("overdraft", info.overdraft)
            return helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun getAllCredits(): List<DBCreditInfo?> {
            val list = mutableListOf<DBCreditInfo?>()
            // Rows come back in ascending id order, and the list is empty when the table is.
            helper.readableDatabase.query(TABLE, arrayOf("id", "credit_count", "overdraft"), null, null, null, null, "id")
                .use { c ->
                    while (c.moveToNext()) {
                        list.add(DBCreditInfo(c.getLong(0), c.getInt(1), c.getInt(2)))
                    }
                }
            return list
        }

        /** True when a credit row with the given overdraft exists. */
        fun queryFlag(overdraft: Int): Boolean {
            // Only whether a first row exists matters. use closes the cursor even on the early
            // return.
            helper.readableDatabase.query(TABLE, arrayOf("id"), "overdraft = ?", arrayOf(overdraft.toString()), null, null, null)
                .use { c -> return c.moveToFirst() }
        }
    }

    companion object {
        private const val DB_NAME = "billing_credit.db"
        private const val DB_VERSION = 1
        private const val TABLE = "credit_info"

        private val instance = CreditDatabase()

        @JvmStatic
        fun getInstance(): CreditDatabase = instance
    }
}
