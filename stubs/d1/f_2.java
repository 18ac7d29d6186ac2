// Stand-in for Play Games v2's SnapshotMetadataBuffer: the loaded metadata, to iterate over.
package d1;

import java.io.Closeable;
import java.util.Iterator;
import java.util.List;

public class f_2 implements Iterable<e_2>, Closeable {
    private final List<e_2> metadata;

    public f_2(List<e_2> metadata) {
        this.metadata = metadata;
    }

    @Override
    public Iterator<e_2> iterator() {
        return metadata.iterator();
    }

    /** Releases the loaded metadata. */
    @Override
    public void close() {
        metadata.clear();
    }
}
