/*
 * Holds the current service route in one lazily created shared instance, filled from a server
 * response by initServiceRouteData.
 */
package com.sellatix.trazea.managers;

import com.sellatix.trazea.models.Appointment;
import com.sellatix.trazea.models.ServiceRoute;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceManager {
    private static ServiceManager instance = null;

    private Appointment appointment;
    /**
     * Starts as an empty route, so getServiceRoute returns an object before any response is
     * loaded.
     */
    private ServiceRoute serviceRoute = new ServiceRoute();

    public static ServiceManager getInstance() {
        if(instance == null){
            instance = new ServiceManager();
        }

        return instance;
    }

    public ServiceManager() {

    }

    public void initServiceRouteData(JSONObject response) {
        // Expects response.data.items to exist, and parses only the first element of items into a
        // fresh ServiceRoute that replaces the current one.
        JSONObject data = response.optJSONObject("data");
        JSONArray items = data.optJSONArray("items");

        ServiceRoute serviceRoute = ServiceRoute.getInstance().parse(items.optJSONObject(0));
        this.setServiceRoute(serviceRoute);
    }

    public ServiceRoute getServiceRoute() {
        return this.serviceRoute;
    }

    public void setServiceRoute(ServiceRoute serviceRoute) {
        this.serviceRoute = serviceRoute;
    }
}
