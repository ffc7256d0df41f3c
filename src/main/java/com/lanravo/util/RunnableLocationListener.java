/*
 * Logs each location update as latitude, longitude and a formatted time, then runs the supplied
 * callback if there is one. Provider and status events are ignored.
 */
package com.lanravo.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

final class RunnableLocationListener implements LocationListener {

  private Runnable runnable;

  /**
   * The LocationUtils argument is not kept.
   */
  RunnableLocationListener(LocationUtils lu, Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void onLocationChanged(Location location) {
    String time = LocationUtils.ISO_DATE_FORMAT.format(new Date(location.getTime()));
    // Six decimal places, for example "51.500000,-0.120000," followed by the ISO-formatted fix
    // time.
    String msg = String.format("%.6f,%.6f,%s", location.getLatitude(), location.getLongitude(), time);
    Timber.i("Received Location: %s", msg);
    if (runnable != null) {
      runnable.run();
    }
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
