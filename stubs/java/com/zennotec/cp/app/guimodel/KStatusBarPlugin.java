// Stand-in for the panel's KStatusBarPlugin: the service that puts a component in the status bar.
package com.zennotec.cp.app.guimodel;

import com.zennotec.cp.app.gui.basic.KComponent;

public interface KStatusBarPlugin {

    KComponent createStatusComponent();

    int getStatusbarPosition();

    void onLanguageChanged();
}
