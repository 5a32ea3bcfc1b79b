/*
 * Plugs the alarm control unit GUI into an OSGi framework: start registers this object as an
 * ApplicationGUIFactory service, and the host then asks it for its application types and for GUI
 * instances. For each application service, applicationServiceCreated builds a status bar plugin
 * and a settings provider, and each of them registers its own OSGi service. Both are kept in maps
 * keyed by that service, so applicationServiceDeleting can close both. The bundle context saved in
 * start is handed to those helpers, so start must run before any service is created.
 */
package com.zennotec.cp.impl.gui.alarmcu;

import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.guimodel.ApplicationContext;
import com.zennotec.cp.app.guimodel.ApplicationGUI;
import com.zennotec.cp.app.guimodel.ApplicationGUIFactory;
import com.zennotec.cp.impl.gui.alarmcu.settings.SettingsProvider;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator, ApplicationGUIFactory {
    /**
     * The one application type this factory answers for, handed out by getApplicationTypes.
     */
    public static final String[] APP_TYPES = new String[] {"CP-ALCU"};

	private ServiceRegistration serviceRegistration;
	
    private BundleContext bc;

	// Each application service has its own status bar plugin and settings provider.
	private final Map statusBarPlugins = new HashMap();
	
	private final Map settingsProviders = new HashMap();
	
	public void start(BundleContext bc) throws Exception {
        this.bc = bc;

		// The registration is kept so that stop can unregister this factory; null properties
		// register it with no extra attributes.
		serviceRegistration = bc.registerService(ApplicationGUIFactory.class.getName(), this, null);
	}

	public void stop(BundleContext bc) throws Exception {
		serviceRegistration.unregister();
		serviceRegistration = null;
	}
	
	public String[] getApplicationTypes() {
		return APP_TYPES;
	}

	public ApplicationGUI createApplicationGUI(ApplicationContext ctx) {
		return new AlarmCUGUI(ctx);
	}

    /**
     * The character type is ignored, so both overloads build the same GUI.
     */
    public ApplicationGUI createApplicationGUI(ApplicationContext ctx, int characterType) {
        return createApplicationGUI(ctx);
    }

	/**
	 * Must run before applicationServiceDeleting for the same service, which closes the pair
	 * created here without a null check.
	 */
	public void applicationServiceCreated(ApplicationContext appCtx) {
	    ApplicationService service = appCtx.getApplicationService();
	    
	    statusBarPlugins.put(service, new StatusBarPlugin(bc, service));
	    
	    settingsProviders.put(service, new SettingsProvider(bc, service));
    }

    public void applicationServiceDeleting(ApplicationContext appCtx) {
        ApplicationService service = appCtx.getApplicationService();
        ((SettingsProvider) settingsProviders.remove(service)).close();
        
        ((StatusBarPlugin) statusBarPlugins.remove(service)).close();
    }

}
