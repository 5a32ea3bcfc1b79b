/*
 * Asks the user for PINs through one reused PIN dialog and checks them against the alarm service's
 * configuration to arm, disarm or silently disarm the unit, or to collect a new PIN. getPin
 * prepares the dialog on the Qt thread with invokeAndWait, then shows it and reads the entry on
 * the calling thread. getPin is synchronized, so only one prompt uses the shared dialog at a time.
 * checkPin compares two values and can raise a shared warning dialog that is built on first use.
 * release() disposes of the dialog and nulls the field, so a prompt still open at that moment
 * returns -1.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.alarmcu.AlarmCUConfig;
import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.gui.dialogs.DialogManager;
import com.zennotec.cp.app.gui.dialogs.PINDialog;
import com.zennotec.cp.app.gui.dialogs.info.WarningInfo;
import com.zennotec.cp.app.gui.util.QTRunnable;
import com.trolltech.qt.core.QCoreApplication;

public class PinManager {

    /** Text prompt to enter old pin. */
    private String oldPinText;

    /** Text prompt to confirm new pin. */
    private String confirmPinText;

    /** Text prompt to enter new pin. */
    private String newPinText;

    /** Alarm CU dialog to query pin. */
    PINDialog dialog;

    /** Pin validation error info. */
    private WarningInfo errorPinDialogInfo;

    private final ApplicationLocalizer localizer;

    private final AlarmCUService alarmCUService;

    public PinManager(AlarmCUService alarmCUService, ApplicationLocalizer localizer) {
        this.alarmCUService = alarmCUService;
        this.localizer = localizer;

        // Built once here and reused by every prompt; each getPin call only resets its level and
        // title.
        dialog = new PINDialog(null, null);
        dialog.setOkButtonText(localizer.getLocalizedProperty("Button.OK"));
    }

    public void release() {
        dialog.hideDialog();
        dialog.destroy();
        dialog = null;
    }

    public void armAlarmCU() {
        // The prompt and the checks run on a new thread, so armAlarmCU returns to its caller at
        // once.
        new Thread(new Runnable() {
            public void run() {
                final int currentPin = getPin(localizer.getLocalizedProperty("Pin.Title"));
                if (currentPin == -1) {
                    return;
                }
                AlarmCUConfig config = alarmCUService.getGeneralConfig();
                // Example with PIN 1234 and silent PIN 4321 while armed: entering 4321 fails the
                // first check without a warning, matches the second and calls silentDisarm;
                // entering 1111 fails both and shows one warning, which comes from the silent
                // check.
                if (alarmCUService.isArmed()) {
                    if (checkPin(currentPin, config.getPin(), false)) {
                        alarmCUService.setArm(false);
                    } else if (checkPin(currentPin, config.getSilentPin(), true)) {
                        alarmCUService.silentDisarm();
                    }
                } else if (checkPin(currentPin, config.getPin(), true)) {
                    alarmCUService.setArm(true);
                }
            }
        }).start();
    }

    /**
     * Displays the Alarm CU related dialog to enter a pin
     * and returns the entered pin.
     *
     * @param title
     *            dialog title.
     * @return -1 if the dialog was cancelled or released, the entered pin otherwise.
     */
    public synchronized int getPin(final String title) {
        QCoreApplication.invokeAndWait(new QTRunnable() {
            public void safeRun() {
                dialog.hideDialog();
                dialog.setLevel(0);
                dialog.setHeaderTitle(title);
            }
        });
        dialog.showDialog();
        // Reads the field again because release() may have nulled it while the dialog was shown.
        return (dialog != null) ? dialog.getPin() : -1;
    }

    /**
     * Validates that two pins match.
     *
     * @return true if both pins match.
     */
    public boolean checkPin(int pin1, int pin2, boolean showErrorDialog) {
        if (pin1 == pin2) {
            return true;
        }
        if (showErrorDialog) {
            // Built on the first failed check and reused for every later warning.
            if (errorPinDialogInfo == null) {
                errorPinDialogInfo = new WarningInfo("CP-ALCU");
                errorPinDialogInfo.setButtonText(localizer.getLocalizedProperty("Button.OK"));
                errorPinDialogInfo.setTitle(localizer.getLocalizedProperty("Error.Dialog.Title"));
                final String wrongPinText = localizer.getLocalizedProperty("Wrong.Pin.Error");
                errorPinDialogInfo.setMessage(wrongPinText);
                errorPinDialogInfo.setAppSubType(wrongPinText);
            }
            DialogManager.getInstance().showDialog(errorPinDialogInfo);
        }
        return false;
    }

    public int changePin(int oldPin) {
        int ret = -1;

        initTexts();

        // All three entries are collected before anything is validated; cancelling any one of them
        // returns -1 at once.
        final int oldPinEntered = getPin(oldPinText);

        if (oldPinEntered != -1) {
            final int newPin = getPin(newPinText);
            if (newPin != -1) {
                final int confirmedPin = getPin(confirmPinText);
                if (confirmedPin != -1) {
                    // The old PIN is checked first, and && stops there on a mismatch, so at most
                    // one warning appears; the new PIN is only returned, not passed to the
                    // service.
                    if (checkPin(oldPin, oldPinEntered, true)
                            && checkPin(newPin, confirmedPin, true)) {
                        ret = newPin;
                    }
                }
            }
        }
        return ret;
    }

    private void initTexts() {
        // Loads all three prompts together when any of them is missing, so later calls skip the
        // lookups.
        if (oldPinText == null || newPinText == null || confirmPinText == null) {
            oldPinText = localizer.getLocalizedProperty("Old.Pin.Message");
            newPinText = localizer.getLocalizedProperty("New.Pin.Message");
            confirmPinText = localizer.getLocalizedProperty("Confirm.New.Pin.Message");
        }
    }
}
