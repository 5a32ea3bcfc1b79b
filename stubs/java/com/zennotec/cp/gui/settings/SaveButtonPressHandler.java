// Stand-in for the settings application's SaveButtonPressHandler: a panel that stores on Save.
package com.zennotec.cp.gui.settings;

public interface SaveButtonPressHandler {

    void onSaveButtonPressed() throws SaveError;
}
