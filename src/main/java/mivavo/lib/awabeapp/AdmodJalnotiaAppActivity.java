package mivavo.lib.awabeapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.library.R;

import mivavo.lib.controler.ReferenceControl;

/**
 * Promotes the app handed in EXTRA_APP_ENTRY. Each showing counts one for its package and one in
 * all.
 */
public class AdmodJalnotiaAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admod_app);
        final AppEntry appEntry = (AppEntry) getIntent().getSerializableExtra(DefJalnotiaApp.EXTRA_APP_ENTRY);
        ((TextView) findViewById(R.id.tv_app_name)).setText(appEntry.getName());
        ((TextView) findViewById(R.id.tv_app_description)).setText(appEntry.getDescription());
        if (savedInstanceState == null) {
            String pkg = appEntry.getStrpackage();
            ReferenceControl.setIntValue(this, pkg, ReferenceControl.getIntValue(this, pkg) + 1);
            ReferenceControl.setIntValue(this, ReferenceControl.KEY_NUM_ADS_APP, ReferenceControl.getNumAdsApp(this) + 1);
        }
        findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DefJalnotiaApp.URL_STORE + appEntry.getStrpackage())));
                finish();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
