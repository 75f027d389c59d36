// Stand-in for the component framework's event server: calls the listeners of an event's category and
// hands the event to the event server of each matching connectionless subscription's target.
package com.hp.jcore.eventserver;

import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.ServiceManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class LocalEventServer {
    private final Hashtable<String, Vector<LocalEventListener>> listeners = new Hashtable<String, Vector<LocalEventListener>>();
    // Each subscription is { name, category, id, target }.
    private final Vector<Object[]> subscriptions = new Vector<Object[]>();

    public void addListener(String category, LocalEventListener listener) {
        listeners.computeIfAbsent(category, c -> new Vector<LocalEventListener>()).addElement(listener);
    }

    public void removeListener(String category, LocalEventListener listener) {
        Vector<LocalEventListener> v = listeners.get(category);
        if (v != null) {
            v.removeElement(listener);
        }
    }

    public void addConnectionlessSubscription(String name, String category, long id, ServiceDescriptor target) {
        subscriptions.addElement(new Object[] { name, category, id, target });
    }

    public void removeConnectionlessSubscription(String name, String category, long id, ServiceDescriptor target) {
        if (target != null) {
            subscriptions.removeIf(s -> Arrays.equals(s, new Object[] { name, category, id, target }));
        }
    }

    public void postEvent(SEvent event) {
        // A copy, as a listener may remove itself while it is called
        for (LocalEventListener listener : new Vector<LocalEventListener>(listeners.getOrDefault(event.getCategory(), new Vector<LocalEventListener>()))) {
            listener.processEvent(event);
        }
        for (Object[] s : new Vector<Object[]>(subscriptions)) {
            if (s[1].equals(event.getCategory()) && s[2].equals(event.getID())) {
                Vector to = ServiceManager.getInstance().findServiceMatches((ServiceDescriptor) s[3], 1, 0);
                if (!to.isEmpty()) {
                    ((LocalEventServer) to.firstElement()).postEvent(event);
                }
            }
        }
    }
}
