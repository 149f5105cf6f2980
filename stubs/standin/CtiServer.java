// Stand-in for the telephony server (none can be had here): a plain CTI server on 127.0.0.1 that
// speaks the project's own com.cisco.cti.protocol messages, for the library's tests and example.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;

/**
 * The stand-in CTI server: accepts connections, runs a {@link Session} for each and keeps the
 * {@link CallModel} they share. Started as a program with
 * {@code java -cp <classes> standin.CtiServer [config]}, or in-process with
 * {@code new CtiServer(properties, port).start()} and {@code stop()}.
 */
public class CtiServer {

    public static final int PORT = 2748;

    static final String VERSION = "7.1(2) stand-in";

    static final String DEFAULT_CONFIG = "stubs/standin/standin.properties";

    final Config config;
    /** The configuration as read, for the parts that keep their own keys (Capf) */
    final Properties properties;
    final CallModel model;
    final LineFeatures features = new LineFeatures(this);
    final CallFeatures callFeatures = new CallFeatures(this);
    final Timer timer = new Timer("standin heartbeats", true);
    private final int port;
    private final List<Session> sessions = new ArrayList<Session>();
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private int nextHandle = 1;
    private int nextProviderId = 1;

    public CtiServer(Properties properties, int port) {
        this.config = new Config(properties);
        this.properties = properties;
        this.model = new CallModel(this);
        this.port = port;
    }

    /** Reads the configuration from a file, or else a classpath resource, of that name. */
    public CtiServer(String configPath, int port) throws IOException {
        this(load(configPath), port);
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        acceptThread = new Thread("standin accept " + port) {
            public void run() {
                accept();
            }
        };
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void stop() {
        try {
            serverSocket.close();
            // the port is free only once the thread blocked in accept has left it
            acceptThread.join();
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
        for (Session s : sessions())
            s.close();
        timer.cancel();
    }

    private void accept() {
        try {
            while (true)
                serve(serverSocket.accept());
        } catch (IOException e) {
            // the server socket was closed
        }
    }

    /** Runs a session on a connection accepted here or on the TLS port ({@link Capf}). */
    void serve(Socket socket) throws IOException {
        socket.setTcpNoDelay(true);
        Session s = new Session(this, socket);
        synchronized (model) {
            sessions.add(s);
        }
        s.start();
    }

    /** The open sessions; read under the model's lock by whoever sends events. */
    Session[] sessions() {
        synchronized (model) {
            return sessions.toArray(new Session[sessions.size()]);
        }
    }

    void ended(Session s) {
        synchronized (model) {
            sessions.remove(s);
            model.sessionEnded(s);
        }
    }

    /** Device, line and enumeration handles, unique across sessions. */
    synchronized int nextHandle() {
        return nextHandle++;
    }

    synchronized int nextProviderId() {
        return nextProviderId++;
    }

    // ---- what a person at a phone does (for tests, and the console); each returns the number
    // of sessions the event went to, those whose filter of the device lets it through

    public int sendDataFromPhone(String device, byte[] data) {
        synchronized (model) {
            return DeviceFeatures.dataFromPhone(this, device, data);
        }
    }

    public int pressKey(String device, int key) {
        synchronized (model) {
            return DeviceFeatures.keyPressed(this, device, key);
        }
    }

    public int pressSoftKey(String device, int softKey) {
        synchronized (model) {
            return DeviceFeatures.softKeyPressed(this, device, softKey);
        }
    }

    public int pressFeatureButton(String device, int button, int instance) {
        synchronized (model) {
            return DeviceFeatures.featureButtonPressed(this, device, button, instance);
        }
    }

    /**
     * A person at the device presses Barge (or cBarge, a conference barge) on the call that its
     * line of that number, shared with another device, has in use there; returns the id of the
     * barging call leg.
     */
    public int barge(String device, String dn, boolean conference) {
        synchronized (model) {
            return callFeatures.barge(device, dn, conference);
        }
    }

    /** Carries out a line typed on the console; what happened, or null for a line it does not know. */
    String console(String line) {
        try {
            String done = DeviceFeatures.console(this, line);
            return done != null ? done : CallFeatures.console(this, line);
        } catch (RuntimeException e) {
            return e.toString();
        }
    }

    static Properties load(String path) throws IOException {
        if (path == null)
            path = new File(DEFAULT_CONFIG).exists() ? DEFAULT_CONFIG : "standin.properties";
        InputStream in = new File(path).exists() ? new FileInputStream(path) : CtiServer.class.getResourceAsStream(path);
        if (in == null)
            throw new IOException("stand-in configuration not found: " + path);
        try {
            Properties p = new Properties();
            p.load(in);
            return p;
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws Exception {
        CtiServer server = new CtiServer(args.length > 0 ? args[0] : null, PORT);
        server.start();
        System.out.println("CTI stand-in server listening on 127.0.0.1:" + PORT);
        Capf capf = new Capf(server);
        capf.start(Capf.PORT);
        System.out.println("TLS on 127.0.0.1:" + Capf.TLS_PORT + ", certificate server on 127.0.0.1:" + Capf.PORT);
        String tftpDirectory = server.properties.getProperty("capf.tftpDirectory");
        if (tftpDirectory != null) {
            File file = new File(tftpDirectory, com.cisco.jtapi.JTAPIProperties.SERVER_CERT_FILE);
            try {
                capf.writeCaCertificate(file);
                System.out.println("its certificate authority's certificate is in " + file);
            } catch (Exception e) {
                System.out.println("its certificate authority's certificate could not be written to " + file + ": " + e);
            }
        }
        // lines typed on the console stand for a person at a phone
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null;)
            if (line.trim().length() > 0) {
                String done = server.console(line);
                System.out.println(done != null ? done
                        : "data DEVICE text | key DEVICE KEY | softkey DEVICE KEY | button DEVICE BUTTON INSTANCE"
                        + " | barge DEVICE DN | cbarge DEVICE DN");
            }
        // the server's threads are daemons, so that tests can run it in-process
        Thread.currentThread().join();
    }
}
