package location;

import android.os.RemoteException;

import locationinternal.LocationServiceClient;
import locationinternal.TaskStatusCallback;

import tasks.TaskResultSource;

/**
 * Sends the listener request to the service and puts any RuntimeException into the task result
 * instead of letting it escape.
 */
final class ListenerCallAdapter extends ListenerRegistry.Callback {
  private final ListenerRegistry registry;
  private final com.google.android.gms.common.api.internal.c_2 completer;

  @Override
  public final void call(Object target, Object source) throws RemoteException {
    LocationServiceClient service = (LocationServiceClient) target;
    TaskResultSource taskSource = (TaskResultSource) source;
    // When shouldInvoke() is false, nothing is sent and the task source is not completed here.
    if (shouldInvoke()) {
      TaskStatusCallback callback = registry.createCallback(taskSource);
      try {
        service.sendListenerRequest(completer.b(), callback);
      } catch (RuntimeException e) {
        taskSource.setFailure(e);
      }
    }
  }

  ListenerCallAdapter(ListenerRegistry registry, com.google.android.gms.common.api.internal.c_2 completer) {
    super();
    this.registry = registry;
    this.completer = completer;
  }
}
