/*
 * Renders a 300 by 200 bar chart into an image and checks chosen pixels, hit regions and labels.
 * The plot area spans 10% to 90% of each side, so x -0.5..2.5 covers columns 30..270 and y -10..10
 * covers rows 180 up to 20, which gives the formula in the header. Each test starts from the two
 * series built in setUp, drawn on a white image.
 */
package com.ve.kavachart.chart;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

//screen pixels: x = 30 + 80 * (x + 0.5), row = 100 - 8 * y; slot j holds red over j-0.4..j, blue over j..j+0.4
public class BarChartTest {

   static final int WHITE = 0xffffff, RED = 0xff0000, BLUE = 0x0000ff, GREEN = 0x00ff00;

   ChartProperties props = new ChartProperties(300, 200);
   Chart chart = new Chart(props, new Axis(-0.5, 2.5, false), new Axis(-10.0, 10.0, false));
   Dataset red = new Dataset(props, Color.red), blue = new Dataset(props, Color.blue);
   BarRenderer bars = new BarRenderer();
   BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);

   @Before
   public void setUp() {
      red.addItem(new DataPoint(0, 5, null));
      red.addItem(new DataPoint(1, -5, null));
      red.addItem(new DataPoint(2, 5, "D"));
      blue.addItem(new DataPoint(0, 5, null));
      // A missing value, so nothing is drawn for blue at slot 1.
      blue.addItem(new DataPoint(1, Double.NEGATIVE_INFINITY, null));
      blue.addItem(new DataPoint(2, 5, null));
      bars.chart = props;
      bars.xAxis = chart.xAxis;
      bars.yAxis = chart.yAxis;
      bars.plotArea = chart.plotArea;
      // The trailing null ends the dataset list.
      bars.datasets = new Dataset[] {red, blue, null};
      clear();
   }

   void clear() {
      Graphics g = image.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 300, 200);
   }

   int rgb(int x, int y) {
      // Drops the alpha byte so colours compare with the plain RGB constants.
      return image.getRGB(x, y) & 0xffffff;
   }

   int count(int color, int x0, int y0, int x1, int y1) {
      int n = 0;
      for (int x = x0; x < x1; ++x) {
         for (int y = y0; y < y1; ++y) {
            n += (rgb(x, y) == color) ? 1 : 0;
         }
      }
      return n;
   }

   //a red series at these x values on a numeric x axis from 0 to 4, 60 pixels a unit
   void renderNumeric(double... xs) {
      red.items.clear();
      for (int i = 0; i < xs.length; ++i) {
         red.addItem(new DataPoint(xs[i], 5, null));
      }
      bars.datasets = new Dataset[] {red};
      // Items are placed by their x value, not by slot index; 0..4 over columns 30..270 gives 60
      // pixels a unit.
      bars.indexedX = false;
      bars.xAxis = new Axis(0.0, 4.0, false);
      bars.renderNormal(image.getGraphics());
   }

   @Test
   public void barsOfTwoSeriesStandSideBySideFromTheBaseline() {
      bars.renderNormal(image.getGraphics());
      // Column 44 is x -0.325, inside red slot 0 over columns 38..70; row 80 is y 2.5, between
      // baseline row 100 and bar top row 60.
      assertEquals(RED, rgb(44, 80));
      assertEquals(BLUE, rgb(86, 80));
      assertEquals(WHITE, rgb(44, 50));
      assertEquals(RED, rgb(124, 120));  //negative, below the baseline
      assertEquals(WHITE, rgb(124, 90));
      assertEquals(WHITE, rgb(166, 120));  //missing value
      // Column 214 is x 1.8, in red slot 2; the test expects no red there for the item that
      // carries a label.
      assertEquals(WHITE, rgb(214, 80));  //labelled "D"
      assertEquals(BLUE, rgb(246, 80));
   }

   @Test
   public void valueLabelsStandAbovePositiveAndBelowNegativeBars() {
      red.labelColor = Color.green;
      bars.renderNormal(image.getGraphics());
      assertEquals(0, count(GREEN, 0, 0, 300, 200));
      bars.showLabels = true;
      bars.renderNormal(image.getGraphics());
      // Rows 35..58 lie just above the red slot 0 top at row 60, and rows 142..165 lie just below
      // the slot 1 bottom at row 140.
      assertTrue(count(GREEN, 30, 35, 80, 58) > 0);
      assertTrue(count(GREEN, 110, 142, 160, 165) > 0);
   }

   @Test
   public void stackedDrawsTheExtraValueAsAWhiskerAboveTheBar() {
      red.getItem(0).extraValue = 3;  //up to y 8, row 36
      bars.stacked = true;
      bars.renderNormal(image.getGraphics());
      // Row 45 is y 6.875, between the bar top (y 5) and the whisker end (y 8); row 30 is above
      // the whisker.
      assertNotEquals(WHITE, rgb(54, 45));
      assertEquals(WHITE, rgb(54, 30));
      assertEquals(WHITE, rgb(44, 45));
   }

   @Test
   public void numericXCentresEachBarOnItsX() {
      renderNumeric(1.0, 1.5, 3.0);  //gap 0.5: bars 24 pixels wide
      // The bar at x 1.0 is centred on column 90 and is 24 pixels wide, so columns 78..101 are
      // red.
      assertEquals(RED, rgb(80, 80));
      assertEquals(RED, rgb(100, 80));
      assertEquals(WHITE, rgb(76, 80));
      assertEquals(WHITE, rgb(104, 80));
   }

   @Test
   public void smallestGapCountsTheAxisEdgesButNoZeroGap() {
      renderNumeric(0.0, 2.0, 4.0);  //items on both edges: gap 2, bars 96 pixels wide
      // With the zero gaps at the edges ignored, the smallest gap is 2, so the bar at x 2 covers
      // about columns 102..197 around 150.
      assertEquals(RED, rgb(110, 80));
      clear();
      renderNumeric(1.0);  //one item: a quarter of the edge gap, bars 12 pixels wide
      // The lone bar is centred on column 90 and 12 pixels wide, about 84..95.
      assertEquals(RED, rgb(86, 80));
      assertEquals(WHITE, rgb(80, 80));
   }

   @Test
   public void threeDBarsHaveShadedFacesAndReversedSeriesStandInRows() {
      props.is3D = true;
      props.depthX = props.depthY = 40;
      bars.renderNormal(image.getGraphics());
      int blueShade = Color.blue.darker().getRGB() & 0xffffff;
      // Blue slot 0 ends at column 102, so column 105 lies on its 40-pixel-deep side face, and row
      // 40, above the bar top at row 60, lies on its top face.
      assertEquals(blueShade, rgb(105, 75));  //side face
      assertEquals(blueShade, rgb(110, 40));  //top face
      assertEquals(Color.red.darker().getRGB() & 0xffffff, rgb(60, 42));
      clear();
      bars.reversed = true;
      bars.renderNormal(image.getGraphics());
      // Reversed, red stands in the front row and blue shows at row 42, above red's top.
      assertEquals(RED, rgb(60, 80));  //front row
      assertEquals(BLUE, rgb(60, 42));  //behind it
   }

   @Test
   public void renderSelectedDrawsEachItemInItsOwnStyle() {
      DataPoint own = new DataPoint(0, 5, null);
      own.style = new Painter(props);
      own.style.fillColor = Color.green;
      // The item's own style survives addItem, which only fills in a null style.
      red.items.setElementAt(own, 0);
      bars.renderSelected(image.getGraphics());
      assertEquals(GREEN, rgb(44, 80));
      assertEquals(RED, rgb(124, 120));
   }

   @Test
   public void clipToPlotAndLogAxis() {
      red.getItem(0).y = 15;  //above the axis maximum
      bars.clipToPlot = true;
      bars.renderNormal(image.getGraphics());
      // y 15 would reach row -20; clipped, the bar stops at the plot top, row 20.
      assertEquals(WHITE, rgb(44, 10));
      assertEquals(RED, rgb(44, 30));
      clear();
      bars.clipToPlot = false;
      red.getItem(0).y = 10;  //half way up a log axis from 1 to 100
      bars.yAxis = new Axis(1.0, 100.0, true);
      bars.renderNormal(image.getGraphics());
      // On the log axis, y 10 sits at row 100 and the bar runs down to row 180, the axis minimum.
      assertEquals(RED, rgb(44, 102));
      assertEquals(WHITE, rgb(44, 97));
      assertEquals(RED, rgb(44, 178));  //down to the axis minimum
   }

   @Test
   public void hitMapFindsTheBarUnderAPoint() {
      props.hitMapEnabled = true;
      bars.trackHits = true;
      bars.renderNormal(image.getGraphics());
      Vector hits = new Vector();
      assertTrue(props.hitMap.collectHits(new Point(44, 80), hits));
      // The bar under the point is reported three times: as its dataset, as its item and as the
      // renderer.
      assertTrue(hits.contains(red) && hits.contains(red.getItem(0)) && hits.contains(bars));
      assertEquals(3, hits.size());
      assertFalse(props.hitMap.collectHits(new Point(44, 50), hits));
      props.hitMap.clear();
      assertFalse(props.hitMap.collectHits(new Point(44, 80), hits));
      // Region corners are chart pixels with y up, while collectHits takes screen points, hence
      // 200 - y; a point 1 pixel outside still hits and a point 3 pixels outside does not.
      props.hitMap.addPaddedRegion("pad", new Point(10, 10), new Point(20, 20));
      assertTrue(props.hitMap.collectHits(new Point(9, 200 - 9), hits));
      assertTrue(props.hitMap.collectHits(new Point(21, 200 - 21), hits));
      assertFalse(props.hitMap.collectHits(new Point(23, 200 - 23), hits));
   }

   @Test
   public void multilineLabelDrawsOnItsFilledBox() {
      ChartLabel label = new ChartLabel(chart, "Top|Bottom", 150, 100);
      label.setMultiline(true);
      label.getPainter().fillColor = Color.green;
      label.setColor(Color.blue);
      label.draw(image.getGraphics());
      int h = props.getFont().getSize();
      // h is the font size, 12, so the box spans two line heights above row 100, with the first
      // line in the upper one.
      assertTrue(count(GREEN, 120, 100 - 2 * h, 180, 100) > 0);
      assertTrue(count(BLUE, 130, 100 - 3 * h, 170, 100 - h) > 0);  //first line
      assertTrue(count(BLUE, 120, 100 - h, 180, 100) > 0);  //second line
      assertEquals(0, count(BLUE, 0, 102, 300, 200));
   }

   @Test
   public void dynamicLabelStandsAtItsDataPoint() {
      ChartLabel label = new ChartLabel(chart, "X", 0, 0);
      label.setColor(Color.blue);
      label.setAnchorX(1.0);
      label.setAnchorY(5.0);  //screen point (150, 60)
      label.setDynamicPosition(true);
      label.draw(image.getGraphics());
      // Anchor (1, 5) maps to column 150, row 60, as PositionLocator gives it; all the blue must
      // lie in the box around that point, not at the given (0, 0).
      int inside = count(BLUE, 140, 40, 160, 61);
      assertTrue(inside > 0);
      assertEquals(inside, count(BLUE, 0, 0, 300, 200));
   }
}
