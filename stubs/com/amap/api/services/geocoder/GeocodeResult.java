// Stands in for AMap's GeocodeResult (the AMap SDK is not served): the forward-geocode answer type; the app never asks one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
