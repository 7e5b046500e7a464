package anywheresoftware.b4a.randomaccessfile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the B4A runtime's RandomAccessFile: stores objects in a file. An object here is a list of
 * custom-type objects, written as its size, then per object its class name and its public fields (name
 * and value as text).
 */
public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String fileName, boolean readOnly) throws java.io.IOException {
        file = new java.io.RandomAccessFile(new File(dir, fileName), readOnly ? "r" : "rw");
    }

    public Object ReadB4XObject(long position) throws Exception {
        file.seek(position);
        List<Object> list = new ArrayList<Object>();
        for (int n = file.readInt(); n > 0; n--) {
            Object o = Class.forName(file.readUTF()).getConstructor().newInstance();
            for (int i = file.readInt(); i > 0; i--) {
                Field f = o.getClass().getField(file.readUTF());
                String v = file.readUTF();
                f.set(o, f.getType() == boolean.class ? (Object) Boolean.valueOf(v) : v);
            }
            list.add(o);
        }
        CurrentPosition = file.getFilePointer();
        return list;
    }

    public void WriteB4XObject(Object o, long position) throws Exception {
        file.seek(position);
        List<?> list = (List<?>) o;
        file.writeInt(list.size());
        for (Object e : list) {
            Field[] fields = e.getClass().getFields();
            file.writeUTF(e.getClass().getName());
            file.writeInt(fields.length);
            for (Field f : fields) {
                file.writeUTF(f.getName());
                file.writeUTF(String.valueOf(f.get(e)));
            }
        }
        CurrentPosition = file.getFilePointer();
    }

    public void Close() throws java.io.IOException {
        file.close();
    }
}
