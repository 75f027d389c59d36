/*
 * Makes the two ComponentStatusIF calls on a remote object through the RemoteRef given to the
 * constructor. Each public method hands ref.invoke its reflected Method, its arguments in an array
 * and a fixed method hash, then casts or unboxes the reply. The Method objects are looked up once,
 * when the class loads.
 */
package com.hp.sanmgr.cs.hostboot;

/**
 * Client-side half of HostBootEventPoster_Skel: sends the two remote ComponentStatusIF calls by
 * the method hashes that the skeleton accepts.
 */
public final class HostBootEventPoster_Stub extends java.rmi.server.RemoteStub implements com.hp.jcore.framework.ComponentStatusIF {

    private static final java.lang.reflect.Method getComponentStatusMethod;
    private static final java.lang.reflect.Method getSuggestedTimeoutMethod;

    static {
	try {
	    getComponentStatusMethod = com.hp.jcore.framework.ComponentStatusIF.class.getMethod("getComponentStatus", boolean.class);
	    getSuggestedTimeoutMethod = com.hp.jcore.framework.ComponentStatusIF.class.getMethod("getSuggestedTimeout");
	} catch (java.lang.NoSuchMethodException e) {
	    // NoSuchMethodError is an Error, so it ends class initialization as it is, and later
	    // attempts to use the class fail with NoClassDefFoundError.
	    throw new java.lang.NoSuchMethodError("stub class initialization failed");
	}
    }

    public HostBootEventPoster_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public com.hp.jcore.framework.StatusContainer getComponentStatus(boolean bFullInfo) throws java.rmi.RemoteException {
	// The boolean is autoboxed into the argument array. The long must equal the hash that the
	// receiving side dispatches on.
	return (com.hp.jcore.framework.StatusContainer) invoke(getComponentStatusMethod, new java.lang.Object[] {bFullInfo}, -1850858704607040110L);
    }

    public long getSuggestedTimeout() throws java.rmi.RemoteException {
	// The call takes no arguments, so null is passed. The reply arrives as a boxed Long, and a
	// null reply would throw NullPointerException when it is unboxed.
	return ((java.lang.Long) invoke(getSuggestedTimeoutMethod, null, 5407284718101264451L)).longValue();
    }

    private java.lang.Object invoke(java.lang.reflect.Method method, java.lang.Object[] args, long lHash) throws java.rmi.RemoteException {
	try {
	    // Runtime and remote exceptions pass through unchanged. Any other checked exception is
	    // wrapped in UnexpectedException, a RemoteException, so callers see only the exception
	    // type the interface declares.
	    return ref.invoke(this, method, args, lHash);
	} catch (java.lang.RuntimeException | java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
