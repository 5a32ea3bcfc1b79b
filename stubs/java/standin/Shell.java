// Stand-in for the panel's shell: starts Felix, loads the bundle jar and runs the commands a user types.
package standin;

import com.zennotec.cp.app.gui.additional.browser.Browser;
import com.zennotec.cp.app.gui.basic.KActionComponent;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KList;
import com.zennotec.cp.app.gui.basic.KMenu;
import com.zennotec.cp.app.gui.dialogs.DialogManager;
import com.zennotec.cp.app.gui.dialogs.KDialog;
import com.zennotec.cp.app.gui.dialogs.PINDialog;
import com.zennotec.cp.app.gui.dialogs.info.WarningInfo;
import com.zennotec.cp.app.guimodel.ApplicationContext;
import com.zennotec.cp.app.guimodel.ApplicationGUI;
import com.zennotec.cp.app.guimodel.ApplicationGUIFactory;
import com.zennotec.cp.app.guimodel.KShell;
import com.zennotec.cp.app.guimodel.KStatusBarPlugin;
import com.zennotec.cp.gui.settings.SaveButtonPressHandler;
import com.zennotec.cp.gui.settings.SaveError;
import com.zennotec.cp.gui.settings.SingleEntry;
import com.trolltech.qt.core.QCoreApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public class Shell implements KShell {

    static final String BUNDLE = "target/alarmcu.jar";

    final AlarmUnit unit;
    final ApplicationContext context;
    private final List<KComponent> statusComponents = new ArrayList<>();
    private List<KComponent> shown = new ArrayList<>();
    Felix framework;
    BundleContext bc;
    ApplicationGUIFactory factory;
    private ApplicationGUI gui;
    private SingleEntry settings;
    private KComponent page;

    public Shell(AlarmUnit unit) {
        this.unit = unit;
        context = () -> unit;
    }

    public static void main(String[] args) throws Exception {
        Shell shell = new Shell(new AlarmUnit(AlarmUnit.data()));
        System.out.println(shell.start());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) {
                System.out.println(shell.command(line));
            }
        }
        shell.quit();
        System.exit(0);
    }

    /** Starts Felix and the bundle as the panel does, then shows the status bar and the application page. */
    public String start() throws Exception {
        String imports;
        try (JarFile jar = new JarFile(BUNDLE)) {
            imports = jar.getManifest().getMainAttributes().getValue(Constants.IMPORT_PACKAGE);
        }
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, Arrays.stream(imports.split(","))
                .filter(name -> !name.startsWith("org.osgi.")).collect(Collectors.joining(",")));
        framework = new Felix(config);
        framework.start();
        bc = framework.getBundleContext();
        bc.registerService(KShell.class.getName(), this, null);
        bc.installBundle(new File(BUNDLE).toURI().toString()).start();
        for (ApplicationGUIFactory offered : services(ApplicationGUIFactory.class)) {
            if (Arrays.asList(offered.getApplicationTypes()).contains(unit.getType())) {
                factory = offered;
            }
        }
        return run(() -> {
            factory.applicationServiceCreated(context);
            for (KStatusBarPlugin plugin : services(KStatusBarPlugin.class)) {
                statusComponents.add(plugin.createStatusComponent());
            }
            showApplicationGUI(unit.getType(), -1);
        });
    }

    /** Closes an open menu and settings panel, then shows the application page. */
    public void showApplicationGUI(String type, int instanceId) {
        KMenu.resetCurrentAppMenu();
        if (settings != null) {
            settings.destroyPanel(page);
            settings = null;
        }
        if (gui == null) {
            gui = factory.createApplicationGUI(context);
        }
        page = gui.getUI();
    }

    /** Runs one typed command and returns the screen after it, or a line that says what is wrong. */
    public String command(String line) {
        try {
            return run(action(line.trim().split("\\s+")));
        } catch (RuntimeException e) {
            return "? " + e.getMessage();
        }
    }

    private Runnable action(String[] words) {
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "show":
                return () -> { };
            case "tap":
                return find(KActionComponent.class, Integer.parseInt(argument))::press;
            case "row":
                KList list = find(KList.class, 1);
                int row = Integer.parseInt(argument) - 1;
                return () -> list.tapRow(row);
            case "back":
                return find(Browser.class, 1)::back;
            case "menu":
                return ((KActionComponent) statusComponents.get(0))::press;
            case "pin":
                int pin = Integer.parseInt(argument);
                PINDialog dialog = (PINDialog) KDialog.SHOWN.stream().findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no dialog is shown"));
                return () -> dialog.enter(pin);
            case "cancel":
                return () -> KDialog.SHOWN.forEach(KDialog::hideDialog);
            case "sensor":
                int id = Integer.parseInt(argument);
                String input = words.length > 2 ? words[2] : "";
                return () -> unit.setSensorInput(id, input);
            case "settings":
                return () -> {
                    settings = services(SingleEntry.class).get(0);
                    page = settings.createPanel();
                };
            case "save":
                if (settings == null) {
                    throw new IllegalArgumentException("no settings panel is open");
                }
                return () -> {
                    try {
                        ((SaveButtonPressHandler) page).onSaveButtonPressed();
                    } catch (SaveError e) {
                        throw new IllegalStateException("the settings were not saved");
                    }
                };
            case "close":
                return () -> showApplicationGUI(unit.getType(), -1);
            default:
                throw new IllegalArgumentException("the commands are show, tap N, row N, back, menu, pin DIGITS, "
                        + "cancel, sensor ID ok|on|fault, settings, save, close and quit");
        }
    }

    /** The number-th shown component of the type, counted from 1. */
    private <T> T find(Class<T> type, int number) {
        return shown.stream().filter(type::isInstance).map(type::cast).skip(number - 1).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + type.getSimpleName() + " " + number));
    }

    <T> List<T> services(Class<T> type) {
        try {
            List<T> services = new ArrayList<>();
            ServiceReference<?>[] references = bc.getServiceReferences(type.getName(), null);
            for (ServiceReference<?> reference : references == null ? new ServiceReference<?>[0] : references) {
                services.add(type.cast(bc.getService(reference)));
            }
            return services;
        } catch (org.osgi.framework.InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the action on the Qt thread, lets the work it starts settle, and returns the screen. */
    private String run(Runnable action) {
        QCoreApplication.invokeAndWait(action);
        settle();
        String[] screen = new String[1];
        QCoreApplication.invokeAndWait(() -> screen[0] = screen());
        return screen[0];
    }

    /** Waits until no Qt task is queued or running and no thread that the Qt thread started is at work. */
    static void settle() {
        while (true) {
            long done = QCoreApplication.tasksDone();
            if (done >= 0 && !working() && QCoreApplication.tasksDone() == done) {
                return;
            }
            Thread.onSpinWait();
        }
    }

    /** Whether a thread other than the Qt thread is neither blocked nor waiting on a shown dialog. */
    private static boolean working() {
        Thread[] threads = new Thread[QCoreApplication.THREADS.activeCount() + 1];
        int count = QCoreApplication.THREADS.enumerate(threads);
        for (int i = 0; i < count; i++) {
            Thread thread = threads[i];
            if (!thread.getName().equals("qt") && thread.getState() != Thread.State.BLOCKED
                    && !KDialog.isWaiting(thread)) {
                return true;
            }
        }
        return false;
    }

    private String screen() {
        shown = new ArrayList<>();
        StringBuilder out = new StringBuilder("---- status bar:");
        for (KComponent component : statusComponents) {
            out.append(' ').append(component.describe(shown));
        }
        if (settings != null) {
            out.append("\nsettings: ").append(String.join(" > ", settings.getNodesDisplayNames()));
        }
        out.append('\n').append(page.describe(shown));
        for (KDialog dialog : KDialog.SHOWN) {
            out.append("\ndialog: ").append(dialog.describe(shown)).append(" (pin DIGITS or cancel)");
        }
        for (WarningInfo warning : DialogManager.getInstance().takeShown()) {
            out.append("\nwarning: ").append(warning);
        }
        return out.toString();
    }

    /** Takes the application away as the panel does, and stops the framework. */
    public void quit() throws Exception {
        QCoreApplication.invokeAndWait(() -> {
            factory.applicationServiceDeleting(context);
            gui.deactivate();
        });
        framework.stop();
        framework.waitForStop(10000);
    }
}
