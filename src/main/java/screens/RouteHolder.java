/*
 * Keeps one route string in a process-wide instance reached through Companion;
 * TabController.reload reads it and sets it back to null.
 */
package screens;

/**
 * Holds the route that a push asked for until the tabs open it.
 */
public final class RouteHolder {

    public static final Companion Companion = new Companion();

    private static final RouteHolder INSTANCE = new RouteHolder();

    /**
     * Null until set, and again once reload takes it.
     */
    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public static final class Companion {

        private Companion() {
        }

        public RouteHolder getInstance() {
            return INSTANCE;
        }
    }
}
