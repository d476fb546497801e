/*
 * Read-only record of an id, a name, a cover and a description; nothing here assigns the fields,
 * so each stays 0 or null unless set from outside.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class BookDetailZone {
    private int id;
    private String name;
    private String cover;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }
}
