package com.evsaza.provistacaretss.customview.stroke;

/**
 * A country or region entry; ChooseCountryOrRegionActivity only declares a list of it.
 */
public class CountryOrRegion {
}
