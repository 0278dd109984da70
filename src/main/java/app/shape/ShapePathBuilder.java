package app.shape;

import android.graphics.Path;

/** Builds a shape's path at a scale and size. */
public abstract class ShapePathBuilder {
    public abstract void buildPath(float scale, float size, ArcPath pathDrawer);

    /** A path restarted as an arc of the given radius, start and sweep angles. */
    public static class ArcPath extends Path {
        public final void reset(float radius, float startAngle, float sweepAngle) {
            reset();
            // The oval is centred on the origin, so callers must translate the path to place it.
            addArc(-radius, -radius, radius, radius, startAngle, sweepAngle);
        }
    }
}
