// Stand-in for the panel's DialogManager: shows warnings without blocking.
package com.zennotec.cp.app.gui.dialogs;

import com.zennotec.cp.app.gui.dialogs.info.WarningInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final List<WarningInfo> shown = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void showDialog(WarningInfo info) {
        shown.add(info);
    }

    /** For the shell: the warnings shown since the last call, which the user then closes. */
    public synchronized List<WarningInfo> takeShown() {
        List<WarningInfo> taken = new ArrayList<>(shown);
        shown.clear();
        return taken;
    }
}
