// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/**
 * The texts mark the part that matched the query with the given style (none when it is null).
 */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);

    CharSequence getFullText(CharacterStyle matchStyle);

    String getPlaceId();
}
