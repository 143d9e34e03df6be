/*
 * Stand-in for GPUImage's sample filter pack (the IF... filters), which no registry serves:
 * each look is a colour matrix run by the served GPUImageColorMatrixFilter.
 */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

class ColorLookFilter extends GPUImageColorMatrixFilter {

    /**
     * Three rows of four: the new red, green and blue from the old red, green, blue and a lift
     * (weighted by alpha, so opaque pixels get it whole). Alpha stays as it is.
     */
    ColorLookFilter(float... rgbRows) {
        super(1.0f, withAlpha(rgbRows));
    }

    private static float[] withAlpha(float[] rgbRows) {
        float[] matrix = new float[16];
        System.arraycopy(rgbRows, 0, matrix, 0, 12);
        matrix[15] = 1.0f;
        return matrix;
    }
}
