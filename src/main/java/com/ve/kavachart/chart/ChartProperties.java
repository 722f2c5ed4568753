/*
 * Holds a chart's pixel size, 3D depth offsets, hit map, and default colours and font, which
 * datasets and painters read when they are built.
 */
package com.ve.kavachart.chart;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public class ChartProperties {

   int width, height;  //pixels
   boolean is3D = false;
   int depthX = 10, depthY = 10;  //3D offset in pixels
   boolean hitMapEnabled = false;
   HitMap hitMap;
   Component defaults = new Canvas();  //holds the default colours and font

   public ChartProperties(int width, int height) {
      this.width = width;
      this.height = height;
      // The hit map gets this object before the default colours and font are set.
      hitMap = new HitMap(this);
      defaults.setBackground(Color.white);
      defaults.setForeground(Color.black);
      defaults.setFont(new Font("SansSerif", Font.PLAIN, 12));
   }

   public Font getFont() {
      return defaults.getFont();
   }
}
