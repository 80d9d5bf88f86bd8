/*
 * Lets the user write a comment on one order and posts it with the order id to commentUrl, with
 * CommentCallback taking the reply. onCreate reads order_id, position and index from the starting
 * intent. position and index use the same names as the extras MyOrderActivity.onActivityResult
 * reads, and they are package-private.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.HashMap;

public class MyOrderCommentActivity extends SwipeBackActivity implements View.OnClickListener {
    
    private EditText contentEdit;
    
    private int orderId;
    int position;
    int index;
    
    private String commentUrl = "v3/orderlist/commendorder.do";
    
    private void submitComment() {
        String content = contentEdit.getText().toString();
        // A blank comment only shows a toast, and nothing is sent.
        if (StringUtils.isBlank(content)) {
            Toast.makeText(this, "写点什么吧...", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("comment", content);
            params.put("order_id", orderId);
            RequestManager.getInstance()
                    .requestWithParams(commentUrl, params, new CommentCallback(this));
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
            case R.id.submit:
                submitComment();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        findViewById(R.id.but_back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Each extra defaults to 0 when the intent lacks it, so a missing order_id sends order 0.
        orderId = getIntent().getIntExtra("order_id", 0);
        position = getIntent().getIntExtra("position", 0);
        index = getIntent().getIntExtra("index", 0);
        contentEdit = (EditText) findViewById(R.id.edit_msg);
    }
    
}
