// Stand-in for the panel toolkit's KDialog: showDialog blocks its caller until the dialog is hidden.
package com.zennotec.cp.app.gui.dialogs;

import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KPanel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class KDialog extends KPanel {

    /** For the shell: the dialogs shown now. */
    public static final List<KDialog> SHOWN = new CopyOnWriteArrayList<>();

    private Thread caller;
    private CountDownLatch hidden = new CountDownLatch(0);

    public void showDialog() {
        CountDownLatch shown;
        synchronized (this) {
            shown = hidden = new CountDownLatch(1);
            caller = Thread.currentThread();
            SHOWN.add(this);
        }
        try {
            shown.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void hideDialog() {
        SHOWN.remove(this);
        caller = null;
        hidden.countDown();
    }

    /** Its header. */
    public String describe(List<KComponent> shown) {
        return label();
    }

    /** For the shell: whether the thread waits on a dialog shown now. */
    public static boolean isWaiting(Thread thread) {
        return SHOWN.stream().anyMatch(dialog -> dialog.caller == thread);
    }
}
