/*
 * Settings panel where the user picks the alarm ringtone. It shows a play button and a list whose
 * row 0 is a localized off entry, followed by the service's ringtone file names in sorted order.
 * The row that matches the configured ringtone is selected at start. The panel listens to its own
 * list so that the play button is enabled only on a ringtone row, and onSaveButtonPressed writes
 * the selected entry back to the general config. release detaches that listener and drops widget
 * references before the base class cleans up.
 */
package com.zennotec.cp.impl.gui.alarmcu.settings;

import com.zennotec.cp.app.alarmcu.AlarmCUConfig;
import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KLabel;
import com.zennotec.cp.app.gui.basic.KList;
import com.zennotec.cp.app.gui.basic.KListActionListener;
import com.zennotec.cp.app.gui.basic.KListColumn;
import com.zennotec.cp.app.gui.basic.KListRenderer;
import com.zennotec.cp.app.gui.basic.KPushButton;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;
import com.zennotec.cp.app.gui.basic.KUtils;
import com.zennotec.cp.app.gui.basic.data.KInsets;
import com.zennotec.cp.app.gui.skin.KSkinManager;
import com.zennotec.cp.app.gui.util.QTRunnable;
import com.zennotec.cp.gui.settings.SaveButtonPressHandler;
import com.zennotec.cp.gui.settings.SaveError;
import com.zennotec.cp.gui.settings.utils.BaseSettingsPanel;

import java.util.Arrays;

import org.osgi.framework.BundleContext;

import com.trolltech.qt.core.QCoreApplication;

public class ACUSettingsPanel extends BaseSettingsPanel implements
        SaveButtonPressHandler, KListActionListener {

    /**
     * Shared by every label the renderer creates; the left inset is narrower on 9-inch screens.
     */
    final KInsets LIST_INSETS = new KInsets(0, KUtils.is9Inch() ? 8 : 10, 0, 0);

    /**
     * Builds a new left-aligned label for each cell from its element, which must be a String.
     */
    private KListRenderer listRenderer = new KListRenderer() {
        public KScrollableComponent getCellComponent(KList list,
                Object elementModel, int column) {
            return new KLabel((String) elementModel, LIST_INSETS,
                    KComponent.ALIGNMENT_LEFT);
        }
    };

    KList ringtoneList;

    private AlarmCUConfig alarmCUConfig;
    AlarmCUService alarmCUService;

    KPushButton playButton;
    
    public ACUSettingsPanel(BundleContext bc, ApplicationService applicationService) {
        super(bc, applicationService, applicationService.getLocalizer());

        this.alarmCUService = (AlarmCUService) applicationService;
        this.alarmCUConfig = alarmCUService.getGeneralConfig();
        
        // The play button must exist before addRingtoneList runs, because that method sets whether
        // the button is enabled.
        addCell(getPlayButton(), 1, 0);
        
        addRingtoneList();
    }

    private KComponent getPlayButton() {
        playButton = getButton(null, false);
        playButton.setIcon(KSkinManager.getImage("06", "107"));
        playButton.addKActionListener(new KActionAdapter() {
            // A long press does the same as a short one.
            public void releasedLong(KAction action) {
                releasedShort(action);
            }

            public void releasedShort(KAction action) {
                String ringtone = (String) ringtoneList.getSelectedElement();
                alarmCUService.playRingtone(ringtone, -1);
                // Resetting transparency is queued on the Qt event loop rather than done inline,
                // so it runs after this action handling returns.
                QCoreApplication.invokeLater(new QTRunnable() {
                    public void safeRun() {
                        playButton.setTransparent(false);
                    }
                });
            }
        });
        return playButton;
    }

    protected void release() {
        // The listener is detached before the list is dropped, so the list no longer calls back
        // into this panel, whose play button is about to be set to null.
        if (ringtoneList != null) {
            ringtoneList.removeKListActionListener(this);
        }
        ringtoneList = null;
        listRenderer = null;
        playButton = null;

        // Base cleanup runs last, after this panel's own references are cleared.
        super.release();
    }

    public void onSaveButtonPressed() throws SaveError {
        // The selected entry's text is saved as it stands. With row 0 selected, the localized off
        // label becomes the stored value, and on the next load that value matches no file, so row
        // 0 is selected again.
        String ringtone = (String) ringtoneList.getSelectedElement();
        alarmCUConfig.setRingtone(ringtone);
    }

    private void addRingtoneList() {
        ringtoneList = new KList(new KListColumn[] { new KListColumn(
                localizer.getLocalizedProperty("SETTINGS.RINGTONE")) },
                listRenderer, true);
        ringtoneList.setBounds(getColumnX(0), 0, CELL_WITH, HEIGHT - V_PADDING);
        String selectedValue = alarmCUConfig.getRingTone();
        // A missing configured ringtone is treated as empty, which getIndexOf maps to no match.
        if (selectedValue == null) {
            selectedValue = "";
        }

        add(ringtoneList);

        String[] soundFiles = alarmCUService.getRingtoneFileNames();
        // A null file list counts as zero files, which leaves only the off row.
        int soundsCount = (soundFiles == null ? 0 : soundFiles.length);
        if (soundFiles != null) {
            // The files are sorted before the copy and before the index search, so both see the
            // same order and row i+1 shows file i.
            Arrays.sort(soundFiles);
        }

        // Row 0 is the "off" entry, the ringtone files follow it
        String[] names = new String[soundsCount + 1];
        if (soundFiles != null) {
            System.arraycopy(soundFiles, 0, names, 1, soundsCount);
        }
        names[0] = localizer.getLocalizedProperty("SETTINGS.OFF");
        ringtoneList.setElements(names);

        // The +1 skips the off row. With files {a.wav, b.wav} and b.wav configured, getIndexOf
        // gives 1 and row 2 is selected; with no match it gives -1, so row 0 is selected.
        int selectedIndex = getIndexOf(selectedValue, soundFiles) + 1;
        ringtoneList.setSelectedRow(selectedIndex);
        // The listener is attached only after the initial selection, and the play button's
        // starting state is set directly below instead.
        ringtoneList.addKListActionListener(this);

        playButton.setEnabled(selectedIndex != 0);
    }

    /**
     * Returns the first position of selectedValue in names, or -1 for a null or empty value, a
     * null array or no match; the comparison is exact and case-sensitive.
     */
    private int getIndexOf(String selectedValue, String[] names) {
        if (selectedValue == null || selectedValue.length() == 0 || names == null) {
            return -1;
        }

        for (int i = 0; i < names.length; i++) {
            if (selectedValue.equals(names[i])) {
                return i;
            }
        }

        return -1;
    }

    public void highlightChanged(KList source, int row, Object elementModel) {
    }
    
    public void selectionChanged(KList source, int row, int column, Object oldElementModel, boolean wasTouched) {
        // The selected row, which play plays, decides whether play is enabled; row 0 is "off".
        playButton.setEnabled(row != 0);
    }

}
