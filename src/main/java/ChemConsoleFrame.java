/*
 * Builds the console's main window. The constructor assembles a menu bar of File, Edit, Tools,
 * Utilities and Help menus, registers this frame as the listener of every menu item and gives each
 * item a short action command string. actionPerformed then switches on that string to open the
 * matching tool window, panel or message, or to end the program. Tool panels are wrapped in a
 * ChemDialog, which shows itself when built. The dialog field keeps only the most recently opened
 * one, and earlier windows stay open on their own.
 */
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChemConsoleFrame extends JFrame implements ActionListener {

	// Messaging variable
	private ChemMessage message = new ChemMessage();

	// Sub dialog
	private ChemDialog dialog;

	// Constructors
	public ChemConsoleFrame(String title) {
		super(title);

	/**********************************
	*
	*	Menu Bar
	*
	***********************************/

		JMenuBar mb = new JMenuBar();

	// File Menu

		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');

		// Each item pairs a label with an action command; actionPerformed compares the command
		// string, not the label, so a changed command must be changed there too.
		JMenuItem exitMI = new JMenuItem("Exit");
		exitMI.addActionListener(this);
		exitMI.setActionCommand("exit");
		exitMI.setMnemonic('e');
		fileMenu.add(exitMI);

		mb.add(fileMenu);

	// Edit Menu

		JMenu editMenu = new JMenu("Edit");
		editMenu.setMnemonic('E');

		JMenuItem lcMI = new JMenuItem("Local Config");
		lcMI.addActionListener(this);
		lcMI.setActionCommand("lc");
		lcMI.setMnemonic('l');
		editMenu.add(lcMI);

		editMenu.addSeparator();

		JMenuItem serMI = new JMenuItem("Server Config");
		serMI.addActionListener(this);
		serMI.setActionCommand("sc");
		serMI.setMnemonic('s');
		editMenu.add(serMI);

		mb.add(editMenu);

	//	Tools Menu

		JMenu toolsMenu = new JMenu("Tools");
		toolsMenu.setMnemonic('T');

		JMenuItem babMI = new JMenuItem("BABEL");
		babMI.addActionListener(this);
		babMI.setActionCommand("babel");
		babMI.setMnemonic('b');
		toolsMenu.add(babMI);

		JMenuItem mopMI = new JMenuItem("MOPAC");
		mopMI.addActionListener(this);
		mopMI.setActionCommand("mopac");
		mopMI.setMnemonic('m');
		toolsMenu.add(mopMI);

		JMenuItem gausMI = new JMenuItem("Guassian");
		gausMI.addActionListener(this);
		gausMI.setActionCommand("guassian");
		gausMI.setMnemonic('g');
		toolsMenu.add(gausMI);

	// Net Work Sub Menu
		toolsMenu.addSeparator();

		JMenu netTMenu = new JMenu("NetWork");
		netTMenu.setMnemonic('N');

		// The network items reuse the labels of the local tools but carry their own commands
		// prefixed with n, which actionPerformed routes to the panels' network constructors.
		JMenuItem nbabMI = new JMenuItem("BABEL");
		nbabMI.addActionListener(this);
		nbabMI.setActionCommand("nbabel");
		nbabMI.setMnemonic('a');
		netTMenu.add(nbabMI);

		JMenuItem nmopMI = new JMenuItem("MOPAC");
		nmopMI.addActionListener(this);
		nmopMI.setActionCommand("nmopac");
		nmopMI.setMnemonic('o');
		netTMenu.add(nmopMI);

		JMenuItem nGausMI = new JMenuItem("Gaussian");
		nGausMI.addActionListener(this);
		nGausMI.setActionCommand("ngaussian");
		nGausMI.setMnemonic('g');
		netTMenu.add(nGausMI);

		toolsMenu.add(netTMenu);
		mb.add(toolsMenu);

    // Utilities Menu
		JMenu utilMenu = new JMenu("Utilities");
		utilMenu.setMnemonic('U');

		JMenuItem fvMI = new JMenuItem("fileViewer");		// file viewer menu item
		fvMI.addActionListener(this);
		fvMI.setActionCommand("fv");
		fvMI.setMnemonic('v');
		utilMenu.add(fvMI);
		utilMenu.addSeparator();

	// Network Sub Menu

		JMenu netUMenu = new JMenu("Network");
		netUMenu.setMnemonic('N');

		JMenuItem fgMI = new JMenuItem("fileGetter");		// file getter menu item
		fgMI.addActionListener(this);
		fgMI.setActionCommand("fg");
		fgMI.setMnemonic('g');
		netUMenu.add(fgMI);

		JMenuItem ssMI = new JMenuItem("Server Stats");		// server stats menu item
		ssMI.addActionListener(this);
		ssMI.setActionCommand("ss");
		ssMI.setMnemonic('s');
		netUMenu.add(ssMI);

		utilMenu.add(netUMenu);
		mb.add(utilMenu);

	// Expand to right (Glue)
		mb.add(Box.createHorizontalGlue());

	// Help Menu

		JMenu helpMenu = new JMenu("Help");
		// The horizontal glue added just before takes up the free width of the bar, so the Help
		// menu sits at its right edge.
		helpMenu.setMnemonic('H');

		JMenuItem contentsMI = new JMenuItem("Contents");
		contentsMI.addActionListener(this);
		contentsMI.setActionCommand("content");
		contentsMI.setMnemonic('c');
		helpMenu.add(contentsMI);

		helpMenu.addSeparator();

		JMenuItem aboutMI = new JMenuItem("About");
		aboutMI.addActionListener(this);
		aboutMI.setActionCommand("about");
		aboutMI.setMnemonic('a');
		helpMenu.add(aboutMI);

		mb.add(helpMenu);

		this.setJMenuBar(mb);

	}

	// Action Performed
	public void actionPerformed(ActionEvent e) {
		// Matching is exact and case-sensitive; a command with no branch here, or with an empty
		// branch, does nothing.
		String action = e.getActionCommand();

		if (action.equals("exit") ) {
			close();

		} else if ( action.equals("babel") ) {
			// The panel is built first and handed to ChemDialog, whose constructor packs and shows
			// the window, so this assignment is all it takes to open the tool; replacing the
			// dialog field does not close the previous window.
			BabelPanel BP = new BabelPanel();
			dialog    = new ChemDialog("Babel Tool",BP);					// opens Babel

		} else if ( action.equals("mopac") ) {
			MopacPanel MP = new MopacPanel();
			dialog    = new ChemDialog("Mopac Tool",MP);					// opens Mopac

		} else if ( action.equals("guassian") ) {
			// no action
		} else if ( action.equals("lc") ){
			// ConfigPanel opens its own window in its constructor, so the new instance needs no
			// reference here.
			new ConfigPanel();

		} else if ( action.equals("sc") ) {
			// no action

		} else if ( action.equals("nbabel") ) {
			BabelPanel BP = new BabelPanel("network");
			dialog    = new ChemDialog("Network Babel Tool",BP);			// opens Babel

		} else if ( action.equals("nmopac") ) {
			MopacPanel MP = new MopacPanel("network");
			dialog    = new ChemDialog("Network Mopac Tool",MP);			// opens Mopac

		} else if ( action.equals("fv") ) {
			// DataFileEditorPanel shows its window while being constructed, so read-only mode is
			// applied after it is already visible; setEditable(false) also disables its Save and
			// Clear buttons.
			DataFileEditorPanel fvPanel = new DataFileEditorPanel("File Viewer");						// opens file viewer dialog
			fvPanel.setEditable(false);

		} else if ( action.equals("fg") ) {
			new FileGetterPanel();						// opens file getter

		} else if ( action.equals("ss") ) { 
			new ServerStatPanel();

		} else if (action.equals("content") ) {

			new Help();

		} else if ( action.equals("about") ) {
			getAbout();
		}
	}

	// About (msg)
	private void getAbout() {

		String ver  = "v-0.4";

		String[] str = { "ChemConsole " + ver , " " , "Author: Pat Example" , "Email : pat@mail.example" , " " , "Sends Bugs to above email"};

		// Passes the version and contact lines as one string array, shown under the title About.
		message.msgPrint(str,"About");

	}

	// Closes and disposes of Window, then exits
	private void close () {
		setVisible(false);
		dispose();
		// System.exit(0) ends the whole JVM, so any tool windows still open close with it.
		System.exit(0);
	}
}
