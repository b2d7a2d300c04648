import java.io.File;
import java.io.IOException;

/**
 *  This is a simple class to launch a browser and open up the documentation
 *  All this program does is launch a browser given the one written in the
 *  config file.
 */

public class Help {

  private static File conf = new File("Config/main.cfg");
  private ChemMessage messages;
  private String contents, browser, configLine;

  /**
   *  Constructor for the Help object.  It creates a ChemMessage object and reads
   *  values from the main.cfg file.
   */
  public Help() {
    messages = new ChemMessage();
    contents = "doc/contents.html";
    TextInputFile config = new TextInputFile( conf );
	// read the first two lines of the config file
	for ( int i=0; i<2; i++){
    	configLine = config.readString();
	}
    browser = config.readString();
    config.close();
    // Passing an array to exec keeps the documentation path as one separate argument.
    String cmd[] = new String[2];
    cmd[0] = browser;
    cmd[1] = contents;

    try {
      // The browser is not waited on and runs on its own.
      Runtime.getRuntime().exec(cmd);
    } catch (IOException e) {
      messages.errPrint("Can't find browser", "Help Error");
	} catch (Exception e){
		messages.errPrint("Can't find browser", "Help Error");
	}

  }
}
