// Stand-in for the panel toolkit's KUtils: the screen here is not the 9-inch one.
package com.zennotec.cp.app.gui.basic;

public class KUtils {

    public static boolean is9Inch() {
        return false;
    }
}
