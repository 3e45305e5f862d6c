/*
 * Data-access contract for stored voice info records: list all, find one by name or numeric id,
 * insert one or many, and delete by id. Lookups may return null.
 */
package voice.dao;

import com.velmetix.egm_home.db.entity.DBVoiceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

public interface VoiceInfoDao {
    @NotNull
    List<DBVoiceInfo> getAll();

    @Nullable
    DBVoiceInfo findByName(@Nullable String name);

    @Nullable
    DBVoiceInfo findById(long id);

    long insert(@Nullable DBVoiceInfo voiceInfo);

    void insertAll(@Nullable List<? extends DBVoiceInfo> voiceInfo);

    void deleteById(long id);
}
