/*
 * Immutable holder of a single download progress value, with value-style equals, hashCode,
 * toString and copy.
 */
package app.update;

public final class UpdateState {
    public final float progress;

    public final UpdateState copy(float progress) {
        return new UpdateState(progress);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateState)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, and hashCode uses
        // floatToIntBits so that equal states hash alike.
        return Float.compare(this.progress, ((UpdateState) obj).progress) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.progress);
    }

    @Override
    public String toString() {
        return "UpdateState(progress=" + this.progress + ")";
    }

    public UpdateState(float progress) {
        this.progress = progress;
    }

    // Default-argument constructor: bit 0 of the mask selects a progress of -1
    public UpdateState(float progress, int mask, x9.g_2 marker) {
        // A mask of 1 gives -1.0f whatever progress is passed; a mask of 0 keeps the argument, for
        // example 0.3f.
        this((mask & 1) != 0 ? -1.0f : progress);
    }

    public final float getProgress() {
        return this.progress;
    }
}
