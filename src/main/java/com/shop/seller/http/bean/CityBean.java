package com.shop.seller.http.bean;

/**
 * The city the map is in, used to narrow the place search.
 */
public class CityBean {

    /**
     * Stays null until setCity is called, so readers must allow for no city.
     */
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
