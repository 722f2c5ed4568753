/*
 * Holds one axis's data range and whether it is logarithmic; the getters return the constructor's
 * values unchanged.
 */
package com.ve.kavachart.chart;

public class Axis {

   double min, max;  //the range the caller gives
   boolean logScale;

   public Axis(double min, double max, boolean logScale) {
      this.min = min;
      this.max = max;
      this.logScale = logScale;
   }

   public double getMin() {
      return min;
   }

   public double getMax() {
      return max;
   }

   public boolean isLogScale() {
      return logScale;
   }
}
