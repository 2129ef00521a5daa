// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi.map;

/** A change to the map status: the fields that are set replace the current ones. */
public class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (change.target != null) builder.target(change.target);
        if (change.zoom > 0) builder.zoom(change.zoom);
        if (change.targetScreen != null) builder.targetScreen(change.targetScreen);
        return builder.build();
    }
}
