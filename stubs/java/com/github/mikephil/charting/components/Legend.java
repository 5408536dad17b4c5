// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry serves:
// the legend (a colour square and the label of each data set) under the chart.
package com.github.mikephil.charting.components;

/**
 * Holds none of the library's form and layout settings.
 */
public class Legend extends ComponentBase {
}
