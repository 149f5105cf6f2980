package com.cisco.cti.client;

import com.cisco.cti.client.implementation.Provider;

/**
 * The ICCNProvider an application creates: a Provider that writes its traces to the given module.
 */
public class CCNProvider extends Provider {

    /**
     * All behaviour is Provider's. This class only fixes where the traces go.
     */
    public CCNProvider(CTITraceModule traceModule) throws CCNException {
        super(traceModule);
    }
}
