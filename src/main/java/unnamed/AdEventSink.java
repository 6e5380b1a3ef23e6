package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * 广告事件接收器。
 */
public interface AdEventSink extends AdEventHandler {

    /**
     * 接收事件。
     *
     * @param event   广告事件数据
     * @param sources 事件记录
     */
    void dispatch(
            @NotNull AdEventData event,
            @NotNull Collection<AdEventRecord> sources
    );

    /**
     * 是否处理该事件。
     *
     * @param event 广告事件数据
     */
    boolean accepts(@NotNull AdEventData event);
}
