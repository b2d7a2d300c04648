/*
 * ChemConsoleServer: a stand-in for the ChemConsole RMI server, which is not part of the project
 * and can't be had. It implements CCServer for the network jobs on this machine: each client gets
 * a directory of its own under the work directory, Babel runs through stubs/babel and MOPAC
 * through Debian's mopac. The members that no job calls are not provided.
 *
 * Start it from the project root (see the README):
 *    java -cp target/classes:target/test-classes ChemConsoleServer <work dir>
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class ChemConsoleServer extends UnicastRemoteObject implements CCServer
{
   private static final int MAX_APP_CLIENTS = 10, MAX_UTILITY_CLIENTS = 5;
   private static final String APPS[] = {"babel","mopac","gaussian"};
   private static Registry registry;

   private File workDir;
   private HashMap bins = new HashMap();            // the command of each application provided
   private Hashtable clients = new Hashtable();     // Integer id -> Client
   private int lastId;

   /* A client: an application client has its own directory; a utility client has none until
      setFileTypeID points it at the directory of an application client. */
   private class Client
   {
      String app;
      File dir;
      boolean retrieve = true;
      Process process;
      String entry;
      Timer timer = new Timer();
   }

   public ChemConsoleServer(File work) throws RemoteException
   {
      workDir = work;
      bins.put("babel",new File("stubs/babel").getAbsolutePath());
      bins.put("mopac","mopac");
   }

   public static void main(String [] args) throws Exception
   {
      System.setProperty("java.rmi.server.hostname","localhost");
      File work = new File(args.length > 0 ? args[0] : "ccserver");
      registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
      registry.rebind("ccserver",new ChemConsoleServer(work));
      System.out.println("ChemConsoleServer bound as rmi://localhost:1099/ccserver, work directory "
                         + work.getAbsolutePath());
   }

   private Client client(int Code)
   {
      return (Client)clients.get(Integer.valueOf(Code));
   }

   private int count(String app)
   {
      int n = 0;
      for(Iterator i = clients.values().iterator(); i.hasNext();)
      {
         String a = ((Client)i.next()).app;
         if(app == null ? a == null : app.equals(a))
            n++;
      }
      return n;
   }

   private int appClients()
   {
      return clients.size() - count(null);
   }

   private synchronized int addClient(String app, int max)
   {
      if((app == null ? count(null) : appClients()) >= max)
         return -1;
      Client c = new Client();
      c.app = app;
      if(app != null)
      {
         c.dir = new File(workDir,app + File.separator + (lastId + 1));
         c.dir.mkdirs();
      }
      clients.put(Integer.valueOf(++lastId),c);
      return lastId;
   }

   public int startAppServer(String AppName) throws RemoteException
   {
      return addClient(AppName,MAX_APP_CLIENTS);
   }

   public int startUtilityServer() throws RemoteException
   {
      return addClient(null,MAX_UTILITY_CLIENTS);
   }

   public boolean isActive(int Code) throws RemoteException
   {
      return bins.containsKey(client(Code).app);
   }

   public String getAppBin(int Code) throws RemoteException
   {
      return (String)bins.get(client(Code).app);
   }

   public String getWorkDir(int Code) throws RemoteException
   {
      File dir = client(Code).dir;
      return dir == null ? null : dir.getPath();
   }

   public boolean putFile(int Code, byte[] input, String fileName) throws RemoteException
   {
      try
      {
         FileOutputStream output = new FileOutputStream(new File(client(Code).dir,fileName));
         output.write(input);
         output.close();
         return true;
      }
      catch(IOException iox)
      {
         return false;
      }
   }

   public byte[] getFile(int Code, String strFile) throws RemoteException
   {
      File f = new File(client(Code).dir,strFile);
      try
      {
         return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
      }
      catch(IOException iox)
      {
         return null;
      }
   }

   public boolean delFile(int Code, String fileName) throws RemoteException
   {
      return new File(client(Code).dir,fileName).delete();
   }

   public String [] getFileList(int Code, String dir, String extension) throws RemoteException
   {
      File d = client(Code).dir;
      String files[] = (d == null) ? null : d.list(new FileListFilter(dir,extension));
      if(files != null)
         Arrays.sort(files);
      return files;
   }

   /* Runs the application once per entry, one after another, in the client's directory; true when
      each entry has been run, whatever its exit status, false when one could not be started.
      Stop(Code) ends the loop. */
   public boolean runApp(int Code, String[] command) throws RemoteException
   {
      Client c = client(Code);
      boolean ok = true;
      for(int i = 0; i < command.length && clients.contains(c); i++)
      {
         c.entry = command[i];
         c.timer.start();
         try
         {
            String args[] = (getAppBin(Code) + " " + command[i]).split(" ");
            c.process = new ProcessBuilder(args).directory(c.dir).inheritIO().start();
            c.process.waitFor();
         }
         catch(Exception e)
         {
            System.out.println(e.toString());
            ok = false;
         }
         c.timer.stop();
      }
      c.entry = null;
      c.process = null;
      return ok;
   }

   public String [] getStatus(int Code) throws RemoteException
   {
      Client c = client(Code);
      String entry = (c == null) ? null : c.entry;
      if(entry == null)
         return new String[] {"No job is running on the Server"};
      int t[] = c.timer.getMinSec();
      return new String[] {"The Current Job is " + entry,"It has been runing for " + t[0] + "." + t[1] + " Min"};
   }

   public void StopJob(int Code) throws RemoteException
   {
      Client c = client(Code);
      Process p = (c == null) ? null : c.process;
      if(p != null)
         p.destroy();
   }

   public void setRetrieve(int Code, boolean ret) throws RemoteException
   {
      client(Code).retrieve = ret;
   }

   /* An application client whose outputs are left on the server stays, with its directory. */
   public void Stop(int Code) throws RemoteException
   {
      Client c = client(Code);
      if(c == null || (c.app != null && !c.retrieve))
         return;
      clients.remove(Integer.valueOf(Code));
      if(c.app != null)
      {
         File files[] = c.dir.listFiles();
         for(int i = 0; files != null && i < files.length; i++)
            files[i].delete();
         c.dir.delete();
      }
   }

   public boolean setFileTypeID(int Code, String FileType, int FileTypeID) throws RemoteException
   {
      Client target = client(FileTypeID);
      if(target == null || target.app == null || !target.app.equals(FileType))
         return false;
      client(Code).dir = target.dir;
      return true;
   }

   /* In ServerStatPanel.printStats's order */
   public String [] getServerStats(int Code) throws RemoteException
   {
      String stats[] = new String[10];
      stats[0] = String.valueOf(MAX_APP_CLIENTS);
      stats[1] = String.valueOf(MAX_UTILITY_CLIENTS);
      stats[2] = String.valueOf(appClients());
      for(int i = 0; i < APPS.length; i++)
      {
         stats[3 + 2 * i] = String.valueOf(count(APPS[i]));
         stats[4 + 2 * i] = String.valueOf(bins.containsKey(APPS[i]));
      }
      stats[9] = String.valueOf(count(null));
      return stats;
   }

   private RemoteException notProvided(String member)
   {
      return new RemoteException("This stand-in doesn't provide " + member);
   }

   public String getRemoteMessage(int Code) throws RemoteException { throw notProvided("getRemoteMessage"); }
   public int startConfigServer() throws RemoteException { throw notProvided("startConfigServer"); }
   public boolean isPassWord(String passwd) throws RemoteException { throw notProvided("isPassWord"); }
   public String [] getMainCfg(int Code) throws RemoteException { throw notProvided("getMainCfg"); }
   public String [] getBabelCfg(int Code) throws RemoteException { throw notProvided("getBabelCfg"); }
   public String [] getMopacCfg(int Code) throws RemoteException { throw notProvided("getMopacCfg"); }
   public String [] getGaussianCfg(int Code) throws RemoteException { throw notProvided("getGaussianCfg"); }
   public void setMainCfg(int Code, String [] data) throws RemoteException { throw notProvided("setMainCfg"); }
   public void setBabelCfg(int Code, String [] data) throws RemoteException { throw notProvided("setBabelCfg"); }
   public void setMopacCfg(int Code, String [] data) throws RemoteException { throw notProvided("setMopacCfg"); }
   public void setGaussianCfg(int Code, String [] data) throws RemoteException { throw notProvided("setGaussianCfg"); }
}
