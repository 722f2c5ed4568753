/*
 * Renders two three-item bar series and a two-line title into a PNG, then looks up the
 * command-line screen point in the hit map and prints the value of the first data point found
 * there. The hit map is filled while renderNormal runs, because hitMapEnabled and trackHits are
 * both set beforehand. The image, title and renderer all take their size and colours from the one
 * ChartProperties object.
 */
package com.ve.kavachart.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import javax.imageio.ImageIO;

//draws a bar chart to a PNG file, then tells which bar lies at a screen point
//usage: BarChartExample chart.png X Y
public class BarChartExample {

   public static void main(String[] args) throws Exception {
      ChartProperties props = new ChartProperties(400, 300);
      props.hitMapEnabled = true;
      Chart chart = new Chart(props, new Axis(-0.5, 2.5, false), new Axis(-10.0, 30.0, false));
      Dataset sales = new Dataset(props, Color.blue);
      Dataset costs = new Dataset(props, Color.red);
      double[][] values = {{12.0, 25.0, 18.5}, {8.0, -6.0, 14.0}};
      for (int j = 0; j < 3; ++j) {
         sales.addItem(new DataPoint(j, values[0][j], null));
         costs.addItem(new DataPoint(j, values[1][j], null));
      }
      BarRenderer bars = new BarRenderer();
      bars.chart = props;
      bars.xAxis = chart.xAxis;
      bars.yAxis = chart.yAxis;
      bars.plotArea = chart.plotArea;
      bars.datasets = new Dataset[] {sales, costs};
      bars.showLabels = true;
      bars.trackHits = true;
      // The | splits the title into two lines, as with Painter.drawString.
      ChartLabel title = new ChartLabel(chart, "Sales and costs|by quarter", 200, 295);
      title.setAlignment(0);
      title.setMultiline(true);

      BufferedImage image = new BufferedImage(props.width, props.height, BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      g.setColor(props.defaults.getBackground());
      g.fillRect(0, 0, props.width, props.height);
      bars.renderNormal(g);
      title.draw(g);
      g.dispose();
      // args[0] names the output file, and args[1] and args[2] give the screen point; if any of
      // them is missing, indexing args throws.
      ImageIO.write(image, "png", new File(args[0]));

      Vector hits = new Vector();
      props.hitMap.collectHits(new Point(Integer.parseInt(args[1]), Integer.parseInt(args[2])), hits);
      for (int i = 0; i < hits.size(); ++i) {
         // The hits also hold the dataset and the renderer, so only a DataPoint gives a value;
         // formatValue prints 25.0 as 25 and leaves 18.5 as it is.
         if (hits.elementAt(i) instanceof DataPoint) {
            System.out.println("value: " + bars.formatValue(((DataPoint)hits.elementAt(i)).y));
            return;
         }
      }
      System.out.println("no bar there");
   }
}
