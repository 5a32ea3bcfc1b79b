// Stand-in for the panel toolkit's InterruptableJob: a long job.
package com.zennotec.cp.app.gui.util;

public interface InterruptableJob {

    void run();
}
