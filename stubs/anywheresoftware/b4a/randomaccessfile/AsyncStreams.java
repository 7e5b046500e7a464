package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's AsyncStreams: messages over a stream pair, read and written in the background. */
public class AsyncStreams {
    private BA ba;
    private String eventName;
    private InputStream in;
    private OutputStream out;
    private LinkedBlockingQueue<byte[]> queue;
    private Thread writer;
    private Object session;

    /** Prefix mode: each message is a 4-byte length (little-endian unless bigEndian), then its bytes. */
    public void InitializePrefix(BA ba, final InputStream in, boolean bigEndian, final OutputStream out, String eventName) {
        this.ba = ba;
        // Here an error event carries no exception, unlike B4A, which also sets LastException for
        // the _Error event.
        this.eventName = eventName.toLowerCase(BA.cul);
        this.in = in;
        this.out = out;
        final Object me = session = new Object();
        final ByteOrder order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        final LinkedBlockingQueue<byte[]> q = queue = new LinkedBlockingQueue<byte[]>();
        new Thread() {
            public void run() {
                DataInputStream d = new DataInputStream(in);
                byte[] h = new byte[4];
                try {
                    for (;;) {
                        d.readFully(h);
                        byte[] b = new byte[ByteBuffer.wrap(h).order(order).getInt()];
                        d.readFully(b);
                        raise(me, "_newdata", b);
                    }
                } catch (EOFException e) {
                    raise(me, "_terminated");
                } catch (IOException e) {
                    raise(me, "_error");
                }
            }
        }.start();
        (writer = new Thread() {
            public void run() {
                try {
                    for (;;) {
                        byte[] b = q.take();
                        out.write(ByteBuffer.allocate(4 + b.length).order(order).putInt(b.length).put(b).array());
                        out.flush();
                    }
                } catch (InterruptedException e) {
                } catch (IOException e) {
                    raise(me, "_error");
                }
            }
        }).start();
    }

    /** Raises the event on the main thread unless the streams were closed or initialized again since. */
    private void raise(final Object me, final String event, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (session == me)
                    ba.raiseEvent(AsyncStreams.this, eventName + event, args);
            }
        });
    }

    public boolean Write(byte[] data) {
        // This queue has no size limit, so Write returns false only before initialization or after
        // Close, unlike B4A, whose output queue is bounded and makes Write return false when it is
        // full.
        return session != null && queue.offer(data);
    }

    public int getOutputQueueSize() {
        return queue.size();
    }

    public boolean IsInitialized() {
        return session != null;
    }

    public void Close() throws IOException {
        if (session == null)
            return;
        session = null;
        writer.interrupt();
        in.close();
        out.close();
    }
}
