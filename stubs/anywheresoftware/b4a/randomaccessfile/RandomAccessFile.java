package anywheresoftware.b4a.randomaccessfile;

/** Stand-in for the B4A runtime's RandomAccessFile: stores objects in a file. */
public class RandomAccessFile {
    public long CurrentPosition;

    public void Initialize(String dir, String fileName, boolean readOnly) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public Object ReadB4XObject(long position) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public void WriteB4XObject(Object o, long position) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public void Close() throws java.io.IOException {
    }
}
