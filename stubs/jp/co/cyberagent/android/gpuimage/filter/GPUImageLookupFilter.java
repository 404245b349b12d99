// Stand-in for the GPU renderer's colour lookup filter, whose second input picture is the lookup
// table. Its shaders are not run here: pixels pass through.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
