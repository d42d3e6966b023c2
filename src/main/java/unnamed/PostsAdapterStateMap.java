/*
 * Table indexed by PostState ordinal, set once when the class loads: DONE maps to 1,
 * NOT_DOWNLOADED to 2, DOWNLOADED_INFO to 3, and every other state to 0.
 */
package unnamed;

import com.norvirix.faster.data.database.model.PostState;

public final class PostsAdapterStateMap {
    public static final int[] $SwitchMap$com$norvirix$faster$data$database$model$PostState = new int[PostState.values().length];

    static {
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DONE.ordinal()] = 1;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.NOT_DOWNLOADED.ordinal()] = 2;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DOWNLOADED_INFO.ordinal()] = 3;
    }
}
