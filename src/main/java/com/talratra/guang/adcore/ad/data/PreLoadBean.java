/*
 * Deserialized preload list: adLoadQueueSize caps how many loads may queue, and positionList names
 * each position by its SDK id, virtual id, position id and position type.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The ad server's preload list (missing from the first commit): the positions whose ads the SDK loads ahead, and
 * how many loads may queue.
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    /** One position to preload. */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
        public String positionId;
        public int adPositionType;
    }
}
