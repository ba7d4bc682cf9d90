/*
 * SignalComponent that also exposes a Policy through getPolicy.
 */
package ads.signals;

import pipeline.Policy;

public interface PolicyHolder extends SignalComponent {
    Policy getPolicy();
}
