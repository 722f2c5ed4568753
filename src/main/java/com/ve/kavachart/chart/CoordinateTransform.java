/*
 * Maps data coordinates to integer pixel coordinates by linear interpolation on each axis, using
 * logarithms when that axis's log flag is set.
 */
package com.ve.kavachart.chart;

import java.awt.Point;

public class CoordinateTransform {

   double minX, minY, maxX, maxY;
   Point pixelMin, pixelMax;
   boolean xLog = false, yLog = false;

   public CoordinateTransform(double minX, double minY, double maxX, double maxY,
   Point pixelMin, Point pixelMax) {
      this.minX = minX;
      this.minY = minY;
      this.maxX = maxX;
      this.maxY = maxY;
      this.pixelMin = pixelMin;
      this.pixelMax = pixelMax;
   }

   public Point toPixel(double x, double y) {
      return new Point(scale(x, minX, maxX, pixelMin.x, pixelMax.x, xLog),
      scale(y, minY, maxY, pixelMin.y, pixelMax.y, yLog));
   }

   //linear interpolation, in log space on a log axis
   private static int scale(double v, double min, double max, int pMin, int pMax, boolean log) {
      if (log) {
         v = Math.log(v);
         min = Math.log(min);
         max = Math.log(max);
      }
      // Rounds to the nearest pixel: x 1 on a range -0.5..2.5 over pixels 30..270 gives 30 + 1.5 *
      // 240 / 3 = 150, and 10 on a log range 1..100 lands half way.
      return (int)Math.round(pMin + (v - min) * (pMax - pMin) / (max - min));
   }
}
