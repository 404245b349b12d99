// Stand-in for one of the GPU renderer's filters. Its shaders are not run here: pixels pass
// through.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class q0 extends GPUImageFilter {
}
