// Stand-in for the panel's Circuit: a circuit of the alarm control unit; state 0 not ready, 1 ready, 2 armed.
package com.zennotec.cp.app.alarmcu;

public interface Circuit {

    int getState();

    boolean isCircuitMonitored();

    void setCircuitMonitored(boolean monitored);

    SensorInfo[] getSensors();

    void setMonitoredSensor(int sensorId, boolean monitored, boolean save);
}
