/*
 * Starts the desktop console: main creates the frame, lets setTool choose and add one tool panel,
 * then shows the window. setTool reads Config/main.cfg relative to the working directory, taking
 * the tool name from the first line and, from the second, the mode passed to the panel.
 */
import java.awt.BorderLayout;
import java.io.File;

public class ChemConsole
{
   static ChemConsoleFrame window;
   static String dirname ="Config";
   static String filename = "main.cfg";
      
   public static void main(String [] args)
   {         
      window = new ChemConsoleFrame("Chemistry Console");
      window.getContentPane().setLayout(new BorderLayout());         
      // Runs before setVisible so that a chosen panel is added and the frame packed to its size
      // before it appears.
      setTool();
      window.addWindowListener(new WindowCloser()); 
      window.setVisible(true);            
   }

   /* find out which tool to add */
   public static void setTool()
   {
      File path = new File(dirname);
      File f = new File(path,filename);
      // A missing file ends the program with status 1; "gaussian" or an unknown tool name adds no
      // panel, and the frame is still shown.
      if(f.isFile())
      {
         TextInputFile config = new TextInputFile(f);
         String tool = config.readString();
         String mode = config.readString();
         if(tool.equals("babel"))
         {
            BabelPanel b = new BabelPanel(mode);
            window.getContentPane().add(b,BorderLayout.CENTER);
            window.pack();
            return;
         }
         else if(tool.equals("mopac"))
         {
            MopacPanel m = new MopacPanel(mode);
            window.getContentPane().add(m,BorderLayout.CENTER);
            window.pack();
            return;
         }
         else if(tool.equals("gaussian"))
         {
            return;
         }
      }
      else
      {
         System.out.println("Can't find main Configuration file \"main.cfg\"\n"+
                            "make sure you are in the directory where you installed ChemConsole.\n"+
                            "Program terminated");
         System.exit(1);
      }
   }
}
