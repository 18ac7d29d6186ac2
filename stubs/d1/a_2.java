// Stand-in for Play Games v2's Snapshot: a0() is its metadata, C0() its contents.
package d1;

public class a_2 {
    private final e_2 metadata;
    private final b_2 contents;

    public a_2(e_2 metadata, byte[] contents) {
        this.metadata = metadata;
        this.contents = new b_2(contents);
    }

    public e_2 a0() {
        return metadata;
    }

    public b_2 C0() {
        return contents;
    }
}
