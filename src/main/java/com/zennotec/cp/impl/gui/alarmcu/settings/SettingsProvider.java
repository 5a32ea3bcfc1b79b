/*
 * Adds one alarm control unit entry to the settings tree for one application service. The
 * constructor registers this object as a SingleEntry OSGi service, and close unregisters it. The
 * tree asks it for a one-node path and the localized title. It then calls createPanel to build a
 * new ACUSettingsPanel, and destroyPanel to dispose of that panel.
 */
package com.zennotec.cp.impl.gui.alarmcu.settings;

import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.gui.settings.SingleEntry;
import com.zennotec.cp.gui.settings.TreeRow;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class SettingsProvider implements SingleEntry {

    private final ApplicationService service;
    
    private final BundleContext bc;
    
    private ServiceRegistration serviceRegistration;


    public SettingsProvider(BundleContext bc, ApplicationService service) {
        this.service = service;
        this.bc = bc;
        
        serviceRegistration = bc.registerService(SingleEntry.class.getName(), this, null);
    }

    public void close() {
        serviceRegistration.unregister();
        serviceRegistration = null;
    }
    
    public String[] getTreePath() {
        return new String[] {"AlarmControlUnit"};
    }

    public String[] getNodesDisplayNames() {
        // A single display name, matching the single node in the tree path.
        return new String[] {service.getLocalizer().getLocalizedProperty("TITLE")};
    }

    public KComponent createPanel() {
        return new ACUSettingsPanel(bc, service);
    }

    public void setTreeRow(TreeRow tree) {
    }

    public void destroyPanel(KComponent panel) {
        panel.destroy();
    }

}
