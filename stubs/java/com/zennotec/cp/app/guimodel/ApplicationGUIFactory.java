// Stand-in for the panel's ApplicationGUIFactory: the service that makes the GUIs of some application types.
package com.zennotec.cp.app.guimodel;

public interface ApplicationGUIFactory {

    String[] getApplicationTypes();

    ApplicationGUI createApplicationGUI(ApplicationContext ctx);

    ApplicationGUI createApplicationGUI(ApplicationContext ctx, int characterType);

    void applicationServiceCreated(ApplicationContext appCtx);

    void applicationServiceDeleting(ApplicationContext appCtx);
}
