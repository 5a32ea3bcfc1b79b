// Stand-in for the panel's SensorInfo: a sensor of a circuit.
package com.zennotec.cp.app.alarmcu;

public interface SensorInfo {

    int getId();

    boolean getOn();

    boolean getFault();

    boolean isMonitored();
}
