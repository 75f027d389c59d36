package com.hp.sanmgr.cs.util;

import com.hp.jcore.framework.ServerFramework;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The addresses authorized to manage this host, in the order of the host descriptor's
 * AUTHORIZED_CLIENTS property (separated by commas or spaces).
 */
public class AuthorizedClientList {
    private final String clients;

    public AuthorizedClientList(ServerFramework frame) {
        clients = frame.getServiceDescriptor().getStringValue( "AUTHORIZED_CLIENTS" );
    }

    //  Each address as a String; none when the property is unset
    public Enumeration getElements() {
        return new StringTokenizer( clients == null ? "" : clients, ", " );
    }
}
