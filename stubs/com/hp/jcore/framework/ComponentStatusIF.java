// Stand-in for the component framework: the remote status interface of a component.
package com.hp.jcore.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ComponentStatusIF extends Remote {
    StatusContainer getComponentStatus(boolean bFullInfo) throws RemoteException;

    long getSuggestedTimeout() throws RemoteException;
}
