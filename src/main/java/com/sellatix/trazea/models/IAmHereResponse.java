/*
 * Outer layer of the chain: response.getData().getItems() reaches the IAmHereItems, and each step
 * is null until set.
 */
package com.sellatix.trazea.models;

public class IAmHereResponse {
    private IAmHereData data;

    public IAmHereResponse() {

    }

    public IAmHereData getData() {
        return data;
    }

    public void setData(IAmHereData data) {
        this.data = data;
    }
}
