/*
 * Adapts Android's Animation.AnimationListener to optional function handlers, one per callback
 * kind. Each listener method reads its handler field and, when it is non-null, invokes it with the
 * animation; an unset handler makes that callback do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.animation.Animation;

public final class AnimationCallbacks implements Animation.AnimationListener {
  private Function1<? super Animation, Unit> repeatHandler;
  private Function1<? super Animation, Unit> endHandler;
  private Function1<? super Animation, Unit> startHandler;

  @Override
  public void onAnimationRepeat(Animation animation) {
    Function1<? super Animation, Unit> handler = this.repeatHandler;
    if (handler != null) {
      Unit it = handler.invoke(animation);
    }

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    Function1<? super Animation, Unit> handler = this.endHandler;
    if (handler != null) {
      Unit it = handler.invoke(animation);
    }

  }

  /**
   * Rejects a null function and replaces any earlier end handler, so only the last one set runs.
   */
  public final void setOnAnimationEnd(Function1<? super Animation, Unit> func) {
    Intrinsics.checkParameterIsNotNull(func, "func");
    this.endHandler = func;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    Function1<? super Animation, Unit> handler = this.startHandler;
    if (handler != null) {
      Unit it = handler.invoke(animation);
    }

  }
}
