package com.ve.kavachart.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.StringTokenizer;

//draws in chart pixels, y up from the chart's bottom edge
public class Painter {

   ChartProperties chart;
   Color fillColor;
   Color lineColor;
   int fillPattern = 0;  //kept for callers, every fill is solid

   public Painter(ChartProperties chart) {
      this.chart = chart;
   }

   public Color getLineColor() {
      return lineColor;
   }

   public void setLineColor(Color c) {
      lineColor = c;
   }

   //two opposite corners in either order
   public void fillRect(Graphics g, Point p0, Point p1) {
      // Corners go round the rectangle, so either diagonal gives the same polygon.
      fillPolygon(g, new Point[] {p0, new Point(p0.x, p1.y), p1, new Point(p1.x, p0.y)});
   }

   public void fillPolygon(Graphics g, Point[] p) {
      Polygon poly = new Polygon();
      for (int i = 0; i < p.length; ++i) {
         // Chart y 0 becomes screen row height, and y height becomes row 0.
         poly.addPoint(p[i].x, chart.height - p[i].y);
      }
      // A null colour skips its pass; fill comes first so the outline stays on top.
      if (fillColor != null) {
         g.setColor(fillColor);
         g.fillPolygon(poly);
      }
      if (lineColor != null) {
         g.setColor(lineColor);
         g.drawPolygon(poly);
      }
   }

   public void drawLine(Graphics g, int x0, int y0, int x1, int y1) {
      g.setColor(lineColor);
      g.drawLine(x0, chart.height - y0, x1, chart.height - y1);
   }

   //lines split at |, in the colour set on g, turned by angle degrees about (x,y)
   //alignment: 0 below the point, 1 to its left, 2 above it, 3 to its right
   public void drawString(Graphics g, int x, int y, int alignment, int angle, FontMetrics fm, String s) {
      // A copy of g, so translate and rotate don't reach the caller.
      Graphics2D g2 = (Graphics2D)g.create();
      g2.translate(x, chart.height - y);
      // Negated because screen y points down; positive angles turn counter-clockwise on screen.
      g2.rotate(-Math.toRadians(angle));
      int h = fm.getMaxAscent();
      // Ascent 10 gives a 13-pixel line pitch.
      int lineH = h + h / 5 + 1;
      StringTokenizer st = new StringTokenizer(s, "|");
      int totH = st.countTokens() * lineH;
      int top = (alignment == 0) ? 0 : (alignment == 2) ? -totH : -totH / 2;  //screen offset
      for (int i = 0; st.hasMoreTokens(); ++i) {
         String line = st.nextToken();
         int w = fm.stringWidth(line);
         int left = (alignment == 1) ? -w : (alignment == 3) ? 0 : -w / 2;
         g2.drawString(line, left, top + i * lineH + h);
      }
      g2.dispose();
   }

   //darker colour of a 3D side and top face
   public static Color shade(ChartProperties chart, Color c) {
      return (c == null) ? null : c.darker();
   }
}
