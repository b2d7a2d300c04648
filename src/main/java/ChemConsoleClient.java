/*
 * Wraps a remote CCServer reference for the client side: the constructor looks it up in the RMI
 * registry on the given host, and the other methods forward each call with the same Code. Only
 * getFile and putFile do local work, writing fetched bytes to a local file or reading a local file
 * into bytes before sending it. JobType is fixed at construction and is sent as the application
 * name to startAppServer and as the file type to setFileTypeID.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

public class ChemConsoleClient extends Thread
{
   private String JobType,hostname;
   public CCServer server;
   private byte[] fileData;

   public ChemConsoleClient(String jobType,String hostName) throws RemoteException
   {
      JobType = jobType;
      hostname = hostName;
      String name = "rmi://" + hostName + ":1099/ccserver";

      try 
      {
	   // A security manager is installed only if none is present, since RMI loading classes from a
	   // remote codebase needs one.
	   if(System.getSecurityManager()==null)
	   {
	      System.setSecurityManager(new RMISecurityManager());
	   }
	   server = (CCServer)Naming.lookup(name);
      } 
      catch(Exception e) 
      {
	   // On failure the error is printed and server stays null, so later calls have no server
	   // reference to use.
	   System.err.println("Cannot connect to RMI registry for " + name);
	   System.out.println(e.toString());
          this.stop();
      }
   }

   public int startAppServer() throws RemoteException
   {
      return server.startAppServer(JobType);
   }
      
   public int startUtilityServer() throws RemoteException
   {
      return server.startUtilityServer();
   }

   public int startConfigServer() throws RemoteException
   {
      return server.startConfigServer();
   }
      

   public String [] getStatus(int code) throws RemoteException
   {
      return server.getStatus(code);
   }
      
   public String getRemoteMessage(int code) throws RemoteException
   {
      return server.getRemoteMessage(code);
   }

   public boolean getFile(int code,String strFile) throws RemoteException
   {
      fileData = server.getFile(code,strFile);
      // Checked before the local file is opened, which would empty a file of that name.
      if(fileData == null)
         return false;
      try
      {
         // The local file takes the same path string as the remote name, resolved against the
         // local working directory; false covers both a null reply and a write error.
         File file = new File(strFile);
         BufferedOutputStream output =
            new BufferedOutputStream(new FileOutputStream(file));
         output.write(fileData);
         output.flush();
         output.close();
         return true;
      }
      catch(IOException iox)
      {
         System.out.println(iox.toString());
      }
      
      return false;
   }

   public boolean putFile(int code,String in, String out) throws RemoteException
   {
      File f = new File(in);


      try
      {
         if(f.isFile())
         {
            // The whole file is read into one array sized from its length; a missing local file
            // returns false without contacting the server.
            byte blocks[] = new byte[(int)f.length()];
            BufferedInputStream infile =
                  new BufferedInputStream(new FileInputStream(f));
            infile.read(blocks);
            infile.close();
            // The true or false result comes from the server.
            return server.putFile(code,blocks,out);
         }
         else
         {
            System.out.println("Could not find the file " + f);
            return false;
         }
      }
      catch(IOException iox)
      {
         System.out.println(iox.toString());
         return false;
      }
   }

   public boolean delFile(int code,String fileName) throws RemoteException
   {
         return server.delFile(code,fileName);
   }

   public boolean isActive(int code) throws RemoteException
   {
         return server.isActive(code);
   }

   public String getAppBin(int code) throws RemoteException
   {
         return server.getAppBin(code);
   }

   public String getWorkDir(int code) throws RemoteException 
   {
         return server.getWorkDir(code);
   }
   
   public boolean runApp(int code,String [] args) throws RemoteException
   {
         return server.runApp(code,args);
   }

   public void Stop(int code) throws RemoteException
   {
         server.Stop(code);
   }

   public void StopJob(int code) throws RemoteException
   {
         server.StopJob(code);
   }
      
   public String [] getFileList(int code,String dir, String ext)throws RemoteException
   {
      return server.getFileList(code,dir,ext);
   }

   public void setRetrieve(int code, boolean ret) throws RemoteException
   {
      server.setRetrieve(code,ret);
   }
      
   public boolean setFileTypeID(int code, int x) throws RemoteException 
   {
      // The type name sent is this client's JobType, so the ID is set for that job type.
      return server.setFileTypeID(code, JobType, x);
   }
      
   public String [] getServerStats(int code) throws RemoteException
   {
         return server.getServerStats(code);
   }
}
