// Stand-in for the component framework: hands a component its framework and the interfaces registered by name.
package com.hp.jcore.framework;

import java.util.Hashtable;

public class ComponentMgr {
    private final ServerFramework framework;
    private final Hashtable<String, Object> interfaces = new Hashtable<String, Object>();

    public ComponentMgr(ServerFramework framework) {
        this.framework = framework;
    }

    public ServerFramework getFramework() {
        return framework;
    }

    public void registerInterface(String name, Object iface) {
        interfaces.put(name, iface);
    }

    public Object getInterface(String name) {
        return interfaces.get(name);
    }
}
