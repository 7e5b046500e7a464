package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

/** Stand-in for the B4A runtime's CanvasWrapper; only its BitmapWrapper is used. */
public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = Common.File.OpenInput(dir, fileName).getObject();
            try {
                setObject(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        }

        public void Initialize2(InputStream in) {
            setObject(BitmapFactory.decodeStream(in));
        }

        public void WriteToStream(java.io.OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
