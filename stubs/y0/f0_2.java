// Stand-in for a media3 MatrixTransformation (minified library code): one fixed 4x4 color/position matrix.
package y0;

public final class f0_2 {
    public final float[] a;

    public f0_2(float[] matrix) {
        a = matrix.clone();
    }
}
