// Stand-in for one of the GPU renderer's filters with a second input picture (a colour lookup
// picture). Its shaders are not run here: pixels pass through.
package jp.co.cyberagent.android.gpuimage;

public class e0 extends x0 {
}
