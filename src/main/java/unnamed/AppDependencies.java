/*
 * Exposes the app-wide RepostRepository so dependent components can borrow it.
 */
package unnamed;

public interface AppDependencies {
    RepostRepository getRepository();
}
