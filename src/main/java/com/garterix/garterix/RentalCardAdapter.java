/*
 * RecyclerView adapter that shows search result items as rental cards. setItems replaces the item
 * list with a copy of the given collection and notifies a full data change. Each
 * RentalCardViewHolder reports clicks back through performItemClick, which forwards them to the
 * registered OnItemClickListener, if one is set. Binding reads the days of stay from the app
 * client's current request to compute each card's displayed price.
 */
package com.garterix.garterix;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garterix.android.signalr.SignalRClient;
import com.garterix.android.signalr.model.SearchResultItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class RentalCardAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    /**
     * setItems replaces this list with a copy, so later changes to the caller's collection do not
     * reach the adapter.
     */
    List<SearchResultItem> items = new ArrayList();

    private void dispatchItemClick(View view, int position) {
        // Clicks that arrive before a listener is set are dropped.
        if(listener != null) {
            listener.onItemClick(view, position);
        }

    }

    // Static accessors that reach the private members from outside this class
    static void performItemClick(RentalCardAdapter adapter, View view, int position) {
        adapter.dispatchItemClick(view, position);
    }

    static void replaceItems(RentalCardAdapter adapter, Collection collection) {
        adapter.setItems(collection);
    }

    private void setItems(Collection<SearchResultItem> items) {
        this.items = new ArrayList(items);
        // Rebinds every visible card, since no finer change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCard(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((RentalCardViewHolder) viewHolder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(RentalCardViewHolder viewHolder, int position) {
        SearchResultItem item = items.get(position);
        SignalRClient client = GarterixApplication.signalRClientFrom(viewHolder.priceView.getContext());
        // The stay length is read from the current request at bind time, so a request change shows
        // on a card only after that card is bound again.
        int price = item.getDisplayPrice(client.getRequest().getDaysOfStay());
        viewHolder.priceView.setText(viewHolder.itemView.getContext().getString(R.string.priceFormatUsd, price));
        viewHolder.titleView.setText(item.getName());
        // The vendor supplies the logo's drawable resource.
        viewHolder.logoView.setImageResource(item.getVendor().resId);
        String url = item.getFirstImageUrl();
        // Loads the first image only when a URL exists, with a fallback drawable; otherwise the
        // recycled card shows the fallback, not the photo of the item it showed before.
        if(!TextUtils.isEmpty(url)) {
            // The holder is Picasso's callback, so a successful load triggers its delayed raise of
            // the click container.
            com.squareup.picasso.Picasso.with(viewHolder.icon.getContext()).load(url).error(R.drawable.ic_block_128dp).into(viewHolder.icon.getCurrentImageView(), viewHolder);
        } else {
            // Cancelling first keeps a pending load for the card's earlier item from later
            // overwriting the fallback image.
            com.squareup.picasso.Picasso.with(viewHolder.icon.getContext()).cancelRequest(viewHolder.icon.getCurrentImageView());
            viewHolder.icon.getCurrentImageView().setImageResource(R.drawable.ic_block_128dp);
        }

    }

    /**
     * The view type is not used.
     */
    public RentalCardViewHolder createCard(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_rental_card, parent, false);
        return new RentalCardViewHolder(this, itemView);
    }

    public SearchResultItem getItem(int position) {
        // Out-of-range positions fail with this message; for example, position 3 in a 3-item list
        // is rejected.
        if(position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            throw new IllegalArgumentException("Position should be in range: [0..getItemsCount()-1]");
        }
    }
}
