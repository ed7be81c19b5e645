// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator for the camera and view size at the time it was taken: the camera target sits in
 * the middle of the view less its padding, the world is 256 dp wide at zoom 0.
 */
public final class Projection {
    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height, Rect padding, float density) {
        this.worldSize = 256 * density * Math.pow(2, zoom);
        this.targetX = x(target.longitude);
        this.targetY = y(target.latitude);
        this.width = width;
        this.height = height;
        this.centerX = padding.left + (width - padding.left - padding.right) / 2.0;
        this.centerY = padding.top + (height - padding.top - padding.bottom) / 2.0;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centerX + x(location.longitude) - targetX),
                (int) Math.round(centerY + y(location.latitude) - targetY));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = targetX + point.x - centerX;
        double worldY = targetY + point.y - centerY;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * worldY / worldSize))) - Math.PI / 2);
        return new LatLng(latitude, worldX / worldSize * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
