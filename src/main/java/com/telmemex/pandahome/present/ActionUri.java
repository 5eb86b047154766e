/*
 * Plain holder for an action name, a host and a raw parameter map; the setters store the given
 * references with no checks.
 */
package com.telmemex.pandahome.present;

import java.util.Map;

public final class ActionUri {

    private String action;
    private Map params;
    private String host;

    public final String getAction() {
        return action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setParams(Map params) {
        this.params = params;
    }

    public final Map getParams() {
        return params;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getHost() {
        return host;
    }
}
