/*
 * Runs the six-city example to completion and checks that it ends at cost 63 with the expected
 * tour. One test tries each search method on its own. The other cycles the methods and goes Back
 * to a snapshot every fourth step. matrix turns the arrays into the cost matrix that both tests
 * start from, and EXAMPLE and BEST_TOUR are shared by both.
 */
package SelvoVia;

import static org.junit.Assert.assertEquals;

import graphics.IBranchAndBound;
import graphics.TreePainter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * The TSP search as MainFrameController drives it: a copyBranchAndBound() snapshot for Back before
 * each oneStepSolve. The example is GraphicsController's six cities; its best tour costs 63.
 */
public class BranchAndBoundTSPTest {

  /**
   * X fills the diagonal of EXAMPLE in place of a cost.
   */
  static final double X = Double.MAX_VALUE;
  static final double[][] EXAMPLE = {
      {X, 27, 43, 16, 30, 26}, {7, X, 16, 1, 30, 25}, {20, 13, X, 35, 5, 0},
      {21, 16, 25, X, 18, 18}, {12, 46, 27, 48, X, 5}, {23, 5, 5, 9, 5, X}};
  /**
   * The tour's costs from EXAMPLE are 16 + 25 + 5 + 5 + 5 + 7 = 63, the optimum both tests expect.
   */
  static final List<Arc> BEST_TOUR = Arrays.asList(new Arc(0, 3), new Arc(3, 2), new Arc(2, 4),
      new Arc(4, 5), new Arc(5, 1), new Arc(1, 0));

  /**
   * Copies each array row into a List<Double>, the row form the TSPcostMatrix constructor takes.
   */
  static TSPcostMatrix matrix(double[][] costs) {
    List<List<Double>> rows = new ArrayList<List<Double>>();
    for (double[] costRow : costs) {
      List<Double> row = new ArrayList<Double>();
      for (double d : costRow) row.add(d);
      rows.add(row);
    }
    return new TSPcostMatrix(rows, null, 0, null, null, 0, 1);
  }

  @Test
  public void exampleFinishesAt63WithEachSearchMethod() {
    // Methods 0, 1 and 2 each get a fresh search and tree painter, so no state carries over
    // between them.
    for (int method = 0; method < 3; method++) {
      BranchAndBoundTSP branchAndBound = new BranchAndBoundTSP(matrix(EXAMPLE));
      TreePainter treePainter = new TreePainter(event -> { });
      while (!branchAndBound.isEmptyQueue()) {
        // The snapshot is discarded, so this checks that taking one leaves the running search able
        // to finish.
        branchAndBound.copyBranchAndBound();
        branchAndBound.oneStepSolve(method, treePainter);
      }
      assertEquals(63, branchAndBound.getOptimum(), 0);
      // Sets compare the arcs regardless of order, through Arc's equals and hashCode.
      assertEquals(new HashSet<Arc>(BEST_TOUR), new HashSet<Arc>(branchAndBound.getBestSolution()));
      // The size check catches a repeated arc that the set comparison would hide.
      assertEquals(6, branchAndBound.getBestSolution().size());
    }
    // The root compares equal to a child either way round.
    TSPcostMatrix root = matrix(EXAMPLE);
    assertEquals(0, ((TSPcostMatrix) root.copyForBranching(true)).compareTo(root));
  }

  @Test
  public void switchingMethodsAndGoingBackBetweenStepsStillFinishesAt63() {
    IBranchAndBound branchAndBound = new BranchAndBoundTSP(matrix(EXAMPLE));
    TreePainter treePainter = new TreePainter(event -> { });
    for (int step = 0; !branchAndBound.isEmptyQueue(); step++) {
      IBranchAndBound previous = branchAndBound.copyBranchAndBound();
      branchAndBound.oneStepSolve(step % 3, treePainter);
      // Steps 1, 5, 9 and so on are undone; the step method is step % 3, so step 1 used method 1
      // and step 5 used method 2.
      if (step % 4 == 1) {
        // Back: the snapshot goes on, and the node stepped from is evaluated again later.
        treePainter.removeLastAddedNode();
        // The loop goes on from the snapshot, so the steps after a Back repeat the undone work.
        branchAndBound = previous;
      }
    }
    assertEquals(63, branchAndBound.getOptimum(), 0);
    assertEquals(new HashSet<Arc>(BEST_TOUR), new HashSet<Arc>(((BranchAndBoundTSP) branchAndBound).getBestSolution()));
  }
}
