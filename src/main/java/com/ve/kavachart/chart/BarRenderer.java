/*
 * Draws bar charts onto an AWT Graphics. A render call first builds a data-to-pixel mapper from
 * the axes and plot area, then lays out each series' bars in slots, drawing them flat or with 3D
 * side and top faces. In 3D the bars are either placed side by side in the same depth, or each
 * series is given its own depth row. It can also add value labels, whisker marks for an extra
 * value, and hit-map regions. Layout state (slotWidth, baseline, the chart's depth) is changed
 * during a render and restored afterwards, so the public render methods are synchronized.
 */
package com.ve.kavachart.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class BarRenderer extends ChartRenderer {

   //properties of bars and graphics context
   protected double barWidth = 0.8; //share of each slot covered by the bars
   protected double baseline = 0.0;
   /**
    * Set by drawAllSeries on every render: 1.0 for indexed x, otherwise the smallest x gap of the
    * first series.
    */
   protected double slotWidth = 1.0;
   protected boolean indexedX = true;  //is x just an index
   boolean clipToPlot = false;  //clip drawing to the plot area

   //variables needed for rendering
   double minX, maxX;
   double minY, maxY;
   /**
    * Built by setupScale; every drawing method uses it, so it must run before drawAllSeries.
    */
   protected CoordinateTransform mapper;

   //special options
   protected boolean ignoreLabels = false;  //always label with the formatted value
   protected boolean stacked = false;  //draw each item's extra value as a whisker above the bar
   protected boolean reversed = false;  //in 3D, give every series its own depth row

   //set up the scale from axes
   protected void setupScale() {
      minX = xAxis.getMin();
      maxX = xAxis.getMax();
      minY = yAxis.getMin();
      maxY = yAxis.getMax();
      // Maps the axis data range onto the pixel corners of the plot area, so bar coordinates in
      // data units become pixels directly.
      mapper = new CoordinateTransform(minX, minY, maxX, maxY,
      plotArea.transform.toPixel(plotArea.left, plotArea.bottom),
      plotArea.transform.toPixel(plotArea.right, plotArea.top));
      mapper.xLog = xAxis.isLogScale();
      mapper.yLog = yAxis.isLogScale();
   }

   //find the smallest gap in x ie items must be at least this far apart
   //with more than 30 items only the first 20 are checked
   private double minGap(Dataset series) {
      if (series == null) {
         return 1.0;
      }
      int count;
      try {
         double diff = 0.0;
         double min;
         count = series.getItems().size();
         // The starting gap is the distance from the first item to minX, or from the last item to
         // maxX if that is smaller in magnitude. Zero gaps are skipped. Example: x = 10, 20, 30
         // with axis 0..40 gives 10 and 10, then neighbour gaps of 10, so the result is 10.
         min = series.getItem(0).x - minX;
         diff = maxX - series.getItem(count - 1).x;
         if ((Math.abs(diff) < Math.abs(min) || min == 0.0) && diff != 0.0) {
            min = diff;
         }
         if (count == 1) {
            // A single item has no neighbour, so a quarter of the edge gap is used. Example: x = 5
            // on axis 0..20 gives 5 / 4 = 1.25.
            min = min / 4.0;
         }
         else {
            if (count > 30) {
               count = 20;
            }
            for (int i = 1; i < count; ++i) {
               diff = series.getItem(i).x - series.getItem(i - 1).x;
               if ((Math.abs(diff) < Math.abs(min) || min == 0.0) && diff != 0.0) {
                  min = diff;
               }
            }
         }
         return min;

      }
      catch (Exception e) {
         return 1.0;
      }
   }

   protected int firstFreeSlot() {
      // Counts series up to the first null entry. Any series stored after a gap is ignored by the
      // drawing loops.
      int i = 0;
      for (i = 0; i < datasets.length; ++i) {
         if (datasets[i] == null) {
            break;
         }
      }
      return i;
   }
   //the actual drawing is all in here
   //i is series num, j is item, tw is the width of one bar as a share of the slot
   protected void drawBar(Graphics g, double tw, int i, int j, boolean front) {
      double wos = slotWidth * barWidth;  //width of slot
      double ws = 0.5 * wos;  //half slot width
      DataPoint item = datasets[i].getItem(j);
      double x0;
      if (indexedX) {
         // Bars in a slot are centred on the item's x. Example: barWidth 0.8 with 2 series gives
         // tw 0.4 and ws 0.4. Item 3 of series 1 then spans 3.0..3.4, and series 0 spans 2.6..3.0.
         x0 = j - ws + i * tw;
      }
      else {
         x0 = item.x - ws + tw * slotWidth * i;
      }
      double x1 = x0 + tw * slotWidth;
      double top, bot;
      top = item.y;
      if (top == Double.NEGATIVE_INFINITY) {
         return;
      }
      //items carrying the marker label are not drawn
      if (item.label == "D") {
         return;
      }
      bot = baseline;
      Point p0 = mapper.toPixel(x0, bot);
      Point p1 = mapper.toPixel(x1, top);
      // Nudges the far corner so that even a tiny bar covers at least one pixel in each direction.
      // A zero-height bar (top equal to baseline) is left flat.
      if (p1.x - p0.x < 1) {
         p1.translate(1, 0);
      }
      if (p1.y - p0.y < 1 && top != bot) {
         p1.translate(0, 1);
      }
      if (!front) {
         datasets[i].style.fillRect(g, p0, p1);
      }
      else {
         item.style.fillRect(g, p0, p1);
      }
      if (this.stacked && item.extraValue != Double.NEGATIVE_INFINITY) {
         // The whisker rises from the bar top to y plus extraValue at the bar's centre. Its
         // crossbar extends a quarter of the bar width to each side, and is at least 1 pixel.
         Point p3 = mapper.toPixel(x0 + (tw * slotWidth / 2.0), item.y + item.extraValue);
         int cross = (p1.x - p0.x) / 4;
         if (cross == 0) {
            cross = 1;
         }
         datasets[i].style.drawLine(g, p3.x, p1.y, p3.x, p3.y);
         datasets[i].style.drawLine(g, p3.x - cross, p3.y, p3.x + cross, p3.y);
         // Extends the hit rectangle up to the whisker tip, so clicking the whisker also hits the
         // bar.
         p1.translate(0, p3.y - p1.y);
      }
      if (trackHits && chart.hitMapEnabled) {
         // Each bar is registered three times, under its series, its item and this renderer, so a
         // hit can be resolved at any of these levels.
         chart.hitMap.addRect(datasets[i], p0, p1);
         chart.hitMap.addRect(item, p0, p1);
         chart.hitMap.addRect(this, p0, p1);
      }
   }

   //just the label(s) to be drawn
   protected void drawLabel(Graphics g, double tw, int i, int j) {
      double wos = slotWidth * barWidth;  //width of slot
      double ws = 0.5 * wos;  //half slot width
      DataPoint item = datasets[i].getItem(j);
      double x0;
      if (indexedX) {
         // When each series has its own depth row, the bars are not offset within the slot, so the
         // label must not be offset either.
         if (chart.is3D && reversed) {
            x0 = j - ws;
         }
         else {
         x0 = j - ws + i * tw;
         }
      }
      else {
         x0 = item.x - ws + tw * slotWidth * i;
      }
      double x1 = x0 + tw * slotWidth;
      double top = item.y;
      // Stacked labels sit above the whisker tip, but their text still shows only item.y.
      if (this.stacked && item.extraValue != Double.NEGATIVE_INFINITY) {
         top += item.extraValue;
      }
      String tStr;
      if (item.label != null && ! ignoreLabels) {
         tStr = item.label;
      }
      else {
         tStr = formatValue(item.y);
      }
      g.setFont(datasets[i].getLabelFont());
      g.setColor(datasets[i].labelColor);
      FontMetrics fm = g.getFontMetrics();
      Point p0 = mapper.toPixel(x0 + (x1 - x0) / 2.0, top);
      // Labels for bars below the baseline go on one side of the bar end and all others go on the
      // opposite side, 2 pixels out, with a different alignment code. In 3D the upper label is
      // shifted by the depth so it clears the top face.
      if (item.y < baseline) {
         datasets[i].style.drawString(g, p0.x, p0.y - 2, 0, labelAngle, fm, tStr);
      }
      else {
         if (chart.is3D) p0.y += chart.depthY;
         datasets[i].style.drawString(g, p0.x, p0.y + 2, 2, labelAngle, fm, tStr);
      }
   }

   //find width of bar as function of how many series and slots
   //call drawBar or fillBar within loops
   protected void drawAllSeries(Graphics g, boolean front) {
      int longestSeries = 0;
      Graphics gSave;
      int numSeries = firstFreeSlot();
      for (int i = 0; i < numSeries; ++i) {
          if (longestSeries < datasets[i].items.size()) {
             longestSeries = datasets[i].items.size();
          }
      }
      // Every series shares the barWidth share of a slot equally, so more series make thinner
      // bars.
      double tw = barWidth / numSeries;  //width of one bar as a share of the slot
      if (indexedX) {
         this.slotWidth = 1.0;
      }
      else {
         // Only the first series sets the slot width for all series.
         this.slotWidth = this.minGap(datasets[0]);
      }
      if (! chart.is3D) {
         for (int i = 0; i < numSeries; ++i) {
            for (int j = 0; j < datasets[i].items.size(); ++j) {
               this.drawBar(g, tw, i, j, front);
            }
         }
      }
      else {
         if (reversed) {
            gSave = g;
            g = g.create();
            int depthXSave = chart.depthX;
            int depthYSave = chart.depthY;
            // The total depth is split into one row per series. The graphics is shifted to the
            // back row first, and depth is shrunk by barWidth to leave gaps between rows. Example:
            // depthX 20 with 4 series gives 5 per row, an initial shift of 15, and a bar depth of
            // 4.
            chart.depthX = chart.depthX / numSeries;
            chart.depthY = chart.depthY / numSeries;
            int yShift = chart.depthY;
            int xShift = chart.depthX;
            g.translate(depthXSave - chart.depthX, -(depthYSave - chart.depthY));
            chart.depthY = (int)(chart.depthY * barWidth);
            chart.depthX = (int)(chart.depthX * barWidth);
            // The last series is drawn first, at the back, and each row then moves one step toward
            // the front. Nearer bars therefore overpaint farther ones. Bars use the full barWidth
            // here because the rows do not share a slot.
            for (int i = numSeries; i > 0; --i) {
               for (int j = 0; j < datasets[i - 1].items.size(); ++j) {
                  this.fillBar(g, barWidth, i - 1, j, front);
                  if (showLabels) {
                     this.drawLabel(g, barWidth, i - 1, j);
                  }
               }
               g.translate(-xShift, yShift);
            }
            // Restores the chart's depth, which the other code reads, before the copied graphics
            // is dropped.
            chart.depthX = depthXSave;
            chart.depthY = depthYSave;
            g.dispose();
            g = gSave;
         }
         else {
            // Items are walked slot by slot, and all series are drawn inside each slot, so each
            // slot's 3D faces are painted before the next slot's.
            for (int j = 0; j < longestSeries; ++j) {
               g = g.create();
               for (int i = 0; i < numSeries; ++i) {
                  if (j < datasets[i].items.size()) {
                     this.fillBar(g, tw, i, j, front);
                  }
               }
            }
         }
      }
      // The reversed layout has already drawn its labels inside its own row loop, where the
      // translated graphics was still in effect.
      if (showLabels && ! reversed) {
          for (int i = 0; i < numSeries; ++i) {
              for (int j = 0; j < datasets[i].items.size(); ++j) {
                  this.drawLabel(g, tw, i, j);
              }
          }
      }
  }

   //draws a bar with its 3D side and top faces
   protected void fillBar(Graphics g, double tw, int i, int j, boolean front) {
      double wos = slotWidth * barWidth;  //width of slot
      double ws = 0.5 * wos;  //half slot width
      Point p[] = new Point[4];
      Painter mark;
      DataPoint item = datasets[i].getItem(j);
      double x0;
      if (indexedX) {
         if (!reversed) {
            x0 = j - ws + i * tw;
         }
         else {
            x0 = j - ws;
         }
      }
      else {
         x0 = item.x - ws + tw * slotWidth * i;
      }
      double x1 = x0 + tw * slotWidth;
      double bot = baseline;
      double top;
      try {
         top = item.y;
      }
      catch (Exception ex) {
         return;
      }
      if (top == Double.NEGATIVE_INFINITY) {
        return;
      }
      p[0] = mapper.toPixel(x0, bot);
      p[1] = mapper.toPixel(x1, top);
      try{
         if (!front) {
            mark = datasets[i].style;
         }
         else {
            mark = item.style;
         }
      }
      catch (ArrayIndexOutOfBoundsException aeex) {
        mark = datasets[i].style;
      }
      // Front face first. The side and top faces drawn next overlap its edges.
      mark.fillRect(g, p[0], p[1]);
      if (trackHits && chart.hitMapEnabled) {
         chart.hitMap.addRect(datasets[i], p[0], p[1]);
         chart.hitMap.addRect(item, p[0], p[1]);
         chart.hitMap.addRect(this, mapper.toPixel(x0, bot), mapper.toPixel(x1, top));
      }
      // Shades the shared style's colours for the side and top faces. The originals are restored
      // at the end so later bars in the series keep their normal colours.
      Color saveFillColor = mark.fillColor;
      mark.fillColor = Painter.shade(chart, saveFillColor);
      Color saveLineColor = mark.getLineColor();
      mark.setLineColor(Painter.shade(chart, saveLineColor));
      // Side face: the right edge of the bar, pushed back by the chart depth.
      p[0] = mapper.toPixel(x1, bot);
      p[1] = mapper.toPixel(x1, top);
      p[2] = new Point(p[1].x + chart.depthX, p[1].y + chart.depthY);
      p[3] = new Point(p[0].x + chart.depthX, p[0].y + chart.depthY);
      mark.fillPolygon(g, p);
      int savePattern = mark.fillPattern;
      // A fill pattern of 0 is swapped for -1 while the top face is drawn, and then restored.
      if (savePattern == 0) {
          mark.fillPattern = -1;
      }
      //top face of the bar
      if (top > bot) {
         p[0] = mapper.toPixel(x0, top);
         p[3].x = p[0].x + chart.depthX;
         p[3].y = p[0].y + chart.depthY;
         mark.fillPolygon(g, p);
      }
      else {
         p[0] = mapper.toPixel(x0, bot);
         p[1] = mapper.toPixel(x1, bot);
         p[2].x = p[1].x + chart.depthX;
         p[2].y = p[1].y + chart.depthY;
         p[3].x = p[0].x + chart.depthX;
         p[3].y = p[0].y + chart.depthY;
         mark.fillPolygon(g, p);
      }
      mark.fillPattern = savePattern;
      mark.fillColor = saveFillColor;
      mark.setLineColor(saveLineColor);
   }

   //front selects each item's own style instead of the series style
   private void renderWithClip(Graphics g, boolean front) {
      if (g == null) {
         return;
      }
      setupScale();
      double baselineSave = baseline;
      // A log axis cannot map a baseline at or below zero, so the axis minimum is used for this
      // render and the original is put back afterwards.
      if (yAxis.isLogScale() && baseline <= 0.0) {
         baseline = yAxis.getMin();
      }
      if (clipToPlot) {
         g = g.create();
         Point p0 = plotArea.transform.toPixel(plotArea.left, plotArea.bottom);
         Point p1 = plotArea.transform.toPixel(plotArea.right, plotArea.top);
         // Converts the plot's upper corner y against chart.height to get the clip rectangle's top
         // edge. Drawing goes to a copy of the graphics, so the caller's clip is untouched.
         g.clipRect(p0.x, chart.height - p1.y, p1.x - p0.x, p1.y - p0.y);
      }
      this.drawAllSeries(g, front);
      baseline = baselineSave;
   }

   public synchronized void renderNormal(Graphics g) {
      renderWithClip(g, false);
   }

   public synchronized void renderSelected(Graphics g) {
      renderWithClip(g, true);
   }

   //setters
   public void setBaseline(double baseline) {
      this.baseline = baseline;
   }

   public void setBarWidth(double barWidth) {
      this.barWidth = barWidth;
   }

   public void setIgnoreLabels(boolean tf) {
      ignoreLabels = tf;
   }

}
