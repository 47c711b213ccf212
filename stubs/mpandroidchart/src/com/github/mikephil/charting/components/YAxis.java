// Stand-in for MPAndroidChart's YAxis: the value axis (grid and text colours come from AxisBase/ComponentBase).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
