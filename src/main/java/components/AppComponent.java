/*
 * Collects app modules in registration order; a module added twice is kept twice.
 */
package components;

import java.util.ArrayList;
import java.util.List;

import modules.AppModule;

/**
 * Holds the modules registered for the app.
 */
public class AppComponent {

    private final List<AppModule> modules = new ArrayList<>();

    public void addModule(AppModule module) {
        modules.add(module);
    }

    /**
     * Returns the live list, so any change a caller makes alters the component.
     */
    public List<AppModule> getModules() {
        return modules;
    }
}
