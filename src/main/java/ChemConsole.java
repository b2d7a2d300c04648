import javax.swing.JFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.File;

public class ChemConsole
{
   static ChemConsoleFrame window;
   static String dirname ="Config";
   static String filename = "main.cfg";
      
   public static void main(String [] args)
   {         
      window = new ChemConsoleFrame("Chemistry Console");
      ((JFrame) window).getContentPane().setLayout(new BorderLayout());         
      setTool();
      ((Window) window).addWindowListener(new WindowCloser()); 
      ((Component) window).setVisible(true);            
   }

   /* find out which tool to add */
   public static void setTool()
   {
      File path = new File(dirname);
      File f = new File(path,filename);
      if(f.isFile())
      {
         TextInputFile today = new TextInputFile(f);
         String tool = today.readString();
         String mode = today.readString();
         if(tool.equals("babel"))
         {
            BabelPanel b = new BabelPanel(mode);
            ((JFrame) window).getContentPane().add(b,BorderLayout.CENTER);
            ((Window) window).pack();
            return;
         }
         else if(tool.equals("mopac"))
         {
            MopacPanel m = new MopacPanel(mode);
            ((JFrame) window).getContentPane().add(m,BorderLayout.CENTER);
            ((Window) window).pack();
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
