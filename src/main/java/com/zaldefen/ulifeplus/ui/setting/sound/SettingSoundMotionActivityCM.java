/*
 * Subclass of SettingSoundMotionActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

public class SettingSoundMotionActivityCM extends SettingSoundMotionActivity {
}
