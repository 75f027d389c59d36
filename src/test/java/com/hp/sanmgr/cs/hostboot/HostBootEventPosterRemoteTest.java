/*
 * Checks the poster over real RMI on the loopback address. The first test exports the poster and
 * requires HostBootEventPoster_Stub to carry both status calls to it and back. The second test
 * requires a skeleton built directly to refuse the dispatch inputs shown.
 */
package com.hp.sanmgr.cs.hostboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;

import java.net.InetAddress;
import java.rmi.UnmarshalException;
import java.rmi.server.SkeletonMismatchException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

public class HostBootEventPosterRemoteTest {
    @Test
    public void statusCallsGoThroughStubAndSkeleton() throws Exception {
        // The exported stub carries this host address, so the client connects over loopback
        // whatever network the machine has.
        System.setProperty( "java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress() );
        ComponentMgr componentMgr = new ComponentMgr( new ServerFramework( new ServiceDescriptor() ) );
        componentMgr.registerInterface( "EVENT_SERVER", new LocalEventServer() );
        HostBootEventPosterComponent component = new HostBootEventPosterComponent();
        component.initialize( new ComponentInfo(), componentMgr );
        HostBootEventPoster poster = (HostBootEventPoster) component.getInterface();
        try {
            // Port 0 lets the runtime choose a port. The runtime returns a generated stub class
            // when one exists for the class, and otherwise a dynamic proxy, so the next assertion
            // checks that HostBootEventPoster_Stub was the one picked up.
            ComponentStatusIF remote = (ComponentStatusIF) UnicastRemoteObject.exportObject( poster, 0 );
            assertTrue( remote instanceof HostBootEventPoster_Stub );
            // No boot event has been posted, so this is the status right after initialize, and 1
            // is expected.
            assertEquals( 1, remote.getComponentStatus( false ).getGeneralStatus() );
            assertEquals( 500L, remote.getSuggestedTimeout() );
        } finally {
            // Forced unexport closes the object's export even with calls pending, so later tests
            // do not see it.
            UnicastRemoteObject.unexportObject( poster, true );
        }
    }

    @Test
    public void skeletonRejectsUnknownCalls() {
        HostBootEventPoster_Skel skel = new HostBootEventPoster_Skel();
        // The call and object are null, so each exception has to be thrown before either is used.
        assertThrows( UnmarshalException.class, () -> skel.dispatch( null, null, -1, 42L ) );
        assertThrows( SkeletonMismatchException.class, () -> skel.dispatch( null, null, 0, 42L ) );
        assertThrows( UnmarshalException.class, () -> skel.dispatch( null, null, 2, 3959218241398015208L ) );
    }
}
