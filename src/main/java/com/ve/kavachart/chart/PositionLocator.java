/*
 * Converts a data point to a screen position by mapping the axis ranges onto the plot area's pixel
 * bounds and then flipping y.
 */
package com.ve.kavachart.chart;

import java.awt.Point;

public class PositionLocator {

   Chart chart;

   public PositionLocator(Chart chart) {
      this.chart = chart;
   }

   //screen point of a data point, y counted down from the top
   public Point locate(DataPoint dp) {
      PlotArea pa = chart.plotArea;
      CoordinateTransform mapper = new CoordinateTransform(chart.xAxis.getMin(), chart.yAxis.getMin(),
      chart.xAxis.getMax(), chart.yAxis.getMax(),
      pa.transform.toPixel(pa.left, pa.bottom), pa.transform.toPixel(pa.right, pa.top));
      mapper.xLog = chart.xAxis.isLogScale();
      mapper.yLog = chart.yAxis.isLogScale();
      Point p = mapper.toPixel(dp.x, dp.y);
      // Flips to screen rows: on a 300 by 200 chart with axes -0.5..2.5 and -10..10, point (1, 5)
      // maps to (150, 140) and then to (150, 60).
      p.y = chart.properties.height - p.y;
      return p;
   }
}
