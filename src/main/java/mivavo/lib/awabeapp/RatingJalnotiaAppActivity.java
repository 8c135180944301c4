package mivavo.lib.awabeapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalnotia.library.R;

import mivavo.lib.controler.ReferenceControl;

/**
 * Asks to rate this app. Rate opens its store page and is remembered; Later just closes.
 */
public class RatingJalnotiaAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferenceControl.setRatedApp(RatingJalnotiaAppActivity.this);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DefJalnotiaApp.URL_STORE + getPackageName())));
                finish();
            }
        });
        findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
