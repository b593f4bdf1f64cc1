/*
 * Builds a Swing form for entering an integer linear program, sized by four combo boxes chosen
 * earlier, and reads the typed values back as numbers. The constructor lays out, top to bottom, a
 * min/max selector with one text field per objective coefficient, one grid for each kind of
 * constraint that has at least one row, a pair of bound combo boxes per variable, and three
 * buttons whose action commands go to the supplied listener. Every text field is also appended, in
 * screen order, to a list for its section. getProblemInputAsLPFormulation later parses these lists
 * and regroups each constraint list into rows of numberOfVariables coefficients plus one
 * right-hand side.
 */
package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame where the user has to type in his own ILP problem that should be
 * solved.
 * 
 */
public class ProblemInputFrame extends JFrame {

    private JPanel mainPanel;
    private JPanel objectiveFunctionPanel;
    /**
     * Index 0 is "min" and index 1 is "max"; isMinProblem tests only for index 0.
     */
    private JComboBox typeOfProblemBox;
    private JLabel objectiveExplanation;
    private JLabel objective;
    /**
     * variableInput, variableName and variableNameLabel are scratch fields reused for every field
     * and label the constructor and addConstraintPanel create; only the coefficient lists keep
     * lasting references to the fields.
     */
    private JTextField variableInput;
    private String variableName;
    private JLabel variableNameLabel;
    private JLabel lessThanInequalitiesExplanation;
    private JPanel lessThanInequalitiesPanel;
    private JLabel greaterThanInequalitiesExplanation;
    private JPanel greaterThanInequalitiesPanel;
    private JTextField bound;
    private JPanel equalitiesPanel;
    private JLabel equalitiesExplanation;
    private JPanel variableBoundsPanel;
    private JComboBox lowerBoundBox;
    private JComboBox upperBoundBox;
    private JButton solveTheProblemButton;
    private JButton saveTheProblemButton;
    private JButton back;
    private JPanel buttonPanel;
    /**
     * Shared by every panel and label so the sections blend into one background.
     */
    private Color backgroundColor = new Color(203, 237, 255);
    private Font labelFont = new Font("sansserif", Font.BOLD, 14);
    /**
     * Replaced by a fresh panel before each section heading, so each heading sits left-aligned in
     * its own row of mainPanel.
     */
    private JPanel labelPanel;

    /**
     * Fields in the order the user sees them: objectiveCoefficients holds numberOfVariables
     * entries, and each constraint list holds numberOfVariables coefficients followed by one
     * right-hand side for every constraint row, which the row-splitting loops rely on.
     */
    private List<JTextField> objectiveCoefficients = new LinkedList<JTextField>();
    private List<JTextField> lessThanInequalitiesCoefficients = new LinkedList<JTextField>();
    private List<JTextField> greaterThanInequalitiesCoefficients = new LinkedList<JTextField>();
    private List<JTextField> equalitiesCoefficients = new LinkedList<JTextField>();
    /**
     * Two boxes per variable, lower then upper, so variable k (counted from 0) has its lower box
     * at index 2k and its upper box at 2k+1; the bound getters walk this list in steps of two.
     */
    private List<JComboBox> variableBounds = new ArrayList<JComboBox>();
    /**
     * At least 1; fixes the width of the objective row and of every constraint row.
     */
    private int numberOfVariables;

    /**
     * Reads the four selections, builds every section into mainPanel and wires the three buttons
     * to actionListener. The constraint chooser indices are used directly as counts, so index 0
     * means no constraints of that kind, and that section's heading and grid are left out
     * entirely.
     */
    public ProblemInputFrame(JComboBox numberOfVariablesChooser,
            JComboBox numberOfLessThanInequalitiesChooser,
            JComboBox numberOfGreaterThanInequalitiesChooser,
            JComboBox numberOfEqualitiesChooser, ActionListener actionListener) {
        super("Branch-and-Bound-Illustrator");

        numberOfVariables = numberOfVariablesChooser.getSelectedIndex() + 1; // Is
        // index
        // +1,
        // because
        // numberOfVariableChooser
        // starts
        // with
        // 0
        int numberOfLessThanInequalities = numberOfLessThanInequalitiesChooser
                .getSelectedIndex();
        int numberOfGreaterThanInequalities = numberOfGreaterThanInequalitiesChooser
                .getSelectedIndex();
        int numberOfEqualities = numberOfEqualitiesChooser.getSelectedIndex();

        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBackground(backgroundColor);

        // Creation of labelPanel to permit left-alignment of the label
        // instruction
        labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        labelPanel.setBackground(backgroundColor);

        // Input of objective function
        objectiveFunctionPanel = new JPanel(new GridLayout(1,
                numberOfVariables * 2 + 2));
        // The one-row grid gets numberOfVariables*2+2 cells: the min/max box, the "z=" label, then
        // a field and a label per variable; with 3 variables that is 8 cells.
        objectiveExplanation = new JLabel("Input your objective function:");
        objectiveExplanation.setFont(labelFont);
        objectiveExplanation.setOpaque(true);
        objectiveExplanation.setBackground(backgroundColor);
        objectiveFunctionPanel.setBackground(backgroundColor);
        labelPanel.add(objectiveExplanation);
        mainPanel.add(labelPanel);

        String problemTypesString[] = { "min", "max" };
        typeOfProblemBox = new JComboBox(problemTypesString);
        objectiveFunctionPanel.add(typeOfProblemBox);

        objective = new JLabel("z=");
        objectiveFunctionPanel.add(objective);

        // Every variable but the last gets a label ending in a plus sign; the last one is added
        // after the loop without it, so with a single variable this loop does nothing and only the
        // final field is created.
        for (int i = 1; i < numberOfVariables; i++) {
            variableInput = new JTextField(3);
            objectiveCoefficients.add(variableInput);
            objectiveFunctionPanel.add(variableInput);
            variableName = "x" + Index.index(i) + "\t+\t";
            variableNameLabel = new JLabel(variableName);
            objectiveFunctionPanel.add(variableNameLabel);
        }

        variableInput = new JTextField(3);
        objectiveCoefficients.add(variableInput);
        objectiveFunctionPanel.add(variableInput);
        variableName = "x" + Index.index(numberOfVariables);
        variableNameLabel = new JLabel(variableName);
        objectiveFunctionPanel.add(variableNameLabel);

        mainPanel.add(objectiveFunctionPanel);

        // Input of less than inequalities
        if (numberOfLessThanInequalities > 0) {
            lessThanInequalitiesExplanation = new JLabel(
                    "Input your less than inequality constraints");
            lessThanInequalitiesExplanation.setFont(labelFont);
            lessThanInequalitiesExplanation.setOpaque(true);
            lessThanInequalitiesExplanation.setBackground(backgroundColor);
            // Creation of labelPanel to permit left-alignment of the label
            // instruction
            labelPanel = new JPanel();
            labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
            labelPanel.setBackground(backgroundColor);
            labelPanel.add(lessThanInequalitiesExplanation);
            mainPanel.add(labelPanel);
            // Because the row count is nonzero, GridLayout derives the column count from the
            // components added, 2*numberOfVariables+1 per constraint, so each constraint fills
            // exactly one row of the grid.
            lessThanInequalitiesPanel = new JPanel(new GridLayout(
                    numberOfLessThanInequalities, numberOfVariables * 2 + 2));
            lessThanInequalitiesPanel.setBackground(backgroundColor);
            // The less-than-or-equal sign is appended to the last variable label of each row.
            addConstraintPanel(numberOfLessThanInequalities,
                    lessThanInequalitiesCoefficients,
                    lessThanInequalitiesPanel, "\u2264");
        }

        // Input of greater than inequalities
        if (numberOfGreaterThanInequalities > 0) {
            greaterThanInequalitiesExplanation = new JLabel(
                    "Input your greater than inequality constraints");
            greaterThanInequalitiesExplanation.setFont(labelFont);
            greaterThanInequalitiesExplanation.setOpaque(true);
            greaterThanInequalitiesExplanation.setBackground(backgroundColor);
            // Creation of labelPanel to permit left-alignment of the label
            // instruction
            labelPanel = new JPanel();
            labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
            labelPanel.setBackground(backgroundColor);
            labelPanel.add(greaterThanInequalitiesExplanation);
            mainPanel.add(labelPanel);
            greaterThanInequalitiesPanel = new JPanel(new GridLayout(
                    numberOfGreaterThanInequalities, numberOfVariables * 2 + 2));
            greaterThanInequalitiesPanel.setBackground(backgroundColor);
            addConstraintPanel(numberOfGreaterThanInequalities,
                    greaterThanInequalitiesCoefficients,
                    greaterThanInequalitiesPanel, "\u2265");
        }

        // Input of equalities
        if (numberOfEqualities > 0) {
            // This panel is only added to mainPanel inside addConstraintPanel, after the heading
            // below, so creating it first does not change the order on screen.
            equalitiesPanel = new JPanel(new GridLayout(numberOfEqualities,
                    numberOfVariables * 2 + 2));
            equalitiesExplanation = new JLabel("Input your equality constraints");
            equalitiesExplanation.setFont(labelFont);
            equalitiesExplanation.setOpaque(true);
            equalitiesExplanation.setBackground(backgroundColor);
            // Creation of labelPanel to permit left-alignment of the label
            // instruction
            labelPanel = new JPanel();
            labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
            labelPanel.setBackground(backgroundColor);
            labelPanel.add(equalitiesExplanation);
            mainPanel.add(labelPanel);
            equalitiesPanel.setBackground(backgroundColor);
            addConstraintPanel(numberOfEqualities, equalitiesCoefficients,
                    equalitiesPanel, "=");
        }

        // JComboBox that includes all the possible lower bounds, i.e. -infinity
        // and all integers [-100,100]
        String[] lowerBounds = new String[202];
        lowerBounds[0] = "-\u221e";
        // Value i is stored at index i+101, so -100 lands at 1 and 100 at 201;
        // getLowerBoundsOnVariables inverts this by subtracting 101.
        for (int i = -100; i < 101; i++) {
            lowerBounds[i + 101] = Integer.toString(i);
        }
        lowerBoundBox = new JComboBox(lowerBounds);

        // All the possible upper bounds, i.e all integers [-100, 100] and
        // infinity
        String[] upperBounds = new String[202];
        // Here value i sits at index i+100, so -100 is at 0 and 100 at 200, leaving slot 201 for
        // infinity; getUpperBoundsOnVariables subtracts 100.
        for (int i = -100; i < 101; i++) {
            upperBounds[i + 100] = Integer.toString(i);
        }
        upperBounds[201] = "\u221e";

        // Input of bounds
        JPanel boundsConstraint = new JPanel();
        boundsConstraint.setLayout(new BoxLayout(boundsConstraint,
                BoxLayout.Y_AXIS));
        JLabel boundsText = new JLabel("Please choose your variable bounds");
        boundsText.setFont(labelFont);
        boundsText.setOpaque(true);
        boundsText.setBackground(backgroundColor);
        // Creation of labelPanel to permit left-alignment of the label
        // instruction
        labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        labelPanel.setBackground(backgroundColor);
        labelPanel.add(boundsText);
        mainPanel.add(labelPanel);

        // One row per variable: lower box, a label naming the variable, upper box. Both boxes go
        // into variableBounds one right after the other, lower first, which the bound getters
        // depend on. The defaults are 0 for the lower bound and infinity for the upper bound.
        for (int i = 0; i < numberOfVariables; i++) {
            lowerBoundBox = new JComboBox(lowerBounds);
            lowerBoundBox.setSelectedIndex(101); // 101=index for 0
            JPanel boundsPanel = new JPanel();
            boundsPanel.setLayout(new BoxLayout(boundsPanel, BoxLayout.X_AXIS));
            boundsPanel.add(lowerBoundBox);
            variableBounds.add(lowerBoundBox);
            String s = "\u2264x" + Index.index(i+1) + "\u2264";
            JLabel boundsLabel = new JLabel(s);
            boundsLabel.setBackground(backgroundColor);
            boundsLabel.setOpaque(true);
            boundsPanel.add(boundsLabel);
            upperBoundBox = new JComboBox(upperBounds);
            upperBoundBox.setSelectedIndex(201); // 201=index for infinity
            variableBounds.add(upperBoundBox);
            boundsPanel.add(upperBoundBox);
            boundsPanel.setBackground(backgroundColor);
            boundsConstraint.add(boundsPanel);
        }
        mainPanel.add(boundsConstraint);
        
        //Solve the problem button
        solveTheProblemButton = new JButton("Solve the problem");
        // These command strings are what actionListener has to match; the frame handles none of
        // the button events itself.
        solveTheProblemButton.setActionCommand("solveOwnProblem");
        solveTheProblemButton.addActionListener(actionListener);
        back = new JButton("Back");
        back.setActionCommand("backToILPProblemInput");
        back.addActionListener(actionListener);
        saveTheProblemButton = new JButton("Save the problem");
        saveTheProblemButton.setActionCommand("saveProblem");
        saveTheProblemButton.addActionListener(actionListener);
        buttonPanel = new JPanel();
        buttonPanel.add(back);
        buttonPanel.add(solveTheProblemButton);
        buttonPanel.add(saveTheProblemButton);
        buttonPanel.setBackground(new Color(127, 211, 255));
        setBackground(backgroundColor);
        
        mainPanel.add(buttonPanel);

        add(mainPanel);

    }
    
    /**
     * Appends numberOfConstraints rows to panel. Each row holds numberOfVariables coefficient
     * fields with their variable labels, the relation symbol on the last label, and a right-hand
     * side field. Every field, bound included, goes into coefficients in that order, giving
     * numberOfVariables+1 entries per row. The filled panel is added to mainPanel last, so it
     * appears below the heading the caller has just added.
     */
    private void addConstraintPanel(int numberOfConstraints, List<JTextField> coefficients, JPanel panel, String constraintType) {
    	for(int j=1; j<= numberOfConstraints;j++){
    		for (int i = 1; i < numberOfVariables; i++) {
    			// Retrieve the coefficients of variable i in the constraint
    			variableInput = new JTextField(3);
    			coefficients.add(variableInput);
                    panel.add(variableInput);

    			// Print "x_i + "
    			variableName = "x" + Index.index(i) + "\t+\t";
    			variableNameLabel = new JLabel(variableName);
                        panel.add(variableNameLabel);
    		}
    		// Retrieve the coefficient of variable numberOfVariables in the
    		// constraint
    		variableInput = new JTextField(3);
                coefficients.add(variableInput);
                panel.add(variableInput);

    		// Print without "+"
    		variableName = "x" + Index.index(numberOfVariables) + "\t " + constraintType + " \t";
    		variableNameLabel = new JLabel(variableName);
                panel.add(variableNameLabel);
    		// Retrieve the right hand side bound
    		bound = new JTextField(3);
    		// The right-hand side goes into the same list right after the coefficients;
    		// getProblemInputAsLPFormulation treats every (numberOfVariables+1)-th entry as the
    		// bound.
    		coefficients.add(bound);
                panel.add(bound);
    	}
    	mainPanel.add(panel);
    }

    /**
     * Parses each field in list order with Double.parseDouble. The first empty or non-numeric
     * field aborts the whole call with NumberFormatException, so no partial list is returned. An
     * empty source list yields an empty result.
     */
    private List<Double> getCoefficients(List<JTextField> coefficientList) {
        List<Double> objectiveFunctionCoefficientsList = new LinkedList<Double>();
        for (JTextField text : coefficientList) {
            String s = text.getText();
            Double d = Double.parseDouble(s);
            objectiveFunctionCoefficientsList.add(d);
        }
        return objectiveFunctionCoefficientsList;
    }

    /**
     * Returns a list of the coefficients of the objective function of this
     * problem
     * 
     * @precondition The contents of objectiveFunction must be typed in as
     *               numbers
     * @throws NumberFormatException
     */
    public List<Double> getObjectiveFunctionCoefficients()
            throws NumberFormatException {

        // Yields numberOfVariables values in variable order.
        return getCoefficients(objectiveCoefficients);
    }

    /**
     * Flat list of numberOfVariables coefficients then the right-hand side, repeated for each
     * constraint; it is empty when the section was left out. The next two getters have the same
     * layout.
     */
    public List<Double> getLessThanInequalitiesCoefficients()
            throws NumberFormatException {
        return getCoefficients(lessThanInequalitiesCoefficients);
    }

    public List<Double> getGreaterThanInequalitiesCoefficients()
            throws NumberFormatException {
        return getCoefficients(greaterThanInequalitiesCoefficients);
    }

    public List<Double> getEqualitiesCoefficients()
            throws NumberFormatException {
        return getCoefficients(equalitiesCoefficients);
    }

    /**
     * Returns whether the type of problem is min problem or not
     * 
     * @return True if type of problem is min problem and false if it is a max
     *         problem
     */
    public boolean isMinProblem() {
        if (typeOfProblemBox.getSelectedIndex() == 0)
            return true;
        return false;
    }

    /**
     * Returns a list of the lower bounds on the variables
     * 
     * @return theLowerBoundsOnVariables
     */
    public List<Double> getLowerBoundsOnVariables() {
        ArrayList<Double> lowerBoundsList = new ArrayList<Double>();
        // Visits i = 0, 2, ..., 2*(numberOfVariables-1), the lower-bound boxes. Minus infinity
        // becomes -Double.MAX_VALUE, which Solver recognizes by exact comparison, and a selected
        // index k becomes k-101; for example the default 101 gives 0.0 and index 1 gives -100.0.
        for (int i = 0; i < numberOfVariables * 2; i += 2) {
            JComboBox boundBox = variableBounds.get(i);
            int selectedIndex = boundBox.getSelectedIndex();
            Double d;
            if (selectedIndex == 0) {
                // The index 0 in boundBox means that -\u221e was chosen as
                // lower bound
                // Therefore d = -MAX_VALUE
                d = -Double.MAX_VALUE;
            }
            else {
                // The index in boundBox differs by 101 from the value : List
                // has "-\u221e , -100 , -99 \u2026 99 , 100"
                d = selectedIndex - 101.0;
            }
            lowerBoundsList.add(d);
        }
        return lowerBoundsList;
    }

    /**
     * Returns a list of the upper bounds on the variables
     * 
     * @return The upper bounds on the variable
     */
    public List<Double> getUpperBoundsOnVariables() {
        ArrayList<Double> upperBoundsList = new ArrayList<Double>();
        // The odd positions 1, 3, ... are the upper-bound boxes. Infinity becomes Double.MAX_VALUE
        // and index k becomes k-100, e.g. index 200 gives 100.0. A lower bound above the upper one
        // is not rejected here; Solver.solve reports it.
        for (int i = 1; i < numberOfVariables * 2; i += 2) {
            JComboBox boundBox = variableBounds.get(i);
            int selectedIndex = boundBox.getSelectedIndex();
            Double d;
            if (selectedIndex == 201) {
                // The index 201 in boundBox means that \u221e was chosen as
                // upper bound
                // Therefore d = MAX_VALUE
                d = Double.MAX_VALUE;
            }
            else {
                // The index in boundBox differs by 100 from the value : List
                // has "-100, -99 \u2026 99, 100, \u221e" starting with index
                // 0
                d = selectedIndex - 100.0;
            }
            upperBoundsList.add(d);
        }
        return upperBoundsList;
    }

    /**
     * Sets the content of this ILP problem as an LPFormulation
     * 
     * @return LPFormulation
     * @throws NumberFormatException
     *             If the user input is no valid numbers
     */
    public LPFormulation getProblemInputAsLPFormulation()
            throws NumberFormatException {
        List<List<Double>> lessThanInequalityConstraintMatrix = new ArrayList<List<Double>>();
        List<Double> RHSlessThanInequalityConstraint = new ArrayList<Double>();

        List<List<Double>> greaterThanInequalityConstraintMatrix = new ArrayList<List<Double>>();
        List<Double> RHSgreaterThanInequalityConstraint = new ArrayList<Double>();

        List<List<Double>> equalityConstraintMatrix = new ArrayList<List<Double>>();
        List<Double> RHSequalityConstraint = new ArrayList<Double>();

        // Bounds and sense come from combo boxes and cannot fail; only the text-field parsing
        // below can throw.
        List<Double> lowerBoundsOnVariables = getLowerBoundsOnVariables();
        List<Double> upperBoundsOnVariables = getUpperBoundsOnVariables();

        boolean minProblem = isMinProblem();

        // i is the position within the current constraint, counted from 1. Positions 1 to
        // numberOfVariables are coefficients collected in tempList, and position
        // numberOfVariables+1 is the right-hand side, which closes the row and starts a new
        // tempList. With 2 variables the flat list [1, 2, 5, 3, 4, 6] yields rows [1, 2] and [3,
        // 4] with right-hand sides [5, 6].
        int i = 1;
        List<Double> tempList = new ArrayList<Double>(numberOfVariables);
        for (Double d : getLessThanInequalitiesCoefficients()) {
            if (i == numberOfVariables + 1) {
                RHSlessThanInequalityConstraint.add(d);
                lessThanInequalityConstraintMatrix.add(tempList);
                // A new list is required because the finished one is now held by the matrix.
                tempList = new ArrayList<Double>(numberOfVariables);
                i = 1;
            }
            else {
                tempList.add(d);
                i++;
            }
        }

        // Each section ends right after a right-hand side, which leaves i at 1, so the reset here
        // mirrors that state for the next list.
        i = 1;
        tempList = new ArrayList<Double>(numberOfVariables);
        for (Double d : getGreaterThanInequalitiesCoefficients()) {
            if (i == numberOfVariables + 1) {
                RHSgreaterThanInequalityConstraint.add(d);
                greaterThanInequalityConstraintMatrix.add(tempList);
                tempList = new ArrayList<Double>(numberOfVariables);
                i = 1;
            }
            else {
                tempList.add(d);
                i++;
            }
        }

        i = 1;
        tempList = new ArrayList<Double>(numberOfVariables);
        for (Double d : getEqualitiesCoefficients()) {
            if (i == numberOfVariables + 1) {
                RHSequalityConstraint.add(d);
                equalityConstraintMatrix.add(tempList);
                tempList = new ArrayList<Double>(numberOfVariables);
                i = 1;
            }
            else {
                tempList.add(d);
                i++;
            }
        }

        // Any unparsable field in any section throws NumberFormatException before an LPFormulation
        // is built; the objective coefficients are parsed here, after the three constraint lists.
        return new LPFormulation(getObjectiveFunctionCoefficients(),
                lessThanInequalityConstraintMatrix,
                RHSlessThanInequalityConstraint,
                greaterThanInequalityConstraintMatrix,
                RHSgreaterThanInequalityConstraint,
                equalityConstraintMatrix, RHSequalityConstraint,
                lowerBoundsOnVariables, upperBoundsOnVariables, minProblem);
    }
}
