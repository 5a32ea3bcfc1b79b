// Stand-in for the panel's ApplicationService: an application instance of the panel.
package com.zennotec.cp.app.appmodel;

public interface ApplicationService {

    ApplicationLocalizer getLocalizer();
}
