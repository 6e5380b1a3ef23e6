package unnamed;

import java.util.HashMap;

public interface AdDataCallback {

    /**
     * 广告平台数据返回时,返回id与广告数据的列表
     *
     * @param data 广告数据
     */
    void onDataLoaded(HashMap<Integer, AdLoadTicket> data);
}
