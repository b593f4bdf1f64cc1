package graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The class LPFormulation.
 * <p>
 * A standard linear programming formulation in the form
 * <pre>
 * 	min(max) c^T * x
 * 	s.t. G * x >= b
 * 	     L * x <= f
 * 	     E * x  = h
 * 	     l <= x <= u
 * </pre>
 * 
 * An object of type LPFormulation represents and stores a linear programming problem formulation.
 */
public class LPFormulation {
	
	/**
	 * The objective function coefficients 
	 */
	private List<Double> objectiveFunctionCoefficients;
	
	/**
	 * The constraint matrix of the problem for the less than inequality constraints.
	 * Each row represents a constraint. Each column specifies the coefficients on a variable.
	 */
	private List<List<Double>> lessThanInequalityConstraintMatrix;
	
	/**
	 * The constraint matrix of the problem for the greater than inequality constraints.
	 * Each row represents a constraint. Each column specifies the coefficients on a variable.
	 */
	private List<List<Double>> greaterThanInequalityConstraintMatrix;
	
	/**
	 * The equality constraint matrix of the problem.
	 * Each row represents a constraint. Each column specifies the coefficients on a variable.
	 */
	private List<List<Double>> equalityConstraintMatrix;
	
	/**
	 * The right hand side values for the constraint matrix of the problem's less than constraints.
	 * Each element corresponds to a row i.e. constraint in the constraint matrix.
	 */
	private List<Double> RHSlessThanInequalityConstraint;
	
	/**
	 * The right hand side values for the constraint matrix of the problem's greater than constraints.
	 * Each element corresponds to a row i.e. constraint in the constraint matrix.
	 */
	private List<Double> RHSgreaterThanInequalityConstraint;
	
	/**
	 * The right hand side values for the problem's equality constraints.
	 * Each element corresponds to a row i.e. constraint in the equality constraint matrix.
	 */
	private List<Double> RHSequalityConstraint;
	
	/**
	 * The lower bounds on the problem's variables.
	 * Each element corresponds to a column i.e. variable in the constraint matrices.
	 */
	private List<Double> lowerBoundsOnVariables;
	
	/**
	 * The upper bounds on the problem's variables.
	 * Each element corresponds to a column i.e. variable in the constraint matrices.
	 */
	private List<Double> upperBoundsOnVariables;
	
	/**
	 * The sense of the objective function of the problem.
	 * true if a min problem, false if a max problem.
	 */
	private boolean minProblem;
	
	/**
	 * The number of variables in the problem.
	 */
	private int numberOfVariables;
	
	/**
	 * Create an instance of the LPFormulation.
	 * 
	 * @param objectiveFunctionCoefficients : the objective functions coefficients.
	 * @param lessThanInequalityConstraintMatrix : 2D list of the less than constraint coefficients. Each row a constraint.
	 * Each column specifies the coefficients on a variable.
	 * @param RHSlessThanInequalityConstraint : right hand side values of the less than constraints of the formulation.
	 * @param greaterThanInequalityConstraintMatrix : 2D list of the greater than constraint coefficients. Each row a constraint.
	 * Each column specifies the coefficients on a variable.
	 * @param RHSgreaterThanInequalityConstraint : right hand side values of the greater than constraints of the formulation.
	 * @param equalityConstraintMatrix : 2D list of the equality constraint coefficients. Each row a constraint.
	 * Each column specifies the coefficients on a variable.
	 * @param RHSequalityConstraint : right hand side values the equality constraints of the formulation.
	 * @param lowerBoundsOnVariables : the lower bounds on the variables.
	 * @param upperBoundsOnVariables : the upper bounds on the variables.
	 * @param minProblem : true if a min problem, false if a max problem.
	 */
	public LPFormulation(List<Double> objectiveFunctionCoefficients, 
			List<List<Double>> lessThanInequalityConstraintMatrix, 
			List<Double> RHSlessThanInequalityConstraint,
			List<List<Double>> greaterThanInequalityConstraintMatrix, 
			List<Double> RHSgreaterThanInequalityConstraint,
			List<List<Double>> equalityConstraintMatrix,
			List<Double> RHSequalityConstraint,
			List<Double> lowerBoundsOnVariables,
			List<Double> upperBoundsOnVariables,
			boolean minProblem) {
		// All lists are stored as given, not copied, and the add methods append to them, so they
		// must be mutable and are shared with the caller.
		this.objectiveFunctionCoefficients = objectiveFunctionCoefficients;
		this.lessThanInequalityConstraintMatrix = lessThanInequalityConstraintMatrix;
		this.greaterThanInequalityConstraintMatrix = greaterThanInequalityConstraintMatrix;
		this.RHSgreaterThanInequalityConstraint = RHSgreaterThanInequalityConstraint;
		this.RHSlessThanInequalityConstraint = RHSlessThanInequalityConstraint;
		this.equalityConstraintMatrix = equalityConstraintMatrix;
		this.RHSequalityConstraint = RHSequalityConstraint;
		this.lowerBoundsOnVariables = lowerBoundsOnVariables;
		this.upperBoundsOnVariables = upperBoundsOnVariables;
		// The variable count is fixed here from the objective, so objectiveFunctionCoefficients
		// must not be null; every added row is split at this index and every bound list is read up
		// to it.
		this.numberOfVariables = objectiveFunctionCoefficients.size();
		this.minProblem = minProblem;
	}

	/**
	 * Copy the LPFormulation.
	 * 
	 * @return a new copy of the LPFormulation.
	 */
	public LPFormulation copyLPFormulation() {
		ArrayList<Double> tempObjectiveFunctionCoefficients = new ArrayList<Double>(objectiveFunctionCoefficients);
		// The outer matrix lists are new, but each row list is the same object as in this
		// formulation, so a change to a row shows in both; the flat lists are independent.
		ArrayList<List<Double>> tempLessThanInequalityConstraintMatrix = new ArrayList<List<Double>>(lessThanInequalityConstraintMatrix);
		ArrayList<Double> tempLessThanRHSinequalityConstraint = new ArrayList<Double>(RHSlessThanInequalityConstraint);
		ArrayList<List<Double>> tempGreaterThanInequalityConstraintMatrix = new ArrayList<List<Double>>(greaterThanInequalityConstraintMatrix);
		ArrayList<Double> tempGreaterThanRHSinequalityConstraint = new ArrayList<Double>(RHSgreaterThanInequalityConstraint);
		ArrayList<List<Double>> tempEqualityConstraintMatrix = new ArrayList<List<Double>>(equalityConstraintMatrix);
		ArrayList<Double> tempRHSequalityConstraint = new ArrayList<Double>(RHSequalityConstraint);
		ArrayList<Double> tempLowerBoundsOnVariables = new ArrayList<Double>(lowerBoundsOnVariables);
		ArrayList<Double> tempUpperBoundsOnVariables = new ArrayList<Double>(upperBoundsOnVariables);
		return new LPFormulation(tempObjectiveFunctionCoefficients,
				tempLessThanInequalityConstraintMatrix,
				tempLessThanRHSinequalityConstraint,
				tempGreaterThanInequalityConstraintMatrix,
				tempGreaterThanRHSinequalityConstraint,
				tempEqualityConstraintMatrix, tempRHSequalityConstraint,
				tempLowerBoundsOnVariables, tempUpperBoundsOnVariables,
				minProblem);
	}
	
	/**
	 * Add a new less than inequality constraint to the constraint matrix of this LPFormulation.
	 * Add a new right hand side value to this LPFormulation.
	 * 
	 * @param lessThanInequalityConstraint List representing the new constraint.
	 * The last element of the list is the right hand side value of the new constraint.
	 */
	public void addLessThanInequalityConstraint(List<Double> lessThanInequalityConstraint) {
		// remove(int) takes out the element at index numberOfVariables, so the list must hold
		// exactly numberOfVariables coefficients followed by the right hand side; with fewer
		// elements it throws before either list is changed. For 3 variables, [2.0, 1.0, 0.0, 5.0]
		// appends 5.0 to the right hand sides and [2.0, 1.0, 0.0] as a row. The caller's list is
		// shortened in place and stored as the row, not copied.
		this.RHSlessThanInequalityConstraint.add(
				lessThanInequalityConstraint.remove(numberOfVariables));
		this.lessThanInequalityConstraintMatrix.add(lessThanInequalityConstraint);
	}
	
	/**
	 * Add a new greater than inequality constraint to the constraint matrix of this LPFormulation.
	 * Add a new right hand side value to this LPFormulation.
	 * 
	 * @param greaterThanInequalityConstraint List representing the new constraint.
	 * The last element of the list is the right hand side value of the new constraint.
	 */
	public void addGreaterThanInequalityConstraint(List<Double> greaterThanInequalityConstraint) {
		// Same rule as for less than constraints: index numberOfVariables must be the right hand
		// side, the caller's list loses that element and becomes the stored row, and the right
		// hand side is taken first so a short list changes nothing.
		this.RHSgreaterThanInequalityConstraint.add(
				greaterThanInequalityConstraint.remove(numberOfVariables));
		this.greaterThanInequalityConstraintMatrix.add(greaterThanInequalityConstraint);
	}
	
	/**
	 * Add a new equality constraint to this LPFormulation.
	 * Add a new right hand side value to this LPFormulation.
	 * 
	 * @param equalityConstraint List representing the new equality constraint.
	 * The last element of the list is the right hand side value of the new equality constraint.
	 */
	public void addEqualityConstraint(List<Double> equalityConstraint) {
		// Same rule as for inequality constraints: the caller's list is shortened in place and
		// kept as the row, so later changes to it alter this formulation.
		this.RHSequalityConstraint.add(equalityConstraint.remove(numberOfVariables));
		this.equalityConstraintMatrix.add(equalityConstraint);
	}

	/**
	 * Create a string representing this LPFormulation.
	 * 
	 * @return a String representing this LPFormulation.
	 */
	@Override
	public String toString() {
		String formulationString = "";
		List<Double> allCoefficients = new ArrayList<Double>();
		allCoefficients.addAll(objectiveFunctionCoefficients);
		for(List<Double> row : lessThanInequalityConstraintMatrix) {
			allCoefficients.addAll(row);
		}
		for(List<Double> row : greaterThanInequalityConstraintMatrix) {
			allCoefficients.addAll(row);
		}
		for(List<Double> row : equalityConstraintMatrix) {
			allCoefficients.addAll(row);
		}
		// One width for every coefficient in the objective and all three matrices lets terms line
		// up across all printed rows.
		int greatestInsertSpace = largestInsertSpaceForCoefficients(allCoefficients);
		if(minProblem) {
			formulationString = "min ";
		} else {
			formulationString = "max ";
		}
		formulationString +="z = ";
		
		int i = 1;
		// The objective has no zero branch, so a zero objective coefficient prints as "0.0"; i
		// advances only in the non-last branch, relying on the objective having exactly
		// numberOfVariables entries.
		for (Double coefficient : objectiveFunctionCoefficients) {
			if(i == numberOfVariables) {
				if(coefficient == 1) {
					formulationString += stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i) + "\n s.t. \t";
				} else {
					formulationString += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i))+ "\n s.t. \t"; 
				}
			} else {
				if (coefficient == 1) {
					formulationString += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " + ";
					i += 1;
				} else {
					formulationString += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " + ";
					i += 1;
				}
			}
		}
		String formulationStringLessThanInequalityConstraint = "";
		int rhsIndex = 0;
		for(List<Double> row : lessThanInequalityConstraintMatrix) {
			i = 1;
			for(Double coefficient : row) {
				// The column equal to numberOfVariables closes the row with the relation and its
				// right hand side, and rhsIndex advances once per row, so the k-th row prints the
				// k-th right hand side.
				if(i == numberOfVariables) {
					// Comparing a Double with 1 unboxes it, so this is a numeric test; a
					// coefficient of exactly 1 prints padding without a number before the
					// variable.
					if(coefficient == 1) {
						formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " \u2264 " + 
								this.RHSlessThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					} else if (coefficient == 0) {
						formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + " \u2264 " + 
								this.RHSlessThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					} else {
						formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " \u2264 " + 
								this.RHSlessThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					}
				} else {
					if(coefficient == 1) {
						// The 1-based column i is also the 0-based index of the next element, so
						// this asks whether any later coefficient is non-zero; if none is, three
						// blanks replace " + " to keep the same width. For row [1.0, 0.0, 0.0],
						// column 1 checks indexes 1 and 2 and prints "   ".
						if(containsMoreVariables(row, i)) {
							formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					} else if (coefficient == 0) {
						formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + "   ";
						i += 1;
					} else {
						if(containsMoreVariables(row, i)) {
							formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringLessThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					}
				}
			}
		}
		String formulationStringGreaterThanInequalityConstraint = "";
		// Each constraint block indexes its own right hand side list from zero.
		rhsIndex = 0;
		for(List<Double> row : greaterThanInequalityConstraintMatrix) {
			i = 1;
			for(Double coefficient : row) {
				if(i == numberOfVariables) {
					if(coefficient == 1) {
						formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " \u2265 " + 
								this.RHSgreaterThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					} else if (coefficient == 0) {
						formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + " \u2265 " + 
								this.RHSgreaterThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					} else {
						formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " \u2265 " + 
								this.RHSgreaterThanInequalityConstraint.get(rhsIndex) + "\n      \t";
						rhsIndex += 1;
					} 
				} else {
					if(coefficient == 1) {
						if(containsMoreVariables(row, i)) {
							formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					} else if (coefficient == 0) {
						formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + "   ";
						i += 1;
					} else {
						if(containsMoreVariables(row, i)) {
							formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringGreaterThanInequalityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					}
				}
			}
		}
		String formulationStringEqualityConstraint = "";
		rhsIndex = 0;
		for(List<Double> row : equalityConstraintMatrix) {
			i = 1;
			for(Double coefficient : row) {
				if(i == numberOfVariables) {
					if(coefficient == 1) {
						formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " = " + 
								this.RHSequalityConstraint.get(rhsIndex) + " \n     \t";
						rhsIndex += 1;
					} else if (coefficient == 0) {
						formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + " = " + 
								this.RHSequalityConstraint.get(rhsIndex) + " \n     \t";
						rhsIndex += 1;
					} else {
						formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " = " + 
								this.RHSequalityConstraint.get(rhsIndex)+ " \n     \t";
						rhsIndex += 1;
					}
				} else {
					if(coefficient == 1) {
						if(containsMoreVariables(row, i)) {
							formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					} else if (coefficient == 0) {
						formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficientWithValueOneOrZero(greatestInsertSpace) + "  ") + "   ";
						i += 1;
					} else {
						if(containsMoreVariables(row, i)) {
							formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + " + ";
							i += 1;
						} else {
							formulationStringEqualityConstraint += (stringOfRightSizeForTheCoefficient(coefficient, greatestInsertSpace) + "x" + Index.index(i)) + "   ";
							i += 1;
						}
					}
				}
			}
		}
		String formulationStringVariables = "";
		// Bounds are read for indexes 0 to numberOfVariables - 1, so both bound lists must hold at
		// least that many entries.
		for(int variable = 0; variable <= numberOfVariables - 1; variable++) {
			formulationStringVariables += theBoundAsAString(lowerBoundsOnVariables.get(variable)) + " \u2264 " +
					"x" + Index.index(variable + 1) + " \u2264 " + theBoundAsAString(upperBoundsOnVariables.get(variable)) + " \n     \t\t\t  ";
		}
		String formulationStringVariablesIntro = "\n \t\t\t ";
		return formulationString + formulationStringLessThanInequalityConstraint + formulationStringGreaterThanInequalityConstraint + 
				formulationStringEqualityConstraint + formulationStringVariablesIntro + formulationStringVariables;
	}
	
	/**
	 * Return a copy of the objective function coefficients.
	 * 
	 * @return a list of the objective function coefficients.
	 */
	public List<Double> getObjectiveFunctionCoefficients() {
		// A new list, so changes by the caller do not reach the stored coefficients.
		return new ArrayList<Double>(objectiveFunctionCoefficients);
	}
	
	/**
	 * Return a copy of the constraint matrix of this LPFormulation for the greater than inequality constraints.
	 * 
	 * @return a copy of the constraint matrix of this LPFormulation for the greater than inequality constraints.
	 */
	public List<List<Double>> getGreaterThanInequalityConstraintMatrix() {
		// Each row is copied, so callers can change the returned matrix without changing this
		// formulation.
		List<List<Double>> returnList = new ArrayList<List<Double>>();
		for(List<Double> row : greaterThanInequalityConstraintMatrix) {
			returnList.add(new ArrayList<Double>(row));
		}
		return returnList;
	}
	
	/**
	 * Return a copy of the right hand side value of the greater than constraints of this LPFormulation.
	 * 
	 * @return a copy of the right hand side value of the greater than constraints of this LPFormulation.
	 */
	public List<Double> getRHSgreaterThanInequalityConstraint() {
		return new ArrayList<Double>(RHSgreaterThanInequalityConstraint);
	}
	
	/**
	 * Return a copy of the constraint matrix of this LPFormulation for the less than inequality constraints.
	 * 
	 * @return a copy of the constraint matrix of this LPFormulation for the less than inequality constraints.
	 */
	public List<List<Double>> getLessThanInequalityConstraintMatrix() {
		// Each row is copied, so callers can change the returned matrix without changing this
		// formulation.
		List<List<Double>> returnList = new ArrayList<List<Double>>();
		for(List<Double> row : lessThanInequalityConstraintMatrix) {
			returnList.add(new ArrayList<Double>(row));
		}
		return returnList;
	}
	
	/**
	 * Return a copy of the right hand side value of the less than constraints of this LPFormulation.
	 * 
	 * @return a copy of the right hand side value of the less than constraints of this LPFormulation.
	 */
	public List<Double> getRHSlessThanInequalityConstraint() {
		return new ArrayList<Double>(RHSlessThanInequalityConstraint);
	}
	
	/**
	 * Return a copy of the equality constraint matrix of this LPFormulation.
	 * 
	 * @return a copy of the equality constraint matrix of this LPFormulation.
	 */
	public List<List<Double>> getEqualityConstraintMatrix() {
		// Each row is copied, so callers can change the returned matrix without changing this
		// formulation.
		List<List<Double>> returnList = new ArrayList<List<Double>>();
		for(List<Double> row : equalityConstraintMatrix) {
			returnList.add(new ArrayList<Double>(row));
		}
		return returnList;
	}
	
	/**
	 * Return a copy of the right hand side value of the equality constraints of this LPFormulation.
	 * 
	 * @return a copy of the right hand side value of the equality constraints of this LPFormulation.
	 */
	public List<Double> getRHSequalityConstraint() {
		return new ArrayList<Double>(RHSequalityConstraint);
	}
	
	/**
	 * Return the number of variables in this LPFormulation.
	 * 
	 * @return the number of variables in this LPFormulation.
	 */
	public int getNumberOfVariables() {
		return this.numberOfVariables;
	}

	/**
	 * Return the sense of the objective function of this LPFormulation.
	 * 
	 * @return true if the problem is a min problem, else return false.
	 */
	public boolean getMinProblem() {
		return this.minProblem;
	}

	/**
	 * Determine whether any element in the provided list starting at and including
	 * the given startIndex position is not equal to zero. 
	 * 
	 * @param list : the list to check over.
	 * @param startIndex : the index in the list to begin at when checking.
	 * @return true if some element not equal to zero is found, else return false.
	 */
	private boolean containsMoreVariables(List<Double> list, int startIndex) {
		// Comparing a Double with 0 unboxes it, so a null element throws; -0.0 counts as zero.
		for(int j = startIndex; j < list.size(); j++) {
			if(list.get(j) != 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Find and return the largest character length of any coefficient
	 * in the list.
	 * 
	 * @param list : the list to be checked
	 * @return the largest character length of the string representation of an element in the list.
	 */
	private int largestInsertSpaceForCoefficients(List<Double> list) {
		// Width is the length of Double's default string; [1.0, -12.5] gives 5 from "-12.5", and
		// an empty list gives 0.
		int largestSpaceSoFar = 0;
		int largestInsertSpaceForCoefficients = 0;
		for(int i = 0; i < list.size(); i++) {
			String insertSpaceStringForCoefficients = "" + list.get(i);
			if(insertSpaceStringForCoefficients.length() > largestSpaceSoFar) {
				largestInsertSpaceForCoefficients = insertSpaceStringForCoefficients.length();
				largestSpaceSoFar = largestInsertSpaceForCoefficients;
			}
		}
		return largestInsertSpaceForCoefficients;
	}
	
	/**
	 * Create a string of the coefficient, padded on the left with spaces,
	 * so that mathematical expressions line up with one another.
	 * 
	 * @param coefficient : the coefficient to be sized in the string.
	 * @param largestInsertSpaceForCoefficients : the size which all coefficients should be made to be.
	 * @return a string representation of the coefficient at least largestInsertSpaceForCoefficients characters long.
	 */
	private String stringOfRightSizeForTheCoefficient(double coefficient, int largestInsertSpaceForCoefficients) {
		// Left padding keeps the decimal text right-aligned; 2.0 at width 5 becomes "  2.0", and a
		// string already longer than the width is returned unchanged.
		String coefficientString = "" + coefficient;
		while(coefficientString.length() < largestInsertSpaceForCoefficients) {
			coefficientString = " " + coefficientString;
		}
		return coefficientString;
	}
	
	/**
	 * Create a string of size given by the parameter consisting of all spaces.
	 * 
	 * @param largestInsertSpaceForCoefficients : the character size of the string.
	 * @return a string of size largestInsertSpaceForCoefficients where all characters are spaces.
	 */
	private String stringOfRightSizeForTheCoefficientWithValueOneOrZero(int largestInsertSpaceForCoefficients) {
		// Gives the same width as a padded coefficient, so terms with an implied coefficient of 1,
		// or no term at all, stay aligned.
		String coefficientString = "";
		while(coefficientString.length() < largestInsertSpaceForCoefficients) {
			coefficientString = " " + coefficientString;
		}
		return coefficientString;
	}
	
	/**
	 * Create a string representation of the upper or lower bound value
	 * on a given variable.
	 * 
	 * @param bound : a lower or upper bound value.
	 * @return a string of the lower or upper bound value.
	 */
	private String theBoundAsAString(double bound) {
		String theBoundString = "";
		// Double.MAX_VALUE and its negation are read as no bound and shown as infinity; the match
		// is exact, so any other value, including Double.POSITIVE_INFINITY, prints as a number.
		if(bound == Double.MAX_VALUE) {
			theBoundString += " \u221e ";
		} else if (bound == - Double.MAX_VALUE) {
			theBoundString += " - \u221e ";
		} else {
			theBoundString += bound;
		}
		return theBoundString;
	}

	/**
	 * Return the lower bounds on the variables.
	 * @return the lower bounds on the variables.
	 */
	public List<Double> getLowerBoundsOnVariables() {
		// Returns the stored list itself, so changes made by the caller alter this formulation's
		// bounds.
		return lowerBoundsOnVariables;
	}

	/**
	 * Return the upper bounds on the variables.
	 * @return the upper bounds on the variables.
	 */
	public List<Double> getUpperBoundsOnVariables() {
		// Returns the stored list itself, so changes made by the caller alter this formulation's
		// bounds.
		return upperBoundsOnVariables;
	}

}
