package mobi.telnonex.camera.photo.classes;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static int filterIndex = -1;
    public static Bitmap tempbitmap = null;
    public static Bitmap rotbitmap = null;

    /**
     * Copies until end of stream in 1024-byte chunks. A read or write that fails ends the copy
     * with its IOException, so the caller knows the output is partial; neither stream is closed.
     */
    public static void CopyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int length = inputStream.read(buffer, 0, 1024);
            // A read of 0 bytes writes nothing and loops again; only -1 ends the copy.
            if (length == -1) {
                return;
            }
            outputStream.write(buffer, 0, length);
        }
    }
}
