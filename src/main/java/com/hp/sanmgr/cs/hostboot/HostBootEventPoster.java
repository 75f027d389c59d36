package com.hp.sanmgr.cs.hostboot;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.LoginIF;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.ServiceManager;
import com.hp.jcore.framework.StatusContainer;
import com.hp.sanmgr.cs.msd.ManagementServerDiscovery;
import com.hp.sanmgr.cs.msd.ManagementServerStateListener;
import com.hp.sanmgr.cs.util.AuthorizedClientList;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

//	Implements ComponentStatusIF - status set by posting of event to Management Server
public class HostBootEventPoster implements ComponentStatusIF, ManagementServerStateListener {
    /*	statusContainer - essential for having status
     */
    protected StatusContainer statusContainer;

    /*	Store a reference to ComponentMgr, in case it's needed
     */
    protected ComponentMgr componentMgr;

    /*	Search interval for the service manager to use
     */
    protected final int SERVICE_MANAGER_SEARCH_INTERVAL = 7000;

    /*	The serviceDescriptor key & prop with the ID of the local management server!
     */
    protected final String MANAGEMENT_SERVER_UID = "MANAGEMENT_SERVER_UID";

    /*	UniqueID -- property value for MS
     */
    protected final String UNIQUE_ID = "UniqueID";

    /*	Cached copy of the event server
     */
    protected LocalEventServer eventServer;

    //	The ServiceDescriptor of the management station
    protected ServiceDescriptor msTarget;

    //  Cached ID of the Management Station
    String managementServerId;

    //  Recall the search frequency so we can reset it when the event is posted
    protected long originalSearchFrequency;

    //  Our *temporary* search frequency
    protected final long MY_SEARCH_FREQUENCY = 120000L;

    /*	Constructor
     */
    HostBootEventPoster(ComponentMgr componentMgr) throws RemoteException {
        //	Remember the cm
        this.componentMgr = componentMgr;

        //  Create then set up the status container
        statusContainer = new StatusContainer();
        // The status starts at 1. The constructor, LoadListener and the delayed post thread later
        // replace it with 4, 6 or 2.
        statusContainer.setGeneralStatus(1);

        //	Cache the ref. to the local event server
        eventServer = (LocalEventServer) componentMgr.getInterface( "EVENT_SERVER" );

        //	Be sure event server was found
        if (eventServer == null) {
            // Returning here skips adding the Framework listener, so no post is ever attempted.
            // postEventToServer and shutdown both stop at their null check.
            System.err.println( "Unable to get local event server in HostBootEventPoster ctor" );		
            statusContainer.setGeneralStatus( 4 );
            return;
        }

        //  Listen for framework events to know when to post
        eventServer.addListener( "Framework", new LoadListener( this ) );
    }

    /*	postEventToServer - returns true if event posted; false otherwise
     */
    public boolean postEventToServer() {
        //  Nothing can be posted without an event server
        if (eventServer == null) {
            return false;
        }

        //  Get ahold of our local server's descriptor
        ServerFramework frame = componentMgr.getFramework();
        // This host's descriptor does two jobs: its MANAGEMENT_SERVER_UID selects the management
        // server, and it is the payload of the posted event.
        ServiceDescriptor hostServiceDescriptor = frame.getServiceDescriptor();

        //  Check to be sure the s.d. has MANAGEMENT_SERVER_UID set
        managementServerId = hostServiceDescriptor.getStringValue( MANAGEMENT_SERVER_UID );
        // The field is left null here, so managementServerStarted ignores every server that starts
        // afterwards.
        if (managementServerId == null) {
            System.err.println( "HostBootEvent failure: MANAGEMENT_SERVER_UID value not set." );
            return false;
        }

        //  Find the MS given the id info
        ServiceManager serviceManager = ServiceManager.getInstance();
        ServiceDescriptor target = new ServiceDescriptor();
        target.setStringValue( UNIQUE_ID, managementServerId );
        // Each search may wait up to SERVICE_MANAGER_SEARCH_INTERVAL (7000).
        Vector vect = serviceManager.findServiceMatches( target, 
                                                                                    2, 
                                                                                    SERVICE_MANAGER_SEARCH_INTERVAL );

        //  Determine if we found the MS
        if (vect.size() > 1) {
            //  If there's more than one ID match that an error
            System.err.println( "Error!! The MANAGEMENT_SERVER_UID " + 
                                            managementServerId + " corresponds to " + vect.size() + 
                                            " ManagementServers!  Host-boot event not posted." );
            // A duplicate ID refuses to post rather than pick one of the matches.
            return false;
        }
        else if (vect.size() == 0) {
            //  Determine if the MS is up or not, else we just move on.
            AuthorizedClientList al = new AuthorizedClientList( frame );
            // Fallback: retry with each authorized client address as SERVER_HOST, stopping at the
            // first hit. Each pass may wait a full search interval, so the worst case grows with
            // the list length.
            Enumeration e = al.getElements();

            //  Lookup every entry searching for the target MS started on that server
            while (e.hasMoreElements() && vect.size() == 0) {
                String ip = (String) e.nextElement();
                // UniqueID stays in target. Only SERVER_HOST is overwritten on each pass, so the
                // query always uses the current address.
                target.setStringValue( "SERVER_HOST", ip );
                vect = serviceManager.findServiceMatches( target, 
                                                                            1, 
                                                                            SERVICE_MANAGER_SEARCH_INTERVAL );
            }

            //  After all entries are processed, check to see if the MS was defined
            if (vect.size() == 0) {
                System.err.println( "Error!! The MANAGEMENT_SERVER_UID " + 
                                            managementServerId + " could not be located. " + 
                                            " Host-boot event not posted." );
                return false;
            }
        }

        //  Cast the returned results to a LoginIF
        LoginIF loginIf = (LoginIF) vect.firstElement();

        //  Get the attendant property service descriptor
        try {
            // msTarget is where the subscription sends events, and shutdown later removes the
            // subscription by it.
            msTarget = loginIf.getServerProperties();
        } catch (RemoteException re) {
            System.err.println( "Error: RemoteException caught getting LoginIF from MS: " + 
                                            re + ". Event not posted" );
            return false;
        }

        //  Add ourselves as a connectionless subscriber
        try {
            // Subscribing before posting lets the event server route this HOST_BOOT event in
            // category CAT to msTarget.
            eventServer.addConnectionlessSubscription( EventMap.CAT, EventMap.CAT, EventMap.HOST_BOOT, msTarget );
        } catch (Exception e) {
            System.err.println( "Exception caught adding ConnectionlessSubscription: " + e );
            return false;
        }

        //  Have the server post our boot event
        try {
            // The event carries this host's descriptor, not the management server's.
            eventServer.postEvent( new SEvent( EventMap.CAT, 
                                                                    EventMap.HOST_BOOT, 
                                                                    hostServiceDescriptor ) );
        } catch (Exception ee) {
            System.err.println( "Exception caught posting host boot event: " + ee );
            return false;
        }
        //  Looks like we posted the event!
        System.err.println( "Host boot event successfully posted!" );
        return true;
    }

    //  Start the MSD listening, regardless of its state
    protected boolean registerMSBootEvent() {
        //  Squirrel away the existing search frequency
        originalSearchFrequency = ManagementServerDiscovery.getSearchFrequency();
        // Discovery temporarily uses 120000. The old value is saved so the delayed post thread can
        // restore it.
        ManagementServerDiscovery.setSearchFrequency( MY_SEARCH_FREQUENCY );

        //  Make sure the m.s. disco thread is running
        ManagementServerDiscovery.start();

        //  Add ourselves a listener
        ManagementServerDiscovery.addListener( this );

        // Always true, whatever discovery does.
        return true;
    }

    //	Implements ManagementServerStateListener interface method
    public void managementServerStarted(String host, ServiceDescriptor descriptor) {
        //  Get the m.s.'s ID from the s.d.
        String serverId = descriptor.getStringValue(UNIQUE_ID);

        //  Check if it's ours
        if ((managementServerId != null) && (serverId.equals( managementServerId ))) {
            //  Add a 10 sec delay before posting to the MS
            Thread delay = new Thread()	{
                    //  Sleep for 10 seconds then post the event	
                    public void run() {
                        // Posting runs on its own thread so this callback returns at once. An
                        // interrupt only shortens the 10000 ms wait; the post still happens.
                        try {
                            Thread.sleep( 10000L );
                        } catch (InterruptedException ie) {
                            //  Ignore...
                        }
                        //  Post the event AFTER the 10 second pause
                        if (postEventToServer() == false) {
                            System.err.println( "The ManagementServerStateListener of the HostBootEventPoster could not post an event to the MangementStation!" );		
                            statusContainer.setGeneralStatus( 6 );
                            // The frequency is restored only if nothing else changed it since
                            // registerMSBootEvent. Both branches remove this listener, so a
                            // failure here is final and no later server start retries.
                            if (ManagementServerDiscovery.getSearchFrequency() == MY_SEARCH_FREQUENCY) {
                                ManagementServerDiscovery.setSearchFrequency( originalSearchFrequency );
                            }
                            ManagementServerDiscovery.removeListener( HostBootEventPoster.this );
                        } else {
                            //  Reset the search frequency to it's original value
                            if (ManagementServerDiscovery.getSearchFrequency() == MY_SEARCH_FREQUENCY) {
                                ManagementServerDiscovery.setSearchFrequency( originalSearchFrequency );
                            }
                            ManagementServerDiscovery.removeListener( HostBootEventPoster.this );
                            statusContainer.setGeneralStatus( 2 );
                        }
                    }
                };
            delay.start();
        }
    }

    /**
     * Nothing happens on stop; a delay thread already started still posts.
     */
    public void managementServerStopped(String host, ServiceDescriptor descriptor) {
    }

    //	Implements ComponentStatusIF method
    public StatusContainer getComponentStatus(boolean bFullInfo) throws RemoteException {
        return statusContainer;
    }

    //	Implements ComponentStatusIF method
    public long getSuggestedTimeout() throws RemoteException {
        return 500;
    }	

    // cleanup 	
    public void shutdown() {
        // no event server means nothing was ever subscribed
        if (eventServer == null) {
            return;
        }
        // A retry through discovery still waiting ends here, restoring the frequency as the delay
        // thread does.
        if (ManagementServerDiscovery.removeListener( this ) 
                && ManagementServerDiscovery.getSearchFrequency() == MY_SEARCH_FREQUENCY) {
            ManagementServerDiscovery.setSearchFrequency( originalSearchFrequency );
        }
        // Removes the subscription added in postEventToServer, using the msTarget kept from the
        // last getServerProperties call.
        eventServer.removeConnectionlessSubscription( 
                                                    EventMap.CAT, EventMap.CAT, EventMap.HOST_BOOT, msTarget);
    }	

    //	Listens for a load event and posts to event server upon receipt
    public static class LoadListener extends LocalEventListener {
        private final HostBootEventPoster poster;

        public LoadListener( HostBootEventPoster poster ) {
            this.poster = poster;
        }

        public void processEvent(SEvent event) {
            // Other event IDs are ignored, and the listener stays registered until a HOST_BOOT
            // event arrives.
            if (event.getID() == EventMap.HOST_BOOT) {
                if (poster.postEventToServer() == false) {
                    System.err.println( "Unable to post host boot event!" );			
                    poster.statusContainer.setGeneralStatus( 6 );
                    // On failure the poster falls back to discovery. managementServerStarted
                    // retries once a server with the matching UniqueID appears.
                    poster.registerMSBootEvent();
                }
                else {
                    poster.statusContainer.setGeneralStatus( 2 );
                }
                // The listener removes itself after the first HOST_BOOT event, whichever way the
                // post went.
                poster.eventServer.removeListener( "Framework", this );
            }
        }
    }
}
