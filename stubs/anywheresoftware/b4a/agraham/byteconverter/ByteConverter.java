/*
 * Encodes text through String.getBytes with the named charset.
 */
package anywheresoftware.b4a.agraham.byteconverter;

/** Stand-in for the ByteConverter library. */
public class ByteConverter {
    public byte[] StringToBytes(String text, String charset) throws java.io.UnsupportedEncodingException {
        return text.getBytes(charset);
    }
}
