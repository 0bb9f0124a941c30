package com.sellatix.trazea.models;

/**
 * One clause of the data protection text: a title and its description.
 */
public class DataProtection {
    private String title;
    private String description;

    public DataProtection(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
