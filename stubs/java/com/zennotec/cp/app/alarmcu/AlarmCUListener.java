// Stand-in for the panel's AlarmCUListener: told when the unit's circuits change.
package com.zennotec.cp.app.alarmcu;

public interface AlarmCUListener {

    void circuitsUpdated();
}
