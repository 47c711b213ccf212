package com.evsaza.provistacaretss.customview.stroke;

/**
 * Adapter type of the country list; ChooseCountryOrRegionActivity only declares a field of it.
 */
public class CountryOrRegionAdapter {
}
