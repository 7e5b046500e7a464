package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/** Stand-in for the B4A runtime's File: folders, the app's assets and text maps. */
public class File {
    private static final String ASSETS = "AssetsDir";

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public String getDirRootExternal() {
        return android.os.Environment.getExternalStorageDirectory().toString();
    }

    public String getDirDefaultExternal() {
        java.io.File d = BA.applicationContext.getExternalFilesDir(null);
        d.mkdirs();
        return d.toString();
    }

    public String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public boolean Exists(String dir, String fileName) {
        if (!dir.equals(ASSETS))
            return new java.io.File(dir, fileName).exists();
        try {
            OpenInput(dir, fileName).Close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    /** Reads "key=value" lines (UTF-8) into a map. */
    public Map ReadMap(String dir, String fileName) throws IOException {
        Map m = new Map();
        m.Initialize();
        BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, fileName).getObject(), "UTF-8"));
        try {
            for (String line; (line = r.readLine()) != null; ) {
                int i = line.indexOf('=');
                if (i > 0)
                    m.Put(line.substring(0, i), line.substring(i + 1));
            }
        } finally {
            r.close();
        }
        return m;
    }

    public void WriteMap(String dir, String fileName, Map map) throws IOException {
        Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), "UTF-8");
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            w.write(e.getKey() + "=" + e.getValue() + "\n");
        w.close();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int offset, int length) {
            setObject(new java.io.ByteArrayInputStream(buffer, offset, length));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
