// Stand-in for Play Games v2's SnapshotContents, held in memory: S() reads them all, m0() writes.
package d1;

import java.io.IOException;
import java.util.Arrays;

public class b_2 {
    private byte[] bytes;

    b_2(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /** Read fully. */
    public byte[] S() throws IOException {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /** Write bytes. */
    public boolean m0(byte[] content) {
        bytes = Arrays.copyOf(content, content.length);
        return true;
    }
}
