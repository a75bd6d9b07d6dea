package com.renridor.libreplayer;

public final class R {
    private R() { /* Disable construction */ }

    public static final class string {
        public static final int app_name=2131820574;
        public static final int browse_recorder=2131820581;
        public static final int browse_unknown=2131820582;
        public static final int content_tree_albums=2131820589;
        public static final int content_tree_artists=2131820590;
        public static final int content_tree_folder=2131820591;
        public static final int content_tree_genres=2131820592;
        public static final int content_tree_tracks=2131820593;
        private string() {
            /* disable construction */
        }
    }
}
