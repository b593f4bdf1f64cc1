package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The ILP search as MainFrameController drives it: a snapshot for Back before each step, then one
 * step with the chosen search method. Each node's LP goes through Solver.
 */
public class BranchAndBoundTest {

	static final double INF = Double.MAX_VALUE;

	/** Builds a formulation; each constraint row ends with its right hand side. */
	static LPFormulation lp(boolean min, double[] objective, double[][] lessThan, double[][] greaterThan,
			double[][] equality, double[] lower, double[] upper) {
		LPFormulation formulation = new LPFormulation(list(objective), new ArrayList<List<Double>>(), new ArrayList<Double>(),
				new ArrayList<List<Double>>(), new ArrayList<Double>(), new ArrayList<List<Double>>(), new ArrayList<Double>(),
				list(lower), list(upper), min);
		for (double[] row : lessThan) formulation.addLessThanInequalityConstraint(list(row));
		for (double[] row : greaterThan) formulation.addGreaterThanInequalityConstraint(list(row));
		for (double[] row : equality) formulation.addEqualityConstraint(list(row));
		return formulation;
	}

	static List<Double> list(double... values) {
		List<Double> list = new ArrayList<Double>();
		for (double d : values) list.add(d);
		return list;
	}

	/** Runs the search to its end with the given method for each step, keeping a Back snapshot. */
	static IBranchAndBound solve(LPFormulation formulation, int... methods) {
		IBranchAndBound branchAndBound = new BranchAndBound(new BranchAndBoundNode(formulation, INF, 0, 1));
		TreePainter treePainter = new TreePainter(event -> { });
		for (int step = 0; !branchAndBound.isEmptyQueue(); step++) {
			branchAndBound.copyBranchAndBound();
			branchAndBound.oneStepSolve(methods[step % methods.length], treePainter);
		}
		return branchAndBound;
	}

	@Test
	public void examplesFinishAtTheirOptimumWithEachSearchMethod() {
		for (int method = 0; method < 3; method++) {
			IBranchAndBound twoD = solve(GraphicsController.create2DLPexample(), method);
			assertEquals(36, twoD.getOptimum(), 1e-6);
			assertEquals(list(3, 2), rounded(twoD.getSolution()));
			IBranchAndBound fourD = solve(GraphicsController.create4DLPexample(), method);
			assertEquals(10, fourD.getOptimum(), 1e-6);
			assertEquals(list(1, 1, 0, 0), rounded(fourD.getSolution()));
		}
	}

	@Test
	public void backToTheSnapshotThenSolvingOnEndsAtTheSameOptimum() {
		IBranchAndBound branchAndBound = new BranchAndBound(new BranchAndBoundNode(GraphicsController.create2DLPexample(), INF, 0, 1));
		TreePainter treePainter = new TreePainter(event -> { });
		branchAndBound.oneStepSolve(1, treePainter);
		IBranchAndBound previous = branchAndBound.copyBranchAndBound();
		branchAndBound.oneStepSolve(1, treePainter);
		assertTrue(branchAndBound.getCurrentEvaluatedNode() != previous.getCurrentEvaluatedNode());
		// Back: the snapshot goes on in place of the stepped search, with another method.
		branchAndBound = previous;
		while (!branchAndBound.isEmptyQueue()) branchAndBound.oneStepSolve(2, treePainter);
		assertEquals(36, branchAndBound.getOptimum(), 1e-6);
		assertEquals(list(3, 2), rounded(branchAndBound.getSolution()));
	}

	@Test
	public void minimisationWithMixedConstraintsFindsTheSmallestIntegralPoint() {
		// min 3x1 + 2x2, x1 + x2 <= 10, 2x1 + x2 >= 3.5, x >= 0: the LP optimum 3.5 is fractional.
		LPFormulation formulation = lp(true, new double[] {3, 2}, new double[][] {{1, 1, 10}},
				new double[][] {{2, 1, 3.5}}, new double[0][], new double[] {0, 0}, new double[] {INF, INF});
		for (int method = 0; method < 3; method++) {
			IBranchAndBound branchAndBound = solve(formulation.copyLPFormulation(), method);
			assertEquals(6, branchAndBound.getOptimum(), 1e-6);
			assertEquals(list(2, 0), rounded(branchAndBound.getSolution()));
			assertEquals(6, branchAndBound.getLowerBound(), 1e-6);
		}
		// Equalities too: min x1 + x2 with x1 - x2 = 0.5 has no integral point.
		IBranchAndBound noIntegralPoint = solve(lp(true, new double[] {1, 1}, new double[0][], new double[0][],
				new double[][] {{1, -1, 0.5}}, new double[] {0, 0}, new double[] {3, 3}), 1);
		assertEquals(INF, noIntegralPoint.getOptimum(), 0);
		assertTrue(noIntegralPoint.getSolution().isEmpty());
	}

	@Test
	public void integralNodeWithLPOptimumJustBelowAnIntegerIsNotCut() {
		// max x1 + 2x2 - 3x3: the LP gives the integral point (4, 0, 1) as 0.9999999999999996 while
		// the incumbent is 0; the best integral value is 1.
		LPFormulation formulation = lp(false, new double[] {1, 2, -3}, new double[][] {{2, 5, -2, 6.5}},
				new double[][] {{3, 0, 6, 14}, {1, 0, 4, 1.5}}, new double[0][], new double[] {0, 0, 0}, new double[] {6, 6, 6});
		assertEquals(1, solve(formulation, 0).getOptimum(), 1e-6);
	}

	@Test
	public void solverReportsOptimalInfeasibleAndUnboundedAsBranchAndBoundReadsThem() throws Exception {
		Solver optimal = new Solver(GraphicsController.create2DLPexample());
		assertEquals(3, optimal.solve());
		assertEquals(39, optimal.getObjectiveValue(), 1e-6);
		assertEquals(Arrays.asList(3.0, 2.5), optimal.getSolutionVector());
		Solver infeasible = new Solver(lp(false, new double[] {1}, new double[][] {{1, 3}}, new double[][] {{1, 5}},
				new double[0][], new double[] {0}, new double[] {INF}));
		assertEquals(6, infeasible.solve());
		Solver unbounded = new Solver(lp(false, new double[] {1, 1}, new double[][] {{1, -1, 2}}, new double[0][],
				new double[0][], new double[] {0, -INF}, new double[] {INF, INF}));
		assertEquals(7, unbounded.solve());
		Solver contradictingBounds = new Solver(lp(false, new double[] {1}, new double[0][], new double[0][],
				new double[0][], new double[] {4}, new double[] {2}));
		assertEquals(6, contradictingBounds.solve());

		// The search marks such roots and stops.
		IBranchAndBound infeasibleSearch = solve(lp(false, new double[] {1}, new double[][] {{1, 3}},
				new double[][] {{1, 5}}, new double[0][], new double[] {0}, new double[] {INF}), 0);
		assertFalse(infeasibleSearch.getCurrentEvaluatedNode().isFeasible());
		assertEquals("Infeasible", infeasibleSearch.getCurrentEvaluatedNode().getOptimumString());
		IBranchAndBound unboundedSearch = solve(lp(false, new double[] {1, 1}, new double[][] {{1, -1, 2}},
				new double[0][], new double[0][], new double[] {0, 0}, new double[] {INF, INF}), 0);
		assertTrue(unboundedSearch.getCurrentEvaluatedNode().isUnbounded());
		assertTrue(unboundedSearch.getSolution().isEmpty());
	}

	static List<Double> rounded(List<Double> values) {
		List<Double> rounded = new ArrayList<Double>();
		for (Double d : values) rounded.add((double) Math.round(d));
		return rounded;
	}
}
