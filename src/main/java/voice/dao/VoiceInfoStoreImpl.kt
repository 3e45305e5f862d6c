/*
 * Implements VoiceInfoDao on top of the greenDAO DBVoiceInfoDao taken from the session. Lookups
 * build a query with one equality filter and return the first row, or null when no row matches.
 */
package voice.dao

import com.velmetix.egm_home.db.entity.DBVoiceInfo
import com.face.replacer.voice.db.DBVoiceInfoDao
import storage.DaoSession

class VoiceInfoStoreImpl(private val daoSession: DaoSession) : VoiceInfoDao {

    /**
     * Fetched once at construction, so every call uses the same session's dao.
     */
    private val dao = daoSession.dbVoiceInfoDao

    override fun findById(id: Long): DBVoiceInfo? {
        val list = dao.queryBuilder()
            .where(DBVoiceInfoDao.Properties.Id.eq(id))
            .build()
            .list()
        // When several rows match, the first row in query order is returned.
        return if (list.isNotEmpty()) list[0] else null
    }

    override fun getAll(): List<DBVoiceInfo> {
        return dao.queryBuilder()
            .build()
            .list()
    }

    override fun deleteById(id: Long) {
        dao.deleteByKey(id)
    }

    override fun insertAll(list: List<DBVoiceInfo>?) {
        // insertInTx writes the whole list in a single transaction.
        dao.insertInTx(list)
    }

    override fun insert(info: DBVoiceInfo?): Long {
        // Returns the row id of the inserted entity.
        return dao.insert(info)
    }

    override fun findByName(name: String?): DBVoiceInfo? {
        val list = dao.queryBuilder()
            .where(DBVoiceInfoDao.Properties.FilePath.eq(name))
            .build()
            .list()
        return if (list.isNotEmpty()) list[0] else null
    }
}
