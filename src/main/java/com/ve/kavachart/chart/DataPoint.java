package com.ve.kavachart.chart;

public class DataPoint {

   double x, y;  //a y of NEGATIVE_INFINITY is a missing value
   String label;
   double extraValue = Double.NEGATIVE_INFINITY;  //none
   /**
    * Null here; Dataset.addItem fills in the series style when unset.
    */
   Painter style;  //the item's own style

   public DataPoint(double x, double y, String label) {
      this.x = x;
      this.y = y;
      this.label = label;
   }
}
