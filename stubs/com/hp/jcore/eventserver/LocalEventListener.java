// Stand-in for the component framework's event server: a listener on one category of events.
package com.hp.jcore.eventserver;

public abstract class LocalEventListener {
    public abstract void processEvent(SEvent event);
}
