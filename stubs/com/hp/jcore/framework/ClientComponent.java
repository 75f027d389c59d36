// Stand-in for the component framework: the base of a component that the framework loads.
package com.hp.jcore.framework;

public abstract class ClientComponent {
    protected ComponentInfo componentInfo;
    protected ComponentMgr componentMgr;

    public void initialize(ComponentInfo componentInfo, ComponentMgr componentMgr) {
        this.componentInfo = componentInfo;
        this.componentMgr = componentMgr;
    }

    public abstract String getName();

    public abstract Object getInterface();

    public abstract void shutdown();
}
