package com.hp.sanmgr.cs.msd;

import com.hp.jcore.framework.LoginIF;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.ServiceManager;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Searches the local group for management servers on one daemon thread, at once and then each
 * time the search frequency has passed, and tells its listeners which servers started or stopped.
 */
public class ManagementServerDiscovery {
    //  How long one search waits for a server to answer, as the host-boot poster's searches do
    private static final int SEARCH_WAIT = 7000;

    //  Milliseconds between searches
    private static volatile long searchFrequency = 60000L;

    private static final Vector listeners = new Vector();

    private static Thread thread;

    public static long getSearchFrequency() {
        return searchFrequency;
    }

    public static void setSearchFrequency(long frequency) {
        searchFrequency = frequency;
    }

    //  Start the discovery thread unless it runs
    public static synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread( "ManagementServerDiscovery" ) {
                public void run() {
                    Hashtable seen = new Hashtable();
                    while (true) {
                        seen = search( seen );
                        try {
                            sleep( searchFrequency );
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            };
        thread.setDaemon( true );
        thread.start();
    }

    public static void addListener(ManagementServerStateListener listener) {
        listeners.addElement( listener );
    }

    //  Returns whether the listener was registered
    public static boolean removeListener(ManagementServerStateListener listener) {
        return listeners.removeElement( listener );
    }

    //  One search: returns the servers found, each with its properties, after telling the listeners
    //  of those that are new since the last search and of those that are gone
    private static Hashtable search(Hashtable seen) {
        Hashtable found = new Hashtable();
        Enumeration e = ServiceManager.getInstance().findServiceMatches( new ServiceDescriptor(),
                                                                        Integer.MAX_VALUE,
                                                                        SEARCH_WAIT ).elements();
        while (e.hasMoreElements()) {
            Object service = e.nextElement();
            if (service instanceof LoginIF) {
                try {
                    found.put( service, ((LoginIF) service).getServerProperties() );
                } catch (RemoteException re) {
                    //  A server that does not answer is not up
                }
            }
        }
        tell( found, seen, true );
        tell( seen, found, false );
        return found;
    }

    //  Tell every listener of each server in these that is not in those
    private static void tell(Hashtable these, Hashtable those, boolean started) {
        for (Enumeration e = these.keys(); e.hasMoreElements(); ) {
            Object service = e.nextElement();
            if (those.containsKey( service )) {
                continue;
            }
            ServiceDescriptor descriptor = (ServiceDescriptor) these.get( service );
            String host = descriptor.getStringValue( "SERVER_HOST" );
            for (Enumeration l = ((Vector) listeners.clone()).elements(); l.hasMoreElements(); ) {
                ManagementServerStateListener listener = (ManagementServerStateListener) l.nextElement();
                if (started) {
                    listener.managementServerStarted( host, descriptor );
                } else {
                    listener.managementServerStopped( host, descriptor );
                }
            }
        }
    }
}
