/*
 * Edits one configuration file through a command field, an optional check box and a server text
 * area. The file is loaded when the panel is built and written on Save. The constructor lays out
 * the widgets and then ReadCfg fills them. SaveCfg writes them back in the same line order, so the
 * flag line sits between the command and the servers only when a check box was passed in.
 */
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The Babel tab of the Local Config. It shows and saves Config/babel.cfg: the command line, then
 * one server name a line, as BabelPanel reads it.
 */
public class BabelConfigPanel extends JPanel implements ActionListener {

	private File cfgFile;
	private AbstractButton flagBox;			// the line after the command, if the file has one

	private JTextField commandField;
	private JTextArea serverArea;
	private JButton saveButton;

	public BabelConfigPanel() {
		// No check box is passed here, so the file holds only the command line and the server
		// lines.
		this(new File("Config/babel.cfg"), null);
	}

	protected BabelConfigPanel(File file, AbstractButton flag) {
		cfgFile = file;
		flagBox = flag;
		setLayout(new BorderLayout());

		JPanel commandPanel = new JPanel();
		commandPanel.setLayout(new FlowLayout(FlowLayout.LEFT,10,5));
		commandField = new JTextField(25);
		commandPanel.add(commandField);
		if (flagBox != null)
			commandPanel.add(flagBox);
		addPanel("Command",commandPanel,BorderLayout.NORTH);

		serverArea = new JTextArea(6,25);
		addPanel("Servers (one a line)",new JScrollPane(serverArea),BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,15,5));
		saveButton = new JButton(" Save ");
		saveButton.addActionListener(this);
		buttonPanel.add(saveButton);
		add(buttonPanel,BorderLayout.SOUTH);

		// Reading must come after the widgets exist, since ReadCfg writes into them; a missing
		// file leaves them empty.
		ReadCfg();
	}

	private void addPanel(String title, JComponent comp, String place) {
		TitledBorder frame = new TitledBorder(title);
		frame.setTitlePosition(TitledBorder.TOP);
		frame.setTitleJustification(TitledBorder.LEFT);
		comp.setBorder(frame);
		add(comp,place);
	}

	// Reads cfg file
	private void ReadCfg() {
		if (cfgFile.isFile()) {
			TextInputFile inputFile = new TextInputFile(cfgFile);
			commandField.setText(inputFile.readString());
			if (flagBox != null)
				flagBox.setSelected(inputFile.readBoolean());
			while (!inputFile.eof())
				serverArea.append(inputFile.readString() + "\n");
			inputFile.close();
		}
	}

	// Saves cfg File, in the order ReadCfg reads it
	private void SaveCfg() {
		TextOutputFile outputFile = new TextOutputFile(cfgFile);
		outputFile.println(commandField.getText());
		if (flagBox != null)
			outputFile.println(String.valueOf(flagBox.isSelected()));
		// Blank lines are dropped and names are trimmed, so "hostB\n\nhostC\n" is saved as hostB
		// and hostC.
		String servers[] = serverArea.getText().split("\n");
		for (int i = 0; i < servers.length; i++)
			if (servers[i].trim().length() != 0)
				outputFile.println(servers[i].trim());
		outputFile.close();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == saveButton)
			SaveCfg();
	}
}
