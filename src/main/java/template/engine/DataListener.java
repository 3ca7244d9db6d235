/*
 * A marker interface with no methods to implement.
 */
package template.engine;

public interface DataListener {
}
