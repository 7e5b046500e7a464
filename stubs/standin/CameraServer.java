package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stands in for a network camera: sends each monitor that connects JPEG frames it draws, each framed
 * by its 4-byte little-endian length, four a second; "CamChange" switches the picture.
 * Arguments: [port] (17178).
 */
public class CameraServer {
    static final String[] LABELS = {"Back camera", "Front camera"};
    static final Color[] COLORS = {new Color(0, 90, 160), new Color(170, 50, 0)};

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 17178);
        System.out.println("Camera listening on port " + server.getLocalPort());
        for (;;) {
            Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    static void serve(Socket s) {
        AtomicInteger cam = new AtomicInteger();
        System.out.println("Monitor " + s.getInetAddress().getHostAddress() + " connected");
        new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                for (;;) {
                    byte[] b = new byte[Integer.reverseBytes(in.readInt())];
                    in.readFully(b);
                    if (new String(b, "UTF-8").equals("CamChange"))
                        System.out.println("CamChange: " + LABELS[cam.updateAndGet(c -> 1 - c)]);
                }
            } catch (Exception e) {
            }
        }).start();
        try (OutputStream out = s.getOutputStream()) {
            for (int n = 0; ; n++) {
                BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                int c = cam.get();
                g.setColor(COLORS[c]);
                g.fillRect(0, 0, 320, 240);
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
                g.drawString(LABELS[c], 20, 110);
                g.drawString("#" + n, 20, 150);
                g.dispose();
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", jpg);
                int len = jpg.size();
                out.write(new byte[] {(byte) len, (byte) (len >> 8), (byte) (len >> 16), (byte) (len >> 24)});
                jpg.writeTo(out);
                Thread.sleep(250);
            }
        } catch (Exception e) {
            System.out.println("Monitor gone");
        }
    }
}
