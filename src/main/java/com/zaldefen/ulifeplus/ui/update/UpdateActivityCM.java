/*
 * Subclass of UpdateActivity that adds nothing, so it behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.update;

public class UpdateActivityCM extends UpdateActivity {
}
