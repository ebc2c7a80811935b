/*
 * Loads a MIDP Image either as a slice of a packed resource at a byte offset or as a standalone
 * PNG resource, returning null when loading fails.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    public final Image loadImage(String name, int mode, int offset) {
        Image image = null;
        try {
            // Modes other than 0 and 1 fall through and return null.
            switch (mode) {
                case 0:
                    image = loadImageAt(name, offset);
                    break;
                case 1:
                    image = Image.createImage("/" + name + ".png");
                    break;
            }
        } catch (IOException e) {
            System.out.println("can not find picture " + name);
        }
        return image;
    }

    // Reads a big-endian 4-byte length at the given offset, followed by that many image bytes.
    private Image loadImageAt(String name, long offset) {
        byte[] data;
        try {
            InputStream resourceAsStream = getClass().getResourceAsStream("/" + name);
            resourceAsStream.skip(offset);
            // Each read is masked to 0..255 before shifting so the four bytes combine big-endian,
            // for example 00 00 01 00 gives a length of 256.
            data = new byte[((resourceAsStream.read() & 255) << 24) | ((resourceAsStream.read() & 255) << 16)
                    | ((resourceAsStream.read() & 255) << 8) | (resourceAsStream.read() & 255)];
            // readFully is used because a plain read may return fewer bytes than the image length.
            new DataInputStream(resourceAsStream).readFully(data);
            resourceAsStream.close();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
        return Image.createImage(data, 0, data.length);
    }
}
