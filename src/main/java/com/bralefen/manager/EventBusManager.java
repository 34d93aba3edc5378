package com.bralefen.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus (greenrobot's default bus), under the names callers use.
 */
public class EventBusManager {

    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public EventBus getBus() {
        return EventBus.getDefault();
    }

    public EventBus getGlobalBus() {
        return EventBus.getDefault();
    }
}
