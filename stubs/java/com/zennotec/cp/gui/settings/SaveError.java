// Stand-in for the settings application's SaveError: a Save that failed.
package com.zennotec.cp.gui.settings;

public class SaveError extends Exception {
}
