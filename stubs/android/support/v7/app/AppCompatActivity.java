// Stand-in for the support library's AppCompatActivity (its AAR needs the Android Gradle plugin's resource merge).
// A plain Activity whose findViewById is non-null to Kotlin, as the support library's SDK had it.
package android.support.v7.app;

import android.app.Activity;
import android.view.View;

public class AppCompatActivity extends Activity {
    @android.annotation.NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
