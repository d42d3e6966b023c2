package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Account {
    private String username;
    private boolean isPrivate;

    public final String getUsername() {
        return this.username;
    }

    public final boolean isPrivate() {
        return this.isPrivate;
    }

    /**
     * Stores both values as given. A null username is kept as null.
     */
    public Account(String username, boolean isPrivate) {
        super();
        this.username = username;
        this.isPrivate = isPrivate;
    }

    // Applies the default value of every argument whose bit is set in mask.
    public Account(String username, boolean isPrivate, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults username to "" and bit 2 defaults isPrivate to false.
        this((mask & 1) != 0 ? "" : username, (mask & 2) != 0 ? false : isPrivate);
    }

    public Account() {
        // Mask 3 sets both bits, so the null passed here becomes "" and the account is public.
        this((String) null, false, 3, (DefaultConstructorMarker) null);
    }
}
