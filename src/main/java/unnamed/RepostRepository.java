package unnamed;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.Unit;

import java.util.List;

/**
 * AppModule.toRepository returns a PostRepository as this type, so PostRepository implements every
 * method here.
 */
public interface RepostRepository {


  Completable queryPage(Post getEntity, int groupIndex);

  Completable updateFlag(Post getEntity, boolean selected);

  Flowable<List<Post>> getAll();

  Flowable<List<Post>> getByFilter(Owner filterLocal);

  Single<List<Post>> observeById(Post postEntity);

  Single<List<Post>> observeByName(String keyword);

  Flowable<List<Post>> observeAll();

  Single<Unit> observeCount(Post getEntity);

  Completable deleteAll();

  Completable insert(Post postEntity);

  Completable delete(Post getEntity);

  Single<List<PostSummary>> observeSummaries();

  Completable clear();

}
