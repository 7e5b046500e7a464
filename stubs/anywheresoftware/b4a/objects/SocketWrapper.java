package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's SocketWrapper: a TCP client socket. */
public class SocketWrapper {
    private Socket socket;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        socket = new Socket();
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /** Connects in the background, then raises "&lt;event&gt;_Connected(success)" on the main thread. */
    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket s = socket;
        new Thread() {
            public void run() {
                boolean ok = true;
                try {
                    s.connect(new InetSocketAddress(host, port), timeout);
                } catch (IOException e) {
                    ok = false;
                }
                ba.raiseEvent(SocketWrapper.this, eventName + "_connected", ok);
            }
        }.start();
    }

    public boolean IsInitialized() {
        return socket != null;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Close() throws IOException {
        if (socket != null)
            socket.close();
    }
}
