/*
 * Edits the program's saved defaults in a tabbed Configure window. The constructor first loads
 * three lines from Config/main.cfg into DEFAULT_APP, DEFAULT_MODE and BROWSER, then builds the
 * Main tab, copies those values into the controls with upDate, adds the tool tabs and finally
 * shows itself in a ChemDialog. Radio clicks change the in-memory values at once, and the browser
 * combo box fills the browser text field. Save copies that field into BROWSER and writes all three
 * values back in the order they are read. Nothing reaches the file without Save, and each new
 * ConfigPanel rereads it.
 */
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

// ConfigPanel class

public class ConfigPanel extends JPanel implements ActionListener,ItemListener {

	// I/O variables
		private TextInputFile inputFile;
		private TextOutputFile outputFile;

	// vars
		private String DEFAULT_APP = "babel", DEFAULT_MODE = "local";
		/**
		 * Stays null unless the config file exists and supplies a third line.
		 */
		private String BROWSER;

	// Constants
	private static File CONFIG_FILE = new File("Config/main.cfg");

	// Radio Buttons
	private AbstractButton toolBabelRadio;
	private AbstractButton toolMopacRadio;
	private AbstractButton toolGaussianRadio;
	private AbstractButton modeLocalRadio;
	private AbstractButton modeNetworkRadio;

	// Panels
	private JPanel mainPanel;
		private JButton saveButton;
		private JButton cancelButton;
		private JTextField browserField;					// text input for browser

	// Items
		private JComboBox browserBox;					// combo box for browsers
			private Vector browsers;					// browser names for browserBox
			private int bc;								// var for listing out choice

	// Dialog
	private ChemDialog dialog;

	// Constructor
	public ConfigPanel() {

		// Read configuration file
		ReadCfg();

		// Tab Panel
		JTabbedPane tabbedPane = new JTabbedPane();

		// Main Panel
		mainPanel = new JPanel();
		// One GridBagConstraints object is reused for every section; setConstraints keeps its own
		// copy, so later edits to MPgbc do not move sections already added.
		GridBagLayout MPgb = new GridBagLayout();
		GridBagConstraints MPgbc = new GridBagConstraints();
		mainPanel.setLayout(MPgb);

	// Default Tool Panel

		JPanel appPanel = new JPanel();
		appPanel.setLayout(new FlowLayout(FlowLayout.LEFT,30,5));

		ButtonGroup tools = new ButtonGroup();

		toolBabelRadio = new JRadioButton("Babel");
		toolBabelRadio.addActionListener(this);
		tools.add(toolBabelRadio);
		appPanel.add(toolBabelRadio);

		toolMopacRadio = new JRadioButton("Mopac");
		toolMopacRadio.addActionListener(this);
		tools.add(toolMopacRadio);
		appPanel.add(toolMopacRadio);

		toolGaussianRadio = new JRadioButton("Gaussian");
		toolGaussianRadio.addActionListener(this);
		tools.add(toolGaussianRadio);
		appPanel.add(toolGaussianRadio);

		// These weights and the fill are set once and carry over to each later section, letting
		// every section share spare space and stretch to fill its cell.
		MPgbc.weighty = 10.0;
		MPgbc.weightx = 10.0;
		MPgbc.fill = GridBagConstraints.BOTH;
		addPanel("Default Tool",appPanel,MPgbc,MPgb);

	// Tool Setup Panel

		JPanel setupPanel = new JPanel();
		setupPanel.setLayout(new FlowLayout(FlowLayout.LEFT,30,5));

		ButtonGroup setup = new ButtonGroup();

		modeLocalRadio = new JRadioButton("Local");
		modeLocalRadio.addActionListener(this);
		setup.add(modeLocalRadio);
		setupPanel.add(modeLocalRadio);

		modeNetworkRadio = new JRadioButton("Network");
		modeNetworkRadio.addActionListener(this);
		setup.add(modeNetworkRadio);
		setupPanel.add(modeNetworkRadio);

		MPgbc.insets = new Insets(0,0,0,0);
		// Fixing gridx at 0 while gridy stays RELATIVE places this and each later section directly
		// below the previous one, so the Main tab is one column: tool, mode, browser, buttons.
		MPgbc.gridx = 0;
		MPgbc.gridwidth = 1;
		addPanel("Deafault Tool Mode",setupPanel,MPgbc,MPgb);

	// Browser panel
		JPanel browserPanel = new JPanel();
		browserPanel.setLayout(new FlowLayout(FlowLayout.LEFT,10,5));

		browserBox = new JComboBox(getBrowsers());
		browserBox.setEditable(false);
		browserBox.addItemListener(this);
		browserPanel.add(browserBox);

		browserPanel.add(new JLabel("Browser file : "));			// browser label

		browserField = new JTextField(20);
		browserPanel.add(browserField);								// input window

		MPgbc.insets = new Insets(0,0,0,0);
		MPgbc.gridx = 0;
		MPgbc.gridwidth = 1;
		addPanel("Browser",browserPanel,MPgbc,MPgb);

	// Button Panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,15,5));

		saveButton = new JButton(" Save ");
		saveButton.addActionListener(this);
		buttonPanel.add(saveButton);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		MPgbc.insets = new Insets(0,0,0,0);
		MPgbc.gridx = 0;
		MPgbc.gridwidth = 1;
		addPanel(buttonPanel,MPgbc,MPgb);


		// Build

		tabbedPane.addTab("Main",mainPanel);
		// upDate has to follow the creation of the radio buttons and browserField, which it writes
		// into; with no config file it selects Babel and Local from the field defaults.
		upDate();
		tabbedPane.addTab("Babel",new BabelConfigPanel());
		tabbedPane.addTab("Mopac",new MopacConfigPanel());
		tabbedPane.addTab("Gaussian",new GaussConfigPanel());

		tabbedPane.setSelectedIndex(0);

		add(tabbedPane);

		// The dialog is created last so pack sizes the window from the finished tab pane; the
		// Cancel button needs this field to close it.
		dialog = new ChemDialog("Configure",this);								// Displays dialog

	}

	// Reads cfg file
	private void ReadCfg() {
		// The three values are read in the order SaveCfg writes them; if the file is absent the
		// field defaults stay in place.
		if (CONFIG_FILE.isFile()) {
			inputFile = new TextInputFile(CONFIG_FILE);
			DEFAULT_APP = inputFile.readString();
			DEFAULT_MODE = inputFile.readString();
			BROWSER = inputFile.readString();
	        inputFile.close();
        }

	}

	// Updates fields with contents of cfg files
	private void upDate() {
		// A value matching none of these names leaves that button group with no button selected.
		if (DEFAULT_APP.equals("babel")) {
			toolBabelRadio.setSelected(true);
		} else if (DEFAULT_APP.equals("mopac")) {
			toolMopacRadio.setSelected(true);
		} else if (DEFAULT_APP.equals("gaussian")) {
			toolGaussianRadio.setSelected(true);
		}
		if (DEFAULT_MODE.equals("local")) {
			modeLocalRadio.setSelected(true);
		} else if (DEFAULT_MODE.equals("network")) {
			modeNetworkRadio.setSelected(true);
		}

		browserField.setText(BROWSER);

	}

	// Saves cfg File
	private void SaveCfg() {

		// Writes one value per line in the same order ReadCfg reads them; changing either order
		// breaks the other.
		outputFile = new TextOutputFile(CONFIG_FILE);

		outputFile.println(DEFAULT_APP);
		outputFile.println(DEFAULT_MODE);
		outputFile.println(BROWSER);

	    outputFile.close();

	}

	// Functions

		public Vector getBrowsers() {
			// Builds a fresh list on each call; the order of these names is the index order that
			// itemStateChanged maps to browser text.
			browsers = new Vector();
			browsers.addElement("Netscape");
			browsers.addElement("Opera");
			browsers.addElement("Gecko");
			browsers.addElement("HotJava");
			browsers.addElement("IExplorer");
        return browsers;
		}

		private void addPanel(String Title, JPanel comp, GridBagConstraints c, GridBagLayout g) {
			// Wraps the section in a border titled at the top left, then registers its constraints
			// before adding it to mainPanel.
			TitledBorder frame = new TitledBorder(Title);

			frame.setTitlePosition(TitledBorder.TOP);
			frame.setTitleJustification(TitledBorder.LEFT);

			comp.setBorder(frame);

			g.setConstraints(comp,c);
			mainPanel.add(comp);
		}

		/**
		 * Same as the titled version but with no border, used for the button row.
		 */
		private void addPanel(JPanel comp, GridBagConstraints c, GridBagLayout g) {

			g.setConstraints(comp,c);
			mainPanel.add(comp);

		}

	// Action

		public void actionPerformed(ActionEvent e) {

			// Each radio branch also checks isSelected, so a value changes only for the button
			// that ends up chosen.
			if (e.getSource() == toolBabelRadio && toolBabelRadio.isSelected()) {
				DEFAULT_APP = "babel";
			} else if (e.getSource() == toolMopacRadio && toolMopacRadio.isSelected()) {
				DEFAULT_APP = "mopac";
			} else if (e.getSource() == toolGaussianRadio && toolGaussianRadio.isSelected()) {
				DEFAULT_APP = "gaussian";
			} else if (e.getSource() == modeLocalRadio && modeLocalRadio.isSelected()) {
				DEFAULT_MODE = "local";
			} else if (e.getSource() == modeNetworkRadio && modeNetworkRadio.isSelected()) {
				DEFAULT_MODE = "network";
			} else if (e.getSource() == saveButton) {
				// The text field is read only here, so typed edits are dropped if the window is
				// cancelled, while tool and mode were already updated by their radio clicks.
				BROWSER = browserField.getText();
				SaveCfg();
			} else if (e.getSource() == cancelButton) {
				// Cancel only closes the window; values changed by radio clicks stay in this
				// instance but are not written, and the next ConfigPanel reads the file again.
				dialog.close();
			}

		}

	// Items

		public void itemStateChanged(ItemEvent e) {
			if ( e.getSource() == browserBox ) {

				// JComboBox delivers both a deselect and a select event for one change, and both
				// read the new index, so the field is set twice to the same text. For example,
				// picking Opera gives index 1 and the text opera; an index outside 0 to 4 leaves
				// the field unchanged.
				bc = browserBox.getSelectedIndex();

				switch (bc) {

					case 0:	browserField.setText("netscape");
						break;
					case 1:	browserField.setText("opera");
						break;
					case 2:	browserField.setText("\"Soon I hope\"");
						break;
					case 3:	browserField.setText("hotjava");
						break;
					case 4:	browserField.setText("crap!!!");
						break;
				}

			}
		}


}
