package ru.cg.webbpm.modules.webkit.beans;

import java.util.List;

/**
 * An object of a page with the scripts attached to it.
 */
public class ObjectContext {

    private final String pathInPage;
    private final List<Object> scripts;

    public ObjectContext(String pathInPage, Object... scripts) {
        this.pathInPage = pathInPage;
        // List.of copies the array into an immutable list and rejects null scripts.
        this.scripts = List.of(scripts);
    }

    public String getPathInPage() {
        return pathInPage;
    }

    /**
     * @return the attached script of the given class, or null if there is none
     */
    public Object getScript(Class<?> service) {
        // The first script in constructor order wins, so a subclass instance also answers for its
        // superclass.
        for (Object script : scripts) {
            if (service.isInstance(script)) {
                return script;
            }
        }
        return null;
    }
}
