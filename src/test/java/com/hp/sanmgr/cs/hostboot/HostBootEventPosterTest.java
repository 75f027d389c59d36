package com.hp.sanmgr.cs.hostboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.ServiceManager;
import com.hp.sanmgr.cs.msd.ManagementServerDiscovery;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import standin.ManagementServer;

public class HostBootEventPosterTest {
    private final LocalEventServer eventServer = new LocalEventServer();
    private final ServiceDescriptor host = new ServiceDescriptor();
    /**
     * Every server a test starts, kept so that stopServers can take it out of the static
     * ServiceManager.
     */
    private final Vector<ManagementServer> servers = new Vector<ManagementServer>();
    // The data of each HostBoot event that a management server received
    private final Vector<Object> received = new Vector<Object>();

    @After
    public void stopServers() {
        for (ManagementServer server : servers) {
            // ServiceManager outlives each test. Without this, a server would still match lookups
            // in later tests. Each test's distinct IDs keep them apart as well.
            ServiceManager.getInstance().removeService( server );
        }
    }

    private void startServer(String uniqueId, String serverHost) {
        ManagementServer server = new ManagementServer( uniqueId, serverHost );
        server.addListener( EventMap.CAT, new LocalEventListener() {
                public void processEvent(SEvent event) {
                    received.addElement( event.getData() );
                }
            } );
        servers.addElement( server );
    }

    // The framework's part: the host's descriptor, the component manager, initialize
    private HostBootEventPosterComponent load(String managementServerId, String clients, boolean withEventServer) {
        // JUnit makes a new instance for each test, so host starts empty, and a null argument
        // leaves the property unset.
        if (managementServerId != null) {
            host.setStringValue( "MANAGEMENT_SERVER_UID", managementServerId );
        }
        if (clients != null) {
            host.setStringValue( "AUTHORIZED_CLIENTS", clients );
        }
        ComponentMgr componentMgr = new ComponentMgr( new ServerFramework( host ) );
        // Without this, ComponentMgr.getInterface("EVENT_SERVER") returns null, and the test
        // expects status 4 in that case.
        if (withEventServer) {
            componentMgr.registerInterface( "EVENT_SERVER", eventServer );
        }
        HostBootEventPosterComponent component = new HostBootEventPosterComponent();
        component.initialize( new ComponentInfo(), componentMgr );
        return component;
    }

    private static int status(HostBootEventPosterComponent component) throws Exception {
        return ((HostBootEventPoster) component.getInterface()).getComponentStatus( true ).getGeneralStatus();
    }

    private int boot(HostBootEventPosterComponent component) throws Exception {
        eventServer.postEvent( new SEvent( "Framework", EventMap.HOST_BOOT, null ) );
        return status( component );
    }

    @Test
    public void loadListensForTheBootOrReportsNoEventServer() throws Exception {
        HostBootEventPosterComponent component = load( "ms-load", null, true );
        assertEquals( HostBootEventPosterComponent.NAME, component.getName() );
        assertEquals( 1, status( component ) );
        assertEquals( 4, status( load( "ms-load", null, false ) ) );
    }

    @Test
    public void bootPostsToTheManagementServer() throws Exception {
        startServer( "ms-boot", null );
        assertEquals( 2, boot( load( "ms-boot", null, true ) ) );
        // ServiceDescriptor does not override equals here, so exactly one event must arrive,
        // carrying this very host object.
        assertEquals( Arrays.asList( host ), received );
    }

    @Test
    public void bootFallsBackToTheAuthorizedClients() throws Exception {
        // This server has SERVER_HOST mgr-b, so a lookup whose template has no SERVER_HOST never
        // matches it. The post succeeds only by trying mgr-a and then mgr-b from
        // AUTHORIZED_CLIENTS.
        startServer( "ms-fallback", "mgr-b" );
        assertEquals( 2, boot( load( "ms-fallback", "mgr-a, mgr-b", true ) ) );
        assertEquals( Arrays.asList( host ), received );
    }

    @Test
    public void failedBootRetriesThroughDiscovery() throws Exception {
        // The frequency is static and shared across tests, so it is saved here to check that it is
        // restored.
        long frequency = ManagementServerDiscovery.getSearchFrequency();
        HostBootEventPosterComponent component = load( "ms-discovery", null, true );
        assertEquals( 6, boot( component ) );
        assertEquals( 120000L, ManagementServerDiscovery.getSearchFrequency() );
        startServer( "ms-discovery", null );
        // discovery finds the server within its search wait; the poster posts 10 s later
        for (int i = 0; i < 400 && status( component ) == 6; i++) {
            Thread.sleep( 100 );
        }
        assertEquals( 2, status( component ) );
        assertEquals( Arrays.asList( host ), received );
        // A successful retry must put the search frequency back to what it was before the failed
        // post.
        assertEquals( frequency, ManagementServerDiscovery.getSearchFrequency() );
    }

    @Test
    public void shutdownRemovesTheSubscription() throws Exception {
        startServer( "ms-shutdown", null );
        HostBootEventPosterComponent component = load( "ms-shutdown", null, true );
        boot( component );
        component.shutdown();
        // Shutdown must have removed the subscription, which is the only path from this event
        // server to the management server, so received stays at the one event from boot.
        eventServer.postEvent( new SEvent( EventMap.CAT, EventMap.HOST_BOOT, host ) );
        assertEquals( 1, received.size() );
        // after a failed post, shutdown also ends the retry through discovery
        long frequency = ManagementServerDiscovery.getSearchFrequency();
        // No server named ms-never is started, so the post fails and leaves a discovery retry for
        // shutdown to end.
        component = load( "ms-never", null, true );
        assertEquals( 6, boot( component ) );
        component.shutdown();
        assertEquals( frequency, ManagementServerDiscovery.getSearchFrequency() );
    }

    @Test
    public void nothingIsPostedWithoutOneServerForTheId() throws Exception {
        HostBootEventPoster poster = (HostBootEventPoster) load( null, null, true ).getInterface();
        assertFalse( poster.postEventToServer() );
        startServer( "ms-twice", null );
        // Two servers with the same UniqueID both match, and the post is still refused.
        startServer( "ms-twice", null );
        host.setStringValue( "MANAGEMENT_SERVER_UID", "ms-twice" );
        assertFalse( poster.postEventToServer() );
        host.setStringValue( "MANAGEMENT_SERVER_UID", "ms-nowhere" );
        assertFalse( poster.postEventToServer() );
        // None of the three attempts may deliver anything, including to the two ms-twice servers.
        assertTrue( received.isEmpty() );
    }
}
