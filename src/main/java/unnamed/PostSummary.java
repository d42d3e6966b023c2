package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PostSummary {
    private String username;
    private boolean isVideo;

    public final String getUsername() {
        return this.username;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    /**
     * Stores both values as given. A null username is kept as null.
     */
    public PostSummary(String username, boolean isVideo) {
        super();
        this.username = username;
        this.isVideo = isVideo;
    }

    // Applies the default value of every argument whose bit is set in mask.
    public PostSummary(String username, boolean isVideo, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults username to "" and bit 2 defaults isVideo to false.
        this((mask & 1) != 0 ? "" : username, (mask & 2) != 0 ? false : isVideo);
    }

    public PostSummary() {
        // Mask 3 sets both bits, so the null passed here becomes "" and the post is not a video.
        this((String) null, false, 3, (DefaultConstructorMarker) null);
    }
}
