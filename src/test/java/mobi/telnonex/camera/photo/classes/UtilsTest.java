/*
 * Checks Utils.CopyStream both on a complete copy and on a source that fails after delivering its
 * data.
 */
package mobi.telnonex.camera.photo.classes;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

public class UtilsTest {

    /** A copy that breaks off partway reports it, so nobody keeps the partial output as whole. */
    @Test
    public void copyStreamCopiesToTheEndAndReportsABrokenRead() throws IOException {
        // The cast wraps every 256, so the 3000 bytes repeat a 256-value pattern, and any dropped
        // or reordered chunk shows up in the comparison.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());

        // SequenceInputStream yields all 3000 good bytes and only then reads the second stream,
        // whose first read throws, so the failure comes after data has been copied.
        InputStream breaksOff = new SequenceInputStream(new ByteArrayInputStream(data), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the source broke off");
            }
        });
        // CopyStream must pass the IOException on instead of returning normally.
        assertThrows(IOException.class, () -> Utils.CopyStream(breaksOff, new ByteArrayOutputStream()));
    }
}
