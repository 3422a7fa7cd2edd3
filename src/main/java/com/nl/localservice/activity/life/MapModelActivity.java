/*
 * Displays a map with a marker for a target point, when its coordinate text is set, and a marker
 * for the device's last known location from Apps.lastLocation. Both marker paths convert the point
 * from the common coordinate type before placing it. They write the shared currentLatLng and
 * convertedLatLng fields and collect their markers in one list. The MapView's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.nl.localservice.activity.life;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MapModelActivity extends LSBaseActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    private MapView mapView;
    private BaiduMap baiduMap = null;
    private MapStatusUpdate mapStatusUpdate;
    private LatLng currentLatLng;
    private LatLng convertedLatLng;
    private String longitudeText;
    private String latitudeText;
    /**
     * Every marker added on this screen, both the target and the current location.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    private void addTargetMarker() {
        addTargetOverlay();
    }

    private void addCurrentMarker() {
        // Without a last location no marker is added, the map keeps its default view, and the
        // click and status listeners are never registered.
        if (Apps.lastLocation != null) {
            currentLatLng = new LatLng(Apps.lastLocation.getLatitude(), Apps.lastLocation.getLongitude());
            CoordinateConverter converter  = new CoordinateConverter();
            // Converts from the COMMON coordinate type into the map's own coordinate system before
            // the point is used.
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(currentLatLng);
            convertedLatLng = converter.convert();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.position_bg);
            MarkerOptions option = new MarkerOptions().position(convertedLatLng).icon(bitmap);
            Marker marker = (Marker)(baiduMap.addOverlay(option));
            markers.add(marker);
            // Centres the map on the current location at zoom 15; because this runs after
            // addTargetMarker, the current location decides the view, not the target.
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(convertedLatLng).zoom(15).build());
            baiduMap.setMapStatus(mapStatusUpdate);
            baiduMap.setOnMarkerClickListener(this);
            baiduMap.setOnMapStatusChangeListener(this);
        }
    }

    private void addTargetOverlay() {
        // Both texts must be present; Double.valueOf throws NumberFormatException if either one is
        // not a number.
        if (longitudeText != null && latitudeText != null){
            double longitude = Double.valueOf(longitudeText);
            double latitude = Double.valueOf(latitudeText);
            currentLatLng = new LatLng(latitude, longitude);
            CoordinateConverter converter  = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(currentLatLng);
            convertedLatLng = converter.convert();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.position_bg);
            MarkerOptions option = new MarkerOptions().position(convertedLatLng).icon(bitmap);
            Marker marker = (Marker)(baiduMap.addOverlay(option));
            markers.add(marker);
        }
    }

    /**
     * Takes a View so it can serve as a click handler that closes the screen.
     */
    public void finish(View v){
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_model);
        initMap();
        addTargetMarker();
        // Target first, then the current location; both overwrite currentLatLng and
        // convertedLatLng, so the fields end up holding the current location whenever one exists.
        addCurrentMarker();
    }
    
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位
        baiduMap.setMyLocationEnabled(false);
        // The MapView is destroyed together with the activity, and the field is then dropped.
        mapView.onDestroy();
        mapView = null;
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

}
