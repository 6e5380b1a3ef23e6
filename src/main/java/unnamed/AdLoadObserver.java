package unnamed;

/**
 * 广告加载上层监听接口
 */
public interface AdLoadObserver extends AdListener2 {
     
}
