/*
 * Callback that sends a listener request to the location service and completes a Boolean task with
 * the outcome.
 */
package location;

import android.os.RemoteException;

import locationinternal.LocationServiceClient;
import locationinternal.TaskStatusCallback;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ListenerCallAdapter extends ListenerRegistry.Callback {
  private final ListenerRegistry registry;
  private final ListenerHolder<?> completer;

  @Override
  public final void call(Object target, Object source) throws RemoteException {
    LocationServiceClient service = (LocationServiceClient) target;
    TaskCompletionSource<Boolean> taskSource = (TaskCompletionSource<Boolean>) source;
    // Nothing is sent when shouldInvoke() is false. The registry's callback completes taskSource.
    // A RuntimeException from the send goes into that same task instead of being thrown, while a
    // RemoteException propagates to the caller.
    if (shouldInvoke()) {
      TaskStatusCallback callback = registry.createCallback(taskSource);
      try {
        service.sendListenerRequest(completer.getListenerKey(), callback);
      } catch (RuntimeException e) {
        taskSource.setException(e);
      }
    }
  }

  ListenerCallAdapter(ListenerRegistry registry, ListenerHolder<?> completer) {
    super();
    this.registry = registry;
    this.completer = completer;
  }
}
