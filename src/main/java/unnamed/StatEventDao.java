package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

@Dao
public interface StatEventDao {

    /**
     * 获取未上传的统计事件（is_upload = 0）
     *
     * @return 待上传的事件列表
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    /**
     * 获取未上传事件的总数 (is_upload = 0)
     *
     * @return 待上传事件的总数
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countPending();

    /**
     * 批量插入或更新事件
     * 使用 REPLACE 策略：冲突时替换旧记录
     *
     * @param stats 要插入的Stat对象列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStats(List<Stat> stats);

    /**
     * 单条插入事件
     *
     * @param stat 要插入的Stat对象
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStat(Stat stat);

    /**
     * 标记事件为正在上传状态（is_upload = 1）
     *
     * @param stats 事件的 session_id 列表
     */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);

    /**
     * 批量标记事件为已上传（uploaded = 1）
     *
     * @param stats 要标记的 session_id 列表
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    /**
     * 删除已上传的事件（uploaded = 1）
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * 恢复已标记上传但未完成的事件（is_upload = 1 → 0）
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploadState();
}
