/*
 * A Swing form that collects an output file type, a file name, a numeric server ID and a host,
 * then uses ChemConsoleClient to download the matching files from that host. The radio buttons
 * store the chosen type in jobType, and picking an entry in the server combo box copies its text
 * into the host field. OK runs getInput, which checks and parses the values and then calls
 * getFiles. getFiles opens a status window, starts a utility job on the server, sets the file
 * type, lists files by name and fetches each one. Cancel closes the dialog built at the end of the
 * constructor.
 */
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
import java.rmi.RemoteException;

public class FileGetterPanel extends JPanel implements ActionListener, ItemListener{

	private StatusPanel statusPanel;
	private ChemDialog dialog;
	private ChemMessage messages;
	private ChemConsoleClient client;
	private JComboBox serverBox;
	private JTextField nameField, serverIdField, hostField;
	private JRadioButton babelButton, mopacButton, gaussianButton;
	/**
	 * jobType stays null until one of the type radio buttons fires, and getInput treats null as a
	 * missing value.
	 */
	private String jobType, name, serverID, host;
	private int serverNumber;


  
  // Creates a panel and add its component.
	public FileGetterPanel(){
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		this.setLayout( gridbag );
		// ---------------------  Server Type Panel  ------------------------------
		ButtonGroup typeGroup = new ButtonGroup();
		JPanel typePanel = new JPanel();
		typePanel.setLayout( new FlowLayout(FlowLayout.CENTER, 15,5));
		
		  babelButton = new JRadioButton("Babel");
		babelButton.addActionListener(this);
		babelButton.setActionCommand("babel");
		typeGroup.add(babelButton);
		typePanel.add( babelButton);
		
		mopacButton = new JRadioButton("Mopac");
		mopacButton.addActionListener(this);
		mopacButton.setActionCommand("mopac");
		typeGroup.add(mopacButton);
		typePanel.add(mopacButton);

		gaussianButton = new JRadioButton("Gaussian");
		gaussianButton.addActionListener(this);
		gaussianButton.setActionCommand("gaussian");
		typeGroup.add(gaussianButton);
		typePanel.add(gaussianButton);


		// The same constraints object is reused for all four panels. setConstraints stores a copy,
		// so later changes do not reach panels already added, but these weights and the horizontal
		// fill carry forward to every later panel.
		constraints.weighty = 10.0;
		constraints.weightx = 10.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;

	    addPanel("Output File Type", typePanel, constraints, gridbag);
		//-------------------   File name Panel  -----------------------------------
		JPanel namePanel = new JPanel();
		namePanel.setLayout( new FlowLayout(FlowLayout.LEFT, 5,5));
		
		namePanel.add( new JLabel("Name : "));
		nameField = new JTextField(20);
		namePanel.add(nameField);


		namePanel.add( new JLabel("Server ID"));
		serverIdField = new JTextField(3);
		namePanel.add(serverIdField);

		constraints.insets = new Insets(0,0,0,0);
		// Setting gridx to 0 while gridy stays relative puts each panel below the previous one, so
		// the four panels stack in one column.
		constraints.gridx = 0;
		constraints.gridwidth = 1;

	    addPanel("File name", namePanel, constraints, gridbag);
		//-----------------------  Server Info  ----------------------
		JPanel serverPanel = new JPanel();
		serverPanel.setLayout( new FlowLayout(FlowLayout.LEFT, 5,5));
		// servers choice
		serverList servers = new serverList();
		serverBox = new JComboBox(servers.getServers());
		// The listener is added only after the box has been filled, so the first entry does not
		// fill the host field until the user changes the selection.
		serverBox.addItemListener(this);
		serverPanel.add(serverBox);
		serverPanel.add( new JLabel("name : "));
		hostField = new JTextField(20);
		serverPanel.add(hostField);

		constraints.insets = new Insets(0,0,0,0);
		constraints.gridx = 0;
		constraints.gridwidth = 1;

	    addPanel("Server", serverPanel, constraints, gridbag);
		//------------------  Buttons  ---------------------------------------
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 15,5));
		JButton okButton = new JButton("  OK  ");
		okButton.addActionListener(this);
		okButton.setActionCommand("ok");
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("cancel");
		buttonPanel.add(cancelButton);

		constraints.insets = new Insets(0,0,0,0);
		constraints.gridx = 0;
		constraints.gridwidth = 1;

	    addPanel(buttonPanel, constraints, gridbag);
		//----------------------  Misselaneous  ------------------------------------
		messages = new ChemMessage(this);
		dialog = new ChemDialog("FileGetter", this);
	}

	private void addPanel( String title, JPanel panel, GridBagConstraints constraints, GridBagLayout gridbag ){
		TitledBorder border = new TitledBorder( title);
		border.setTitlePosition( TitledBorder.TOP );
		border.setTitleJustification( TitledBorder.LEFT );
		panel.setBorder( border );
		gridbag.setConstraints( panel, constraints);
		this.add(panel);
	}

	private void addPanel( JPanel panel, GridBagConstraints constraints, GridBagLayout gridbag ){
		gridbag.setConstraints( panel, constraints);
		this.add(panel);
	}

	public void actionPerformed( ActionEvent e ){
		String command = e.getActionCommand();
		if (command.equals("ok")){
			getInput();
		}else if (command.equals("cancel")){
			dialog.close();
		}else if (command.equals("babel") && babelButton.isSelected()){
			jobType = "babel";
		}else if (command.equals("mopac") && mopacButton.isSelected()){
			jobType = "mopac";
		}else if (command.equals("gaussian") && gaussianButton.isSelected()){
			jobType = "gaussian";
		}

	}

	public void itemStateChanged(ItemEvent e){
		Object source = e.getSource();
		if (source == serverBox){
			Object item = serverBox.getSelectedItem();
			// Both the deselect event and the select event write whatever item is currently
			// selected, so the field ends on the new choice.
			hostField.setText(item.toString());
		}
	}

	private void getInput(){
		name = nameField.getText();
		serverID = serverIdField.getText();
		host = hostField.getText();
		// All four values must be non-empty. A value of only spaces passes here; if it is the
		// server ID, parsing it below fails and shows the number-format message.
		if (jobType == null || name.length() == 0 || serverID.length() == 0 || host.length() == 0){
			String msgs[] = {"A required value was not entered or choosen.", "Please make sure you didn't leave anything blank."};
			messages.errPrint(msgs, "Input Error");
		}else{
			try{
				// For example, "07" parses to 7 and getFiles runs, while "1a" throws and getFiles
				// is never reached.
				serverNumber = Integer.parseInt(serverID);
				getFiles();
			}catch ( NumberFormatException e ){
				String msgs[] = {"The Server ID is not an Integer", "Please re-enter an Integer", e.toString()};
				messages.errPrint(msgs, "NumberFormat Error");
			}
		}
	}

	private void getFiles(){
		// A new status window, titled with the host, is opened for each OK attempt.
		statusPanel = new StatusPanel("ChemConsoleServer@"+host);
		statusPanel.println("Contacting Server...");
		try{
			client = new ChemConsoleClient( jobType, host);
			client.setDaemon(true);
			if ( client.server != null ){
				int jobID = client.startUtilityServer();
				// A job ID of -1 means the server refused the connection because it has reached
				// its maximum number of clients.
				if ( jobID != -1 ){
					String files[];
					// A false result means the server did not accept serverNumber as a file type,
					// so the job is stopped.
					if ( client.setFileTypeID(jobID, serverNumber)){
						files = client.getFileList(jobID, name, null);
						if ( files != null && files.length != 0 ){
							statusPanel.println( "Getting "+(files.length > 1 ? "files":"file")+" From Server." );
							// Each file is deleted on the server only after it has been fetched.
							// The first failed fetch ends the loop, so the remaining files are
							// neither fetched nor deleted, but the job is still stopped below.
							for ( int i=0; i<files.length; i++ ){
								statusPanel.print( files[i]+"..." );
								if ( client.getFile( jobID, files[i] )){
									statusPanel.println( "OK" );
									client.delFile( jobID, files[i] );
								}else{
									statusPanel.println( "ERROR" );
									break;
								}
							}
							// The remote job is stopped first with Stop(jobID), and then the
							// client thread is stopped.
							client.Stop( jobID );
							client.stop();
							client = null;
						}else{
							statusPanel.println( "No Such File(s) found. Server stoped." );
							client.Stop( jobID );
							client.stop();
						}
					}else{
						statusPanel.println( "Invalid ServerID number, Server stop" );
						client.Stop( jobID );
						client.stop();
					}
				}else{
					statusPanel.println("The Server as reached the maximum number of allowed clients.\nConnection to Server rufused.");
					client.stop();
				}
			}else{
				// No job was started in this case, so there is nothing to stop.
				statusPanel.println( "Unable to Connect to Server..." );
			}
		}catch ( RemoteException e ){
			String msgs[] = { "A Remote Exception occured", e.toString() };
			messages.errPrint( msgs, "Remote Exception");
		}
	}
	
}
