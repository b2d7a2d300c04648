/*
 * Runs one Babel conversion on its own thread and reports each step in a new StatusPanel. run()
 * picks the local or network path from Mode, and both paths build the same argument line with
 * getArgs. Locally the command is executed, and its standard output and then its error output are
 * copied to the panel before the exit value is checked. Over the network, a ChemConsoleClient gets
 * an application id, uploads the input, runs Babel and, when isRetrieve is set, downloads outfile.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

/**
 *  This class runs one Babel conversion for the babel panel, locally or on a
 *  Babel server, depending on the mode. The panel sets its fields before start().
 */

public class BabelApp extends Thread {

	/**
	 * Only "local" and "network" are acted on; any other Mode makes run() return without opening a
	 * status panel.
	 */
	public String Mode, BABEL_BIN, hostname;
	public boolean isRetrieve;
	/**
	 * infile is the local input path; infile2 is the name it is put under on the server and the
	 * name used in the remote argument line.
	 */
	public String infile, infile2, outfile, inputType, outputType, keyw1, keyw2, rnum, adh;
	private StatusPanel statusPanel;
	private ChemConsoleClient client;
	private int appId;

	public void run(){
		if (Mode.equals("local")){
			runLocal();
		}else if (Mode.equals("network")){
			runNetwork();
		}
	}

	/**
	@description : the argument line [adh][rnum] -i<inputType> <in> [keyw1] -o<outputType> <outfile> [keyw2]
	*/
	private String getArgs(String in){
		StringBuffer line = new StringBuffer();
		// The order is fixed: adh and rnum come first, then the input pair and the output pair.
		// Example: inputType 55, in /w/water.xyz, outputType 44, outfile water.pdb and every other
		// part null give -i55 /w/water.xyz -o44 water.pdb.
		String parts[] = { adh, rnum, "-i"+inputType, in, keyw1, "-o"+outputType, outfile, keyw2 };
		for (int i=0; i<parts.length; i++){
			// null or empty parts are left out
			if (parts[i] != null && parts[i].trim().length() != 0)
				line.append(parts[i].trim()).append(" ");
		}
		return line.toString().trim();
	}

	private void runLocal(){
		statusPanel = new StatusPanel("Babel Status");
		String command = BABEL_BIN+" "+getArgs(infile);
		statusPanel.println(command);
		try {
			Process process = Runtime.getRuntime().exec( command );
			// Standard output is read to its end before the error stream is read, and both are
			// read before waitFor, so the panel shows all output in that order ahead of the result
			// line.
			printOutput(process.getInputStream());
			printOutput(process.getErrorStream());
			if (process.waitFor() == 0)
				statusPanel.println("Done...");
			else
				statusPanel.println("Babel Error : exit value "+process.exitValue());
		}catch ( IOException e){
			statusPanel.println("Babel Error : "+e);
		}catch ( InterruptedException e ){
			statusPanel.println("Babel Error : "+e);
		}
	}

	private void printOutput(InputStream stream) throws IOException{
		BufferedReader output = new BufferedReader(new InputStreamReader(stream));
		String line;
		while ((line = output.readLine()) != null)
			statusPanel.println(line);
		output.close();
	}

	private void runNetwork(){
		statusPanel = new StatusPanel("Babel Server("+hostname+") Status");
		statusPanel.println("Contacting Babel Server...");
		try{
			client = new ChemConsoleClient("babel",hostname);
			client.setDaemon(true);
			if ( client.server == null ){
				statusPanel.println("Connnection to the Server refused");
				return;
			}
			appId = client.startAppServer();
			if ( appId == -1 ){
				statusPanel.println("The Babel Server has reached the maximum"+
					" number of allowed clients.\nTry Back later.");
				return;
			}
			if ( !client.isActive(appId) ){
				statusPanel.println("Babel Services are not provided by this Server");
				client.Stop( appId );
				return;
			}
			statusPanel.println("Connected to Babel Server("+appId+")...");
			// The file is stored on the server under its bare name.
			if ( !client.putFile( appId, infile, infile2) ){
				statusPanel.println("An Error occured while Transferring "+infile+" to the Server.");
				client.Stop( appId );
				return;
			}
			statusPanel.println("Transferred "+infile2);
			String args[] = { getArgs(infile2) };
			statusPanel.println("\nStarting Babel on the Server.\n"+args[0]);
			if ( isRetrieve ){
				// getFile is called only if runApp reports success, because the && short-circuits.
				if ( client.runApp( appId, args) && client.getFile( appId, outfile) )
					statusPanel.println("Recieved "+outfile+"\n\nDone...");
				else
					statusPanel.println("Babel Error : the conversion failed on the Server");
				client.Stop( appId );
			}else{
				// As in MopacApp, the output stays on the server, so Stop(appId) is not called.
				client.setRetrieve( appId, false);
				client.runApp( appId, args);
				statusPanel.println("\nOutput file will be left on Server");
				statusPanel.println("Done..");
			}
		}catch (RemoteException e){
			statusPanel.println(e.toString());
		}
	}
}
