/*
 * Distinguishes image posts from video posts, each carrying an int code, 0 or 1.
 */
package com.norvirix.faster.data.database.model;

public enum PostType {
    IMAGE(0),
    VIDEO(1);

    private final int type;

    private PostType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
