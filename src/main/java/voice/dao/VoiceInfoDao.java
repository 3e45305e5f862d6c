package voice.dao;

import com.velmetix.egm_home.db.entity.DBVoiceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import meta.annotations.Nullable2;

/**
 * findByName and findById may return null when nothing matches; getAll is marked never to return
 * null.
 */
public interface VoiceInfoDao {
    @NotNull
    List<DBVoiceInfo> getAll();

    @Nullable2
    DBVoiceInfo findByName(@Nullable2 String name);

    @Nullable2
    DBVoiceInfo findById(long id);

    long insert(@Nullable2 DBVoiceInfo voiceInfo);

    void insertAll(@Nullable2 List<? extends DBVoiceInfo> voiceInfo);

    void deleteById(long id);
}
