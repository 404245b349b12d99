// Stand-in for one of the GPU renderer's filters. Its shaders are not run here: pixels pass
// through.
package jp.co.cyberagent.android.gpuimage;

public class j0 extends r {
}
