/*
 * Turns the help-link text view inside a given layout into a clickable link. showPromoLink binds a
 * new presenter to the root view, then setupLink fills the view from an HTML string resource and
 * linkifies it.
 */
package com.garterix.garterix.presenters;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garterix.garterix.R;

public class HelpPromoLinkPresenter {
    @Bind(R.id.helpPromoLink) public TextView helpPromoLinkView;

    public static void showPromoLink(View rootView) {
        HelpPromoLinkPresenter helpPromoLinkPresenter = new HelpPromoLinkPresenter();
        ButterKnife.bind(helpPromoLinkPresenter, rootView);
        helpPromoLinkPresenter.setupLink();
    }

    public void setupLink() {
        helpPromoLinkView.setText(Html.fromHtml(helpPromoLinkView.getContext().getString(R.string.help_garterix_promo)));
        Linkify.addLinks(helpPromoLinkView, Linkify.ALL);
        // Without LinkMovementMethod the link spans are drawn but taps on them do nothing.
        helpPromoLinkView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
