// Stand-in for android-maps-utils' com.google.maps.android.clustering.Cluster: a group of items
// shown as one marker. The ClusterManager stand-in does not group items, so no cluster is ever
// made; the app only names the type in its listener methods.
package com.google.maps.android.clustering;

public interface Cluster<T extends ClusterItem> {
}
