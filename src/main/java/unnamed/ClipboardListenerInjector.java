/*
 * Field injector for ClipboardListenerService: each injection writes a presenter obtained from the
 * provider into the service's clipboardListenerPresenter field.
 */
package unnamed;

import com.norvirix.faster.service.ClipboardListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClipboardListenerInjector implements MembersInjector {
    private final Provider<PostListPresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        this.injectPresenter((ClipboardListenerService) instance);
    }

    public ClipboardListenerInjector(Provider<PostListPresenter> presenterProvider) {
        // Checked only when Java assertions are enabled. Otherwise a null provider fails later,
        // inside injectPresenter.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ClipboardListenerService> create(Provider<PostListPresenter> presenterProvider) {
        return new ClipboardListenerInjector(presenterProvider);
    }

    public void injectPresenter(ClipboardListenerService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() once per injection; whether that yields a new presenter or a shared one
            // depends on the provider.
            instance.clipboardListenerPresenter = this.presenterProvider.get();
        }
    }
}
