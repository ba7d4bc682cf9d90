/*
 * Abstract KeyParams subtype that adds no members or behavior.
 */
package ads.signals;

public abstract class AbstractKeyParams extends KeyParams {

}
