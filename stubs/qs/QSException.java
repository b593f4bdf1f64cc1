package qs;

/**
 * Stand-in for QSopt's Java API (qsopt.jar), which no registry serves: the exception that the
 * members of Problem declare.
 */
@SuppressWarnings("serial")
public class QSException extends Exception {

	public QSException(String message) {
		super(message);
	}
}
