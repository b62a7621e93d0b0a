/*
 * Subclass of WebPageActivity that adds nothing, so it behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.webpage;

public class WebPageActivityCM extends WebPageActivity {
}
