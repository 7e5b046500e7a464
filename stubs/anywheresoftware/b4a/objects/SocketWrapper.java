package anywheresoftware.b4a.objects;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's SocketWrapper: a TCP client socket. */
public class SocketWrapper {
    private Socket socket;

    public void Initialize(String eventName) {
        throw new UnsupportedOperationException();
    }

    public void Connect(BA ba, String host, int port, int timeout) {
        throw new UnsupportedOperationException();
    }

    public boolean IsInitialized() {
        return socket != null;
    }

    public InputStream getInputStream() throws java.io.IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws java.io.IOException {
        return socket.getOutputStream();
    }

    public void Close() {
    }
}
