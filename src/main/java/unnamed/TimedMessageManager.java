/*
 * Tracks one current and one queued Callback through weak references and runs a timeout for the
 * current one on the main looper. Public methods take the lock, act only when the callback matches
 * a record, and adjust duration, pause state or the queue; scheduleRecord posts a delayed message
 * that leads to onTimeout, which reports event 2 through onDismissed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class TimedMessageManager {

    static TimedMessageManager getInstance() {
        if (instance == null) {
            instance = new TimedMessageManager();
        }
        return instance;
    }

    private static TimedMessageManager instance;

    static class Record {
        WeakReference<Callback> callbackRef;
        int durationMs;

        boolean matches(Callback callback) {
            // Null or garbage-collected callbacks never match; comparison is by identity.
            return callback != null && this.callbackRef.get() == callback;
        }

        boolean paused;
    }

    interface Callback {
        void onShown();
        void onDismissed(int event);
    }

    /**
     * Guards both records; every public method and onTimeout take it, and the private helpers run
     * only inside those blocks.
     */
    private final Object lock = new Object();
    /**
     * A what-0 message carries its Record as obj, so removeCallbacksAndMessages(record) cancels
     * only that record's timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    TimedMessageManager.this.onTimeout((Record) message.obj);
                    return true;
            }
            return false;
        }
    });

    private Record currentRecord;
    private Record nextRecord;

    private TimedMessageManager() {
    }

    /**
     * Acts only on a callback already held as current or next; other callbacks are ignored. The
     * record takes the new duration, and the current one restarts its timeout with it.
     */
    public void show(Callback callback, int duration) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                currentRecord.durationMs = duration;
                scheduleRecord(currentRecord);
            } else if (isNextRecord(callback)) {
                nextRecord.durationMs = duration;
            }
        }
    }

    public void dismiss(Callback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                currentRecord = null;
                if (nextRecord != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * showNext schedules nothing, so a newly promoted record gets no timeout until this or show is
     * called.
     */
    public void scheduleTimeout(Callback callback){
        synchronized(lock){
            if(isCurrentRecord(callback)){
                scheduleRecord(currentRecord);
            }
        }
    }

    public void pause(Callback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback) && !currentRecord.paused) {
                currentRecord.paused = true;
                // resume later reschedules the full duration, not the remainder: a 2750 ms record
                // paused after 2000 ms waits another 2750 ms.
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    public void resume(Callback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback) && currentRecord.paused) {
                currentRecord.paused = false;
                scheduleRecord(currentRecord);
            }
        }
    }

    public boolean isShowing(Callback callback) {
        synchronized (lock) {
            return isCurrentRecord(callback) || isNextRecord(callback);
        }
    }

    private void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;

            final Callback callback = currentRecord.callbackRef.get();
            if (callback != null) {
                callback.onShown();
            } else {
                // A collected callback leaves no current record, and the queue is already empty.
                currentRecord = null;
            }
        }
    }

    private boolean showRecord(Record record, int duration) {
        final Callback callback = record.callbackRef.get();
        if (callback != null) {
            // Cancels any pending timeout before reporting; neither record field is cleared here.
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(duration);
            return true;
        }
        return false;
    }

    private boolean isCurrentRecord(Callback callback) {
        return currentRecord != null && currentRecord.matches(callback);
    }

    private boolean isNextRecord(Callback callback) {
        return nextRecord != null && nextRecord.matches(callback);
    }

    private void scheduleRecord(Record record) {
        // -2 never times out; -1 uses the short delay, other non-positive values the long one
        if (record.durationMs == -2) {
            // Returning here skips the removal below, so a timeout already pending for the record
            // stays.
            return;
        }
        // For example 4000 gives 4000 ms, -1 gives 1500 ms, and 0 or -3 give 2750 ms.
        int duration = 2750;
        if (record.durationMs > 0) {
            duration = record.durationMs;
        } else if (record.durationMs == -1) {
            duration = 1500;
        }
        // Removing first leaves at most one pending timeout per record.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
    }

    void onTimeout(Record record) {
        synchronized (lock) {
            // Stale records are ignored; currentRecord stays set until the callback calls dismiss.
            if (currentRecord == record || nextRecord == record) {
                showRecord(record, 2);
            }
        }
    }
}
