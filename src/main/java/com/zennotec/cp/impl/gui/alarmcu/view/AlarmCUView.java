package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.alarmcu.AlarmCUConfig;
import com.zennotec.cp.app.alarmcu.AlarmCUListener;
import com.zennotec.cp.app.alarmcu.AlarmCUService;
import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.alarmcu.SensorInfo;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.gui.GUIConstants;
import com.zennotec.cp.app.gui.additional.browser.BrowserColumnProvider;
import com.zennotec.cp.app.gui.additional.browser.BrowserSelectionListener;
import com.zennotec.cp.app.gui.additional.browser.BrowserUtilProvider;
import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KListColumn;
import com.zennotec.cp.app.gui.basic.KPageTitle;
import com.zennotec.cp.app.gui.basic.KPanel;
import com.zennotec.cp.app.gui.basic.KPushButton;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;
import com.zennotec.cp.app.gui.util.InterruptableJob;
import com.zennotec.cp.app.gui.util.QTRunnable;
import com.zennotec.cp.sys.utils.TreeNode;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QPointF;

/**
 * Alarm control unit GUI component.
 */
public class AlarmCUView extends KPanel implements BrowserColumnProvider, BrowserSelectionListener,
		AlarmCUListener, BrowserUtilProvider  {

	private static final String DEFAULT_KEY = "Default";
	private static final String DEFAULT_VALUE = "<Text>";

	//Button texts
	private String armText;
	private String disarmText;

	//Root node of the circuit overview
	final TreeNodeImpl overviewNode;

	//Application localizer
	private final ApplicationLocalizer localizer;

	//Alarm CU service
	final AlarmCUService alarmCUService;

	//Pin handler
	final PinManager pinManager;

	//Arm/Disarm button
	final KPushButton armButton;
	//Normal PIN change button
	final KPushButton pinButton;
	//Silent PIN change button
	final KPushButton pinSilentButton;

	//Circuit names
	private String[] circuitName;

	//Ignore fault button
	KPushButton ignoreButton;

	//Currently selected node in browser (circuit or sensor)
	TreeNode selectedNode;

	AlarmCUBrowser browser;

	/**
	 * Constructor
	 * @param alarmCUService AlarmCUService alarm CU service providing circuit information
	 */
	public AlarmCUView(AlarmCUService alarmCUService, ApplicationLocalizer localizer) {
		this.localizer = localizer;
		this.alarmCUService = alarmCUService;
		this.pinManager = new PinManager(alarmCUService, localizer);

		//Page size
		setSize(GUIConstants.getApplicationPageSize());

		//Add page title
		final KPageTitle title = new KPageTitle(localizer.getTitle());
		add(title);

		// Texts must load before the first addButton call, which reads armText, and before
		// initCircuits, which reads circuitName.
		initTexts();

		browser = new AlarmCUBrowser();
		// The browser tells the overview page from a circuit page by identity with this node, so
		// it must stay the same instance for the view's lifetime.
		overviewNode = new TreeNodeImpl(localizer.getLocalizedProperty("TITLE.Overview"), false);
		browser.setPos(0, GUIConstants.getPageTitleSize().height());
		browser.setSize(GUIConstants.getCellSize(GUIConstants.getLastCellRow() + 1, GUIConstants.getLastCellColumn()));
		add(browser);

		//Buttons
		armButton = addButton(armText, GUIConstants.getLastCellRow());
		addArmButtonListener();

		pinButton = addButton(localizer.getLocalizedProperty("Button.ChangePin1"), 1);
		addPinButtonListener(pinButton, false);

		pinSilentButton = addButton(localizer.getLocalizedProperty("Button.ChangePin2"), 2);
		addPinButtonListener(pinSilentButton, true);

		//Add ignore button (visible only for sensor handling)
		ignoreButton = addButton(localizer.getLocalizedProperty("Button.Ignore"), GUIConstants.getLastCellRow());
		ignoreButton.setVisible(false);
		addIgnoreButtonListener();

		initCircuits();

		// The browser is initialized after initCircuits so its first display already holds the
		// circuit nodes.
		browser.init(this, this, this, overviewNode);

		//Add alarm CU listener
		alarmCUService.addAlarmCUListener(this);
	}

	protected void release() {
		//Remove alarm CU listener
		alarmCUService.removeAlarmCUListener(this);
		pinManager.release();

		ignoreButton = null;
		selectedNode = null;
		browser = null;
		super.release();
	}

	/* (non-Javadoc)
	 * @see com.zennotec.cp.app.alarmcu.AlarmCUListener#circuitsUpdated()
	 */
	public void circuitsUpdated() {
		// The work runs later on the Qt event thread, so the service may call this method from any
		// thread.
		QCoreApplication.invokeLater(new QTRunnable() {
			public void safeRun() {
				// A refresh queued before release finds the browser cleared and skips.
				if (browser == null) {
					return;
				}
				overviewNode.update();
				updateArmedButton();
				// With a circuit page open, only states are refreshed. The tree is rebuilt only
				// from the overview, so the open page's nodes are not replaced.
				if (selectedNode instanceof CircuitNode || selectedNode instanceof SensorNode) {
					updateIgnoreButton();
				}
				else {
					//Circuit configuration may have changed, re-init tree structure
					initCircuits();
				}
				browser.refresh();
			}
		});
	}

	public void browserItemSelected(TreeNode item) {
		selectedNode = item;
		// Selecting a sensor leaves the buttons as they were for its circuit page.
		if (item instanceof CircuitNode) {
			switchButtons(true);
		}
		else if (item instanceof SensorNode) {
		}
		else {
			switchButtons(false);
		}
	}

	/* (non-Javadoc)
	 * @see com.zennotec.cp.app.gui.additional.browser.BrowserColumnProvider#getListColumns(com.zennotec.cp.sys.utils.TreeNode, com.zennotec.cp.sys.utils.TreeNode[])
	 */
	public KListColumn[] getListColumns(TreeNode parent, TreeNode[] children) {
		final boolean isOverview = (parent == overviewNode);
		final KListColumn[] columns = isOverview ? new KListColumn[] {
				new KListColumn(localizer.getLocalizedProperty("List.Overview.Header.Circuit")),
				new KListColumn(localizer.getLocalizedProperty("List.Header.Status")),
				new KListColumn(localizer.getLocalizedProperty("List.Overview.Header.Monitored"))}
		      :	new KListColumn[] {
				new KListColumn(localizer.getLocalizedProperty("List.Edit.Header.Sensor")),
				new KListColumn(localizer.getLocalizedProperty("List.Header.Status")),
				new KListColumn(localizer.getLocalizedProperty("List.Overview.Header.Monitored"))};

		addColumnsSorters(columns);

		final double totalWidth = getWidth();

		// Example with totalWidth 800: overview columns get 400, 240 and 160, and circuit page
		// columns get 560, 120 and 120.
		final double thirdColumnWidth = isOverview ? totalWidth * 0.2 : totalWidth * 0.15;
		final double secondColumnWidth = isOverview ? totalWidth * 0.3 : totalWidth * 0.15;
		final double firstColumnWidth = totalWidth - secondColumnWidth - thirdColumnWidth;

		columns[0].setWidth(firstColumnWidth);
		columns[1].setWidth(secondColumnWidth);
		columns[2].setWidth(thirdColumnWidth);

		return columns;
	}

	private static void addColumnsSorters(final KListColumn[] columns) {
		for (int i=0; i<columns.length; i++) {
			// The sorter index must match the column index, because TreeNodeImpl compares by
			// column position.
			columns[i].setSorter(TreeNodeImpl.getColumnComparator(i));
		}
	}

	/* (non-Javadoc)
	 * @see com.zennotec.cp.app.gui.additional.browser.BrowserColumnProvider#getListCellComponent(com.zennotec.cp.sys.utils.TreeNode, int)
	 */
	public KScrollableComponent getListCellComponent(TreeNode item, int column) {
		// Every node in this tree is built as a TreeNodeImpl subclass, so the cast holds for items
		// this view creates.
		return ((TreeNodeImpl) item).getListCellComponent(column);
	}

	/**
	 * Replace arm/ignore button pairs depending on whether overview or edit page is selected
	 * @param isEdit boolean true if edit page is selected, false if overview page is selected
	 */
	private void switchButtons(final boolean isEdit) {
		QCoreApplication.invokeLater(new QTRunnable() {
			public void safeRun() {
				final boolean overviewVisible = !isEdit;
				final boolean editVisible = isEdit;

				armButton.setVisible(overviewVisible);
				pinButton.setVisible(overviewVisible);
				pinSilentButton.setVisible(overviewVisible);

				ignoreButton.setVisible(editVisible);

				if (editVisible) {
					updateIgnoreButton();
				}
				else {
					updateArmedButton();
				}
			}
		});
	}

	/**
	 * Add new button to grid like layout
	 * @param name String button text
	 * @param row int row
	 * @return KPushButton new button
	 */
	private KPushButton addButton(String name, final int row) {
		final KPushButton button = new KPushButton(name, false, true);
		button.setSize(GUIConstants.getApplicationButtonSize());
		QPointF pos = GUIConstants.getCellLocation(row, GUIConstants.getLastCellColumn());
		// Button rows are offset by the title height because the cell grid starts below the page
		// title.
		button.setPos(pos.x(), GUIConstants.getPageTitleSize().height() + pos.y());

		add(button);
		return button;
	}

	/**
	 * Adds listener for arm button
	 */
	private void addArmButtonListener() {
		armButton.addKActionListener(new KActionAdapter() {
			public void releasedShort(KAction eventInfo) {
				pinManager.armAlarmCU();
			}
			public void releasedLong(KAction eventInfo) {
				releasedShort(eventInfo);
			}
		});
	}

	/**
	 * Adds listener for PIN button
	 * @param button KPushButton button to add listener to
	 * @param silentPin boolean true to change the silent alarm PIN
	 */
	private void addPinButtonListener(KPushButton button, final boolean silentPin) {
		button.addKActionListener(new KActionAdapter() {
			public void releasedShort(KAction eventInfo) {
				// PIN entry runs on its own thread so the button handler returns at once. A result
				// of -1 from changePin means nothing is sent to the service.
				new Thread(new Runnable() {
					public void run() {
						final AlarmCUConfig config = alarmCUService.getGeneralConfig();
						int newPin = pinManager.changePin(config.getPin());

						if (newPin != -1) {
							if (silentPin) {
								alarmCUService.changePinSilentAlarm(newPin);
							}
							else {
								alarmCUService.changePin(newPin);
							}
						}
					}
				}).start();
			}

			public void releasedLong(KAction eventInfo) {
				releasedShort(eventInfo);
			}
		});
	}

	/**
	 * Adds listener for ignore button
	 */
	private void addIgnoreButtonListener() {
		ignoreButton.addKActionListener(new KActionAdapter() {
			public void releasedShort(KAction eventInfo) {
				// This requires selectedNode to be a circuit or a sensor; a sensor is mapped to
				// its parent circuit.
				CircuitNode circuitNode = (CircuitNode) ((selectedNode instanceof SensorNode) ?
						                     selectedNode.getParent() : selectedNode);

				Circuit circuit = circuitNode.getCircuit();
				SensorInfo[] sensors = circuit.getSensors();

				for (int i=0; i<sensors.length; i++) {
					// Only monitored sensors in fault or on are switched to unmonitored; others
					// are left unchanged.
					if ((sensors[i].getFault() == true || sensors[i].getOn() == true) && sensors[i].isMonitored() == true) {
						circuit.setMonitoredSensor(sensors[i].getId(), false, false);
					}
				}
			}

			public void releasedLong(KAction eventInfo) {
				releasedShort(eventInfo);
			}
		});
	}


	final void updateIgnoreButton() {
		CircuitNode circuitNode = (CircuitNode) ((selectedNode instanceof SensorNode) ?
                selectedNode.getParent() : selectedNode);

		Circuit circuit = circuitNode.getCircuit();
		//Armed circuit
		if (circuit.getState() == 2) {
			ignoreButton.setEnabled(false);
			return;
		}

		SensorInfo[] sensors = circuit.getSensors();

		boolean ignoreEnabled = false;
		for (int i=0; i<sensors.length; i++) {
			if (sensors[i].getFault() == true || sensors[i].getOn() == true) {
				ignoreEnabled = ignoreEnabled || sensors[i].isMonitored();
			}
		}

		//If at least one faulty sensor is not ignored, enable ignore button
		ignoreButton.setEnabled(ignoreEnabled);
	}

	/**
	 * Initializes texts states
	 */
	private void initTexts() {
		armText = localizer.getLocalizedProperty("Button.Arm");
		disarmText = localizer.getLocalizedProperty("Button.Disarm");

		// This holds keys Circuit1.Name to Circuit8.Name. getCircuits must return at most 8
		// circuits, because initCircuits indexes this array by circuit position.
		circuitName = new String[8];
		for (int i=0; i<circuitName.length; i++) {
			circuitName[i] = localizer.getLocalizedProperty("Circuit" + (i + 1) + ".Name");
		}
	}

	/**
	 * Initializes circuit tree structure
	 */
	final void initCircuits() {
		final Circuit[] circuits = alarmCUService.getCircuits();

		// Children are cleared first so repeated calls rebuild the tree instead of adding
		// duplicate nodes.
		overviewNode.removeChildren();

		for (int i=0; i<circuits.length; i++) {
			//Only circuits with sensors are shown
			if (circuits[i].getSensors().length > 0) {
				CircuitNode node = new CircuitNode(localizer, circuits[i], circuitName[i],
						circuits[i].isCircuitMonitored());
				addSensorNodes(node, circuits[i]);
				overviewNode.addChild(node);
			}
		}

		updateArmedButton();
	}


	final void updateArmedButton() {
		final Circuit[] circuits = alarmCUService.getCircuits();
		final boolean isArmed = alarmCUService.isArmed();

		//Arm button enabled only if no monitored circuit is not ready
		boolean isArmEnabled = true;
		// When armed, the button stays enabled so it can disarm. When disarmed, any monitored
		// circuit in state 0 disables arming.
		for (int i=0; i<circuits.length; i++) {
			if (circuits[i].getState() == 0) {
				if (isArmed == false) {
					//If a circuit that is not ready is monitored, mark arm button as disabled
					isArmEnabled = isArmEnabled && (circuits[i].isCircuitMonitored() == false);
				}
			}
		}

		armButton.setText(isArmed ? disarmText : armText);
		armButton.setEnabled(isArmEnabled);

		//PIN change buttons enabled only when disarmed
		pinButton.setEnabled(!isArmed);
		pinSilentButton.setEnabled(!isArmed);
	}
	/**
	 * Adds sensor nodes to circuit node
	 * @param circuitNode CircuitNode circuit to add sensor nodes
	 * @param circuit Circuit circuit info
	 */
	private void addSensorNodes(CircuitNode circuitNode, final Circuit circuit) {

		boolean ignoreEnabled = false;
		// State 2 is the armed state, as in CircuitNode.getStatus.
		final boolean isArmed = (circuit.getState() == 2);

		final SensorInfo[] sensors = circuit.getSensors();
		for (int i=0; i<sensors.length; i++) {
			// The sensor label comes from config key INPUT<id>.IN_DSC and falls back to
			// DEFAULT_KEY/DEFAULT_VALUE.
			String name = localizer.getLocalizedConfigProperty("INPUT" + sensors[i].getId() + ".IN_DSC", DEFAULT_KEY, DEFAULT_VALUE);
			Boolean isMonitorEnabled = Boolean.TRUE;
			if (sensors[i].getFault() == true) {
				if (isArmed) {
					isMonitorEnabled = Boolean.FALSE;
				}
				else {
					ignoreEnabled = ignoreEnabled || sensors[i].isMonitored();
				}
			}
			else if (sensors[i].getOn() == true) {
				if (isArmed) {
					isMonitorEnabled = Boolean.FALSE;
				}
				else {
					ignoreEnabled = ignoreEnabled || sensors[i].isMonitored();
				}
			}
			else if (isArmed && sensors[i].isMonitored()) {
				isMonitorEnabled = Boolean.FALSE;
			}

			circuitNode.addChild(new SensorNode(localizer, circuit, sensors[i], name, sensors[i].isMonitored()));
		}

		//If at least one faulty sensor is not ignored, enable ignore button
		ignoreButton.setEnabled(ignoreEnabled);

	}

	/**
	 * Implements utility method that is used to execute long running methods
	 */
	public void executeLongJob(InterruptableJob job, String jobName, String dialogText) {
		// The job runs synchronously on the caller's thread and returns only when it finishes.
		job.run();
	}
}
