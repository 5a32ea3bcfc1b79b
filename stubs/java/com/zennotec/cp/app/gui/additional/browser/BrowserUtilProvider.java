// Stand-in for the panel toolkit's BrowserUtilProvider: runs a Browser's long jobs.
package com.zennotec.cp.app.gui.additional.browser;

import com.zennotec.cp.app.gui.util.InterruptableJob;

public interface BrowserUtilProvider {

    void executeLongJob(InterruptableJob job, String jobName, String dialogText);
}
