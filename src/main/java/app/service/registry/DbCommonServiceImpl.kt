/*
 * Stores key-value pairs in a Room database file and is registered as the KeyValueSource service.
 * Writes insert or replace a row built from the key and the given string. Reads look the key up
 * and take the first matching row. They fall back to the caller's default on any error, including
 * when no row matches.
 */
package app.service.registry

import androidx.room.Room
import app.media.Optional
import com.welvilio.face.base.service.common.DbCommonDatabase
import com.welvilio.face.base.service.common.DbCommonPO
import com.xiaojinzi.component.anno.ServiceAnno
import io.reactivex.Completable
import io.reactivex.Single
import ktx.util.getApp
import io.reactivex.rxkotlin.toObservable

@ServiceAnno(KeyValueSource::class)
class DbCommonServiceImpl : KeyValueSource {

    /**
     * When the schema version changes without a migration, the tables are dropped and recreated,
     * and every stored value is lost.
     */
    private val database = Room.databaseBuilder(getApp(), DbCommonDatabase::class.java, "dbCommon.db")
            .fallbackToDestructiveMigration()
            .build()
    
    override fun observeValue(key: String, value: String?): Completable {
        return Completable.fromAction {
            database.getCommonDao().insertOrReplace(DbCommonPO(null, key, null, value))
        }
    }

    /**
     * An empty lookup makes firstOrError fail with NoSuchElementException, and a null intValue
     * throws at !!. In both cases def is returned.
     */
    override fun getInt(key: String, def: Int): Single<Int> {
        return Single.fromCallable {
            database.getCommonDao().findByKey(key)
        }.flatMapObservable { it.toObservable() }.map { it.intValue!! }.firstOrError().onErrorReturnItem(def)
    }

    /**
     * A found row with a null stringValue yields an empty Optional rather than def. def is used
     * only when there is no row or an error occurs.
     */
    override fun getString(key: String, def: String?): Single<Optional<String>> {
       return Single.fromCallable {
           database.getCommonDao().findByKey(key)
       }.flatMapObservable { it.toObservable() }.map { Optional.ofNullable<String>(it.stringValue) }.firstOrError().onErrorReturnItem(Optional.ofNullable<String>(def))
    }

}
