/*
 * Lookup table indexed by PostState ordinal, filled once in the static initializer. DONE,
 * DOWNLOADING_MEDIA, DOWNLOADED_INFO, DOWNLOADING and NOT_DOWNLOADED get 1 to 5 in that order, and
 * any other constant keeps 0.
 */
package unnamed;

import com.norvirix.faster.data.database.model.PostState;

public final class PostStateFullMap {
    public static final int[] $SwitchMap$com$norvirix$faster$data$database$model$PostState = new int[PostState.values().length];

    static {
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DONE.ordinal()] = 1;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DOWNLOADING_MEDIA.ordinal()] = 2;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DOWNLOADED_INFO.ordinal()] = 3;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.DOWNLOADING.ordinal()] = 4;
        $SwitchMap$com$norvirix$faster$data$database$model$PostState[PostState.NOT_DOWNLOADED.ordinal()] = 5;
    }
}
