package com.hp.sanmgr.cs.msd;

import com.hp.jcore.framework.ServiceDescriptor;

/**
 * Told by ManagementServerDiscovery when a management server is found or is gone.
 */
public interface ManagementServerStateListener {
    void managementServerStarted(String host, ServiceDescriptor descriptor);

    void managementServerStopped(String host, ServiceDescriptor descriptor);
}
