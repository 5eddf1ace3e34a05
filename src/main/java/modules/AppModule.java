package modules;

/**
 * The app's module, registered in the AppComponent when a session starts.
 */
public class AppModule {
}
