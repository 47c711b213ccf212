package com.evsaza.provistacaretss.customview.stroke;

/**
 * Sort strategy of the country list; AreaChooseActivity only declares a field of it.
 */
public interface ISortStrategy {
}
