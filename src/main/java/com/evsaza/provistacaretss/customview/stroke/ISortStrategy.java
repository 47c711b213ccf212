package com.evsaza.provistacaretss.customview.stroke;

/**
 * Sort strategy of the country list; ChooseCountryOrRegionActivity only declares a field of it.
 */
public interface ISortStrategy {
}
