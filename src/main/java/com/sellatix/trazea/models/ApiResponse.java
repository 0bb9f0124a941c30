package com.sellatix.trazea.models;

import java.util.List;

/**
 * Generic reply of the form {"data":{"items":[...]}}, read by Gson with a TypeToken.
 */
public class ApiResponse<T> {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        private List<T> items;

        public List<T> getItems() {
            return items;
        }
    }
}
