/*
 * Holds a country's code, name and continent in public fields, set directly or through the
 * three-argument constructor.
 */
package com.welvilio.face.base.support.bean;

import androidx.annotation.Keep;

@Keep
public class Country {
    public String countryCode;
    public String countryName;
    public String continentName;

    public Country() {

    }

    public Country(String countryCode, String countryName, String continentName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.continentName = continentName;
    }
}
