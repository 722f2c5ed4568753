package com.ve.kavachart.chart;

import java.awt.FontMetrics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

public class HitMap  implements Serializable {

ChartProperties chart;
/**
 * Parallel lists: the polygon at an index belongs to the owner at that index.
 */
protected Vector regionPolygons = new Vector();
protected Vector regionOwners = new Vector();

// Empty Constructor
public HitMap() {
}

// Constructor
public HitMap(ChartProperties chart) {
   this.chart = chart;
}

// Add Rectangle With Two Pixels More In Each Direction
public void addPaddedRegion(Object owner, Point TL, Point BR) {
   addRect(owner, new Point(TL.x-2,TL.y-2), new Point(BR.x+2,BR.y+2));
}

// Add A Rectangular Region
public synchronized void 
addRect( Object owner, Point TL, Point BR ){
   // Corners run in order round the rectangle, as the crossing test needs.
   Point[] thePoly = new Point[4];
   thePoly[0] = new Point(TL.x,TL.y);
   thePoly[1] = new Point(TL.x,BR.y);
   thePoly[2] = new Point(BR.x,BR.y);
   thePoly[3] = new Point(BR.x,TL.y);
   regionPolygons.addElement(thePoly);
   regionOwners.addElement(owner);
}

// Add A Rectangular Region  (TL should be same as DrawStringTopLeft param)
public synchronized void 
addTextRegion( Object owner, int Xpos, int Ypos, String label, FontMetrics fm){
   int theWidth = fm.stringWidth(label);
   int theHeight = fm.getHeight();
   Point[] thePoly = new Point[4];
   thePoly[0] = new Point(Xpos,Ypos);
   // The box grows from Ypos by the font height toward larger y.
   thePoly[1] = new Point(Xpos,Ypos+theHeight);
   thePoly[2] = new Point(Xpos+theWidth,Ypos+theHeight);
   thePoly[3] = new Point(Xpos+theWidth,Ypos);
   regionPolygons.addElement(thePoly);
   regionOwners.addElement(owner);
}

// Remove All Regions
public synchronized void clear(){
  // Replaces both lists together so they stay the same length.
  regionPolygons = new Vector();
  regionOwners = new Vector();
}

// Gather Hits
public synchronized boolean 
     collectHits(Point tp, Vector results){
  return collectMatches(tp,results);
}

// Point In Poly Helper Function
// The point is inside when the number of edges crossed to its right is odd
// or the signed sum of those crossings is not zero.
private boolean contains(Point testPoint, Point[] polygon){
  int crossings = 0;
  int windingNumber = 0;
  int z = polygon.length;
  for (int i = 0; i < z; i++){
    int j = i + 1;
    if (j == z){ j = 0; }
    // Offset so testPoint is origin
    int ix = polygon[i].x - testPoint.x;
    int iy = polygon[i].y - testPoint.y;
    int jx = polygon[j].x - testPoint.x;
    int jy = polygon[j].y - testPoint.y;
    long cross;
    if (((ix > 0) || (jx > 0)) && ((iy > 0) || (jy > 0)) && ((ix <= 0) || (jx <= 0))
        && (cross = ix * jy - iy * jx) != 0L
        && (cross > 0L) == (ix - jx > 0)){
      crossings++;
      if (cross < 0L){
        windingNumber--;
      }
      if (cross > 0L){
        windingNumber++;
      }
    }
  } // end of for loop
  int pointInside = crossings & 1;
  if (pointInside == 0 && windingNumber != 0){
    pointInside = 1;
  }
  return (pointInside == 1);
}



// Gather Matches
private boolean collectMatches(Point incomingP, Vector results){
  boolean matchFound = false;
  // Flips the incoming y against the chart height to match the stored regions.
  Point tp = new Point(incomingP.x,chart.height-incomingP.y);
  for (int j=0; j < regionPolygons.size(); j++){
     // Every matching region is reported, in the order it was added, so overlapping bars all
     // appear.
     if (contains(tp,(Point[])regionPolygons.elementAt(j))) {
        results.addElement(regionOwners.elementAt(j));
        matchFound = true;
    }
  }
  return matchFound;
}


}
