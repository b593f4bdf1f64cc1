package graphics;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.navigation.Navigator;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D;
import de.erichseifert.gral.plots.lines.LineRenderer;
import de.erichseifert.gral.plots.points.DefaultPointRenderer2D;
import de.erichseifert.gral.plots.points.PointRenderer;
import de.erichseifert.gral.ui.InteractivePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A plot panel used to graph the feasible region of the max/min problem given by the user.
 * It is comprised of one XY plot 
 */
@SuppressWarnings("serial")
public class PlotPanel extends JPanel{
    private XYPlot plot;
    private InteractivePanel plottingPanel;
    //Declare all the variables from LPFormulation class
    private List<Double> objectiveFunctionCoefficients;
    private List<List<Double>> lessThanInequalityConstraintMatrix;
    private List<Double> RHSlessThanInequalityConstraint;
    private List<List<Double>> greaterThanInequalityConstraintMatrix;
    private List<Double> RHSgreaterThanInequalityConstraint;
    private List<List<Double>> equalityConstraintMatrix;
    private List<Double> RHSequalityConstraint;
    private List<Double> lowerBoundsOnVariables;
    private List<Double> upperBoundsOnVariables;
    private List<DataTable> constrData;
    private double currentGreatestX;
    private double currentGreatestY;
    private double currentSmallestX;
    private double currentSmallestY;
    private Navigator nav;
    
    public PlotPanel(LPFormulation lpf) {
    	currentGreatestX = 0; //Initialize all to zero on startup
    	currentGreatestY = 0;
    	currentSmallestX = 0;
    	currentSmallestY = 0;
        // Define plot object
        plot = new XYPlot();
        nav = plot.getNavigator();
        nav.setDefaultState();
        //Set the maximum zoom level.
        nav.setZoomMax(3);
        // Passing Double.MAX_VALUE as the optimum means no red marker is drawn at startup. This
        // call must come before the size check below, because it is what sets
        // objectiveFunctionCoefficients.
        updatePlot(lpf, Double.MAX_VALUE, Double.MAX_VALUE);
        
        // Set user interface
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        plottingPanel = new InteractivePanel(plot);
        plottingPanel.setLayout(new BorderLayout());
        //Only add the plotting panel if we have a 2 variable problem. Plots nothing on
        //all other cases
        if(objectiveFunctionCoefficients.size() == 2){
        	add(plottingPanel);
        }
    }
    
  //Helper method used to check whether potential solution points are within the feasible region or not.
  //Params: x, y
  //Outputs: false if not in feasible region, true if feasible region.
  private boolean isInArea(double x, double y){
	  	// A point counts as on a line when it misses by up to TOL. For example, a computed corner
	  	// with a*x+b*y = 4.000000001 still satisfies a row with RHS 4.
	  	double TOL = 0.00001; //used to eliminate rounding errors
		//start with less than or equal to constraints.
		if(lessThanInequalityConstraintMatrix.size()>0) {
		  for(int i = 0; i<lessThanInequalityConstraintMatrix.size(); i++){ //Move through all constraints
		      // Only the first two coefficients are read, so every row must hold at least two
		      // values. Extra columns are ignored.
		      double a = lessThanInequalityConstraintMatrix.get(i).get(0);
		      double b = lessThanInequalityConstraintMatrix.get(i).get(1);
		      double c = RHSlessThanInequalityConstraint.get(i);
		      //If any one or more of these constraints is not satisfied, return false
		      if(a*x+b*y > c+TOL){ //added TOL to ignore rounding errors.
		    	  return false;
		      }
		  }
	  }
		//Now do same for greater than or equal to constraints
	  if(greaterThanInequalityConstraintMatrix.size()>0) {
		  for(int i = 0; i<greaterThanInequalityConstraintMatrix.size(); i++){
		      double a = greaterThanInequalityConstraintMatrix.get(i).get(0);
		      double b = greaterThanInequalityConstraintMatrix.get(i).get(1);
		      double c = RHSgreaterThanInequalityConstraint.get(i);
	          if(a*x+b*y < c-TOL){
	        	  return false;
	          }
		  }
	  }
	//Now do same for all equality constraints
	  if(equalityConstraintMatrix.size()>0) {
		  for(int i = 0; i<equalityConstraintMatrix.size(); i++){
		      double a = equalityConstraintMatrix.get(i).get(0);
		      double b = equalityConstraintMatrix.get(i).get(1);
		      double c = RHSequalityConstraint.get(i);
	          // Equality holds when a*x+b*y lies within c-TOL to c+TOL.
	          if(a*x+b*y < c-TOL || a*x+b*y > c+TOL){ //considers the bounds +- TOL value (very small value, i.e. eliminate rounding errors)
	        	  return false;
	          }
		  }
		  return true; //Is feasible because it is satisfied from all constraint equations
	  }
	// With no constraint rows at all, every point is treated as feasible.
	return true; //must be feasible because it satisfied all checks above
  }
  
  //Returns a list of DataTables representing the intersections formed. This data can be plotted using GRAL.
  private List<DataTable> checkForIntersections(List<List<Double>> lessConstrData,
		  List<List<Double>> greaterConstrData, List<List<Double>> equalConstrData, 
		  List<Double> lessRHS, List<Double> greaterRHS, List<Double> equalRHS){
	  	List<DataTable> intersect = new ArrayList<DataTable>(); //must have this to make the data work
	  	
	  	//combine all matrices into one for calculation
	  	List<List<Double>> allConstrMatrix = new ArrayList<List<Double>>(); //Every row is one constraint in a and b values
	  	List<Double> allRHS = new ArrayList<Double>(); //RHS values
		allConstrMatrix.addAll(lessConstrData);
	  	allConstrMatrix.addAll(greaterConstrData);
	  	allConstrMatrix.addAll(equalConstrData);
	  	allRHS.addAll(lessRHS);
	  	allRHS.addAll(greaterRHS);
	  	allRHS.addAll(equalRHS);
	  	
		//check every inequality (except inequality paired with itself) against every other
		//pair and see if there is an intersection or not. If there is not, nothing is added to the data table.
		//If there is, just add that intersection point to the data table.
		for(int i = 0; i<allConstrMatrix.size(); i++){
		  // One table is made per constraint, even when it stays empty, so index i of the result
		  // always matches row i of allConstrMatrix. Empty tables are skipped when plotting.
		  intersect.add(new DataTable(Double.class, Double.class));
			// When j == i, the determinant a*e-b*a is exactly zero, so a row is never intersected
			// with itself. Every other pair is visited twice, and its point is added to both rows'
			// tables.
			for(int j = 0; j<allConstrMatrix.size(); j++){
		      double a = allConstrMatrix.get(i).get(0);
		      double b = allConstrMatrix.get(i).get(1);
		      double c =  allRHS.get(i);
		      double d = allConstrMatrix.get(j).get(0);
		      double e = allConstrMatrix.get(j).get(1);
		      double f =  allRHS.get(j);
		      //check for zero
		      if((a*e - b*d) ==0){
		    	//0 denominator means we have parallel lines and thus no interesection point
		      }else{
		    	  //compute the point of intersection if exists and add it to the data table
			      double x = (c*e - f*b)/(a*e - b*d);
			      double y = (a*f - d*c)/(a*e - b*d);
			      //Make sure it is in the bounds of the feasible region before adding it
			      if(isInArea(x,y)){
			    	  // These extents are only updated from feasible corner points, not from grid
			    	  // points.
			    	  if(x > currentGreatestX){
			    		  currentGreatestX = x;
			    	  }
			    	  if(y > currentGreatestY){
			    		  currentGreatestY = y;
			    	  }
			    	  if(x < currentSmallestX){
			    		  currentSmallestX = x;
			    	  }
			    	  if(y < currentSmallestY){
			    		  currentSmallestY = y;
			    	  }
			    	  // Points are stored in the order the j loop finds them, and the line
			    	  // renderer joins them in that order.
			    	  intersect.get(i).add(x,y); //Add it to the separate list for every constraint line. Is only plotted if any points exist for its line.
			      }
		      }
			}
		}
	  	return intersect;
  	}
  	
    private static void formatFilledArea(XYPlot plot, DataSource data, Color color) {
    	// Create point renderer
		PointRenderer point = new DefaultPointRenderer2D();
    	point.setColor(color);
    	plot.setPointRenderers(data, point);
    	// Create line renderer
    	if(data.getRowCount()>=1){
        	LineRenderer line = new DefaultLineRenderer2D();
    		line.setColor(color);
    		plot.setLineRenderers(data, line);
    	}
    }
    
  //Updates the plot via new provided lpf. If the x coordinate for the optimum is not
    //Double.MAX_VALUE, the optimum point is plotted in red. 
    public void updatePlot(LPFormulation lpf, double optimumXCord, double optimumYCord){
    	//initialize all same as in the plot class for local use.
    	objectiveFunctionCoefficients = lpf.getObjectiveFunctionCoefficients();
        lessThanInequalityConstraintMatrix = lpf.getLessThanInequalityConstraintMatrix();
        RHSlessThanInequalityConstraint = lpf.getRHSlessThanInequalityConstraint();
        greaterThanInequalityConstraintMatrix = lpf.getGreaterThanInequalityConstraintMatrix();
        RHSgreaterThanInequalityConstraint = lpf.getRHSgreaterThanInequalityConstraint();
        equalityConstraintMatrix = lpf.getEqualityConstraintMatrix();
        RHSequalityConstraint = lpf.getRHSequalityConstraint();
        upperBoundsOnVariables = lpf.getUpperBoundsOnVariables();
        lowerBoundsOnVariables = lpf.getLowerBoundsOnVariables();
        // plot is already assigned when the constructor calls in, so clearing here removes only
        // series from earlier calls.
        if(plot!=null){
           plot.clear(); //clears all the data from past plots
        }
        if(objectiveFunctionCoefficients.size()==2){ //only plot stuff if two variables exist
            // An upper bound equal to Double.MAX_VALUE counts as no bound, so the row x <= 100 is
            // used instead. That gives every two-variable problem a finite box to find corners in.
            if(upperBoundsOnVariables.get(0) != Double.MAX_VALUE){ //unbounded variables get a bounding box at +-100
             List<Double> firstVarLess = new ArrayList<Double>();
              firstVarLess.add(1.0);
              firstVarLess.add(0.0);
              // Bound rows are appended to the same lists the field holds, and each one must be
              // paired with its RHS value at the same index. isInArea and checkForIntersections
              // match a row to its RHS by position only.
              lessThanInequalityConstraintMatrix.add(firstVarLess);
             RHSlessThanInequalityConstraint.add(upperBoundsOnVariables.get(0));
            }else{
               List<Double> firstVarLessBoundingBoxUpper = new ArrayList<Double>();
               firstVarLessBoundingBoxUpper.add(1.0);
               firstVarLessBoundingBoxUpper.add(0.0);
               lessThanInequalityConstraintMatrix.add(firstVarLessBoundingBoxUpper);
               RHSlessThanInequalityConstraint.add(100.0);
            }
            if(upperBoundsOnVariables.get(1) != Double.MAX_VALUE){
               List<Double> secondVarLess = new ArrayList<Double>();
               secondVarLess.add(0.0);
               secondVarLess.add(1.0);
               lessThanInequalityConstraintMatrix.add(secondVarLess);
               RHSlessThanInequalityConstraint.add(upperBoundsOnVariables.get(1));
            }else{
               List<Double> secondVarLessBoundingBoxUpper = new ArrayList<Double>();
               secondVarLessBoundingBoxUpper.add(0.0);
               secondVarLessBoundingBoxUpper.add(1.0);
               lessThanInequalityConstraintMatrix.add(secondVarLessBoundingBoxUpper);
               RHSlessThanInequalityConstraint.add(100.0);
            }
            // A lower bound equal to -Double.MAX_VALUE counts as no bound, so the row x >= -100
            // closes the box from below.
            if(lowerBoundsOnVariables.get(0) != -Double.MAX_VALUE){
               List<Double> firstVarGreater = new ArrayList<Double>();
               firstVarGreater.add(1.0);
               firstVarGreater.add(0.0);
               greaterThanInequalityConstraintMatrix.add(firstVarGreater);
               RHSgreaterThanInequalityConstraint.add(lowerBoundsOnVariables.get(0));
            }else{
               List<Double> firstVarGreaterBoundingBoxLower = new ArrayList<Double>();
               firstVarGreaterBoundingBoxLower.add(1.0);
               firstVarGreaterBoundingBoxLower.add(0.0);
               greaterThanInequalityConstraintMatrix.add(firstVarGreaterBoundingBoxLower);
               RHSgreaterThanInequalityConstraint.add(-100.0);
            }
            if(lowerBoundsOnVariables.get(1) != -Double.MAX_VALUE){
               List<Double> secondVarGreater = new ArrayList<Double>();
               secondVarGreater.add(0.0);
               secondVarGreater.add(1.0);
               greaterThanInequalityConstraintMatrix.add(secondVarGreater);
               RHSgreaterThanInequalityConstraint.add(lowerBoundsOnVariables.get(1));
            }else{
               List<Double> secondVarGreaterBoundingBoxLower = new ArrayList<Double>();
               secondVarGreaterBoundingBoxLower.add(0.0);
               secondVarGreaterBoundingBoxLower.add(1.0);
               greaterThanInequalityConstraintMatrix.add(secondVarGreaterBoundingBoxLower);
               RHSgreaterThanInequalityConstraint.add(-100.0);
            }
            //This is to plot the dots in the feasible region that are used to show the feasible region plot
	    	// The extents are found anew for each formulation.
	    	currentGreatestX = currentGreatestY = currentSmallestX = currentSmallestY = 0;
	    	List<DataTable> data = checkForIntersections(lessThanInequalityConstraintMatrix, greaterThanInequalityConstraintMatrix, 
	    				equalityConstraintMatrix, RHSlessThanInequalityConstraint, RHSgreaterThanInequalityConstraint, RHSequalityConstraint);
	    	DataTable data2 = new DataTable(Double.class, Double.class);
	        //if the bounds exist in the area we want to plot, then iterate and make them plot correctly
	        //if the bounds go beyond what we are looking at, don't make them plot (would just make points that appear to be a single line on the screen).
	    	boolean pointsExist = false; //assume false and change if we find some points. If there are none, no plotting will occur
	    	// An unbounded variable puts corners at the 100 box edge, which skips the grid fill.
	    	// The extents start at zero, so the range they cover always includes the origin.
	    	if(currentGreatestX < 100 && currentGreatestY < 100){
		    	//iterate through all values in feasible region and add points to the data table
		    	for(double x = -50; x<= 50; x = x+1){
		    	  for(double y = -50; y<= 50; y = y+1){
		    	    if(isInArea(x,y)){
		    	    	data2.add(x,y);
		    	    	pointsExist = true;
		    	    }
		    	  }
		    	}
	    	}
	    	// Each constraint's feasible corners are drawn as cyan points and lines, so a region
	    	// that collapses to a single segment still shows up.
	    	for(int i = 0; i<data.size(); i++){ //will allow plotting of a single line region
	  	      	if(data.get(i).getRowCount()>0){
	  	      	  plot.add(data.get(i));
		  	      formatFilledArea(plot, data.get(i), Color.cyan);
	  	      	}
	    	}
	    	// The grid series is added only when at least one sampled point is feasible.
	    	if(pointsExist){ //if not area to plot, do not plot it
	    		plot.add(data2);
	    	}
            //Plot the optimum point cords for better view if a solution exists
            if(optimumXCord != Double.MAX_VALUE){
               // Create a point renderer for the data points
               DataTable data3 = new DataTable(Double.class, Double.class);
               data3.add(optimumXCord, optimumYCord);
               PointRenderer point = new DefaultPointRenderer2D();
               point.setColor(Color.red);
               // A 10 by 10 circle centred on the data point.
               point.setShape(new Ellipse2D.Double(-5.0, -5.0, 10.0, 10.0));
               plot.add(data3);
               plot.setPointRenderers(data3, point);
               // The zoom is reset to the default state before stepping it up, so repeated updates
               // do not keep zooming further in.
               nav.setDefaultState();
               	nav.setZoom(nav.getZoomFactor()+2);
        	nav.setZoomMax(3); //3x zoomed in is enough for now
            }
           }
        }
    
}
