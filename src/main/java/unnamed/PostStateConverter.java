/*
 * Converts stored int codes to PostState and back through getState. toState tests NOT_DOWNLOADED,
 * DOWNLOADING, DOWNLOADED_INFO and DOWNLOADING_MEDIA in turn, and any other code, unknown ones
 * included, becomes DONE.
 */
package unnamed;

import com.norvirix.faster.data.database.model.PostState;
import kotlin.jvm.internal.Intrinsics;

public final class PostStateConverter {

  public final PostState toState(int state) {
    if (state == PostState.NOT_DOWNLOADED.getState()) {
      return PostState.NOT_DOWNLOADED;
    } else if (state == PostState.DOWNLOADING.getState()) {
      return PostState.DOWNLOADING;
    } else if (state == PostState.DOWNLOADED_INFO.getState()) {
      return PostState.DOWNLOADED_INFO;
    } else if (state == PostState.DOWNLOADING_MEDIA.getState()) {
      return PostState.DOWNLOADING_MEDIA;
    }

    return PostState.DONE;
  }

  public final int fromState(PostState postState) {
    Intrinsics.checkParameterIsNotNull(postState, "postState");
    return postState.getState();
  }

}
