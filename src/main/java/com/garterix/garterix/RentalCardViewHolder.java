/*
 * View holder for one rental card. It looks up the image switcher, title, price, logo, click
 * container and info button, and registers itself as the click listener on the container and the
 * button. Both clicks reach the adapter with the holder's current adapter position, so the
 * listener tells them apart by the view. As the card image's Picasso callback, it brings the click
 * container to the front 500 ms after a successful load and does nothing on failure.
 */
package com.garterix.garterix;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterix.garterix.widget.SlideImageSwitcher;

class RentalCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, com.squareup.picasso.Callback {
    final RentalCardAdapter adapter;
    final SlideImageSwitcher icon;
    final TextView titleView;
    final TextView priceView;
    final ImageView logoView;
    final View clickContainer;
    final View infoButton;

    public RentalCardViewHolder(RentalCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = (SlideImageSwitcher) itemView.findViewById(R.id.icon);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.priceView = (TextView) itemView.findViewById(R.id.price);
        this.logoView = (ImageView) itemView.findViewById(R.id.logo);
        this.clickContainer = itemView.findViewById(R.id.itemClickContainer);
        this.clickContainer.setOnClickListener(this);
        this.infoButton = itemView.findViewById(R.id.itemInfoButton);
        this.infoButton.setOnClickListener(this);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        clickContainer.postDelayed(new BringContainerToFrontRunnable(this), 500L);
    }

    @Override
    public void onClick(View v) {
        RentalCardAdapter.performItemClick(adapter, v, getAdapterPosition());
    }
}
