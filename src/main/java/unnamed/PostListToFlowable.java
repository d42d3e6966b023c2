/*
 * Flattens a list into an Observable that emits each post in list order and then completes;
 * PostRepository.observeSummaries uses it in flatMap. An empty list completes with no items.
 */
package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PostListToFlowable<T, R> implements Function<List<Post>, Observable<Post>> {
    public static final PostListToFlowable INSTANCE = new PostListToFlowable();

    @Override
    public final Observable<Post> apply(List<Post> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return Observable.fromIterable(it);
    }
}
