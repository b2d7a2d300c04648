/*
 * Gathers server names from the Babel config file, then the Mopac one, and returns them as an
 * array in that order. Babel names are all kept, while Mopac names are added only if not already
 * present.
 */
import java.io.File;
import java.util.Vector;

public class serverList{
    
    private Vector sList = new Vector();
    private static File bfile = new File("Config/babel.cfg");
    private static File mfile = new File("Config/mopac.cfg");
    private TextInputFile input;
    private String dummy, serverName;
    
    public serverList(){
	getBabelServers();
	getMopacServers();
	getGaussianServers();
    }
    
    private void getBabelServers(){
	if(bfile.isFile()){
	    input = new TextInputFile(bfile);
	    // The first line is the command that BabelPanel reads, not a server name.
	    dummy = input.readString();
	    while(!input.eof()){
		sList.addElement(input.readString());
	    }
	    input.close();
	}
    }
    private void getMopacServers(){
	if(mfile.isFile()){
	    input = new TextInputFile(mfile);
	    // Skips the command and REM_EXT lines that MopacPanel reads from the same file.
	    for(int i = 0; i < 2; i++)
		dummy = input.readString();
	    while(!input.eof()){
		serverName = input.readString();
		// indexOf compares with equals, so a name in both files is listed once.
		if(sList.indexOf(serverName) == -1)
		    sList.addElement(serverName);
	    }
	    input.close();
	}
	else {
	    System.out.println("can't find file"+mfile);
	}
    }
    private void getGaussianServers(){
	dummy = null;
    }
    
    public String[] getServers(){
	// Trimming does not change the contents; the array gets exactly size() entries.
	sList.trimToSize();
	String []servers = new String[sList.size()];
	sList.copyInto(servers);
	return servers;
    }
    
}
