package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.ServerSocket;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's ServerSocketWrapper: a TCP server socket. */
public class ServerSocketWrapper {
    private ServerSocket server;
    private String eventName;

    public void Initialize(int port, String eventName) throws IOException {
        server = new ServerSocket(port);
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Accepts one connection in the background and raises "&lt;event&gt;_NewConnection(success, socket)". */
    public void Listen(final BA ba) {
        final ServerSocket s = server;
        new Thread() {
            public void run() {
                SocketWrapper w = new SocketWrapper();
                try {
                    w.setSocket(s.accept());
                } catch (IOException e) {
                    if (s.isClosed())
                        return;
                }
                ba.raiseEvent(ServerSocketWrapper.this, eventName + "_newconnection", w.IsInitialized(), w);
            }
        }.start();
    }

    public void Close() throws IOException {
        server.close();
    }
}
