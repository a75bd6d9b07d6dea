package com.renridor.dlnalib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int content_tree_albums = 2131820589;
        public static final int content_tree_artists = 2131820590;
        public static final int content_tree_folder = 2131820591;
        public static final int content_tree_genres = 2131820592;
        public static final int content_tree_tracks = 2131820593;
        public static final int browse_recorder = 2131820581;
        public static final int browse_unknown = 2131820582;

        private string() {
        }
    }
}
