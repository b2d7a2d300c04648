/*
 * Builds a form that gathers the settings for converting a molecule file between formats and hands
 * them, with a command name read from config, to a BabelApp job. The constructor lays out the two
 * format lists, the name and keyword fields, the flag boxes and the buttons. It then reads
 * Config/babel.cfg for the command and, in network mode, for a server list shown in a
 * NetworkPanel. List clicks copy an entry's number into a type field, and the checkboxes keep the
 * flag strings rn and adh current. OK (Button2) checks the four required fields, joins any browsed
 * directory to the input name and starts the job, while Clear resets the form.
 */
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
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
import java.io.File;
import java.util.Vector;

/**
 * The panel listens to its own buttons, boxes, fields and both lists, and dispatches each event by
 * comparing its source.
 */
public class BabelPanel extends JPanel implements ActionListener,
                                                  ListSelectionListener
{
   /**
    * Set from the constructor argument; "network" builds the server chooser, and Button2 treats
    * every value other than "local" as a network job.
    */
   private String Mode;
   /**
    * tf1 and tf2 hold the input and output type numbers, tf3 and tf4 the file names, tf5 and tf6
    * the keywords, and tf7 the renumber argument.
    */
   private JTextField tf1,tf2,tf3,tf4,tf5,tf6,tf7;
   private JList listi,listo;
   private JButton bt1,bt2,bt3;
   private ChemMessage m = new ChemMessage(this);
   /**
    * A relative path, so it resolves against the directory the program was started from; one file
    * serves every instance.
    */
   private static File cfile = new File("Config/babel.cfg"); 
   private String intype;
   private String infile;
   private String keyw1;
   private String outtype;
   private String outfile;
   private String keyw2;
   /**
    * rn and adh each hold a ready command-line flag or null; rn is rebuilt from chk1 and tf7, and
    * adh follows whichever hydrogen box was clicked last.
    */
   private String rn;
   private String adh;
   /**
    * Kept when the config file is missing; otherwise ReadCfg replaces it with the config's first
    * line.
    */
   private String command = "babel";
   /**
    * fdir and fname remember the directory and name chosen with Browse, so getInfile can rejoin
    * them only while the field still shows that name.
    */
   private String fdir;
   private String fname;
   /**
    * Filled only in network mode from the config lines after the first; it stays null otherwise.
    */
   private Vector ServerList;
   private NetworkPanel np;
   private AbstractButton chk1,rb1,rb2;

   public BabelPanel()
   {
      this("local");
   }

   public BabelPanel(String mode)
   {
      Mode = mode;
      this.setLayout(new BorderLayout());
      // np exists only in this mode, and the server chooser takes the CENTER slot, which no other
      // component uses.
      if(Mode.equals("network"))
      {
         np = new NetworkPanel();
         this.add(np,BorderLayout.CENTER);
      }

      Font f = new Font("Times-Roman",Font.ITALIC,14);
      JLabel TheProg = new JLabel("Babel v1.6",JLabel.CENTER);
      TheProg.setFont(f);
      this.add(TheProg,BorderLayout.NORTH);

      /* LEFT pannel in display */
      JPanel left = new JPanel();
      left.setLayout(new BorderLayout());
      TitledBorder lB = new TitledBorder("Input File Type");
      lB.setTitlePosition(TitledBorder.TOP);
      lB.setTitleJustification(TitledBorder.LEFT);
      left.setBorder(lB);

      JPanel leftsub = new JPanel();
      leftsub.setLayout(new FlowLayout(FlowLayout.LEFT));
      leftsub.add(new JLabel("Choice : "));
      tf1 = new JTextField(6);
      tf1.addActionListener(this);
      leftsub.add(tf1);
      left.add(leftsub,BorderLayout.NORTH);

      listi = new JList();
      // Entries are numbered from 1 in list order, so valueChanged turns a selected index into the
      // type number by adding 1.
      listi.setListData(inputFiles());
      listi.addListSelectionListener(this);
      left.add(new JScrollPane(listi),BorderLayout.CENTER);

      this.add(left,BorderLayout.WEST);



      /* RIGHT pannel in display */
      JPanel right = new JPanel();
      right.setLayout(new BorderLayout());
      TitledBorder rT = new TitledBorder("Output File Type");
      rT.setTitlePosition(TitledBorder.TOP);
      rT.setTitleJustification(TitledBorder.LEFT);
      right.setBorder(rT);

      JPanel rightsub = new JPanel();
      rightsub.setLayout(new FlowLayout(FlowLayout.LEFT));
      rightsub.add(new JLabel("Choice : "));
      tf2 = new JTextField(6);
      tf2.addActionListener(this);
      rightsub.add(tf2);
      right.add(rightsub,BorderLayout.NORTH);

      listo = new JList();
      listo.setListData(outputFiles());
      listo.addListSelectionListener(this);
      right.add(new JScrollPane(listo),BorderLayout.CENTER);

      this.add(right,BorderLayout.EAST);


      /* CENTER pannel in display */
      JPanel inOut = new JPanel();
      inOut.setLayout(new GridLayout(2,1));

      JPanel IO_inOutPannel = new JPanel();
      IO_inOutPannel.setLayout(new GridLayout(2,1));
      TitledBorder bioinOut = new TitledBorder("Input/Output File name");
      bioinOut.setTitlePosition(TitledBorder.TOP);
      bioinOut.setTitleJustification(TitledBorder.LEFT);
      IO_inOutPannel.setBorder(bioinOut);

      JPanel inout2 = new JPanel();
      inout2.setLayout(new FlowLayout(FlowLayout.LEFT));
      inout2.add(new JLabel("Input Name    : "));
      tf3 = new JTextField(20);
      tf3.addActionListener(this);
      inout2.add(tf3);
      bt1 = new JButton("Browse");
      bt1.addActionListener(this);
      inout2.add(bt1);
      IO_inOutPannel.add(inout2);

      JPanel inout3 = new JPanel();
      inout3.setLayout(new FlowLayout(FlowLayout.LEFT));
      inout3.add(new JLabel("Output Name : "));
      tf4 = new JTextField(20);
      tf4.addActionListener(this);
      inout3.add(tf4);

      IO_inOutPannel.add(inout3);

      inOut.add(IO_inOutPannel);


      
      JPanel WORDpannel = new JPanel();
      WORDpannel.setLayout(new GridLayout(2,1));
      TitledBorder bWORDS = new TitledBorder("KeyWords");
      bWORDS.setTitlePosition(TitledBorder.TOP);
      bWORDS.setTitleJustification(TitledBorder.LEFT);
      WORDpannel.setBorder(bWORDS);

      JPanel i_word = new JPanel();
      i_word.setLayout(new FlowLayout(FlowLayout.LEFT));
      i_word.add(new JLabel("Input Keywords    : "));
      tf5 = new JTextField(35);
      tf5.addActionListener(this);
      i_word.add(tf5);
      WORDpannel.add(i_word);

      JPanel o_word = new JPanel();
      o_word.setLayout(new FlowLayout(FlowLayout.LEFT));
      o_word.add(new JLabel("Output Keywords : "));
      tf6 = new JTextField(35);
      tf6.addActionListener(this);
      o_word.add(tf6);
      WORDpannel.add(o_word);

      inOut.add(WORDpannel);



      JPanel inOutPannel = new JPanel();
      inOutPannel.setLayout(new BorderLayout());
      inOutPannel.add(inOut,BorderLayout.NORTH);

      JPanel selections = new JPanel();
      selections.setLayout(new FlowLayout(FlowLayout.LEFT));
      TitledBorder bSel = new TitledBorder("Optional Flags");
      bSel.setTitlePosition(TitledBorder.TOP);
      bSel.setTitleJustification(TitledBorder.LEFT);
      selections.setBorder(bSel);
      chk1 = new JCheckBox("Re-number :");
      chk1.addActionListener(this);
      selections.add(chk1);
      tf7 = new JTextField(5);
      tf7.addActionListener(this);
      selections.add(tf7);
      selections.add(new JLabel("                    "));
      rb1 = new JCheckBox("Add H");
      rb1.addActionListener(this);
      selections.add(rb1);
      rb2 = new JCheckBox("Del H");
      rb2.addActionListener(this);
      selections.add(rb2);
      inOutPannel.add(selections,BorderLayout.CENTER);


      JPanel buttonPan = new JPanel();
      buttonPan.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 5));
      bt2 = new JButton("  OK  ");
      bt2.addActionListener(this);
      buttonPan.add(bt2);
      bt3 = new JButton("Clear ");
      bt3.addActionListener(this);
      buttonPan.add(bt3);
      inOutPannel.add(buttonPan,BorderLayout.SOUTH);


      this.add(inOutPannel,BorderLayout.SOUTH);


      // ReadCfg must run before upDate, because upDate hands ServerList to the network panel.
      ReadCfg();
      upDate();
   }


   private void ReadCfg()
   {
      // The first line is the command; in network mode each later line up to end of file is one
      // server name.
      if(cfile.isFile())
      {
         TextInputFile cf = new TextInputFile(cfile);
         command = cf.readString();
         if(Mode.equals("network"))
         {
            ServerList = new Vector();
            while(cf.eof() != true)
            {
               ServerList.addElement(cf.readString());
            }
         }
         cf.close();
      }
      else
      {
         // With no file, command keeps "babel" and ServerList stays null.
         String mess [] = {"The Config file \"babel.cfg\" was not found.",
                    "Please Run the Config Utility.","Using Defaults."};
         m.errPrint(mess,"File Error");
      }
   }

   private void upDate()
   {
      if(Mode.equals("network"))
      {
         np.setBoxData(ServerList);
      }

   }



   /**
    * The Nth entry must carry the label [N], because the number written to tf1 comes from the list
    * position and not from the label text.
    */
   private  Vector inputFiles()
   {
      Vector tmp = new Vector();
      tmp.addElement("[1]  Alchemy");
      tmp.addElement("[2]  AMBER PREP");
      tmp.addElement("[3]  Ball and Stick");
      tmp.addElement("[4]  MSI BGF");
      tmp.addElement("[5]  Biosym .CAR");
      tmp.addElement("[6]  Boogie");
      tmp.addElement("[7]  Cacao Cartesian");
      tmp.addElement("[8]  Cambridge CADPAC");
      tmp.addElement("[9]  CHARMm");
      tmp.addElement("[10]  Chem3D Cartesian 1");
      tmp.addElement("[11] Chem3D Cartesian 2");
      tmp.addElement("[12] CSD CSSR");
      tmp.addElement("[13] CSD FDAT");
      tmp.addElement("[14] CSD GSTAT");
      tmp.addElement("[15] Dock Database");
      tmp.addElement("[16] Dock PDB");
      tmp.addElement("[17] Feature");
      tmp.addElement("[18] Free Form Fractional");
      tmp.addElement("[19] GAMESS Output");
      tmp.addElement("[20] Gaussain Z-Matrix");
      tmp.addElement("[21] Gaussian 92 Output");
      tmp.addElement("[22] Gaussian 94 Output");
      tmp.addElement("[23] GROMOS96 (A)");
      tmp.addElement("[24] GROMOS96 (nm)");
      tmp.addElement("[25] Hyperchem HIN");
      tmp.addElement("[26] MDL Isis SDF");
      tmp.addElement("[27] M3D");
      tmp.addElement("[28] Mac Molecule");
      tmp.addElement("[29] Macromodel");
      tmp.addElement("[30] Micro World");
      tmp.addElement("[31] MM2 Input");
      tmp.addElement("[32] MM2 Output");
      tmp.addElement("[33] MM3");
      tmp.addElement("[34] MMADS");
      tmp.addElement("[35] MDL MOLfile");
      tmp.addElement("[36] MOLIN");
      tmp.addElement("[37] Mopac Cartesian");
      tmp.addElement("[38] Mopac Internal");
      tmp.addElement("[39] Mopac Output");
      tmp.addElement("[40] PC Model");
      tmp.addElement("[41] PDB");
      tmp.addElement("[42] PS-GVB Input");
      tmp.addElement("[43] PS-GVB Output");
      tmp.addElement("[44] Quanta MSF");
      tmp.addElement("[45] Schakal");
      tmp.addElement("[46] ShelX");
      tmp.addElement("[47] SMILES");
      tmp.addElement("[48] Spartan");
      tmp.addElement("[49] Spartan Semi-Empirical");
      tmp.addElement("[50] Spartan Mol. Mechanics");
      tmp.addElement("[51] Sybyl Mol");
      tmp.addElement("[52] Sybyl Mol2");
      tmp.addElement("[53] Conjure");
      tmp.addElement("[54] UniChem XYZ");
      tmp.addElement("[55] XYZ");
      tmp.addElement("[56] XED");
      return tmp;
   }


   /**
    * The same numbering rule as inputFiles, over 57 output types; the two lists number
    * differently, so XYZ is 55 on input but 56 on output.
    */
   private Vector outputFiles()
   {
      Vector tmp = new Vector();
      tmp.addElement("[1]  DIAGNOTICS");
      tmp.addElement("[2]  Alchemy");
      tmp.addElement("[3]  Ball and Stick");
      tmp.addElement("[4]  BGF");
      tmp.addElement("[5]  Batchmin Command");
      tmp.addElement("[6]  Dock 3.5 box");
      tmp.addElement("[7]  Cacoa Cartesian");
      tmp.addElement("[8]  Cacoa Internal");
      tmp.addElement("[9]  CAChe MolStruct");
      tmp.addElement("[10] Chem3D Cartesian 1");
      tmp.addElement("[11] Chem3D Cartesian 2");
      tmp.addElement("[12] ChemDraw Conn. Table");
      tmp.addElement("[13] Dock Database");
      tmp.addElement("[14] Wizard");
      tmp.addElement("[15] Conjure Template");
      tmp.addElement("[16] CSD CSSR");
      tmp.addElement("[17] Dock PDB");
      tmp.addElement("[18] Feature");
      tmp.addElement("[19] Fenske-Hall ZMatrix");
      tmp.addElement("[20] Gamess Input");
      tmp.addElement("[21] Gaussian Cartesian");
      tmp.addElement("[22] Gaussian Z-matrix");
      tmp.addElement("[23] Gaussian Z-matrix tmplt");
      tmp.addElement("[24] GROMOS96 (A)");
      tmp.addElement("[25] GROMOS96 (nm)");
      tmp.addElement("[26] Hyperchem HIN");
      tmp.addElement("[27] Icon 8");
      tmp.addElement("[28] IDATM");
      tmp.addElement("[29] MDL Isis SDF");
      tmp.addElement("[30] M3D");
      tmp.addElement("[31] Mac Molecule");
      tmp.addElement("[32] Macromodel");
      tmp.addElement("[33] Micro World");
      tmp.addElement("[34] MM2 Input");
      tmp.addElement("[35] MM2 Output");
      tmp.addElement("[36] MM3");
      tmp.addElement("[37] MMADS");
      tmp.addElement("[38] MDL Molfile");
      tmp.addElement("[39] MolInventor");
      tmp.addElement("[40] Mopac Cartesian");
      tmp.addElement("[41] Mopac Internal");
      tmp.addElement("[42] MSI Quanta CSR");
      tmp.addElement("[43] PC Model");
      tmp.addElement("[44] PDB");
      tmp.addElement("[45] PS-GVB Z-Matrix");
      tmp.addElement("[46] PS-GVB Cartesian");
      tmp.addElement("[47] Report");
      tmp.addElement("[48] SMILES");
      tmp.addElement("[49] Spartan");
      tmp.addElement("[50] Sybyl Mol");
      tmp.addElement("[51] Sybyl Mol2");
      tmp.addElement("[52] MDL Maccs");
      tmp.addElement("[53] Torsion List");
      tmp.addElement("[54] Tinker XYZ");
      tmp.addElement("[55] UniChem XYZ");
      tmp.addElement("[56] XYZ");
      tmp.addElement("[57] XED");
      return tmp;
   }

   /**
    * Pressing Enter in any text field also arrives here but matches no branch, so it does nothing;
    * field values are read only when OK is pressed.
    */
   public void actionPerformed(ActionEvent ae)
   {
      if(ae.getSource() == bt1)
      {
         Button1();
      }
      else if(ae.getSource() == bt2)
      {
         Button2();
      }
      else if(ae.getSource() == bt3)
      {
         Button3();
      }
      else if(ae.getSource() == chk1)
      {
         rNum();
      }
      else if(ae.getSource() == rb1)
      {
         addHydrogen();
      }
      else if(ae.getSource() == rb2)
      {
         delHydrogen();
      }
   }

   /**
    * Selection changes can arrive more than once for one click, which only writes the same number
    * again.
    */
   public void valueChanged(ListSelectionEvent lse)
   {
      int index;
      if(lse.getSource() == listi)
      {
         // getSelectedIndex is zero-based, so picking "[1]  Alchemy" at index 0 writes "1" to tf1;
         // with no selection it returns -1, which gives "0".
         index = (listi.getSelectedIndex())+1;
         listInput(index);
      }
      else if(lse.getSource() == listo)
      {
         index = (listo.getSelectedIndex())+1;
         listOutput(index);
      }
   }

   private void Button1()
   {
      // The chosen name is read after show returns; the directory is kept apart in fdir, and only
      // the bare name goes into the field.
      fDialog fd = new fDialog(this, "Input File name");
      fd.setBackground(this.getPanelColor());
      fd.show();
      String name =fd.getFile();
      fdir = fd.getDirectory();
      fname = name;
      tf3.setText(name);
   }
      

   private void Button2()
   {
      intype = tf1.getText();
      infile = tf3.getText();
      keyw1 = tf5.getText();
      outtype = tf2.getText();
      outfile = tf4.getText();
      keyw2 = tf6.getText();

      // Keywords and flags are optional; if any of these four required values is empty, an error
      // message is shown and no job starts.
      if( (intype.length()!=0) && (infile.length()!=0) &&
          (outtype.length()!=0) && (outfile.length()!=0) )
      {
         BabelApp bp = new BabelApp();
         bp.Mode = Mode;
         // Only a local job gets the configured command; a network job gets the server and
         // retrieve choice from the panel instead.
         if(Mode.equals("local"))
         {
            bp.BABEL_BIN = command;
         }
         else
         {
            bp.hostname = np.getServer();
            bp.isRetrieve = np.isRetrieve();
            // infile2 keeps the field text without the browsed directory, while infile below gets
            // the joined path.
            bp.infile2 = infile;
         }
         bp.infile = getInfile();
         bp.outfile = outfile;
         bp.inputType = intype;
         bp.outputType = outtype;
         bp.keyw1 = keyw1;
         bp.keyw2 = keyw2;
         // Refreshes rn at submit time, since tf7 may have been edited after the box was ticked
         // and its text is read only here.
         rNum();
         bp.rnum = rn;
         bp.adh = adh;
         bp.start();
      }
      else
      {
         String mess [] = {"An Error Occured while reading values from program. ",
                    "Please check the  values that you entered.",
                    "and make sure that none of the required values",
                    "are missing."};
         m.errPrint(mess,"Input Error");
      }
   }
      
   private void Button3()
   {
      tf1.setText(null);
      tf2.setText(null);
      tf3.setText(null);
      tf4.setText(null);
      tf5.setText(null);
      tf6.setText(null);
      tf7.setText(null);
      // Cleared so that a name typed later is not joined to a directory from an earlier Browse.
      fdir = null;
      // rn and adh are reset only for a ticked box; Button2 rebuilds rn through rNum in any case.
      if(chk1.isSelected())
      {
         chk1.setSelected(false);
         rn = null;
      }
      if(rb1.isSelected())
      {
         rb1.setSelected(false);
         adh = null;
      }
      if(rb2.isSelected())
      {
         rb2.setSelected(false);
         adh = null;
      }
   }

   private void rNum()
   {
      if(chk1.isSelected())
      {
         // Example: with 5 in tf7 this gives "-renum 5"; an empty field gives "-renum " with no
         // number.
         rn = "-renum " + tf7.getText();
      }
      else
      {
         rn = null;
      }
   }
      
   
   private void addHydrogen()
   {
      // The boxes are kept exclusive by unticking the other one; setSelected fires no action
      // event, so delHydrogen is not called and adh ends as "-h ".
      if(rb1.isSelected())
      {
         if(rb2.isSelected())
         {
            rb2.setSelected(false);
         }
         adh = "-h ";
      }
      else
      {
         // Reached only when unticking; the other box is already clear at that point, so no
         // hydrogen flag is sent.
         adh = null;
      }
   }

   private void delHydrogen()
   {
      if(rb2.isSelected())
      {
         if(rb1.isSelected())
         {
            rb1.setSelected(false);
         }
         // The mirror of addHydrogen; the trailing space in both flags is part of the string.
         adh = "-d ";
      }
      else
      {
         adh = null;
      }
   }


   private void listInput(int i)
   {
      String val = String.valueOf(i);
      // Writes the number only; a number can also be typed straight into tf1.
      tf1.setText(val);
   }

   private void listOutput(int i)
   {
      String val = String.valueOf(i);
      tf2.setText(val);
   }

   private Color getPanelColor()
   {
      return this.getBackground();
   }

   public String getInfile()
   {
      // The browsed directory belongs only to the name that Browse put in the field.
      if(fdir != null && infile.equals(fname))
      {
         // Uses infile as captured by the last Button2. Example: Browse picks "mol.pdb" in
         // directory D, and the unchanged field gives D + "mol.pdb", while editing the field to
         // "other.pdb" gives "other.pdb" alone. This plain concatenation yields a correct path
         // only if fdir ends with a separator.
         return fdir + infile;
      }
      else
      {
         return infile;
      }


   }
}
