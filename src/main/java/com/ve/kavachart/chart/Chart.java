/*
 * Bundles the chart properties with an x and a y axis and builds a plot area sized from those
 * properties.
 */
package com.ve.kavachart.chart;

public class Chart {

   ChartProperties properties;
   Axis xAxis, yAxis;
   PlotArea plotArea;

   public Chart(ChartProperties properties, Axis xAxis, Axis yAxis) {
      this.properties = properties;
      this.xAxis = xAxis;
      this.yAxis = yAxis;
      plotArea = new PlotArea(properties);
   }
}
