/* Stand-in for a class of the old Android support library, which is not served here: Glide 3 and Picasso 2 name it, the app never uses it. */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
