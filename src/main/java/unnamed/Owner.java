/*
 * Holds a user's id, profile picture URL, username and full name, and passes them through Android
 * Parcels as four strings. writeToParcel and the Parcel constructor share a fixed order for those
 * strings. Each field is checked non-null on construction and in each setter shown, and equals,
 * hashCode and toString use all four fields. Missing values can be defaulted to empty strings
 * through the bitmask constructor or the no-argument one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Owner implements Parcelable {

  private String id;
  private String profilePicUrl;
  private String username;
  private String fullname;

  /**
   * A null argument throws before any field is set.
   */
  public Owner(String id, String profilePicUrl, String username,
      String fullname) {

    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(profilePicUrl, "profilePicUrl");
    Intrinsics.checkParameterIsNotNull(username, "username");
    Intrinsics.checkParameterIsNotNull(fullname, "fullname");
    this.id = id;
    this.profilePicUrl = profilePicUrl;
    this.username = username;
    this.fullname = fullname;
  }

  // Each set bit of the mask replaces the matching argument with an empty string.
  public Owner(String id, String profilePicUrl, String username, String fullname,
      int defaults, DefaultConstructorMarker marker) {
    // For example, defaults 5 (bits 1 and 4) blanks id and username, while profilePicUrl and
    // fullname pass through. The marker argument is not read.
    this((defaults & 1) != 0 ? "" : id, (defaults & 2) != 0 ? "" : profilePicUrl,
        (defaults & 4) != 0 ? "" : username, (defaults & 8) != 0 ? "" : fullname);
  }

  public final String getId() {
    return id;
  }

  public final void setId(String id) {
    Intrinsics.checkParameterIsNotNull(id, "<set-?>");
    this.id = id;
  }

  public final String getProfilePicUrl() {
    return profilePicUrl;
  }

  public final void setProfilePicUrl(String profilePicUrl) {
    Intrinsics.checkParameterIsNotNull(profilePicUrl, "<set-?>");
    this.profilePicUrl = profilePicUrl;
  }

  public final String getUsername() {
    return username;
  }

  public final void setUsername(String username) {
    Intrinsics.checkParameterIsNotNull(username, "<set-?>");
    this.username = username;
  }

  public final String getFullname() {
    return fullname;
  }

  public Owner() {
    this("", "", "", "");
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Arguments evaluate left to right, so the four reads follow the write order: id, profilePicUrl,
   * username, fullname.
   */
  public Owner(Parcel source) {
    this(readFirstString(source), readString(source), readString(source), readString(source));
  }

  // Checks the parcel itself before its first read.
  private static String readFirstString(Parcel source) {
    Intrinsics.checkParameterIsNotNull(source, "source");
    return readString(source);
  }

  /**
   * Parcel.readString can return null, and the check then throws so the fields stay non-null.
   */
  private static String readString(Parcel source) {
    String value = source.readString();
    Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
    return value;
  }

  /**
   * This order must match the reads in the Parcel constructor; swapping two lines would swap those
   * fields on the reading side without any error.
   */
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    dest.writeString(this.id);
    dest.writeString(this.profilePicUrl);
    dest.writeString(this.username);
    dest.writeString(this.fullname);
  }

  /**
   * The same instance short-circuits to true; otherwise only an Owner whose four strings all
   * compare equal by value matches.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Owner) {
        Owner owner = (Owner) other;
        if (Intrinsics.areEqual(this.id, owner.id)
            && Intrinsics.areEqual(this.profilePicUrl, owner.profilePicUrl)
            && Intrinsics.areEqual(this.username, owner.username)
            && Intrinsics.areEqual(this.fullname, owner.fullname)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Computes ((h(id)*31 + h(profilePicUrl))*31 + h(username))*31 + h(fullname). For example,
   * string hashes 1, 2, 3 and 4 give ((31+2)*31+3)*31+4 = 31810.
   */
  public int hashCode() {
    String text = this.id;
    int first = (text != null ? text.hashCode() : 0) * 31;
    text = this.profilePicUrl;
    int result = ((text != null ? text.hashCode() : 0) + first) * 31;
    text = this.username;
    result = ((text != null ? text.hashCode() : 0) + result) * 31;
    text = this.fullname;
    return result + (text != null ? text.hashCode() : 0);
  }

  public String toString() {
    return "Owner(id=" + this.id + ", profilePicUrl=" + this.profilePicUrl + ", username="
        + this.username + ", fullname=" + this.fullname + ")";
  }


  /**
   * Android looks this field up by name when it unparcels an Owner, so the name and the public
   * static modifiers must stay.
   */
  public static final Parcelable.Creator<Owner> CREATOR = new Parcelable.Creator<Owner>() {

    public Owner createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new Owner(source);
    }

    public Owner[] newArray(int size) {
      return new Owner[size];
    }
  };
}
