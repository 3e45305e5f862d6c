/*
 * Builds an in-memory table from two-letter country codes to Country objects and turns a code into
 * one of four zone strings: "hz", "us", "meast" or "asia1". Each Country is built from the code, a
 * display name and a continent string. The constructor fills the table with 250 entries, so every
 * instance carries its own full table and needs no further setup before lookups.
 * getZoneByCountryName reads that same table, and getHashMap hands it out directly, so changes a
 * caller makes through the returned map alter later zone results. Lookups are exact-key HashMap
 * reads, so case and spacing must match the stored keys.
 */
package com.welvilio.face.base.support.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * The androidx Keep annotation tells code shrinkers such as R8 not to remove or rename this class,
 * so code that refers to it by name still finds it after shrinking.
 */
@Keep
public class HelloWorld {
    private static final String TAG = "Robin-->" + HelloWorld.class.getSimpleName();

    /**
     * Each key is the same code passed as the first argument of its Country. An initial capacity
     * of 512 with HashMap's default load factor of 0.75 gives a resize threshold of 384, which is
     * above the 250 entries the constructor adds, so filling the map never triggers a rehash.
     * HashMap is not synchronized, so writes through getHashMap that run alongside lookups on
     * other threads need outside locking.
     */
    private HashMap<String, Country> mMapCountries = new HashMap<>(512);

    /**
     * Puts one entry per code in alphabetical key order. That order has no effect on lookups,
     * since HashMap does not keep insertion order. Each third argument is one of "Europe", "Asia",
     * "Africa", "North America", "South America", "Oceania" or "Antarctica". Exact spelling
     * matters because getZoneByCountryName compares continentName against these literals with
     * equals. A continent written any other way, such as "europe", matches none of its named
     * branches and ends up with the "asia1" default. Because put replaces an existing value, a
     * repeated key would keep only the later entry.
     */
    public HelloWorld() {
        mMapCountries.put("AD", new Country("AD", "Andorra", "Europe"));
        mMapCountries.put("AE", new Country("AE", "United Arab Emirates", "Asia"));
        mMapCountries.put("AF", new Country("AF", "Afghanistan", "Asia"));
        mMapCountries.put("AG", new Country("AG", "Antigua and Barbuda", "North America"));
        mMapCountries.put("AI", new Country("AI", "Anguilla", "North America"));
        mMapCountries.put("AL", new Country("AL", "Albania", "Europe"));
        mMapCountries.put("AM", new Country("AM", "Armenia", "Asia"));
        mMapCountries.put("AO", new Country("AO", "Angola", "Africa"));
        // Entries listed under "Antarctica", such as this one and BV, GS, HM and TF, match no
        // named continent branch in getZoneByCountryName and end up with "asia1".
        mMapCountries.put("AQ", new Country("AQ", "Antarctica", "Antarctica"));
        mMapCountries.put("AR", new Country("AR", "Argentina", "South America"));
        mMapCountries.put("AS", new Country("AS", "American Samoa", "Oceania"));
        mMapCountries.put("AT", new Country("AT", "Austria", "Europe"));
        mMapCountries.put("AU", new Country("AU", "Australia", "Oceania"));
        mMapCountries.put("AW", new Country("AW", "Aruba", "North America"));
        mMapCountries.put("AX", new Country("AX", "Åland", "Europe"));
        mMapCountries.put("AZ", new Country("AZ", "Azerbaijan", "Asia"));
        mMapCountries.put("BA", new Country("BA", "Bosnia and Herzegovina", "Europe"));
        mMapCountries.put("BB", new Country("BB", "Barbados", "North America"));
        mMapCountries.put("BD", new Country("BD", "Bangladesh", "Asia"));
        mMapCountries.put("BE", new Country("BE", "Belgium", "Europe"));
        mMapCountries.put("BF", new Country("BF", "Burkina Faso", "Africa"));
        mMapCountries.put("BG", new Country("BG", "Bulgaria", "Europe"));
        mMapCountries.put("BH", new Country("BH", "Bahrain", "Asia"));
        mMapCountries.put("BI", new Country("BI", "Burundi", "Africa"));
        mMapCountries.put("BJ", new Country("BJ", "Benin", "Africa"));
        mMapCountries.put("BL", new Country("BL", "Saint Barthélemy", "North America"));
        mMapCountries.put("BM", new Country("BM", "Bermuda", "North America"));
        mMapCountries.put("BN", new Country("BN", "Brunei", "Asia"));
        mMapCountries.put("BO", new Country("BO", "Bolivia", "South America"));
        mMapCountries.put("BQ", new Country("BQ", "Bonaire", "North America"));
        mMapCountries.put("BR", new Country("BR", "Brazil", "South America"));
        mMapCountries.put("BS", new Country("BS", "Bahamas", "North America"));
        mMapCountries.put("BT", new Country("BT", "Bhutan", "Asia"));
        mMapCountries.put("BV", new Country("BV", "Bouvet Island", "Antarctica"));
        mMapCountries.put("BW", new Country("BW", "Botswana", "Africa"));
        mMapCountries.put("BY", new Country("BY", "Belarus", "Europe"));
        mMapCountries.put("BZ", new Country("BZ", "Belize", "North America"));
        mMapCountries.put("CA", new Country("CA", "Canada", "North America"));
        mMapCountries.put("CC", new Country("CC", "Cocos [Keeling] Islands", "Asia"));
        mMapCountries.put("CD", new Country("CD", "Democratic Republic of the Congo", "Africa"));
        mMapCountries.put("CF", new Country("CF", "Central African Republic", "Africa"));
        mMapCountries.put("CG", new Country("CG", "Republic of the Congo", "Africa"));
        mMapCountries.put("CH", new Country("CH", "Switzerland", "Europe"));
        mMapCountries.put("CI", new Country("CI", "Ivory Coast", "Africa"));
        mMapCountries.put("CK", new Country("CK", "Cook Islands", "Oceania"));
        mMapCountries.put("CL", new Country("CL", "Chile", "South America"));
        mMapCountries.put("CM", new Country("CM", "Cameroon", "Africa"));
        // CN is the only code getZoneByCountryName singles out by code, and its "Asia" continent
        // is never consulted there. The entry must still stay in the map, because a missing key
        // returns "asia1" before the CN check is ever reached.
        mMapCountries.put("CN", new Country("CN", "China", "Asia"));
        mMapCountries.put("CO", new Country("CO", "Colombia", "South America"));
        mMapCountries.put("CR", new Country("CR", "Costa Rica", "North America"));
        mMapCountries.put("CU", new Country("CU", "Cuba", "North America"));
        mMapCountries.put("CV", new Country("CV", "Cape Verde", "Africa"));
        mMapCountries.put("CW", new Country("CW", "Curacao", "North America"));
        mMapCountries.put("CX", new Country("CX", "Christmas Island", "Asia"));
        mMapCountries.put("CY", new Country("CY", "Cyprus", "Europe"));
        mMapCountries.put("CZ", new Country("CZ", "Czechia", "Europe"));
        mMapCountries.put("DE", new Country("DE", "Germany", "Europe"));
        mMapCountries.put("DJ", new Country("DJ", "Djibouti", "Africa"));
        mMapCountries.put("DK", new Country("DK", "Denmark", "Europe"));
        mMapCountries.put("DM", new Country("DM", "Dominica", "North America"));
        mMapCountries.put("DO", new Country("DO", "Dominican Republic", "North America"));
        mMapCountries.put("DZ", new Country("DZ", "Algeria", "Africa"));
        mMapCountries.put("EC", new Country("EC", "Ecuador", "South America"));
        mMapCountries.put("EE", new Country("EE", "Estonia", "Europe"));
        mMapCountries.put("EG", new Country("EG", "Egypt", "Africa"));
        mMapCountries.put("EH", new Country("EH", "Western Sahara", "Africa"));
        mMapCountries.put("ER", new Country("ER", "Eritrea", "Africa"));
        mMapCountries.put("ES", new Country("ES", "Spain", "Europe"));
        mMapCountries.put("ET", new Country("ET", "Ethiopia", "Africa"));
        mMapCountries.put("FI", new Country("FI", "Finland", "Europe"));
        mMapCountries.put("FJ", new Country("FJ", "Fiji", "Oceania"));
        mMapCountries.put("FK", new Country("FK", "Falkland Islands", "South America"));
        mMapCountries.put("FM", new Country("FM", "Micronesia", "Oceania"));
        mMapCountries.put("FO", new Country("FO", "Faroe Islands", "Europe"));
        mMapCountries.put("FR", new Country("FR", "France", "Europe"));
        mMapCountries.put("GA", new Country("GA", "Gabon", "Africa"));
        mMapCountries.put("GB", new Country("GB", "United Kingdom", "Europe"));
        mMapCountries.put("GD", new Country("GD", "Grenada", "North America"));
        mMapCountries.put("GE", new Country("GE", "Georgia", "Asia"));
        mMapCountries.put("GF", new Country("GF", "French Guiana", "South America"));
        mMapCountries.put("GG", new Country("GG", "Guernsey", "Europe"));
        mMapCountries.put("GH", new Country("GH", "Ghana", "Africa"));
        mMapCountries.put("GI", new Country("GI", "Gibraltar", "Europe"));
        mMapCountries.put("GL", new Country("GL", "Greenland", "North America"));
        mMapCountries.put("GM", new Country("GM", "Gambia", "Africa"));
        mMapCountries.put("GN", new Country("GN", "Guinea", "Africa"));
        mMapCountries.put("GP", new Country("GP", "Guadeloupe", "North America"));
        mMapCountries.put("GQ", new Country("GQ", "Equatorial Guinea", "Africa"));
        mMapCountries.put("GR", new Country("GR", "Greece", "Europe"));
        mMapCountries.put("GS", new Country("GS", "South Georgia and the South Sandwich Islands", "Antarctica"));
        mMapCountries.put("GT", new Country("GT", "Guatemala", "North America"));
        mMapCountries.put("GU", new Country("GU", "Guam", "Oceania"));
        mMapCountries.put("GW", new Country("GW", "Guinea-Bissau", "Africa"));
        mMapCountries.put("GY", new Country("GY", "Guyana", "South America"));
        mMapCountries.put("HK", new Country("HK", "Hong Kong", "Asia"));
        mMapCountries.put("HM", new Country("HM", "Heard Island and McDonald Islands", "Antarctica"));
        mMapCountries.put("HN", new Country("HN", "Honduras", "North America"));
        mMapCountries.put("HR", new Country("HR", "Croatia", "Europe"));
        mMapCountries.put("HT", new Country("HT", "Haiti", "North America"));
        mMapCountries.put("HU", new Country("HU", "Hungary", "Europe"));
        mMapCountries.put("ID", new Country("ID", "Indonesia", "Asia"));
        mMapCountries.put("IE", new Country("IE", "Ireland", "Europe"));
        mMapCountries.put("IL", new Country("IL", "Israel", "Asia"));
        mMapCountries.put("IM", new Country("IM", "Isle of Man", "Europe"));
        mMapCountries.put("IN", new Country("IN", "India", "Asia"));
        mMapCountries.put("IO", new Country("IO", "British Indian Ocean Territory", "Asia"));
        mMapCountries.put("IQ", new Country("IQ", "Iraq", "Asia"));
        mMapCountries.put("IR", new Country("IR", "Iran", "Asia"));
        mMapCountries.put("IS", new Country("IS", "Iceland", "Europe"));
        mMapCountries.put("IT", new Country("IT", "Italy", "Europe"));
        mMapCountries.put("JE", new Country("JE", "Jersey", "Europe"));
        mMapCountries.put("JM", new Country("JM", "Jamaica", "North America"));
        mMapCountries.put("JO", new Country("JO", "Jordan", "Asia"));
        mMapCountries.put("JP", new Country("JP", "Japan", "Asia"));
        mMapCountries.put("KE", new Country("KE", "Kenya", "Africa"));
        mMapCountries.put("KG", new Country("KG", "Kyrgyzstan", "Asia"));
        mMapCountries.put("KH", new Country("KH", "Cambodia", "Asia"));
        mMapCountries.put("KI", new Country("KI", "Kiribati", "Oceania"));
        mMapCountries.put("KM", new Country("KM", "Comoros", "Africa"));
        mMapCountries.put("KN", new Country("KN", "Saint Kitts and Nevis", "North America"));
        mMapCountries.put("KP", new Country("KP", "North Korea", "Asia"));
        mMapCountries.put("KR", new Country("KR", "South Korea", "Asia"));
        mMapCountries.put("KW", new Country("KW", "Kuwait", "Asia"));
        mMapCountries.put("KY", new Country("KY", "Cayman Islands", "North America"));
        mMapCountries.put("KZ", new Country("KZ", "Kazakhstan", "Asia"));
        mMapCountries.put("LA", new Country("LA", "Laos", "Asia"));
        mMapCountries.put("LB", new Country("LB", "Lebanon", "Asia"));
        mMapCountries.put("LC", new Country("LC", "Saint Lucia", "North America"));
        mMapCountries.put("LI", new Country("LI", "Liechtenstein", "Europe"));
        mMapCountries.put("LK", new Country("LK", "Sri Lanka", "Asia"));
        mMapCountries.put("LR", new Country("LR", "Liberia", "Africa"));
        mMapCountries.put("LS", new Country("LS", "Lesotho", "Africa"));
        mMapCountries.put("LT", new Country("LT", "Lithuania", "Europe"));
        mMapCountries.put("LU", new Country("LU", "Luxembourg", "Europe"));
        mMapCountries.put("LV", new Country("LV", "Latvia", "Europe"));
        mMapCountries.put("LY", new Country("LY", "Libya", "Africa"));
        mMapCountries.put("MA", new Country("MA", "Morocco", "Africa"));
        mMapCountries.put("MC", new Country("MC", "Monaco", "Europe"));
        mMapCountries.put("MD", new Country("MD", "Moldova", "Europe"));
        mMapCountries.put("ME", new Country("ME", "Montenegro", "Europe"));
        mMapCountries.put("MF", new Country("MF", "Saint Martin", "North America"));
        mMapCountries.put("MG", new Country("MG", "Madagascar", "Africa"));
        mMapCountries.put("MH", new Country("MH", "Marshall Islands", "Oceania"));
        mMapCountries.put("MK", new Country("MK", "Macedonia", "Europe"));
        mMapCountries.put("ML", new Country("ML", "Mali", "Africa"));
        mMapCountries.put("MM", new Country("MM", "Myanmar [Burma]", "Asia"));
        mMapCountries.put("MN", new Country("MN", "Mongolia", "Asia"));
        mMapCountries.put("MO", new Country("MO", "Macao", "Asia"));
        mMapCountries.put("MP", new Country("MP", "Northern Mariana Islands", "Oceania"));
        mMapCountries.put("MQ", new Country("MQ", "Martinique", "North America"));
        mMapCountries.put("MR", new Country("MR", "Mauritania", "Africa"));
        mMapCountries.put("MS", new Country("MS", "Montserrat", "North America"));
        mMapCountries.put("MT", new Country("MT", "Malta", "Europe"));
        mMapCountries.put("MU", new Country("MU", "Mauritius", "Africa"));
        mMapCountries.put("MV", new Country("MV", "Maldives", "Asia"));
        mMapCountries.put("MW", new Country("MW", "Malawi", "Africa"));
        mMapCountries.put("MX", new Country("MX", "Mexico", "North America"));
        mMapCountries.put("MY", new Country("MY", "Malaysia", "Asia"));
        mMapCountries.put("MZ", new Country("MZ", "Mozambique", "Africa"));
        mMapCountries.put("NA", new Country("NA", "Namibia", "Africa"));
        mMapCountries.put("NC", new Country("NC", "New Caledonia", "Oceania"));
        mMapCountries.put("NE", new Country("NE", "Niger", "Africa"));
        mMapCountries.put("NF", new Country("NF", "Norfolk Island", "Oceania"));
        mMapCountries.put("NG", new Country("NG", "Nigeria", "Africa"));
        mMapCountries.put("NI", new Country("NI", "Nicaragua", "North America"));
        mMapCountries.put("NL", new Country("NL", "Netherlands", "Europe"));
        mMapCountries.put("NO", new Country("NO", "Norway", "Europe"));
        mMapCountries.put("NP", new Country("NP", "Nepal", "Asia"));
        mMapCountries.put("NR", new Country("NR", "Nauru", "Oceania"));
        mMapCountries.put("NU", new Country("NU", "Niue", "Oceania"));
        mMapCountries.put("NZ", new Country("NZ", "New Zealand", "Oceania"));
        mMapCountries.put("OM", new Country("OM", "Oman", "Asia"));
        mMapCountries.put("PA", new Country("PA", "Panama", "North America"));
        mMapCountries.put("PE", new Country("PE", "Peru", "South America"));
        mMapCountries.put("PF", new Country("PF", "French Polynesia", "Oceania"));
        mMapCountries.put("PG", new Country("PG", "Papua New Guinea", "Oceania"));
        mMapCountries.put("PH", new Country("PH", "Philippines", "Asia"));
        mMapCountries.put("PK", new Country("PK", "Pakistan", "Asia"));
        mMapCountries.put("PL", new Country("PL", "Poland", "Europe"));
        mMapCountries.put("PM", new Country("PM", "Saint Pierre and Miquelon", "North America"));
        mMapCountries.put("PN", new Country("PN", "Pitcairn Islands", "Oceania"));
        mMapCountries.put("PR", new Country("PR", "Puerto Rico", "North America"));
        mMapCountries.put("PS", new Country("PS", "Palestine", "Asia"));
        mMapCountries.put("PT", new Country("PT", "Portugal", "Europe"));
        mMapCountries.put("PW", new Country("PW", "Palau", "Oceania"));
        mMapCountries.put("PY", new Country("PY", "Paraguay", "South America"));
        mMapCountries.put("QA", new Country("QA", "Qatar", "Asia"));
        mMapCountries.put("RE", new Country("RE", "Réunion", "Africa"));
        mMapCountries.put("RO", new Country("RO", "Romania", "Europe"));
        mMapCountries.put("RS", new Country("RS", "Serbia", "Europe"));
        // Russia is listed under "Europe", so its zone comes out as "us" rather than the "asia1"
        // that entries listed under "Asia" receive.
        mMapCountries.put("RU", new Country("RU", "Russia", "Europe"));
        mMapCountries.put("RW", new Country("RW", "Rwanda", "Africa"));
        mMapCountries.put("SA", new Country("SA", "Saudi Arabia", "Asia"));
        mMapCountries.put("SB", new Country("SB", "Solomon Islands", "Oceania"));
        mMapCountries.put("SC", new Country("SC", "Seychelles", "Africa"));
        mMapCountries.put("SD", new Country("SD", "Sudan", "Africa"));
        mMapCountries.put("SE", new Country("SE", "Sweden", "Europe"));
        mMapCountries.put("SG", new Country("SG", "Singapore", "Asia"));
        mMapCountries.put("SH", new Country("SH", "Saint Helena", "Africa"));
        mMapCountries.put("SI", new Country("SI", "Slovenia", "Europe"));
        mMapCountries.put("SJ", new Country("SJ", "Svalbard and Jan Mayen", "Europe"));
        mMapCountries.put("SK", new Country("SK", "Slovakia", "Europe"));
        mMapCountries.put("SL", new Country("SL", "Sierra Leone", "Africa"));
        mMapCountries.put("SM", new Country("SM", "San Marino", "Europe"));
        mMapCountries.put("SN", new Country("SN", "Senegal", "Africa"));
        mMapCountries.put("SO", new Country("SO", "Somalia", "Africa"));
        mMapCountries.put("SR", new Country("SR", "Suriname", "South America"));
        mMapCountries.put("SS", new Country("SS", "South Sudan", "Africa"));
        mMapCountries.put("ST", new Country("ST", "São Tomé and Príncipe", "Africa"));
        mMapCountries.put("SV", new Country("SV", "El Salvador", "North America"));
        mMapCountries.put("SX", new Country("SX", "Sint Maarten", "North America"));
        mMapCountries.put("SY", new Country("SY", "Syria", "Asia"));
        mMapCountries.put("SZ", new Country("SZ", "Swaziland", "Africa"));
        mMapCountries.put("TC", new Country("TC", "Turks and Caicos Islands", "North America"));
        mMapCountries.put("TD", new Country("TD", "Chad", "Africa"));
        mMapCountries.put("TF", new Country("TF", "French Southern Territories", "Antarctica"));
        mMapCountries.put("TG", new Country("TG", "Togo", "Africa"));
        mMapCountries.put("TH", new Country("TH", "Thailand", "Asia"));
        mMapCountries.put("TJ", new Country("TJ", "Tajikistan", "Asia"));
        mMapCountries.put("TK", new Country("TK", "Tokelau", "Oceania"));
        mMapCountries.put("TL", new Country("TL", "East Timor", "Oceania"));
        mMapCountries.put("TM", new Country("TM", "Turkmenistan", "Asia"));
        mMapCountries.put("TN", new Country("TN", "Tunisia", "Africa"));
        mMapCountries.put("TO", new Country("TO", "Tonga", "Oceania"));
        // Turkey is listed under "Asia", so it resolves to "asia1" even though nearby European
        // entries resolve to "us".
        mMapCountries.put("TR", new Country("TR", "Turkey", "Asia"));
        mMapCountries.put("TT", new Country("TT", "Trinidad and Tobago", "North America"));
        mMapCountries.put("TV", new Country("TV", "Tuvalu", "Oceania"));
        mMapCountries.put("TW", new Country("TW", "Taiwan", "Asia"));
        mMapCountries.put("TZ", new Country("TZ", "Tanzania", "Africa"));
        mMapCountries.put("UA", new Country("UA", "Ukraine", "Europe"));
        mMapCountries.put("UG", new Country("UG", "Uganda", "Africa"));
        mMapCountries.put("UM", new Country("UM", "U.S. Minor Outlying Islands", "Oceania"));
        mMapCountries.put("US", new Country("US", "United States", "North America"));
        mMapCountries.put("UY", new Country("UY", "Uruguay", "South America"));
        mMapCountries.put("UZ", new Country("UZ", "Uzbekistan", "Asia"));
        mMapCountries.put("VA", new Country("VA", "Vatican City", "Europe"));
        mMapCountries.put("VC", new Country("VC", "Saint Vincent and the Grenadines", "North America"));
        mMapCountries.put("VE", new Country("VE", "Venezuela", "South America"));
        mMapCountries.put("VG", new Country("VG", "British Virgin Islands", "North America"));
        mMapCountries.put("VI", new Country("VI", "U.S. Virgin Islands", "North America"));
        mMapCountries.put("VN", new Country("VN", "Vietnam", "Asia"));
        mMapCountries.put("VU", new Country("VU", "Vanuatu", "Oceania"));
        mMapCountries.put("WF", new Country("WF", "Wallis and Futuna", "Oceania"));
        mMapCountries.put("WS", new Country("WS", "Samoa", "Oceania"));
        mMapCountries.put("XK", new Country("XK", "Kosovo", "Europe"));
        mMapCountries.put("YE", new Country("YE", "Yemen", "Asia"));
        mMapCountries.put("YT", new Country("YT", "Mayotte", "Africa"));
        mMapCountries.put("ZA", new Country("ZA", "South Africa", "Africa"));
        mMapCountries.put("ZM", new Country("ZM", "Zambia", "Africa"));
        mMapCountries.put("ZW", new Country("ZW", "Zimbabwe", "Africa"));
    }

    /**
     * Returns the internal map itself, not a copy, so a caller's put, remove or clear changes the
     * table that getZoneByCountryName reads. For example, removing "CN" makes
     * getZoneByCountryName("CN") return "asia1" instead of "hz", and adding a new code with an
     * "Africa" continent makes that code resolve to "meast".
     */
    public HashMap<String, Country> getHashMap() {
        return mMapCountries;
    }

    /**
     * Resolves a code in three steps: look up its Country, return "asia1" if none is found, then
     * choose by code and continent. Traces: "CN" gives "hz". A Country whose continentName is
     * "Europe", "North America" or "South America" gives "us", and one whose continentName is
     * "Africa" gives "meast". "Asia", "Oceania", "Antarctica" or any other value gives "asia1".
     * The result is never null or empty.
     */
    public String getZoneByCountryName(String countryCode) {
        // The empty starting value is never returned, because the null check returns early and
        // every branch of the if chain below assigns a zone.
        String zone = "";
        // HashMap accepts a null key, so a null countryCode simply finds no entry instead of
        // throwing. Keys are case sensitive, so "cn" or " CN" also miss and take the fallback
        // below.
        Country country = mMapCountries.get(countryCode);

        // An unknown code falls back to the same "asia1" used by the default continent branch.
        // Callers therefore cannot tell an unknown code from an Asian or Oceanian one by the
        // result alone.
        if (country == null) {
            return "asia1";
        }

        // Apart from the check for "CN", only the continent is used from here on.
        String continentName = country.continentName;
        // This test runs before the continent checks so that "CN" gets "hz" instead of the "asia1"
        // its "Asia" continent would give. Moving it below the continent tests would change
        // China's result. Calling equals on the literal keeps the comparison from throwing on a
        // null argument.
        if ("CN".equals(countryCode)) {
            zone = "hz";
        } else if ("Europe".equals(continentName) || "South America".equals(continentName) || "North America".equals(continentName)) {
            zone = "us";
        } else if ("Africa".equals(continentName)) {
            // Only the "Africa" continent maps to "meast". Codes listed under "Asia", such as "SA"
            // or "AE", do not reach this branch and resolve to "asia1".
            zone = "meast";
        } else {
            // This branch catches "Asia", "Oceania", "Antarctica" and any continent string not
            // matched above, including one spelled with different case.
            zone = "asia1";
        }

        // Every path reaching this return has taken exactly one branch of the chain above, so zone
        // holds one of "hz", "us", "meast" or "asia1".
        return zone;
    }
}
