/*
 * Holds five values that Gson fills from the JSON keys named in the annotations, with plain
 * getters and setters and no checks or derived values.
 */
package com.garterix.android.signalr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rates {

    @SerializedName("base")
    @Expose
    private String base;
    @SerializedName("disclaimer")
    @Expose
    private String disclaimer;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("rates")
    @Expose
    private RatesEnum rates;
    /**
     * Integer rather than int, so a response without this key leaves the field null instead of 0.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    /**
     *
     * @return
     *     The base
     */
    public String getBase() {
        return base;
    }

    /**
     *
     * @return
     *     The disclaimer
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     *
     * @return
     *     The license
     */
    public String getLicense() {
        return license;
    }

    /**
     *
     * @return
     *     The rates
     */
    public RatesEnum getRates() {
        return rates;
    }

    /**
     *
     * @return
     *     The timestamp
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @param base
     *     The base
     */
    public void setBase(String base) {
        this.base = base;
    }

    /**
     *
     * @param disclaimer
     *     The disclaimer
     */
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     *
     * @param license
     *     The license
     */
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     *
     * @param rates
     *     The rates
     */
    public void setRates(RatesEnum rates) {
        this.rates = rates;
    }

    /**
     *
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gives Object's default class name and hash code, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
