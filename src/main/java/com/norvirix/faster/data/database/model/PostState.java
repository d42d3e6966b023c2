/*
 * Lists the download stages of a post, each carrying a fixed int code from 0 to 4.
 */
package com.norvirix.faster.data.database.model;

public enum PostState {
    NOT_DOWNLOADED(0),
    DOWNLOADING(1),
    DOWNLOADED_INFO(2),
    DOWNLOADING_MEDIA(3),
    DONE(4);

    private final int state;

    private PostState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
