/*
 * Plain mutable holder for a search location. It keeps address parts in long and short forms, a
 * formatted address, a zip, an area, coordinates and a search radius, each as a String with a
 * getter and a setter and no checks.
 */
package com.garterix.android.signalr.model;

public class SetSearchLocation {
  private String area;
  private String cityLong;
  private String cityShort;
  private String countryLong;
  private String countryShort;
  private String formattedAdress;
  /**
   * Coordinates are stored as text, not numbers; nothing here parses or validates them, and null
   * is accepted.
   */
  private String lat;
  private String lng;
  /**
   * The radius is text as well, and this class fixes no unit for it.
   */
  private String searchRadious;
  private String stateLong;
  private String stateShort;
  private String zip;

  public String getArea() {
    return area;
  }

  public String getCityLong() {
    return cityLong;
  }

  public String getCityShort() {
    return cityShort;
  }

  public String getCountryLong() {
    return countryLong;
  }

  public String getCountryShort() {
    return countryShort;
  }

  public String getFormattedAdress() {
    return formattedAdress;
  }

  public String getLat() {
    return lat;
  }

  public String getLng() {
    return lng;
  }

  public String getSearchRadious() {
    return searchRadious;
  }

  public String getStateLong() {
    return stateLong;
  }

  public String getStateShort() {
    return stateShort;
  }

  public String getZip() {
    return zip;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setCityLong(String cityLong) {
    this.cityLong = cityLong;
  }

  public void setCityShort(String cityShort) {
    this.cityShort = cityShort;
  }

  public void setCountryLong(String countryLong) {
    this.countryLong = countryLong;
  }

  public void setCountryShort(String countryShort) {
    this.countryShort = countryShort;
  }

  public void setFormattedAdress(String formattedAdress) {
    this.formattedAdress = formattedAdress;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }

  public void setSearchRadious(String searchRadious) {
    this.searchRadious = searchRadious;
  }

  public void setStateLong(String stateLong) {
    this.stateLong = stateLong;
  }

  public void setStateShort(String stateShort) {
    this.stateShort = stateShort;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  @Override
  public String toString() {
    // Produces a debug string headed "ClassPojo" that lists every field in an order different from
    // the declarations; null fields appear as the text null.
    return "ClassPojo [countryShort = " + countryShort + ", cityLong = " + cityLong
        + ", searchRadious = " + searchRadious +
        ", zip = " + zip + ", stateShort = " + stateShort + ", area = " + area +
        ", formattedAdress = " + formattedAdress +
        ", cityShort = " + cityShort + ", countryLong = " + countryLong + ", stateLong = " +
        stateLong +
        ", lng = " + lng + ", lat = " + lat + "]";
  }
}
