package unnamed;

import android.support.v7.app.AlertDialog;

/**
 * What CustomPostMarkerView reports to the repost screen while it loads, captures and shares.
 */
public interface RepostCallback {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();

    void showPostInfo(Post post, String imagePath, String videoPath);

    void showError(AlertDialog dialog);
}
