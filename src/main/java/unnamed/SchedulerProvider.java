package unnamed;

import io.reactivex.Scheduler;

/**
 * Where presenters run their work (io) and deliver results (ui).
 */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
