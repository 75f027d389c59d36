package com.hp.sanmgr.cs.hostboot;

import com.hp.jcore.framework.ClientComponent;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;

import java.rmi.RemoteException;

//	Implements ClientComponent interface for framework management
public class HostBootEventPosterComponent extends ClientComponent {
    //	Component name
    public static final String NAME = "HostBootEventPosterComponent";

    //	ref. to poster
    protected HostBootEventPoster bootPoster;

    /**
     * Setup is done in initialize, not here.
     */
    public HostBootEventPosterComponent() {
    }

    //	Fill in the basic componentInfo
    public void initialize(ComponentInfo componentInfo, ComponentMgr componentMgr) {
        //	Call super to let the framework configure the componentInfo
        super.initialize(componentInfo, componentMgr);

        //	Construct the HostBootEventPoster and pass in the CompMgr
        try {
            // If construction throws, bootPoster stays null. getInterface then returns null and
            // shutdown skips the poster.
            bootPoster = new HostBootEventPoster( componentMgr );
        } catch (RemoteException re) {
            System.err.println( "Could not construct HostBootEventPoster." + re );
        }
    }

    public String getName() {
        return NAME;
    }

    //	Implements ClientComponent interface
    public Object getInterface() {
        return bootPoster;
    }

    public void shutdown() {
        //  Let the poster remove its subscription
        if (bootPoster != null)
            bootPoster.shutdown();
    }
}
