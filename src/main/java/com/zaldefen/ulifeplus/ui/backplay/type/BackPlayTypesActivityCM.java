/*
 * A BackPlayTypesActivity subclass that adds or overrides nothing at all.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

public class BackPlayTypesActivityCM extends BackPlayTypesActivity {
}
