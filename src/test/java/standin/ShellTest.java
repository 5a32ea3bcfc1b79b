/*
 * Drives the alarm application through a text Shell on an AlarmUnit: each command returns the
 * rendered screen, kept in screen, which the assertions search. Every test gets a fresh unit and
 * shell from start and has them stopped by quit, and printed captures what the unit writes to
 * System.out. The tests cover registering and withdrawing services, the circuit and sensor lists,
 * PIN dialogs for arming, disarming and PIN changes, the status bar menu, ringtone settings and
 * what closing releases.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennotec.cp.app.alarmcu.AlarmCUConfig;
import com.zennotec.cp.app.gui.dialogs.KDialog;
import com.zennotec.cp.app.guimodel.ApplicationContext;
import com.zennotec.cp.app.guimodel.ApplicationGUIFactory;
import com.zennotec.cp.app.guimodel.KStatusBarPlugin;
import com.zennotec.cp.gui.settings.SingleEntry;
import com.trolltech.qt.core.QCoreApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs as a user does them in the shell, with the bundle loaded in Felix. */
public class ShellTest {

    private Shell shell;
    private AlarmUnit unit;
    private String screen;

    @Before
    public void startShell() throws Exception {
        start();
    }

    /** Starts a shell on the unit's data with the given keys and values changed. */
    private void start(String... changes) throws Exception {
        // Stopping the previous shell first lets a test call start again, as
        // ringtoneListFallsBackToOff does, without leaving the old shell running.
        quit();
        Properties data = AlarmUnit.data();
        // changes are read as key and value pairs, so start("ringtone", "gone.wav") sets ringtone
        // to gone.wav; an odd count throws ArrayIndexOutOfBoundsException at changes[i + 1].
        for (int i = 0; i < changes.length; i += 2) {
            data.setProperty(changes[i], changes[i + 1]);
        }
        unit = new AlarmUnit(data);
        shell = new Shell(unit);
        screen = shell.start();
    }

    @After
    public void quit() throws Exception {
        // The null check lets quit run after a test has already stopped the shell itself and
        // cleared it, as loadAndUnload does.
        if (shell != null) {
            shell.quit();
            shell = null;
        }
    }

    private void run(String... commands) {
        for (String command : commands) {
            // Only the screen after the last command is kept.
            screen = shell.command(command);
        }
    }

    /** What the unit prints while the commands run. */
    private String printed(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once; the finally block restores
        // System.out even when a command throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            run(commands);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private void assertShows(String... texts) {
        for (String text : texts) {
            assertTrue(text + " is not in\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void loadAndUnload() throws Exception {
        // After start, each of the three service kinds is registered exactly once.
        assertEquals(1, shell.services(ApplicationGUIFactory.class).size());
        assertEquals(1, shell.services(KStatusBarPlugin.class).size());
        assertEquals(1, shell.services(SingleEntry.class).size());
        AlarmUnit other = new AlarmUnit(AlarmUnit.data());
        // A second application context yielding another unit must add a second SingleEntry.
        ApplicationContext otherContext = () -> other;
        // invokeAndWait runs the call on the qt event thread and returns only after it has run.
        QCoreApplication.invokeAndWait(() -> shell.factory.applicationServiceCreated(otherContext));
        assertEquals(2, shell.services(SingleEntry.class).size());
        // Deleting both contexts must withdraw every status bar plugin and every SingleEntry.
        QCoreApplication.invokeAndWait(() -> shell.factory.applicationServiceDeleting(shell.context));
        QCoreApplication.invokeAndWait(() -> shell.factory.applicationServiceDeleting(otherContext));
        assertTrue(shell.services(KStatusBarPlugin.class).isEmpty());
        assertTrue(shell.services(SingleEntry.class).isEmpty());
        // Stopping that bundle must withdraw the factory service as well.
        shell.bc.getBundles()[1].stop();
        assertTrue(shell.services(ApplicationGUIFactory.class).isEmpty());
        // The framework is stopped here and shell cleared, so the @After quit does nothing.
        shell.framework.stop();
        shell = null;
    }

    @Test
    public void overviewListsCircuitsWithSensorsByName() {
        // Action components are numbered in screen order, so the three circuit checkboxes take [1]
        // to [3] and the buttons follow from [4].
        assertShows("Alarm control unit\nOverview\nCircuit | Status | Monitored\n"
                + "1: Cellar | Ready | [1] [x] <08/012>\n2: Living area | Ready | [2] [x] <08/012>\n"
                + "3: Perimeter | Ready | [3] [x] <08/012>\n[4] Arm\n[5] Change PIN\n[6] Change silent PIN");
        assertFalse(screen.contains("Garage"));
    }

    @Test
    public void circuitBoxSetsMonitoring() {
        // tap 2 presses the Living area checkbox; it maps to circuits[2] while row 1, Cellar, maps
        // to circuits[3], so list order is not array order.
        run("tap 2");
        assertFalse(unit.getCircuits()[2].isCircuitMonitored());
        assertShows("2: Living area | Ready | [2] [ ]");
    }

    @Test
    public void circuitPageListsSensors() {
        // Sensor numbers in commands are unit inputs, not row numbers: input 4 shows as the Cellar
        // window in row 2.
        run("row 1", "sensor 4 fault", "sensor 5 on");
        assertTrue(screen, screen.endsWith("Cellar\nSensor | Status | Monitored\n"
                + "1: <Text> | Triggered | [1] [x]\n2: Cellar window | Fault | [2] [x]\n[3] Ignore"));
        // tap 1 here presses the first sensor's checkbox on the Cellar page.
        run("tap 1");
        assertFalse(unit.getCircuits()[3].getSensors()[1].isMonitored());
        run("back");
        assertShows("Overview", "[4] Arm");
    }

    @Test
    public void ignoreUnmonitorsSensorsThatAreOn() {
        // Ignore stays disabled while no sensor of the circuit is on.
        run("row 3");
        assertShows("[3] Ignore (disabled)");
        run("sensor 1 on");
        assertTrue(screen, screen.endsWith("[3] Ignore"));
        // Ignore unmonitors only the sensor that is on, leaves the terrace window monitored, and
        // disables itself again.
        run("tap 3");
        assertShows("1: Front door | Triggered | [1] [ ]", "2: Terrace window | OK | [2] [x]", "[3] Ignore (disabled)");
        // Reopening the page still shows the box cleared, so the state is kept by the unit, not by
        // the page.
        run("back", "row 3");
        assertShows("1: Front door | Triggered | [1] [ ]");
    }

    @Test
    public void ignoreIsDisabledWhileArmed() {
        // While armed, a sensor turning on leaves it monitored and Ignore disabled.
        run("tap 4", "pin 1234", "row 3", "sensor 1 on");
        assertShows("1: Front door | Triggered | [1] [x]", "[3] Ignore (disabled)");
        // The second run disarms, selects sensor row 1, arms again and turns the sensor on, so
        // Ignore must stay disabled even with a row selected.
        run("menu", "tap 1", "pin 1234", "row 1", "sensor 1 ok", "menu", "tap 1", "pin 1234", "sensor 1 on");
        assertTrue("with a sensor selected\n" + screen, screen.endsWith("[3] Ignore (disabled)"));
    }

    @Test
    public void armAndDisarmWithThePin() {
        run("tap 4", "pin 1234");
        assertTrue(unit.isArmed());
        // Arming changes the status bar icon, switches button [4] to Disarm and disables both PIN
        // changes.
        assertShows("status bar: <01/053>", "3: Perimeter | Armed", "[4] Disarm\n[5] Change PIN (disabled)\n"
                + "[6] Change silent PIN (disabled)");
        run("menu", "tap 1", "pin 1234");
        assertFalse(unit.isArmed());
        assertShows("status bar: <01/054>", "[4] Arm");
    }

    @Test
    public void armingPinBranches() {
        // Arming accepts only the main PIN; the silent PIN 4321 counts as wrong here.
        run("tap 4", "pin 4321");
        assertShows("warning: Error: Wrong PIN [OK]");
        // Cancel closes the PIN dialog without a warning and without arming.
        run("tap 4", "cancel");
        assertFalse(screen, screen.contains("warning") || screen.contains("dialog") || unit.isArmed());
        // A wrong PIN while disarming warns and leaves the unit armed.
        run("tap 4", "pin 1234", "tap 4", "pin 1111");
        assertShows("warning: Error: Wrong PIN [OK]");
        assertTrue(unit.isArmed());
        // The silent PIN disarms silently instead, which the unit reports on System.out.
        assertEquals("unit: silently disarmed\n", printed("menu", "tap 1", "pin 4321"));
    }

    @Test
    public void changeBothPins() {
        // A PIN change takes three entries: the current PIN, the new one and its repeat, so the
        // second change uses 5555 as current.
        run("tap 5", "pin 1234", "pin 5555", "pin 5555", "tap 6", "pin 5555", "pin 9999", "pin 9999");
        assertEquals(5555, unit.getGeneralConfig().getPin());
        assertEquals(9999, unit.getGeneralConfig().getSilentPin());
    }

    @Test
    public void pinChangeBranches() {
        // A wrong current PIN, a mismatched repeat and a cancel all leave both PINs unchanged.
        run("tap 5", "pin 1111", "pin 5555", "pin 5555");
        assertShows("warning: Error: Wrong PIN [OK]");
        run("tap 5", "pin 1234", "pin 5555", "pin 6666");
        assertShows("warning: Error: Wrong PIN [OK]");
        run("tap 5", "pin 1234", "cancel");
        assertFalse(screen, screen.contains("warning") || screen.contains("dialog"));
        AlarmCUConfig config = unit.getGeneralConfig();
        assertEquals(1234, config.getPin());
        assertEquals(4321, config.getSilentPin());
    }

    @Test
    public void monitoredNotReadyCircuitDisablesArming() {
        // With the menu open its items are numbered first, so the page's checkboxes become [3] to
        // [5] and its Arm button [6].
        run("sensor 1 on", "menu");
        assertShows("  [1] Arm (disabled)\n", "[6] Arm (disabled)\n");
        // tap 5 unmonitors the Perimeter circuit, which re-enables arming in both places.
        run("tap 5", "menu");
        assertShows("  [1] Arm\n", "[6] Arm\n");
    }

    @Test
    public void pagesFollowTheUnit() {
        // The unit is changed outside the shell; show must render the new state.
        unit.setArm(true);
        run("show");
        assertShows("status bar: <01/053>", "1: Cellar | Armed", "[4] Disarm");
        unit.setArm(false);
        run("row 3", "sensor 2 fault");
        assertShows("2: Terrace window | Fault | [2] [x]\n[3] Ignore");
    }

    @Test
    public void statusMenuArmsAndOpensTheApplication() {
        run("menu");
        // The status bar comes first, then the menu with Arm and Open application.
        assertTrue(screen, screen.startsWith("---- status bar: <01/054>\n  [1] Arm\n  [2] Open application\n"));
        // After arming, opening the application from the menu leaves the settings and shows the
        // overview page.
        run("tap 1", "pin 1234", "settings", "menu", "tap 2");
        assertTrue(screen, screen.startsWith("---- status bar: <01/053>\nAlarm control unit\nOverview\n"));
    }

    @Test
    public void settingsPlayAndSaveTheRingtone() {
        run("settings");
        // Off is selected at first and the play button is disabled.
        assertShows("[1] <06/107> (disabled)\nRingtone\n1* Off\n2: bell.wav\n3: chime.wav\n4: siren.wav");
        // Selecting chime.wav, row 3, enables playing it.
        run("row 3");
        assertShows("[1] <06/107>\n");
        assertEquals("unit: playing chime.wav\n", printed("tap 1"));
        // After saving, closing and reopening, chime.wav is still selected.
        run("save", "close", "settings");
        assertShows("3* chime.wav");
    }

    @Test
    public void ringtoneListFallsBackToOff() throws Exception {
        // A configured ringtone missing from the list falls back to Off.
        start("ringtone", "gone.wav");
        run("settings");
        assertShows("1* Off\n2: bell.wav");
        // An empty ringtone list leaves Off as the only row.
        start("ringtones", "");
        run("settings");
        assertTrue(screen, screen.endsWith("Ringtone\n1* Off"));
    }

    @Test
    public void closeReleasesWhatIsHeld() throws Exception {
        // tap 4 after closing the settings opens the PIN dialog, which is left open.
        run("settings", "close", "tap 4");
        assertShows("dialog: Enter the PIN");
        // Quitting with the dialog open must close it and remove the unit's listeners, and must
        // not arm the unit.
        quit();
        assertTrue(KDialog.SHOWN.isEmpty());
        assertEquals(0, unit.getListenerCount());
        assertFalse(unit.isArmed());
    }
}
