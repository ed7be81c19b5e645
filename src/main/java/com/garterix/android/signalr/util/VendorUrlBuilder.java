/*
 * Builds the outbound link for one search result: it unescapes the item's feed URL, then appends
 * tracking and search parameters chosen by the item's vendor from the request's guest count and
 * dates. Date parameters are added only when the request reports selected dates, and the result is
 * both returned and stored back into the item.
 */
package com.garterix.android.signalr.util;

import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.android.signalr.model.Vendor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Utility class to build the vendor URLs for a given search request and a given item
 */
public class VendorUrlBuilder {

    public static String buildVendorUrl(SearchRequest request, SearchResultItem item) {
        // Feed URLs arrive HTML-escaped; unescaping first keeps the appended parameters from
        // sitting after a literal "&amp;".
        String url = item.getUrl().replaceAll(Pattern.quote("&amp;"), "&");
        Vendor vendor = item.getVendor();
        // Integer.parseInt throws on a missing or non-numeric guest count, and nothing here
        // catches it.
        int guests = Integer.parseInt(request.numOfGuests);

        StringBuilder urlBuilder;

        // Rounding the day difference absorbs daylight-saving shifts: a check-out four calendar
        // days later but an hour short gives 3.96, which rounds to 4. The count stays 1 without a
        // check-out or when a date fails to parse.
        int numDays = 1;
        try {
            // Check-in and check-out are in "yyyy-MM-dd" format
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            long checkinTime = format.parse(request.checkin).getTime();
            if (request.checkout != null) {
                long timediff = format.parse(request.checkout).getTime() - checkinTime;
                numDays = Math.round(timediff / 86400000f);
            }
        } catch (ParseException e) {
            // keep the default of one day
        }
        // Gates every date parameter; numDays is computed either way but used by only one branch.
        boolean hasDates = request.hasDatesSelected();

        urlBuilder = new StringBuilder(url);

        // append vendor-specific affiliate and search parameters
        if (vendor == Vendor.BOOKING) {
            urlBuilder.append("?aid=YOUR_AFFILIATE_ID");
            if (hasDates) urlBuilder.append("&checkin=" + request.checkin + "&checkout=" + request.checkout);
            urlBuilder.append("&req_adults=" + guests);
        } else if (vendor == Vendor.INTERHOME) {
            if (hasDates) {
                // This branch sends the arrival date plus a night count instead of a check-out
                // date, and adds no query at all without dates.
                urlBuilder.append("?changeCurrentCurrency=USD&arrivalDate=" + request.checkin + "&duration=" + numDays);
            }
        } else if (vendor == Vendor.ROOMORAMA) {
            urlBuilder.append("?utm_medium=affiliate&utm_source=sampleapp&client_id=YOUR_CLIENT_ID");
            if (hasDates) {
                urlBuilder.append("&check_in=" + request.checkin + "&check_out=" + request.checkout);
            }
            urlBuilder.append("&guests=" + guests);
        } else if (vendor == Vendor.HOUSETRIP) {
            urlBuilder.append("?&utm_medium=partner&utm_source=Sampleapp");
            if (hasDates) {
                urlBuilder.append("&from_date=" + request.checkin + "&to_date=" + request.checkout);
            }
            urlBuilder.append("&guests=" + guests);
        } else if (vendor == Vendor.WAY2STAY) {
            urlBuilder.append("?api_key=YOUR_API_KEY&numberOfPeople=" + guests);
            if (hasDates) {
                urlBuilder.append("&arrivalDate=" + request.checkin + "&departureDate=" + request.checkout);
            }
        } else if (vendor == Vendor.WIMDU) {
            // Begins with & rather than ?, so it relies on the feed URL already carrying a query.
            urlBuilder.append("&guests=" + guests);
            if (hasDates) {
                urlBuilder.append("&checkin_date=" + request.checkin + "&checkout_date=" + request.checkout);
            }
        } else if (vendor == Vendor.FLATS9) {
            // String.replace swaps every www in the URL, not only the host's; parameters again
            // start with &, and the guest count is sent under two names.
            urlBuilder = new StringBuilder(url.replace("www", "m"));

            if (hasDates) {
                urlBuilder.append("&start_date=" + request.checkin + "&end_date=" + request.checkout);
                urlBuilder.append("&search[start_date_alt]=" + request.checkin + "&search[end_date_alt]=" + request.checkout);
            }

            urlBuilder.append("&number_of_beds=" + guests);
            urlBuilder.append("&search[number_of_beds]=" + guests);
        }

        url = urlBuilder.toString();
        // Writing back means a second call on this item starts from the already extended URL.
        item.setUrl(url);
        return url;
    }

}
