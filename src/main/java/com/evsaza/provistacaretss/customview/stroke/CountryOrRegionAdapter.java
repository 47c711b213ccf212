package com.evsaza.provistacaretss.customview.stroke;

/**
 * Adapter type of the country list; AreaChooseActivity only declares a field of it.
 */
public class CountryOrRegionAdapter {
}
