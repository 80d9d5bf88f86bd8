/*
 * Hosts a WebViewFragment that loads the url extra, with the title extra shown in the header when
 * present. The fragment gets the url through its arguments and is placed into the content
 * container; the back button closes the screen.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.activity.base.WebViewFragment;

public class WebViewActivity extends SwipeBackActivity implements View.OnClickListener {
    private WebViewFragment webFragment;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initViews() ;
    }

    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);

        webFragment = new WebViewFragment(true);
        String url = getIntent().getStringExtra("url");
        String title =getIntent().getStringExtra("title");
        // Without a title extra, the header keeps the layout's text.
        if (title!=null) {
            titleText.setText(title);
        }
        Bundle extras = new Bundle();
        extras.putString("url", url);
        webFragment.setArguments(extras);
        // replace() leaves a single fragment in R.id.content, and commitAllowingStateLoss lets the
        // commit go ahead even if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, webFragment).commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;

            default:
                break;
        }
    }
}
