// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (com.amap.api:search):
// the app only names it in GeocodeSearch.OnGeocodeSearchListener and never asks for a forward geocode,
// so nothing makes one here.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
