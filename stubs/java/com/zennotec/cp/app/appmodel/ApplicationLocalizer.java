// Stand-in for the panel's ApplicationLocalizer: an application's texts and configured names.
package com.zennotec.cp.app.appmodel;

public interface ApplicationLocalizer {

    String getLocalizedProperty(String key);

    String getTitle();

    String getLocalizedConfigProperty(String key, String defaultKey, String defaultValue);
}
