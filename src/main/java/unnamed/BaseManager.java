/*
 * Holds the Application a service is attached to. onCreate stores it before calling init, so an
 * init override can already read application.
 */
package unnamed;

import android.app.Application;

/**
 * Base of the SDK's service implementations (missing from the first commit): it keeps the application the service
 * is attached to.
 */
public abstract class BaseManager {
    protected Application application;

    public void attachApplication(Application application) {
        this.application = application;
    }

    public void onCreate(Application application) {
        attachApplication(application);
        init();
    }

    /**
     * Empty by default; subclasses override it for their setup.
     */
    public void init() {
    }

    public Application getApplication() {
        return application;
    }
}
