// Stand-in for the panel's KShell: the service that shows an application's page.
package com.zennotec.cp.app.guimodel;

public interface KShell {

    void showApplicationGUI(String type, int instanceId);
}
