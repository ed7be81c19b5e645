/*
 * Callback that receives a clicked view and the adapter position it belongs to.
 */
package com.garterix.garterix;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
