/*
 * Shows a text file in a scrolling monospaced text area inside its own ChemDialog, which the
 * constructor opens. Open picks a file through fDialog, setFile checks it and readText loads it
 * line by line. Save writes the area back to the last loaded file or asks for one, Clear empties
 * the area and Close shuts the window. The file field links these steps and is set only by a
 * successful load or a save-as choice. setEditable(false) turns the panel into a viewer by locking
 * the area and disabling Save and Clear.
 */
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class DataFileEditorPanel extends JPanel implements ActionListener {

	private JTextArea textArea;									// Panel and general vars
	/**
	 * Preferred size of the text area, in rows and columns.
	 */
	private int N_ROW = 20, N_COL = 80;
	private String data;
	private Font f;
	private File file;
	private ChemDialog win;											// window holding this panel

	private ChemMessage message;

	private fDialog fileDialog;									// file open dialog

	// Buttons
	private JButton openButton;
	private JButton saveButton;
	private JButton clearButton;
	private JButton closeButton;

	// Constructor

	public DataFileEditorPanel() {
		this("Date File");															// Default title

	}

	public DataFileEditorPanel(String title) {

		setLayout(new BorderLayout());

		setLocation(50,70);

		// Text output
			f = new Font("Monospaced",Font.PLAIN,12);								// Font of output

			// Wrapping at word boundaries breaks long lines on screen only, without changing the
			// stored text; the vertical scrollbar is always shown.
			textArea = new JTextArea("",N_ROW,N_COL);
			textArea.setEditable(true);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setFont(f);

		// Scroll pane
			JScrollPane scrollPane = new JScrollPane(textArea);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));

			add(scrollPane,BorderLayout.CENTER);

		// Button Panels

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,50,5));

			TitledBorder frame = new TitledBorder("File");

			frame.setTitlePosition(TitledBorder.TOP);
			frame.setTitleJustification(TitledBorder.CENTER);
			buttonPanel.setBorder(frame);

			openButton = new JButton("Open");
			openButton.addActionListener(this);
			openButton.setActionCommand("open");
			buttonPanel.add(openButton);

			saveButton = new JButton("Save");
			saveButton.addActionListener(this);
			saveButton.setActionCommand("save");
			buttonPanel.add(saveButton);

			clearButton = new JButton("Clear");
			clearButton.addActionListener(this);
			clearButton.setActionCommand("clear");
			buttonPanel.add(clearButton);

			closeButton = new JButton("Close");
			closeButton.addActionListener(this);
			closeButton.setActionCommand("close");
			buttonPanel.add(closeButton);

			add(buttonPanel,BorderLayout.SOUTH);

		// Window
			win = new ChemDialog(title,this);													// Displays dialog

	}

	// Action Performed

		public void actionPerformed(ActionEvent e) {

			// Dispatches on the command strings set on the four buttons; any other command is
			// ignored.
			String action = e.getActionCommand();

			// File opener
			if (action.equals("open")) {
				getFile();

			} else if ( action.equals("save") ) {
				saveText();

			} else if ( action.equals("close") ) {
				win.close();

			} else if ( action.equals("clear") ) {
				textArea.setText("");
			}

		}

		// Opens an dialog for a file
			private void getFile() {

				fileDialog = new fDialog(this,"Input File name");	// Opens the dialog for a file

				fileDialog.setBackground(getPanelColor());			// Sets dialog color to panel color

				fileDialog.show();

				// After show returns, a null file name means no file was chosen, and the method
				// leaves the current file and text untouched.
				String fileName = fileDialog.getFile();
				String dir = fileDialog.getDirectory();
				if (fileName == null)									// dialog cancelled
					return;

				setFile(new File (dir + fileName));

			}

		// Sets File
			public void setFile(File inFile) {
				// Directories and missing paths fail isFile, so they raise an error message and
				// keep the previous file and text.
				if (inFile.isFile()) {
					file = inFile;
					readText();
				} else {
					message = new ChemMessage(this);
					message.errPrint("Can't find file " + inFile + ".","File Error");	// Errors out and alerts user
				}
			}

		// Sets editable

			public void setEditable(boolean edit) {
				textArea.setEditable(edit);
				saveButton.setEnabled(edit);
				clearButton.setEnabled(edit);
			}

		// Reads text
			private void readText() {

				String in = "";

				TextInputFile input = new TextInputFile(file);

				// Appends a newline after every line read, so for a file with lines a and b the
				// area holds a, newline, b, newline.
				while (!input.eof()) {
					in += input.readLine() + "\n";
				}

				input.close();

				textArea.setText(in);

			}

			private void saveText() {

				String out = textArea.getText();

				// Saves to the last file opened successfully, or to one chosen here when none was;
				// the text is written exactly as it appears in the area.
				if (file == null) {
					fileDialog = new fDialog(this,"Save File name");
					fileDialog.setMode(FileDialog.SAVE);
					fileDialog.show();
					if (fileDialog.getFile() == null)
						return;
					// The chosen path becomes the current file, so later saves go to it without
					// asking again.
					file = new File(fileDialog.getDirectory() + fileDialog.getFile());
				}
				TextOutputFile output = new TextOutputFile(file);
				output.print(out);
				output.close();

			}

			/**
			 * Used only to tint the open-file dialog to match this panel.
			 */
			private Color getPanelColor() {
				return this.getBackground();
			}
}
