package com.zaldefen.ulifeplus.views.timescale.model;

/**
 * Where the indicator stands on an event bar: nowhere, at its left end, inside it, at its right end.
 */
public enum EventSelection {
    None, Left, Among, Right
}
