// Stand-in for the component framework: the remote entry of a management server.
package com.hp.jcore.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LoginIF extends Remote {
    ServiceDescriptor getServerProperties() throws RemoteException;
}
