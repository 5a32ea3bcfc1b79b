package com.zennotec.cp.impl.gui.alarmcu;

import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.guimodel.ApplicationContext;
import com.zennotec.cp.app.guimodel.ApplicationGUI;
import com.zennotec.cp.app.guimodel.ApplicationGUIFactory;
import com.zennotec.cp.impl.gui.alarmcu.settings.SettingsProvider;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Registered as an OSGi service in start(); the status bar and settings services are registered
 * separately, per application service.
 */
public class Activator implements BundleActivator, ApplicationGUIFactory {
    /**
     * getApplicationTypes() returns this same array instance to every caller.
     */
    public static final String[] APP_TYPES = new String[] {"CP-ALCU"};

	private ServiceRegistration serviceRegistration;
	
    private BundleContext bc;

	private StatusBarPlugin statusBarPlugin;
	
	private SettingsProvider settingsProvider;
	
	public void start(BundleContext bc) throws Exception {
        this.bc = bc;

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
     * characterType is ignored, so every caller gets the same GUI as with the one-argument form.
     */
    public ApplicationGUI createApplicationGUI(ApplicationContext ctx, int characterType) {
        return createApplicationGUI(ctx);
    }

	/**
	 * Must run before applicationServiceDeleting, which dereferences both fields without a null
	 * check.
	 */
	public void applicationServiceCreated(ApplicationContext appCtx) {
	    ApplicationService service = appCtx.getApplicationService();
	    
	    statusBarPlugin = new StatusBarPlugin(bc, service);
	    
	    settingsProvider = new SettingsProvider(bc, service);
    }

    public void applicationServiceDeleting(ApplicationContext appCtx) {
        // Closes in the reverse order of creation.
        settingsProvider.close();
        settingsProvider = null;
        
        statusBarPlugin.close();
        statusBarPlugin = null;
    }

}
