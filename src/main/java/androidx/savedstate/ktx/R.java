package androidx.savedstate.ktx;

/** finds resource IDs.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_saved_state_registry_owner = 2131296910;

        private id() {
        }
    }
}
