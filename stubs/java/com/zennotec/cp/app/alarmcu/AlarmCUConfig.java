// Stand-in for the panel's AlarmCUConfig: the alarm control unit's PINs and ringtone.
package com.zennotec.cp.app.alarmcu;

public interface AlarmCUConfig {

    int getPin();

    int getSilentPin();

    String getRingTone();

    void setRingtone(String ringtone);
}
