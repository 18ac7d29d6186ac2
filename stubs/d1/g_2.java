// Stand-in for Play Games v2's SnapshotMetadataChange and its builder (a_2). The stand-in's
// metadata has nothing to change: commit stamps the last modified time itself.
package d1;

public class g_2 {
    public static class a_2 {
        /** From metadata. */
        public a_2 b(e_2 metadata) {
            return this;
        }

        public g_2 a() {
            return new g_2();
        }
    }
}
