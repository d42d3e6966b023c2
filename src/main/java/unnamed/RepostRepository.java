package unnamed;

import java.util.List;

/**
 * AppModule.toRepository returns a PostRepository as this type, so PostRepository implements every
 * method here.
 */
public interface RepostRepository {


  brv queryPage(Post getEntity, int groupIndex);

  brv updateFlag(Post getEntity, boolean selected);

  bsb<List<Post>> getAll();

  bsb<List<Post>> getByFilter(Owner filterLocal);

  bsl<List<Post>> observeById(Post postEntity);

  bsl<List<Post>> observeByName(String keyword);

  bsb<List<Post>> observeAll();

  bsl<bvm> observeCount(Post getEntity);

  brv deleteAll();

  brv insert(Post postEntity);

  brv delete(Post getEntity);

  bsl<List<Account>> observeSummaries();

  brv clear();

}
