/*
 * Shows appended text in a read-only, word-wrapped scrolling area with a Dismiss button, inside
 * its own ChemDialog. The shorter constructors pass on the defaults of title "Status", 10 rows and
 * 50 columns to the four-argument one. print and println append, and Clear empties the area.
 */
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StatusPanel extends JPanel implements ActionListener {
    private ChemDialog cd;
    private static int N_ROWS = 10;
    private static int N_COLS = 50;
    private JTextArea textArea;
    private static String title = "Status";
    
 
    public StatusPanel(){
	this(title,N_ROWS,N_COLS);
    }
    
    public StatusPanel(String title){
	this(title,N_ROWS ,N_COLS);
    }
    
    public StatusPanel(int rows, int cols){
	this(title,rows,cols);
    }
    
    public StatusPanel(String title, int rows, int cols){
	
	setLayout(new BorderLayout());
	textArea = new JTextArea(rows, cols);
	textArea.setLineWrap(true);
	textArea.setWrapStyleWord(true);
	textArea.setEditable(false);
	
	JScrollPane scroller = new JScrollPane(textArea);
	scroller.setBorder(new BevelBorder(BevelBorder.LOWERED));
	add(scroller, "Center");
	
	
	
	JPanel p1 = new JPanel();
	p1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	
	AbstractButton dismiss = new JButton("Dismiss");
	dismiss.addActionListener(this);
	dismiss.setActionCommand("dismiss");
	p1.add(dismiss);
	
	add(p1, "South");
	
	// Each StatusPanel builds its own dialog, which Dismiss closes.
	cd = new ChemDialog(title,this);
	
    }
    
    
    public void print(String text){
	textArea.append(text);
    }
    public void println(String text){
	textArea.append(text+"\n");
    }
    /**
     * Writes each array element on its own line.
     */
    public void println(String []text){
	for(int i = 0; i < text.length; i++)
	    textArea.append(text[i]+"\n");
    }
    public void Clear(){
	textArea.setText("");
    }
    public void actionPerformed(ActionEvent event){
	String cmd = event.getActionCommand();
	if(cmd.equals("dismiss"))
	    cd.close();
    }
}
