/*
 * Status-bar menu that shows whether the alarm unit is armed and offers an arm/disarm item and an
 * item that opens the alarm application. It listens to the alarm service, and each circuit update
 * queues a refresh on the Qt event thread that sets the icon, item text and enabled flag. Arm
 * clicks go through the PinManager, while open clicks look up the shell service. release
 * unregisters the listener and clears the item and images, so refreshes queued later do nothing.
 * Long and short releases act the same on every item.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.alarmcu.AlarmCUListener;
import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.GUIConstants;
import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KMenu;
import com.zennotec.cp.app.gui.basic.KMenuItem;
import com.zennotec.cp.app.gui.skin.KSkinManager;
import com.zennotec.cp.app.gui.skin.image.KMultipartImage;
import com.zennotec.cp.app.gui.util.QTRunnable;
import com.zennotec.cp.app.guimodel.KShell;
import com.zennotec.cp.sys.config.DefaultCPConfigurable;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QPixmap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class AlarmCUStatusComponent extends KMenu
implements AlarmCUListener
{
	private final AlarmCUService alarmCUService;
	private KMultipartImage ARM_IMAGE = KSkinManager.getImage("01", "053");
	private KMultipartImage DISARM_IMAGE = KSkinManager.getImage("01", "054");
	private final String armText;
	private final String disarmText;
	private KMenuItem armMenuItem;
	PinManager pinManager;
	   private BundleContext bc;

		public AlarmCUStatusComponent(BundleContext bc, final ApplicationService applicationService)
		{
			// Starts with no icon; the first queued refresh sets it from the armed state.
			super((QPixmap) null);

			ApplicationLocalizer localizer = applicationService.getLocalizer();
		    // The application service must also implement AlarmCUService, or this cast throws
		    // ClassCastException.
		    alarmCUService = (AlarmCUService) applicationService;
			pinManager = new PinManager(alarmCUService,localizer);
			   this.bc = bc;
			this.setSize(GUIConstants.getStatusbarButtonSize());
			setHorizontalAlignment(KComponent.ALIGNMENT_HCENTER);
			setVerticalAlignment(KComponent.ALIGNMENT_VCENTER);

			setInStatusBar(true);
			armText = localizer.getLocalizedProperty("Button.Arm");
			disarmText = localizer.getLocalizedProperty("Button.Disarm");
			// The text stays null until refresh picks the arm or disarm label.
			armMenuItem = new KMenuItem(null);
			addItem(armMenuItem);
			addArmClickListener();
			KMenuItem openMenuItem = new KMenuItem(localizer.getLocalizedProperty("Button.Open.Application"));
			addItem(openMenuItem);
			addOpenClickListener(openMenuItem);
			alarmCUService.addAlarmCUListener(this);

			// Queues the first refresh so icon, text and enabled flag match the service at
			// startup.
			circuitsUpdated();
			addKActionListener(new KActionAdapter()
			{
				public void releasedLong(KAction kAction)
				{
					releasedShort(kAction);
				}

				public void releasedShort(KAction kAction)
				{
					// Before the menu opens, every item gets the service's current access level;
					// the service must also be a DefaultCPConfigurable.
					for (int i = 0; i < getMenuItemSize(); i ++){
					getMenuItem(i).setAccessLevel(((DefaultCPConfigurable) applicationService).getAccessLevel());
					}
					super.releasedShort(kAction);
				}
			});
			
		}

		protected void release()
		{
			// Unregistering first stops new updates from queueing refreshes against the fields
			// cleared below.
			alarmCUService.removeAlarmCUListener(this);
			pinManager.release();
			pinManager = null;
			armMenuItem = null;
			ARM_IMAGE = null;
			DISARM_IMAGE = null;
			
			super.release();
		}

		public void circuitsUpdated()
		{
			QCoreApplication.invokeLater(new QTRunnable()
			{
				public void safeRun()
				{
					// A refresh queued before release finds the menu item cleared and skips.
					if (armMenuItem != null)
					{
						refresh();
					}
				}
			});
		}

		private void addArmClickListener()
		{
			armMenuItem.addKActionListener(new KActionAdapter()
			{
				public void releasedShort(KAction action)
				{
					// The PinManager does the arming, then the current application menu is reset.
					pinManager.armAlarmCU();
				    KMenu.resetCurrentAppMenu();
				}

				public void releasedLong(KAction action)
				{
					releasedShort(action);
				}
			});
		}

		private void addOpenClickListener(KMenuItem openMenuItem)
		{
			openMenuItem.addKActionListener(new KActionAdapter()
			{
				public void releasedShort(KAction action)
				{
					showAlarmCUGUI();

				}

				public void releasedLong(KAction action)
				{
					releasedShort(action);
				}
			});
		}

	    protected void showAlarmCUGUI()
	    {
			// The shell is looked up on each click; if none is registered, nothing opens.
			ServiceReference r = bc.getServiceReference(KShell.class.getName());
			KShell kShell = null;
			if(r !=null) kShell = (KShell)bc.getService(r);
			if(kShell==null) return;
			try
			{
				kShell.showApplicationGUI("CP-ALCU", -1);
			}
			finally
			{
				// The reference is released in finally, so it is returned even if
				// showApplicationGUI throws.
				if(r!=null) bc.ungetService(r);
			}
	        
	    }

		/**
		 * For example, when disarmed with one circuit in state 0 that is monitored, the item reads
		 * the arm text and is disabled. When armed, the circuits are not checked, so the disarm
		 * item stays enabled.
		 */
		final void refresh()
		{
			boolean armed = alarmCUService.isArmed();
			Circuit[] circuits = alarmCUService.getCircuits();
			boolean enableArm = true;
			if(!armed)
			{
				// arming stays disabled while a monitored circuit is in state 0
				for(int i=0; i< circuits.length; i++)
				{
					if(circuits[i].getState() == 0)
					{
						if(circuits[i].isCircuitMonitored())
						{
							enableArm = false;
							break;
						}
					}
				}
			}
			// The armed state picks both the icon and the label, which shows the action that would
			// switch it.
			this.setIcon(armed ? ARM_IMAGE : DISARM_IMAGE);
			armMenuItem.setText(armed ? disarmText : armText);
			armMenuItem.setEnabled(enableArm);
		}
}
