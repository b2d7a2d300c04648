/*
 * Declares the remote methods a chemistry console client can call over Java RMI: starting a
 * server-side session for application, utility or configuration work, moving files, running and
 * stopping jobs, and reading or writing config data. Each start method returns an int, and every
 * other method except isPassWord takes an int Code, which ChemConsoleClient passes through
 * unchanged. Every method declares RemoteException, as RMI requires for methods of a Remote
 * interface.
 */
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CCServer extends Remote 
{
   /* General methods */
   public int startAppServer(String AppName) throws RemoteException;
   public String getRemoteMessage(int Code) throws RemoteException;
   public String [] getStatus(int Code) throws RemoteException;
   /**
    * Files travel whole as byte arrays, so each transfer carries the full file content in a single
    * call.
    */
   public byte[] getFile(int Code,String strFile) throws RemoteException;
   public boolean putFile(int Code,byte[] input, String fileName) throws RemoteException;
   public boolean delFile(int Code,String fileName) throws RemoteException;
   public void Stop(int Code) throws RemoteException;
   public void StopJob(int Code) throws RemoteException;
   public String getAppBin(int Code) throws RemoteException;
   public String getWorkDir(int Code) throws RemoteException;
   public boolean isActive(int Code) throws RemoteException;
   /**
    * The command goes as an argument array rather than as one string.
    */
   public boolean runApp(int Code,String[] command) throws RemoteException;
   public String [] getServerStats(int Code) throws RemoteException;
   public String [] getFileList(int Code,String dir,String extension) throws RemoteException;
   public void setRetrieve(int Code, boolean ret) throws RemoteException;

   /* Server Configuration and Utilities methods */
   public int startUtilityServer() throws RemoteException;
   public boolean setFileTypeID(int Code,String FileType, int FileTypeID) throws RemoteException;

   /* Config Utilitie methods */
   public int startConfigServer() throws RemoteException;
   public boolean isPassWord(String passwd) throws RemoteException;
   public String [] getMainCfg(int Code) throws RemoteException;
   public String [] getBabelCfg(int Code) throws RemoteException;
   public String [] getMopacCfg(int Code) throws RemoteException;
   public String [] getGaussianCfg(int Code) throws RemoteException;
   public void setMainCfg(int Code,String [] data)throws RemoteException;
   public void setBabelCfg(int Code,String [] data) throws RemoteException;
   public void setMopacCfg(int Code,String [] data) throws RemoteException;
   public void setGaussianCfg(int Code,String [] data) throws RemoteException;
   
}
