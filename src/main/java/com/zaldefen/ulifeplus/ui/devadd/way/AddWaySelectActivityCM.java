/*
 * Subclass that adds nothing to AddWaySelectActivity and overrides none of it.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

public class AddWaySelectActivityCM extends AddWaySelectActivity {
}
