package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferencesModule {


  public static final Companion companion = new Companion(null);

  public final String getPreferenceFileName() {
    // The same literal on every call, so every consumer receives an equal name.
    return "repost.pref";
  }

  public final GuideStore asAppPreferences(GuideStateStore appPreferencesHelper){
    Intrinsics.checkParameterIsNotNull(appPreferencesHelper, "appPreferencesHelper");
    return appPreferencesHelper;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker argument is ignored; this only calls the private constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }

}
