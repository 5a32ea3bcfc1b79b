// Stand-in for the panel's WarningInfo: what a warning dialog says.
package com.zennotec.cp.app.gui.dialogs.info;

public class WarningInfo {

    private String title;
    private String message;
    private String buttonText;

    /** The application type and sub type only sort the real panel's warnings. */
    public WarningInfo(String appType) {
    }

    public void setAppSubType(String appSubType) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String toString() {
        return title + ": " + message + " [" + buttonText + "]";
    }
}
