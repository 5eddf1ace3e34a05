/*
 * Application start-up. On API 26 and above it registers the default notification channel, then
 * creates the AppComponent, initializes AppServices and subscribes itself as a session listener.
 * The listener must be registered after init, because before that sessionService is null and the
 * registration would be dropped.
 */
package it.belrolix.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import components.AppComponent;

import it.papayaweb.masupermercati.R;

import modules.AppModule;

import services.SessionService;

public class ApplicationSingleton extends Application implements SessionService.SessionListener {

    public static final String TAG = ApplicationSingleton.class.getSimpleName();

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            CharSequence name = getString(R.string.default_notification_channel_name);
            String description = getString(R.string.default_notification_channel_desc);
            NotificationChannel channel = new
                    NotificationChannel(getString(R.string.default_notification_channel_id),
                    name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Created before AppServices.init, so getAppComponent returns a component from then on.
        appComponent = new AppComponent();

        AppServices.init(this);
        AppServices.registerListener(this);

    }

    @Override
    public void registerModules() {

        // Uses the component made in onCreate; appComponent is still null if this runs before
        // onCreate.
        appComponent.addModule(
                new AppModule()
        );
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }




}
