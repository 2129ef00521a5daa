package com.example.wbvideo.event;

/**
 * Posted when the picker's selection changed, so counters redraw.
 */
public class RefreshSelectedCountEvent {
}
