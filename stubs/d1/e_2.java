// Stand-in for Play Games v2's SnapshotMetadata: B0() is the unique name, Q() the last modified
// time in milliseconds.
package d1;

public class e_2 {
    private final String uniqueName;
    private final long lastModified;

    public e_2(String uniqueName, long lastModified) {
        this.uniqueName = uniqueName;
        this.lastModified = lastModified;
    }

    public String B0() {
        return uniqueName;
    }

    public long Q() {
        return lastModified;
    }
}
