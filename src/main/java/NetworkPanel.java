import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Panel for choosing a server and whether the results are retrieved.
 */
public class NetworkPanel extends JPanel 
	implements ActionListener, ItemListener {
    private JComboBox sBox;
    private AbstractButton retrieveBox;
    /**
     * Stays null until the combo box reports a selection.
     */
    private String ServerChoice;
    /**
     * Starts false, matching the unchecked box.
     */
    private boolean Retrieve = false;
    private TitledBorder border;
    
    /**
     *  Constructor
     */
    public NetworkPanel(){
	setLayout(new BorderLayout());
	border = new TitledBorder("Server Choice");
	
	border.setTitlePosition(TitledBorder.TOP);
	border.setTitleJustification(TitledBorder.LEFT);
	setBorder(border);
	
	JPanel panel2 = new JPanel();
	panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
	sBox = new JComboBox();
	sBox.addItemListener(this);
	panel2.add(sBox);
	add(panel2,"North");
	
	JPanel panel1 = new JPanel();
	panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
	retrieveBox = new JCheckBox("Get Result(s)");
	retrieveBox.addActionListener(this);
	panel1.add(retrieveBox);
	add(panel1,"Center");
    }
    
    /**
     * Stuffs the JComboBox with data contained
     * in the vector
     *@param  box  Data in a Vector
     */
    public void setBoxData(Vector box){
	// Appends to the existing items, so calling it again adds the names a second time. Every
	// element must be a String.
	for(Enumeration e = box.elements();e.hasMoreElements();)
	    sBox.addItem((String)e.nextElement());
    }
    
    /**
     * Stuffs the JComboBox with data contained in
     * the String[]
     *@param  box  data in a String[]
     */
    public void setBoxData(String[] box){
	for(int i = 0; i < box.length; i++)
	    sBox.addItem(box[i]);
    }
    /**
     * returns the String the replesents the Server chosen. 
     *@return    String
     */
    public String getServer(){
	return ServerChoice;
    }
    /**
     * returns a boolean indicating if the Client wants the server to return the
     * result of the run
     *@return    boolean
     *
     */
    public boolean isRetrieve(){
	return Retrieve;
    }
    /**
     *  Records whether the "Get Result(s)" box is checked.
     *
     *@param  e  the ActionEvent object
     */
    public void actionPerformed(ActionEvent e){
	
	
	// Any other action source also resets the flag to false.
	if(e.getSource() == retrieveBox && retrieveBox.isSelected())
	    Retrieve = true;
	else
	    Retrieve = false;
    }
    
    /**
     *  Stores the server chosen in the combo box.
     *
     *@param  e  the ItemEvent object
     */
    public void itemStateChanged(ItemEvent e){
	// Also fires on deselection. The current selection is read either way, so the last event
	// leaves the right name.
	if(e.getSource() == sBox)
	    ServerChoice = sBox.getSelectedItem().toString();
    }
}
