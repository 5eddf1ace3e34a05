/*
 * Maps a Status onto a Boolean task: success sets true, and any other status fails the task with
 * an ApiException carrying it.
 */
package locationinternal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task with the status that the location service reports.
 */
public class TaskStatusCallback {

    private final TaskCompletionSource<Boolean> source;

    public TaskStatusCallback(TaskCompletionSource<Boolean> source) {
        this.source = source;
    }

    public void onResult(Status status) {
        if (status.isSuccess()) {
            // The try forms ignore a task already completed, so a second result does nothing.
            source.trySetResult(true);
        } else {
            source.trySetException(new com.google.android.gms.common.api.ApiException(status));
        }
    }
}
