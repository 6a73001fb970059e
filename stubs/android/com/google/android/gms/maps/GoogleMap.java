/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on the device:
 * a plain map that draws a light ground, its markers and the shown info window, written from this
 * app's calls only.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map: markers, camera and listeners, drawn by its view. A tap on a marker calls the
 * marker-click listener, then, unless it returned true, shows the marker's info window; a tap on
 * the shown window calls the info-window-click listener; a tap on the empty map hides the window.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int GROUND = 0xFFE8EEE0;
    /** The height, in dp, of the pointer below a window in the default frame (contents or title). */
    private static final int POINTER_DP = 20;

    final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Integer, Bitmap> icons = new HashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker windowMarker;
    private Bitmap windowPicture;
    private boolean windowFramed;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        windowMarker = null;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /** The camera ends where the animation would end. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getResources().getDisplayMetrics().density, view.getWidth(), view.getHeight());
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** For Marker: draws the adapter's window (getInfoWindow, else getInfoContents, else the title) as a picture. */
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        windowFramed = window == null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            if (marker.getTitle() == null || marker.getTitle().isEmpty()) {
                return;
            }
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        windowPicture = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(windowPicture));
        windowMarker = marker;
        view.invalidate();
    }

    /** For Marker. */
    public void hideInfoWindow(Marker marker) {
        if (windowMarker == marker) {
            windowMarker = null;
            view.invalidate();
        }
    }

    /** For Marker. */
    public boolean isInfoWindowShown(Marker marker) {
        return windowMarker == marker;
    }

    private Bitmap icon(Marker marker) {
        int id = marker.getIcon() == null ? android.R.drawable.star_on : marker.getIcon().getResourceId();
        return icons.computeIfAbsent(id, r -> BitmapFactory.decodeResource(view.getResources(), r));
    }

    /** The icon stands with its foot at the marker's point. */
    private RectF iconRect(Marker marker) {
        Point p = getProjection().toScreenLocation(marker.getPosition());
        Bitmap icon = icon(marker);
        return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), p.x + icon.getWidth() / 2f, p.y);
    }

    /** The window stands centred above the marker's icon, on a pointer when it is in the default frame. */
    private RectF windowRect() {
        RectF icon = iconRect(windowMarker);
        float bottom = icon.top - (windowFramed ? POINTER_DP * view.getResources().getDisplayMetrics().density : 0);
        return new RectF(icon.centerX() - windowPicture.getWidth() / 2f, bottom - windowPicture.getHeight(),
                icon.centerX() + windowPicture.getWidth() / 2f, bottom);
    }

    private void tap(float x, float y) {
        if (windowMarker != null && windowRect().contains(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(windowMarker);
            }
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (iconRect(marker).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (windowMarker != null) {
            hideInfoWindow(windowMarker);
        }
    }

    /** The map's view: a light ground, the markers' icons and the shown info window. */
    final class MapView extends View {

        private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            frame.setColor(0xFFFFFFFF);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(GROUND);
            for (Marker marker : markers) {
                RectF r = iconRect(marker);
                canvas.drawBitmap(icon(marker), r.left, r.top, null);
            }
            if (windowMarker != null) {
                RectF r = windowRect();
                if (windowFramed) {
                    RectF icon = iconRect(windowMarker);
                    float half = POINTER_DP * getResources().getDisplayMetrics().density / 2;
                    Path pointer = new Path();
                    pointer.moveTo(icon.centerX() - half, r.bottom);
                    pointer.lineTo(icon.centerX() + half, r.bottom);
                    pointer.lineTo(icon.centerX(), icon.top);
                    pointer.close();
                    canvas.drawPath(pointer, frame);
                    canvas.drawRect(r, frame);
                }
                canvas.drawBitmap(windowPicture, r.left, r.top, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                tap(event.getX(), event.getY());
            }
            return true;
        }
    }
}
