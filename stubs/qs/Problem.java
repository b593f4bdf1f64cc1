package qs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.exception.TooManyIterationsException;
import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.linear.UnboundedSolutionException;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Stand-in for QSopt's Java API (qsopt.jar), which no registry serves: an LP with only the members
 * that graphics.Solver calls. opt_primal hands the LP to commons-math3's SimplexSolver.
 */
public class Problem {
	/** Status codes as BranchAndBound reads them. */
	private static final int NOT_SOLVED = 0;
	private static final int OPTIMAL = 3;
	private static final int INFEASIBLE = 6;
	private static final int UNBOUNDED = 7;
	/** A bound of this size or more means no bound. */
	private static final double INFINITY = 1e30;

	private int objectiveSense = 1;
	private List<Double> rhs = new ArrayList<Double>();
	private List<Relationship> senses = new ArrayList<Relationship>();
	/** One array of row coefficients for each column. */
	private List<double[]> columns = new ArrayList<double[]>();
	private List<Double> objective = new ArrayList<Double>();
	private List<Double> lower = new ArrayList<Double>();
	private List<Double> upper = new ArrayList<Double>();
	private Map<Integer, Integer> parameters = new HashMap<Integer, Integer>();
	private int status = NOT_SOLVED;
	private PointValuePair solution;

	public Problem(String name) {
	}

	/**
	 * @param sense 1 to minimise, -1 to maximise
	 */
	public void change_objsense(int sense) throws QSException {
		objectiveSense = sense;
	}

	/**
	 * Adds rows with their right-hand sides and senses 'L', 'G' or 'E'. The rows come without
	 * entries, as Solver adds them: the coefficients arrive with the columns.
	 */
	public void add_rows(int nrows, int[] rmatcnt, int[] rmatbeg, int[] rmatind, double[] rmatval,
			double[] rhs, char[] sense, String[] names) throws QSException {
		for (int i = 0; i < nrows; i++) {
			this.rhs.add(rhs[i]);
			if (sense[i] == 'L') {
				senses.add(Relationship.LEQ);
			} else if (sense[i] == 'G') {
				senses.add(Relationship.GEQ);
			} else if (sense[i] == 'E') {
				senses.add(Relationship.EQ);
			} else {
				throw new QSException("Unknown row sense " + sense[i]);
			}
		}
	}

	/**
	 * Adds columns given column by column: column j has cmatcnt[j] entries starting at cmatbeg[j]
	 * in cmatind (row indices) and cmatval (values).
	 */
	public void add_cols(int ncols, int[] cmatcnt, int[] cmatbeg, int[] cmatind, double[] cmatval,
			double[] obj, double[] lower, double[] upper, String[] names) throws QSException {
		for (int j = 0; j < ncols; j++) {
			double[] column = new double[rhs.size()];
			for (int k = cmatbeg[j]; k < cmatbeg[j] + cmatcnt[j]; k++) {
				column[cmatind[k]] = cmatval[k];
			}
			columns.add(column);
			objective.add(obj[j]);
			this.lower.add(lower[j]);
			this.upper.add(upper[j]);
		}
	}

	public void setparam(int key, int value) throws QSException {
		parameters.put(key, value);
	}

	public int getparam(int key) throws QSException {
		Integer value = parameters.get(key);
		return value == null ? 0 : value;
	}

	/**
	 * Solves the LP. The variables are free unless bounded, and the bounds enter as constraints.
	 */
	public void opt_primal() throws QSException {
		int n = columns.size();
		double[] c = new double[n];
		List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		for (int i = 0; i < rhs.size(); i++) {
			double[] row = new double[n];
			for (int j = 0; j < n; j++) {
				row[j] = columns.get(j)[i];
			}
			constraints.add(new LinearConstraint(row, senses.get(i), rhs.get(i)));
		}
		for (int j = 0; j < n; j++) {
			c[j] = objective.get(j);
			double[] unit = new double[n];
			unit[j] = 1;
			if (lower.get(j) > -INFINITY) {
				constraints.add(new LinearConstraint(unit, Relationship.GEQ, lower.get(j)));
			}
			if (upper.get(j) < INFINITY) {
				constraints.add(new LinearConstraint(unit, Relationship.LEQ, upper.get(j)));
			}
		}
		solution = null;
		try {
			solution = new SimplexSolver().optimize(new MaxIter(10000), new LinearObjectiveFunction(c, 0),
					new LinearConstraintSet(constraints),
					objectiveSense == -1 ? GoalType.MAXIMIZE : GoalType.MINIMIZE,
					new NonNegativeConstraint(false));
			status = OPTIMAL;
		} catch (NoFeasibleSolutionException e) {
			status = INFEASIBLE;
		} catch (UnboundedSolutionException e) {
			status = UNBOUNDED;
		} catch (TooManyIterationsException e) {
			status = NOT_SOLVED;
		}
	}

	public int get_status() throws QSException {
		return status;
	}

	public double get_objval() throws QSException {
		return optimalSolution().getValue();
	}

	public void get_x_array(double[] x) throws QSException {
		double[] point = optimalSolution().getPoint();
		System.arraycopy(point, 0, x, 0, point.length);
	}

	private PointValuePair optimalSolution() throws QSException {
		if (solution == null) {
			throw new QSException("No optimal solution");
		}
		return solution;
	}
}
