/*
 * Holds two strings and a count, copies itself through a Parcel in a fixed order, and defines
 * value equality over all three fields. The no-argument and Parcel constructors start from empty
 * strings and zero; the Parcel one then overwrites them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Sidecar implements Parcelable {
    public static final Parcelable.Creator<Sidecar> CREATOR;

    private String id;
    private String edges;
    private int count;

    /**
     * Takes the values as given, nulls included; Post's defaults use the no-argument form.
     */
    public Sidecar(String id, String edges, int count) {
        super();
        this.id = id;
        this.edges = edges;
        this.count = count;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getEdges() {
        return this.edges;
    }

    public final void setEdges(String edges) {
        this.edges = edges;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public Sidecar() {
        this("", "", 0);
    }

    static {
        // createFromParcel delegates to the Parcel constructor; newArray only allocates an array
        // of nulls.
        CREATOR = new Parcelable.Creator<Sidecar>() {
            @Override
            public Sidecar createFromParcel(Parcel source) {
                return new Sidecar(source);
            }

            @Override
            public Sidecar[] newArray(int size) {
                return new Sidecar[size];
            }
        };
    }

    /**
     * Reads id, edges and count in the same order writeToParcel writes them; changing one side
     * without the other corrupts every later read.
     */
    public Sidecar(Parcel source) {
        this("", "", 0);
        String value = source.readString();
        // A null string read from the parcel throws, so a Sidecar written with a null id or edges
        // fails to read back.
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.id = value;
        value = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        this.edges = value;
        this.count = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.edges);
        dest.writeInt(this.count);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            if (other instanceof Sidecar) {
                Sidecar sidecar = (Sidecar) other;
                // Intrinsics.areEqual treats two null strings as equal; count is compared
                // directly.
                if (Intrinsics.areEqual(this.id, sidecar.id) && Intrinsics.areEqual(this.edges, sidecar.edges) && this.count == sidecar.count) {
                    return result;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        String idValue = this.id;
        // Example: id null, edges null and count 7 give (0*31 + 0)*31 + 7 = 7, since null strings
        // count as 0.
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        String edgesValue = this.edges;
        return (result + (edgesValue != null ? edgesValue.hashCode() : 0)) * 31 + this.count;
    }

    @Override
    public String toString() {
        return "Sidecar(id=" + this.id + ", edges=" + this.edges + ", count=" + this.count + ")";
    }
}
