/*
 * Maps int codes to PostType through getType. Only IMAGE's code gives IMAGE; every other int gives
 * VIDEO.
 */
package unnamed;

import com.norvirix.faster.data.database.model.PostType;
import kotlin.jvm.internal.Intrinsics;

public final class PostTypeConverter {

  public final PostType toType(int type) {
    if (type == PostType.IMAGE.getType()) {
      return PostType.IMAGE;
    } else {
      return PostType.VIDEO;
    }
  }

  public final int fromType(PostType postType) {
    Intrinsics.checkParameterIsNotNull(postType, "postType");
    return postType.getType();
  }

}
