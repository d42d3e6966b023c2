package unnamed;

import android.view.animation.Animation;

/**
 * Each callback forwards to its handler when one is set. A null handler makes that callback a
 * no-op.
 */
public final class AnimationCallbacks implements Animation.AnimationListener {
  private bwf<? super Animation, bvm> repeatHandler;
  private bwf<? super Animation, bvm> endHandler;
  private bwf<? super Animation, bvm> startHandler;

  @Override
  public void onAnimationRepeat(Animation animation) {
    bwf<? super Animation, bvm> handler = this.repeatHandler;
    if (handler != null) {
      // The handler's result is ignored.
      bvm it = handler.invoke(animation);
    }

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    bwf<? super Animation, bvm> handler = this.endHandler;
    if (handler != null) {
      bvm it = handler.invoke(animation);
    }

  }

  /**
   * Replaces any earlier end handler; only one is kept.
   */
  public final void setOnAnimationEnd(bwf<? super Animation, bvm> func) {
    bwi.b(func, "func");
    this.endHandler = func;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    bwf<? super Animation, bvm> handler = this.startHandler;
    if (handler != null) {
      bvm it = handler.invoke(animation);
    }

  }
}
