/*
 * Dagger members injector that fills a NewPostFragment's presenter field from a provider. create
 * wraps the constructor, and injectMembers asks the provider on each call and throws
 * NullPointerException for a null fragment.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;

import com.norvirix.faster.ui.newpost.NewPostFragment;

public final class NewPostFragment_MembersInjector implements MembersInjector<NewPostFragment> {
  private final Provider<NewPostPresenter> presenterProvider;

  public NewPostFragment_MembersInjector(Provider<NewPostPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewPostFragment> create(Provider<NewPostPresenter> presenterProvider) {
    return new NewPostFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewPostFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
