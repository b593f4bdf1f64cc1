package SelvoVia;

/**
 * An arc of a tour from city from to city to. The indices are 0-based, as in the cost matrix; the
 * text shows the 1-based city numbers of the input frame.
 */
public class Arc {
  public int from;
  public int to;

  public Arc(int from, int to) {
    this.from = from;
    this.to = to;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Arc)) {
      return false;
    }
    Arc a = (Arc) o;
    return from == a.from && to == a.to;
  }

  @Override
  public int hashCode() {
    return 31 * from + to;
  }

  /**
   * For example the arc from index 0 to index 3 reads "(1,4)".
   */
  @Override
  public String toString() {
    return "(" + (from + 1) + "," + (to + 1) + ")";
  }
}
