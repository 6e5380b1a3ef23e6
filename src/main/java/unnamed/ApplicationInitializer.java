/*
 * Callback contract for running setup work given the Application instance.
 */
package unnamed;

import android.app.Application;

public interface ApplicationInitializer {
    
    /**
     * 使用 Application 进行初始化操作
     */
    void initialize(Application application);
}
