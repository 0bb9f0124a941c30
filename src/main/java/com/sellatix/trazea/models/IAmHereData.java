/*
 * Middle layer of the IAmHereResponse chain, wrapping one IAmHereItems; items is null until set.
 */
package com.sellatix.trazea.models;

public class IAmHereData {
    private IAmHereItems items;

    public IAmHereData() {

    }

    public IAmHereItems getItems() {
        return items;
    }

    public void setItems(IAmHereItems items) {
        this.items = items;
    }
}
