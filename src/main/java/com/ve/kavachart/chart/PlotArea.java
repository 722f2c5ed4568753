package com.ve.kavachart.chart;

import java.awt.Point;

public class PlotArea {

   //edges as shares of the chart
   double left = 0.1, bottom = 0.1, right = 0.9, top = 0.9;
   CoordinateTransform transform;  //shares to chart pixels

   public PlotArea(ChartProperties chart) {
      // Left 0.1 of width 300 gives pixel 30, right 0.9 gives 270.
      transform = new CoordinateTransform(0.0, 0.0, 1.0, 1.0,
      new Point(0, 0), new Point(chart.width, chart.height));
   }
}
