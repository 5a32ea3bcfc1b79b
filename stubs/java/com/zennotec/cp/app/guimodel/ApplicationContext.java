// Stand-in for the panel's ApplicationContext: hands a GUI its application service.
package com.zennotec.cp.app.guimodel;

import com.zennotec.cp.app.appmodel.ApplicationService;

public interface ApplicationContext {

    ApplicationService getApplicationService();
}
