/*
 * Subclass of VrPlayActivity that adds nothing, so it behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.vr;

public class VrPlayActivityCM extends VrPlayActivity {
}
