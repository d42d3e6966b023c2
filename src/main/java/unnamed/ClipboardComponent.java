/*
 * Declares the single injection entry point that fills a ClipboardListenerService's dependencies.
 */
package unnamed;

import com.norvirix.faster.service.ClipboardListenerService;

public interface ClipboardComponent {
    void inject(ClipboardListenerService service);
}
