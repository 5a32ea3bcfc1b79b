// Stand-in for the panel toolkit's QTRunnable: a task for the Qt event thread.
package com.zennotec.cp.app.gui.util;

public abstract class QTRunnable implements Runnable {

    public abstract void safeRun();

    public void run() {
        safeRun();
    }
}
