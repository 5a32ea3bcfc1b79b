/*
 * Browser whose list rows cannot be selected and which starts sorted on its first column, by
 * overriding the base browser's list factory.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.gui.additional.browser.Browser;
import com.zennotec.cp.app.gui.basic.KList;
import com.zennotec.cp.app.gui.basic.KListColumn;

public class AlarmCUBrowser extends Browser
{
    protected KList createList(KListColumn[] columns)
    {
        KList list = super.createList(columns);
        list.setSelectable(false);
        list.setSortedColumn(0, 1);
        return list;
    }
}
