package unnamed;

/**
 * 结果回调接口
 * 
 * @param <T> 数据类型
 */
public interface ResultCallback4<T> {

    /**
     * 回调方法，传递结果数据
     * 
     * @param data 结果数据
     */
    void onResult(T data);
}
