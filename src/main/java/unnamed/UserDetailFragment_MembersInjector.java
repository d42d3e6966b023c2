/*
 * Dagger members injector that sets a UserDetailFragment's presenter from a Provider. create wraps
 * the constructor, and injectMembers fetches from the provider on each call and throws
 * NullPointerException for a null fragment.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;

import com.norvirix.faster.ui.detail.UserDetailFragment;

public final class UserDetailFragment_MembersInjector implements MembersInjector<UserDetailFragment> {
  private final Provider<UserDetailPresenter> presenterProvider;

  public UserDetailFragment_MembersInjector(Provider<UserDetailPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserDetailFragment> create(Provider<UserDetailPresenter> presenterProvider) {
    return new UserDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
