// Stand-in for the panel toolkit's KScrollableComponent: a component that a list cell can be.
package com.zennotec.cp.app.gui.basic;

public class KScrollableComponent extends KComponent {
}
