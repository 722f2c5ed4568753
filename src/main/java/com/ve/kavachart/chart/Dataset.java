/*
 * Holds one series of data points in insertion order, together with the series style and the label
 * colour and font, all taken from the chart's defaults at construction.
 */
package com.ve.kavachart.chart;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class Dataset {

   Vector items = new Vector();
   Painter style;  //the series style
   Color labelColor;
   Font labelFont;

   public Dataset(ChartProperties chart, Color color) {
      style = new Painter(chart);
      style.fillColor = color;
      style.lineColor = chart.defaults.getForeground();
      labelColor = chart.defaults.getForeground();
      labelFont = chart.getFont();
   }

   //an item without a style of its own takes the series style
   public void addItem(DataPoint item) {
      if (item.style == null) {
         // The series Painter is shared by reference, so later changes to it reach every item that
         // had no style of its own.
         item.style = style;
      }
      items.addElement(item);
   }

   public Vector getItems() {
      return items;
   }

   public DataPoint getItem(int i) {
      return (DataPoint)items.elementAt(i);
   }

   public Font getLabelFont() {
      return labelFont;
   }
}
