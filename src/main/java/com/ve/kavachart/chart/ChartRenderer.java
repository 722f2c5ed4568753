package com.ve.kavachart.chart;

import java.awt.Graphics;

public abstract class ChartRenderer {

   //parts of the chart this renderer draws into
   protected ChartProperties chart;
   protected Axis xAxis, yAxis;
   protected PlotArea plotArea;
   protected Dataset[] datasets;  //the first null slot ends the list

   protected boolean showLabels = false;
   protected boolean trackHits = false;  //add what is drawn to the hit map
   protected int labelAngle = 0;  //degrees

   //label text of a value, whole numbers without a decimal point
   protected String formatValue(double value) {
      // Infinities fail the guard since a long cast would clamp them, and NaN fails the equality.
      // 25.0 gives "25", -6.5 gives "-6.5".
      if (value == Math.rint(value) && !Double.isInfinite(value)) {
         return Long.toString((long)value);
      }
      return Double.toString(value);
   }

   public abstract void renderNormal(Graphics g);

   public abstract void renderSelected(Graphics g);
}
