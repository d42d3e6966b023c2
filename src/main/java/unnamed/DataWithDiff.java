/*
 * Pairs a list of posts with the DiffUtil result that turns the previous list into it, as one step
 * of a diffing stream. The diff may be null, but the constructor rejects a null list. Equality and
 * hashing cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.support.v7.util.DiffUtil;

import java.util.List;

public final class DataWithDiff {
    private final List posts;
    private final DiffUtil.DiffResult diff;

    public final List getPosts(){
        return posts;
    }

    public final DiffUtil.DiffResult getDiff(){
        return diff;
    }

    public DataWithDiff(List posts, DiffUtil.DiffResult diff){
        Intrinsics.checkParameterIsNotNull(posts, "posts");
        this.posts = (List)posts;
        this.diff = diff;
    }

    public final List getPostsList() {
        return this.posts;
    }

    @Override
    public boolean equals(Object obj){
        return this != obj ? (!(obj instanceof DataWithDiff) ? false : (!Intrinsics.areEqual(this.posts, ((DataWithDiff)obj).posts) ? false : Intrinsics.areEqual(this.diff, ((DataWithDiff)obj).diff))) : true;
    }

    @Override
    public int hashCode(){
        List posts = this.posts;
        // The hash is the posts hash times 31 plus the diff hash, with null counting as 0: a posts
        // hash of 2 and no diff give 62.
        int result = (posts != null ? posts.hashCode() : 0) * 31;
        DiffUtil.DiffResult diff = this.diff;
        return result + (diff != null ? diff.hashCode() : 0);
    }

    @Override
    public String toString(){
        return "DataWithDiff(posts=" + this.posts + ", diff=" + this.diff + ")";
    }

}
