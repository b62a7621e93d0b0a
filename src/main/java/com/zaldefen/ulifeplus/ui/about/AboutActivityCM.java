/*
 * Adds clickable link rows and a support email line to the about screen. initData greys the
 * version text, runs the parent setup, and then fills five TextViews. Each row gets a label, a
 * colon and a clickable URL built by AppUtils with this activity as the listener. Each view's tag
 * keeps its URL for onClick, which opens the user agreement in the in-app web page and the other
 * four links in an external viewer.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

public class AboutActivityCM extends AboutActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvVersionName.setTextColor(getResources().getColor(R.color.textHintColor));
        super.initData(savedInstanceState);
        // The three arrays are matched by index, so they must keep the same length and order. For
        // example, index 2 pairs tv_faq with the faq label and faq_url.
        bindLinkViews(new int[]{R.id.tv_user_agreement, R.id.tv_official_website, R.id.tv_faq, R.id.tv_forum, R.id.tv_facebook}, new int[]{R.string.user_agreement, R.string.official_website, R.string.faq, R.string.forum, R.string.facebook}, new int[]{R.string.user_agreement_url, R.string.official_website_url, R.string.faq_url, R.string.forum_url, R.string.facebook_url});
        ((TextView) findViewById(R.id.tv_support_email)).append(getString(R.string.support_email_address));
    }

    /**
     * The loop runs over linkTextViewIds.length, so a shorter label or URL array throws an index
     * error.
     */
    private void bindLinkViews(int[] linkTextViewIds, int[] linkLabels, int[] linksIds) {
        for (int i = 0; i < linkTextViewIds.length; i++) {
            TextView linkTextView = (TextView) findViewById(linkTextViewIds[i]);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(linkLabels[i]) + ":");
            String link = getString(linksIds[i]);
            ssb.append(AppUtils.createClickableText(this, link, this));
            linkTextView.setText(ssb);
            // The tag keeps the URL that onClick reads back for the external links.
            linkTextView.setTag(link);
            // The movement method lets the clickable span inside the text receive touches.
            linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreement:
                WebPageActivityCM.start(this, getString(R.string.user_agreement), getString(R.string.user_agreement_url), getString(R.string.local_uri));
                break;
            case R.id.tv_official_website:
            case R.id.tv_faq:
            case R.id.tv_forum:
            case R.id.tv_facebook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
                break;
            // Any other id falls through and nothing happens.
            default:
        }
    }

}
