// Stand-in for the component framework: the services this JVM can reach, found by their descriptors.
package com.hp.jcore.framework;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServiceManager {
    // A service whose descriptor names a SERVER_HOST is on that host; the others are in the local group.
    private static final String SERVER_HOST = "SERVER_HOST";
    private static final ServiceManager instance = new ServiceManager();
    private final Hashtable<Object, ServiceDescriptor> services = new Hashtable<Object, ServiceDescriptor>();

    public static ServiceManager getInstance() {
        return instance;
    }

    public synchronized void addService(Object service, ServiceDescriptor descriptor) {
        services.put(service, descriptor);
        notifyAll();
    }

    public synchronized void removeService(Object service) {
        services.remove(service);
    }

    // At most maxMatches services whose descriptor holds every property of the template; waits up to
    // timeout ms for one to be added while none matches.
    public synchronized Vector findServiceMatches(ServiceDescriptor template, int maxMatches, int timeout) {
        long end = System.currentTimeMillis() + timeout;
        Vector<Object> found = new Vector<Object>();
        for (long left = timeout; ; left = end - System.currentTimeMillis()) {
            for (Enumeration<Object> e = services.keys(); e.hasMoreElements() && found.size() < maxMatches; ) {
                Object service = e.nextElement();
                Hashtable<String, String> properties = services.get(service).properties;
                if (properties.entrySet().containsAll(template.properties.entrySet())
                        && (template.properties.containsKey(SERVER_HOST) || !properties.containsKey(SERVER_HOST))) {
                    found.addElement(service);
                }
            }
            if (!found.isEmpty() || left <= 0) {
                return found;
            }
            try {
                wait(left);
            } catch (InterruptedException ie) {
                return found;
            }
        }
    }
}
