/*
 * Holds one media item's local path, remote URL, pixel size, type and download state, and carries
 * it between Android components as a Parcel. writeToParcel and the Parcel constructor must agree
 * field by field: two strings, two ints, then both enums as ordinals. The ordinals are turned back
 * by indexing values(), so reordering either enum's constants breaks parcels written before the
 * change. equals, hashCode and toString cover all six fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.data.database.model.PostType;
import kotlin.jvm.internal.Intrinsics;

public final class Media implements Parcelable {

  private String path;
  private String mediaUrl;
  private int width;
  private int height;
  private PostType postType;
  private PostState state;

  /**
   * Each non-null check throws before any field is assigned, so a null argument never leaves a
   * half-built object.
   */
  public Media(String path, String mediaUrl, int width, int height,
      PostType postType, PostState state) {

    Intrinsics.checkParameterIsNotNull(path, "path");
    Intrinsics.checkParameterIsNotNull(mediaUrl, "mediaUrl");
    Intrinsics.checkParameterIsNotNull(postType, "postType");
    Intrinsics.checkParameterIsNotNull(state, "state");
    this.path = path;
    this.mediaUrl = mediaUrl;
    this.width = width;
    this.height = height;
    this.postType = postType;
    this.state = state;
  }

  public final String getPath() {
    return path;
  }

  public final void setPath(String path) {
    Intrinsics.checkParameterIsNotNull(path, "<set-?>");
    this.path = path;
  }

  public final String getMediaUrl() {
    return mediaUrl;
  }

  public final void setMediaUrl(String mediaUrl) {
    Intrinsics.checkParameterIsNotNull(mediaUrl, "<set-?>");
    this.mediaUrl = mediaUrl;
  }

  public final void setWidth(int width) {
    this.width = width;
  }

  public final int getWidth() {
    return width;
  }

  public final void setHeight(int height) {
    this.height = height;
  }

  public final int getHeight() {
    return height;
  }

  public final void setPostType(PostType postType) {
    Intrinsics.checkParameterIsNotNull(postType, "<set-?>");
    this.postType = postType;
  }

  public final PostType getPostType() {
    return postType;
  }

  public final void setState(PostState postState) {
    Intrinsics.checkParameterIsNotNull(postState, "<set-?>");
    this.state = postState;
  }

  public final PostState getState() {
    return state;
  }

  public Media() {
    this("", "", 0, 0, PostType.IMAGE, PostState.NOT_DOWNLOADED);
  }

  /**
   * Returns 0 because nothing written to the parcel is a file descriptor.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Java evaluates arguments left to right, so the reads happen in exactly the order writeToParcel
   * wrote them, with readFirstString null-checking the parcel first. An ordinal outside an enum's
   * range throws ArrayIndexOutOfBoundsException.
   */
  public Media(Parcel source) {
    this(readFirstString(source), readString(source), source.readInt(), source.readInt(),
        PostType.values()[source.readInt()],
        PostState.values()[source.readInt()]);
  }

  // Checks the parcel itself before its first read.
  private static String readFirstString(Parcel source) {
    Intrinsics.checkParameterIsNotNull(source, "source");
    return readString(source);
  }

  /**
   * Parcel.readString can return null, and the check throws in that case so the non-null fields
   * stay non-null.
   */
  private static String readString(Parcel source) {
    String value = source.readString();
    Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
    return value;
  }

  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    dest.writeString(this.path);
    dest.writeString(this.mediaUrl);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    // Ordinals, not the getType or getState codes, go into the parcel, matching the values()[...]
    // lookup on the reading side.
    dest.writeInt(this.postType.ordinal());
    dest.writeInt(this.state.ordinal());
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Media)) {
      return false;
    } else {
      Media media = (Media) other;
      if (Intrinsics.areEqual(this.path, media.path)
          && Intrinsics.areEqual(this.mediaUrl, media.mediaUrl)
          && this.width == media.width
          && this.height == media.height
          && Intrinsics.areEqual(this.postType, media.postType)
          && Intrinsics.areEqual(this.state, media.state)) {
        return true;
      }
      return false;
    }
  }

  /**
   * Folds the six fields in declaration order with multiplier 31. For example, if every string and
   * enum contributed 0, width 2 and height 3 give a partial of 65*31 = 2015 and a result of
   * 2015*31 = 62465. Enum hashes are identity hashes, so results differ between processes.
   */
  public int hashCode() {
    String text = this.path;
    int result = (text != null ? text.hashCode() : 0) * 31;
    text = this.mediaUrl;
    int partial = ((((text != null ? text.hashCode() : 0) + result) * 31 + this.width) * 31
        + this.height) * 31;
    PostType type = this.postType;
    result = ((type != null ? type.hashCode() : 0) + partial) * 31;
    PostState postState = this.state;
    return result + (postState != null ? postState.hashCode() : 0);
  }

  public String toString() {
    return "Media(path=" + this.path + ", mediaUrl=" + this.mediaUrl + ", width=" + this.width
        + ", height=" + this.height + ", postType=" + this.postType + ", state=" + this.state + ")";
  }


  /**
   * Android finds this field by the name CREATOR when unparcelling, so it must stay public static
   * under this name.
   */
  public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {

    public Media createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new Media(source);
    }

    public Media[] newArray(int size) {
      return new Media[size];
    }
  };
}
