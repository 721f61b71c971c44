/**
 * Thrown when the y range of the graph reaches infinity.
 */
class MyOverFlowException extends Exception {
}
