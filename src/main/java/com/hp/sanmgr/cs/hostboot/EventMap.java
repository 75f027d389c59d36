package com.hp.sanmgr.cs.hostboot;

/**
 * Service-specific HostBoot event definitions for the Event Server.
 */
public class EventMap {

    /** event category */				
    public static final String CAT = "HostBoot";

    /** host boot event ID */
    public static final long HOST_BOOT = 1L;
}
