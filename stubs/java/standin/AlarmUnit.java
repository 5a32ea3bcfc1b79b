// Stand-in for the alarm control unit device behind AlarmCUService, built from stubs/alarm-unit.properties.
package standin;

import com.zennotec.cp.app.alarmcu.AlarmCUConfig;
import com.zennotec.cp.app.alarmcu.AlarmCUListener;
import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.alarmcu.SensorInfo;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.sys.config.DefaultCPConfigurable;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmUnit extends DefaultCPConfigurable implements AlarmCUService {

    private final Properties data;
    private final Properties texts = new Properties();
    private final List<AlarmCUListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Zone> circuits = new ArrayList<>();
    private final String[] ringtones;
    private final Config config = new Config();
    private volatile boolean armed;

    /** Texts from the bundle's file named by the type; sensor names from the unit's data. */
    private final ApplicationLocalizer localizer = new ApplicationLocalizer() {
        public String getLocalizedProperty(String key) {
            return texts.getProperty(key, key);
        }

        public String getTitle() {
            return getLocalizedProperty("TITLE");
        }

        public String getLocalizedConfigProperty(String key, String defaultKey, String defaultValue) {
            return data.getProperty(key, defaultValue);
        }
    };

    public AlarmUnit(Properties data) throws IOException {
        super(data.getProperty("type"), Integer.parseInt(data.getProperty("instanceId")));
        this.data = data;
        try (InputStream in = AlarmUnit.class.getResourceAsStream("/" + getType() + ".properties")) {
            texts.load(in);
        }
        config.pin = Integer.parseInt(data.getProperty("pin"));
        config.silentPin = Integer.parseInt(data.getProperty("silentPin"));
        config.ringtone = data.getProperty("ringtone");
        ringtones = words(data.getProperty("ringtones"));
        for (int i = 1; data.containsKey("circuit" + i); i++) {
            circuits.add(new Zone(words(data.getProperty("circuit" + i))));
        }
    }

    /** The unit's data file, read from the project's folder. */
    public static Properties data() throws IOException {
        Properties data = new Properties();
        try (FileReader file = new FileReader("stubs/alarm-unit.properties")) {
            data.load(file);
        }
        return data;
    }

    private static String[] words(String text) {
        return text == null || text.isBlank() ? new String[0] : text.trim().split("\\s+");
    }

    public ApplicationLocalizer getLocalizer() {
        return localizer;
    }

    public AlarmCUConfig getGeneralConfig() {
        return config;
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArm(boolean arm) {
        armed = arm;
        System.out.println("unit: " + (arm ? "armed" : "disarmed"));
        changed();
    }

    public void silentDisarm() {
        armed = false;
        System.out.println("unit: silently disarmed");
        changed();
    }

    public void changePin(int pin) {
        config.pin = pin;
    }

    public void changePinSilentAlarm(int pin) {
        config.silentPin = pin;
    }

    public Circuit[] getCircuits() {
        return circuits.toArray(new Circuit[0]);
    }

    public void addAlarmCUListener(AlarmCUListener listener) {
        listeners.add(listener);
    }

    public void removeAlarmCUListener(AlarmCUListener listener) {
        listeners.remove(listener);
    }

    /** For the tests: how many listeners the unit tells of its changes. */
    public int getListenerCount() {
        return listeners.size();
    }

    public String[] getRingtoneFileNames() {
        return ringtones.clone();
    }

    public void playRingtone(String fileName, int repeat) {
        System.out.println("unit: playing " + fileName);
    }

    /** Input: a sensor's input turns ok, on or fault. */
    public void setSensorInput(int id, String input) {
        if (!Arrays.asList("ok", "on", "fault").contains(input)) {
            throw new IllegalArgumentException("a sensor's input is ok, on or fault");
        }
        Sensor sensor = sensor(id);
        sensor.on = input.equals("on");
        sensor.fault = input.equals("fault");
        changed();
    }

    private Sensor sensor(int id) {
        for (Zone circuit : circuits) {
            Sensor sensor = circuit.find(id);
            if (sensor != null) {
                return sensor;
            }
        }
        throw new IllegalArgumentException("no sensor " + id);
    }

    private void changed() {
        for (AlarmCUListener listener : listeners) {
            listener.circuitsUpdated();
        }
    }

    private static class Config implements AlarmCUConfig {

        volatile int pin;
        volatile int silentPin;
        volatile String ringtone;

        public int getPin() {
            return pin;
        }

        public int getSilentPin() {
            return silentPin;
        }

        public String getRingTone() {
            return ringtone;
        }

        public void setRingtone(String ringtone) {
            this.ringtone = ringtone;
        }
    }

    private static class Sensor implements SensorInfo {

        final int id;
        volatile boolean on;
        volatile boolean fault;
        volatile boolean monitored = true;

        Sensor(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public boolean getOn() {
            return on;
        }

        public boolean getFault() {
            return fault;
        }

        public boolean isMonitored() {
            return monitored;
        }
    }

    /** A circuit: 2 while the unit is armed and it is monitored, else 0 when a monitored sensor is on or in fault, else 1. */
    private class Zone implements Circuit {

        final Sensor[] sensors;
        volatile boolean monitored = true;

        Zone(String[] sensorIds) {
            sensors = Arrays.stream(sensorIds).map(id -> new Sensor(Integer.parseInt(id))).toArray(Sensor[]::new);
        }

        public int getState() {
            if (armed && monitored) {
                return 2;
            }
            for (Sensor sensor : sensors) {
                if (sensor.monitored && (sensor.on || sensor.fault)) {
                    return 0;
                }
            }
            return 1;
        }

        public boolean isCircuitMonitored() {
            return monitored;
        }

        public void setCircuitMonitored(boolean monitored) {
            this.monitored = monitored;
            changed();
        }

        public SensorInfo[] getSensors() {
            return sensors.clone();
        }

        public void setMonitoredSensor(int sensorId, boolean monitored, boolean save) {
            find(sensorId).monitored = monitored;
            changed();
        }

        Sensor find(int id) {
            return Arrays.stream(sensors).filter(sensor -> sensor.id == id).findFirst().orElse(null);
        }
    }
}
