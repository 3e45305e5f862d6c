/*
 * Room DAO for the common table, a key/value store whose rows are looked up by their key column;
 * insert replaces on conflict, and deleteAll empties the table.
 */
package app.service.registry;

import com.welvilio.face.base.service.common.DbCommonPO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface CommonDao {

    @Delete
    void delete(@NotNull DbCommonPO bean);

    // 1 = replace on conflict
    @Insert(onConflict = 1)
    void insertOrReplace(@NotNull DbCommonPO bean);

    /**
     * Returns an empty list when no row matches the key.
     */
    @Query("SELECT * FROM common WHERE `key`=:key")
    @NotNull
    List<DbCommonPO> findByKey(@NotNull String key);

    @Query("SELECT * FROM common")
    @NotNull
    List<DbCommonPO> getAll();

    @Query("DELETE FROM common")
    void deleteAll();
}
