/*
 * Value holder for a recorded stroke. Because each field is a copy, later changes to the caller's
 * objects never reach a record, though the public fields themselves can be reassigned.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the eraser: its path, the canvas matrix it was drawn through and its paint. All
 * three are copied, since the caller resets the path and changes the paint afterwards.
 */
public class PathRecord {
    public Path path;
    public Matrix matrix;
    public Paint paint;

    public PathRecord(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }
}
