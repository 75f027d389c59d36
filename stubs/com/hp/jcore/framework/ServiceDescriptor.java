// Stand-in for the component framework: the string properties that describe a host or a service.
package com.hp.jcore.framework;

import java.io.Serializable;
import java.util.Hashtable;

public class ServiceDescriptor implements Serializable {
    final Hashtable<String, String> properties = new Hashtable<String, String>();

    public String getStringValue(String key) {
        return properties.get(key);
    }

    public void setStringValue(String key, String value) {
        properties.put(key, value);
    }

    public String toString() {
        return properties.toString();
    }
}
