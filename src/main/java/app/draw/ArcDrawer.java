/*
 * Builds a quarter-corner path: resets the drawer with size times scale, a 180-degree start and a
 * 90-degree sweep, then adds a line to (size times scale, 0).
 */
package app.draw;

import app.shape.ShapePathBuilder;

public final class ArcDrawer extends ShapePathBuilder {
    @Override
    public final void buildPath(float scale, float size, ArcPath pathDrawer) {
        // Fixed 90-degree corner
        pathDrawer.reset(size * scale, 180.0f, 90.0f);
        // The sine of 90 degrees is 1 and the sine of 0 degrees is 0, so size 10 and scale 2 end
        // the line at (20, 0).
        pathDrawer.lineTo(
                (float) (Math.sin(Math.toRadians(90)) * size * scale),
                (float) (Math.sin(Math.toRadians(0)) * size * scale)
        );
    }
}
