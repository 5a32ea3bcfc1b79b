// Stand-in for the panel toolkit's KAction: the event a press hands to the listeners.
package com.zennotec.cp.app.gui.basic;

public class KAction {
}
