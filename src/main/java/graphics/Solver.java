/*
 * Converts an LPFormulation into a Problem from the qs package, solves it and exposes the result.
 * The constructor stacks the ≤, ≥ and = constraints into one matrix A with a parallel sense list
 * and right-hand side list. It then stores the matrix column by column as nonzero row indices and
 * values, creates the rows with no entries, and adds the columns carrying objective coefficients
 * and bounds. solve has to run before getObjectiveValue and getSolutionVector read results from
 * prob.
 */
package graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qs.Problem;
import qs.QSException;

public class Solver {
	private List<Double> c;
	private List<List<Double>> A;
	private List<Double> b;
	/**
	 * -1 for ≤, 1 for ≥ and 0 for = rows, in the same row order as A and b.
	 */
	private List<Integer> ineq = new ArrayList<Integer>();
	private List<Double> lower;
	private List<Double> upper;
	private Problem prob;
	
	public Solver(LPFormulation formulation) throws QSException {
		//Transform LPFormulation to the solver library format
		A = new ArrayList<List<Double>>();
		A.addAll(formulation.getLessThanInequalityConstraintMatrix());
		A.addAll(formulation.getGreaterThanInequalityConstraintMatrix());
		A.addAll(formulation.getEqualityConstraintMatrix());
		
		for(int index=0; index < formulation.getLessThanInequalityConstraintMatrix().size(); index++) 
			ineq.add(-1);
		for(int index=0; index < formulation.getGreaterThanInequalityConstraintMatrix().size(); index++) 
			ineq.add(1);
		for(int index=0; index < formulation.getEqualityConstraintMatrix().size(); index++) 
			ineq.add(0);
		
		b = new ArrayList<Double>();
		b.addAll(formulation.getRHSlessThanInequalityConstraint());
		b.addAll(formulation.getRHSgreaterThanInequalityConstraint());
		b.addAll(formulation.getRHSequalityConstraint());
		
		c = formulation.getObjectiveFunctionCoefficients();
		
		lower = new ArrayList<Double>(formulation.getLowerBoundsOnVariables());
		upper = new ArrayList<Double>(formulation.getUpperBoundsOnVariables());
		
		//parameters of add_cols
		List<Integer> nrValueColumnList = new ArrayList<Integer>();
		List<Integer> matrixIndexList = new ArrayList<Integer>();
		List<Double> matrixValueList = new ArrayList<Double>();	
		// Column-wise sparse form: for each column, nonzero entries are appended top to bottom,
		// and nrValueColumnList records how many. For example A = [[1,0],[2,3]] gives indices
		// [0,1,1], values [1,2,3] and counts [2,1]. With no constraints nothing is collected.
		if(A.size() != 0){
			for(int col = 0; col < A.get(0).size(); col++){
				int sumNonZero = 0;
				for(int row = 0; row < A.size(); row++){
					if(A.get(row).get(col) != 0){
						sumNonZero++;
						matrixIndexList.add(row);
						matrixValueList.add(A.get(row).get(col));
					}
				}
				nrValueColumnList.add(sumNonZero);
			}
		}
		//create problem
		prob = new Problem("Solver");
		double[] rhs = new double[b.size()];				//Set rhs for each row
		char[] constraintType = new char[b.size()];			//Set Constraint Type for each row
		int[] nrValueRow = new int[b.size()];				//Number of nonzero values in each row
		int[] nrValueCol = new int[c.size()];				//Number of nonzero values in each column
		int[] startIndexOfCol = new int[c.size()];			//Start index of each column
		int[] matrixIndex = new int[matrixIndexList.size()];//List of all nonzero row indices
		double[] matrixValue = new double[matrixValueList.size()];//List of all nonzero values
		double[] objectiveValue = new double[c.size()];		//Coefficients of each column in objective
		double[] lowerArray = new double[c.size()];			//Lower bound for each column
		double[] upperArray = new double[c.size()];			//Upper bound for each column
		String[] names = new String[c.size()];				//Names for each variable
		//set values for all arrays
		for(int i = 0; i < b.size(); i++){
			rhs[i] = b.get(i);
		}
		for(int i = 0; i < b.size(); i++){
			if(ineq.get(i) == -1){
				constraintType[i] = 'L';
			}else if(ineq.get(i) == 0){
				constraintType[i] = 'E';
			}else if(ineq.get(i) == 1){
				constraintType[i] = 'G';
			}
		}
		// Rows are added with zero entries, so every coefficient reaches the problem through
		// add_cols.
		for(int i = 0; i < b.size(); i++){
			nrValueRow[i] = 0;
		}
		for(int i = 0; i < nrValueColumnList.size(); i++){
			nrValueCol[i] = nrValueColumnList.get(i);
		}
		// Column offsets are running sums of the counts: counts [2,1] give starts [0,2].
		startIndexOfCol[0] = 0;
		for(int i = 1; i < nrValueColumnList.size(); i++){
			startIndexOfCol[i] = startIndexOfCol[i-1] + nrValueColumnList.get(i-1);
		}
		for(int i = 0; i < matrixIndexList.size(); i++){
			matrixIndex[i] = matrixIndexList.get(i);
		}
		for(int i = 0; i < matrixValueList.size(); i++){
			matrixValue[i] = matrixValueList.get(i);
		}
		for(int i = 0; i < c.size(); i++){
			objectiveValue[i] = c.get(i);
		}
		// The ±Double.MAX_VALUE markers for unbounded variables from the input form are passed as
		// ±1e30; every other bound is passed unchanged.
		for(int i = 0; i < lower.size(); i++){
			double val = lower.get(i);
			if(val == -Double.MAX_VALUE){
				lowerArray[i] = -1e30;
			}else{
				lowerArray[i] = val;
			}
			
		}
		for(int i = 0; i < upper.size(); i++){
			double val = upper.get(i);
			if(val == Double.MAX_VALUE){
				upperArray[i] = +1e30;
			}else{
				upperArray[i] = val;
			}
		}
		for(int i = 0; i < c.size(); i++){
			names[i] = "x" + i;
		}
		//Set objective sense (1 = minimize, -1 = maximize) and populate problem
		if(formulation.getMinProblem()){
			prob.change_objsense(1);
		}else{
			prob.change_objsense(-1);
		}
		// Rows are added first, so the row indices 0 to b.size()-1 in matrixIndex name rows
		// already present in prob.
		prob.add_rows(b.size(), nrValueRow, null, null, null, rhs, constraintType, null);
		prob.add_cols(c.size(), nrValueCol, startIndexOfCol, matrixIndex, matrixValue, objectiveValue, lowerArray, upperArray, names);
	}
	
	/**
	 * Returns the status that prob reports after opt_primal. However, if any variable's lower
	 * bound exceeds its upper bound, checked after the solve, it returns 6 instead.
	 */
	public int solve() throws QSException{	
		//Setup qs solver
		prob.setparam(0, 1);
		prob.setparam(1, prob.getparam(0));
		//Solve
		prob.opt_primal();
		// Contradicting variable bounds are reported with status 6
		for(int i = 0; i < lower.size(); i++	){
			if(lower.get(i) > upper.get(i)){
				return 6;
			}
		}
		return prob.get_status();
	}
	
	public double getObjectiveValue() throws QSException{
		return prob.get_objval();
	}
	
	public LinkedList<Double> getSolutionVector() throws QSException{
		// One value per objective coefficient, copied into a new list in variable order.
		double[] values = new double[c.size()];
		LinkedList<Double> returnList = new LinkedList<Double>();
		prob.get_x_array(values);
		for(int i=0; i< values.length; i++){
			returnList.add(values[i]);
		}
		return returnList;
	}
}
