/*
 * Scheduled job that posts a stored request body through the checkout service and reports the
 * outcome to the job scheduler. onStartJob reads the body from the job extras and always returns
 * true, so the job counts as running until jobFinished is called. A missing body, a network error
 * or a 5xx response asks for a reschedule; any other response ends the job.
 */
package it.belrolix.base.feature.push.service;


import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import app.disposable.DisposableContainer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.belrolix.base.AppServices;

import retrofit2.Response;

import scheduler.AndroidSchedulers;

public class PushNotificationsJobService extends JobService {

    private static final String TAG = PushNotificationsJobService.class.getName();

    /**
     * Holds the in-flight request so onStopJob can cancel it.
     */
    private final DisposableContainer disposables = new DisposableContainer();

    private void sendPushRequest(final String body, final JobParameters jobParams) {

        AppServices.checkoutService.postPushRequest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<Response<Void>>() {

                    @Override
                    public void onError(Throwable t) {

                        // A transport failure reschedules the job.
                        jobFinished(jobParams, true);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<Void> response) {

                        // Server errors are retried later
                        boolean needsReschedule = response.code() >= 500;

                        // Example: code 503 gives true and the job is retried, while 404 or 200
                        // give false and the job ends.
                        jobFinished(jobParams, needsReschedule);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);

                    }

                });

    }

    @Override
    public boolean onStartJob(JobParameters params) {

        String requestBody = null;

        if(params != null && !params.getExtras().isEmpty()) {

            PersistableBundle extras = params.getExtras();

            if(extras.containsKey("key_request_body")) {

                requestBody = extras.getString("key_request_body");

            }

        }

        if(requestBody != null) {

            try {

                // The catch covers failures thrown while setting up the request; they reschedule
                // just like a network error.
                sendPushRequest(requestBody, params);

            } catch(Exception ex) {

                jobFinished(params, true);

            }


        } else {
            jobFinished(params, true);
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        // Cancels the pending request so its callbacks no longer run after the stop; returning
        // true asks the scheduler to run the job again.
        disposables.disposeAll();

        return true;
    }

}
