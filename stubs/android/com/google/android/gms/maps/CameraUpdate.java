package com.google.android.gms.maps;

/**
 * Stand-in for a Google Maps camera move; the stand-in map draws nothing, so it holds nothing.
 */
public class CameraUpdate {
}
