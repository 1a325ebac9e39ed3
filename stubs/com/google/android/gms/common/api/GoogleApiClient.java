// Stand-in for Play services' GoogleApiClient: connect() reports onConnected to its callbacks from the main looper, unless disconnect() came first.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

  public final Context context;
  public final List<ConnectionCallbacks> callbacks;

  public GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
    this.context = context;
    this.callbacks = callbacks;
  }

  public boolean connected;

  /**
   * Always succeeds: each callback gets onConnected(null) on a later main-looper pass. Failure
   * listeners given to the Builder are dropped, unlike Play services, which can report
   * onConnectionFailed.
   */
  public void connect() {
    connected = true;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        for (ConnectionCallbacks callback : callbacks) {
          if (connected) {
            callback.onConnected(null);
          }
        }
      }
    });
  }

  public void disconnect() {
    connected = false;
  }

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static class Builder {

    public final Context context;
    public final List<ConnectionCallbacks> callbacks = new ArrayList<>();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder addApi(Object api) {
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
      callbacks.add(callback);
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(context, callbacks);
    }
  }
}
