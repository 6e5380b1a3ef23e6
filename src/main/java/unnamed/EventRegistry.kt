/*
 * Relays app foreground and background changes from the EventBus to AppCallbackManager through one
 * lazily created instance. start() must run before any event is heard, and because it checks
 * isRegistered first, calling it twice still registers only once.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscribes to the app-wide events that no screen owns (missing from the first commit): the lifecycle tracker's
 * AppStateEvent (1 foreground, 2 background), handed on to AppCallbackManager.
 */
class EventRegistry private constructor() {

    fun start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppStateEvent(event: AppStateEvent) {
        // Only the FOREGROUND state dispatches true; every other state value, not just background,
        // dispatches false.
        AppCallbackManager.dispatch(event.state == AppStateEvent.FOREGROUND)
    }

    companion object {
        @JvmStatic
        val instance: EventRegistry by lazy { EventRegistry() }
    }
}
