// Stand-in for the old support library's Fragment (com.android.support is not on Maven Central).
// Glide 3.7.0 names it in its with(...) overloads, so javac needs the class to pick an overload; the
// app itself uses androidx and never passes one.
package android.support.v4.app;

/**
 * This class is empty here, whereas the support library's Fragment carries the full fragment
 * lifecycle.
 */
public class Fragment {
}
