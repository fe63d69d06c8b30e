package ru.cg.webbpm.modules.webkit.beans;

import java.util.Map;

/**
 * A page: a bean named by the page id, holding the page's objects by their ids.
 */
public class PageContext {

    private final String path;
    private final Map<String, ObjectContext> objects;

    public PageContext(String path, Map<String, ObjectContext> objects) {
        this.path = path;
        // Stored as given, not copied.
        this.objects = objects;
    }

    public String getPath() {
        return path;
    }

    public ObjectContext findObjectContext(String objectId) {
        // An unknown object id gives null here.
        return objects.get(objectId);
    }
}
