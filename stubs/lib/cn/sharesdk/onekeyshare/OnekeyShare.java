package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for ShareSDK's one-key share panel, which no registry serves: hands the share to the
 * system share sheet (title as subject, text and link as text, site as title, image link as a
 * stream extra). The sheet has one link and none of the vendor's platforms, so the title and site
 * links and the hidden platforms change nothing there.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void addHiddenPlatform(String name) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text == null ? url : text + "\n" + url)
                .putExtra(Intent.EXTRA_TITLE, site);
        if (imageUrl != null) {
            send.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(imageUrl));
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
