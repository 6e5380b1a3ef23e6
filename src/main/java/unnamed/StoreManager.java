/*
 * Declares a registry of PositionConfigHolder stores: call init with a Context first, then fetch
 * stores by type or by size, check whether a type exists, and set a version per key.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StoreManager {
    /* 初始化 */
    void init(Context context);
    /**
     *获取对应的规格类型 store
     *  createIfNotExists 当不存在时 是否创建
     */
    @NonNull
    PositionConfigHolder getStore(String type, boolean createIfNotExists);
    @NonNull
    PositionConfigHolder getStoreBySize(String s, int size);
    /**
     *判断是否存在对应的 key store
     */
    boolean contains(String type);
    void setVersion(String s, int version);
}
