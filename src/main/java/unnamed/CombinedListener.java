package unnamed;

/**
 * 通用监听器
 * 既可以当成响应监听器，也可以当做错误监听器
 */
public interface CombinedListener extends ResponseListenerBase, ErrorListenerBase {
}
