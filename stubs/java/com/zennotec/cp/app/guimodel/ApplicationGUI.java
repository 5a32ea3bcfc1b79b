// Stand-in for the panel's ApplicationGUI: the page of an application instance.
package com.zennotec.cp.app.guimodel;

import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.sys.config.StateNode;

import java.util.Dictionary;

public interface ApplicationGUI {

    void deactivate();

    int getInstanceId();

    StateNode getState();

    String getType();

    KComponent getUI();

    void showApplicationGUI(Dictionary state);

    ApplicationGUI[] getChildren();

    void accessLevelChanged(int newLevel);
}
