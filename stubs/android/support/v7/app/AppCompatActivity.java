// Stand-in: appcompat-v7 is served only as AARs; MainActivity needs only Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
