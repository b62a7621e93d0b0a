/*
 * Subclass of CloudPlayActivity adding no members; it inherits all behaviour.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

public class CloudPlayActivityCM extends CloudPlayActivity {
}
