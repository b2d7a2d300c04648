import java.io.IOException;
import java.rmi.RemoteException;

/**
 *  This class handles the running of the Mopac calculations for the mopac panel.
 *  It takes the jobs provided by the panel and runs them according to the mode
 *  ( network or local).
 */


public class MopacApp extends Thread {

  private String jobs[], jobs2[];
  private Process process;
	private MopacPanel panel;
	private String command, mode, commandArgs[];
	private int i;
	private Timer jobTimer, currentJobTimer;
	private ChemConsoleClient client;
	private int appId;
	private StatusPanel statusPanel;
	private boolean serverRunning;

	/**
	 * The command, mode and job list are read once here, so panel changes made after construction
	 * do not affect this run.
	 */
	public MopacApp( MopacPanel pnl ) {
		super();
		panel = pnl;
		command = panel.getCommand();
		mode = panel.getMode();
		jobs = panel.getJobs();
	}

	public void run(){
		startJob();
	}

	/**
	@description : starts the jobs locally or on the Mopac server, depending on the mode.
	*/
	private void startJob(){
		// Jobs run one at a time, and each waits for the previous process to exit. The panel is
		// disabled for the whole run.
		if (mode.equals("local")){
			jobTimer = new Timer();
			panel.setActive(false);
			commandArgs = new String[2];
			commandArgs[0] = command;
			jobTimer.start();
			for (i=0; i<jobs.length; i++){
				// commandArgs[1] is reused for each job, and getStatus reads it to name the job
				// that is currently running.
				commandArgs[1] = jobs[i];
				currentJobTimer = new Timer();
				try {
					process = Runtime.getRuntime().exec( commandArgs );
					currentJobTimer.start();
					process.waitFor();
					currentJobTimer.stop();
				}catch ( IOException e){
					System.out.println("Mopac Error : "+e);
					// Stopping the current thread ends startJob immediately, so the remaining jobs
					// do not run, and the end of the run below is done here.
					panel.setActive(true);
					process = null;
					this.stop();
				}catch ( InterruptedException e ){
					System.out.println("Mopac Error : "+e);
					this.stop();
				}
			}
			jobTimer.stop();
			panel.setActive(true);
			// A null process tells getStatus that no local job is running.
			process = null;
		}else if (mode.equals("network")){
			statusPanel = new StatusPanel("Mopac Server("+panel.getServer()+") Status");
			statusPanel.println("Contacting Mopac Server...");
			try{
				client = new ChemConsoleClient("mopac",panel.getServer());
				client.setDaemon(true);
				client.start();
				if ( client.server != null ){
					appId = client.startAppServer();
					if ( appId != -1 ){
						if ( client.isActive(appId) ){
							serverRunning = true;
							statusPanel.println("Connected to Mopac Server("+appId+")...");
							statusPanel.println("\nTransferring Data file(s) to Server.");
							for (i=0; i<jobs.length; i++){
								// Each file keeps its local name on the server.
								if (!client.putFile( appId, jobs[i], jobs[i])){
									statusPanel.println("An Error occured while"+
										"Transferring "+jobs[i]+" to the "+"Server.");
									client.Stop( appId );
									this.stop();
								}
								statusPanel.println("Transferred "+jobs[i]);
							}
							if ( panel.isRetrieve() ){
								statusPanel.println("\nStarting Mopac on Server."); 
								if ( client.runApp( appId, jobs) ){
									statusPanel.println("Retrieving the Mopac output files");
									for (i=0; i<jobs.length; i++){
										String name;
										// Drops the last four characters to get the base name for
										// output lookup, e.g. "water.dat" becomes "water".
										name = jobs[i].substring(0, jobs[i].length()-4);
										String files[] = client.getFileList(appId, name, null);
										if (files != null){
											for (int j=0; j<files.length; j++){
												if ( client.getFile(appId, files[j]) )
													statusPanel.println("Recieved "+files[j]);
												else
													statusPanel.println("Could not receive "+files[j]);
											}
										}
										statusPanel.println("\nDone...");
									}
								}
								client.Stop( appId );
								serverRunning = false;
							}else{
								// Retrieval is switched off before the run, so the outputs stay on
								// the server. For the same reason Stop(appId) is not called on
								// this path.
								client.setRetrieve( appId, false);
								statusPanel.println("\nStarting Mopac on the Server."); 
								client.runApp( appId, jobs);
								statusPanel.println("\nOutput files will be left on Server"); 
								statusPanel.println("Done..");
								serverRunning = false;
							}
						}else{
							serverRunning = false;
							statusPanel.println("Mopac Services are not provided by this Server");
							client.Stop( appId );
							this.stop();
						}
					}else{
						serverRunning = false;
						statusPanel.println("The Mopac Server has reached the maximum"+
							" number of allowed clients.\nTry Back later.");
						this.stop();
					}
				}else{
					serverRunning = false;
					statusPanel.println("Connnection to the Server refused");
					this.stop();
				}
			}catch (RemoteException e){
				System.out.println(e.toString());
			}
		}
	}
	/**
	@description : stops a job if the mode is locale.
									  if the server is running, it stops the current job 
	*/
	public void stopJob(){
		// Killing the process returns waitFor in startJob, and the loop then moves on to the next
		// job.
		if ( mode.equals("local") ){
			// process is null before the first job has started and after the last one.
			if ( process != null )
				process.destroy();
		}else if ( mode.equals("network") ){
			if ( serverRunning ){
				try{
					client.StopJob( appId );
				}catch (RemoteException e){
					statusPanel.println("Mopac Error : "+e);
				}
			}
		}
	}
	/**
	@description : stops a all jobs.
	*/
	public void stopAllJobs(){
		if (mode.equals("local")){
			stopJob();
			// Stopping the thread after killing the process keeps any further jobs from starting,
			// so the end of its run is done here.
			this.stop();
			panel.setActive(true);
			process = null;
		}else if ( mode.equals("network") ){
			if ( serverRunning ){
				try{
					client.StopJob( appId );
					client.Stop( appId );
				}catch ( RemoteException e ) {
					statusPanel.println("Mopac Error : "+e);
				}
			}
			this.stop();
		}
	}
	/**
	@description : Status of the current job
	*/
	public String[] getStatus(){
		String status[] = new String[1];
		if (mode.equals("local")){
			if ( process != null ){
				int ts[] = jobTimer.getMinSec();
				int js[] = currentJobTimer.getMinSec();
				// Time is shown as minutes.seconds, so 3 min 7 s reads "3.7 Min".
				String totalTime = ts[0]+"."+ts[1]+" Min";
				String jobTime = js[0]+"."+js[1]+" Min";
				status = new String[3];
				status[0] = "The Current Job is "+commandArgs[1];
				status[1] = "It has been runing for "+jobTime;
				status[2] = "The Total time  is "+totalTime;
				return status;
			}else{
				status[0] = "There are no Mopac Jobs Runing";
				return status;
			}
		}else if ( mode.equals("network") ){
			if ( serverRunning ){
				try{
					// If this call throws, the one-element array carries the error instead.
					status = client.getStatus(appId);
					return status;
				}catch ( RemoteException e ){
					status[0] = "Mopac Error : "+e;
				}
			}else{
				String msgs[] = {"Mopac Server is not runing", "or Output files are being left on the Server"};
				return msgs;
			}
		}
		return status;
	}
}
