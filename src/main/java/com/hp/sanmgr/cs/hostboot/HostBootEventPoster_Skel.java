/*
 * Routes remote calls to a HostBootEventPoster: dispatch resolves the method index, reads any
 * argument from the call's input stream, invokes getComponentStatus or getSuggestedTimeout, and
 * writes the result to the result stream. The operations array lists both methods in index order.
 */
package com.hp.sanmgr.cs.hostboot;

public final class HostBootEventPoster_Skel implements java.rmi.server.Skeleton {

public void dispatch(java.rmi.Remote remoteObject,
		     java.rmi.server.RemoteCall remoteCall,
		     int methodNumber,
		     long lHash) throws java.lang.Exception {
	// A negative index means lHash holds a per-method hash, which is mapped here to index 0 or 1;
	// any other hash is rejected.
	if (methodNumber < 0) {
	    if (lHash == -1850858704607040110L)
		methodNumber = 0;
	    else if (lHash == 5407284718101264451L)
		methodNumber = 1;
	    else
		throw new java.rmi.UnmarshalException("invalid method hash");
	} else {
	    // Otherwise lHash must be the interface hash, so callers built against a different method
	    // set fail here.
	    if (lHash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	com.hp.sanmgr.cs.hostboot.HostBootEventPoster server = (com.hp.sanmgr.cs.hostboot.HostBootEventPoster) remoteObject;

	switch (methodNumber) {
	case 0:
	    {
		boolean bFullInfo;
		try {
		    java.io.ObjectInput in = remoteCall.getInputStream();
		    bFullInfo = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released whether or not the read succeeded, and before the server method runs.
		    remoteCall.releaseInputStream();
		}

		com.hp.jcore.framework.StatusContainer result = server.getComponentStatus(bFullInfo);

		try {
		    java.io.ObjectOutput out = remoteCall.getResultStream(true);
		            out.writeObject(result);
		} catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 1:
	    {
		// getSuggestedTimeout takes no arguments, so the input is released without reading.
		remoteCall.releaseInputStream();

		long result = server.getSuggestedTimeout();

		try {
		    java.io.ObjectOutput out = remoteCall.getResultStream(true);
		            out.writeLong(result);
		} catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;

	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }

    private static final java.rmi.server.Operation[] operations = {
      new java.rmi.server.Operation("com.hp.jcore.framework.StatusContainer getComponentStatus(boolean)"),
      new java.rmi.server.Operation("long getSuggestedTimeout()")
    };

    private static final long interfaceHash = 3959218241398015208L;

    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot alter the shared static array.
	return (java.rmi.server.Operation[]) operations.clone();
    }

}
