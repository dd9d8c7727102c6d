/*
 * Holds one LocationService reference, set once in the constructor and exposed as a final field.
 */
package app.service;

import com.brivavio.rider.service.LocationService;

/**
 * 定位服务
 */
public final class LocationServiceHolder {
    public final LocationService locationService;

    public LocationServiceHolder(LocationService locationService) {
        this.locationService = locationService;
    }
}
