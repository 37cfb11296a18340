/*
 * Draws transit markers for the cluster manager: a single item gets the icon SiMobilityUtils picks
 * from the bean, and every cluster gets the generic station icon whatever it contains.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;

public class TransportClusterRenderer extends DefaultClusterRenderer<MyLocationBean> {

    public TransportClusterRenderer(Context context, GoogleMap map, ClusterManager<MyLocationBean> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MyLocationBean item, MarkerOptions markerOptions) {
        // The icon follows the bean's type precedence, so a bean with no type information is drawn
        // as the start pin.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(SiMobilityUtils.getStationTypeImageId(item)));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MyLocationBean> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.stations_generic));
    }
}
