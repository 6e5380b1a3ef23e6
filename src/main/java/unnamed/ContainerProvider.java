/*
 * Contract for objects that supply a ViewGroup to host views.
 */
package unnamed;

import android.view.ViewGroup;

public interface ContainerProvider {

    /**
     * 获取容器
     * @return ViewGroup
     */
    ViewGroup getContainer();
}
