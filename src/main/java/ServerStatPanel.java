/*
 * Lets the user pick a server from the configured list or type a name, then queries that server
 * and prints its statistics into a read-only text area, all shown inside a ChemDialog. Choosing a
 * combo box entry copies it into the name field. OK reads the field and reports an error if it is
 * empty; otherwise getStats opens a utility session through ChemConsoleClient, fetches a string
 * array of statistics, stops the session and prints the array as a table. Output is appended, so
 * successive queries accumulate in the text area.
 */
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;

/**
 *  Panel that asks a ChemConsole server for its status and shows it.
 */


public class ServerStatPanel extends JPanel 
	implements ActionListener, ItemListener {
    
    /**
     * Initial text area size in columns and rows.
     */
    private int N_COLS = 60;
    private int N_ROWS = 15;
    private String title = "Server Status";
    private String host;
    
    private JTextArea textArea;
    private JTextField hostField;
    private JComboBox serverBox;
    private ChemDialog dialog;
    private ChemMessage msg;
    private ChemConsoleClient client;
    
    /**
     *  Constructor
     */
    public ServerStatPanel(){
	
	setLayout(new BorderLayout());
	textArea = new JTextArea(N_ROWS, N_COLS);
	// Long lines wrap at word boundaries rather than mid-word.
	textArea.setLineWrap(true);
	textArea.setWrapStyleWord(true);
	textArea.setEditable(false);
	
	JScrollPane scroller = new JScrollPane(textArea);
	scroller.setBorder(new BevelBorder(BevelBorder.LOWERED));
	add(scroller, "North");
	
	
	// build main panel
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
	TitledBorder border = new TitledBorder("Server Selector");
	border.setTitlePosition(TitledBorder.TOP);
	border.setTitleJustification(TitledBorder.CENTER);
	mainPanel.setBorder(border);
	
	// The combo box is filled once, from the server names serverList reads from the config files.
	serverList sList = new serverList();
	serverBox = new JComboBox(sList.getServers());
	serverBox.addItemListener(this);
	mainPanel.add(serverBox);
	
	mainPanel.add(new JLabel("name  : "));
	hostField = new JTextField(20);
	mainPanel.add(hostField);
	add(mainPanel, "Center");
	
	JPanel p2 = new JPanel();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
	
	AbstractButton ok = new JButton("  OK  ");
	ok.addActionListener(this);
	ok.setActionCommand("ok");
	p2.add(ok);
	
	AbstractButton cancel = new JButton("Cancel ");
	cancel.addActionListener(this);
	cancel.setActionCommand("cancel");
	p2.add(cancel);
	
	add(p2, "South");
	
	
	// The dialog is created last, after the panel is fully built; Cancel closes it.
	dialog = new ChemDialog(title,this);
	
    }
    
    
    private void print(String text){
	textArea.append(text);
    }
    private void println(String text){
	print(text+"\n");
    }
    private void clear(){
	textArea.setText("");
    }
    
    /**
     *  Handles the OK and Cancel buttons.
     *
     *@param  event  the ActionEvent object
     */
    public void actionPerformed(ActionEvent event){
	// The strings compared here are the ones set with setActionCommand in the constructor.
	String cmd = event.getActionCommand();
	if(cmd.equals("ok"))
	    getInput();
	else if(cmd.equals("cancel"))
	    dialog.close();
    }
    
    /**
     *  Copies the server chosen in the combo box into the name field.
     *
     *@param  e  the ItemEvent object
     */
    public void itemStateChanged(ItemEvent e){
	if(e.getSource() == serverBox){
	    Object obj = serverBox.getSelectedItem();
	    // Only fills the field; the name can still be edited before OK is pressed.
	    hostField.setText(obj.toString());
	}
    }
    
    private void getInput(){
	host = hostField.getText();
	// Only an empty field is rejected; a name of spaces is still passed on to getStats.
	if(host.length() != 0)
	    getStats();
	else{
	    String []messages = {"No Server Name Given.",
				 "Please enter a server name now."};
	    msg = new ChemMessage(this);
	    msg.errPrint(messages,"Server Status Error");
	}
    }
    
    private void getStats(){
	msg = new ChemMessage(this);
	println("Contacting ChemConsole Server at "+host+"...");
	try{
	    client = new ChemConsoleClient("utility",host);
	    // Returns without printing anything more when the client has no server reference.
	    if(client.server == null)
		return;
	    int client_id = client.startUtilityServer();
	    // A result of -1 means the server refused the session because its client limit was
	    // reached.
	    if(client_id != -1){
		println("Connected to the ChemConsole Server...\n");
		String []stats =client.getServerStats(client_id);
		// The session is stopped and the client released before printing, so the stats are a
		// snapshot from the moment they were fetched.
		client.Stop(client_id);
		client.stop();
		client = null;
		printStats(stats);
	    }
	    else {
		println("Connection refused. The maximum  number of allowed clients has been reached");
	    }
	} catch (RemoteException e) {
	    String []messages = {"A RemoteException Error ocurred.",e.toString()};
	    msg.errPrint(messages," RemoteException");
	    return;
	}
    }
    /**
     * Expects at least ten entries: the two client limits and the current application client
     * count, then a client count and an active flag for Babel, Mopac and Gaussian, and a client
     * count for Utility.
     */
    private void printStats(String []stat){
	println("Here are the Stats for "+host+"...\n");
	println("The maximum number of Application Server clients allowed  : "+
		stat[0]);
	println("The maximum number of Utility Server clients allowed : "+
		stat[1]);
	println("The number Application Server clients currently connected : "+
		stat[2]);
	println("\nServer\t\t# of client(s)\t\t\tActive");
	println("======\t\t==============\t\t======");
	println("\nBabel\t\t"+stat[3]+"\t\t\t"+stat[4]);
	println("Mopac\t\t"+stat[5]+"\t\t\t"+stat[6]);
	println("Gaussian\t\t"+stat[7]+"\t\t\t"+stat[8]);
	println("Utility\t\t"+stat[9]+"\t\t\tN/A");
	println("");
    }
}
