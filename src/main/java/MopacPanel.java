/*
 * Builds a Swing panel that keeps a pool of Mopac data file names, lets the user add, remove,
 * select, edit, save and load them, and starts a MopacApp on the current selection. The
 * constructor lays out the components, then reads the config file and makes sure the pool
 * directory exists. valueChanged keeps selValues and last in step with the list selection. remJob,
 * editFile, startJob and getJobs all read that selection. listdata is the only store of entries,
 * and every change to it goes through addData, which rebuilds the view. The public getters expose
 * the mode, the command, the selection and the network choices to holders of the panel.
 */
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 *  The GUI interface class for Mopac based Applications.
 */

public class MopacPanel extends JPanel implements ActionListener,
		Serializable,  ListSelectionListener {
    private String Mode;
    private String command;
    /**
     * Relative to the working directory; saved pools are written here, and mJobPool creates it
     * when it is absent.
     */
    private File Pool = new File("JobPool/mpool");
    /**
     * Read by ReadCfg in this order: the command line, then the REM_EXT flag, then (network mode
     * only) one server name per remaining line.
     */
    private static File cfile = new File("Config/mopac.cfg");
    private File datafile;
    
    private JList list;
    /**
     * Always set together with selValues in valueChanged, so it equals selValues.length.
     */
    private int last;
    private Object[] selValues;
    /**
     * Backing data for the list; the list is rebuilt from it after every change.
     */
    private Vector listdata = new Vector();
    private String[] jobs;
    private Vector ServerList;
    
    private JButton addb;
    private JButton remb;
    private JButton remab;
    private JButton startb;
    private JButton stopb;
    private JButton statb;
    private JButton stopab;
    private JButton edit;
    private JButton loadj;
    private JButton savej;

    private JButton selb;
    
    private fDialog fd;
    private ChemMessage msg = new ChemMessage(this);
    
    private MopacApp mopacApp;
    private NetworkPanel networkPanel;
    private DataFileEditorPanel editor;
    
    
    /**
     * When true in local mode, addJob strips the last four characters (the ".dat" suffix) from
     * each name, and editFile puts ".dat" back.
     */
    public boolean REM_EXT = true;
    
    /**
     * Constructor:
     * Default public MopacPanel() a MopacPanel() is created with the mode set to 
     * "local"
     */
    public MopacPanel(){
	this("local");
    }
    /**
     * Constructor:
     * Public MopacPanel(String mode). Constructs a MopacPanel with the specified 
     * mode.
     *@param mode  The mode the Panel is to run in. One of local or network
     */
    public MopacPanel(String mode){
	// Only "network" and "local" are tested; any other value gets neither the network panel nor
	// the suffix handling.
	Mode = mode;
	setLayout(new BorderLayout());
	
	// networkPanel exists only in network mode, which getServer, isRetrieve and upDate rely on.
	if(Mode.equals("network")){
	    networkPanel = new NetworkPanel();
	    add(networkPanel,"South");
	}
	
	Font font = new Font("Times-Roman", Font.ITALIC, 14);
	JLabel label = new JLabel("Mopac",JLabel.CENTER);
	label.setFont(font);
	add(label,"North");
	
	JPanel jobpanel = new JPanel();
	jobpanel.setLayout(new BorderLayout());
	TitledBorder border1 = new TitledBorder("Mopac Job Pool");
	border1.setTitlePosition(TitledBorder.TOP);
	border1.setTitleJustification(TitledBorder.CENTER);
	jobpanel.setBorder(border1);
	
	DefaultListModel listmodel = new DefaultListModel();
	list = new JList(listmodel);
	list.addListSelectionListener(this);
	JScrollPane scrollpane = new JScrollPane(list);
	jobpanel.add(scrollpane,"Center");
	
	JPanel panel2 = new JPanel();
	panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
	
	selb = new JButton("Select All");
	selb.addActionListener(this);
	panel2.add(selb);

	statb = new JButton("  Status  ");
	statb.addActionListener(this);
	panel2.add(statb);
	
	jobpanel.add(panel2,"South");
	add(jobpanel,"Center");
	
	JPanel buttonpanel = new JPanel();
	buttonpanel.setLayout(new GridLayout(5,1));
	
	TitledBorder border = new TitledBorder("Job Control");
	border.setTitlePosition(TitledBorder.TOP);
	border.setTitleJustification(TitledBorder.CENTER);
	buttonpanel.setBorder(border);
	
	JPanel panel = new JPanel();
	panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
	addb = new JButton("   Add    ");
	addb.addActionListener(this);
	panel.add(addb);
	remb = new JButton("  Remove  ");
	remb.addActionListener(this);
	panel.add(remb);
	
	remab = new JButton("Remove All");
	remab.addActionListener(this);
	panel.add(remab);
	
	buttonpanel.add(panel);
	
	JPanel panel1 = new JPanel();
	panel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
	startb = new JButton(" Start  ");
	startb.addActionListener(this);
	panel1.add(startb);
	stopb = new JButton("  Stop  ");
	stopb.addActionListener(this);
	panel1.add(stopb);
	stopab = new JButton("Stop All");
	stopab.addActionListener(this);
	panel1.add(stopab);
	buttonpanel.add(panel1);
	

	edit = new JButton("Edit");
	edit.addActionListener(this);
	buttonpanel.add(edit);

	loadj = new JButton("Load Job Pool");
	loadj.addActionListener(this);
	buttonpanel.add(loadj);
	
	savej = new JButton("Save Job Pool");
	savej.addActionListener(this);
	buttonpanel.add(savej);
	
	
	add(buttonpanel,"East");
	
	// ReadCfg must run before upDate, because upDate passes the ServerList it fills to
	// networkPanel.
	ReadCfg();
	upDate();
    }
    private void ReadCfg(){
	TextInputFile infile;
	// Without the file, command stays null, REM_EXT keeps its default true and ServerList stays
	// null.
	if(cfile.isFile()){
	    infile = new TextInputFile(cfile);
	    command = infile.readString();
	    REM_EXT = infile.readBoolean();
	    if(Mode.equals("network")){
		ServerList = new Vector();
		// Every line after the first two becomes a server name.
		while(!infile.eof()){
		    ServerList.addElement(infile.readString());
		}
	    }
	    infile.close();
	}
	else {
	    String message[] = {"The Config file \"mopac.cfg\" was not found.",
				"Please Run the Config Utility.",
				"Using Defaults."};
	    msg.errPrint(message,"File Error");
	    return;
	}
    }
    
    private void upDate(){
	
	// ServerList is null when the config file was missing, so the combo box is left empty then.
	if(Mode.equals("network") && ServerList != null)
	    networkPanel.setBoxData(ServerList);
	mJobPool();
    }
    private void mJobPool(){
	try{
	    // Returns early if anything already exists at that path; mkdirs also creates the JobPool
	    // parent.
	    if(Pool.exists())
		return;
	    Pool.mkdirs();
	} catch(Exception e){
	    
	    msg.errPrint(("Exeception thrown: "+e),"Excetion");

	    return;
	}
    }
    
    /**
     *  This method is invoked by any JButtons that have been 
     *  added to  this MopacPanel().
     *
     *@param  e  The event sent from the JButton
     */
    public void actionPerformed(ActionEvent e){
	// Start and Edit do nothing until a selection has been made, and the two stop buttons do
	// nothing until Start has created a MopacApp.
	if(e.getSource() == addb)
	    addJob();
	else if(e.getSource() == remb)
	    remJob();
	else if(e.getSource() == remab)
	    remAllJob();
	else if(e.getSource() == startb && selValues != null)
	    startJob();
	else if(e.getSource() == stopb && mopacApp != null)
	    stopJob();
	else if(e.getSource() == stopab && mopacApp != null)
	    stopAllJobs();
	else if(e.getSource() == edit && selValues != null)
	    editFile();
	else if(e.getSource() == loadj)
	    loadJobPool();
	else if(e.getSource() == savej)
	    saveJobPool();
	else if(e.getSource() == selb)
	    selectAll();
	else if(e.getSource() == statb)
	    getStatus();
    }


    public void valueChanged(ListSelectionEvent e){
	selValues = list.getSelectedValues();
	last = selValues.length;
    }

    
    private void addJob(){
	
	fd  = new fDialog(this,"Data File Input");
	fd.setBackground(getPanelColor());
	FileListFilter filter = new FileListFilter(null,"dat");
	fd.setFilenameFilter(filter);
	fd.show();
	
	// A null name means the dialog was cancelled.
	String datafile = fd.getFile();
	try{
	    if(datafile == null)
		return;
	    // A relative name is resolved against the working directory.
	    File check = new File(datafile);
	    if(check.isFile()){
		// For example, "benzene.dat" is stored as "benzene"; in network mode or with REM_EXT
		// false, the full name is kept.
		if(REM_EXT && Mode.equals("local"))
		    addData(datafile.substring(0,(datafile.length() - 4)));
		else
		    addData(datafile);
	    }
	    else {
		
		msg.errPrint(("The file "+datafile+" doesn't exist"),"Data File Input Error");
		
	    }
	} catch(Exception e){
	    System.out.println("An error occured "+e);
	}
    }
    
    private void remJob(){
	// Each selected value removes only its first equal entry, so one copy of a name added twice
	// stays in the list.
	for(int i = 0; i < last; i++) 
	    listdata.removeElement(selValues[i]);
	// Refreshes the list and selects the first remaining entry, if there is one.
	addData();
    }
    
    private void remAllJob(){
	selectAll();
	listdata.removeAllElements();
	addData();
    }
    
    private void startJob(){
	
	// A new MopacApp replaces any earlier one in mopacApp, so Stop, Stop All and Status then act
	// on the newest run.
	if(selValues.length != 0){
	    mopacApp = new MopacApp(this);
	    mopacApp.start();
	}
	else 
	    msg.errPrint("No Input File(s) selected","Input Error");
	
    }

    private void stopJob(){
	mopacApp.stopJob();
    }
    
    private void stopAllJobs(){
	mopacApp.stopAllJobs();
    }
    
    private void editFile(){
	// Opens a separate editor for each selected entry; the fields datafile and editor end up
	// holding the last one.
	for(int i = 0; i< last; i++){
	    if(REM_EXT && Mode.equals("local"))
		datafile = new File(selValues[i]+".dat");
	    else
		datafile = new File((String)selValues[i]);
	    editor = new DataFileEditorPanel("Mopac Data File("+ datafile.toString()+")");
	    editor.setFile(datafile);
	}
    }
    private void loadJobPool(){
	fd = new fDialog(this,"Load Job Pool");
	fd.setBackground(getPanelColor());
	fd.show();
	
	String job = fd.getFile();
	try{
	    if(job == null) return;
	    // The chosen name is looked up inside the pool directory as given, so it must include the
	    // ".mjp" that saveJobPool appends.
	    File check = new File(Pool, job);
	    if(check.exists()){
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(check)));
		// Replaces the whole pool with the saved Vector, discarding the current entries.
		listdata = (Vector)in.readObject();
		in.close();
		addData();
	    }
	    else {
		
		msg.errPrint("The file you specified doesn't exist","Pool File Error");
		
	    }
	} catch (IOException e){
	    
	    msg.errPrint("The following error ocurred "+e,"IO Error");
	    
	    return;
	} catch (ClassNotFoundException e){
	    
	    msg.errPrint("The following error occured "+e,"ClassNotFound Error");
	    
	    return;
	}
    }
    private void saveJobPool(){
	fd = new fDialog(this,"Save Job Pool");
	fd.setBackground(getPanelColor());
	fd.show();
	String job = fd.getFile();
	try{
	    if(job == null)
		return;
	    
	    // For example, the name "run1" is saved as "JobPool/mpool/run1.mjp"; an existing file of
	    // that name is overwritten.
	    File check = new File(Pool, job+".mjp");
	    ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(check)));
	    out.writeObject(listdata);
	    out.close();
	} catch (IOException e){
	    
	    msg.errPrint("IO exception "+e,"IO Exception");
	    
	    return;
	}
    }
    
    private void selectAll(){
	// Builds the indices 0 to n-1; setting them fires valueChanged, so selValues then covers every
	// entry.
	int []all = new int[listdata.size()];
	for(int i =0, n = listdata.size(); i < n; i++)
	    all[i] = i;
	list.setSelectedIndices(all);
    }
    private void getStatus(){
	if(mopacApp != null)
	    msg.msgPrint(mopacApp.getStatus(),"Status");
	else 
	    msg.msgPrint("There are no Mopac Jobs Runing","Status");
    }
    
    private void addData(String d){
	listdata.addElement(d);
	addData();
    }
    private void addData(){
	list.setListData(listdata);
	list.revalidate();
	this.revalidate();
	// Selecting index 0 fires valueChanged, so selValues and last follow the rebuilt list.
	if(listdata.size() != 0)
	    list.setSelectedIndex(0);
    }
    
    private Color getPanelColor(){
	return this.getBackground();
    }

    /**
     * returns the current mode that the this panel is in.
     * @return   String
     */
    public String getMode(){
	return Mode;
    }
    /**
     * Return's the default command to run Mopac.
     */
    public String getCommand(){
	return command;
    }
    /**
     * Returns the specified Mopac Data files specified in the Panel as a 
     * String[] of filenames
     */
    public String[] getJobs(){
	// Copies the first last selected values into a fresh array, casting each entry to String.
	jobs = new String[last];
	for(int i = 0; i < last; i++)
	    jobs[i] = (String)selValues[i];
	return jobs;
    }
    /**
     * returns the server specified in the Network Panel, if the this panel 
     * has been instantiated in "network" mode.
     */
    public String getServer(){
	// Valid only in network mode, since networkPanel is created only there.
	return networkPanel.getServer();
    }
    
    /**
     * returns the retrieve boolean  the Network Panel, if the this panel 
     * has been instantiated in "network" mode.
     */
    public boolean isRetrieve(){
	return networkPanel.isRetrieve();
    }
    /**
     * used to set the Mopac Apps Run button
     */
    public void setActive(boolean b){
	// Enables or disables only the Start button.
	startb.setEnabled(b);
    }
}
