/*
 * Builds the main window, with a split pane holding the plates table on the left and the field
 * panel on the right, plus a menu and a toolbar. Start, Pause/Continue, Stop, Exit and closing the
 * window do not change the game directly; they fire named events through ScreenEventProvider. The
 * screen state machine answers by calling the z-numbered methods, which dispose or repaint the
 * frame, switch actions on and off, relabel Pause/Continue and show the result. The constructor
 * sets the initial state: Start enabled, Pause and Stop disabled.
 */
package ru.ifmo.flyingplates.core.gui;

import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;

/**
 * The main window of the app (plays the role of 'context object' in the screen state machine)
 */
public class Screen extends JFrame implements ControlledObject {
	private static final long serialVersionUID = 1L;

	public final FieldPanel fieldPanel;
	private JSplitPane splitPanel;
	private JPanel infoPanel;
	private JTable infoTable;

	// actions
	public final Action startGameAction, pauseGameAction, stopGameAction;
	public final ManagersSettingsAction managersSettingsAction;
	public final JCheckBoxMenuItem cbArea, cbTrace, cbCircle;

	/**
	 * The same settings instance is handed to the dialog when the dialog is created, and the
	 * dialog is reused for every opening.
	 */
	private ManagersDialog managersDialog;
	private ManagersSettings managersSettings;

	public Screen() {
		super("Flying plates competition");

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		managersSettings = new ManagersSettings();
		managersDialog = new ManagersDialog(this, managersSettings);

		fieldPanel = new FieldPanel(this);
		infoTable = new JTable(new PlatesTableModel());
		// Column 0 is pinned at 15 pixels for the coloured badge. When the table fits the
		// viewport, the other preferred widths act as proportions, giving the position column
		// roughly three times the share of each numeric column.
		infoTable.getColumnModel().getColumn(0).setMaxWidth(15);
		infoTable.getColumnModel().getColumn(0).setMinWidth(15);
		infoTable.getColumnModel().getColumn(1).setPreferredWidth(1500);
		infoTable.getColumnModel().getColumn(2).setPreferredWidth(500);
		infoTable.getColumnModel().getColumn(3).setPreferredWidth(500);
		infoTable.getColumnModel().getColumn(4).setPreferredWidth(500);
		infoTable.getColumnModel().getColumn(5).setPreferredWidth(500);
		// Only the ID column uses the plate renderer, which depends on getValueAt returning the
		// Plate for column 0.
		infoTable.getColumnModel().getColumn(0).setCellRenderer(new PlateCellRenderer());

		infoTable.getTableHeader().setReorderingAllowed(false);
		infoTable.setColumnSelectionAllowed(false);
		infoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A row height of 15 matches the 15-pixel ID column, so each badge is square.
		infoTable.setRowHeight(15);
		

		// A single grid cell with weight 1.0 in both directions and BOTH fill stretches the
		// scrolled table over the whole left panel.
		GridBagLayout gbl = new GridBagLayout();
		gbl.columnWeights = new double[] {1.0};
		gbl.rowWeights = new double[] {1.0};
		infoPanel = new JPanel(gbl);		
		infoPanel.add(new JScrollPane(infoTable), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, infoPanel, new
				JScrollPane(fieldPanel));
		splitPanel.setOneTouchExpandable(true);
		// The divider starts 300 pixels from the left, and the one-touch arrows can collapse
		// either side.
		splitPanel.setDividerLocation(300);
		getContentPane().add(splitPanel, BorderLayout.CENTER);

		// set the size of the window
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The window spans the screen width and the height minus 30; on a 1920x1080 screen it is
		// 1920x1050.
		this.setSize(scrSize.width, scrSize.height - 30);

		// set location of the window
		this.setLocation(0, 0);

		// Dispose the window when the user closes it
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Closing sends e4, the same event as File > Exit, so the state machine treats both alike;
		// the frame itself is still disposed by the close operation set above.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ScreenEventProvider.fireEvent(ScreenEventProvider.E4, null);
			}
		});

		JMenuBar menu = new JMenuBar();

		// These three actions only supply the menu titles and mnemonics.
		JMenu file = new JMenu(new FileAction());
		file.add(new ExitAction());
		menu.add(file);

		JMenu game = new JMenu(new GameAction());
		// The same action objects go into both the menu and the toolbar, so a z-method that
		// enables or renames one updates both controls.
		startGameAction = new StartGameAction();
		game.add(startGameAction);
		pauseGameAction = new PauseContinueGameAction();
		game.add(pauseGameAction);
		stopGameAction = new StopGameAction();
		game.add(stopGameAction);		
		menu.add(game);

		JMenu settings = new JMenu(new SettingsAction());
		managersSettingsAction = new ManagersSettingsAction();
		settings.add(managersSettingsAction);
		settings.addSeparator();
		cbArea = new JCheckBoxMenuItem(new AreaAction());
		// Each check box starts from its Config flag, and the box itself holds the selection,
		// reachable through the public fields.
		cbArea.setSelected(Config.isScreenInfluenceAreaEnabled());
		settings.add(cbArea);
		cbTrace = new JCheckBoxMenuItem(new TraceAction());
		cbTrace.setSelected(Config.isScreenTraceEnabled());
		settings.add(cbTrace);
		cbCircle = new JCheckBoxMenuItem(new CircleAction());
		cbCircle.setSelected(Config.isScreenCircleEnabled());
		settings.add(cbCircle);
		menu.add(settings);

		JToolBar toolBar = new JToolBar();
		toolBar.add(startGameAction);
		toolBar.add(pauseGameAction);
		toolBar.add(stopGameAction);
		add(toolBar, BorderLayout.NORTH);

		this.setJMenuBar(menu);
		// Shown last, once all components and menus are in place.
		this.setVisible(true);
	}

	private class FileAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public FileAction() {
			putValue(NAME, "File");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_F));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}

	}

	private class GameAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public GameAction() {
			putValue(NAME, "Game");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_G));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}

	}

	private class SettingsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public SettingsAction() {
			putValue(NAME, "Settings");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_S));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}

	}

	private class ExitAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public ExitAction() {
			putValue(NAME, "Exit");
			putValue(SHORT_DESCRIPTION, "Exit application");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_F9));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Exit only sends e4 and leaves closing to the state machine.
			ScreenEventProvider.fireEvent(ScreenEventProvider.E4, null);
		}
	}

	private class StartGameAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public StartGameAction() {
			putValue(NAME, "Start");
			putValue(SHORT_DESCRIPTION, "Start game");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_F4));
			// Only Start is enabled at construction; Pause and Stop wait for the state machine to
			// call z321 and z331.
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Two events are sent in this order, e1 first and then e400.
			ScreenEventProvider.fireEvent(ScreenEventProvider.E1, null);
			ScreenEventProvider.fireEvent(ScreenEventProvider.E400, null);
		}
	}

	/**
	 * One action covers both pause and resume: z322 and z323 swap its label between PAUSE and
	 * CONTINUE, and every click sends the same e2.
	 */
	private class PauseContinueGameAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		public final static String PAUSE = "Pause";
		public final static String CONTINUE = "Continue";

		public PauseContinueGameAction() {
			putValue(NAME, PAUSE);
			putValue(SHORT_DESCRIPTION, "Pause/Continue game");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_F1));
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// e2 is sent whatever the label shows; the state machine decides whether this pauses
			// or resumes.
			ScreenEventProvider.fireEvent(ScreenEventProvider.E2, null);
		}
	}

	private class StopGameAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public StopGameAction() {
			putValue(NAME, "Stop");
			putValue(SHORT_DESCRIPTION, "Stop game");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_F5));
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ScreenEventProvider.fireEvent(ScreenEventProvider.E3, null);
		}
	}

	private class AreaAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public AreaAction() {
			putValue(NAME, "Area");
			putValue(SHORT_DESCRIPTION, "TODO");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_A));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class CircleAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CircleAction() {
			putValue(NAME, "Circle");
			putValue(SHORT_DESCRIPTION, "TODO");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_C));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class TraceAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public TraceAction() {
			putValue(NAME, "Trace");
			putValue(SHORT_DESCRIPTION, "TODO");
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_T));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
	
	private class ManagersSettingsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private ManagersSettingsAction() {
			putValue(NAME, "Managers");
			putValue(SHORT_DESCRIPTION, "Configure managers");
			putValue(MNEMONIC_KEY, KeyEvent.VK_M);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog opens only while z341 has the action enabled; z340 disables it.
			managersDialog.showDialog();
		}
	}

	// Hereinafter are methods which implement actions of the screen state
	// machine

	// close the window
	public void z10(StateMachineContext c) {
		this.dispose();
	}

	// repaint the window
	public void z12(StateMachineContext c) {
		// The repaint also redraws the table, and JTable rereads getValueAt while painting, so the
		// rows pick up new plate values.
		this.repaint();
	}

	// disable "Start"
	public void z310(StateMachineContext c) {
		this.startGameAction.setEnabled(false);
	}

	// enable "Start"
	public void z311(StateMachineContext c) {
		this.startGameAction.setEnabled(true);
	}

	// disable "Pause/Continue"
	public void z320(StateMachineContext c) {
		this.pauseGameAction.setEnabled(false);
	}

	// enable "Pause/Continue"
	public void z321(StateMachineContext c) {
		this.pauseGameAction.setEnabled(true);
	}

	// show "Pause" on the pause action
	public void z322(StateMachineContext c) {
		this.pauseGameAction.putValue(Action.NAME,
				PauseContinueGameAction.PAUSE);
	}

	// show "Continue" on the pause action
	public void z323(StateMachineContext c) {
		this.pauseGameAction.putValue(Action.NAME,
				PauseContinueGameAction.CONTINUE);
	}

	// disable "Stop"
	public void z330(StateMachineContext c) {
		this.stopGameAction.setEnabled(false);
	}

	// enable "Stop"
	public void z331(StateMachineContext c) {
		this.stopGameAction.setEnabled(true);
	}

	// disable managers settings
	public void z340(StateMachineContext c) {
		this.managersSettingsAction.setEnabled(false);
	}

	// enable managers settings
	public void z341(StateMachineContext c) {
		this.managersSettingsAction.setEnabled(true);
	}

	// show the game result: the farthest landed x position of each player
	public void z4(StateMachineContext c) {
		// There is one slot per player, so getPlayer() must be 0 or 1. A player with no landed
		// plate keeps 0.0, and a landing at negative x never beats 0.0.
		double[] best = new double[2];
		
		for (Plate plate : Plates.getPlates()) {
			// For example, player 0's plates landed at x = 4.5 and 7.2 and one in flight at 9.0
			// give best[0] = 7.2.
			if (plate.isLanded() && best[plate.getPlayer()] < plate.getPosition().x)
				best[plate.getPlayer()] = plate.getPosition().x;
		}
		
		// The dialog receives player 0's best, then player 1's.
		new GameResultDialog(this, best[0], best[1]);
		
		
	}
}
