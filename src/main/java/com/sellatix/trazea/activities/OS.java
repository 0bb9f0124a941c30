/*
 * Stores an OS type, version and compilation number in private fields that have no accessors.
 */
package com.sellatix.trazea.activities;

class OS {
    private String type = "";
    private String version = "";
    private String compilationNumber = "";

    public OS(String type, String version, String compilationNumber) {
        this.type = type;
        this.version = version;
        this.compilationNumber = compilationNumber;
    }
}
