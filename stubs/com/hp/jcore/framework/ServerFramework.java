// Stand-in for the component framework: the framework of this host, with the host's descriptor.
package com.hp.jcore.framework;

public class ServerFramework {
    private final ServiceDescriptor serviceDescriptor;

    public ServerFramework(ServiceDescriptor serviceDescriptor) {
        this.serviceDescriptor = serviceDescriptor;
    }

    public ServiceDescriptor getServiceDescriptor() {
        return serviceDescriptor;
    }
}
