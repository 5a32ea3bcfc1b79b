/*
 * Wraps one alarm control unit application service as a GUI. The constructor casts the context's
 * service to AlarmCUService and builds its view at once, getUI hands that view out, and deactivate
 * destroys it. Instance id and type are read from the same service cast to DefaultCPConfigurable,
 * so that service must implement both types.
 */
package com.zennotec.cp.impl.gui.alarmcu;

import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.guimodel.ApplicationContext;
import com.zennotec.cp.app.guimodel.ApplicationGUI;
import com.zennotec.cp.impl.gui.alarmcu.view.AlarmCUView;
import com.zennotec.cp.sys.config.DefaultCPConfigurable;
import com.zennotec.cp.sys.config.StateNode;

import java.util.Dictionary;

public class AlarmCUGUI implements ApplicationGUI {

    private final ApplicationContext applicationContext;
    
    private AlarmCUView view;

    public AlarmCUGUI(ApplicationContext ctx) {
        applicationContext = ctx;

        ApplicationService service = applicationContext.getApplicationService();
        
        // The cast throws ClassCastException if the context holds a service that is not an
        // AlarmCUService.
        view = new AlarmCUView((AlarmCUService)service, service.getLocalizer());
    }

    public void deactivate() {
        view.destroy();
        // Once deactivate has run, getUI returns null.
        view = null;
    }

    public int getInstanceId() {
        DefaultCPConfigurable service = (DefaultCPConfigurable)applicationContext.getApplicationService();
        return service.getInstanceId();
    }

    public StateNode getState() {
        return null;
    }

    public String getType() {
        DefaultCPConfigurable service = (DefaultCPConfigurable)applicationContext.getApplicationService();
        return service.getType();
    }

    public KComponent getUI() {
        return view;
    }

    public void showApplicationGUI(Dictionary state) {
    }

    public ApplicationGUI[] getChildren() {
        return null;
    }

    public void accessLevelChanged(int newLevel) {
    }

}
