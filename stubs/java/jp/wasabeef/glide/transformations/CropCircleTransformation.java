// Stand-in for glide-transformations' CropCircleTransformation (the stand-in RequestBuilder does the circle crop).
package jp.wasabeef.glide.transformations;

public class CropCircleTransformation {
}
