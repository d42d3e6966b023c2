package unnamed;

import com.norvirix.faster.data.database.model.PostType;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a PostSummary from the owner's username and whether the media type is VIDEO. Any other type
 * gives false.
 */
final class PostItemMapper<T, R> implements Function<Post, PostSummary> {
    public static final PostItemMapper INSTANCE = new PostItemMapper();

    @Override
    public PostSummary apply(Post it) {
        return toItem(it);
    }

    public final PostSummary toItem(Post it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new PostSummary(it.getOwner().getUsername(), Intrinsics.areEqual(it.getMedia().getPostType(), PostType.VIDEO));
    }
}
