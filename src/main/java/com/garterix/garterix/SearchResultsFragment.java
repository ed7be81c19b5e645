/*
 * Lists search results in a grid and shows a linked no-results message when the list is empty.
 * onNext appends streamed items one at a time, onResults replaces the whole list and onCompleted
 * refreshes the empty state, each only while the fragment is attached. The adapter outlives the
 * view, so its click listener is reapplied in onViewCreated and detached in onDestroyView, and the
 * feedback button is throttled by the time of the last accepted press.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.model.SearchResultItem;

import java.util.Collection;
import java.util.List;

public class SearchResultsFragment extends Fragment implements SearchSubscriber {
    /**
     * Rewritten from the gridSpanCount resource each time a view is created; the starting 2 holds
     * until then.
     */
    static int spanCount = 2;

    RentalCardAdapter adapter = new RentalCardAdapter();
    private long lastFeedbackTime = 0;
    private OnItemClickListener listener;


    @Bind(android.R.id.empty) protected View emptyView;
    @Bind(R.id.emptyText) protected TextView emptyTextView;
    @Bind(R.id.searchResultsRecycler) protected RecyclerView recyclerView;

    public SearchResultsFragment() {
    }


    /**
     * Notifies only while resumed and attached to the window; otherwise the adapter picks up the
     * data on its next full bind.
     */
    private void notifyItemAdded(int position) {
        if (isResumed() && recyclerView.isAttachedToWindow()) {
            adapter.notifyItemInserted(position);
        }
    }

    /**
     * The empty view is shown only when the list has no items; its message is rendered from HTML
     * and linkified, and LinkMovementMethod makes those links clickable.
     */
    private void updateEmptyView() {
        if (emptyView == null || adapter.getItemCount() != 0) {
            ViewUtils.hide(emptyView);
        } else {
            ViewUtils.show(emptyView);
            String msg = getString(R.string.noResults);
            Spanned html = Html.fromHtml(msg);
            emptyTextView.setText(html);
            Linkify.addLinks(emptyTextView, Linkify.ALL);
            emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    public void clearResults() {
        // Drops every item and redraws the whole list; the empty view is left as it was.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound first so recyclerView and the empty views exist for the setup below.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        spanCount = view.getResources().getInteger(R.integer.gridSpanCount);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Reapplies a listener that setListener may have stored before the view existed.
        adapter.setItemClickListener(listener);
        // Items may have been added before the view existed.
        updateEmptyView();
    }

    @Override
    public void onNext(final SearchResultItem item) {
        if (isAdded()) {
            // Inserted at the current count, so always at the end; an item arriving while detached
            // is dropped.
            int index = adapter.getItemCount();
            adapter.items.add(index, item);
            ViewUtils.hide(emptyView);
            notifyItemAdded(index);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        adapter.setItemClickListener(listener);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    public void addAll(Collection<SearchResultItem> items) {
        RentalCardAdapter.replaceItems(adapter, items);
        updateEmptyView();
    }

    @Override
    public void onResults(List<SearchResultItem> items) {
        if (isAdded()) {
            addAll(items);
        }
    }

    @OnClick(R.id.btnFeedback)
    public void feedback() {
        // Accepted presses are at least 10 s apart: with the last accepted press at t, a press at
        // t+5 s shows the too-many-requests toast, one at t+2 s does nothing, and one at t+11 s
        // thanks again and resets t; the first press always passes because lastFeedbackTime starts
        // at 0.
        if (System.currentTimeMillis() - lastFeedbackTime > 10000) {
            Toast.makeText(getContext(), R.string.msg_feedback_thanks, Toast.LENGTH_LONG).show();
            lastFeedbackTime = System.currentTimeMillis();

            AnalyticsTracker.trackEvent(getActivity(), "activity", "feedback", "Empty search results");
        } else if (System.currentTimeMillis() - lastFeedbackTime > 3000) {
            Toast.makeText(getContext(), R.string.msg_error_too_much_requests, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so its listener is dropped here and onViewCreated sets it
        // back.
        adapter.setItemClickListener(null);

        super.onDestroyView();
    }

    @Override
    public void onCompleted() {
        // Skipped while detached, since updateEmptyView reads a string resource through the
        // fragment.
        if (isAdded()) {
            updateEmptyView();
        }
    }

    @OnClick(R.id.btnBlog) public void openBlog() {
        Navigator.openBlog(getActivity());
    }
}
