// Stand-in for Play Games v2's SnapshotsClient: snapshots are kept in memory by name for the
// process. Load lists their metadata; open answers the snapshot, a new empty one when create is
// true; commit stores the contents and stamps the last modified time; resolve commits the given
// snapshot. One device makes no conflicts here.
package W0;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import d1.e_2;
import d1.f_2;
import d1.g_2;
import r1.i_2;

public class s_2 {
    private static final LinkedHashMap<String, d1.a_2> sSaved = new LinkedHashMap<>();

    /** A snapshot, or a conflict to resolve. */
    public static class a_2 {
        private final d1.a_2 data;
        private final b_2 conflict;

        a_2(d1.a_2 data, b_2 conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        /** Conflict. */
        public b_2 a() {
            return conflict;
        }

        /** Data. */
        public d1.a_2 b() {
            return data;
        }

        /** Is conflict. */
        public boolean c() {
            return conflict != null;
        }
    }

    /** A conflict: its id, the other device's snapshot and this device's. */
    public static class b_2 {
        private final String conflictId;
        private final d1.a_2 conflictingSnapshot;
        private final d1.a_2 snapshot;

        b_2(String conflictId, d1.a_2 conflictingSnapshot, d1.a_2 snapshot) {
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
            this.snapshot = snapshot;
        }

        public String a() {
            return conflictId;
        }

        public d1.a_2 b() {
            return conflictingSnapshot;
        }

        public d1.a_2 c() {
            return snapshot;
        }
    }

    /** Load the metadata of every saved snapshot. */
    public i_2<W0.b_2<f_2>> a(boolean forceReload) {
        return k_2.whenSignedIn(() -> {
            ArrayList<e_2> metadata = new ArrayList<>();
            for (d1.a_2 snapshot : sSaved.values()) {
                metadata.add(snapshot.a0());
            }
            return new W0.b_2<f_2>(new f_2(metadata));
        });
    }

    /** Open with a conflict policy. */
    public i_2<a_2> e(String name, boolean create, int conflictPolicy) {
        return k_2.whenSignedIn(() -> {
            d1.a_2 saved = sSaved.get(name);
            if (saved == null && !create) {
                throw new IllegalStateException("No snapshot named " + name);
            }
            d1.a_2 opened = saved != null ? new d1.a_2(saved.a0(), saved.C0().S()) : new d1.a_2(new e_2(name, 0), new byte[0]);
            return new a_2(opened, null);
        });
    }

    /** Open. */
    public i_2<a_2> d(String name, boolean create) {
        return e(name, create, 3);
    }

    /** Resolve a conflict. */
    public i_2<a_2> b(String conflictId, d1.a_2 snapshot) {
        return k_2.whenSignedIn(() -> new a_2(commit(snapshot), null));
    }

    /** Commit and close. */
    public i_2<e_2> c(d1.a_2 snapshot, g_2 change) {
        return k_2.whenSignedIn(() -> commit(snapshot).a0());
    }

    private static d1.a_2 commit(d1.a_2 snapshot) throws java.io.IOException {
        String name = snapshot.a0().B0();
        d1.a_2 saved = new d1.a_2(new e_2(name, System.currentTimeMillis()), snapshot.C0().S());
        sSaved.put(name, saved);
        return saved;
    }
}
