// Stand-in for the panel's AlarmCUService: the alarm control unit device, as the panel offers it.
package com.zennotec.cp.app.alarmcu;

import com.zennotec.cp.app.appmodel.ApplicationService;

public interface AlarmCUService extends ApplicationService {

    AlarmCUConfig getGeneralConfig();

    boolean isArmed();

    void setArm(boolean arm);

    void silentDisarm();

    void changePin(int pin);

    void changePinSilentAlarm(int pin);

    Circuit[] getCircuits();

    void addAlarmCUListener(AlarmCUListener listener);

    void removeAlarmCUListener(AlarmCUListener listener);

    String[] getRingtoneFileNames();

    void playRingtone(String fileName, int repeat);
}
