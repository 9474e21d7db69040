package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the eraser screen: an AppCompat activity whose action bar it can hide.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBar getSupportBar() {
        return getSupportActionBar();
    }
}
