package mivavo.lib.awabeapp;

import java.io.Serializable;

/**
 * One app of the promotion list.
 */
public class AppEntry implements Serializable {
    private final String strpackage;
    private final String name;
    private final String description;

    public AppEntry(String strpackage, String name, String description) {
        this.strpackage = strpackage;
        this.name = name;
        this.description = description;
    }

    public String getStrpackage() {
        return strpackage;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
