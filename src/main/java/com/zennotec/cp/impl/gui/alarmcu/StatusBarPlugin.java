/*
 * Shows an alarm control unit status component in the status bar for one application service. The
 * constructor registers this object as a KStatusBarPlugin OSGi service, and the status bar then
 * calls createStatusComponent. close unregisters the service and destroys whatever component is
 * live. At most one component is kept, because each create destroys the previous one.
 */
package com.zennotec.cp.impl.gui.alarmcu;

import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.util.QTRunnable;
import com.zennotec.cp.app.guimodel.KStatusBarPlugin;
import com.zennotec.cp.impl.gui.alarmcu.view.AlarmCUStatusComponent;
import com.trolltech.qt.core.QCoreApplication;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class StatusBarPlugin implements KStatusBarPlugin {

    private ServiceRegistration serviceRegistration;
    /**
     * The current component, or null before the first create and after it is destroyed.
     */
    KComponent statusComponent;
    
    private final ApplicationService applicationService;

    private BundleContext bc;
    
    public StatusBarPlugin(BundleContext bc, ApplicationService applicationService) {
        this.bc = bc;
        this.applicationService = applicationService;
        
        serviceRegistration = bc.registerService(KStatusBarPlugin.class.getName(), this, null);
    }
    
    public void close() {
        serviceRegistration.unregister();
        serviceRegistration = null;
        
        destroyStatusComponent();
    }
    
    public KComponent createStatusComponent() {
        if (statusComponent != null) {
            statusComponent.destroy();
        }

        statusComponent = new AlarmCUStatusComponent(bc, applicationService);
        return statusComponent;
    }

    public int getStatusbarPosition() {
        return 10;
    }

    public void onLanguageChanged() {
    }

    private void destroyStatusComponent() {
        if (statusComponent == null)
            return;
        
        // Destruction runs on the Qt GUI thread and this call blocks until it finishes, so the
        // component is gone when close returns.
        QCoreApplication.invokeAndWait(new QTRunnable() {
            public void safeRun() {
                statusComponent.destroy();
                statusComponent = null;
            }
        });
    }

}
