/*
 * Wraps a private SharedPreferences file, named by the constructor argument, and records through
 * markGuideOpened that the guide was opened. The key lives in a static field, read through the
 * Companion. The write runs inside a Completable, so nothing is stored until a caller subscribes,
 * and every subscription writes again.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideStateStore implements GuideStore {
    private final SharedPreferences prefs;
    private final String prefName;

    /**
     * Holder for the static key lookup, created in the static block below.
     */
    public static final Companion Companion;
    private static String openGuideKey;

    public static final String getOpenGuideKey() {
        return openGuideKey;
    }

    public GuideStateStore(Application application, String prefName) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(prefName, "prefName");
        this.prefName = prefName;
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences sharedPreferences = application.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        // The check throws if the platform call returned null, so prefs is never null once
        // construction succeeds.
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "application.getSharedPre\u2026me, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }

    // Stores false under the open-guide key.
    @Override
    public Completable markGuideOpened() {
        // Completable.create defers the body until subscription. An exception thrown inside the
        // body is delivered to the subscriber as onError rather than escaping.
        Completable completable = Completable.create((new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SharedPreferences.Editor editor = GuideStateStore.this.prefs.edit();
                Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
                // Pairs the companion's key with false; SharedPreferencesKt.putPair receives the
                // editor and the pair and places the value in the editor.
                Pair entry = TuplesKt.to(Companion.accessKey(Companion), false);
                SharedPreferencesKt.putPair(editor, entry);
                // apply updates the in-memory preferences at once and writes the file in the
                // background, so onComplete can fire before the disk write ends.
                editor.apply();
                it.onComplete();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   \u2026          }\n            }");
        return completable;
    }

    static {
        // The companion exists before the key is set. This still works because getKey reads the
        // static field on each call rather than copying it at construction.
        Companion = new Companion(null);
        openGuideKey = "OPEN_GUIDE";
    }

    public static final class Companion {
        /**
         * Static bridge that lets outer code reach the private getKey through a companion
         * instance.
         */
        public static final String accessKey(Companion companion) {
            return companion.getKey();
        }

        private final String getKey() {
            return GuideStateStore.getOpenGuideKey();
        }

        private Companion() {
        }

        /**
         * Public constructor taking an ignored marker; the static block passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
