// Stand-in for the panel's DefaultCPConfigurable: a configured device, known by its type and instance id.
package com.zennotec.cp.sys.config;

public class DefaultCPConfigurable {

    private final String type;
    private final int instanceId;

    public DefaultCPConfigurable(String type, int instanceId) {
        this.type = type;
        this.instanceId = instanceId;
    }

    public String getType() {
        return type;
    }

    public int getInstanceId() {
        return instanceId;
    }

    /** The user of the stand-in shell has the lowest level, 0. */
    public int getAccessLevel() {
        return 0;
    }
}
