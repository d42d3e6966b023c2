/*
 * Models a post with text fields, int read and reposted values, a posted position, and nested
 * Owner, Media and Sidecar objects. It moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order, and the nested types
 * travel through their own Parcelable code. equals, hashCode and toString cover all eleven fields,
 * so two posts holding equal values compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Post implements Parcelable {
    /**
     * Android finds this static field by name to rebuild posts from a Parcel.
     */
    public static final Parcelable.Creator<Post> CREATOR;

    private long id;

    private String caption;
    private String hashTags;
    private String link;
    private String postId;
    /**
     * Has a getter but no setter, so it changes only through a constructor or a parcel read.
     */
    private int read;
    private long positionPosted;
    private int reposted;

    private Owner owner;

    private Media media;

    private Sidecar sidecar;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final void setHashTags(String hashTags) {
        this.hashTags = hashTags;
    }

    public final String getHashTags() {
        return this.hashTags;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final int getRead() {
        return this.read;
    }

    public final void setPositionPosted(long positionPosted) {
        this.positionPosted = positionPosted;
    }

    public final long getPositionPosted() {
        return this.positionPosted;
    }

    public final void setReposted(int reposted) {
        this.reposted = reposted;
    }

    public final int getReposted() {
        return this.reposted;
    }

    public final void setOwner(Owner owner) {
        this.owner = owner;
    }

    public final Owner getOwner() {
        return this.owner;
    }

    public final Media getMedia() {
        return this.media;
    }

    public final Sidecar getSidecar() {
        return this.sidecar;
    }

    // Applies the default value of every argument whose bit is set in mask.
    public Post(long id, String caption, String hashTags, String link, String postId, int read, long positionPosted, int reposted, Owner owner, Media media, Sidecar sidecar, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 sets bits 1 and 2, so id becomes 0 and caption becomes "" while every
        // other argument is kept. Mask 256 replaces the owner argument with a new Owner.
        this((mask & 1) != 0 ? 0L : id,
                (mask & 2) != 0 ? "" : caption,
                (mask & 4) != 0 ? "" : hashTags,
                (mask & 8) != 0 ? "" : link,
                (mask & 16) != 0 ? "" : postId,
                (mask & 32) != 0 ? 0 : read,
                (mask & 64) != 0 ? 0L : positionPosted,
                (mask & 128) != 0 ? 0 : reposted,
                (mask & 256) != 0 ? new Owner() : owner,
                (mask & 512) != 0 ? new Media() : media,
                (mask & 1024) != 0 ? new Sidecar() : sidecar);
    }

    /**
     * Stores the arguments as given, with no null checks; the other constructors pass non-null
     * defaults.
     */
    public Post(long id, String caption, String hashTags, String link, String postId, int read, long positionPosted, int reposted, Owner owner, Media media, Sidecar sidecar) {
        super();
        this.id = id;
        this.caption = caption;
        this.hashTags = hashTags;
        this.link = link;
        this.postId = postId;
        this.read = read;
        this.positionPosted = positionPosted;
        this.reposted = reposted;
        this.owner = owner;
        this.media = media;
        this.sidecar = sidecar;
    }

    static {
        // createFromParcel delegates to the Parcel constructor; newArray only allocates an array
        // of nulls of the requested size.
        CREATOR = new Parcelable.Creator<Post>() {
            @Override
            public Post createFromParcel(Parcel source) {
                return new Post(source);
            }

            @Override
            public Post[] newArray(int size) {
                return new Post[size];
            }
        };
    }

    public Post() {
        // Defaults are zero numbers, empty strings and new empty nested objects, so no field
        // starts null.
        this(0L, "", "", "", "", 0, 0L, 0, new Owner(), new Media(), new Sidecar());
    }

    // Reads the fields in the order writeToParcel writes them.
    public Post(Parcel source) {
        // Starts from the defaults and then overwrites every field from the parcel; if any read
        // fails, the exception leaves the constructor and no post is returned.
        this(0L, "", "", "", "", 0, 0L, 0, new Owner(), new Media(), new Sidecar());
        this.id = source.readLong();
        String value = source.readString();
        // A null string in the parcel throws here, so a post written with a null text field cannot
        // be read back.
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.caption = value;
        value = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.hashTags = value;
        value = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.link = value;
        value = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.postId = value;
        this.read = source.readInt();
        this.positionPosted = source.readLong();
        this.reposted = source.readInt();
        // Each nested object is read with its own class's loader, which Android needs to find that
        // class's CREATOR; a null nested value also throws.
        Parcelable parcelable = source.readParcelable(Owner.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(parcelable, "source.readParcelable<Ow\u2026::class.java.classLoader)");
        this.owner = (Owner) parcelable;
        parcelable = source.readParcelable(Media.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(parcelable, "source.readParcelable<Me\u2026::class.java.classLoader)");
        this.media = (Media) parcelable;
        parcelable = source.readParcelable(Sidecar.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(parcelable, "source.readParcelable<Si\u2026::class.java.classLoader)");
        this.sidecar = (Sidecar) parcelable;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.caption);
        dest.writeString(this.hashTags);
        dest.writeString(this.link);
        dest.writeString(this.postId);
        dest.writeInt(this.read);
        dest.writeLong(this.positionPosted);
        dest.writeInt(this.reposted);
        // writeParcelable writes the nested object's class name before its data, and
        // readParcelable uses that name to pick the matching CREATOR.
        dest.writeParcelable(this.owner, 0);
        dest.writeParcelable(this.media, 0);
        dest.writeParcelable(this.sidecar, 0);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            if (other instanceof Post) {
                Post post = (Post) other;
                // Primitives are compared with ==, and objects with Intrinsics.areEqual, which
                // treats two nulls as equal and otherwise calls equals.
                if (this.id == post.id && Intrinsics.areEqual(this.caption, post.caption) && Intrinsics.areEqual(this.hashTags, post.hashTags) && Intrinsics.areEqual(this.link, post.link) && Intrinsics.areEqual(this.postId, post.postId) && this.read == post.read && this.positionPosted == post.positionPosted && this.reposted == post.reposted && Intrinsics.areEqual(this.owner, post.owner) && Intrinsics.areEqual(this.media, post.media) && Intrinsics.areEqual(this.sidecar, post.sidecar)) {
                    return result;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-31 scheme over the fields in declaration order. A long is folded to
        // an int by xoring its high and low halves, so id 5 gives 5, and a null field counts as 0.
        long longValue = this.id;
        int idHash = (int) (longValue ^ longValue >>> 32);
        String text = this.caption;
        int sidecarHash = 0;
        int result = ((text != null ? text.hashCode() : 0) + idHash * 31) * 31;
        text = this.hashTags;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.link;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.postId;
        result = ((result + (text != null ? text.hashCode() : 0)) * 31 + this.read) * 31;
        longValue = this.positionPosted;
        result = ((result + (int) (longValue ^ longValue >>> 32)) * 31 + this.reposted) * 31;
        Owner ownerValue = this.owner;
        result = (result + (ownerValue != null ? ownerValue.hashCode() : 0)) * 31;
        Media mediaValue = this.media;
        result = (result + (mediaValue != null ? mediaValue.hashCode() : 0)) * 31;
        Sidecar sidecarValue = this.sidecar;
        if (sidecarValue != null) {
            sidecarHash = sidecarValue.hashCode();
        }

        return result + sidecarHash;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString.
        return "Post(id=" + this.id + ", caption=" + this.caption + ", hashTags=" + this.hashTags + ", link=" + this.link + ", postId=" + this.postId + ", read=" + this.read + ", positionPosted=" + this.positionPosted + ", reposted=" + this.reposted + ", owner=" + this.owner + ", media=" + this.media + ", sidecar=" + this.sidecar + ")";
    }
}
