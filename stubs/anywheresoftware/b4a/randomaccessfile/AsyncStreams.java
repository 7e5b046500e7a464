package anywheresoftware.b4a.randomaccessfile;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's AsyncStreams: messages over a stream pair, read in the background. */
public class AsyncStreams {
    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        throw new UnsupportedOperationException();
    }

    public boolean Write(byte[] data) {
        return false;
    }

    public boolean IsInitialized() {
        return false;
    }

    public void Close() {
    }
}
