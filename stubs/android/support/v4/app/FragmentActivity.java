// Stand-in for the old support library's FragmentActivity (com.android.support is not on Maven
// Central). Glide 3.7.0 names it in its with(...) overloads; the app uses androidx and never passes one.
package android.support.v4.app;

/**
 * This adds nothing to Activity here, unlike the support library's FragmentActivity, which hosts
 * support fragments.
 */
public class FragmentActivity extends android.app.Activity {
}
