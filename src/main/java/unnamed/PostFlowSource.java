package unnamed;

/**
 * Lookups of a post and of its media list, both keyed by path.
 */
public interface PostFlowSource {

  @ccz
  bsl<byg> observePostByPath(@cdr String path);

  @ccz
  @cdq
  bsl<ccj<byg>> observeMediaListByPath(@cdr String path);

}
