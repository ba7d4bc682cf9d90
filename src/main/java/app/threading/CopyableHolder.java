/*
 * copy returns a new holder around the held object's host, cast to ConsentFormHost, not around the
 * held object itself.
 */
package app.threading;

public final class CopyableHolder implements Copyable {
    public final ConsentFormHost holder;

    public CopyableHolder(ConsentFormHost consentFormHost) {
        this.holder = consentFormHost;
    }

    @Override
    public Object copy() {
        return new CopyableHolder((ConsentFormHost) holder.host);
    }
}
