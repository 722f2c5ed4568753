/*
 * Draws a text label on a chart, either at a fixed pixel position or at a position computed from
 * data-coordinate anchors. Multiline text is split on '|' and drawn over a background box filled
 * by the label's painter. The colours of the painter and the text default to the chart's
 * background and foreground.
 */
package com.ve.kavachart.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;

public class ChartLabel {
   
   String text = null;
   Color color;
   Font font;
   Painter painter;
   
   Point position = new Point(100, 100);  //base position
   
   /**
    * setPosition copies the pixel position into these anchors. After switching to dynamic
    * positioning, the anchors are then read as data values until they are set again.
    */
   double anchorX, anchorY;  //data coordinates used when the position is dynamic

   boolean dynamicPosition = false;  //calculate position from anchor and overwrite position
   boolean multiline = false;
   Chart chart = null;  
   /**
    * Alignment code passed to the painter's drawString. In multiline mode it also chooses how the
    * background box is shifted from the position.
    */
   int alignment = 2;
   PositionLocator positioner = null; //needed to calculate position from anchor
      
   //constructor takes its defaults from the chart's default colors
   public ChartLabel(Chart chart) {
      this.chart = chart;
      painter = new Painter(chart.properties);
      painter.fillColor = chart.properties.defaults.getBackground();
      painter.lineColor = chart.properties.defaults.getForeground();
      color = chart.properties.defaults.getForeground();
   }
   
   //full constructor, other things optional
   public ChartLabel(Chart chart, String text, int x, int y) {
      this(chart);
      this.text = text;
      this.dynamicPosition = false;
      this.position  = new Point(x, y);
   }
   
   public void draw(Graphics g) {
      if (this.text == null) return;
      if (this.dynamicPosition) {
         // The locator is created on first use and reused afterwards. Its y result is flipped
         // against the chart height before drawing.
         if (this.positioner == null)  this.positioner = new PositionLocator(this.chart);
         this.position = this.positioner.locate(new DataPoint(anchorX, anchorY, null));
         this.position.y = this.chart.properties.height - this.position.y;
      }
      if (this.font != null) {
         g.setFont(this.font);
      }
      else {
         g.setFont(this.chart.properties.getFont());
      }
      FontMetrics fm = g.getFontMetrics();
      
      if (this.multiline) {
         // The box width is the widest '|'-separated line. Each line takes its ascent plus a fifth
         // plus 1 pixel. Example: ascent 10 with 3 lines gives 3 * (10 + 2 + 1) = 39.
         int h = fm.getMaxAscent(), w, mw = -1, ct = 0;
         StringTokenizer st = new StringTokenizer(this.text, "|");
         while (st.hasMoreTokens()) {
            ++ct;
            w = fm.stringWidth(st.nextToken());
            mw = Math.max(mw, w);
         }
         int totH = ct * (h + h / 5 + 1);
         Point topleft = new Point(this.position);
         // Codes 0 to 3 shift the box relative to the position in different ways. Any other code
         // leaves the position as the top-left corner.
         switch (this.alignment) {
            case 0:
               topleft.translate(-mw / 2, -totH);
               break;
            case 1:
               topleft.translate(-mw, -totH/2);
               break;
            case 2:
               topleft.translate(-mw / 2, 0);
               break;
            case 3:
               topleft.translate(0, -totH / 2);
               break;
            default:
               break;
         }
         Point botRight = new Point(topleft.x + mw, topleft.y + totH);
         // The box is padded by 2 pixels on the left, top and right, but not at the bottom.
         topleft.x -= 2; topleft.y -= 2;
         botRight.x +=2;
         this.painter.fillRect(g, topleft, botRight);
      }
      g.setColor(this.color);
      // The full text, including any '|' separators, is passed in one call. The painter receives
      // the same alignment and an angle of 0.
      this.painter.drawString(g, this.position.x, this.position.y, this.alignment, 0, fm, this.text);
   }

   public  Painter getPainter() {
      return this.painter;
   }
   
   public void setFont(Font font) {
      this.font = font;
   }
   
   public void setColor(Color c) {
      this.color = c;
   }
   
   public void setAlignment(int a) {
      this.alignment = a;
   }
   
   public void setMultiline(boolean tf) {
      this.multiline = tf;
   }
   
   public void setPosition(Point p) {
      this.position = p;
      this.anchorX = p.x;
      this.anchorY = p.y;
   }
   
   public void setDynamicPosition(boolean tf) {
      this.dynamicPosition = tf;
   }
   
   public void setAnchorX(double ax) {
      this.anchorX = ax;
   }
   
   public void setAnchorY(double ay) {
      this.anchorY = ay;
   }
}
